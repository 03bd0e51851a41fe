/*
 * Receives start, finish and error notifications for one spoken prompt.
 */
package app.prompter;

public interface PlaybackCallback {

    void onError(String error);

    void onPlayStarted();

    void onPlayFinished();

}
