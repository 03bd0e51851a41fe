/*
 * Shows one label marker at the next turn ahead of the driver's current route point, placed to the
 * left or right of the turn. A changed turn position fades the old marker out over 700 ms and adds
 * a new one. A changed side alone replaces it at once, and a change of scale or day/night theme
 * only restyles it. The markers list holds live markers with the current tooltip last, and
 * animators holds the running fades. lastTooltip records the side, scale and theme used to detect
 * changes, and one inflated view is reused to build every icon.
 */
package via.driver.ui.fragment.map;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.pelvevan.mapprovider.MapProjection;
import com.pelvevan.mapprovider.data.GeoPoint;
import com.pelvevan.mapprovider.data.MapMarker;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import via.driver.binding.SingleTextBinding;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.model.route.RoutePoint;
import via.driver.prefs.SettingsStore;
import via.driver.ui.widget.animation.AnimatorListenerDispatcher;
import via.driver.ui.map.utils.MapViewUtils;
import via.driver.location.ResourceUtils;
import via.driver.location.StringUtils;
import via.driver.navigation.DisplayScale;
import via.driver.navigation.RouteUtils;
import via.viavan.driver.R;

class NextTurnTooltips {

    /**
     * One inflated view is reused for every tooltip. Restyling it changes a marker only after a
     * new icon is built from it and the marker is updated.
     */
    private SingleTextBinding tooltipBinding;
    private MapFragment mapFragment;
    /**
     * Markers still shown and not fading; the last one is the current tooltip.
     */
    private List<MapMarker> markers = new ArrayList<>();
    /**
     * Fade-out animators in start order; onFadeEnd removes each one when its fade ends.
     */
    private List<ValueAnimator> animators = new ArrayList<>();
    /**
     * Side, scale and theme of the latest tooltip; null until addTooltip first runs.
     */
    private TooltipState lastTooltip;

    public enum TooltipSide {
        /**
         * TR is anchored bottom-left, so the bubble extends up and to the right of the turn; TL is
         * its mirror.
         */
        TR(R.drawable.tooltip_right_day, R.drawable.tooltip_right_night, MapMarker.MarkerAnchor.BOTTOM_LEFT),
        TL(R.drawable.tooltip_left_day, R.drawable.tooltip_left_night, MapMarker.MarkerAnchor.BOTTOM_RIGHT);

        int mBgDayRes;
        int mBgNightRes;
        MapMarker.MarkerAnchor mAnchor;

        TooltipSide(int bgDayRes, int bgNightRes, MapMarker.MarkerAnchor anchor) {
            this.mBgDayRes = bgDayRes;
            this.mBgNightRes = bgNightRes;
            this.mAnchor = anchor;
        }
    }

    /**
     * Its setters return the same object so one line can fill all three fields.
     */
    private class TooltipState {
        TooltipSide side;
        float scale;
        boolean night;

        public TooltipState() {}

        public float getScale() {
            return scale;
        }

        public TooltipSide getSide() {
            return side;
        }

        public boolean isNight() {
            return night;
        }

        public TooltipState setNight(boolean night) {
            this.night = night;
            return this;
        }

        public TooltipState setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public TooltipState setSide(TooltipSide side) {
            this.side = side;
            return this;
        }
    }

    NextTurnTooltips(MapFragment fragment) {
        this.mapFragment = fragment;
    }

    private void addTooltip(GeoPoint loc, TooltipSide side, String label, float scale) {
        bindTooltipView(label, side, scale);
        MapMarker marker = new MapMarker(UUID.randomUUID().toString());
        marker.setPosition(loc);
        marker.setLayerId("via_layer_8");
        // Starts hidden (alpha 0) unless the camera zoom equals the bottom sheet height value.
        marker.setAlpha(zoomAlpha());
        marker.setAnchor(side.mAnchor);
        marker.setZIndex(5.0F);
        marker.setIcon(MapViewUtils.createIcon(tooltipBinding.getRoot()));
        markers.add(marker);
        mapFragment.getMapProvider().getMarkerManager().addMarker(marker);
        lastTooltip = new TooltipState();
        // Recorded after adding, so the next updateTooltip compares against this tooltip.
        lastTooltip.setSide(side).setScale(scale).setNight(mapFragment.isNightMode());
    }

    private String truncateText(String label) {
        // Labels over 19 characters keep their first 19 plus "...", 22 characters in all; blank or
        // short labels pass unchanged.
        return !StringUtils.isBlank(label) && label.length() > 19 ?
          (label.substring(0, 19)) + "..." : label;
    }

    private float zoomAlpha() {
        return mapFragment.getMapProvider().getCamera().getCameraPosition().getZoom() != mapFragment.getBottomSheetHeight() ? 0.0f : 1.0F;
    }

    private MapMarker lastMarker() {
        // Returns null while the newest fade runs, so resize and visibility changes wait until it
        // ends.
        return markers.isEmpty() || isAnimating() ? null : markers.get(markers.size() - 1);
    }

