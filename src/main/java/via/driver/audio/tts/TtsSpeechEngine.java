/*
 * Speaks SoundAction text through Android TextToSpeech and tracks each queued utterance until it
 * finishes, fails or is interrupted. initialize creates the default engine asynchronously; if the
 * locale is unsupported, it retries once with another installed engine. Only a successful language
 * set marks the engine initialized and attaches the progress listener. speak tags each utterance
 * with a random id, records its text, and chooses flush or add queueing from the action that is
 * currently speaking. The progress callbacks clear that current action, report completion or
 * errors to the playback listener, and pass the text of stopped utterances to the interrupt
 * listener.
 */
package via.driver.audio.tts;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import logging.core.Logger;

import via.driver.audio.SoundAction;
import via.driver.audio.SoundPlaybackListener;
import via.driver.general.ViaAppContext;

public class TtsSpeechEngine implements SpeechEngine {

    private TextToSpeech tts;
    private boolean initialized;
    private Locale locale;
    private SoundPlaybackListener callback;
    /**
     * Text of successfully queued utterances, keyed by utterance id. Entries are removed on done,
     * error or stop, so the map holds only speech that has not finished.
     */
    private HashMap<String, CharSequence> pendingUtterances = new HashMap<>();
    private InterruptListener interruptListener;
    /**
     * The action last passed to speak and its id; a callback for an older utterance leaves them
     * untouched.
     */
    private SoundAction currentAction;
    private String currentUtteranceId;
    private UtteranceProgressListener progressListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
            Logger.d("TTS: utterance start %s", utteranceId);
        }

        @Override
        public void onDone(String utteranceId) {
            pendingUtterances.remove(utteranceId);
            if (utteranceId.equals(currentUtteranceId)) {
                currentAction = null;
            }
            callback.onComplete();
            Logger.d("TTS: utterance done %s", utteranceId);
        }

        @Override
        public void onError(String utteranceId) {
            pendingUtterances.remove(utteranceId);
            if (utteranceId.equals(currentUtteranceId)) {
                currentAction = null;
            }
            callback.onError();
            Logger.d("TTS: utterance error %s", utteranceId);
        }

        @Override
        public void onStop(String utteranceId, boolean interrupted) {
            super.onStop(utteranceId, interrupted);
            // Only utterances still pending have text to report, so one that already finished or
            // was never queued is not passed to the interrupt listener.
            CharSequence text = pendingUtterances.get(utteranceId);
            if (text != null) {
                interruptListener.onInterrupted(text.toString(), utteranceId);
            }
            pendingUtterances.remove(utteranceId);
            if (utteranceId.equals(currentUtteranceId)) {
                currentAction = null;
            }
            Logger.d("TTS: utterance interrupted %s", utteranceId);
        }
    };

    public TtsSpeechEngine(SoundPlaybackListener cb, InterruptListener interruptListener, Locale locale) {
        this.locale = locale;
        callback = cb;
        this.interruptListener = interruptListener;
    }
    public interface InterruptListener {
        void onInterrupted(String msg, String utId);
    }

    /**
     * Returns the first installed engine whose name differs from initial (the default engine when
     * initial is null). Returns null when tts is unset or fewer than two engines exist.
     */
    private String findAlternativeEngine(String initial) {
        if (tts != null) {
            if (tts.getEngines().size() > 1) {
                if (initial == null) {
                    initial = tts.getDefaultEngine();
                }

                for (TextToSpeech.EngineInfo info : tts.getEngines()) {
                    if (!info.name.equals(initial)) {
                        return info.name;
                    }
                }
            }
        }
        return null;
    }

    private void createEngine(String packageName, Locale locale) {
        // Skipped once initialized, so a repeated initialize keeps the working engine; before
        // that, each call builds a new engine.
        if (!initialized) {
            tts = new TextToSpeech(ViaAppContext.getApp(), (status) -> onEngineInit(locale, packageName, status), packageName);
        }
    }

    private void onEngineInit(Locale locale, String packageName, int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(locale);

            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Logger.e("TTS: %s locale is not supported", locale);

                // Only the default engine falls back to another installed engine
                String alternativePackage = findAlternativeEngine(packageName);
                // The replacement engine is created with its own package name, so if its locale
                // also fails, packageName is non-null and no further switch happens.
                if (packageName == null && alternativePackage != null) {
                    Logger.d("TTS: switching to the %s engine", alternativePackage);
                    tts.shutdown();
                    createEngine(alternativePackage, locale);
                }
            } else {
                Logger.d("TTS: init success with locale %s, engine %s", locale.toString(), packageName == null ? tts.getDefaultEngine() : packageName);
                initialized = true;
                tts.setOnUtteranceProgressListener(progressListener);
            }
        } else {
            Logger.e("TTS: init failed");
        }
    }

    @Override
    public void initialize() {
        createEngine(null, locale);
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void release() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            // Resetting the flag lets a later initialize build a fresh engine.
            initialized = false;
            Logger.d("TTS: shutdown");
        }
    }

    @Override
    public String speak(SoundAction action) {
        if (tts != null) {
            String text = action.getText();
            String utteranceId = UUID.randomUUID().toString();
            // Example: if the current action's type allows interruption, QUEUE_FLUSH drops that
            // action and anything queued behind it, and those utterances arrive in onStop.
            // Otherwise the new text waits behind them.
            int queueMode = currentAction != null && currentAction.getActionType().isInterruptionAllowed
                    ? TextToSpeech.QUEUE_FLUSH
                    : TextToSpeech.QUEUE_ADD;
            int res = tts.speak(text, queueMode, null, utteranceId);

            // Updated even when queueing fails below, so the next speak picks its queue mode from
            // this action.
            currentAction = action;
            currentUtteranceId = utteranceId;

            if (res == TextToSpeech.SUCCESS) {
                Logger.d("TTS: queuing success. \"%s\". Utterance id = %s", text, utteranceId);
                pendingUtterances.put(utteranceId, text);
                return utteranceId;
            } else {
                Logger.e("TTS: queuing error. \"%s\". Utterance id = %s", text, utteranceId);
            }
        }

        return null;
    }

    @Override
    public void stopSpeaking() {
        Logger.d("Stop Speaking");
        if (tts != null) {
            tts.stop();
        }
    }
}
