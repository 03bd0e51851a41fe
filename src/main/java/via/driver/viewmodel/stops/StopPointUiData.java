/*
 * Holds what a stop row needs for one stop point: ids, timing text, ETA data, location, the rider,
 * break and wait task lists, and display flags. Part of this, plus flags derived from the task
 * lists, is passed up to BasicStopUiData. The query methods combine the inherited
 * isArrivedOrPending(), the TasksAmount, and each task's TaskStatus2 state and hidden flag to
 * decide what the driver may do next, such as taking a break, adding a rider or treating the stop
 * as done. Instances act as value objects: equals, hashCode, toString and copy cover all 29
 * constructor values. stopTasksState is a transient LiveData seeded in the constructor from the
 * rider task states and left out of all of those.
 */
package via.driver.viewmodel.stops;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityConfigManager;
import via.driver.network.response.config.features.AddRider;
import via.driver.network.response.config.features.AddRiderFlow;
import via.driver.network.response.config.features.ShowAddWalkOnButton;
import via.driver.v2.analytics.TaskListsKt;
import via.driver.v2.model.PointState;

public final class StopPointUiData extends BasicStopUiData {
  private final String address;
  private final Long arriveTsInSec;
  private final List<StopTaskUiData.BreakTaskUiData> breakTasks;
  private final ScheduledForDataWindow scheduledForDataWindow;
  private final String subAddress;
  private final String title;
  private final StopTimerData timerData;
  private final StopPointEtaData stopEtaData;
  private final List<StopTaskUiData.RiderTaskUiData> riderTasks;
  private final List<StopTaskUiData> waitTasks;
  private final boolean isPendingTasks;
  private boolean isPeek;
  private final boolean hasSubAddress;
  private final int pendingTasksIconSrc;
  /**
   * This is the one field with a setter, and it also takes part in equals and hashCode. Changing
   * it on an instance held in a hash-based collection leaves that instance filed under its old
   * hash.
   */
  private boolean isInsideAdvancedDriverCallRiderThreshold;
  private final boolean isAutoLeaveRadiusEntered;
  private final Double planServerTsDeltaFromUserTsSeconds;
  private final boolean isArrivedHandled;
  private final String telexisProductCode;
  private final String id;
  private final com.pelvevan.mapprovider.data.GeoPoint location;
  private final boolean isCurrentStopPoint;
  private final PointState state;
  private final String scheduledForText;
  private final double plannedArrivalTime;
  private final boolean isFixedLineStop;
  private final String addRiderButtonText;
  private final BasicStopUiData.DisplayTimeState displayTimeState;
  private final TasksAmount tasksAmount;
  /**
   * Lies outside equals, hashCode, toString and copy. Each new instance, including every copy,
   * gets its own LiveData, which the constructor seeds from hasActiveRiderTasks().
   */
  private final transient MutableLiveData<Boolean> stopTasksState = new MutableLiveData<>();