    private RoutePoint findNextTurnPoint(RoutePoint current,
      List<RoutePoint> routePoints) {

        RoutePoint nextTurnPoint = null;
        // No turn point when there is no current point, the current point is a stop, there are no
        // route points, or the binding reports driving.
        if (current != null && !current.isStopPoint() && routePoints != null && !routePoints.isEmpty()
          && !mapFragment.getBinding().isDriving()) {
            int distanceMeters = ViaDriverApp.getConfigManager().getCityConfig().features.map.mapShowNextTurnTooltipsDistance;
            // The look-ahead is the configured distance, plus the arrow edge length when the arrow
            // is shown, converted to feet. For example, 100 m plus 20 m gives 120 m before
            // conversion.
            nextTurnPoint = RouteUtils.pointAhead(current, routePoints,
              RouteUtils.metersToFeet(CityFeatureToggles.isNextTurnArrowShown() ?
                distanceMeters + ViaDriverApp.getConfigManager().getCityConfig().features.map.mapNextTurnArrowEdgeLengthMeters :
                distanceMeters));
        }
        return nextTurnPoint;
    }

    private TooltipSide pickSide(GeoPoint geoPoint, boolean checkCenter) {
        MapProjection projection = mapFragment.getMapProvider().createProjection();
        PointF turnCoords = projection.toScreenLocation(geoPoint);
        // The first placement compares against the camera target: a turn left of centre gets TR,
        // so the bubble points toward the middle.
        if (checkCenter) {
            PointF center = projection.toScreenLocation(mapFragment.getMapProvider().getCamera().getCameraPosition().getTarget());
            return (turnCoords.x < center.x) ? TooltipSide.TR : TooltipSide.TL;
        } else {
            PointF screenLeft = projection.toScreenLocation(projection.getVisibleRegion().getFarLeft());
            PointF screenRight = projection.toScreenLocation(projection.getVisibleRegion().getFarRight());
            int width = (int) screenRight.x - (int) screenLeft.x;
            float turnX = turnCoords.x;
            float leftBorder = screenLeft.x;
            float rightBorder = screenRight.x;
            // With a width of 1000 px the spacing is 200. A turn at x=900 is within 200 of the
            // right edge and gets TL; one at x=150 gets TR. Anything else keeps lastTooltip's
            // side, which must already be set.
            float spacing = (int) (width * 0.2F);
            if (turnX + spacing > rightBorder) {
                return TooltipSide.TL;
            } else if (turnX - spacing < leftBorder) {
                return TooltipSide.TR;
            }
            return lastTooltip.getSide();
        }
    }

