package com.ixnotec.csdk.ext.sockets;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.IDN;
import java.nio.ByteBuffer;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * SSL/TLS client built on SSLEngine, exchanging the network data through SocketJNI.
 */
public class SslClient {

    protected Logger logger = Logger.getLogger(SslClient.class.getName());

    private SSLEngine engine;

    // Create an executor to do any time-consuming tasks, such as running
    // the SSLEngine delegated tasks.
    protected ExecutorService executor = Executors.newSingleThreadExecutor();

    // Buffers for outgoing and incoming application and network data
    protected ByteBuffer myAppData;
    protected ByteBuffer myNetData;
    protected ByteBuffer peerAppData;
    protected ByteBuffer peerNetData;

    private String hostIp = null;
    private String hostAddress = null;
    private Integer port = null;
    private int socketFD = 0;
    private String sslProtocol;

    private boolean inClosingMode = false;
    /**
     * Set while peerAppData holds decoded bytes that read() has not returned yet.
     */
    private boolean hasAppDataToConsume = false;
    /**
     * Set while peerNetData holds received bytes that have not been decoded yet.
     */
    private boolean hasNetDataToConsume = false;
    private boolean isConnected = false;
    /**
     * When set, the next readFromPeer polls for pending data before reading.
     */
    private boolean isFirstRead = false;

    /**
     * Ordinals travel to and from SocketJNI as plain ints (SOCKET_ERROR 0, AGAIN 1, OK 2), so
     * reordering the constants changes their meaning. A code outside 0..2 makes values()[...]
     * throw ArrayIndexOutOfBoundsException.
     */
    private enum errCode{
        JAVATLS_SOCKET_ERROR,
        JAVATLS_AGAIN,
        JAVATLS_OK
    }

    private SocketJNI socketJni;
    private byte []recvBuffer ;


    /**
     * With no host and port, the engine does no host-name check until connect(hostIp, hostAddress,
     * port) builds it again, and socketFD stays 0.
     */
    public SslClient(String SSL_PROTOCOL) throws Exception{
        logger.setLevel(Level.FINE);
        init(SSL_PROTOCOL);
    }

    private static void outputBuffer(int sz, byte []buffer) {
        System.out.println("\nJava:: Buffer sz: "+ sz + " bytes");
        System.out.println("Java:: Content: "+ new String(buffer,0,sz));
    }


    /**
     * Attempt to read from the peer network
     *
     * @param buf
     *            - where to store said bytes
     * @return The number of bytes received.
     * @throws IOException
     *             if an I/O error to the socket occurs.
     */
    private int readFromPeer(ByteBuffer buf) throws IOException {

        final int max = buf.remaining();
        final int left = buf.position();

        // If we have a closed connection, get out of this code as soon as we can
        if (inClosingMode && !isConnected) {
            return -1;
        }

        // Is there any data?  If yes, don't read anything else and exit early
        if (hasNetDataToConsume && left > 0) {
            // Leftover undecoded bytes are reported as the free space, a positive value, so
            // callers go on to unwrap instead of treating the call as empty.
            return max;
        }

        // Only the first read of a read_ call polls the socket, returning 0 at once when nothing
        // is pending. Later reads in the same call, such as after a BUFFER_UNDERFLOW, go straight
        // to the socket.
        if (isFirstRead) {
            isFirstRead = false;
            int pending_data = SocketJNI.isAvailable(socketFD, 0);
            if (pending_data <= 0) {
                return 0;
            }
        }

        hasNetDataToConsume = false;

        int bytesRead = 0;
        if ((bytesRead = SocketJNI.readFromPeer(socketFD, max)) >= 0) {
            // The received bytes come through recvBuffer, which setRecvBuffer must have set. put
            // copies the whole array and throws BufferOverflowException if it is longer than buf's
            // remaining space.
            buf.put(recvBuffer);
            if (buf.position() > 0) {
                hasNetDataToConsume = true;
            } else {
                hasNetDataToConsume = false;
            }
        } else {
            // A negative count discards everything in buf, including bytes kept from earlier
            // reads.
            buf.clear();
            hasNetDataToConsume = false;
        }

        return bytesRead;
    }


