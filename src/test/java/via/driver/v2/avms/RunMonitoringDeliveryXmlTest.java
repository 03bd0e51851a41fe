/*
 * Checks, by substring, the XML string that RunMonitoringDeliveryXml builds from a driver number,
 * a vehicle journey ref and a dead-run flag.
 */
package via.driver.v2.avms;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RunMonitoringDeliveryXmlTest {

    @Test
    public void deliveryNamesTheRunStateJourneyAndDriver() {
        // The flag is false here, which the pattern check below ties to ServiceJourneyPattern.
        String service = new RunMonitoringDeliveryXml("D-17", "VJ-5", false).toXml();
        // the declaration comes before the root, as a parser needs it
        assertTrue(service, service.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?><RunMonitoringDelivery>"));
        assertTrue(service, service.contains("<VehicleJourneyRef>VJ-5</VehicleJourneyRef>"));
        assertTrue(service, service.contains("<DriverNumber>D-17</DriverNumber>"));
        assertTrue(service, service.contains("ServiceJourneyPattern"));

        // The same driver and journey with the flag set switch the pattern to DeadRunPattern.
        String deadRun = new RunMonitoringDeliveryXml("D-17", "VJ-5", true).toXml();
        assertTrue(deadRun, deadRun.contains("DeadRunPattern"));
    }
}
