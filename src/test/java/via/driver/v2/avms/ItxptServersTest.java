package via.driver.v2.avms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V2Driver;
import via.driver.v2.map.MapActivityV2;

/**
 * On a v2 shift with a plan, the map screen runs the ITxPT servers; a subscriber gets the AVMS run deliveries.
 * What the servers send parses as XML, and the run names the vehicle journey of the plan's arrival codes. The inventory server
 * stops with the shift and registers and answers again with the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class ItxptServersTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().v2(true).itxpt(true).fixedLineShifts(true).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The answer of a local HTTP call, or null while nothing listens there. */
    private static String call(String method, String url, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes(StandardCharsets.UTF_8)); }
            }
            try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
        } catch (IOException e) {
            return null;
        }
    }

    /** Parses what a server sent, as an on-vehicle system would; a malformed document fails the test. */
    private static Document parse(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new java.io.StringReader(xml)));
    }

    @Test
    public void serversRunOnShiftAndAvmsDeliversToSubscriber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AtomicReference<String> delivered = new AtomicReference<>();
        HttpServer subscriber = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        subscriber.createContext("/delivery", exchange -> {
            delivered.compareAndSet(null, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        subscriber.start();
        ActivityController<MapActivityV2> map = null;
        try {
            // from LaunchActivity, the shift started from the map's bar; its plan comes with the heartbeats of the fixes
            map = Robolectric.buildActivity(MapActivityV2.class, V2Driver.signInV2(app)).setup();
            V2Driver.startShiftFromBar(map.get(), "44-555-66", "Line 7");
            AtomicReference<String> inventory = new AtomicReference<>();
            V2Driver.await("the inventory server did not answer", () -> inventory.updateAndGet(s -> s != null ? s : call("GET", "http://127.0.0.1:8095/", null)) != null,
                    () -> V2Driver.gpsFix(40.01, -73.01));
            String request = "<SubscribeRequest><Client-IP-Address>127.0.0.1</Client-IP-Address><ReplyPort>"
                    + subscriber.getAddress().getPort() + "</ReplyPort><ReplyPath>/delivery</ReplyPath></SubscribeRequest>";
            AtomicReference<String> answer = new AtomicReference<>();
            V2Driver.await("the AVMS server did not answer", () -> answer.updateAndGet(s -> s != null ? s : call("POST", "http://127.0.0.1:8010/avms/runmonitoring", request)) != null);
            assertTrue(answer.get(), answer.get().contains("<Active>true</Active>"));
            assertEquals("ModulesDelivery", parse(inventory.get()).getDocumentElement().getTagName());
            V2Driver.await("no run delivery reached the subscriber", () -> delivered.get() != null);
            Document run = parse(delivered.get());
            assertEquals("RunMonitoringDelivery", run.getDocumentElement().getTagName());
            assertEquals(backend.planId(), run.getElementsByTagName("VehicleJourneyRef").item(0).getTextContent());

            // the shift ended from the menu stops the inventory server; the next shift registers it again and it answers
            V2Driver.endShiftFromMenu(V2Driver.shownMap(map.get()));
            V2Driver.await("the inventory server still answers after the shift ended", () -> call("GET", "http://127.0.0.1:8095/", null) == null,
                    () -> V2Driver.gpsFix(40.01, -73.01));
            V2Driver.startShiftFromBar(map.get(), "11-222-33", "Line 5");
            V2Driver.await("the inventory server did not answer on the next shift", () -> call("GET", "http://127.0.0.1:8095/", null) != null,
                    () -> V2Driver.gpsFix(40.01, -73.01));
        } finally {
            subscriber.stop(0);
            // the map's view models stop their servers when the activity goes
            if (map != null) map.pause().stop().destroy();
            V2Driver.endShift();
        }
    }
}
