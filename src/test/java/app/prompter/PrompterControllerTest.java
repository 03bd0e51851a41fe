package app.prompter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import nuance.prompter.SpeechEngineShadows;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = {SpeechEngineShadows.Configuration.class, SpeechEngineShadows.SystemManager.class,
        SpeechEngineShadows.AudioManager.class, SpeechEngineShadows.Logging.class, SpeechEngineShadows.BackgroundOperation.class,
        SpeechEngineShadows.Prompter.class, SpeechEngineShadows.Prompt.class, SpeechEngineShadows.PromptListener.class,
        SpeechEngineShadows.PrompterListener.class},
        instrumentedPackages = {"nuance.common", "nuance.audio"})
public class PrompterControllerTest {
    private final List<String> errors = new CopyOnWriteArrayList<>();
    private final ErrorCallback errorCallback = new ErrorCallback() {
        @Override public void onError(String error) { errors.add("error: " + error); }
        @Override public void onFatalError(String error) { errors.add("fatal: " + error); }
        @Override public void onBackgroundError(String error) { errors.add("background: " + error); }
        @Override public void onBackgroundFatalError(String error) { errors.add("background fatal: " + error); }
    };
    private final Context context = RuntimeEnvironment.getApplication();
    private File configDir;

    @Before
    public void setUp() {
        SpeechEngineShadows.calls.clear();
        // where AssetCopier puts the engine's "config" assets
        configDir = new File(context.getExternalFilesDir(null), "app/prompter/config");
        configDir.mkdirs();
    }

    private void writeConfigs(String... names) throws Exception {
        for (String name : names) java.nio.file.Files.write(new File(configDir, name).toPath(), "{}".getBytes());
    }

    private static void awaitReady(PrompterController prompter) throws InterruptedException {
        for (int i = 0; i < 100 && !prompter.isReady(); i++) Thread.sleep(20);
        assertTrue(prompter.isReady());
    }

    @Test
    public void initSpeakAndStopGoThroughThePrompter() throws Exception {
        writeConfigs("loggerconfig.json", "audioconfig.json", "prompterconfig.json");
        PrompterController prompter = new PrompterController(context, errorCallback);
        CountDownLatch played = new CountDownLatch(2);
        prompter.setPlaybackCallback(new PlaybackCallback() {
            @Override public void onError(String error) { errors.add("playback: " + error); }
            @Override public void onPlayStarted() { played.countDown(); }
            @Override public void onPlayFinished() { played.countDown(); }
        });
        prompter.speak("too early");

        prompter.init();
        awaitReady(prompter);
        prompter.speak("Turn left in 200 meters");

        assertTrue(played.await(5, TimeUnit.SECONDS));
        prompter.stopSpeaking();
        assertEquals(Arrays.asList("scenario simplePromptingScenario", "use case hebrew_he", "abort",
                "play Turn left in 200 meters", "abort"), SpeechEngineShadows.calls);
        assertEquals(Arrays.asList(), errors);
    }

    @Test
    public void aMissingPrompterConfigurationReachesTheErrorCallback() throws Exception {
        writeConfigs("loggerconfig.json", "audioconfig.json");
        PrompterController prompter = new PrompterController(context, errorCallback);

        prompter.init();
        awaitReady(prompter);

        assertEquals(Arrays.asList("error: IConfiguration.create() failed", "error: IPrompterListener::onCreated() failed",
                "background fatal: IPrompter.create()"), errors);
    }
}
