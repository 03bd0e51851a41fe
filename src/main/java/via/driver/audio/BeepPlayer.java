/*
 * Plays one short sound resource at a time through a lazily created MediaPlayer and reports each
 * stage to a SoundPlaybackListener. play loads the sound and prepares it asynchronously, and
 * onPrepared tells the listener; SoundManager answers by calling scheduleStart, which starts
 * playback 300 ms later. Completion clears the current sound and notifies the listener after
 * another 300 ms, while an error clears it and notifies at once. The player is reused across
 * sounds until release.
 */
package via.driver.audio;

import android.media.MediaPlayer;
import android.os.Handler;

import java.io.IOException;

import logging.core.Logger;

import via.driver.location.ResourceUtils;
import via.driver.general.ViaAppContext;

public class BeepPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private SoundAction currentSound;
    private SoundPlaybackListener listener;
    private MediaPlayer player = null;

    BeepPlayer(SoundPlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Creates the player only once and registers this object for its callbacks; later calls stop
     * any playback and reset the player so a new data source can be set.
     */
    private void preparePlayer() {
        if (this.player == null) {
            MediaPlayer mediaPlayer = new MediaPlayer();
            this.player = mediaPlayer;
            mediaPlayer.setOnPreparedListener(this);
            this.player.setOnCompletionListener(this);
            this.player.setOnErrorListener(this);
            this.player.setAudioStreamType(3);
            return;
        }
        if (this.player.isPlaying()) {
            this.player.stop();
        }
        this.player.reset();
    }

    private void notifyComplete() {
        this.listener.onComplete();
    }

    private void startPlayback() {
        MediaPlayer mediaPlayer = this.player;
        // Skips the start if the player was released or is already playing.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            Logger.d("Playing beep");
            this.player.start();
        }
    }

    private void prepareAndPlay(SoundAction sound) {
        try {
            // While the current sound disallows interruption, a new sound is dropped. currentSound
            // is cleared on completion, error or stop.
            if (this.currentSound == null || this.currentSound.getActionType().isInterruptionAllowed) {
                preparePlayer();
                this.currentSound = sound;
                Logger.d("prepareToPlay %s", sound.getActionType());
                this.player.setDataSource(ViaAppContext.getApp(), ResourceUtils.getRawUri(sound.getActionType().soundRawId));
                this.player.prepareAsync();
            }
        } catch (IOException e) {
            Logger.e(e, "Cannot play sound %s", sound.getActionType().toString());
        }
    }

    public void release() {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            this.player = null;
        }
    }

    public void play(SoundAction sound) {
        prepareAndPlay(sound);
    }

    /**
     * Handler() binds to the calling thread's looper, so this must run on a thread that has one;
     * the posted runnable starts playback 300 ms later.
     */
    public void scheduleStart() {
        new Handler().postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                BeepPlayer.this.startPlayback();
            }
        }, 300L);
    }

    public void stop() {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            Logger.d("stopPlaying");
            this.player.stop();
            // currentSound is cleared only if something was actually playing.
            this.currentSound = null;
        }
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.currentSound = null;
        new Handler().postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                BeepPlayer.this.notifyComplete();
            }
        }, 300L);
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.w("OnError: what %s , extra= %s", Integer.valueOf(what), Integer.valueOf(extra));
        this.currentSound = null;
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        this.listener.onError();
        return true;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.listener.onPrepared();
    }
}