  public StopPointUiData(String id, BasicStopUiData.DisplayTimeState displayTimeState, String scheduledForText, StopPointEtaData stopEtaData, TasksAmount tasksAmount, PointState state, com.pelvevan.mapprovider.data.GeoPoint location, boolean isCurrentStopPoint, ScheduledForDataWindow scheduledForDataWindow, String address, Long arriveTsInSec, List<StopTaskUiData.RiderTaskUiData> riderTasks, List<StopTaskUiData.BreakTaskUiData> breakTasks, List<? extends StopTaskUiData> waitTasks, String subAddress, boolean isPeek, boolean hasSubAddress, String title, boolean isPendingTasks, int pendingTasksIconSrc, boolean isInsideAdvancedDriverCallRiderThreshold, StopTimerData timerData, boolean isFixedLineStop, String addRiderButtonText, boolean isAutoLeaveRadiusEntered, double plannedArrivalTime, Double planServerTsDeltaFromUserTsSeconds, boolean isArrivedHandled, String telexisProductCode) {
    // The flags handed to the base class come from the lists: a break flag when breakTasks is
    // non-empty, a wait flag when waitTasks is non-empty, and a rider flag only when riderTasks is
    // non-empty and none of its tasks is hidden. For example, two rider tasks with one hidden give
    // false, and an empty list also gives false even though allRiderTasksNotHidden returns true
    // for it.
    super(id, location, isCurrentStopPoint, displayTimeState, scheduledForText, stopEtaData, tasksAmount, !breakTasks.isEmpty(), !waitTasks.isEmpty(), allRiderTasksNotHidden(riderTasks) && !riderTasks.isEmpty(), scheduledForDataWindow, state, address, plannedArrivalTime, isFixedLineStop);
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(displayTimeState, "displayTimeState");
    Intrinsics.checkNotNullParameter(scheduledForText, "scheduledForText");
    Intrinsics.checkNotNullParameter(tasksAmount, "tasksAmount");
    Intrinsics.checkNotNullParameter(state, "state");
    Intrinsics.checkNotNullParameter(location, "location");
    Intrinsics.checkNotNullParameter(scheduledForDataWindow, "scheduledForDataWindow");
    Intrinsics.checkNotNullParameter(address, "address");
    Intrinsics.checkNotNullParameter(riderTasks, "riderTasks");
    Intrinsics.checkNotNullParameter(breakTasks, "breakTasks");
    Intrinsics.checkNotNullParameter(waitTasks, "waitTasks");
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(addRiderButtonText, "addRiderButtonText");
    this.id = id;
    this.displayTimeState = displayTimeState;
    this.scheduledForText = scheduledForText;
    this.stopEtaData = stopEtaData;
    this.tasksAmount = tasksAmount;
    this.state = state;
    this.location = location;
    this.isCurrentStopPoint = isCurrentStopPoint;
    this.scheduledForDataWindow = scheduledForDataWindow;
    this.address = address;
    this.arriveTsInSec = arriveTsInSec;
    this.riderTasks = riderTasks;
    this.breakTasks = breakTasks;
    // The wildcard list is stored as given under an unchecked cast, and no copy is made here.
    // Changes made to that same list object therefore show through getWaitTasks, equals and
    // hashCode.
    this.waitTasks = (List<StopTaskUiData>)waitTasks;
    this.subAddress = subAddress;
    this.isPeek = isPeek;
    this.hasSubAddress = hasSubAddress;
    this.title = title;
    this.isPendingTasks = isPendingTasks;
    this.pendingTasksIconSrc = pendingTasksIconSrc;
    this.isInsideAdvancedDriverCallRiderThreshold = isInsideAdvancedDriverCallRiderThreshold;
    this.timerData = timerData;
    this.isFixedLineStop = isFixedLineStop;
    this.addRiderButtonText = addRiderButtonText;
    this.isAutoLeaveRadiusEntered = isAutoLeaveRadiusEntered;
    this.plannedArrivalTime = plannedArrivalTime;
    this.planServerTsDeltaFromUserTsSeconds = planServerTsDeltaFromUserTsSeconds;
    this.isArrivedHandled = isArrivedHandled;
    this.telexisProductCode = telexisProductCode;
    // Runs after every field is set because hasActiveRiderTasks reads riderTasks.
    // LiveData.setValue must be called on the main thread, so this constructor, and therefore
    // copy, must run there.
    this.getStopTasksState().setValue(Boolean.valueOf(this.hasActiveRiderTasks()));
  }

  public final MutableLiveData<Boolean> getStopTasksState() {
    return this.stopTasksState;
  }

  /**
   * Returns false at the first hidden rider task and true otherwise, including for an empty list,
   * so the constructor pairs it with a non-empty check.
   */
  private static final boolean allRiderTasksNotHidden(List<StopTaskUiData.RiderTaskUiData> riderTasks) {
    Collection collection = riderTasks;
    if (collection == null || !collection.isEmpty()) {
      Iterator iterator = riderTasks.iterator();
      while (iterator.hasNext()) {
        if (!((StopTaskUiData.RiderTaskUiData)iterator.next()).isHidden()) continue;
        return false;
      }
    }
    return true;
  }

  // True when there are rider tasks and every one of them is processing or a no-show.
  private final boolean hasActiveRiderTasks() {
    // An empty list counts as not active, so a stop without rider tasks starts with stopTasksState
    // set to false.
    if (this.riderTasks.isEmpty()) {
      return false;
    }
    for (StopTaskUiData.RiderTaskUiData riderTaskUiData : this.riderTasks) {
      // A Ready task, or any state other than Processing or NoShow, ends the scan with false.
      if (riderTaskUiData.getState() instanceof StopTask.TaskStatus2.Processing || riderTaskUiData.getState() instanceof StopTask.TaskStatus2.NoShow) continue;
      return false;
    }
    return true;
  }

  /**
   * Default-argument helper: bit 1 of mask replaces the passed requireArrived with true, so
   * callers that omit it get the arrival check.
   */
  public static boolean isBreakSelectable$default(StopPointUiData stopPointUiData, boolean requireArrived, int mask, Object handler) {
    if ((mask & 1) != 0) {
      requireArrived = true;
    }
    return stopPointUiData.isBreakSelectable(requireArrived);
  }

  @Override
  public boolean isFixedLineStop() {
    return this.isFixedLineStop;
  }

