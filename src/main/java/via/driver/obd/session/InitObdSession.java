/*
 * Session that sends no commands: start() hands the listener one fixed block of response-style
 * text, with the configured default level filled in as hex, and restart() does nothing.
 */
package via.driver.obd.session;

import via.driver.obd.DataListener;
import via.driver.prefs.FeatureConfig;

public class InitObdSession implements ObdSession {
    /**
     * The %s slot is the last field of the first line.
     */
    private String initTemplate = "34F 21 22 01 0B 00 00 00 %s\n41 0C 0E 5A \n41 0D FF";

    private DataListener connection;

    @Override
    public void setConnection(DataListener connection) {
        this.connection = connection;
    }

    @Override
    public void start() {
        connection.onData(buildInitCommand());
    }

    @Override
    public void restart() {

    }

    private String buildInitCommand() {
        return String.format(initTemplate, getHexLevel());
    }

    public String getHexLevel() {
        int level = FeatureConfig.getInstance().getDefaultLevel();

        // Values up to 15 get a leading zero, so 10 becomes "0a" while 26 stays "1a".
        return level <= 15 ? "0" + Integer.toHexString(level) : Integer.toHexString(level);
    }
}
