/*
 * Server reply to a start-break request, adding break data, break messages and the status of a
 * spontaneous break to the base response, each read through a getter and null if never filled in.
 */
package via.driver.network.response.on_break;

import via.driver.model.driver.BreakData;
import via.driver.model.driver.BreakMessage;
import via.driver.network.ViaBaseResponse;
import via.driver.v2.breaks.RequestStatus;

public class StartBreakResponse extends ViaBaseResponse {

    private BreakData breakData;
    private BreakMessage breakMessages;
    private RequestStatus spontaneousBreakStatus;

    public BreakData getBreakData() {
        return breakData;
    }

    public BreakMessage getBreakMessages() {
        return breakMessages;
    }

    public RequestStatus getSpontaneousBreakStatus() {
        return spontaneousBreakStatus;
    }
}
