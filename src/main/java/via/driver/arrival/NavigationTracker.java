package via.driver.arrival;

import static via.driver.arrival.IsNearStopPointData.ProximityAction.AUTO_IM_HERE;
import static via.driver.arrival.IsNearStopPointData.ProximityAction.NONE;
import static via.driver.arrival.IsNearStopPointData.ProximityAction.PEEK;

import android.location.Location;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.model.route.RoutePoint;
import via.driver.model.route.StopPoint;
import via.driver.model.route.TurnInstruction;
import via.driver.network.response.RouteResponse;
import via.driver.network.response.config.features.AutoImHere;
import via.driver.prefs.DriverPrefs;
import via.driver.location.StringUtils;
import via.driver.navigation.RouteUtils;
import via.driver.navigation.TurnInstructions;
import com.pelvevan.mapprovider.data.GeoPoint;
import via.viavan.driver.R;

/**
 * This class handles the navigation state of the current driver route.
 * It includes the current instruction text and subtitle that should be displayed by the driver app
 * as well as the current and upcoming turn instructions.
 */
class NavigationTracker {
    /**
     * Distance in feet to the next turn or stop point from the last updateRouteState call.
     * resetDistance sets it back to 0.
     */
    private float lastDistance;
    /**
     * Published through getStateLiveData. The same NavigationState instance is pushed every time,
     * so it is changed in place between publishes.
     */
    private MutableLiveData<NavigationState> stateLiveData = new MutableLiveData<>();
    private NavigationState navigationState = new NavigationState();

    /**
     * Set the regular peek state for the current stop point
     * */
    private IsNearStopPointData buildPeekState(long stopPointId, float distanceToNextStop, float distanceToRoutePoint, boolean isNextRoutePointStop, Location currentLocation) {
        // Distances here are in feet. When the next route point is not the stop itself, the
        // remaining distance from that point to the stop is added. For example, 200 ft to a turn
        // plus 300 ft beyond it gives 500 ft.
        float distanceFromStop;
        if (isNextRoutePointStop) {
            distanceFromStop = distanceToRoutePoint;
        } else {
            distanceFromStop = distanceToRoutePoint + distanceToNextStop;
        }

        // Show peek state if the stop point is within the configured threshold
        float peekStateMaxDistanceFeet = RouteUtils.metersToFeet(ViaDriverApp.getConfigManager().getCityConfig().features.ride.iAmHerePeekStateTriggerMaxDistance);
        // The threshold is configured in meters and converted to feet. A distance exactly equal to
        // it still shows peek.
        boolean shouldShowPeekState = distanceFromStop <= peekStateMaxDistanceFeet;
        // This object is returned only when out of range, so its near flag is false there.
        IsNearStopPointData peekState = new IsNearStopPointData(stopPointId, shouldShowPeekState, NONE, null, currentLocation.getAccuracy());
        if (shouldShowPeekState) {
            peekState = new IsNearStopPointData(stopPointId, true, PEEK, null, currentLocation.getAccuracy());
        }
        return peekState;
    }

