/*
 * Declares the lifecycle hooks a screen receives, plus a close query.
 */
package via.driver.ui.lifecycle;

public interface ScreenCallbacks {

    void onResume();

    void onPause();

    void onStop();

    void onDestroyView();

    boolean canClose();

    void onDestroy();

}
