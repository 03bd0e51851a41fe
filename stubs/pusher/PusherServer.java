// Stands in for the Pusher Channels server the app's Pusher client connects to: a WebSocket server on this machine
// (org.java_websocket, which the client itself uses) speaking the Channels protocol over plain ws: the connection's
// socket id, subscribe and unsubscribe of public channels, ping/pong, and channel events a run triggers.
package pusher;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class PusherServer {
    /** Where the app's Pusher setting (pusher_host, pusher_ws_port in res/values/network_strings.xml) points. */
    public static final int DEFAULT_PORT = 6001;

    private final String appKey;
    private final AtomicLong nextSocket = new AtomicLong(1);
    /** Each open connection and the channels it is subscribed to. */
    private final Map<WebSocket, Set<String>> subscriptions = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private final WebSocketServer server;

    /** Listens on 127.0.0.1:port for clients of the app with this key (the city config's pusher key). */
    public PusherServer(int port, String appKey) throws InterruptedException {
        this.appKey = appKey;
        server = new WebSocketServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), port)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                // the client connects to /app/<key>?protocol=7&client=...&version=...
                String path = handshake.getResourceDescriptor();
                String key = path.startsWith("/app/") ? path.substring(5).split("\\?")[0] : "";
                if (!key.equals(PusherServer.this.appKey)) {
                    send(conn, "pusher:error", null, json("message", "Application does not exist", "code", 4001));
                    conn.close(4001, "Application does not exist");
                    return;
                }
                subscriptions.put(conn, ConcurrentHashMap.newKeySet());
                String socketId = nextSocket.getAndIncrement() + "." + System.nanoTime() % 1000000;
                send(conn, "pusher:connection_established", null, json("socket_id", socketId, "activity_timeout", 120).toString());
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                JsonObject m = JsonParser.parseString(message).getAsJsonObject();
                String event = m.has("event") ? m.get("event").getAsString() : "";
                JsonObject data = m.has("data") && m.get("data").isJsonObject() ? m.getAsJsonObject("data") : new JsonObject();
                Set<String> channels = subscriptions.get(conn);
                if (channels == null) return;
                switch (event) {
                    case "pusher:ping":
                        send(conn, "pusher:pong", null, "{}");
                        break;
                    case "pusher:subscribe": {
                        String channel = data.get("channel").getAsString();
                        if (channel.startsWith("private-") || channel.startsWith("presence-")) {
                            // no auth endpoint stands behind this server: only public channels are served
                            send(conn, "pusher:subscription_error", channel, json("type", "AuthError", "error", "not authorized", "status", 401).toString());
                            break;
                        }
                        channels.add(channel);
                        send(conn, "pusher_internal:subscription_succeeded", channel, "{}");
                        break;
                    }
                    case "pusher:unsubscribe":
                        channels.remove(data.get("channel").getAsString());
                        break;
                    default:
                        // client events need a private channel, which is never subscribed here
                        break;
                }
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                subscriptions.remove(conn);
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                if (conn == null) ex.printStackTrace();
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        server.setReuseAddr(true);
        server.start();
        if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("Pusher stand-in did not start on port " + port);
    }

    /** The channels some open connection is subscribed to. */
    public Set<String> channels() {
        Set<String> all = new TreeSet<>();
        for (Set<String> s : subscriptions.values()) all.addAll(s);
        return all;
    }

    /** Sends the event with its data (a string, as the server API takes it) to every connection subscribed to the channel; returns how many got it. */
    public int trigger(String channel, String event, String data) {
        int sent = 0;
        for (Map.Entry<WebSocket, Set<String>> e : subscriptions.entrySet()) {
            if (e.getValue().contains(channel) && e.getKey().isOpen()) {
                send(e.getKey(), event, channel, data);
                sent++;
            }
        }
        return sent;
    }

    public void stop() throws InterruptedException {
        server.stop(1000);
    }

    /** A protocol message: the event, its channel (if any) and its data, a JSON-encoded string as the protocol sends it. */
    private static void send(WebSocket conn, String event, String channel, Object data) {
        JsonObject m = new JsonObject();
        m.addProperty("event", event);
        if (channel != null) m.addProperty("channel", channel);
        if (data instanceof JsonObject) m.add("data", (JsonObject) data);
        else m.addProperty("data", String.valueOf(data));
        conn.send(m.toString());
    }

    private static JsonObject json(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            if (v instanceof Number) o.addProperty((String) keysAndValues[i], (Number) v);
            else o.addProperty((String) keysAndValues[i], String.valueOf(v));
        }
        return o;
    }
}
