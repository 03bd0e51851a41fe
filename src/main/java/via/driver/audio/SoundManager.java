/*
 * Decides whether and how each cue sounds, either speaking its text through a speech engine or
 * falling back to a beep. playSoundWithText checks call state, routing and city toggles, then
 * stores the request as currentSound. The request is spoken at once or handed to BeepPlayer for
 * preparation, and BeepPlayer's onPrepared leads to playBeep. onComplete and onError end the cycle
 * and give up audio focus, and reinitialize or restartTts rebuild the engine when locale or
 * settings change.
 */
package via.driver.audio;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;

import java.util.HashSet;
import java.util.Locale;

import logging.core.Logger;
import navigation.sdk.bridge.WazeSdk;
import via.driver.audio.focus.AudioFocusCallback;
import via.driver.audio.focus.AudioFocusHelper;
import via.driver.audio.tts.SpeechEngine;
import via.driver.audio.tts.TtsSpeechEngine;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.location.LocaleHelper;
import via.driver.prefs.SettingsStore;

public class SoundManager implements AudioFocusCallback, SoundPlaybackListener, TtsSpeechEngine.InterruptListener {
    private AudioManager audioManager;
    private BeepPlayer beepPlayer;
    private Locale locale;
    private SoundAction currentSound;
    private HashSet<String> supportedLanguages;
    private SpeechEngine ttsEngine;
    private Resources resources;
    private OutputMode outputMode;
    private AudioFocusHelper soundQueue;

    private enum OutputMode {
        VOICE,
        BEEPS
    }

    /**
     * Order matters: the audio manager must exist before the focus helper and the volume setup use
     * it. The language set and the locale must be ready before initTts chooses an engine by
     * language.
     */
    public SoundManager() {
        initAudioManager();
        initSupportedLanguages();
        initLocale();
        this.beepPlayer = new BeepPlayer(this);
        this.soundQueue = new AudioFocusHelper(this, this.audioManager);
        initTts();
        setInitialVolume();
    }

    private void playBeep() {
        Logger.d("playSoundActionBeep - mSoundAction = %s", this.currentSound);
        // Playback is never quieter than the city minimum, and focus is requested before the
        // delayed start.
        raiseVolumeToMinimum();
        this.soundQueue.requestFocus();
        SoundAction sound = this.currentSound;
        if (sound != null) {
            // The start comes after BeepPlayer's 300 ms delay, but the event is logged now, so a
            // beep stopped in that gap still counts as played.
            this.beepPlayer.scheduleStart();
            SoundAnalytics.logSoundEvent(SoundAnalytics.SoundEvent.PLAYED, sound.getActionType(), false, sound.getText(), null, getCurrentVolumePercent());
        }
    }

    private void playTts() {
        Logger.d("playTTSSoundAction - mSoundAction = %s", this.currentSound);
        raiseVolumeToMinimum();
        this.soundQueue.requestFocus();
        SoundAction sound = this.currentSound;
        if (sound != null) {
            String utteranceId = this.ttsEngine.speak(sound);
            SoundAnalytics.logSoundEvent(SoundAnalytics.SoundEvent.PLAYED, sound.getActionType(), true, sound.getText(), utteranceId, getCurrentVolumePercent());
        }
    }

    private void prepareSound() {
        Logger.d("prepareSound: mSoundAction = %s", this.currentSound);
        SoundAction sound = this.currentSound;
        if (sound != null) {
            // Speaks only when the action wants voice, the engine is initialized in voice mode and
            // speech has not already failed for this action; otherwise the beep path starts with
            // asynchronous preparation.
            if (sound.isVoice() && isVoiceReady() && !this.currentSound.isFallbackMode()) {
                playTts();
            } else {
                this.beepPlayer.play(this.currentSound);
            }
        }
    }

    /**
     * The engine is dropped first so that initTts builds a new one for the freshly read locale,
     * instead of getOrCreateTts returning the old one.
     */
    public void reinitialize() {
        releaseTts();
        initLocale();
        initTts();
    }

