/*
 * Contract for a text-to-speech backend; speak returns an utterance identifier.
 */
package via.driver.audio.tts;

import via.driver.audio.SoundAction;

public interface SpeechEngine {
    void initialize();
    boolean isInitialized();
    void release();
    String speak(SoundAction action);
    void stopSpeaking();
}