  public final List<StopTaskUiData.BreakTaskUiData> getBreakTasks() {
    return this.breakTasks;
  }

  /**
   * A started break is Completed (see StopPointData.hasActiveBreak), i.e. the driver is on it.
   */
  public final boolean hasActiveBreak() {
    for (StopTaskUiData.BreakTaskUiData breakTask : this.breakTasks) {
      // Returns at the first break task whose isOnBreak() is true; an empty list gives false.
      if (breakTask.isOnBreak()) return true;
    }
    return false;
  }

  /**
   * True as soon as one rider task's state equals the Ready singleton. An empty list, or a list
   * with no Ready task, gives false.
   */
  public final boolean hasRiderTaskInDefaultState() {
    Collection<StopTaskUiData.RiderTaskUiData> collection = this.riderTasks;
    if (collection == null || !collection.isEmpty()) {
      for (StopTaskUiData.RiderTaskUiData riderTaskUiData : collection) {
        if (!Intrinsics.areEqual(riderTaskUiData.getState(), StopTask.TaskStatus2.Ready.INSTANCE)) continue;
        return true;
      }
      return false;
    }
    return false;
  }

  public final boolean hasSubAddress() {
    return this.hasSubAddress;
  }

  /**
   * False whenever TasksAmount reports no dropoff. Otherwise it takes the active or pending
   * dropoffs chosen by TaskListsKt.getAllActiveOrPendingDropoffs and returns false if any of them
   * is hidden, and true if none is, including when the filter leaves nothing. isBreakSelectable
   * depends on this result.
   */
  protected final boolean areRiderTasksHandled() {
    if (this.getTasksAmount().hasDropoff()) {
      List<StopTaskUiData.RiderTaskUiData> list = TaskListsKt.getAllActiveOrPendingDropoffs(this.riderTasks);
      for (StopTaskUiData.RiderTaskUiData riderTaskUiData : list) {
        if (!riderTaskUiData.isHidden()) continue;
        return false;
      }
      return true;
    }
    return false;
  }

  public com.pelvevan.mapprovider.data.GeoPoint getLocation() {
    return this.location;
  }

  public final int getPendingTasksIconSrc() {
    return this.pendingTasksIconSrc;
  }

  @Override
  public String getAddress() {
    return this.address;
  }

  public final Double getPlanServerTsDeltaFromUserTsSeconds() {
    return this.planServerTsDeltaFromUserTsSeconds;
  }

  public final List<StopTaskUiData.RiderTaskUiData> getRiderTasks() {
    return this.riderTasks;
  }

  @Override
  public BasicStopUiData.DisplayTimeState getDisplayTimeState() {
    return this.displayTimeState;
  }

  public final String getSubAddress() {
    return this.subAddress;
  }

  /**
   * The task ids of the rider, break and wait tasks, in that order, so the size equals the total
   * task count. For example, 2 rider tasks and 1 break task give three ids.
   */
  public final List<String> getTaskIds() {
    // Ids are collected per list into a mapped buffer and then appended, which keeps the rider,
    // break, wait order. Duplicate ids across lists are kept.
    ArrayList<String> arrayList = new ArrayList<String>();
    Iterable<?> iterable = this.riderTasks;
    // collectionSizeOrDefault returns the list's size here, so each buffer is sized exactly; the
    // fallback 10 applies only to an Iterable that is not a Collection.
    Collection<String> collection = new ArrayList<String>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
    for (Object task : iterable) {
      collection.add(((StopTaskUiData)task).getTaskId());
    }
    arrayList.addAll(collection);
    iterable = this.breakTasks;
    collection = new ArrayList<String>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
    for (Object task : iterable) {
      collection.add(((StopTaskUiData)task).getTaskId());
    }
    arrayList.addAll(collection);
    iterable = this.waitTasks;
    collection = new ArrayList<String>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
    for (Object task : iterable) {
      collection.add(((StopTaskUiData)task).getTaskId());
    }
    arrayList.addAll(collection);
    return arrayList;
  }

  public final String getTelexisProductCode() {
    return this.telexisProductCode;
  }

  public final StopTimerData getTimerData() {
    return this.timerData;
  }

  public final String getTitle() {
    return this.title;
  }

  @Override
  public String getId() {
    return this.id;
  }

  public final List<StopTaskUiData> getWaitTasks() {
    return this.waitTasks;
  }

