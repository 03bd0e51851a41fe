/*
 * Models one stop on a driver's route: its pickup and drop-off rider tasks, an optional wait task
 * and an optional break task, plus ETA timestamps, navigation and toll flags, and screen state.
 * getTasks, getSortedTasks and getRiderTasks build fresh combined lists on each call, with
 * drop-offs before pickups and the wait and break tasks last. getLiveTask filters that combined
 * list by status. Answers such as call-rider availability, toll display and rider notes combine
 * this stop's state with feature flags and city config read at call time. The copy constructor
 * deep-copies the tasks and resets screen state, and equality compares stop id, arrival, location
 * and tasks but never ETAs or screen state.
 */
package via.driver.model.route;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import via.driver.general.ViaDriverApp;
import via.driver.general.ViaAppContext;
import via.driver.general.config.CityFeatureToggles;
import via.driver.model.BaseModel;
import via.driver.model.person.PersonName;
import via.driver.model.task.BaseTask;
import via.driver.model.task.BreakTask;
import via.driver.model.task.DropOffTask;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.RiderTask;
import via.driver.model.task.TaskStatus;
import via.driver.model.task.WaitTask;
import via.driver.prefs.FeatureConfig;
import via.driver.location.AnalyticsEvent;
import via.driver.location.TimeUtils;
import via.viavan.driver.R;

public class StopPoint extends BaseModel implements Serializable {
    /**
     * getActualEtaTs falls back to vanEtaTs while actualEtaTs is 0. getEtaInMinutes divides the
     * difference from TimeUtils.getCurrentServerTime by 60, so both are treated as seconds.
     */
    private double actualEtaTs;
    private double vanEtaTs;
    private boolean allowExternalNavigation;
    private List<DropOffTask> dropoffs;
    /**
     * Starts COLLAPSED, and the copy constructor resets it to COLLAPSED; equality ignores it.
     */
    private ExpansionState mExpansionState = ExpansionState.COLLAPSED;
    private boolean mIsCurrentStopPoint = false;
    /**
     * Changed only through setDistanceInMeters and read only by isCallRiderAvailable.
     */
    private boolean mIsInCallRiderRadius = false;
    private boolean mIsPendingArrival;
    private List<PickUpTask> pickups;
    private boolean reportedArrived;
    private BreakTask breakTask;
    /**
     * isPassingThroughToll is reported only while the toll feature flag is on; isReroute hides the
     * ETA in isETAVisible.
     */
    private boolean isPassingThroughToll, isReroute, isTasksCompleted;

    public StopLocation getStopLocation() {
        return this.stopLocation;
    }

    /**
     * Sorts the dropoffs and pickups fields in place by full rider name, ignoring case, so the
     * order those lists hold changes for every later reader, including the get(0) calls in
     * isNextPickupIsNoShow and getAnalyticsParamsForFirstPickup. Riders "bob" and "Alice" come out
     * as Alice, bob.
     */
    private ArrayList<RiderTask> getSortedRiderTasks() {
        ArrayList<RiderTask> sortedTasks = new ArrayList<>();
        Collections.sort(this.dropoffs, (o1, o2) -> o1.getRiderName(PersonName.NameType.FULL).compareToIgnoreCase(o2.getRiderName(PersonName.NameType.FULL)));
        Collections.sort(this.pickups, (o1, o2) -> o1.getRiderName(PersonName.NameType.FULL).compareToIgnoreCase(o2.getRiderName(PersonName.NameType.FULL)));
        sortedTasks.addAll(this.dropoffs);
        sortedTasks.addAll(this.pickups);
        return sortedTasks;
    }