    private IsNearStopPointData evaluateAutoImHere(long currentStopPointId, Location location, List<RoutePoint> routeResponsePoints) {
        // Make sure we have a route point after the current location
        IsNearStopPointData routePeekPushButtonState;
        // With fewer than two points there is nothing ahead to measure, so the reset state without
        // a stop id is returned.
        if (routeResponsePoints.size() < 2) {
            return new IsNearStopPointData(location.getAccuracy());
        }

        // Distance in Meters
        float distance = RouteUtils.distanceInMeters(routeResponsePoints.get(1).getLocality().getLatLng(),  new GeoPoint(location.getLatitude(), location.getLongitude()));
        float routePointsDistance = 0f;
        // If point 1 is itself a stop the sum stays 0. If no stop follows, it runs to the last
        // point.
        for (int pointIndex = 1; pointIndex < routeResponsePoints.size() - 1; pointIndex++) {
            // Sum the distance of all route points until we reach the next stop point
            if (!routeResponsePoints.get(pointIndex).isStopPoint()) {
                RoutePoint nextRoutePoint = routeResponsePoints.get(pointIndex + 1);
                routePointsDistance += RouteUtils.distanceInMeters(routeResponsePoints.get(pointIndex).getLocality().getLatLng(), nextRoutePoint.getLocality().getLatLng());
            } else {
                break;
            }
        }
        distance += routePointsDistance;
        float gpsAccuracy = location.getAccuracy();
        AutoImHere autoImHere = ViaDriverApp.getConfigManager().getCityConfig().features.ride.autoIMHere;
        if (gpsAccuracy < autoImHere.getGpsAccuracyRequiredInMeters()) {
            if (distance < autoImHere.getDistanceThresholdToTriggerInMeters()) {
                // AutoIMHere
                routePeekPushButtonState = new IsNearStopPointData(currentStopPointId, true, AUTO_IM_HERE, distance, gpsAccuracy);
            } else {
                // Not near enough, no action
                routePeekPushButtonState = new IsNearStopPointData(currentStopPointId, false, NONE, distance, gpsAccuracy);
            }
        } else {
            if (distance < autoImHere.getDistanceThresholdToTriggerPeekStateInMeters()) {
                // Show peek state
                routePeekPushButtonState = new IsNearStopPointData(currentStopPointId, true, PEEK, distance, gpsAccuracy);
            } else {
                // No action
                routePeekPushButtonState = new IsNearStopPointData(currentStopPointId, false, NONE, distance, gpsAccuracy);
            }
        }
        return routePeekPushButtonState;
    }

    LiveData<NavigationState> getStateLiveData() {
        return stateLiveData;
    }

    float getLastDistance() {
        return lastDistance;
    }

    IsNearStopPointData getProximity() {
        return navigationState.getProximity();
    }

    void resetDistance() {
        lastDistance = 0f;
    }

    /**
     * Updates the instruction text, the turn instructions and, where needed, the subtitle from the given route
     * and publishes the navigation state. Observers registered through {@link #getStateLiveData()} get the new data.
     * */
    void updateNavigationText(RouteResponse currentRoute) {
        String instructionText = "";
        boolean hasNextTurnOrStop = false;
        if (currentRoute != null) {
            if (currentRoute.getNextTurnOrStopRoutePoint() != null) {
                long stopPointId = currentRoute.getNextTurnOrStopRoutePoint().getStopPointId();
                TurnInstruction currentTurn;

                // If StopPointID is 0 -> this is a regular turn, otherwise this is a turn that needs to be performed at a certain stop point
                // In this case - we don't show turn information besides the turn graphic icon, for text we should show the stop point address
                if (stopPointId != 0) {
                    currentTurn = TurnInstructions.createStopTurn();
                    StopPoint stopPoint = currentRoute.getStopPointById(stopPointId);
                    // An unknown stop id leaves the text empty, so it falls back to the route's
                    // next turn instruction below.
                    if (stopPoint != null) {
                        // The intersection description is preferred. The sub-address is used only
                        // when the description is empty.
                        if (!TextUtils.isEmpty(stopPoint.getStopLocation().getIntersectionDescription())) {
                            instructionText = stopPoint.getStopLocation().getIntersectionDescription();
                        } else {
                            instructionText = stopPoint.getStopLocation().getSubAddress();
                        }
                    }
                } else {
                    currentTurn = currentRoute.getNextTurnOrStopRoutePoint().getTurnInstruction();
                    instructionText = currentTurn.getInstruction();
                }

                TurnInstruction upcomingTurn = null;
                // Without an upcoming point, upcomingTurn stays null and updateUpcomingTurn keeps
                // the previously set upcoming turn.
                if (currentRoute.getUpcomingTurnOrStopRoutePoint() != null) {
                    if (currentRoute.getUpcomingTurnOrStopRoutePoint().getStopPointId() != 0) {
                        upcomingTurn = TurnInstructions.createStopTurn();
                    } else {
                        upcomingTurn = currentRoute.getUpcomingTurnOrStopRoutePoint().getTurnInstruction();
                    }
                }

                updateCurrentTurn(currentTurn);
                updateUpcomingTurn(upcomingTurn);
                hasNextTurnOrStop = true;
            }

            // If instructionText is blank, display the next turn instruction instead
            instructionText = StringUtils.capitalize(StringUtils.isBlank(instructionText) ? currentRoute.getNextTurnInstruction() : instructionText);

            // Show the flex title when there are no live tasks
            if (CityFeatureToggles.isBusRouteSelectionEnabled()) {
                boolean hasLiveTasks = currentRoute.hasLiveTasks(false);
                // The flex title overrides any turn or stop text set above. Only the exact config
                // value "off" selects the waiting subtitle.
                if (!hasLiveTasks) {
                    instructionText = ViaAppContext.getResources().getString(R.string.topbar_text_flex_title);
                    boolean useTerminal = !(ViaAppContext.getAppSettings().getConfigString(R.string.config_flex_use_terminal).equals("off"));
                    updateSubtitleText(ViaAppContext.getResources().getString(useTerminal ? R.string.topbar_text_flex_subtitle_terminal : R.string.topbar_text_flex_subtitle_waiting));
                }
            }

        }

        // Verify that we have some instruction text available, otherwise show "Please Wait"
        if (StringUtils.isBlank(instructionText)) {
            // Also reached when currentRoute is null. The subtitle is cleared while connected and
            // shows the wait text only while offline. Either way it replaces the distance subtitle
            // set by updateRouteState.
            updateCurrentTurn(TurnInstructions.createDefaultTurn());
            updateSubtitleText(ViaDriverApp.getConnectivityMonitor().isConnected() ? "" : ViaAppContext.getResources().getString(R.string.instr_please_wait));
        }

        // Stays false when there is no route or no next turn or stop point, even if text came from
        // the fallback instruction.
        navigationState.setNextTurnOrStop(hasNextTurnOrStop);
        updateInstructionText(instructionText);
        publishState();
    }

