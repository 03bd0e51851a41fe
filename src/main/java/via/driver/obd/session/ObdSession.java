/*
 * Contract for a source of adapter data: attach a listener, then start or restart it.
 */
package via.driver.obd.session;

import via.driver.obd.DataListener;

public interface ObdSession {

    void setConnection(DataListener connection);

    void start();

    void restart();
}
