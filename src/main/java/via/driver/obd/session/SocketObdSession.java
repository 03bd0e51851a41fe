package via.driver.obd.session;

import via.driver.general.ViaAppContext;
import via.driver.obd.DataListener;
import via.driver.obd.connection.ObdConnection;
import timber.log.Timber;
import via.viavan.driver.R;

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
    private final String host;
    private final int port;

    public SocketObdSession() {
        this(ViaAppContext.getResources().getString(R.string.obd_adapter_host), ViaAppContext.getResources().getInteger(R.integer.obd_adapter_port));
    }

    public SocketObdSession(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * Each answer of the adapter goes to the listener and lets the next init command go out.
     */
    @Override
    public void setConnection(DataListener connection) {
        this.connection = new ObdConnection(host, port, data -> {
            if (!data.isEmpty()) {
                connection.onData(data);
            }
            sendNextCommand();
        });
    }

    /**
     * Connects when there is no connection; once connected, sends the next init command, and
     * after the init the last one (0100) again, which asks the adapter for fresh data.
     */
    @Override
    public void start() {

        if (connection != null && connection.getState() == ObdConnection.STATE_NONE) {
            connection.connect();
        }

        if (connection != null && connection.getState() == ObdConnection.STATE_CONNECTED) {
            synchronized (this) {
                if (commandIndex >= initCommands.length) {
                    commandIndex = initCommands.length - 1;
                }
            }
            sendNextCommand();
        }
    }

    @Override
    public void restart() {
        Timber.w("Restart Socket connection!");
        synchronized (this) {
            commandIndex = 0;
        }
        connection.connect();
    }

    private synchronized void sendNextCommand() {
        if (commandIndex < initCommands.length) {
            connection.write(initCommands[commandIndex++]);
        }
    }
}
