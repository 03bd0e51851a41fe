// Stands in for the native speech engine (the ve, dd_common, nds_audio and nds_prompter libraries and their JNI layers),
// which cannot be had: the app runs here only under Robolectric, whose class loader answers the engine's native methods
// with these shadows (src/test/resources/robolectric.properties names them for every run). Objects are handles; a
// configuration needs its files (valid JSON when validated); a prompter needs a live audio manager and configuration;
// a prompt reports start and end of play to its listener. Nothing is synthesised or played.
package nuance.prompter;

import android.util.Log;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import nuance.audio.IAudioManager;
import nuance.audio.IAudioManagerListener;
import nuance.audio.IAudioOutput;
import nuance.audio.IAudioOutputAdapterFactory;
import nuance.common.IApplicationCallback;
import nuance.common.IBackgroundOperation;
import nuance.common.IConfiguration;
import nuance.common.ILogModule;
import nuance.common.ILogging;
import nuance.common.IModule;
import nuance.common.ISystemManager;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each create call takes the next handle from a shared counter (the first is 101) and records its
 * kind in a static map. A create succeeds only when the handles passed to it are live and of the
 * right kind, and a destroy removes the handle, so a later check of it fails with ERROR (1) rather
 * than OK (0). Configuration creation reads every context-path file under baseUri and fails on a
 * missing file, or on invalid JSON when validating, leaving out untouched. Prompter creation
 * always returns OK with a handle and calls the listener at once; a failure shows only as ERROR to
 * the listener and as FAILED_FATAL from waiting on that handle, while waiting on any other
 * operation reports COMPLETED. A played string fires the start event, is recorded in calls and
 * fires the end event, all before _playString returns. Logging is one shared handle made on first
 * use, and its text goes to Log.d under the category.
 */
public final class NativeSpeechEngine {
    /** The native libraries these shadows stand for (CalveriaTTSManager loads them; SocketJNI answers vocon_curl). */
    public static final Set<String> LIBRARIES = Set.of("ve", "pal_core", "dd_common", "dd_common_jni", "vocon_curl", "vocon_ssl",
            "nds_audio", "nds_audio_jni", "nds_cloudservices", "nds_cloudservices_jni", "nds_audio_module_from_file",
            "nds_audio_module_from_file_jni", "nds_audio_module_output", "nds_audio_module_output_jni", "nds_prompter", "nds_prompter_jni");
    /** What the engine was asked to do, in order: scenarios, use cases, aborts and the strings it played. */
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    private static final int OK = 0, ERROR = 1;
    private static final int COMPLETED = 0, FAILED_FATAL = 3;
    private static final AtomicLong handles = new AtomicLong(100);
    /** Live objects by handle: what each one is. */
    private static final Map<Long, String> live = new ConcurrentHashMap<>();
    /** The outcome of each background operation (prompter creation, prompt). */
    private static final Map<Long, Integer> outcomes = new ConcurrentHashMap<>();
    private static volatile long logging;

    private NativeSpeechEngine() {}

    private static long open(String kind) {
        long handle = handles.incrementAndGet();
        live.put(handle, kind);
        return handle;
    }

    private static boolean isLive(long handle, String kind) {
        return kind.equals(live.get(handle));
    }

    @Implements(IConfiguration.class)
    public static class Configuration {
        @Implementation
        protected static int _createFromFiles(String baseUri, String[] contextPath, IApplicationCallback callback, long callbackPointer, long[] out) {
            return _createFromFilesWithValidation(baseUri, contextPath, callback, callbackPointer, false, out);
        }

        @Implementation
        protected static int _createFromFilesWithValidation(String baseUri, String[] contextPath, IApplicationCallback callback,
                long callbackPointer, boolean validate, long[] out) {
            try {
                for (String name : contextPath) {
                    String text = new String(Files.readAllBytes(new File(baseUri, name).toPath()), StandardCharsets.UTF_8);
                    if (validate) new JSONObject(text);
                }
            } catch (Exception missingOrInvalid) {
                return ERROR;
            }
            out[0] = open("configuration");
            return OK;
        }

        @Implementation
        protected void _destroy(long pointer) {
            live.remove(pointer);
        }
    }

    @Implements(ISystemManager.class)
    public static class SystemManager {
        @Implementation
        protected static int _create(String name, IConfiguration configuration, long configurationPointer, long[] out) {
            if (!isLive(configurationPointer, "configuration")) return ERROR;
            out[0] = open("system manager");
            return OK;
        }

        @Implementation
        protected void _destroy(long pointer) {
            live.remove(pointer);
        }
    }

    @Implements(IAudioManager.class)
    public static class AudioManager {
        @Implementation
        protected static int _create(String name, ISystemManager systemManager, long systemManagerPointer, IConfiguration params,
                long paramsPointer, IAudioManagerListener listener, long listenerPointer, long[] out) {
            if (!isLive(systemManagerPointer, "system manager") || !isLive(paramsPointer, "configuration")) return ERROR;
            out[0] = open("audio manager");
            return OK;
        }

