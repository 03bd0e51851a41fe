/*
 * Keeps two driver-location markers for the map and publishes their changes through LiveData. One
 * is a snapped marker, always present; the other is an original marker with a red circle that
 * exists only in debug mode. updateLocation sets up or moves both markers: it either jumps them to
 * the new position or hands off to animateMarker, which posts per-frame runnables on one handler
 * per marker type. Every change goes through emit, which publishes nothing while paused, and
 * refresh re-sends the last values. The marker objects are changed in place, so published values
 * share the live marker and circle instances.
 */
package via.driver.map.viewmodel;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.UUID;

import com.pelvevan.mapprovider.data.ViaCircleOptions;
import com.pelvevan.mapprovider.data.GeoPoint;
import com.pelvevan.mapprovider.data.MapMarker;
import com.pelvevan.mapprovider.data.MapPosition;
import via.driver.general.ViaDriverApp;
import via.driver.i.change.ArrowChange;
import via.driver.i.change.ChangeAction;
import via.driver.prefs.FeatureConfig;
import via.driver.location.ResourceUtils;
import via.driver.navigation.RouteUtils;
import via.viavan.driver.R;
import timber.log.Timber;

public class LocationViewModel extends BaseViewModel {
    /**
     * Created only by updateLocation in debug mode, so it stays null until then; emitOriginal and
     * ORIGINAL animations depend on it.
     */
    private MapMarker originalMarker;
    /**
     * Created once with a random id and reused for the life of the view model; every snapped
     * publication carries this same instance.
     */
    private MapMarker snappedMarker;
    /**
     * Holds the last frame runnable posted by animateMarker for either marker type; it is only
     * checked for null, to tell whether any handler may hold frames.
     */
    private Runnable pendingAnimation;
    /**
     * One handler per marker type, so cancelling one marker's animation leaves the other's frames
     * queued; the no-argument Handler binds to the looper of the thread that constructs the view
     * model.
     */
    private Handler snappedHandler = new Handler();
    private Handler originalHandler = new Handler();
    private MutableLiveData<ArrowChange> snappedUpdates = new MutableLiveData<>();
    private MutableLiveData<LocationData> originalUpdates = new MutableLiveData<>();
    private ViaCircleOptions originalCircle;
    /**
     * While true, emit drops every change even though the markers keep being updated in place;
     * refresh can re-send the last published values afterwards.
     */
    private boolean paused;

    public LocationViewModel() {
        this.snappedMarker = new MapMarker(generateId());
    }

