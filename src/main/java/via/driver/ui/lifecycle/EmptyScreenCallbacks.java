package via.driver.ui.lifecycle;

/**
 * Every hook does nothing, and canClose always answers false.
 */
public class EmptyScreenCallbacks implements ScreenCallbacks {

    @Override
    public void onResume2() {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroyView2() {

    }

    @Override
    public boolean canClose() {
        return false;
    }

    @Override
    public void onDestroy2() {

    }

}