    /**
     * This method should be called whenever current location and route state is updated
     * It will try to determine the driver position and update the navigation state accordingly
     * @param currentRoute the current route
     * @param routeResponsePoints - A list of all route points on the current route
     * @param currentLocation the current driver location
     */
    void updateRouteState(RouteResponse currentRoute, List<RoutePoint> routeResponsePoints, Location currentLocation) {
        // Returns without publishing, so observers keep the last published state.
        if (currentRoute == null || currentRoute.getNextRoutePoint() == null || currentRoute.getNextTurnOrStopRoutePoint() == null || currentLocation == null) {
            return;
        }

        RoutePoint currentRoutePoint = currentRoute.getNextTurnOrStopRoutePoint();
        GeoPoint location = new GeoPoint(currentLocation);
        // Distance in Feet
        float distance = RouteUtils.distanceInFeet(currentRoutePoint.getLocality().getLatLng(), location);
        boolean isStop = currentRoutePoint.getStopPointId() != 0;
        boolean withInEstimatedTurnAdvanceTime = RouteUtils.isWithinTurnAdvanceTime(currentLocation, currentRoutePoint.getLocality().getLatLng());
        // Near either by distance or by the estimated time to reach the point. The distance limit
        // is configured in meters, converted to feet and checked inclusively.
        boolean isNearRoutePoint = distance <= RouteUtils.metersToFeet((float) ViaDriverApp.getConfigManager().getCityConfig().features.sounds.trigger.turnAdvancedTriggerMaxDistance) || withInEstimatedTurnAdvanceTime;
        currentRoute.setIsNearRoutePoint(isNearRoutePoint);

        if (currentRoute.getCurrentStopPoint() != null) {
            // Stored in meters, unlike the feet distance used for the subtitle.
            float dis = RouteUtils.distanceInMeters(currentRoute.getCurrentStopPoint().getStopLocation().getLocality().getLatLng(), location);
            currentRoute.getCurrentStopPoint().setDistanceInMeters(dis);
        }

        // Runs before the subtitle and text updates so the proximity is already set when the state
        // is published at the end.
        updateArrivalState(currentRoute, distance, isStop, currentLocation, routeResponsePoints);

        // Handle showing next turn icon
        if (currentRoute.getUpcomingTurnOrStopRoutePoint() != null) {
            float upcomingTurnDistanceToCurrentRoutePoint = RouteUtils.distanceInFeet(currentRoute.getUpcomingTurnOrStopRoutePoint().getLocality().getLatLng(), currentRoute.getNextTurnOrStopRoutePoint().getLocality().getLatLng());
            String nextTurnThresholdFeetStr = ViaAppContext.getAppSettings().getConfigString(R.string.config_driver_next_turn_display_threshold);
            // A blank config value uses the DriverPrefs default. A non-numeric one makes
            // Float.parseFloat throw NumberFormatException.
            float nextTurnThresholdFeet = StringUtils.isBlank(nextTurnThresholdFeetStr) ? DriverPrefs.FEET_PER_HUNDRED_METERS.floatValue() : Float.parseFloat(nextTurnThresholdFeetStr);
            boolean isNearNextTurnOrStop = upcomingTurnDistanceToCurrentRoutePoint <= nextTurnThresholdFeet;
            navigationState.setNearNextTurn(isNearNextTurnOrStop);
        } else {
            navigationState.setNearNextTurn(false);
        }

        lastDistance = distance;
        String subtitleText;
        // Once arrival is reported, the subtitle shows the at-location text instead of a distance.
        if (currentRoute.getCurrentStopPoint() != null && currentRoute.getCurrentStopPoint().isReportedArrived()) {
            subtitleText = ViaAppContext.getResources().getString(R.string.topbar_text_at_location);
        } else {
            subtitleText = RouteUtils.getDistanceText(distance, isStop);
        }

        updateSubtitleText(subtitleText);
        // Must run last. It may replace the subtitle with the flex or wait text, and it is the
        // only step that publishes.
        updateNavigationText(currentRoute);
    }


