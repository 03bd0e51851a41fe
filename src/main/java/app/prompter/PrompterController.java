/*
 * Drives a text-to-speech prompter engine for the app. init copies assets if needed and then, on a
 * single background thread, builds a configuration, system manager, audio manager and prompter in
 * order, each from its own JSON config file, before setting ready. speak and stopSpeaking do
 * nothing until ready is set. speak aborts any running prompt and queues playback on the same
 * executor, so init and each prompt run one at a time in submit order. Engine result codes and
 * background statuses go to ErrorCallback, and prompt events reach the optional PlaybackCallback
 * through the IPromptListener overrides. clean tears the engine down and clears ready.
 */
package app.prompter;

import android.content.Context;
import android.util.Log;

import com.calveria.csdk.custom_audio.customAudioOutputAdapterFactory;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import nuance.audio.IAudioManager;
import nuance.audio.IAudioOutput;
import nuance.audio.IAudioOutputAdapterFactory;
import nuance.common.IBackgroundOperation;
import nuance.common.IConfiguration;
import nuance.common.ILogging;
import nuance.common.ISystemManager;
import nuance.common.ResultCode;
import nuance.prompter.IPrompt;
import nuance.prompter.IPromptListener;
import nuance.prompter.IPrompter;
import nuance.prompter.IPrompterListener;
import nuance.prompter.PromptError;
import nuance.prompter.PromptEvent;
import nuance.prompter.PrompterError;

/**
 * Extends IPromptListener so the controller itself can be passed as the listener of every prompt
 * it plays.
 */
public class PrompterController extends IPromptListener {

    private final Context context;

    /**
     * The JSON config files are read from here; this folder sits inside the tree that AssetCopier
     * writes.
     */
    private final String configDir;
    /**
     * A single thread serializes init and every speak task, so a prompt never starts before init
     * has finished.
     */
    private final ExecutorService executor;

    /**
     * Set only after a copy that raised no IOException, so a later init skips copying again.
     */
    private boolean initialized = false;
    /**
     * Set at the end of the init task and cleared by clean; speak, stopSpeaking and clean check it
     * first.
     */
    private boolean ready = false;

    private final ErrorCallback errorCallback;
    private PlaybackCallback playbackCallback;

    private IConfiguration config = null;
    private IAudioManager audioManager = null;
    private ISystemManager systemManager = null;
    private IPrompter prompter = null;
    private IPrompt prompt = null;
    private IAudioOutputAdapterFactory audioOutputFactory = null;
    private IPrompterListener listener;
    /**
     * Status returned by the latest waitForCompletion, for either prompter creation or a prompt.
     */
    private IBackgroundOperation.Status lastStatus;

    private String promptConfigName = "prompterconfig.json";
    private String audioConfigName = "audioconfig.json";
    private String loggerConfigName = "loggerconfig.json";

    /**
     * Each configuration phase loads exactly one file through these one-element arrays.
     */
    private String[] loggerConfigFiles = {loggerConfigName};
    private String[] audioConfigFiles = {audioConfigName};
    private String[] promptConfigFiles = {promptConfigName};


