package via.driver.ui.lifecycle;

/**
 * Lifecycle hooks forwarded to a screen, plus a canClose query.
 */
public interface ScreenCallbacks {

    void onResume2();

    void onPause();

    void onStop();

    void onDestroyView2();

    boolean canClose();

    void onDestroy2();

}
