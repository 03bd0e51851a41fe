/*
 * Declares dialog outcome hooks: cancel, dismiss, and a tagged string result.
 */
package via.driver.ui.navigation;

public interface DialogCallbacks {

    void onCancel();

    void onResult(String tag, String param);

    void onDismiss();
}
