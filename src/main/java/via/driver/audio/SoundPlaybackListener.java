/*
 * Callbacks by which a player reports that a sound was prepared, completed or failed.
 */
package via.driver.audio;

public interface SoundPlaybackListener {
    void onPrepared();

    void onComplete();

    void onError();
}