  /**
   * Reads the city configuration on every call, and the check throws if ViaDriverApp.getConfigManager()
   * returns null. Adding is allowed only when the stop is arrived or pending and the feature is
   * enabled. It is then allowed for RIDER_COUNTER at any stop, for WALK_ON_BOOKING when the
   * walk-on button is set for all stops, or for WALK_ON_BOOKING when the button is set for
   * fixed-line stops and this is one.
   */
  public final boolean canAddRider() {
    CityConfigManager config = ViaDriverApp.getConfigManager();
    Intrinsics.checkNotNullExpressionValue(config, "ViaDriverApp.getConfigManager()");
    AddRider addRider = config.getCityConfig().features.ride.addRider;
    // && binds tighter than ||, so the arrival and enabled checks guard all three flow
    // alternatives inside the parentheses. For example, WALK_ON_BOOKING with
    // ShowAddWalkOnButton.FIXED_LINE_STOPS at a stop that is not fixed-line fails every
    // alternative and yields false.
    return this.isArrivedOrPending() && addRider.getEnabled() && (addRider.getFlow() == AddRiderFlow.RIDER_COUNTER || addRider.getFlow() == AddRiderFlow.WALK_ON_BOOKING && addRider.getAddWalkOn().getShowButton() == ShowAddWalkOnButton.ALL_STOPS || addRider.getFlow() == AddRiderFlow.WALK_ON_BOOKING && this.isFixedLineStop() && addRider.getAddWalkOn().getShowButton() == ShowAddWalkOnButton.FIXED_LINE_STOPS);
  }

  @Override
  public ScheduledForDataWindow getScheduledForDataWindow() {
    return this.scheduledForDataWindow;
  }

  public final boolean isArrivedHandled() {
    return this.isArrivedHandled;
  }

  public final boolean isAutoLeaveRadiusEntered() {
    return this.isAutoLeaveRadiusEntered;
  }

  @Override
  public String getScheduledForText() {
    return this.scheduledForText;
  }

  public final boolean isBreakSelectable(boolean requireArrived) {
    // True unless an arrival is required and the stop is neither arrived nor pending; passing
    // false skips that check.
    boolean arrivedOrNotRequired = !(requireArrived && !this.isArrivedOrPending());
    // A break also needs at least one break task. When the stop has a dropoff,
    // areRiderTasksHandled must be false, since x ^ true negates x. Example: an arrived stop with
    // one break task and a dropoff, one of whose pending dropoffs is hidden, gives
    // areRiderTasksHandled false, so the break is selectable. With no hidden dropoff it is not
    // selectable.
    return arrivedOrNotRequired && !this.breakTasks.isEmpty() && (!this.getTasksAmount().hasDropoff() || this.areRiderTasksHandled() ^ true);
  }

  @Override
  public PointState getState() {
    return this.state;
  }

  /**
   * Answers false at once for a stop that is not arrived or pending. After that, every break and
   * wait task must be Processing, and every rider task must be Processing, NoShow or hidden. Empty
   * lists impose nothing, so an arrived stop with no tasks counts as done.
   */
  public final boolean areAllTasksDone() {
    if (!this.isArrivedOrPending()) {
      return false;
    }
    if (!this.breakTasks.isEmpty()) {
      Collection<StopTaskUiData.BreakTaskUiData> collection = this.breakTasks;
      if (collection == null || !collection.isEmpty()) {
        for (StopTaskUiData.BreakTaskUiData breakTaskUiData : collection) {
          if (breakTaskUiData.getState() instanceof StopTask.TaskStatus2.Processing) continue;
          return false;
        }
      }
    }
    if (!this.waitTasks.isEmpty()) {
      Collection<StopTaskUiData> collection = this.waitTasks;
      if (collection == null || !collection.isEmpty()) {
        for (StopTaskUiData stopTaskUiData : collection) {
          if (stopTaskUiData.getState() instanceof StopTask.TaskStatus2.Processing) continue;
          return false;
        }
      }
    }
    if (!this.riderTasks.isEmpty()) {
      Collection<StopTaskUiData.RiderTaskUiData> collection = this.riderTasks;
      if (collection == null || !collection.isEmpty()) {
        for (StopTaskUiData.RiderTaskUiData riderTaskUiData : collection) {
          // Hidden rider tasks are skipped whatever their state, while break and wait tasks get no
          // such exemption.
          if (riderTaskUiData.getState() instanceof StopTask.TaskStatus2.Processing || riderTaskUiData.getState() instanceof StopTask.TaskStatus2.NoShow || riderTaskUiData.isHidden()) continue;
          return false;
        }
      }
    }
    return true;
  }

  @Override
  public StopPointEtaData getStopEtaData() {
    return this.stopEtaData;
  }

  public final boolean isInsideAdvancedDriverCallRiderThreshold() {
    return this.isInsideAdvancedDriverCallRiderThreshold;
  }

