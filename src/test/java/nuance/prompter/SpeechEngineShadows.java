package nuance.prompter;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import nuance.audio.IAudioManager;
import nuance.audio.IAudioManagerListener;
import nuance.common.IApplicationCallback;
import nuance.common.IBackgroundOperation;
import nuance.common.IConfiguration;
import nuance.common.ILogging;
import nuance.common.ISystemManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for the native speech engine, which cannot be had: Robolectric runs these methods in
 * place of the JNI methods that PrompterController reaches. Objects are handles; a configuration
 * needs its files; a prompter made from a destroyed configuration fails fatally; a prompt reports
 * start and end of play to its listener.
 */
public final class SpeechEngineShadows {
    public static final Class<?>[] ALL = {Configuration.class, SystemManager.class, AudioManager.class, Logging.class,
            BackgroundOperation.class, Prompter.class, Prompt.class, PromptListener.class, PrompterListener.class};
    /** What the engine was asked to do, in order. */
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    private static final AtomicLong handles = new AtomicLong(100);
    private static final Set<Long> live = ConcurrentHashMap.newKeySet();
    private static final Map<Long, Integer> outcomes = new ConcurrentHashMap<>();

    private static long open() {
        long handle = handles.incrementAndGet();
        live.add(handle);
        return handle;
    }

    @Implements(IConfiguration.class)
    public static class Configuration {
        @Implementation
        protected static int _createFromFilesWithValidation(String baseUri, String[] contextPath, IApplicationCallback callback,
                long callbackPointer, boolean validate, long[] out) {
            for (String name : contextPath) {
                if (!new File(baseUri, name).isFile()) return 1;
            }
            out[0] = open();
            return 0;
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
            out[0] = open();
            return 0;
        }
    }

    @Implements(IAudioManager.class)
    public static class AudioManager {
        @Implementation
        protected static int _create(String name, ISystemManager systemManager, long systemManagerPointer, IConfiguration params,
                long paramsPointer, IAudioManagerListener listener, long listenerPointer, long[] out) {
            out[0] = open();
            return 0;
        }

        @Implementation
        protected int _activateScenario(long pointer, String name) {
            calls.add("scenario " + name);
            return 0;
        }
    }

    @Implements(ILogging.class)
    public static class Logging {
        @Implementation
        protected static long _getInstance() {
            return 1;
        }
    }

    @Implements(IBackgroundOperation.class)
    public static class BackgroundOperation {
        @Implementation
        protected int _waitForCompletion(long pointer, int[] status) {
            status[0] = outcomes.getOrDefault(pointer, 0);
            return 0;
        }
    }

    @Implements(IPrompter.class)
    public static class Prompter extends BackgroundOperation {
        @Implementation
        protected static int _create(String name, long audioManager, long callback, long configuration, IPrompterListener listener,
                long listenerPointer, long[] out) {
            out[0] = open();
            boolean configured = live.contains(configuration);
            // COMPLETED, or FAILED_FATAL without a live configuration
            outcomes.put(out[0], configured ? 0 : 3);
            listener._onCreated(configured ? 0 : 1);
            return 0;
        }

        @Implementation
        protected int _playString(long pointer, String text, IPromptListener listener, long listenerPointer, long[] out) {
            calls.add("play " + text);
            out[0] = open();
            listener._onEvent(0);
            listener._onEvent(1);
            return 0;
        }

        @Implementation
        protected int _abortAllOperations(long pointer) {
            calls.add("abort");
            return 0;
        }

        @Implementation
        protected int _activateUseCase(long pointer, String useCase) {
            calls.add("use case " + useCase);
            return 0;
        }
    }

    @Implements(IPrompt.class)
    public static class Prompt extends BackgroundOperation {
    }

    @Implements(IPromptListener.class)
    public static class PromptListener {
    }

    @Implements(IPrompterListener.class)
    public static class PrompterListener {
    }
}
