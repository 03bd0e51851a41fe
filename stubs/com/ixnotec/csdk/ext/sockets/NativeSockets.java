// Stands in for the socket layer of the native speech engine's vocon_curl library (SocketJNI's native methods), which
// cannot be had: the app runs here only under Robolectric, whose class loader answers SocketJNI with this shadow
// (src/test/resources/robolectric.properties names it for every run). As the native library does, it keeps the TCP
// connections under their ids and hands what it reads to the JavaTLS that owns the connection.
package com.ixnotec.csdk.ext.sockets;

import com.ixnotec.csdk.ext.jni.IJavaTLS;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SocketJNI.class)
public class NativeSockets {
    private static final Map<Integer, Socket> sockets = new ConcurrentHashMap<>();
    private static final Map<Integer, IJavaTLS> owners = new ConcurrentHashMap<>();
    /** The last error code set for each direction ("r", "w"); SslClient's OK (2) until one is set. */
    private static final Map<String, Integer> errorCodes = new ConcurrentHashMap<>();

    /** What the library does before it asks tls to connect over the id: opens the TCP connection to host and port. */
    public static void open(IJavaTLS tls, int portid, String host, int port) throws IOException {
        // a new connection starts with no error set
        errorCodes.clear();
        owners.put(portid, tls);
        sockets.put(portid, new Socket(host, port));
    }

    /** Closes the TCP connection under the id. */
    public static void close(int portid) throws IOException {
        owners.remove(portid);
        Socket socket = sockets.remove(portid);
        if (socket != null) socket.close();
    }

    /** No vocon_curl library to load. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static int isAvailable(int portid, int direction) throws IOException {
        return sockets.get(portid).getInputStream().available();
    }

    /** Reads up to max bytes and hands them to the connection's owner (setRecvBuffer); returns the count, -1 at the end. */
    @Implementation
    protected static int readFromPeer(int portid, int max) throws Exception {
        byte[] buffer = new byte[max];
        int read = sockets.get(portid).getInputStream().read(buffer);
        if (read > 0) owners.get(portid).setRecvBuffer(portid, Arrays.copyOf(buffer, read), read);
        return read;
    }

    @Implementation
    protected static void writeToPeer(int portid, byte[] buf, int size) throws IOException {
        OutputStream out = sockets.get(portid).getOutputStream();
        out.write(buf, 0, size);
        out.flush();
    }

    /** SslClient passes the code first and the direction second. */
    @Implementation
    protected static void setErrorCode(int code, String direction) {
        errorCodes.put(direction, code);
    }

    @Implementation
    protected static int getErrorCode(String direction) {
        return errorCodes.getOrDefault(direction, 2);
    }
}
