/*
 * Groups every per-ride setting under one object. Nested sections are created eagerly with their
 * own defaults, while the plain booleans and ints fall back to false and 0. Changing any default
 * here changes behaviour for every city that omits that setting.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;
import via.driver.network.response.config.features.ride.call_rider.CallRider;

/** Settings of a ride */
public class Ride extends BaseModel {
    public boolean hideDoUntilPu;
    public BreakTask breakTask = new BreakTask();
    public Eta eta = new Eta();
    public AutoImHere autoIMHere = new AutoImHere();
    public PerformingTasks performingTasks = new PerformingTasks();
    public AutoPerformTasks autoPerformRiderTasks = new AutoPerformTasks();
    public SortTasks sortTasks = new SortTasks();
    public NextRideHeadsUp nextRideHeadsUp = new NextRideHeadsUp();
    public boolean alwaysPeek;
    public Indications indications = new Indications();
    public ExternalNavigation externalNavigation = new ExternalNavigation();
    public ImHereDistanceThresholds imHereDistanceThresholds = new ImHereDistanceThresholds();
    public ImHereEarlinessThresholds imHereEarlinessThresholds = new ImHereEarlinessThresholds();
    public NoShow noShow = new NoShow();
    public boolean allowCancelPuOnBlueMode;
    public boolean imHereNotRequiredForDropoffOnlyStops;
    public CallRider callRider = new CallRider();
    public LeaveStation leaveStation = new LeaveStation();
    public Wait wait = new Wait();
    public AddRider addRider = new AddRider();
    public RiderCountMode riderCountMode = new RiderCountMode();
    public IncidentReport incidentReport = new IncidentReport();
    /**
     * autoPickup and vanPositioning need nothing beyond the shared toggle, so they use
     * BaseFeatureToggle directly instead of a subclass.
     */
    public BaseFeatureToggle autoPickup = new BaseFeatureToggle();
    public BaseFeatureToggle vanPositioning = new BaseFeatureToggle();
    /**
     * An int with no initializer, so the distance is 0 unless configured.
     */
    public int iAmHerePeekStateTriggerMaxDistance;
    public MoreOptionsMenu moreOptionsMenu = new MoreOptionsMenu();
    public StoplessTasks stoplessTasks = new StoplessTasks();
    public AutoSwitchShift autoSwitchShift = new AutoSwitchShift();
    /**
     * Defaults to false, as does every plain boolean in this class.
     */
    public boolean allowOutOfOrderDropoff;
    public BackgroundNotifications backgroundNotifications = new BackgroundNotifications();
}