    /**
     * Write the remaining bytes of the buffer to the socket.
     *
     * @throws IOException
     *             if an I/O error to the socket occurs.
     */
    private void writeToPeer(ByteBuffer buffer) throws IOException {
        int sz = buffer.remaining();
        byte [] databuffer = new byte[sz];
        // get moves the position to the limit, so each caller's hasRemaining loop ends after one
        // pass.
        buffer.get(databuffer);
        SocketJNI.writeToPeer(socketFD, databuffer, sz);
    }

    protected void closeConnection() throws IOException {
        isConnected = false;
        // Both flags are set before closeOutbound so that reads inside doHandshake return -1
        // without touching the socket, and UNWRAP failures are not logged as SEVERE.
        inClosingMode = true;
        // closeOutbound puts the engine in NEED_WRAP, so doHandshake sends the close_notify
        // record. Errors from it are logged, not thrown.
        engine.closeOutbound();
        try {
            doHandshake();
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Exception in closeConnection: " + e.getMessage());
        }

        inClosingMode = false;
    }

    /**
     * Stores the connection parameters and starts the handshake logic.
     *
     * @param hostIp
     *            - the server's IP.
     * @param hostAddress
     *            - not a unique string at all times, but string describing the connection instance (useful for diagnostics)
     * @param port
     *            - the port on the server to which to connect.
     * @throws Exception
     *             if the handshake fails.
     */
    public boolean connect(String hostIp, String hostAddress, int port) throws Exception {
        this.hostIp      = hostIp;
        this.hostAddress = hostAddress;
        this.port        = port;
        // An engine built without a host is built again for this one, so the handshake checks
        // the server's certificate against hostAddress.
        if (!isConnected && engine.getPeerHost() == null) {
            init(sslProtocol);
        }

        boolean connectStatus;
        try {
        connectStatus = connect();
        } catch (Exception e) {
            throw e;
        }
        return connectStatus;
    }

    protected KeyManager[] createKeyManagers(String filepath, String keystorePassword, String keyPassword) throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        InputStream is = new FileInputStream(filepath);
        try {
            // Load failures are only logged, and the factory is then initialised with the store as
            // it stands. The stream is closed either way.
            ks.load(is, keystorePassword.toCharArray());
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Exception loading key manager: " + e.getMessage());
        } finally {
            is.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, keyPassword.toCharArray());

