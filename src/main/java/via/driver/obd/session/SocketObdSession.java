package via.driver.obd.session;

import via.driver.obd.DataListener;
import via.driver.obd.connection.ObdConnection;
import timber.log.Timber;

public class SocketObdSession implements ObdSession {

    private ObdConnection connection;
    private String[] initCommands = {
            "ATL1" + '\r',
            "ATH1" + '\r',
            "ATS1" + '\r',
            "ATAL" + '\r',
            "0100" + '\r'
    };
    private int commandIndex = 0;

    @Override
    public void setConnection(DataListener connection) {
    }

    @Override
    public void start() {

        if (connection != null) {
            connection.getState();
            throw null;
        }

        if (connection != null) {
            connection.getState();
            throw null;
        }
    }

    @Override
    public void restart() {
        Timber.w("Restart Socket connection!");
        connection.connect();
        throw null;
    }
}
