/*
 * Turns demand points into heatmap layer state, published as LiveData with an add, update or
 * remove action plus layer options. Demand arrives from onDemandPoints, either called directly or
 * from a poll every three minutes that runs only while the flex supplier is active. Each point
 * becomes a weighted location, and refreshLayer then either adds a layer under a new random id,
 * updates the current one while keeping its id and label flag, or removes it. The stored zoom sets
 * the point count, and the largest weight sets how many gradient stops are used. State changes go
 * out through postValue, which applies later on the main thread, so a getValue call made right
 * after still sees the previous state.
 */
package via.driver.map.viewmodel;

import android.graphics.Color;
import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelvevan.mapprovider.data.ViaHeatmapOptions;
import com.pelvevan.mapprovider.data.ViaHeatmapGradient;
import com.pelvevan.mapprovider.data.ViaWeightedLatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import via.driver.general.ViaDriverApp;
import via.driver.i.change.ChangeAction;
import via.driver.model.BaseModel;
import via.driver.model.flex.RideSupplier;
import via.driver.model.heatmap.DemandPoint;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.network.response.heatmap.GetDemandResponse;
import via.driver.network.via.GetDemandRequestBody;

public class HeatmapViewModel extends BaseViewModel {

    /**
     * Equal to 180000 ms, measured from the moment each request is sent.
     */
    private static final long DEMAND_REFRESH_DELAY_MS = TimeUnit.MINUTES.toMillis(3);

    /**
     * Ten colours running from yellow to red as the green part drops from 255 to 25. They pair by
     * index with HEATMAP_INTENSITIES, and buildGradient copies a prefix of both, so the two arrays
     * must stay the same length.
     */
    private static final int[] HEATMAP_COLORS = {
            Color.rgb(255, 255, 0),
            Color.rgb(255, 229, 0),
            Color.rgb(255, 204, 0),
            Color.rgb(255, 178, 0),
            Color.rgb(255, 153, 0),
            Color.rgb(255, 127, 0),
            Color.rgb(255, 102, 0),
            Color.rgb(255, 76, 0),
            Color.rgb(255, 51, 0),
            Color.rgb(255, 25, 0)
    };

    /**
     * Gradient fractions from 0.55 to 1.0 in steps of 0.05.
     */
    private static final float[] HEATMAP_INTENSITIES = {
            0.55f,
            0.6f,
            0.65f,
            0.7f,
            0.75f,
            0.8f,
            0.85f,
            0.9f,
            0.95f,
            1f
    };

    private final MutableLiveData<HeatmapState> state;
    private final DemandPoller poller;
    /**
     * Starts at 0, which gives the lowest point count until setZoom is called.
     */
    private float zoomLevel;

    /**
     * A non-null handler means polling is active, which makes start and stop safe to repeat.
     */
    private class DemandPoller {

        private Handler handler;
        private final Runnable pollTask;

        private DemandPoller() {
            pollTask = this::poll;
        }

        /**
         * The next poll is scheduled whatever the request's outcome. Errors are ignored, so the
         * last published layer stays in place.
         */
        private void poll() {
            ViaDriverApp.getNetworkManager().via().getDemandRequest(new GetDemandRequestBody(), new ViaCallback<GetDemandResponse>() {
                @Override
                public void onSuccess(GetDemandResponse result) {
                    onDemandResponse(result);
                }

                @Override
                public void onError(BaseError error) {

                }
            });
            handler.postDelayed(pollTask, DEMAND_REFRESH_DELAY_MS);
        }

        private void onDemandResponse(GetDemandResponse result) {
            HeatmapViewModel.this.onDemandPoints(result.getDemandData());
        }

        /**
         * FLEX starts polling and VIA stops it; any other value changes nothing. A null supplier
         * throws in the enum switch.
         */
        private void applySupplier(RideSupplier supplier) {
            switch (supplier) {
                case FLEX:
                    start();
                    break;
                case VIA:
                    stop();
                    break;
            }
        }

        void start() {
            if (handler == null) {
                // The no-argument Handler binds to the calling thread's Looper, so start must be
                // called from a thread that has one.
                handler = new Handler();
                // The first poll runs right away; later polls reschedule themselves.
                handler.post(pollTask);
            }
        }

