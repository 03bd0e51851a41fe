/*
 * Checks PrompterController against a speech engine whose calls are recorded as strings in the
 * static NativeSpeechEngine.calls. The tests cover a direct init, speak and stop, and a failed
 * configuration copy that surfaces through the error callback. End to end, a Hebrew turn
 * announcement from a shift must reach the engine. Every error channel appends a tagged entry to
 * one list, so each test asserts the exact sequence of engine calls and errors.
 */
package app.prompter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V1Driver;
import backend.V2Driver;
import nuance.prompter.NativeSpeechEngine;
import via.driver.general.ViaDriverApp;
import via.driver.network.response.RouteResponse;
import via.driver.prefs.SettingsStore;
import via.driver.service.HeartbeatService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** PrompterController init, speak and stop over the native engine's stand-in, and as the app's speech engine. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PrompterControllerTest {
    /**
     * Callbacks that arrive on other threads can append to this list while the test thread reads
     * it.
     */
    private final List<String> errors = new CopyOnWriteArrayList<>();
    /**
     * Each of the four channels prefixes its kind, so one list shows which path reported what.
     */
    private final ErrorCallback errorCallback = new ErrorCallback() {
        @Override public void onError(String error) { errors.add("error: " + error); }
        @Override public void onFatalError(String error) { errors.add("fatal: " + error); }
        @Override public void onBackgroundError(String error) { errors.add("background: " + error); }
        @Override public void onBackgroundFatalError(String error) { errors.add("background fatal: " + error); }
    };
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The engine's record is static and outlives a test, so each test starts from an empty
        // one.
        NativeSpeechEngine.calls.clear();
    }

    /**
     * Polls up to 100 times at 20 ms, about 2 s, and then asserts, so a prompter that never gets
     * ready fails here rather than at speak.
     */
    private static void awaitReady(PrompterController prompter) throws InterruptedException {
        for (int i = 0; i < 100 && !prompter.isReady(); i++) Thread.sleep(20);
        assertTrue(prompter.isReady());
    }

    @Test
    public void initSpeakAndStopGoThroughThePrompter() throws Exception {
        // the engine's configurations are the app's "config" assets, which init copies out
        PrompterController prompter = new PrompterController(context, errorCallback);
        // A count of 2 covers the start and the finish of one playback.
        CountDownLatch played = new CountDownLatch(2);
        prompter.setPlaybackCallback(new PlaybackCallback() {
            @Override public void onError(String error) { errors.add("playback: " + error); }
            @Override public void onPlayStarted() { played.countDown(); }
            @Override public void onPlayFinished() { played.countDown(); }
        });
        // Before init this reaches neither the engine nor an error: the expected calls hold no
        // "play too early" and the error list stays empty.
        prompter.speak("too early");

        prompter.init();
        awaitReady(prompter);
        prompter.speak("Turn left in 200 meters");

        // Both playback callbacks must arrive within 5 s.
        assertTrue(played.await(5, TimeUnit.SECONDS));
        prompter.stopSpeaking();
        // Init sets the scenario and the Hebrew use case, one abort precedes the play, and
        // stopSpeaking adds the last abort.
        assertEquals(Arrays.asList("scenario simplePromptingScenario", "use case hebrew_he", "abort",
                "play Turn left in 200 meters", "abort"), NativeSpeechEngine.calls);
        assertEquals(Arrays.asList(), errors);
    }

    @Test
    public void anUnreadablePrompterConfigurationReachesTheErrorCallback() throws Exception {
        // where AssetCopier puts the prompter's configuration, a directory its copy cannot replace
        new File(context.getExternalFilesDir(null), "app/prompter/config/prompterconfig.json").mkdirs();
        PrompterController prompter = new PrompterController(context, errorCallback);

        prompter.init();
        // The prompter still reports ready even though its creation failed.
        awaitReady(prompter);

        // The configuration failure comes first, then the listener's, then a background fatal
        // error for the prompter's creation.
        assertEquals(Arrays.asList("error: IConfiguration.create() failed", "error: IPrompterListener::onCreated() failed",
                "background fatal: IPrompter.create()"), errors);
    }

    /**
     * A Hebrew driver's map screen asks for the speech module (DynamicFeatureViewModel through Play Core's split install);
     * on shift, the navigation's turn announcement goes through SoundManager and CalveriaTTSManager to the prompter.
     */
    @Test
    @Config(qualifiers = "iw")
    public void hebrewTurnIsSpokenThroughThePrompter() throws Exception {
        // Runs before any Retrofit client is built, so Retrofit's platform is fixed with
        // main-thread callbacks.
        MainLooperRetrofit.install();
        BackendServer backend = new BackendServer().loginMethod("VIA").voiceSettings(true).navigation(true).languages("he").start(BackendServer.DEFAULT_PORT);
        // Collects every started activity controller so that the finally block can destroy them.
        List<ActivityController<?>> started = new ArrayList<>();
        try {
            V1Driver.grantLocation();
            // voice guidance as the settings screen turns it on
            SettingsStore.getInstance().setSoundEnabled(true);
            SettingsStore.getInstance().setVoiceGuidanceEnabled(true);
            V1Driver.openMap(started);
            // Waits until Play Core lists the "calveria" module as installed and the engine has
            // received the Hebrew use case.
            V1Driver.await("the speech module not installed", () -> SplitInstallManagerFactory.create(context).getInstalledModules().contains("calveria")
                    && NativeSpeechEngine.calls.contains("use case hebrew_he"));

            V1Driver.setPlate();
            V1Driver.startShiftV1(V1Driver.here());
            // Longitude -73.0053 at latitude 40 lies about 450 m west of the -73.0 fix (0.0053 ×
            // 111 320 m × cos 40°).
            Runnable drive = () -> V2Driver.gpsFix(40.0, -73.0053);
            // More than one leg is needed for a turn at index 1, and the third argument feeds a
            // fix at 40.0, -73.0 while waiting.
            V1Driver.await("no route with a turn", () -> {
                RouteResponse route = ViaDriverApp.getOfflineStore().getRoute();
                return route != null && route.getRoutes().size() > 1;
            }, () -> V2Driver.gpsFix(40.0, -73.0));
            // The expected text is the second leg's voice instruction, built with the argument
            // false.
            String turn = ViaDriverApp.getOfflineStore().getRoute().getRoutes().get(1).getTurnInstruction().getTurnVoiceInstruction(false);
            // Any engine "play " call that contains the turn text passes, since the prompt may
            // wrap it in more words.
            V1Driver.await("the turn not spoken by the prompter", () -> NativeSpeechEngine.calls.stream().anyMatch(c -> c.startsWith("play ") && c.contains(turn)), drive);
        } finally {
            // Stops the heartbeat, destroys the activities and frees the backend's port, even when
            // an await fails.
            V1Driver.stopHeartbeat();
            started.forEach(ActivityController::destroy);
            backend.stop();
        }
    }
}
