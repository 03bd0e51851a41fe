/*
 * Receives error messages, split into recoverable and fatal, and into direct or background
 * failures.
 */
package app.prompter;

public interface ErrorCallback {

    void onError(String error);

    void onFatalError(String error);

    void onBackgroundError(String error);

    void onBackgroundFatalError(String error);
}