        return kmf.getKeyManagers();
    }

    protected KeyManager[] createKeyManagersDefault() throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(null, null);
        return kmf.getKeyManagers();
    }

    protected TrustManager[] createTrustManagers(String filepath, String keystorePassword) throws Exception {
        KeyStore tks = KeyStore.getInstance("JKS");
        InputStream is = new FileInputStream(filepath);
        try {
            tks.load(is, keystorePassword.toCharArray());
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Exception loading trust manager: " + e.getMessage());
        } finally {
            is.close();
        }

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(tks);

        return tmf.getTrustManagers();
    }

    protected TrustManager[] createTrustManagersDefault() throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The cast picks the KeyStore overload. A null store makes the factory use the platform's
        // default trust store.
        tmf.init((KeyStore) null);
        return tmf.getTrustManagers();
    }


    public int dataPending() throws Exception {
        return hasMore() ? 1 : 0;
    }

    protected synchronized boolean doHandshake() throws IOException {

        logger.log(Level.FINE, "About to do handshake..."+ socketFD);

        boolean result = true;

        //
        // Create byte buffers to use for holding application data
        //
        int appBufferSize = engine.getSession().getApplicationBufferSize();
        // A zero-capacity source means wrap can only emit handshake or close records, never
        // application data.
        ByteBuffer appEmpty = ByteBuffer.allocateDirect(0);
        // This local shadows the field, so handshake output lands in a scratch buffer and the
        // field's contents survive the handshake.
        ByteBuffer myAppData = ByteBuffer.allocateDirect(appBufferSize);

        //
        // Clear out the input and output buffers
        //
        myNetData.clear();
        // Any peer bytes still buffered are dropped before the handshake starts.
        peerNetData.clear();

        //
        // Drive the handshake
        //
        SSLEngineResult.HandshakeStatus hs = engine.getHandshakeStatus();
        SSLEngineResult.HandshakeStatus lastHs = null;

        while (hs != SSLEngineResult.HandshakeStatus.FINISHED
                && hs != SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING) {
                if (lastHs == null || !lastHs.equals(hs)) {
                logger.log(Level.FINE, "DBG> handshake: " + hs);
            }
            lastHs = hs;
            //
            // Since the SSL handshake is chatty we do not know how much data
            // that we are going to exchange. For this reason we must assume
            // that InboundNetData is partial.
            //
            switch (hs) {

                case NEED_UNWRAP:
                    //
                    // Attempt to read in as many bytes as possible from the
                    // wire
                    //
                    int numBytesRead = readFromPeer(peerNetData);
                    if (numBytesRead < 0) {
                        // Both directions closed means close_notify was already exchanged and
                        // nothing is left to send.
                        if (engine.isInboundDone() && engine.isOutboundDone()) {
                            return false;
                        }
                        try {
                            isConnected = false;
                            engine.closeInbound();
                        } catch (SSLException e) {
                            logger.log(Level.FINE, "This engine was forced to close inbound, without having received the proper SSL/TLS close notification message from the peer, due to end of stream.");
                        }
                        engine.closeOutbound();
                        // After closeOutbound the engine will be set to
                        // WRAP state, in order to try to send a close
                        // message to the peer.
                        hs = engine.getHandshakeStatus();
                        break;
                    }
                    peerNetData.flip();
                    SSLEngineResult res = null;
                    try {
                        res = engine.unwrap(peerNetData, myAppData);
                        logger.log(Level.FINE,"DBG> UNWRAP\n  \tresult: " + res + "  socket =" + socketFD);
                        peerNetData.compact();
                        hs = res.getHandshakeStatus();
                    } catch (SSLException sslException) {
                        if (!inClosingMode) {
                            logger.log(Level.SEVERE, "A problem was encountered while processing the [UNWRAP] data that caused the SSLEngine to abort. Will try to properly close connection..."+ sslException.getMessage());
                        }
                        result = false;
                        engine.closeOutbound();
                        hs = engine.getHandshakeStatus();
                        break;
                    }
                    switch (res.getStatus()) {

                        case OK:
                            break;

                        case BUFFER_OVERFLOW:
                            // Will occur when the application buffer's capacity is smaller
                            // than the data derived from peerNetData's unwrap.
                            myAppData = handleBufferOverflow(engine, myAppData);
                            break;

                        case BUFFER_UNDERFLOW:
                            // Will occur either when no data was read from the
                            // peer or when the peerNetData buffer was too small
                            // to hold all peer's data.
                            hasNetDataToConsume = false;
                            peerNetData = handleBufferUnderflow(engine, peerNetData);
                            break;

                        case CLOSED:
                            // If our close_notify has already gone out, the handshake ends with
                            // false. Otherwise NEED_WRAP comes next to send it.
                            if (engine.isOutboundDone()) {
                                return false;
                            } else {
                                engine.closeOutbound();
                                hs = engine.getHandshakeStatus();
                                break;
                            }

                        default:
                            throw new IllegalStateException("Invalid SSL status: " + res.getStatus());
                    }
                    break;

                case NEED_WRAP:
                    //
                    // Empty the local network packet buffer.
                    //
                    myNetData.clear();

                    //
                    // Generate handshaking data
                    //
                    try {
                        res = engine.wrap(appEmpty, myNetData);
                        logger.log(Level.FINE,"DBG> WRAP\n  \tresult: " + res + "  socket =" + socketFD);
                        hs = res.getHandshakeStatus();
                    } catch (SSLException sslException) {
                        logger.log(Level.SEVERE, "A problem was encountered while processing the [WRAP] data that caused the SSLEngine to abort. Will try to properly close connection..."+ sslException.getMessage());
                        result = false;
                        engine.closeOutbound();
                        hs = engine.getHandshakeStatus();
                        break;
                    }

                    //
                    // Check the result
                    //
                    switch (res.getStatus()) {

                        case OK :
                            myNetData.flip();
                            //
                            // Send the handshaking data to peer
                            //
                            while (myNetData.hasRemaining()) {
                                writeToPeer(myNetData);
                            }

                            break;

                        case BUFFER_OVERFLOW:
                            // Will occur if there is not enough space in myNetData buffer to write all
                            // the data that would be generated by the method wrap. Since myNetData is set
                            // to session's packet size we should not get to this point because SSLEngine
                            // is supposed to produce messages smaller or equal to that, but a general
                            // handling would be the following:
                            myNetData = handleBufferOverflow(engine, myNetData);
                            break;

                        case BUFFER_UNDERFLOW:
                            hasNetDataToConsume = false;
                            throw new SSLException("Buffer underflow occured after a wrap. I don't think we should ever get here.");

                        case CLOSED:
                            try {
                                myNetData.flip();
                                while (myNetData.hasRemaining()) {
                                    writeToPeer(myNetData);
                                }
                                // At this point the handshake status will probably be NEED_UNWRAP
                                // so we make sure that peerNetData is clear to read.
                                peerNetData.clear();
                            } catch (Exception e) {
                                logger.log(Level.SEVERE, "Failed to send server's CLOSE message due to socket channel's failure.");
                                hs = engine.getHandshakeStatus();
                            }
                            break;

                        default:
                            throw new IllegalStateException("Invalid SSL status: " + res.getStatus() +"  socket ="+socketFD);
                    }
                    break;

                case NEED_TASK:
                    //
                    // Handle time-consuming tasks
                    //
                    Runnable task;
                    while ((task = engine.getDelegatedTask()) != null) {
                        executor.execute(task);
                    }
                    // Tasks run on the executor thread, so the status may still be NEED_TASK. The
                    // loop then comes back here until they finish.
                    hs = engine.getHandshakeStatus();
                    break;

                case FINISHED:
                    break;

                case NOT_HANDSHAKING:
                    break;

                default:
                    throw new IllegalStateException("Invalid SSL status: " + hs+"  socket ="+socketFD);
            }
        }

        //
        // Processing complete, so clear the buffers for re-use.
        //
        appEmpty.clear();
        myAppData.clear();
        myNetData.clear();
        // After the last compact, position counts peer bytes that came with the final handshake
        // record but were not consumed. The flag records them for readFromPeer.
        if (peerNetData.position() > 0) {
            hasNetDataToConsume = true;
        } else {
            hasNetDataToConsume = false;
        }

        return result;
    }


    protected ByteBuffer handleBufferOverflow(SSLEngine engine, ByteBuffer buffer) {
        // The new capacity is one application buffer plus the bytes already written. With an
        // application buffer of 16709 and position 100 it is 16809. The old buffer must be in fill
        // mode: the bytes before its position are copied, and the result stays in fill mode after
        // them.
        ByteBuffer buff = ByteBuffer.allocate(engine.getSession().getApplicationBufferSize()+buffer.position());
        buffer.flip();
        buff.put(buffer);
        return buff;
    }


    protected ByteBuffer handleBufferUnderflow(SSLEngine engine, ByteBuffer buffer) {
    // The buffer grows only when the session's packet size exceeds its capacity; otherwise the
    // same buffer comes back unchanged. Like handleBufferOverflow, it expects fill mode.
    int packetBufSize = engine.getSession().getPacketBufferSize();
        if (packetBufSize > buffer.capacity()) {
            ByteBuffer buff = ByteBuffer.allocate(packetBufSize);
            buffer.flip();
            buff.put(buffer);
            return buff;
    } else {
        return buffer;
    }
}

    protected void handleEndOfStream() throws IOException {
        isConnected = false;
        try {
            // closeInbound throws SSLException when the peer ended the stream without
            // close_notify. That is logged and the close goes on.
            engine.closeInbound();
        } catch (Exception e) {
            logger.log(Level.SEVERE, "This engine was forced to close inbound, without having received the proper SSL/TLS close notification message from the peer, due to end of stream.");
        }
        closeConnection();
    }

    public boolean hasMore() {
        // True only while read() still has decoded bytes to hand out.
        return (hasAppDataToConsume && peerAppData.remaining() > 0);
    }

    protected final void init(String SSL_PROTOCOL) throws Exception {

        sslProtocol = SSL_PROTOCOL;
        inClosingMode = false;
        hasAppDataToConsume = false;
        hasNetDataToConsume = false;
        isConnected = false;
        isFirstRead = false;

    // Create JNI Sockets
        socketJni = new SocketJNI();

        // Default key and trust managers
        KeyManager[] keyManagers = createKeyManagersDefault();
        TrustManager[] trustManagers = createTrustManagersDefault();

        // Create/initialize the SSLContext and its engine
            try {
            SSLContext sslCtx = SSLContext.getInstance(SSL_PROTOCOL);
            sslCtx.init(keyManagers, trustManagers, new SecureRandom());

            if (hostIp != null && port != null) {
                // IDN.toASCII gives the ASCII form of an internationalised host name. HTTPS
                // endpoint identification then fails the handshake unless the server certificate
                // matches that name. Engines from the other branch do no such check.
                engine = sslCtx.createSSLEngine(IDN.toASCII(hostAddress), port);
                SSLParameters sslParams = engine.getSSLParameters();
                sslParams.setEndpointIdentificationAlgorithm("HTTPS");
                engine.setSSLParameters(sslParams);
            } else {
                engine = sslCtx.createSSLEngine();
            }
            engine.setUseClientMode(true); /* We are the client */
        }
        catch (Exception e) {
            throw e;
        }

        // Get the engine's preferred sizes to allocate myAppData & myNetData etc buffers.

        SSLSession session = engine.getSession();
        myAppData = ByteBuffer.allocateDirect(session.getApplicationBufferSize());
        myNetData = ByteBuffer.allocateDirect(session.getPacketBufferSize());
        peerAppData = ByteBuffer.allocateDirect(session.getApplicationBufferSize());
        peerNetData = ByteBuffer.allocateDirect(session.getPacketBufferSize());
    }

    public int read(byte[] buffer, int bufferOffset, int readLength) throws Exception {
        // Decoded bytes left by an earlier read_ are served without touching the socket. A result
        // of 0 or less from read_ is passed back as is.
        int numBytesRead = this.peerAppData.remaining();
        int bytesToCopy = 0;
        /* If there is data to process and data left in buffer then process it and exit */
        if (hasAppDataToConsume && numBytesRead > 0) {
            ;
        /* Do nothing */
        } else {
            hasAppDataToConsume = false;
            try {
                numBytesRead = read_();
            }catch (Exception e) {
                throw e;
            }
            if (numBytesRead <= 0) {
                return numBytesRead;
            }
        }

    /* Copy data to buffer according to min size but treat length 0 as legal which means NOP */
        bytesToCopy = Math.min(numBytesRead, readLength);
        if (bytesToCopy > 0) {
            this.peerAppData.get(buffer, bufferOffset, bytesToCopy);
            // The buffer is not empty yet
            if (bytesToCopy < numBytesRead) {
                hasAppDataToConsume = this.peerAppData.remaining() > 0 ? true : false;
            } else {
                // else the buffer is empty
                hasAppDataToConsume = false;
                // Draining resets peerAppData to fill mode for the next read_.
                this.peerAppData.clear();
            }
        }

        return (bytesToCopy);
    }

    protected int read_()  throws Exception {
        // Undecoded bytes from earlier calls, including those flagged by doHandshake, are
        // kept; the buffer is only cleared when none are flagged.
        if (!this.hasNetDataToConsume) {
            this.peerNetData.clear();
        }

        int readCount = 0;

        this.isFirstRead = true;
        boolean done = false;
        while (!done) {
            readCount = readFromPeer(this.peerNetData);

            // A SOCKET_ERROR in the "r" code after any read closes the connection and ends the
            // call.
            if(errCode.values()[SocketJNI.getErrorCode("r")] == errCode.JAVATLS_SOCKET_ERROR) {
                this.closeConnection();
                return readCount;
            }

            if (readCount > 0) {
                this.peerNetData.flip();
                boolean consume = true;
                while (peerNetData.hasRemaining() && consume) {

                    SSLEngineResult res = null;
                    // A full peerAppData is grown first so unwrap has room for the plaintext.
                    if (this.peerAppData.remaining() == 0) {
                        this.peerAppData = handleBufferOverflow(engine, this.peerAppData);
                    }

                    int bufSizeInput = this.peerNetData.remaining();

                    try {
                        res = engine.unwrap(this.peerNetData, this.peerAppData);
                    } catch (SSLException ex) {
                        Throwable cause = ex.getCause();
                        // An EOFException is tolerated only once all input was consumed. It is
                        // replaced by an OK result that consumed the whole input and produced
                        // nothing, so decoding ends normally.
                        if (cause instanceof EOFException && this.peerNetData.remaining() == 0) {
                            // An end of stream is only accepted once all network data has been consumed
                            res = new SSLEngineResult(SSLEngineResult.Status.OK, SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING, bufSizeInput, 0);
                        } else {
                            SocketJNI.setErrorCode(errCode.JAVATLS_SOCKET_ERROR.ordinal(), "r");
                            logger.log(Level.SEVERE, ex.getMessage());
                            ex.printStackTrace();
                            done = true;
                            break;
                        }
                    }

                    switch (res.getStatus()) {

                        case OK:
                            // done stops only the outer loop. The inner loop keeps unwrapping
                            // while bytes remain, so several records from one read are all
                            // decoded.
                            done = true;
                            break;

                        case BUFFER_OVERFLOW:
                            // Will occur when peerAppData's capacity is smaller
                            // than the data derived from peerNetData's unwrap.
                            this.peerAppData = handleBufferOverflow(engine, this.peerAppData);
                            if (this.peerNetData.remaining() == 0) {
                                engine.unwrap(this.peerNetData, this.peerAppData);
                            }
                            break;

                        case BUFFER_UNDERFLOW:
                            // Will occur either when no data was read from the
                            // peer or when the peerNetData buffer was too small
                            // to hold all peer's data.
                            this.peerNetData.compact();
                            this.hasNetDataToConsume = false;
                            this.peerNetData = handleBufferUnderflow(engine, this.peerNetData);
                            if (res.bytesProduced() == 0) {

                                // Nothing was produced, so read more bytes from the peer
                                readCount = readFromPeer(this.peerNetData);

                                // Prepare the newly read bytes for unwrapping
                                this.peerNetData.flip();

                            } else {
                                if (this.peerNetData.remaining() == 0) {
                                    engine.unwrap(this.peerNetData, this.peerAppData);
                                }
                            }


                            break;

                        case CLOSED:
                            closeConnection();
                            done = true;
                            // consume false stops the inner loop even if bytes remain.
                            consume = false;
                            break;
                        default:
                            throw new IllegalStateException("Invalid SSL status: " + res.getStatus());
                    }

                }
            } else if (readCount < 0) {
                // End of stream or socket failure: close the connection and report it
                handleEndOfStream();
                return readCount;
            } else {
                done = true; //we didn't get any data from the socket
            }
        } //end while

        // This puts peerNetData back in fill mode. peerAppData is then flipped into read mode for
        // read() and hasMore().
        peerNetData.compact();

        peerAppData.flip();

        // After a close, the "r" code is reset to OK, so callers see 0 bytes instead of a socket
        // error.
        if (!isConnected) {
            SocketJNI.setErrorCode(errCode.JAVATLS_OK.ordinal(), "r");
        }

        // Bytes were read but no application data came out of them: the caller must try again.
        if (readCount > 0 && peerAppData.remaining() == 0 && errCode.values()[SocketJNI.getErrorCode("r")] == errCode.JAVATLS_OK) {
            SocketJNI.setErrorCode(errCode.JAVATLS_AGAIN.ordinal(), "r");
        }

        // Every call waits 50 ms, so a caller polling read_ in a loop runs at most 20 times per
        // second.
        Thread.sleep(50);

        return peerAppData.remaining();
    }

    public  void setRecvBuffer(byte  []buffer, int sz) throws Exception {
       // A size of 0 or less keeps the previous array. The array reference is stored as given.
       if (sz > 0) {
           recvBuffer = buffer;
       }
    }

    public void shutdown() throws IOException {
        // If closeConnection throws, the executor is not shut down. The exception is silenced only
        // while inClosingMode is still set, which happens when closeConnection fails partway.
        try {
            closeConnection();
            executor.shutdown();
            logger.log(Level.FINE, "Goodbye!");
        } catch (Exception e){
            logger.log(Level.SEVERE, "Exception in disconnect(): " + e.getMessage());
            if (!inClosingMode){
                throw e;
            }
            logger.log(Level.WARNING, "Silencing exception " + e.getClass().getSimpleName());
        }
    }


    /**
     * Encrypts and sends the whole buffer.
     *
     * @param buffer
     * @return the length of the buffer
     * @throws Exception
     */
    public int write(byte[] buffer) throws Exception {
        ByteBuffer buf = ByteBuffer.wrap(buffer); //wrap

        write_(buf);

        return buffer.length;
    }

    protected void write_(ByteBuffer buf)  throws IOException {

        while(buf.hasRemaining()){

            // Take as much of buf as fits into myAppData
            myAppData.clear();
            // Input is taken in chunks of myAppData's capacity. With 16384 bytes of room, 40000
            // input bytes go out as 16384, 16384 and 7232.
            int sz = myAppData.remaining();
            if (sz > buf.remaining()) {
                sz = buf.remaining();
            }

            byte[]bufApp = new byte[sz];

            buf.get(bufApp);
            myAppData.put(bufApp);

            myAppData.flip();
            // A wrap may consume only part of the chunk, so the loop wraps and sends until it is
            // used up.
            while (myAppData.hasRemaining()) {
                myNetData.clear();
                SSLEngineResult res = null;
                try {
                    res = engine.wrap(myAppData, myNetData);
                } catch (SSLException ex) {
                    // Failures are reported through the "w" error code rather than thrown.
                    SocketJNI.setErrorCode(errCode.JAVATLS_SOCKET_ERROR.ordinal(), "w");
                    logger.log(Level.SEVERE, ex.getMessage());
                    ex.printStackTrace();
                    return;
                }
                switch (res.getStatus()) {
                    case OK:
                        myNetData.flip();
                        boolean relaxo = false;

                        if (myNetData.hasRemaining()) {

                            relaxo = true;

                            while (myNetData.hasRemaining()) {
                                writeToPeer(myNetData);
                            }
                        } //if theres data

                        if (!relaxo) {

                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                // Interruption is ignored
                            }
                        }

                        break;
                    case BUFFER_OVERFLOW:
                        myNetData = handleBufferOverflow(engine, myNetData);
                        break;
                    case BUFFER_UNDERFLOW:
                        throw new SSLException("Buffer underflow occured after a wrap. I don't think we should ever get here.");
                    // On CLOSED the rest of buf is not sent.
                    case CLOSED:
                        closeConnection();
                        return;
                    default:
                        throw new IllegalStateException("Invalid SSL status: " + res.getStatus());
                }

            }
        }
        }



    private static void outputBuffer(byte []buffer, int start, int sz) {
        System.out.println("\nJava:: Buffer sz: "+ sz + " bytes");
        System.out.println(String.format("Java:: buffer[%d,%d] Content: [[%s]]", start, sz, new String(buffer,start,sz)));
    }

    public int write(byte[] buffer, int bufferOffset, int writeLength) throws Exception {

            // Returns -1 without sending when no handshake has completed.
            if (!isConnected) {
                return -1;
            }

            ByteBuffer buf = ByteBuffer.wrap(buffer, bufferOffset, writeLength);
            write_(buf);
            return writeLength;
    }

    public boolean connect() throws Exception
    {

        // An established connection returns true without a new handshake.
        if (isConnected) {
            return isConnected;
        }

        try {
            logger.log(Level.FINE, String.format("Connecting to socket= %d hostIp='%s' hostAddress = '%s', port=%d", socketFD, hostIp, hostAddress, port));

            engine.beginHandshake();
            // isConnected takes doHandshake's result, which is false when the peer closed during
            // the handshake.
            isConnected = doHandshake();

        } catch (Throwable exc) {


            exc.printStackTrace();
            Throwable[] suppressed = exc.getSuppressed();
            if (suppressed.length > 0) {
                logger.log(Level.SEVERE, String.format("EXCEPTIONS SUPPRESSED!"));
            } else {
                logger.log(Level.INFO, String.format("No exceptions suppressed"));
            }

            for(Throwable t : suppressed) {
                t.printStackTrace();
            }

            // The error is printed along with any suppressed exceptions, then rethrown unchanged.
            throw exc;
        }


        return isConnected;
    }

    /**
     * Fields are set before init because init builds the engine with host-name checking only when
     * hostIp and port are non-null.
     */
    public SslClient(String SSL_PROTOCOL, String hostIp, String hostAddress, int port, int fd) throws Exception {
        this.hostIp = hostIp;
        this.hostAddress = hostAddress;
        this.port = port;
        this.socketFD = fd;
        init(SSL_PROTOCOL);
    }

}
