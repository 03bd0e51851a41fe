/*
 * Requests and abandons transient, duckable audio focus for spoken navigation guidance, and
 * forwards the system's focus changes to an AudioFocusCallback. The helper registers itself as the
 * listener both in the request and in the abandon call, so the same instance has to be used for
 * both. After release drops the manager and the callback, focus changes are ignored and requests
 * return false.
 */
package via.driver.audio.focus;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import logging.core.Logger;

public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    private AudioManager audioManager;
    private AudioFocusCallback callback;

    public AudioFocusHelper(AudioFocusCallback callback, AudioManager audioManager) {
        this.audioManager = audioManager;
        this.callback = callback;
    }

    /**
     * Returns false without calling the system when release has already cleared the manager.
     */
    public boolean abandonFocus() {
        return audioManager != null && audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void release() {
        audioManager = null;
        callback = null;
    }

    /**
     * Returns true only when focus is granted at once. Any thrown exception, including the one
     * from a manager that release has cleared, is logged and yields false.
     */
    public boolean requestFocus() {
        boolean res = false;

        try {
            // Android O and later take a request object that carries speech guidance attributes.
            // Older versions use the stream-based call on the music stream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build();
                AudioFocusRequest focusRequest =
                        new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                                .setOnAudioFocusChangeListener(this)
                                .setAudioAttributes(playbackAttributes)
                                .build();
                res = audioManager.requestAudioFocus(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            } else {
                res = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            }
        } catch (Exception e) {
            Logger.e("requestAudioFocus error::  %s", e.getMessage());
            return false;
        }

        return res;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus events that arrive after release are dropped.
        if (callback == null) {
            return;
        }

        Logger.d("AudioFocus changed to = %s", focusChange);
        switch (focusChange) {
            // Permanent and transient losses are not told apart; both report canDuck as false.
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                Logger.d("onAudioFocusLoss");
                callback.onFocusLost(false);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                Logger.d("onAudioFocusLoss - canDuck");
                callback.onFocusLost(true);
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                Logger.d("onAudioFocusGained");
                callback.onFocusGained();
            default:
                break;
        }
    }
}
