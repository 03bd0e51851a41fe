/*
 * Keeps one TCP connection to an OBD adapter at a time and passes its replies to a DataListener.
 * connect() swaps in a fresh socket and starts a daemon thread that opens it, sets the output
 * stream and CONNECTED state under the object lock, then reads until end of stream or an error.
 * write() only sends while connected and closes the connection if a write fails. The socket field
 * marks the current attempt, so a reader thread whose socket was replaced by a later connect()
 * closes its own socket and leaves the shared state alone.
 */
package via.driver.obd.connection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import timber.log.Timber;
import via.driver.obd.DataListener;

/**
 * A socket to the ELM327 adapter. Text the adapter sends is handed to the listener one answer at
 * a time, each answer ending at the adapter's '>' prompt.
 */
public class ObdConnection {
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    private static final int CONNECT_TIMEOUT_MILLIS = 10_000;

    private final String host;
    private final int port;
    private final DataListener listener;
    private volatile int state = STATE_NONE;
    private Socket socket;
    private OutputStream output;

    public ObdConnection(String host, int port, DataListener listener) {
        this.host = host;
        this.port = port;
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    /**
     * Drops any open socket and connects again on a background thread.
     */
    public synchronized void connect() {
        close();
        state = STATE_CONNECTING;
        final Socket newSocket = new Socket();
        // Storing the new socket before the thread starts is what lets run() tell whether its
        // attempt is still the current one.
        socket = newSocket;
        Thread reader = new Thread(() -> run(newSocket), "obd-connection");
        reader.setDaemon(true);
        reader.start();
    }

    public synchronized void write(String command) {
        if (state != STATE_CONNECTED) {
            return;
        }
        try {
            output.write(command.getBytes(StandardCharsets.US_ASCII));
            output.flush();
        } catch (IOException e) {
            Timber.w("OBD write failed: %s", e.getMessage());
            close();
        }
    }

    private void run(Socket target) {
        try {
            // Blocks for at most ten seconds; a timeout arrives as an IOException and ends in the
            // cleanup at the bottom.
            target.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MILLIS);
            InputStream input = target.getInputStream();
            synchronized (this) {
                if (socket != target) {
                    target.close();
                    return;
                }
                output = target.getOutputStream();
                state = STATE_CONNECTED;
            }
            StringBuilder answer = new StringBuilder();
            int c;
            while ((c = input.read()) != -1) {
                if (c == '>') {
                    // Carriage returns become newlines and outer whitespace is trimmed, so "41 0D
                    // 20\r\r" is passed on as "41 0D 20"; a bare prompt passes an empty string.
                    String text = answer.toString().replace('\r', '\n').trim();
                    answer.setLength(0);
                    listener.onData(text);
                } else {
                    answer.append((char) c);
                }
            }
        } catch (IOException e) {
            Timber.w("OBD connection to %s:%d lost: %s", host, port, e.getMessage());
        }
        synchronized (this) {
            // Only the current socket is closed here; if connect() already replaced it, the newer
            // attempt keeps its state.
            if (socket == target) {
                close();
            }
        }
    }

    private void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
            socket = null;
        }
        state = STATE_NONE;
    }
}
