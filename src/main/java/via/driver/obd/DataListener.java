/*
 * Callback that hands raw OBD text from a session to its consumer.
 */
package via.driver.obd;

public interface DataListener {
    void onData(String data);
}
