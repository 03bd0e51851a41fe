/*
 * Runs the route's distance-to-current-stop calculation on a background thread, then calls the
 * callback on the main thread. A null route skips the calculation but the callback still fires, so
 * the callback itself must not be null.
 */
package via.driver.service;

import android.os.AsyncTask;

import via.driver.network.response.RouteResponse;

public class RouteDistanceTask extends AsyncTask<Void, Void, Void> {

    public interface RouteCalculationCallback {
        void onFinished();
    }

    private final RouteResponse route;
    private final RouteCalculationCallback callback;

    public RouteDistanceTask(RouteResponse route, RouteCalculationCallback callback) {
        this.route = route;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (route != null) {
            route.calculateDistanceToCurrentStopPoint();
        }
        return null;
    }


    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        callback.onFinished();
    }
}