    private void setInitialVolume() {
        double maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The default level is a percentage of the stream maximum; for example, 60 with a maximum
        // of 15 gives volume 9, truncated toward zero.
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) ((getDefaultVolumeLevel() / 100.0d) * maxVolume), 0);
    }

    private void raiseVolumeToMinimum() {
        double maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Only raises, never lowers: with a minimum of 30 and a maximum of 15 the floor is 4 (4.5
        // truncated), so a current volume of 2 becomes 4 while 6 is left alone.
        int minimumVolume = (int) ((getMinVolumeLevel() / 100.0d) * maxVolume);
        if (minimumVolume > currentVolume) {
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, minimumVolume, 0);
        }
    }

    private void initSupportedLanguages() {
        this.supportedLanguages = new HashSet<>();
        // Hebrew is the only language sent to the reflectively loaded engine; every other locale
        // uses TtsSpeechEngine.
        Locale hebrew = new Locale("he");
        this.supportedLanguages.add(hebrew.getLanguage());
    }

    private void stopPlaying() {
        Logger.d("stopPlaying");
        this.beepPlayer.stop();
        SpeechEngine speechEngine = this.ttsEngine;
        if (speechEngine != null) {
            speechEngine.stopSpeaking();
        }
    }

    public void shutdown() {
        this.beepPlayer.release();
        releaseTts();
        this.soundQueue.abandonFocus();
        this.soundQueue.release();
    }

    private void releaseTts() {
        SpeechEngine speechEngine = this.ttsEngine;
        if (speechEngine != null) {
            speechEngine.release();
            this.ttsEngine = null;
        }
    }

    private boolean canPlay(SoundAction.SoundActionType soundActionType) {
        // A phone call blocks every sound. In beep-only mode (audio routed to a car display, or
        // sounds disabled) only STOP can play, and only when the city enables stop sounds. Outside
        // that mode, navigation sounds need the navigation toggle and all other types pass.
        if (isInCall()) {
            return false;
        }
        if (isBeepOnlyMode()) {
            if (soundActionType == SoundAction.SoundActionType.STOP && CityFeatureToggles.isStopRelatedSoundsEnabled()) {
                return true;
            }
            return false;
        } else if (!soundActionType.isNavigationSound() || CityFeatureToggles.isNavigationSoundsEnabled()) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isVoiceReady() {
        return this.outputMode == OutputMode.VOICE && this.ttsEngine != null && this.ttsEngine.isInitialized();
    }

    private SpeechEngine createCalveriaTts() throws Throwable {
        // The engine is loaded by name through reflection, so any failure to find or build the
        // class surfaces as a Throwable that getOrCreateTts handles.
        return (SpeechEngine) Class.forName("com.calveria.tts.CalveriaTTSManager").getConstructor(Context.class, SoundPlaybackListener.class).newInstance(ViaAppContext.getApp(), this);
    }

    private SpeechEngine createGoogleTts() {
        return new TtsSpeechEngine(this, this, this.locale);
    }

    private void setCurrentSound(SoundAction.SoundActionType actionType, String text) {
        this.currentSound = new SoundAction(actionType, this.outputMode == OutputMode.VOICE, text);
    }

    private SpeechEngine getOrCreateTts() {
        SpeechEngine speechEngine;
        // Returns the engine already held, if any; the lock keeps two callers from building
        // engines at once, though the caller stores the result, not this method.
        synchronized (this) {
            speechEngine = this.ttsEngine;
            if (speechEngine == null) {
                try {
                    if (isTtsLanguageSupported()) {
                        speechEngine = createCalveriaTts();
                    } else {
                        speechEngine = createGoogleTts();
                    }
                } catch (Throwable exception) {
                    Logger.e(exception, "Could not create CalveriaTTSManager instance. Creating Google TTS instead and using English");
                    this.locale = new Locale("en");
                    this.resources = null;
                    speechEngine = createGoogleTts();
                }
            }
        }
        return speechEngine;
    }

    private double getDefaultVolumeLevel() {
        return ViaDriverApp.getConfigManager().getCityConfig().features.sounds.volume.defaultVolumeLevel;
    }

    private double getMinVolumeLevel() {
        return ViaDriverApp.getConfigManager().getCityConfig().features.sounds.volume.minVolumeLevel;
    }

    private int getCurrentVolumePercent() {
        // Integer percentage, truncated: volume 7 of 15 reports 46.
        return (this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100) / this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    private void initAudioManager() {
        // Forces output to the phone speaker with Bluetooth SCO off; if the service is missing,
        // these steps are skipped.
        this.audioManager = (AudioManager) ViaAppContext.getApp().getSystemService("audio");
        if (this.audioManager != null) {
            this.audioManager.stopBluetoothSco();
            this.audioManager.setBluetoothScoOn(false);
            this.audioManager.setSpeakerphoneOn(true);
        }
    }

    private void initTts() {
        if (SettingsStore.getInstance().isVoiceGuidanceEnabled()) {
            // Any failure while building or initializing the engine switches output to beeps and
            // is reported; if initialize is what throws, the engine stays assigned, but
            // isVoiceReady is false because the mode is BEEPS.
            try {
                this.ttsEngine = getOrCreateTts();
                this.outputMode = OutputMode.VOICE;
                this.ttsEngine.initialize();
                return;
            } catch (Throwable throwable) {
                Logger.e(throwable, "Couldn't initialize TTS manager, switching to beeps");
                this.outputMode = OutputMode.BEEPS;
                ViaAppContext.getApp().reportException(throwable);
                return;
            }
        }
        this.outputMode = OutputMode.BEEPS;
        if (this.ttsEngine != null) {
            this.ttsEngine.release();
            this.ttsEngine = null;
        }
    }

    private void initLocale() {
        if (shouldForceEnglish()) {
            this.locale = new Locale("en");
        } else {
            this.locale = LocaleHelper.currentLocale();
        }
        this.resources = null;
    }

    private boolean shouldForceEnglish() {
        return ViaDriverApp.getConfigManager().getCityConfig().features.sounds.voice.shouldForceEnglish;
    }

    private boolean isBeepOnlyMode() {
        return isExternalAudioRouted() || !SettingsStore.getInstance().isSoundEnabled();
    }

    private boolean isInCall() {
        return this.audioManager.getMode() == AudioManager.MODE_IN_CALL;
    }

    private boolean isExternalAudioRouted() {
        return WazeSdk.getInstance().isUsingCarPlay() || WazeSdk.getInstance().isUsingAndroidAuto();
    }

    @Override // via.driver.audio.focus.AudioFocusCallback
    public void onFocusLost(boolean canDuckOnly) {
        // A focus loss that permits ducking keeps playing; any other loss stops both the beep and
        // the speech.
        if (!canDuckOnly) {
            stopPlaying();
        }
    }

    @Override // via.driver.audio.focus.AudioFocusCallback
    public void onFocusGained() {
    }

    @Override // via.driver.audio.SoundPlaybackListener
    public void onPrepared() {
        Logger.d("onPrepared");
        playBeep();
    }

    @Override // via.driver.audio.tts.TtsSpeechEngine.InterruptListener
    public void onInterrupted(String text, String utteranceId) {
        Logger.d("onUtteranceInterrupted: text = %s", text);
        // The type is null because this callback comes from the speech engine and is logged as
        // voice.
        SoundAnalytics.logSoundEvent(SoundAnalytics.SoundEvent.INTERRUPTED, null, true, text, utteranceId, getCurrentVolumePercent());
    }

    /**
     * Built lazily for this.locale and cached until initLocale or the engine fallback clears it;
     * for example, a city that forces English gets English strings even on a Hebrew device.
     */
    public Resources getLocalizedResources() {
        if (this.resources == null) {
            Configuration currentConfiguration = ViaAppContext.getApp().getResources().getConfiguration();
            Configuration localizedConfiguration = new Configuration(currentConfiguration);
            localizedConfiguration.setLocale(this.locale);
            this.resources = ViaAppContext.getApp().createConfigurationContext(localizedConfiguration).getResources();
        }
        return this.resources;
    }

    @Override // via.driver.audio.SoundPlaybackListener
    public void onComplete() {
        Logger.d("onComplete");
        this.currentSound = null;
        this.soundQueue.abandonFocus();
    }

    @Override // via.driver.audio.SoundPlaybackListener
    public void onError() {
        Logger.d("onError");
        // A voiced sound that fails is retried once as a beep, with fallbackMode marking the
        // retry; a second error, like any beep error, clears the sound and gives up focus.
        if (this.currentSound != null && this.currentSound.isVoice() && !this.currentSound.isFallbackMode()) {
            this.currentSound.setFallbackMode(true);
            this.beepPlayer.play(this.currentSound);
            return;
        }
        this.currentSound = null;
        this.soundQueue.abandonFocus();
    }

    public boolean isVoiceAvailable() {
        // Checks the device locale rather than this.locale, so it can differ from
        // isTtsLanguageSupported when English is forced.
        return SettingsStore.getInstance().isVoiceGuidanceEnabled() && this.supportedLanguages.contains(LocaleHelper.currentLocale().getLanguage());
    }

    boolean isTtsLanguageSupported() {
        return SettingsStore.getInstance().isVoiceGuidanceEnabled() && this.supportedLanguages.contains(this.locale.getLanguage());
    }

    public void restartTts() {
        // Re-reads the voice-guidance setting: enabling it reuses any engine already held, and
        // disabling it releases the engine.
        initTts();
    }

    public void playSound(SoundAction.SoundActionType actionType) {
        playSoundWithText(actionType, "");
    }

    public void playSoundWithText(SoundAction.SoundActionType actionType, String text) {
        Logger.d("playSound:  soundActionType = %s, text = %s", actionType, text);
        // A rejected sound leaves currentSound untouched, so a sound already in progress keeps its
        // state; an accepted one replaces it before prepareSound runs.
        if (canPlay(actionType)) {
            setCurrentSound(actionType, text);
            prepareSound();
        }
    }
}
