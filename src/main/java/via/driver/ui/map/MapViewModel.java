package via.driver.ui.map;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pelvevan.mapprovider.data.GeoPoint;
import via.driver.analytics.event.MapDataRefreshed;
import via.driver.analytics.event.MapLoad;
import via.driver.general.config.CityFeatureToggles;
import via.driver.map.viewmodel.MapConfigViewModel;
import via.driver.model.route.StopPoint;
import via.driver.location.AnalyticsTracker;
import via.driver.device.SingleLiveEvent;

/**
 * Holds map events and state in a ViewModel so they survive configuration changes of the screen.
 */
public class MapViewModel extends ViewModel {
    /**
     * Event fired when a refresh is requested.
     */
    private SingleLiveEvent<Void> refreshEvent = new SingleLiveEvent<>();

    /**
     * Event fired when the map is loaded.
     */
    private SingleLiveEvent<Boolean> mapLoadedEvent = new SingleLiveEvent<>();

    /**
     * Event carrying the geo point of the last map event.
     */
    private SingleLiveEvent<GeoPoint> mapEvent = new SingleLiveEvent<>();

    /**
     * Publishes the current mode.
     */

    private MutableLiveData<MapConfigViewModel.ConfigVisibilityData> modeLiveData = new MutableLiveData<>();

    /**
     * Currently selected stop point.
     */
    private StopPoint selectedStop;

    public StopPoint getSelectedStop() {
        return selectedStop;
    }

    public SingleLiveEvent<GeoPoint> getMapEvent() {
        return mapEvent;
    }

    public SingleLiveEvent<Boolean> getMapLoadedEvent() {
        return mapLoadedEvent;
    }

    /**
     * Typed as LiveData, unlike the event getters, so outside callers change the mode only through
     * setMode.
     */
    public LiveData<MapConfigViewModel.ConfigVisibilityData> getModeLiveData() {
        return modeLiveData;
    }

    public SingleLiveEvent<Void> getRefreshEvent() {
        return refreshEvent;
    }

    /**
     * Reports that the map data was refreshed.
     */
    public void postDataRefreshed() {
        // Only tracks analytics; unlike loadMap, no event is published to observers.
        AnalyticsTracker.getInstance().track(new MapDataRefreshed());
    }

    /**
     * Posts the map event to the clients.
     *
     * @param geoPoint Geo point involved in the map event
     */
    public void publishMapEvent(GeoPoint geoPoint) {
        mapEvent.postValue(geoPoint);
    }

    /**
     * Reports the map load and publishes the map loaded event.
     */
    public void loadMap() {
        // The analytics event records the maps provider selected at this moment, and is tracked
        // before the loaded event fires.
        AnalyticsTracker.getInstance().track(new MapLoad(CityFeatureToggles.getSelectedMapsProvider()));
        mapLoadedEvent.postValue(true);
    }

    /**
     * Sets the new mode.
     *
     * @param mode New mode
     */
    public void setMode(MapConfigViewModel.ConfigVisibilityData mode) {
        modeLiveData.postValue(mode);
    }

    /**
     * Fires a refresh event.
     */
    public void requestRefresh() {
        // Carries no payload; observers only learn that a refresh was requested.
        refreshEvent.call();
    }

    public void setSelectedStop(StopPoint selectedStop) {
        // Plain field, not observable: changes reach no one until getSelectedStop is read.
        this.selectedStop = selectedStop;
    }
}