    /**
     * Moves the chosen marker to toPosition and toRotation over one location update interval,
     * emitting an UPDATE on each frame, or jumps there at once when the target is over 200 m away.
     * Frames already queued on that marker's handler are dropped first, so a new update restarts
     * from the marker's current position, which may be mid-animation.
     */
    private void animateMarker(final MarkerType markerType, final GeoPoint toPosition, final float toRotation) {
        // animates the marker's position and bearing towards the target
        MapMarker marker = null;
        Handler handler = null;

        switch (markerType) {
            case ORIGINAL:
                marker = originalMarker;
                handler = originalHandler;
                break;
            case SNAPPED:
                marker = snappedMarker;
                handler = snappedHandler;
                break;
        }

        final Handler animationHandler = (handler == null) ? new Handler() : handler;

        final long start = SystemClock.uptimeMillis();

        // Negative bearings are shifted up by 360 so the start can be compared with toRotation,
        // which callers pass already normalised the same way.
        float startRotation = (marker.getRotation() < 0) ? marker.getRotation() + 360 : marker.getRotation();
        // signed shortest rotation from the start bearing to toRotation
        float shortestDiff = 180 - Math.abs(Math.abs(startRotation - toRotation) - 180);
        float absDiffCW = toRotation - startRotation;
        absDiffCW = (absDiffCW < 0) ? (absDiffCW + 360) : absDiffCW;

        // A clockwise gap over 180 degrees means the short way is counter-clockwise, so the sign
        // flips. Example: start 350 and target 10 give shortestDiff 20 and absDiffCW 20, so diff
        // is +20 and the bearing runs from 350 to 370; start 10 and target 350 give absDiffCW 340,
        // so diff is -20 and it runs from 10 to -10.
        float diff = (absDiffCW > 180) ? -shortestDiff : shortestDiff;

        final float getRotation = diff;
        final float getStartRotation = startRotation;

        final GeoPoint startPosition = marker.getPosition();

        final MapMarker markerObj = marker;

        final Interpolator interpolator = new LinearInterpolator();

        // Frames already posted on this handler are removed before the new animation starts.
        cancelAnimation(animationHandler);

        // Targets more than 200 m away are never animated; the marker jumps there and a single
        // UPDATE is emitted. The cancel above still applies, so an older animation cannot pull the
        // marker back.
        if (RouteUtils.distanceInMeters(marker.getPosition(), toPosition) > 200) {
            markerObj.setRotation(toRotation);
            markerObj.setPosition(toPosition);
            emit(markerType, ChangeAction.UPDATE);
            return;
        }

        animationHandler.post(pendingAnimation = new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // Progress is the share of one update interval that has passed. The interpolator
                // is linear, so v equals t; with a 1000 ms interval, the frame at 500 ms puts the
                // marker halfway.
                float t = elapsed / (float) RouteUtils.getUpdateIntervalMillis();
                float v = interpolator.getInterpolation(t);
                if (v < 1.0) {
                    // Latitude and longitude are blended separately, as a straight line between
                    // the start and target coordinates.
                    GeoPoint interPosition = new GeoPoint((v * toPosition.getLatitude()) + ((1 - v) * startPosition.getLatitude()), (v * toPosition.getLongitude()) + ((1 - v) * startPosition.getLongitude()));
                    float interRotation = getStartRotation + (v * getRotation);

                    markerObj.setRotation(interRotation);
                    markerObj.setPosition(interPosition);

                    emit(markerType, ChangeAction.UPDATE);

                    // Reposts itself about every 16 ms, roughly 60 frames per second, until the
                    // interval has elapsed.
                    animationHandler.postDelayed(this, 16);
                } else {
                    // The last step sets the exact target, because the final interpolated frame
                    // usually stops short of v = 1.
                    markerObj.setRotation(toRotation);
                    markerObj.setPosition(toPosition);
                    emit(markerType, ChangeAction.UPDATE);
                }
            }
        });
    }

    private String generateId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Single gate for publishing. While paused, the marker state still changes but no LiveData
     * value is set, so snappedUpdates can stay null across several updateLocation calls.
     */
    private void emit(MarkerType markerType, ChangeAction action) {
        if (!paused) {
            switch (markerType) {
                case ORIGINAL:
                    emitOriginal(action);
                    break;
                case SNAPPED:
                    emitSnapped(action);
                    break;
            }
        }
    }

    private void emitOriginal(ChangeAction action) {
        // Recentres the circle on the marker's current position so it follows every animation
        // frame; originalCircle and originalMarker must both exist, and updateLocation creates
        // them together.
        originalCircle.setCenter(originalMarker.getPosition());
        originalUpdates.setValue(new LocationData(originalMarker, originalCircle, action));
    }

    private void emitSnapped(ChangeAction action) {
        // A fresh one-element list is built each time, but it always holds the same snappedMarker
        // instance.
        ArrayList<MapMarker> arrows = new ArrayList<>();
        arrows.add(snappedMarker);
        snappedUpdates.setValue(new ArrowChange(arrows, action));
    }

    /**
     * Clears every callback and message on the given handler, not only pendingAnimation; it does
     * nothing until some animation has been posted.
     */
    private void cancelAnimation(Handler handler) {
        if (pendingAnimation != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returns null until the first updateLocation has given the snapped marker a position.
     */
    public MapPosition getSnappedPosition() {
        MapPosition mapPosition = null;
        if (snappedMarker.getPosition() != null) {
            mapPosition = new MapPosition(snappedMarker.getPosition(), snappedMarker.getRotation());
        }
        return mapPosition;
    }

    /**
     * Picks blue or flex drawables when an alert may be shown or accuracy is low, depending on
     * whether the route manager reports a flex supplier, and gray drawables otherwise. Within each
     * group, a mocked location gets the low-accuracy indicator, and a real one gets the 2D arrow
     * in navigation mode or the 3D arrow outside it. updateLocation and updateIcons pass their
     * isLowAccuracy argument as mayShowAlert.
     */
    public @DrawableRes
    int getLocationIcon(boolean isNavigationMode, boolean mayShowAlert) {
        int res;
        boolean lowAccuracy = ViaDriverApp.getSessionManager().hasLowGpsAccuracy();
        boolean mockedLocation = ViaDriverApp.getSessionManager().isMockedLocation();
        if (mayShowAlert || lowAccuracy) {
            if (!ViaDriverApp.getRouteManager().isFlexSupplier()) {
                res = R.drawable.blue_location_indicator_low_accuracy;
                if (!mockedLocation) {
                    // if location is real need to replace arrow
                    res = isNavigationMode ? R.drawable.on_map_nav_arrow_2_d_blue : R.drawable.on_map_nav_arrow_3_d_blue;
                }
            } else {
                res = R.drawable.flex_location_indicator_low_accuracy;
                if (!mockedLocation) {
                    // if location is real need to replace arrow
                    res = isNavigationMode ? R.drawable.on_map_nav_arrow_2_d_flex : R.drawable.on_map_nav_arrow_3_d_flex;
                }
            }

        } else {
            res = R.drawable.gray_location_indicator_low_accuracy;
            if (!mockedLocation) {
                // if location is real need to replace arrow
                res = isNavigationMode ? R.drawable.on_map_nav_arrow_2_d_out_of : R.drawable.on_map_nav_arrow_3_d_out_of;
            }
        }
        return res;
    }

    /**
     * Selects which marker, handler and LiveData a change applies to.
     */
    enum MarkerType {
        ORIGINAL, SNAPPED
    }

    public LiveData<LocationData> getOriginalUpdates() {
        return originalUpdates;
    }

    public LiveData<ArrowChange> getSnappedUpdates() {
        return snappedUpdates;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Drops queued frames on both handlers so no runnable keeps changing the markers or
        // LiveData after the view model is cleared.
        if (pendingAnimation != null) {
            cancelAnimation(originalHandler);
            cancelAnimation(snappedHandler);
        }
    }

    /**
     * Setting the current value again makes LiveData dispatch it to observers once more; a value
     * never published stays null and is skipped.
     */
    public void refresh() {
        if (snappedUpdates.getValue() != null) {
            snappedUpdates.setValue(snappedUpdates.getValue());
        }
        if (originalUpdates.getValue() != null) {
            originalUpdates.setValue(originalUpdates.getValue());
        }
    }

    /**
     * Snapshot of one original-marker publication. Marker and circle are the live shared objects,
     * so their fields can change after publication while status stays fixed.
     */
    public class LocationData {
        private final MapMarker marker;
        private final ViaCircleOptions circle;
        private final ChangeAction status;

        LocationData(MapMarker marker, ViaCircleOptions circle, ChangeAction status) {
            this.marker = marker;
            this.circle = circle;
            this.status = status;
        }

        public ViaCircleOptions getCircle() {
            return circle;
        }

        public MapMarker getMarker() {
            return marker;
        }

        public ChangeAction getStatus() {
            return status;
        }

        @NonNull
        @Override
        public String toString() {
            return "OriginalLocationData{" +
                    "position=" + circle.getCenter() +
                    ", mStatus=" + status +
                    '}';
        }
    }

    /**
     * The snapped marker is created on the first call and then moved, with or without animation.
     * The original marker and its circle are added, moved or removed depending on debug mode. A
     * null snapped location is logged and skips both markers.
     */
    public void updateLocation(@Nullable MapPosition snappedLocation, @NonNull final MapPosition originalLocation,
                               boolean isNavigation, boolean isLowAccuracy, float bearing) {
        if (snappedLocation == null) {
            Timber.e("markerPointerPosition is null");
            return;
        }

        // Set only by the snapped-marker comparison, so neither marker animates on the first call,
        // and the original marker animates exactly when the snapped one does.
        boolean isAnimated = false;

        int arrowIconRid = getLocationIcon(isNavigation, isLowAccuracy);

        if (snappedUpdates.getValue() == null) {
            // first time adding snap location
            snappedMarker.setPosition(snappedLocation);
            snappedMarker.setClickable(true);
            snappedMarker.setRefFrame(MapMarker.MarkerRefFrame.MAP);
            snappedMarker.setLayerId("via_layer_9");
            snappedMarker.setIconName("VAN_MARKER");
            snappedMarker.setIconResId(arrowIconRid);
            snappedMarker.setAnchor(MapMarker.MarkerAnchor.CENTER);
            // The first bearing is used as given; only later updates shift negative bearings by
            // 360.
            snappedMarker.setRotation(snappedLocation.getBearing());
            snappedMarker.setScale(9f);
            // While paused, this ADD is dropped and snappedUpdates stays null, so the next call
            // runs this setup branch again.
            emit(MarkerType.SNAPPED, ChangeAction.ADD);
        } else {

            // The published list holds snappedMarker itself, so this is the marker's current
            // position, which may be part-way through an animation.
            GeoPoint snappedLocationLatlng = snappedUpdates.getValue().getArrows().get(0).getPosition();

            // Animate only when the jump is shorter than the city's configured threshold in
            // meters; animateMarker still jumps outright for anything over 200 m.
            isAnimated = ViaDriverApp.getConfigManager().getCityConfig().features.map.gpsSettings.animatedLocationUpdateThreshold >
                    RouteUtils.distanceInMeters(snappedLocationLatlng, snappedLocation);

            float rotation = (snappedLocation.getBearing() < 0) ? snappedLocation.getBearing() + 360 : snappedLocation.getBearing();
            if (snappedMarker.getIconResId() != arrowIconRid) {
                // set icon only if need to be changed
                snappedMarker.setIconResId(arrowIconRid);
            }

            if (isAnimated) {
                animateMarker(MarkerType.SNAPPED, snappedLocation, rotation);
            } else {
                snappedMarker.setPosition(snappedLocation);
                snappedMarker.setRotation(rotation);
                emit(MarkerType.SNAPPED, ChangeAction.UPDATE);
            }
        }

        float rotation = originalLocation.getBearing();

        if (FeatureConfig.getInstance().isDebugMode()) {
            // A fresh marker and circle, each with a new id, are created when nothing was
            // published yet or the last published status was REMOVE, so turning debug mode back on
            // re-adds them.
            if (originalUpdates.getValue() == null || originalUpdates.getValue().getStatus() == ChangeAction.REMOVE) {
                originalCircle = new ViaCircleOptions(generateId());
                originalCircle.setRadius(3);
                originalCircle.setCenter(originalLocation);
                // Ties the circle to the snapped marker; the update branch below renews this link
                // on every call.
                originalCircle.setFollowMarker(snappedMarker);
                originalCircle.setLayerId("via_layer_9");
                originalCircle.setStrokeWidth(ResourceUtils.getDimension(R.dimen.map_circle_stroke_width));
                originalCircle.setStrokeColor(ResourceUtils.getColor(R.color.red_location_circle_stroke));

                originalMarker = new MapMarker(generateId());
                originalMarker.setPosition(originalLocation);
                originalMarker.setClickable(true);
                originalMarker.setRefFrame(MapMarker.MarkerRefFrame.MAP);
                originalMarker.setLayerId("via_layer_9");
                originalMarker.setAnchor(MapMarker.MarkerAnchor.CENTER);
                originalMarker.setRotation(rotation);
                originalMarker.setIconResId(arrowIconRid);
                originalMarker.setAlpha(0.5f);
                emit(MarkerType.ORIGINAL, ChangeAction.ADD);
            } else {
                originalCircle.setFollowMarker(snappedMarker);

                if (originalMarker.getIconResId() != arrowIconRid) {
                    // set icon only if need to be changed
                    originalMarker.setIconResId(arrowIconRid);
                }

                rotation = (rotation < 0) ? rotation + 360 : rotation;
                if (isAnimated) {
                    animateMarker(MarkerType.ORIGINAL, originalLocation, rotation);
                } else {
                    originalMarker.setPosition(originalLocation);
                    originalMarker.setRotation(rotation);
                    emit(MarkerType.ORIGINAL, ChangeAction.UPDATE);
                }
            }
        } else if (originalUpdates.getValue() != null) {
            // Published directly rather than through emit, so the REMOVE goes out even while
            // paused. Because the stored value then stays non-null, REMOVE is sent again on every
            // later update while debug mode is off.
            emitOriginal(ChangeAction.REMOVE);
        }
    }

    /**
     * Re-picks the icon for both markers and republishes them with UPDATE even when the icon is
     * unchanged. A marker never published, or an original marker whose last status was REMOVE, is
     * left alone.
     */
    public void updateIcons(boolean isNavigationMode, boolean isLowAccuracy) {
        int arrowIconRid = getLocationIcon(isNavigationMode, isLowAccuracy);

        //update snapped arrow icon
        if (snappedUpdates.getValue() != null) {
            if (snappedMarker.getIconResId() != arrowIconRid) {
                snappedMarker.setIconResId(arrowIconRid);
            }
            emit(MarkerType.SNAPPED, ChangeAction.UPDATE);
        }

        //update original marker icon
        if (originalUpdates.getValue() != null && originalUpdates.getValue().getStatus() != ChangeAction.REMOVE) {
            if (originalMarker.getIconResId() != arrowIconRid) {
                originalMarker.setIconResId(arrowIconRid);
            }
            emit(MarkerType.ORIGINAL, ChangeAction.UPDATE);
        }
    }
}