  public final boolean isPeek() {
    return this.isPeek;
  }

  @Override
  public TasksAmount getTasksAmount() {
    return this.tasksAmount;
  }

  public final boolean hasPendingWaitTask() {
    Collection<StopTaskUiData> collection = this.waitTasks;
    if (collection == null || !collection.isEmpty()) {
      for (StopTaskUiData stopTaskUiData : collection) {
        // True at the first wait task whose state is Completed and that is not hidden. Tasks in
        // any other state, or hidden ones, never count, and an empty list gives false.
        if (!(stopTaskUiData.getState() instanceof StopTask.TaskStatus2.Completed && !stopTaskUiData.isHidden())) continue;
        return true;
      }
      return false;
    }
    return false;
  }

  public final void setInsideAdvancedDriverCallRiderThreshold(boolean isInsideAdvancedDriverCallRiderThreshold) {
    this.isInsideAdvancedDriverCallRiderThreshold = isInsideAdvancedDriverCallRiderThreshold;
  }

  @Override
  public boolean isLastPoint() {
    return this.isCurrentStopPoint;
  }

  /**
   * Default-argument helper for copy. Bit n of mask, from 0x1 for id up to 0x10000000 for
   * telexisProductCode in constructor order, takes that value from stopPointUiData instead of the
   * argument. For example, mask 0x8001 keeps the old id and isPeek and uses every other passed
   * value. The result goes through copy and the constructor, so stopTasksState is rebuilt from the
   * resulting rider tasks.
   */
  public static StopPointUiData copy$default(StopPointUiData stopPointUiData, String id, BasicStopUiData.DisplayTimeState displayTimeState, String scheduledForText, StopPointEtaData stopEtaData, TasksAmount tasksAmount, PointState state, com.pelvevan.mapprovider.data.GeoPoint location, boolean isCurrentStopPoint, ScheduledForDataWindow scheduledForDataWindow, String address, Long arriveTsInSec, List riderTasks, List breakTasks, List waitTasks, String subAddress, boolean isPeek, boolean hasSubAddress, String title, boolean isPendingTasks, int pendingTasksIconSrc, boolean isInsideAdvancedDriverCallRiderThreshold, StopTimerData timerData, boolean isFixedLineStop, String addRiderButtonText, boolean isAutoLeaveRadiusEntered, double plannedArrivalTime, Double planServerTsDeltaFromUserTsSeconds, boolean isArrivedHandled, String telexisProductCode, int mask, Object handler) {
    // Values this class overrides from the base type are read through their getters, and the rest
    // straight from the fields.
    id = (mask & 1) != 0 ? stopPointUiData.getId() : id;
    displayTimeState = (mask & 2) != 0 ? stopPointUiData.getDisplayTimeState() : displayTimeState;
    scheduledForText = (mask & 4) != 0 ? stopPointUiData.getScheduledForText() : scheduledForText;
    stopEtaData = (mask & 8) != 0 ? stopPointUiData.getStopEtaData() : stopEtaData;
    tasksAmount = (mask & 0x10) != 0 ? stopPointUiData.getTasksAmount() : tasksAmount;
    state = (mask & 0x20) != 0 ? stopPointUiData.getState() : state;
    location = (mask & 0x40) != 0 ? stopPointUiData.getLocation() : location;
    isCurrentStopPoint = (mask & 0x80) != 0 ? stopPointUiData.isLastPoint() : isCurrentStopPoint;
    scheduledForDataWindow = (mask & 0x100) != 0 ? stopPointUiData.getScheduledForDataWindow() : scheduledForDataWindow;
    address = (mask & 0x200) != 0 ? stopPointUiData.getAddress() : address;
    arriveTsInSec = (mask & 0x400) != 0 ? stopPointUiData.arriveTsInSec : arriveTsInSec;
    riderTasks = (mask & 0x800) != 0 ? stopPointUiData.riderTasks : riderTasks;
    breakTasks = (mask & 0x1000) != 0 ? stopPointUiData.breakTasks : breakTasks;
    waitTasks = (mask & 0x2000) != 0 ? stopPointUiData.waitTasks : waitTasks;
    subAddress = (mask & 0x4000) != 0 ? stopPointUiData.subAddress : subAddress;
    isPeek = (mask & 0x8000) != 0 ? stopPointUiData.isPeek : isPeek;
    hasSubAddress = (mask & 0x10000) != 0 ? stopPointUiData.hasSubAddress : hasSubAddress;
    title = (mask & 0x20000) != 0 ? stopPointUiData.title : title;
    isPendingTasks = (mask & 0x40000) != 0 ? stopPointUiData.isPendingTasks : isPendingTasks;
    pendingTasksIconSrc = (mask & 0x80000) != 0 ? stopPointUiData.pendingTasksIconSrc : pendingTasksIconSrc;
    isInsideAdvancedDriverCallRiderThreshold = (mask & 0x100000) != 0 ? stopPointUiData.isInsideAdvancedDriverCallRiderThreshold : isInsideAdvancedDriverCallRiderThreshold;
    timerData = (mask & 0x200000) != 0 ? stopPointUiData.timerData : timerData;
    isFixedLineStop = (mask & 0x400000) != 0 ? stopPointUiData.isFixedLineStop() : isFixedLineStop;
    addRiderButtonText = (mask & 0x800000) != 0 ? stopPointUiData.addRiderButtonText : addRiderButtonText;
    isAutoLeaveRadiusEntered = (mask & 0x1000000) != 0 ? stopPointUiData.isAutoLeaveRadiusEntered : isAutoLeaveRadiusEntered;
    plannedArrivalTime = (mask & 0x2000000) != 0 ? stopPointUiData.plannedArrivalTime : plannedArrivalTime;
    planServerTsDeltaFromUserTsSeconds = (mask & 0x4000000) != 0 ? stopPointUiData.planServerTsDeltaFromUserTsSeconds : planServerTsDeltaFromUserTsSeconds;
    isArrivedHandled = (mask & 0x8000000) != 0 ? stopPointUiData.isArrivedHandled : isArrivedHandled;
    telexisProductCode = (0x10000000 & mask) != 0 ? stopPointUiData.telexisProductCode : telexisProductCode;
    return stopPointUiData.copy(id, displayTimeState, scheduledForText, stopEtaData, tasksAmount, state, location, isCurrentStopPoint, scheduledForDataWindow, address, arriveTsInSec, riderTasks, breakTasks, waitTasks, subAddress, isPeek, hasSubAddress, title, isPendingTasks, pendingTasksIconSrc, isInsideAdvancedDriverCallRiderThreshold, timerData, isFixedLineStop, addRiderButtonText, isAutoLeaveRadiusEntered, plannedArrivalTime, planServerTsDeltaFromUserTsSeconds, isArrivedHandled, telexisProductCode);
  }