    /**
     * True only when there are pickups, no drop-offs, and at least one pickup is a private ride;
     * any drop-off makes it false whatever the pickups are.
     */
    private boolean hasOnlyPrivatePickup() {
        if (hasPickUps() && !hasDropOffs()) {
            Iterator<PickUpTask> it = getPickups().iterator();
            while (it.hasNext()) {
                if (it.next().isPrivateRide()) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * True as soon as one drop-off is a private ride; false for a null or empty list.
     */
    private boolean hasPrivateDropOff() {
        if (hasDropOffs()) {
            Iterator<DropOffTask> it = getDropoffs().iterator();
            while (it.hasNext()) {
                if (it.next().isPrivateRide()) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    private boolean isInCallRiderRadius() {
        return this.mIsInCallRiderRadius;
    }

    private void setInCallRiderRadius(boolean isInCallRiderRadius) {
        if (this.mIsInCallRiderRadius != isInCallRiderRadius) {
            this.mIsInCallRiderRadius = isInCallRiderRadius;
        }
    }

    public enum ExpansionState {
        COLLAPSED,
        PEEK,
        OPENED,
        COMPLETED
    }
    private boolean isAutoWazeButtonDisplayed;
    /**
     * Its equals result is part of StopPoint equality, and the copy constructor copies it through
     * the StopLocation copy constructor.
     */
    private StopLocation stopLocation;
    private long stopPointId;
    /**
     * A non-null wait task is what marks this stop as a terminal point.
     */
    private WaitTask waitTask;

    public long getStopPointId() {
        return this.stopPointId;
    }

    /**
     * Order is drop-offs, then pickups, then the wait task and the break task when present; the
     * list is newly built, so changes to it leave this stop untouched.
     */
    public ArrayList<BaseTask> getTasks() {
        ArrayList<BaseTask> tasks = new ArrayList<>();
        tasks.addAll(getRiderTasks());
        if (getWaitTask() != null) {
            tasks.add(getWaitTask());
        }
        if (getBreakTask() != null) {
            tasks.add(getBreakTask());
        }
        return tasks;
    }

    /**
     * Same order as getTasks, but each rider group is name-sorted, and that sort also reorders
     * this stop's own lists.
     */
    public ArrayList<BaseTask> getSortedTasks() {
        ArrayList<BaseTask> tasks = new ArrayList<>(getSortedRiderTasks());
        if (getWaitTask() != null) {
            tasks.add(getWaitTask());
        }
        if (getBreakTask() != null) {
            tasks.add(getBreakTask());
        }
        return tasks;
    }

    /**
     * Rebuilds getTasks on each call and keeps only tasks whose status is LIVE; an empty list
     * means nothing is live.
     */
    public ArrayList<BaseTask> getLiveTask() {
        ArrayList<BaseTask> liveTasks = new ArrayList<>();
        Iterator<BaseTask> it = getTasks().iterator();
        while (it.hasNext()) {
            BaseTask baseTask = it.next();
            if (baseTask.getStatus() == TaskStatus.LIVE) {
                liveTasks.add(baseTask);
            }
        }
        return liveTasks;
    }

    public ArrayList<RiderTask> getRiderTasks() {
        ArrayList<RiderTask> tasks = new ArrayList<>();
        tasks.addAll(this.dropoffs);
        tasks.addAll(this.pickups);
        return tasks;
    }

    /**
     * Pickup ride ids come first, then drop-off ride ids, joined with commas; pickups for rides 7
     * and 8 plus a drop-off for ride 9 give "7,8,9". A ride with both tasks here appears twice,
     * and a stop with no rider tasks gives an empty string.
     */
    public String getRideIdsString() {
        List<Object> ids = new ArrayList<>();
        Iterator<PickUpTask> it = getPickups().iterator();
        while (it.hasNext()) {
            PickUpTask pickupTask = it.next();
            ids.add(pickupTask.getRideId());
        }
        Iterator<DropOffTask> it2 = getDropoffs().iterator();
        while (it2.hasNext()) {
            DropOffTask dropOffTask = it2.next();
            ids.add(dropOffTask.getRideId());
        }
        return StringUtils.join(ids, ",");
    }

    public List<PickUpTask> getPickups() {
        return this.pickups;
    }

    public List<DropOffTask> getDropoffs() {
        return this.dropoffs;
    }

    /**
     * The given list is stored as-is, so later changes to it show up in this stop.
     */
    public void setDropoffs(ArrayList<DropOffTask> dropoffs) {
        this.dropoffs = dropoffs;
    }

    public WaitTask getWaitTask() {
        return this.waitTask;
    }

    public BreakTask getBreakTask() {
        return this.breakTask;
    }

    /**
     * A null list and an empty list both count as having no pickups.
     */
    public boolean hasPickUps() {
        return (getPickups() == null || getPickups().isEmpty()) ? false : true;
    }

    public boolean hasDropOffs() {
        return (getDropoffs() == null || getDropoffs().isEmpty()) ? false : true;
    }

    public boolean hasBreakTask() {
        return this.breakTask != null;
    }

    public boolean hasLiveBreakTask() {
        return getBreakTask() != null && getBreakTask().getStatus() == TaskStatus.LIVE;
    }

    public boolean hasLiveWaitTask() {
        return getWaitTask() != null && getWaitTask().getStatus() == TaskStatus.LIVE;
    }

    /**
     * getLiveTask never returns null, so this is true only when at least one task is LIVE.
     */
    public boolean hasLiveTasks() {
        return getLiveTask() != null && getLiveTask().size() > 0;
    }

    public boolean isTerminalPoint() {
        return getWaitTask() != null;
    }

    public ExpansionState getExpansionState() {
        return this.mExpansionState;
    }

    public void setExpansionState(ExpansionState expansionState) {
        this.mExpansionState = expansionState;
    }

    public boolean isReportedArrived() {
        return this.reportedArrived;
    }

    public void setReportedArrived(boolean reportedArrived) {
        this.reportedArrived = reportedArrived;
    }

    public void setIsReroute(boolean isReroute) {
        if (this.isReroute != isReroute) {
            this.isReroute = isReroute;
        }
    }

    public boolean getIsReroute() {
        return this.isReroute;
    }

    public boolean isTasksCompleted() {
        return this.isTasksCompleted;
    }

    public void setIsTasksCompleted(boolean isTasksCompleted) {
        if (this.isTasksCompleted != isTasksCompleted) {
            this.isTasksCompleted = isTasksCompleted;
        }
    }

    public boolean isPassingThroughToll() {
        // The stored toll flag alone is not enough; the feature flag must also be enabled when
        // this is called.
        return ViaAppContext.getAppSettings().getFeatureFlag(R.string.feature_enable_driver_toll_indication) && this.isPassingThroughToll;
    }

    public boolean isAllowExternalNavigation() {
        // True when the stored flag is set, or when vibration is enabled in FeatureConfig and the
        // stop has at least one drop-off.
        return this.allowExternalNavigation || (FeatureConfig.getInstance().isVibrationEnabled() && hasDropOffs());
    }

    public void setIsAutoWazeButtonDisplayed(boolean isAutoWazeButtonDisplayed) {
        this.isAutoWazeButtonDisplayed = isAutoWazeButtonDisplayed;
    }

    public boolean isAutoWazeButtonDisplayed() {
        return this.isAutoWazeButtonDisplayed;
    }

    public void setCurrentStopPoint(boolean isCurrentStopPoint) {
        if (this.mIsCurrentStopPoint != isCurrentStopPoint) {
            this.mIsCurrentStopPoint = isCurrentStopPoint;
        }
    }

    public boolean isCurrentStopPoint() {
        return this.mIsCurrentStopPoint;
    }

    public void setPendingArrival(boolean isPendingArrival) {
        if (this.mIsPendingArrival != isPendingArrival) {
            this.mIsPendingArrival = isPendingArrival;
        }
    }

    public boolean isPendingArrival() {
        return this.mIsPendingArrival;
    }

    // Marks the stop as within call-rider range when closer than the configured maximum distance.
    public void setDistanceInMeters(float distanceInMeters) {
        setInCallRiderRadius(distanceInMeters < ViaDriverApp.getConfigManager().getCityConfig().features.ride.callRider.advance.maxDistanceForCallM);
    }

    /**
     * Copies only the external-navigation and toll flags; tasks, ETAs, arrival and screen state
     * stay as they are.
     */
    public void updateFlags(StopPoint anotherStopPoint) {
        this.allowExternalNavigation = anotherStopPoint.allowExternalNavigation;
        this.isPassingThroughToll = anotherStopPoint.isPassingThroughToll;
    }

    public double getActualEtaTs() {
        // With actualEtaTs 0 and vanEtaTs 1000 this returns 1000; after setActualEtaTs(1200) it
        // returns 1200.
        double d = this.actualEtaTs;
        return d == 0.0d ? this.vanEtaTs : d;
    }

    public void setActualEtaTs(double actualEtaTs) {
        this.actualEtaTs = actualEtaTs;
    }

    public void initializeEta() {
        this.actualEtaTs = this.vanEtaTs;
    }

    public double getVanEtaTs() {
        return this.vanEtaTs;
    }

    /**
     * Ignores tasks with no positive appointed time; times 0, 120 and 90 give 90. Returns 0 when
     * no task has one.
     */
    public double getEarliestRiderAppointedTs() {
        double min = Double.MAX_VALUE;
        for (RiderTask riderTask : getRiderTasks()) {
            if (riderTask.getRiderAppointedTs() > 0.0d && riderTask.getRiderAppointedTs() < min) {
                min = riderTask.getRiderAppointedTs();
            }
        }
        return min == Double.MAX_VALUE ? 0.0d : min;
    }

    public boolean isETAVisible() {
        // The ETA is hidden while rerouting or once arrival has been reported.
        return (this.isReroute || isReportedArrived()) ? false : true;
    }

    public long getEtaInMinutes() {
        // Math.round gives a long, and the division by 60 truncates toward zero: 150 seconds ahead
        // gives 2, and 30 seconds past gives 0.
        return Math.round(getActualEtaTs() - TimeUtils.getCurrentServerTime()) / 60;
    }

    public boolean isPrivateStopPoint() {
        return hasOnlyPrivatePickup() || hasPrivateDropOff();
    }

    public boolean isNextPickupIsNoShow() {
        // Checks only the pickup at index 0 in the list's current order, which a name sort may
        // already have changed.
        PickUpTask firstPickupTask = hasPickUps() ? getPickups().get(0) : null;
        return firstPickupTask != null && (firstPickupTask.isPendingNoShow() || firstPickupTask.getStatus() == TaskStatus.NO_SHOW);
    }

    public boolean isCallRiderAvailable() {
        // Needs the call-rider feature flag and this being the current stop. After that, either
        // the advance call-rider toggle is on and the stop is within the radius, or arrival has
        // been reported.
        return ViaAppContext.getAppSettings().getFeatureFlag(R.string.feature_enable_driver_call_rider) && isCurrentStopPoint() && ((CityFeatureToggles.isAdvanceDriverCallRiderAvailable() && isInCallRiderRadius()) || isReportedArrived());
    }

    public boolean isRiderNotesEnabled() {
        // The pre-arrival toggle alone is enough; the post-arrival toggle counts only after
        // arrival is reported.
        return CityFeatureToggles.isPreArrivedLocationEnabled() || (isReportedArrived() && CityFeatureToggles.isPostArrivedLocationEnabled());
    }

    public boolean isChargingTerminal() {
        return isTerminalPoint() && getWaitTask() != null && getWaitTask().isShouldCharge();
    }

    public void updateCallStateToPickups() {
        // Does nothing before arrival is reported or when there are no pickups; otherwise marks
        // every pickup's call as committed.
        if (isReportedArrived() && hasPickUps()) {
            Iterator<PickUpTask> it = getPickups().iterator();
            while (it.hasNext()) {
                PickUpTask pickupTask = it.next();
                pickupTask.setCallCommitted(true);
            }
        }
    }

    public String getProvider() {
        // The provider comes only from the wait task, so stops without one return null.
        WaitTask waitTask = this.waitTask;
        if (waitTask != null) {
            return waitTask.getShiftProvider();
        }
        return null;
    }

    public AnalyticsEvent.AnalyticsParamsBuilder getAnalyticsParamsForFirstPickup(){
        // Starts from getAnalyticsParams and adds rider and ride details of the pickup at index 0;
        // a stop without pickups gets only the base parameters.
        AnalyticsEvent.AnalyticsParamsBuilder params = getAnalyticsParams();
        if (this.hasPickUps()) {
            RiderTask PickupTask = this.getPickups().get(0);

            params.addParam(R.string.a_key_num_passengers, String.valueOf(PickupTask.getNPassengers()));
            params.addParam(R.string.a_key_place_of_business, this.getStopLocation().getPlaceOfBusiness());
            params.addParam(R.string.a_key_rider_first_name, PickupTask.getRiderName(PersonName.NameType.FIRST_NAME));
            params.addParam(R.string.a_key_rider_last_name, PickupTask.getRiderLastName());
            params.addParam(R.string.a_key_ride_class, PickupTask.getRideClass().name());
        }

        return params;
    }

    public AnalyticsEvent.AnalyticsParamsBuilder getAnalyticsParams() {
        AnalyticsEvent.AnalyticsParamsBuilder analyticsParamsBuilder = new AnalyticsEvent.AnalyticsParamsBuilder();
        analyticsParamsBuilder.addParam(R.string.a_key_stop_point_id, String.valueOf(this.stopPointId));
        analyticsParamsBuilder.addParam(R.string.a_key_external_navigation, String.valueOf(this.allowExternalNavigation));
        analyticsParamsBuilder.addParam(R.string.a_key_has_toll, String.valueOf(this.isPassingThroughToll));
        analyticsParamsBuilder.addParam(R.string.a_key_intersection_description, this.getStopLocation().getIntersectionDescription());
        analyticsParamsBuilder.addParam(R.string.a_key_short_address, this.getStopLocation().getShortAddress());
        // Uses the actualEtaTs field directly, without the vanEtaTs fallback of getActualEtaTs.
        analyticsParamsBuilder.addParam(R.string.a_key_eta_to_pu_seconds, String.valueOf(actualEtaTs - TimeUtils.getCurrentServerTime()));
        return analyticsParamsBuilder;
    }

    public boolean hasSameAddress(StopPoint otherStopPoint) {
        // False when this stop's intersection description is null, even if the other stop's is
        // null too.
        return this.getStopLocation().getIntersectionDescription() != null && this.getStopLocation().getIntersectionDescription().equals(otherStopPoint.getStopLocation().getIntersectionDescription());
    }

    /**
     * Checks stop id, reported arrival and location first, then the pickup and drop-off lists,
     * which may each be null. List equality depends on order, so a stop whose lists were
     * name-sorted can differ from an unsorted copy with the same tasks.
     */
    public boolean equalsWithOutWaitTaskAndBreakTask(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StopPoint)) {
            return false;
        }
        StopPoint stopPoint = (StopPoint) other;
        if (this.getStopPointId() != stopPoint.getStopPointId() || this.isReportedArrived() != stopPoint.isReportedArrived() || !this.getStopLocation().equals(stopPoint.getStopLocation())) {
            return false;
        }
        if (this.getPickups() != null ? !this.getPickups().equals(stopPoint.getPickups()) : stopPoint.getPickups() != null) {
            return false;
        }
        if (this.getDropoffs() != null ? !this.getDropoffs().equals(stopPoint.getDropoffs()) : stopPoint.getDropoffs() != null) {
            return false;
        }
        return true;
    }

    /**
     * Leaves every task list null; the has* checks accept that, but the list-combining methods
     * read the lists directly.
     */
    public StopPoint(){

    }

    /**
     * Deep-copies location and tasks through their copy constructors, so edits to the copy leave
     * the source alone. The source's pickups and dropoffs must be non-null. Screen flags are
     * reset, and fields not assigned here, such as the ETAs and navigation and toll flags, keep
     * Java defaults.
     */
    public StopPoint(StopPoint stopPoint) {
        this.mExpansionState = ExpansionState.COLLAPSED;
        this.mIsCurrentStopPoint = false;
        this.mIsInCallRiderRadius = false;
        this.stopPointId = stopPoint.stopPointId;
        this.stopLocation = new StopLocation(stopPoint.stopLocation);
        this.reportedArrived = stopPoint.isReportedArrived();
        this.pickups = new ArrayList();
        for (PickUpTask pickUpTask : stopPoint.pickups) {
            this.pickups.add(new PickUpTask(pickUpTask));
        }
        this.dropoffs = new ArrayList();
        for (DropOffTask dropOffTask : stopPoint.dropoffs) {
            this.dropoffs.add(new DropOffTask(dropOffTask));
        }
        WaitTask waitTask = stopPoint.waitTask;
        if (waitTask != null) {
            this.waitTask = new WaitTask(waitTask);
        } else {
            this.waitTask = null;
        }
        BreakTask breakTask = stopPoint.breakTask;
        if (breakTask != null) {
            this.breakTask = new BreakTask(breakTask);
        } else {
            this.breakTask = null;
        }
    }

    /**
     * The cast is reached only after equalsWithOutWaitTaskAndBreakTask has accepted other as a
     * StopPoint; this method then also compares the wait and break tasks, treating two nulls as
     * equal.
     */
    @Override
    public boolean equals(Object other) {
        if (!equalsWithOutWaitTaskAndBreakTask(other)) {
            return false;
        }
        StopPoint stopPoint = (StopPoint) other;
        if (this.getWaitTask() != null ? !this.getWaitTask().equals(stopPoint.getWaitTask()) : stopPoint.getWaitTask() != null) {
            return false;
        }
        return this.getBreakTask() != null ? this.getBreakTask().equals(stopPoint.getBreakTask()) : stopPoint.getBreakTask() == null;
    }
}