        void stop() {
            if (handler != null) {
                // Drops pending polls, but a request already in flight still delivers its response
                // through onDemandPoints.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
    }

    public HeatmapViewModel() {
        state = new MutableLiveData<>();
        poller = new DemandPoller();
    }

    public LiveData<HeatmapState> getState() {
        return state;
    }

    public boolean hasActiveLayer() {
        // A REMOVE state means nothing is shown, even though the state is non-null.
        return state.getValue() != null && state.getValue().action != ChangeAction.REMOVE;
    }

    public void updateWithLabels() {
        if (hasActiveLayer()) {
            // Re-posts the same id and data with labels on; the gradient and point count are
            // rebuilt for the current zoom.
            setLayer(ChangeAction.UPDATE, state.getValue().layerData.getId(), state.getValue().layerData.getWeightedData(), true);
        }
    }

    public void updateWithoutLabels() {
        if (hasActiveLayer()) {
            setLayer(ChangeAction.UPDATE, state.getValue().layerData.getId(), state.getValue().layerData.getWeightedData(), false);
        }
    }

    /**
     * Sends the current value to observers again. setValue must be called on the main thread.
     */
    public void republish() {
        if (state.getValue() != null) {
            state.setValue(state.getValue());
        }
    }

    public void onDemandPoints(List<DemandPoint> demand) {
        List<ViaWeightedLatLng> data = new ArrayList<>();
        // A null list is treated as empty, which removes the layer.
        if (demand != null) {
            for (DemandPoint point : demand) {
                // The weight is cut to a whole number before conversion, so any fractional part is
                // lost; for example, 2.7 becomes 2.0.
                data.add(new ViaWeightedLatLng(point.getLocality().getLatLng(), Double.valueOf(point.getWeight().intValue())));
            }
        }
        refreshLayer(data);
    }

    /**
     * The stored data is kept even in a REMOVE state, so refresh can add the layer back once the
     * conditions allow it.
     */
    public void refresh() {
        if (state.getValue() != null) {
            refreshLayer(state.getValue().layerData.getWeightedData());
        }
    }

    public void onSupplierChanged(RideSupplier supplier) {
        // VIA also drops the visible layer.
        if (supplier == RideSupplier.VIA) {
            removeLayer();
        }
        poller.applySupplier(supplier);
    }

    public void startPolling() {
        poller.start();
    }

    public void stopPolling() {
        poller.stop();
    }

    public void setZoom(float zoom) {
        // The point count depends on zoom, so an existing layer is rebuilt.
        zoomLevel = zoom;
        if (state.getValue() != null) {
            refreshLayer(state.getValue().layerData.getWeightedData());
        }
    }

    private void refreshLayer(List<ViaWeightedLatLng> data) {
        // With no data, while the route has live tasks, or outside the flex supplier, any shown layer is removed.
        final boolean shouldShowHeatmap = !data.isEmpty()
                && !ViaDriverApp.getOfflineStore().hasLiveTasksFor(false)
                && ViaDriverApp.getRouteManager().isFlexSupplier();

        if (!shouldShowHeatmap) {
            removeLayer();
            return;
        }

        // With no state, or after a removal, a fresh layer is added under a new id instead of
        // updating the old one.
        if (state.getValue() == null || state.getValue().action == ChangeAction.REMOVE) {
            addHeatmap(data);
            return;
        }

        // The layer's id and label setting are kept; only the data, gradient and point count
        // change.
        updateLayer(data, state.getValue().getLayerData().getId(), state.getValue().getLayerData().isShowLabels());
    }

    /**
     * Uses the largest weight, clamped to between 1 and 10, as the number of gradient stops. For
     * weights 2, 7 and 4 this gives 7 stops, covering the first seven colours with fractions 0.55
     * to 0.85. Empty data gives 1 stop, and a weight of 12 clamps to 10 and ends the loop early.
     */
    private ViaHeatmapGradient buildGradient(List<ViaWeightedLatLng> data) {
        int maxOpacity = 1;
        for (ViaWeightedLatLng item : data) {
            if (item.getWeight() > maxOpacity) {
                maxOpacity = Math.min(item.getWeight().intValue(), HEATMAP_COLORS.length);
                if (maxOpacity == HEATMAP_COLORS.length) {
                    break;
                }
            }
        }
        int[] colors = new int[maxOpacity];
        System.arraycopy(HEATMAP_COLORS, 0, colors, 0, maxOpacity);

        float[] fractions = new float[maxOpacity];
        System.arraycopy(HEATMAP_INTENSITIES, 0, fractions, 0, maxOpacity);

        return new ViaHeatmapGradient(colors, fractions);
    }

    private int pointCountForZoom() {
        // Higher zoom gives more points; for example, zoom 12.5 gives 30 and anything below 11
        // gives 10.
        if (zoomLevel >= 14.0f) {
            return 50;
        }
        if (zoomLevel >= 13.0f) {
            return 40;
        }
        if (zoomLevel >= 12.0f) {
            return 30;
        }
        if (zoomLevel >= 11.0f) {
            return 20;
        }
        return 10;
    }

    private void addHeatmap(List<ViaWeightedLatLng> data) {
        // Each added layer gets a fresh random id; later updates and removals reuse it.
        setLayer(ChangeAction.ADD, UUID.randomUUID().toString(), data, true);
    }

    private void setLayer(ChangeAction action, String id, List<ViaWeightedLatLng> data, boolean showLabels) {
        state.postValue(new HeatmapState(action, new ViaHeatmapOptions(
                id,
                data,
                buildGradient(data),
                ViaDriverApp.getConfigManager().getCityConfig().features.map.style.heatmaps.opacity,
                pointCountForZoom(),
                showLabels)));
    }

    private void removeLayer() {
        // The guard stops repeated REMOVE states from being posted. The removal state keeps the
        // layer's id and data, so refresh and setZoom can add it back.
        if (state.getValue() != null && state.getValue().action != ChangeAction.REMOVE) {
            state.postValue(new HeatmapState(ChangeAction.REMOVE, new ViaHeatmapOptions(state.getValue().layerData.getId(), state.getValue().layerData.getWeightedData())));
        }
    }

    private void updateLayer(List<ViaWeightedLatLng> data, String id, boolean showLabels) {
        setLayer(ChangeAction.UPDATE, id, data, showLabels);
    }

    public class HeatmapState extends BaseModel {

        private final ViaHeatmapOptions layerData;
        private final ChangeAction action;

        HeatmapState(ChangeAction action, ViaHeatmapOptions layerData) {
            this.layerData = layerData;
            this.action = action;
        }

        public ViaHeatmapOptions getLayerData() {
            return layerData;
        }

        public ChangeAction getAction() {
            return action;
        }
    }
}