    /**
     * Constructor
     *
     * @param context       the context
     * @param errorCallback called when an error occurs
     */
    public PrompterController(Context context, ErrorCallback errorCallback) {
        this.context = context;

        this.errorCallback = errorCallback;

        String baseDir = context.getExternalFilesDir(null).getAbsolutePath();
        this.configDir = baseDir + "/app/prompter/config";

        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * An IOException becomes a fatal error and leaves initialized false, so the next init tries
     * the copy again.
     */
    private void copyAssets() {
        try {
            AssetCopier.copyAssets(context);
            this.initialized = true;
        } catch (IOException e) {
            String message = "Assets files not found. Add asset to assets folder and rebuild application. Message: " + e.getMessage();
            errorCallback.onFatalError(message);
        }
    }

    /**
     * Returns at once; the engine is built on the executor thread, and callers learn completion
     * through isReady.
     */
    public void init() {
        Log.d("CalveriaPrompter", "init()");

        Runnable initThread = new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    copyAssets();
                }

                Log.d("CalveriaPrompter", String.format("Json Config Base Path: %s", configDir));

                try {
                    // This first configuration carries only the logger file. It is destroyed once
                    // the system manager exists and then replaced by the audio configuration.
                    config = IConfiguration.create(configDir, loggerConfigFiles, null, true);
                } catch (ResultCode e) {
                    reportResultCode(e, "IConfiguration.create() failed");
                }
                try {
                    systemManager = ISystemManager.create("MAIN", config);
                } catch (ResultCode e) {
                    reportResultCode(e, "ISystemManager.create() failed");
                }

                config.destroy();

                try {
                    config = IConfiguration.create(configDir, audioConfigFiles, null, true);
                } catch (ResultCode e) {
                    reportResultCode(e, "IConfiguration.create() failed");
                }

                try {
                    // The audio manager takes the system manager, so this must follow its
                    // creation.
                    audioManager = IAudioManager.create("MAIN", systemManager, config, null);
                } catch (ResultCode e) {
                    reportResultCode(e, "IAudioManager.create() failed");
                }

                config.destroy();

                try {
                    // The custom output adapter factory is registered with the audio manager
                    // before IAudioOutput registers its factory against that manager.
                    audioOutputFactory = new customAudioOutputAdapterFactory();
                    audioManager.registerAudioOutputAdapterFactory(audioOutputFactory);
                } catch (ResultCode e) {
                    reportResultCode(e, "AudioManager.registerAudioOutputAdapterFactory failed");
                }

                try {
                    IAudioOutput.registerFactory(audioManager);
                } catch (ResultCode e) {
                    reportResultCode(e, "IAudioOutput.create() failed");
                }

                try {
                    config = IConfiguration.create(configDir, promptConfigFiles, null, true);
                } catch (ResultCode e) {
                    reportResultCode(e, "IConfiguration.create() failed");
                }

                // EventLogger receives prompter-level callbacks, while this controller receives
                // per-prompt callbacks.
                listener = new EventLogger();

                try {
                    prompter = IPrompter.create("prompter", audioManager, null, config, listener);
                } catch (ResultCode e) {
                    reportResultCode(e, "IPrompter.create() failed");
                }

                try {
                    // Prompter creation finishes in the background; this blocks the executor
                    // thread until it does, then reports its status.
                    lastStatus = prompter.waitForCompletion();
                    reportStatus("IPrompter.create()", lastStatus);
                } catch (ResultCode e) {
                    reportResultCode(e, "IPrompter.waitForCompletion() failed");
                }

                config.destroy();

                try {
                    // The scenario name must match the one clean deactivates.
                    audioManager.activateScenario("simplePromptingScenario");
                } catch (ResultCode e) {
                    reportResultCode(e, "IAudioManager.activateScenario() failed");
                }


                try {
                    prompter.activateUseCase("hebrew_he");
                } catch (ResultCode e) {
                    reportResultCode(e, "IPrompter.activateUseCase() failed");
                }

                // Marks the engine usable; from here on, speak calls are accepted.
                ready = true;
            }
        };

        executor.submit(initThread);
    }

    public boolean isReady() {
        return ready;
    }

    public void setPlaybackCallback(PlaybackCallback playbackCallback) {
        this.playbackCallback = playbackCallback;
    }

    /**
     * Drops the call when the engine is not ready. Otherwise it first aborts any current prompt so
     * that the earlier task's waitForCompletion returns and frees the single executor thread;
     * without this, the new text would wait until the old prompt finished playing.
     */
    public void speak(final String text) {
        if (!isReady()) {
            Log.e("CalveriaPrompter", "speak() aborted. Prompter is not initialized");
            return;
        }

        stopSpeaking();

        Runnable speakThread = new Runnable() {
            @Override
            public void run() {
                try {
                    // Passing this controller as listener routes the prompt's onEvent and onError
                    // to playbackCallback.
                    prompt = prompter.playString(text, PrompterController.this);
                } catch (ResultCode e) {
                    reportResultCode(e, "IPrompter.playString() failed");
                }

                // When playString failed, no prompt exists to wait on or destroy.
                if (prompt == null) {
                    return;
                }

                try {
                    // Blocks until the prompt finishes or is aborted by stopSpeaking.
                    lastStatus = prompt.waitForCompletion();
                    reportStatus("IPrompter.playString()", lastStatus);
                } catch (ResultCode e) {
                    reportResultCode(e, "IPrompt.waitForCompletion() failed");
                }

                if (prompt != null) {
                    // Clearing the field after destroy leaves the next speak task starting from no
                    // prompt.
                    prompt.destroy();
                    prompt = null;
                }

            }
        };

        executor.submit(speakThread);

    }

    /**
     * Can be called from any thread; it only signals the abort and does not wait for playback to
     * stop.
     */
    public void stopSpeaking() {
        try {
            if (!isReady()) {
                Log.e("CalveriaPrompter", "stopSpeaking() aborted. Prompter is not initialized");
                return;
            }

            // The aborted prompt is destroyed by the executor task that waits on it.
            prompter.abortAllOperations();
        } catch (ResultCode resultCode) {
            reportResultCode(resultCode, "IPrompter.stopSpeaking() failed");
        }
    }

    @Override
    public void onActivePromptMarker(String text, int start, int end) {
        // not implemented here
    }

    @Override
    public void onBookmark(String text, int start, int end, int bookmarkCount) {
        // not implemented here
    }

    /**
     * Only the details text is forwarded; the PromptError value is not passed on.
     */
    @Override
    public void onError(PromptError error, String details) {
        if (this.playbackCallback != null) {
            this.playbackCallback.onError(details);
        }
    }

    /**
     * Only start-play and end-play events are forwarded; all other events and calls with no
     * callback set are ignored.
     */
    @Override
    public void onEvent(PromptEvent event) {
        if (playbackCallback != null) {
            if (event == PromptEvent.START_PLAY_EVENT) {
                playbackCallback.onPlayStarted();
            } else if (event == PromptEvent.END_PLAY_EVENT) {
                playbackCallback.onPlayFinished();
            }
        }
    }

    @Override
    public void onLipInfoMarker(int[] lipInfo, String jsonText, int index) {
        // not implemented here
    }

    @Override
    public void onTextRewriteDone(String ssmlText) {
        // not implemented here
    }

    @Override
    public void onTextUnitMarker(int textUnit, int textUnitType, int start, int end, int type) {
        // not implemented here
    }


    @Override
    public void onWordMarker(int start, int end, int index) {
        // not implemented here
    }

    /**
     * COMPLETED reports nothing, FAILED_FATAL reports just the procedure name as fatal, and any
     * other status reports, for example, "IPrompter.create(). Status = NAME" as a background
     * error.
     */
    void reportStatus(String proc, IBackgroundOperation.Status status) {
        if (status == IBackgroundOperation.Status.FAILED_FATAL) {
            errorCallback.onBackgroundFatalError(proc);
        } else if (status != IBackgroundOperation.Status.COMPLETED) {
            errorCallback.onBackgroundError(proc + ". Status = " + status.name());
        }
    }

    /**
     * Teardown runs in roughly the reverse of creation order: deactivate the scenario, flush
     * logging, then destroy the prompter, audio manager and system manager, and finally delete the
     * logging instance.
     */
    public void clean() {
        if (!isReady()) {
            Log.e("CalveriaPrompter", "clean() aborted. Prompter is not initialized");
            return;
        }

        try {
            audioManager.deActivateScenario("simplePromptingScenario");
        } catch (ResultCode e) {
            reportResultCode(e, "IAudioManager.deActivateScenario() failed");
        }

        ILogging.getInstance().flush();

        // Both exceptions and NoSuchMethodError from destroy are caught and logged so that the
        // remaining teardown still runs.
        try {
            prompter.destroy();
        } catch (Exception | NoSuchMethodError e2) {
            Log.e("CalveriaPrompter", "destroy() failed. Prompter error");
        }
        audioManager.destroy();
        systemManager.destroy();

        ILogging.deleteInstance();

        // initialized stays true, so a later init rebuilds the engine without copying assets
        // again.
        ready = false;
    }

    /**
     * Only ERROR and FATAL codes reach the callback; any other code is ignored.
     */
    void reportResultCode(ResultCode resultCode, String proc) {
        // Thrown codes are copies, so they are told apart by name, not by identity.
        if (ResultCode.ERROR.name().equals(resultCode.name())) {
            errorCallback.onError(proc);
        } else if (ResultCode.FATAL.name().equals(resultCode.name())) {
            errorCallback.onFatalError(proc);
        }
    }


    /**
     * Prompter-level listener: onCreated failures go through reportResultCode, and every other
     * callback only writes to the log.
     */
    class EventLogger extends IPrompterListener {
        @Override
        public void onCreated(ResultCode resultCode) {
            reportResultCode(resultCode, "IPrompterListener::onCreated() failed");
        }

        @Override
        public void onError(PrompterError error, String details) {
            Log.e("CalveriaPrompter", "IPrompterListener::onError() called. ERROR: " + details);
        }

        @Override
        public void onWarning(PrompterError warning, String details) {
            Log.w("CalveriaPrompter", "IPrompterListener::onWarning() called. WARNING: " + details);
        }

        @Override
        public void onAudioDeviceEvent(String eventName, String parameters) {
            Log.d("CalveriaPrompter", "IPrompterListener::onAudioDeviceEvent() called. NAME: " + eventName + ", PARAMETERS: " + parameters);
        }

        @Override
        public void onTextSegment(String segmentText) {
            Log.d("CalveriaPrompter", "IPrompterListener::onTextSegment() called. TEXT: " + segmentText);
        }

        @Override
        public void onPhoneticTextConversionResult(String phoneticText) {
            Log.d("CalveriaPrompter", "IPrompterListener::onPhoneticTextConversionResult() called. PHONETIC TEXT: " + phoneticText);
        }

        @Override
        public void onPhoneticTextConversionFinished() {
            Log.d("CalveriaPrompter", "IPrompterListener::onPhoneticTextConversionFinished() called");
        }

        @Override
        public void onAnalyzeTextFinished() {
            Log.d("CalveriaPrompter", "IPrompterListener::onAnalyzeTextFinished() called");
        }
    }
}
