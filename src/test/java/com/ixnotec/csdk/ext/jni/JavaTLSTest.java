/*
 * Checks JavaTLS end to end against a TLS echo server on the loopback address. keystore() runs the
 * JDK keytool to make a fresh self-signed PKCS12 key pair, startServer() serves it on a daemon
 * thread, and openNativeSocket() registers a socket id with NativeSockets before JavaTLS is asked
 * to connect over that id. The @Before step names one generated keystore as the JVM trust store
 * through the javax.net.ssl properties, so a server using that keystore should pass validation and
 * a server using any other generated key should not. tearDown() closes the server and the opened
 * ids and clears those properties after each test.
 */
package com.ixnotec.csdk.ext.jni;

import static org.junit.Assert.assertEquals;

import com.ixnotec.csdk.ext.sockets.NativeSockets;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** TLS over SslClient to an echo server on this machine, with its certificate made by keytool, over the stand-in of the engine's socket layer. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class JavaTLSTest {
    private static final String PASSWORD = "changeit";
    /**
     * Generated keystores live here and are deleted after each test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set by startServer; stays null if a test never starts one, which tearDown checks.
     */
    private SSLServerSocket server;
    private final JavaTLS tls = new JavaTLS();

    private File keystore(String name, String host) throws Exception {
        File file = new File(folder.getRoot(), name + ".p12");
        // The host goes into both the CN and a DNS subject alternative name; -validity 2 makes the
        // certificate valid for two days from its creation.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", name, "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=" + host,
                "-ext", "SAN=dns:" + host, "-storetype", "PKCS12", "-keystore", file.getPath(),
                "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
        // A failed keytool run stops the test here, before a missing or partial file is loaded.
        assertEquals(0, keytool.waitFor());
        return file;
    }

    /** Serves one connection: answers each line with "echo: " and the line. */
    private int startServer(File keystore) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keystore)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        // Port 0 takes any free port and backlog 1 suits the single client; the actual port is
        // returned below.
        server = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            // Only one accept() is made, so the server answers a single connection per test.
            try (SSLSocket client = (SSLSocket) server.accept()) {
                BufferedReader lines = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                OutputStream out = client.getOutputStream();
                // readLine drops the newline, so the reply adds it back; the loop ends when the
                // client closes its side.
                for (String line; (line = lines.readLine()) != null; ) {
                    out.write(("echo: " + line + "\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            } catch (IOException e) {
                // the handshake failure test ends here
            }
        });
        // A daemon thread cannot keep the JVM alive if a test leaves it blocked in accept or
        // readLine.
        thread.setDaemon(true);
        thread.start();
        return server.getLocalPort();
    }

    /**
     * Ids registered with NativeSockets, kept so tearDown can close each one even after a failed
     * assertion.
     */
    private final List<Integer> opened = new ArrayList<>();

    /** As the engine's socket layer does before it asks JavaTLS to connect over the id. */
    private void openNativeSocket(int id, int port) throws IOException {
        NativeSockets.open(tls, id, "127.0.0.1", port);
        opened.add(id);
    }

    @Before
    public void trustOnlyTheTestAuthority() throws Exception {
        File trusted = keystore("trusted", "localhost");
        System.setProperty("javax.net.ssl.trustStore", trusted.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        // The first test's server uses this same keystore, so its certificate matches the trust
        // store exactly.
        startServerWith = trusted;
    }

    private File startServerWith;

    @After
    public void tearDown() throws IOException {
        for (int id : opened) NativeSockets.close(id);
        if (server != null) server.close();
        // Clearing the properties keeps later tests from pointing at a keystore whose folder is
        // deleted.
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStoreType");
        System.clearProperty("javax.net.ssl.trustStorePassword");
    }

    @Test
    public void sendsAndReceivesOverATlsSocketById() throws Exception {
        int port = startServer(startServerWith);
        openNativeSocket(7, port);
        assertEquals(1, tls.init());

        // The URL names localhost, which matches the certificate, while the socket itself goes to
        // 127.0.0.1.
        assertEquals(1, tls.connect(7, "127.0.0.1", "https://localhost:" + port + "/", port));
        byte[] request = "turn left\n".getBytes(StandardCharsets.UTF_8);
        assertEquals(request.length, tls.send(7, request, 0, request.length));
        byte[] answer = new byte[64];
        int read = 0;
        // recv may return nothing while the reply is in flight, so it polls up to 50 times with 20
        // ms pauses (about one second) until the 16 bytes of "echo: turn left\n" arrive.
        for (int i = 0; i < 50 && read < 16; i++) {
            int n = tls.recv(7, answer, read, answer.length - read);
            if (n > 0) read += n;
            else Thread.sleep(20);
        }
        assertEquals("echo: turn left\n", new String(answer, 0, read, StandardCharsets.UTF_8));
        // a slice of a larger buffer: only its bytes go out
        byte[] slice = "[turn right\n]".getBytes(StandardCharsets.UTF_8);
        // Offset 1 and length 11 pick out "turn right\n" without the brackets.
        assertEquals(11, tls.send(7, slice, 1, 11));
        // The target of 33 is the first 16 bytes plus the 17 of "echo: turn right\n".
        for (int i = 0; i < 50 && read < 33; i++) {
            int n = tls.recv(7, answer, read, answer.length - read);
            if (n > 0) read += n;
            else Thread.sleep(20);
        }
        assertEquals("echo: turn left\necho: turn right\n", new String(answer, 0, read, StandardCharsets.UTF_8));
        tls.close(7);
        // After close, a send on the same id returns 0.
        assertEquals(0, tls.send(7, request, 0, request.length));
    }

    @Test
    public void refusesAServerWhoseCertificateIsNotTrusted() throws Exception {
        // Same host name and key type as the trusted keystore, so only the trust anchor differs.
        int port = startServer(keystore("stranger", "localhost"));
        openNativeSocket(8, port);

        // the engine aborts the handshake (PKIX path validation) and the socket reports not connected
        assertEquals(0, tls.connect(8, "127.0.0.1", "https://localhost:" + port + "/", port));
    }
}