    private void removeTooltip(MapMarker marker, boolean animate) {
        // An immediate removal, or a marker already at alpha 0, is removed from the map and the
        // list right away.
        if (!animate || marker.getAlpha() == 0.0f) {
            mapFragment.getMapProvider().getMarkerManager().removeMarker(marker.getId());
            markers.remove(marker);
        } else if (markers.contains(marker)) {
            final ValueAnimator animator = ValueAnimator.ofInt(100, 0);
            animator.setDuration(700L);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> onFadeUpdate(marker, animation));
            animator.addListener(new AnimatorListenerDispatcher(() -> {
            }, () -> onFadeEnd(marker, animator)));
            animators.add(animator);
            animator.start();
            // Dropped from the list at once so lastMarker and updateTooltip skip it; onFadeEnd
            // removes it from the map later.
            markers.remove(marker);
        }
    }

    private boolean isAnimating() {
        // Only the newest animator is checked.
        return !animators.isEmpty() && animators.get(animators.size() - 1).isRunning();
    }

    private void onFadeUpdate(MapMarker marker, ValueAnimator valueAnimator) {
        if (marker != null) {
            int raw = (int) valueAnimator.getAnimatedValue();
            // Maps the animated 100..0 to alpha 1.0..0.0; for example, 35 gives 0.35.
            marker.setAlpha((float) raw / 100.0F);
            mapFragment.getMapProvider().getMarkerManager().updateMarker(marker);
        }
    }

    private void onFadeEnd(MapMarker marker, ValueAnimator animator) {
        mapFragment.getMapProvider().getMarkerManager().removeMarker(marker.getId());
        animators.remove(animator);
    }

    private void updateTooltip(GeoPoint geoPoint,
      String label,
      TooltipSide side,
      float scale) {
        // Requires a non-empty markers list and a set lastTooltip.
        MapMarker marker = markers.get(markers.size() - 1);
        GeoPoint geoPointLast = marker.getPosition();
        boolean isDifferentSide = !side.equals(lastTooltip.getSide());
        boolean isDifferentGeo = !geoPointLast.equals(geoPoint);
        boolean isDifferentScale = scale != lastTooltip.getScale();
        boolean isDifferentTheme = mapFragment.isNightMode() != lastTooltip.isNight();
        // A new side or position replaces the marker. Only a position change fades the old one; a
        // side change alone removes it at once.
        if (isDifferentSide || isDifferentGeo) {
            removeTooltip(marker, isDifferentGeo);
            addTooltip(geoPoint, side, label, scale);
        } else if (isDifferentScale || isDifferentTheme) {
            TextView labelText = tooltipBinding.labelText;
            if (labelText != null) {
                labelText.setTextSize(17.5F * scale);
                tooltipBinding.labelText.setBackgroundResource(mapFragment.isNightMode() ? side.mBgNightRes : side.mBgDayRes);
                marker.setIcon(MapViewUtils.createIcon(tooltipBinding.getRoot()));
                lastTooltip.setScale(scale);
                lastTooltip.setNight(mapFragment.isNightMode());
                mapFragment.getMapProvider().getMarkerManager().updateMarker(marker);
            }
        }
    }

    private void setLastMarkerVisible(boolean isVisible) {
        if (lastMarker() != null) {
            lastMarker().setVisible(isVisible);
            mapFragment.getMapProvider().getMarkerManager().updateMarker(lastMarker());
        }
    }

    /**
     * Position and side come from the marker itself, so this only restyles it at scale 1.0 when
     * the scale or theme differ.
     */
    private void refreshLastTooltip() {
        MapMarker lastMarker = lastMarker();
        if (lastMarker != null) {
            updateTooltip(lastMarker.getPosition(), lastMarker.getTitle(), lastTooltip.getSide(), 1.0F);
        }
    }

    void showNextTurnTooltip(RoutePoint location, List<RoutePoint> routePoints) {
        RoutePoint nextPoint = findNextTurnPoint(location, routePoints);
        String turnLabel = "";
        GeoPoint turnLocation = null;
        if (nextPoint != null) {
            turnLabel = StringUtils.capitalize(nextPoint.getFullTurnInstruction().getInstruction());
            turnLocation = nextPoint.getLocality().getLatLng();
        }
        if (turnLocation == null) {
            // With no turn ahead, the current tooltip fades out.
            if (markers.size() != 0) {
                removeTooltip(markers.get(markers.size() - 1), true);
            }
            return;
        }
        // The scale is worked out for the turn's screen position from the current projection.
        float scale = DisplayScale.getScaleFactor(turnLocation, mapFragment.getMapProvider().createProjection());
        // Later tooltips keep their side unless near a screen edge; the first one picks its side
        // against the camera centre.
        if (!markers.isEmpty()) {
            updateTooltip(turnLocation, turnLabel,
              pickSide(turnLocation, false),
              scale);
        } else {
            addTooltip(turnLocation,
              pickSide(turnLocation, true),
              turnLabel,
              scale);
        }
    }

    void updateTooltipPosition() {
        MapMarker lastMarker = lastMarker();
        // Skips while fading or while hidden at alpha 0.
        if (lastMarker == null || lastMarker.getAlpha() == 0.0f) {
            return;
        }
        GeoPoint lastLocation = lastMarker.getPosition();
        float scale = DisplayScale.getScaleFactor(lastLocation, mapFragment.getMapProvider().createProjection());
        updateTooltip(lastLocation,
          tooltipBinding.labelText.getText().toString(),
          pickSide(lastLocation, false),
          scale);
    }

    private void bindTooltipView(String label, TooltipSide side, float scale) {

        if (tooltipBinding == null) {
            // Inflated lazily on first use and kept for all later tooltips.
            tooltipBinding = androidx.databinding.DataBindingUtil.inflate(
              LayoutInflater.from(ViaAppContext.getApp()),
              R.layout.view_next_turn_tooltip,
              null, false);
        }

        tooltipBinding.labelText.setBackgroundResource(mapFragment.isNightMode() ?
          side.mBgNightRes : side.mBgDayRes);

        tooltipBinding.labelText.setText(truncateText(label));

        tooltipBinding.labelText.setTextColor(ResourceUtils.getColor(R.color.white));

        // The text size is 17.5 sp scaled; for example, a scale of 0.8 gives 14 sp.
        tooltipBinding.labelText.setTextSize(17.5F * scale);

    }

    /**
     * Repositions and restyles the tooltip before showing it again.
     */
    public void onMapResumed() {
        updateTooltipPosition();
        setLastMarkerVisible(true);
    }

    public void onMapPaused() {
        setLastMarkerVisible(false);
    }

    void refreshIfNavigating() {
        // Only in the 3D view setting.
        if (SettingsStore.getInstance().is3DViewMode()) {
            refreshLastTooltip();
        }
    }

    public void onCameraIdle() {
        updateTooltipPosition();
    }

    void onRouteChanged(List<RoutePoint> routePoints) {
        // Clears only for a null or empty route; a non-empty route leaves the tooltips as they
        // are.
        if (routePoints == null || routePoints.isEmpty()) {
            clearTooltips();
        }
    }

    void clearTooltips() {
        // Iterates over a copy so the animators list can change while each animator is cancelled.
        for (ValueAnimator animator : new ArrayList<>(animators)) {
            animator.cancel();
        }
        animators.clear();
        for (MapMarker marker : markers) {
            mapFragment.getMapProvider().getMarkerManager().removeMarker(marker.getId());
        }
        markers.clear();
    }

}
