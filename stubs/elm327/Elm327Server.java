// Stand-in for the van's ELM327 OBD-II adapter: a socket server on this machine that answers AT and OBD commands from a simulated van.
package elm327;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Gives each loopback connection a thread and its own echo, linefeed, header and space settings,
 * and answers each command ended by a carriage return with a reply and a '>' prompt. Unlike a real
 * ELM327, it knows only ATZ, ATD, ATE, ATL, ATH, ATS, ATAL, ATNL and ATSP (other AT commands give
 * '?') and only mode 01 PIDs 00, 0C and 0D, with rpm and speed fixed at construction. With headers
 * on, each PID reply follows an added 34F frame whose last byte is the remaining km clamped to
 * 0–255.
 */
public class Elm327Server implements AutoCloseable {
    private final ServerSocket serverSocket;
    private volatile int remainingKm;
    private volatile int rpm;
    private volatile int speedKmh;

    public Elm327Server(int port, int remainingKm, int rpm, int speedKmh) throws IOException {
        serverSocket = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        this.remainingKm = remainingKm;
        this.rpm = rpm;
        this.speedKmh = speedKmh;
        Thread acceptor = new Thread(this::acceptLoop, "elm327-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void setRemainingKm(int remainingKm) {
        this.remainingKm = remainingKm;
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket client = serverSocket.accept();
                Thread t = new Thread(() -> serve(client), "elm327-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One adapter session: its settings last until the socket closes or ATZ/ATD resets them. */
    private void serve(Socket client) {
        Settings settings = new Settings();
        try (Socket socket = client; InputStream in = socket.getInputStream(); OutputStream out = socket.getOutputStream()) {
            out.write(("ELM327 v1.5\r\r>").getBytes(StandardCharsets.US_ASCII));
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = in.read()) != -1) {
                if (c != '\r') {
                    if (c != '\n') line.append((char) c);
                    continue;
                }
                String command = line.toString().trim().toUpperCase(Locale.ROOT).replace(" ", "");
                line.setLength(0);
                String answer = (settings.echo ? command + "\r" : "") + answer(command, settings);
                String eol = settings.linefeeds ? "\r\n" : "\r";
                out.write((answer.replace("\r", eol) + eol + ">").getBytes(StandardCharsets.US_ASCII));
                out.flush();
            }
        } catch (IOException ignored) {
            // the app closed the socket
        }
    }

    private String answer(String command, Settings s) {
        if (command.startsWith("AT")) {
            String at = command.substring(2);
            if (at.equals("Z") || at.equals("D")) {
                s.reset();
                return at.equals("Z") ? "ELM327 v1.5" : "OK";
            }
            if (at.matches("[LHSE][01]")) {
                boolean on = at.charAt(1) == '1';
                switch (at.charAt(0)) {
                    case 'L': s.linefeeds = on; break;
                    case 'H': s.headers = on; break;
                    case 'S': s.spaces = on; break;
                    default: s.echo = on;
                }
                return "OK";
            }
            return at.equals("AL") || at.equals("NL") || at.startsWith("SP") ? "OK" : "?";
        }
        if (!command.matches("01[0-9A-F]{2}")) {
            return "?";
        }
        String pid = command.substring(2);
        String data;
        switch (pid) {
            case "00": data = "41 00 00 18 00 00"; break; // PIDs 0C and 0D supported
            case "0C": data = String.format("41 0C %02X %02X", (rpm * 4) >> 8 & 0xFF, rpm * 4 & 0xFF); break;
            case "0D": data = String.format("41 0D %02X", Math.min(speedKmh, 255)); break;
            default: return "NO DATA";
        }
        StringBuilder answer = new StringBuilder();
        if (s.headers) {
            // with headers on, the van's broadcast frames seen on the bus are passed along too
            answer.append(frame("34F 21 22 01 0B 00 00 00 " + String.format("%02X", Math.max(0, Math.min(remainingKm, 255))), s)).append('\r');
            int bytes = data.split(" ").length;
            data = "7E8 " + String.format("%02X ", bytes) + data;
        }
        return answer.append(frame(data, s)).toString();
    }

    private static String frame(String text, Settings s) {
        return s.spaces ? text : text.replace(" ", "");
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }

    private static class Settings {
        boolean echo, linefeeds, headers, spaces;

        Settings() {
            reset();
        }

        void reset() {
            echo = true;
            linefeeds = false;
            headers = false;
            spaces = true;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 35000;
        int km = args.length > 1 ? Integer.parseInt(args[1]) : 120;
        try (Elm327Server server = new Elm327Server(port, km, 900, 30)) {
            System.out.println("ELM327 stand-in on 127.0.0.1:" + server.getPort());
            Thread.currentThread().join();
        }
    }
}