        @Implementation
        protected int _registerAudioOutputAdapterFactory(long pointer, IAudioOutputAdapterFactory factory, long factoryPointer) {
            return isLive(pointer, "audio manager") && isLive(factoryPointer, "output adapter factory") ? OK : ERROR;
        }

        @Implementation
        protected int _activateScenario(long pointer, String name) {
            calls.add("scenario " + name);
            return isLive(pointer, "audio manager") ? OK : ERROR;
        }

        @Implementation
        protected int _deActivateScenario(long pointer, String name) {
            calls.add("end scenario " + name);
            return isLive(pointer, "audio manager") ? OK : ERROR;
        }

        @Implementation
        protected void _destroy(long pointer) {
            live.remove(pointer);
        }
    }

    @Implements(IAudioOutputAdapterFactory.class)
    public static class AudioOutputAdapterFactory {
        @Implementation
        protected long _create() {
            return open("output adapter factory");
        }

        @Implementation
        protected void _destroy(long pointer) {
            live.remove(pointer);
        }
    }

    @Implements(ILogging.class)
    public static class Logging {
        @Implementation
        protected static long _getInstance() {
            if (logging == 0) logging = open("logging");
            return logging;
        }

        @Implementation
        protected static void _deleteInstance() {
            live.remove(logging);
            logging = 0;
        }

        @Implementation
        protected int _createLogModule(long pointer, String name, long[] out) {
            out[0] = open("log module");
            return OK;
        }

        @Implementation
        protected void _logText(long pointer, ILogModule module, long modulePointer, int zone, String category, String text, int verbosity) {
            Log.d(category, text);
        }

        @Implementation
        protected void _flush(long pointer) {
        }
    }

    @Implements(ILogModule.class)
    public static class LogModule {
        @Implementation
        protected void _destroy(long pointer) {
            live.remove(pointer);
        }
    }

    @Implements(IBackgroundOperation.class)
    public static class BackgroundOperation {
        @Implementation
        protected int _waitForCompletion(long pointer, int[] status) {
            status[0] = outcomes.getOrDefault(pointer, COMPLETED);
            return OK;
        }

        @Implementation
        protected void _destroy(long pointer) {
            live.remove(pointer);
            outcomes.remove(pointer);
        }
    }

    @Implements(IModule.class)
    public static class Module extends BackgroundOperation {
        @Implementation
        protected void _destroy(long pointer) {
            live.remove(pointer);
            outcomes.remove(pointer);
        }
    }

    @Implements(IAudioOutput.class)
    public static class AudioOutput extends Module {
        @Implementation
        protected static int _registerFactory(IAudioManager audioManager, long audioManagerPointer) {
            return isLive(audioManagerPointer, "audio manager") ? OK : ERROR;
        }
    }

    @Implements(IPrompter.class)
    public static class Prompter extends Module {
        /** Creation finishes at once: completed with a live audio manager and configuration, else failed fatally. */
        @Implementation
        protected static int _create(String name, long audioManager, long callback, long configuration, IPrompterListener listener,
                long listenerPointer, long[] out) {
            out[0] = open("prompter");
            boolean created = isLive(audioManager, "audio manager") && isLive(configuration, "configuration");
            outcomes.put(out[0], created ? COMPLETED : FAILED_FATAL);
            listener._onCreated(created ? OK : ERROR);
            return OK;
        }

        @Implementation
        protected int _playString(long pointer, String text, IPromptListener listener, long listenerPointer, long[] out) {
            if (!isLive(pointer, "prompter")) return ERROR;
            out[0] = open("prompt");
            listener._onEvent(PromptEvent.toInt(PromptEvent.START_PLAY_EVENT));
            calls.add("play " + text);
            listener._onEvent(PromptEvent.toInt(PromptEvent.END_PLAY_EVENT));
            return OK;
        }

        @Implementation
        protected int _abortAllOperations(long pointer) {
            calls.add("abort");
            return OK;
        }

        @Implementation
        protected int _activateUseCase(long pointer, String useCase) {
            calls.add("use case " + useCase);
            return isLive(pointer, "prompter") ? OK : ERROR;
        }
    }

    @Implements(IPrompt.class)
    public static class Prompt extends BackgroundOperation {
        @Implementation
        protected void _destroy(long pointer) {
            live.remove(pointer);
        }
    }

    @Implements(IPromptListener.class)
    public static class PromptListener {
        @Implementation
        protected long _create() {
            return open("prompt listener");
        }

        @Implementation
        protected void _destroy(long pointer) {
            live.remove(pointer);
        }
    }

    @Implements(IPrompterListener.class)
    public static class PrompterListener {
        @Implementation
        protected long _create() {
            return open("prompter listener");
        }

        @Implementation
        protected void _destroy(long pointer) {
            live.remove(pointer);
        }
    }
}
