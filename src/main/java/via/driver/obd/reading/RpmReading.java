/*
 * Mutable reading that keeps RPM as text under the key "rpm"; parsers create it with "0" and
 * overwrite it through setRpm once a value decodes.
 */
package via.driver.obd.reading;

public class RpmReading extends ObdReading {

    String rpm;

    public RpmReading(String r, long timestamp) {
        super(timestamp);

        this.rpm = r;
    }

    @Override
    public String getValue() {
        return this.rpm;
    }

    public void setRpm(String rpm) {
        this.rpm = rpm;
    }

    @Override
    public String toString() {
        return "RPM: " + this.rpm;
    }

    @Override
    public String getKey() {
        return "rpm";
    }
}
