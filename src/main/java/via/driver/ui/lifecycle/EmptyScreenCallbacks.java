/*
 * Implements every ScreenCallbacks lifecycle hook as an empty method, and answers canClose with
 * false, so the screen never reports that it can close.
 */
package via.driver.ui.lifecycle;

public class EmptyScreenCallbacks implements ScreenCallbacks {

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public boolean canClose() {
        return false;
    }

    @Override
    public void onDestroy() {

    }

}