  /**
   * Repeats the constructor's null checks before building the new instance. Nothing from this
   * instance carries over except what the caller passes in.
   */
  public final StopPointUiData copy(String id, BasicStopUiData.DisplayTimeState displayTimeState, String scheduledForText, StopPointEtaData stopEtaData, TasksAmount tasksAmount, PointState state, com.pelvevan.mapprovider.data.GeoPoint location, boolean isCurrentStopPoint, ScheduledForDataWindow scheduledForDataWindow, String address, Long arriveTsInSec, List<StopTaskUiData.RiderTaskUiData> riderTasks, List<StopTaskUiData.BreakTaskUiData> breakTasks, List<? extends StopTaskUiData> waitTasks, String subAddress, boolean isPeek, boolean hasSubAddress, String title, boolean isPendingTasks, int pendingTasksIconSrc, boolean isInsideAdvancedDriverCallRiderThreshold, StopTimerData timerData, boolean isFixedLineStop, String addRiderButtonText, boolean isAutoLeaveRadiusEntered, double plannedArrivalTime, Double planServerTsDeltaFromUserTsSeconds, boolean isArrivedHandled, String telexisProductCode) {
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(displayTimeState, "displayTimeState");
    Intrinsics.checkNotNullParameter(scheduledForText, "scheduledForText");
    Intrinsics.checkNotNullParameter(tasksAmount, "tasksAmount");
    Intrinsics.checkNotNullParameter(state, "state");
    Intrinsics.checkNotNullParameter(location, "location");
    Intrinsics.checkNotNullParameter(scheduledForDataWindow, "scheduledForDataWindow");
    Intrinsics.checkNotNullParameter(address, "address");
    Intrinsics.checkNotNullParameter(riderTasks, "riderTasks");
    Intrinsics.checkNotNullParameter(breakTasks, "breakTasks");
    Intrinsics.checkNotNullParameter(waitTasks, "waitTasks");
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(addRiderButtonText, "addRiderButtonText");
    return new StopPointUiData(id, displayTimeState, scheduledForText, stopEtaData, tasksAmount, state, location, isCurrentStopPoint, scheduledForDataWindow, address, arriveTsInSec, riderTasks, breakTasks, waitTasks, subAddress, isPeek, hasSubAddress, title, isPendingTasks, pendingTasksIconSrc, isInsideAdvancedDriverCallRiderThreshold, timerData, isFixedLineStop, addRiderButtonText, isAutoLeaveRadiusEntered, plannedArrivalTime, planServerTsDeltaFromUserTsSeconds, isArrivedHandled, telexisProductCode);
  }

  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof StopPointUiData) {
        StopPointUiData stopPointUiData = (StopPointUiData)obj;
        // Compares the values in constructor order, with the overridden ones read through their
        // getters. plannedArrivalTime uses Double.compare, so NaN equals NaN and 0.0 differs from
        // -0.0, consistent with Double.hashCode in hashCode. The task lists compare with
        // List.equals, element by element in order.
        return Intrinsics.areEqual(this.getId(), stopPointUiData.getId()) && Intrinsics.areEqual(this.getDisplayTimeState(), stopPointUiData.getDisplayTimeState()) && Intrinsics.areEqual(this.getScheduledForText(), stopPointUiData.getScheduledForText()) && Intrinsics.areEqual(this.getStopEtaData(), stopPointUiData.getStopEtaData()) && Intrinsics.areEqual(this.getTasksAmount(), stopPointUiData.getTasksAmount()) && Intrinsics.areEqual(this.getState(), stopPointUiData.getState()) && Intrinsics.areEqual(this.getLocation(), stopPointUiData.getLocation()) && this.isLastPoint() == stopPointUiData.isLastPoint() && Intrinsics.areEqual(this.getScheduledForDataWindow(), stopPointUiData.getScheduledForDataWindow()) && Intrinsics.areEqual(this.getAddress(), stopPointUiData.getAddress()) && Intrinsics.areEqual(this.arriveTsInSec, stopPointUiData.arriveTsInSec) && Intrinsics.areEqual(this.riderTasks, stopPointUiData.riderTasks) && Intrinsics.areEqual(this.breakTasks, stopPointUiData.breakTasks) && Intrinsics.areEqual(this.waitTasks, stopPointUiData.waitTasks) && Intrinsics.areEqual(this.subAddress, stopPointUiData.subAddress) && this.isPeek == stopPointUiData.isPeek && this.hasSubAddress == stopPointUiData.hasSubAddress && Intrinsics.areEqual(this.title, stopPointUiData.title) && this.isPendingTasks == stopPointUiData.isPendingTasks && this.pendingTasksIconSrc == stopPointUiData.pendingTasksIconSrc && this.isInsideAdvancedDriverCallRiderThreshold == stopPointUiData.isInsideAdvancedDriverCallRiderThreshold && Intrinsics.areEqual(this.timerData, stopPointUiData.timerData) && this.isFixedLineStop() == stopPointUiData.isFixedLineStop() && Intrinsics.areEqual(this.addRiderButtonText, stopPointUiData.addRiderButtonText) && this.isAutoLeaveRadiusEntered == stopPointUiData.isAutoLeaveRadiusEntered && Double.compare(this.plannedArrivalTime, stopPointUiData.plannedArrivalTime) == 0 && Intrinsics.areEqual(this.planServerTsDeltaFromUserTsSeconds, stopPointUiData.planServerTsDeltaFromUserTsSeconds) && this.isArrivedHandled == stopPointUiData.isArrivedHandled && Intrinsics.areEqual(this.telexisProductCode, stopPointUiData.telexisProductCode);
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    String id = this.getId();
    // A 31-multiplier fold over the same values that equals compares, in the same order, so equal
    // instances hash equally; null values contribute 0.
    int result = (id != null ? id.hashCode() : 0) * 31;
    BasicStopUiData.DisplayTimeState displayTimeState = this.getDisplayTimeState();
    result = (result + (displayTimeState != null ? displayTimeState.hashCode() : 0)) * 31;
    String scheduledForText = this.getScheduledForText();
    result = (result + (scheduledForText != null ? scheduledForText.hashCode() : 0)) * 31;
    StopPointEtaData etaInfo = this.getStopEtaData();
    result = (result + (etaInfo != null ? etaInfo.hashCode() : 0)) * 31;
    TasksAmount tasksAmount = this.getTasksAmount();
    result = (result + (tasksAmount != null ? tasksAmount.hashCode() : 0)) * 31;
    PointState pointState = this.getState();
    result = (result + (pointState != null ? pointState.hashCode() : 0)) * 31;
    com.pelvevan.mapprovider.data.GeoPoint location = this.getLocation();
    result = (result + (location != null ? location.hashCode() : 0)) * 31;
    result = (result + (this.isLastPoint() ? 1 : 0)) * 31;
    ScheduledForDataWindow scheduledForDataWindow = this.getScheduledForDataWindow();
    result = (result + (scheduledForDataWindow != null ? scheduledForDataWindow.hashCode() : 0)) * 31;
    String address = this.getAddress();
    result = (result + (address != null ? address.hashCode() : 0)) * 31;
    Long arriveTsInSec = this.arriveTsInSec;
    result = (result + (arriveTsInSec != null ? arriveTsInSec.hashCode() : 0)) * 31;
    List<StopTaskUiData.RiderTaskUiData> riderTasks = this.riderTasks;
    result = (result + (riderTasks != null ? riderTasks.hashCode() : 0)) * 31;
    List<StopTaskUiData.BreakTaskUiData> breakTasks = this.breakTasks;
    result = (result + (breakTasks != null ? breakTasks.hashCode() : 0)) * 31;
    List<StopTaskUiData> waitTasks = this.waitTasks;
    result = (result + (waitTasks != null ? waitTasks.hashCode() : 0)) * 31;
    String subAddress = this.subAddress;
    result = (result + (subAddress != null ? subAddress.hashCode() : 0)) * 31;
    result = (result + (this.isPeek ? 1 : 0)) * 31;
    result = (result + (this.hasSubAddress ? 1 : 0)) * 31;
    String title = this.title;
    result = (result + (title != null ? title.hashCode() : 0)) * 31;
    // Two values fold in one step here: the isPendingTasks bit and then the raw
    // pendingTasksIconSrc int, each followed by a multiply by 31.
    result = ((result + (this.isPendingTasks ? 1 : 0)) * 31 + this.pendingTasksIconSrc) * 31;
    result = (result + (this.isInsideAdvancedDriverCallRiderThreshold ? 1 : 0)) * 31;
    StopTimerData timerData = this.timerData;
    result = (result + (timerData != null ? timerData.hashCode() : 0)) * 31;
    result = (result + (this.isFixedLineStop() ? 1 : 0)) * 31;
    String addRiderButtonText = this.addRiderButtonText;
    result = (result + (addRiderButtonText != null ? addRiderButtonText.hashCode() : 0)) * 31;
    // Same pattern, with isAutoLeaveRadiusEntered as 0 or 1 and then plannedArrivalTime through
    // Double.hashCode of the primitive.
    result = ((result + (this.isAutoLeaveRadiusEntered ? 1 : 0)) * 31 + Double.hashCode(this.plannedArrivalTime)) * 31;
    Double planServerTsDeltaFromUserTsSeconds = this.planServerTsDeltaFromUserTsSeconds;
    result = (result + (planServerTsDeltaFromUserTsSeconds != null ? planServerTsDeltaFromUserTsSeconds.hashCode() : 0)) * 31;
    result = (result + (this.isArrivedHandled ? 1 : 0)) * 31;
    String telexisProductCode = this.telexisProductCode;
    // The last value is added without a trailing multiply.
    return result + (telexisProductCode != null ? telexisProductCode.hashCode() : 0);
  }

  @Override
  public String toString() {
    // The isCurrentStopPoint entry is printed from isLastPoint(), the overridden accessor that
    // returns that field.
    return "StopPointUiData(id=" + this.getId() + ", displayTimeState=" + this.getDisplayTimeState() + ", scheduledForText=" + this.getScheduledForText() + ", stopEtaData=" + this.getStopEtaData() + ", tasksAmount=" + this.getTasksAmount() + ", state=" + this.getState() + ", location=" + this.getLocation() + ", isCurrentStopPoint=" + this.isLastPoint() + ", scheduledForDataWindow=" + this.getScheduledForDataWindow() + ", address=" + this.getAddress() + ", arriveTsInSec=" + this.arriveTsInSec + ", riderTasks=" + this.riderTasks + ", breakTasks=" + this.breakTasks + ", waitTasks=" + this.waitTasks + ", subAddress=" + this.subAddress + ", isPeek=" + this.isPeek + ", hasSubAddress=" + this.hasSubAddress + ", title=" + this.title + ", isPendingTasks=" + this.isPendingTasks + ", pendingTasksIconSrc=" + this.pendingTasksIconSrc + ", isInsideAdvancedDriverCallRiderThreshold=" + this.isInsideAdvancedDriverCallRiderThreshold + ", timerData=" + this.timerData + ", isFixedLineStop=" + this.isFixedLineStop() + ", addRiderButtonText=" + this.addRiderButtonText + ", isAutoLeaveRadiusEntered=" + this.isAutoLeaveRadiusEntered + ", plannedArrivalTime=" + this.plannedArrivalTime + ", planServerTsDeltaFromUserTsSeconds=" + this.planServerTsDeltaFromUserTsSeconds + ", isArrivedHandled=" + this.isArrivedHandled + ", telexisProductCode=" + this.telexisProductCode + ")";
  }
}
