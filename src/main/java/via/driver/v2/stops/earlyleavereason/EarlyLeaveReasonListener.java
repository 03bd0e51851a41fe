/*
 * Callback handed to every bound row, taking that row's full reason data.
 */
package via.driver.v2.stops.earlyleavereason;

public interface EarlyLeaveReasonListener {
    void onReasonSelected(EarlyLeaveReasonUiData reason);
}
