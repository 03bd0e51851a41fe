package via.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.SignInWalk;
import backend.V1Driver;
import via.driver.ui.activity.AuthActivity;
import via.driver.ui.fragment.auth.UserPasswordFragment;

/**
 * A "send_user_logs" push handed to the app's messaging service uploads the remote log file (the Timber tree
 * planted for a city with remote logs on) to the URL the push names; signing in registers the push token.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndRemoteLogsTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().loginMethod("VIA").remoteLogs(true).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void sendLogsPushUploadsRemoteLogs() throws Exception {
        V1Driver.loadCity(); // applying it initializes the app, which plants the remote-logs tree

        // the service as Android creates it for an FCM message
        CustomFirebaseMessagingService service = Robolectric.buildService(CustomFirebaseMessagingService.class).create().get();
        String actions = "[{'type':'send_user_logs','content':{'url':'" + backend.url() + "logs/',"
                + "'fields':{'driver_id':'1','ticket':'T-77'}}}]";
        service.onMessageReceived(new RemoteMessage(Map.of("actions", actions.replace('\'', '"')), null));

        V1Driver.await("no logs uploaded", () -> !backend.uploadedLogs().isEmpty());
        List<String> uploads = backend.uploadedLogs();
        assertEquals(1, uploads.size());
        String body = uploads.get(0);
        assertTrue(body, body.contains("name=\"ticket\"") && body.contains("T-77"));
        assertTrue(body, body.contains("name=\"file\""));
        // the file is what the remote tree logged: the service's own line about the action it handled
        assertTrue(body, body.contains("Push message actions: send_user_logs"));
    }

    /** From the app's start the driver signs in on the user name and password screen; the push token is then registered. */
    @Test
    public void signInRegistersPushToken() throws Exception {
        List<ActivityController<?>> started = new ArrayList<>();
        AuthActivity activity = V1Driver.openAuth(SignInWalk.signInIntent(started), started);
        List<View> shown = SignInWalk.awaitShown(() -> V1Driver.currentScreen(activity) instanceof UserPasswordFragment ? V1Driver.currentScreen(activity).requireView() : null, 3, 100);
        SignInWalk.typeAndTap(SignInWalk.fields(shown), SignInWalk.firstButton(shown), "dana@example.com", "secret");
        V1Driver.await("push token not registered", () -> {
            try {
                return FirebaseApp.getInstance("leanplum") != null;
            } catch (IllegalStateException none) {
                return false;
            }
        });

        // the registrar's own Firebase app ("leanplum") token is what the save-token service receives
        String token = FirebaseApp.getInstance("leanplum").get(FirebaseMessaging.class).getToken().getResult();
        V1Driver.await("push token not saved", () -> backend.pushTokens().contains(token));
    }
}
