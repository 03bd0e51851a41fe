/*
 * Receives audio focus changes; canDuck says whether lowering volume is enough.
 */
package via.driver.audio.focus;

public interface AudioFocusCallback {

    void onFocusLost(boolean canDuck);

    void onFocusGained();
}