    /**
     * Updates the proximity state of the current stop point.
     * When there is no current stop point, no tasks are left at it or it was reported arrived, the state is reset.
     */
    private void updateArrivalState(RouteResponse currentRoute, float currentRoutePointDistanceToStopPoint, boolean isNextRoutePointStop, Location currentLocation, List<RoutePoint> routeResponsePoints) {
        // The route is finished when there is no current stop point or no tasks are left at it
        boolean isSingleStopRide = currentRoute.getStops() == null || currentRoute.getStops().size() == 1;
        StopPoint currentStopPoint = currentRoute.getCurrentStopPoint();
        // currentStopPoint is non-null whenever isRouteFinished is false, so the short-circuit
        // guards the isReportedArrived call below.
        boolean isRouteFinished = currentStopPoint == null || currentRoute.isNoMoreTasksLeftAtStopPoint(currentStopPoint, isSingleStopRide);
        boolean isCurrentRoutePointStopHasNotReportedArrived = !isRouteFinished && !currentStopPoint.isReportedArrived();
        IsNearStopPointData newState;
        if (isCurrentRoutePointStopHasNotReportedArrived) {
            if (CityFeatureToggles.isAutoImHereEnabled()) {
                // AutoImHere settings logic
                newState = evaluateAutoImHere(currentStopPoint.getStopPointId(), currentLocation, routeResponsePoints);
            } else {
                // Regular logic
                long stopPointId = currentStopPoint.getStopPointId();
                // updateRouteState, the only caller, has already checked getNextRoutePoint for
                // null.
                float distanceToNextStop = currentRoute.getNextRoutePoint().getDistanceToNextStopPointFeet();
                newState = buildPeekState(stopPointId, distanceToNextStop, currentRoutePointDistanceToStopPoint, isNextRoutePointStop, currentLocation);
            }
        } else {
            // Not near any stop point
            newState =  new IsNearStopPointData(currentLocation.getAccuracy());
        }

        navigationState.setProximity(newState);
    }

    private void updateInstructionText(String text) {
        navigationState.setInstructionText(text);
    }

    private void updateSubtitleText(String text) {
        navigationState.setSubtitleText(text);
    }

    private void updateCurrentTurn(TurnInstruction currentTurn) {
        navigationState.setCurrentTurn(currentTurn);
    }

    private void updateUpcomingTurn(TurnInstruction upcomingTurn) {
        // A null upcoming turn leaves the previous value in place rather than clearing it.
        if (upcomingTurn != null) {
            navigationState.setUpcomingTurn(upcomingTurn);
        }
    }

    private void publishState() {
        stateLiveData.setValue(navigationState);
    }
}
