/*
 * Holds the display state for each task row at a stop: a rider pickup or drop-off, a break, or a
 * wait. The abstract base stores the kind, ids, status and a hidden flag, and derives status tests
 * such as isInProgress, isEnded and isInactive. Each nested subclass keeps its own copies of id,
 * stop id and status and overrides the getters for them, so every status test reads the subclass's
 * value. Rider and break rows turn status, flags and the city configuration from ViaDriverApp's
 * config manager into resource ids and rules for which buttons and calls are offered. Data-class
 * style copy, equals, hashCode and toString let callers rebuild a row with new values and compare
 * rows.
 */
package via.driver.viewmodel.stops;

import java.io.Serializable;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityConfigManager;
import via.driver.general.config.CityFeatureToggles;
import via.driver.network.response.config.features.Timeliness;
import via.driver.util.ui.CapacityTypeUiData;
import via.driver.v2.analytics.TaskListsKt;
import via.driver.v2.analytics.TimeUtilsKt;
import via.driver.v2.network.plan.BookingWindow;
import via.driver.v2.network.plan.TaskNotes;
import via.viavan.driver.R;

/**
 * Every concrete row is one of the three nested classes. The base status tests all call
 * getState(), and each subclass overrides it, so they see that subclass's own status field.
 */
public abstract class StopTaskUiData implements Serializable {
    private final String taskId;
    private final String stopId;
    /**
     * Set by each subclass constructor to BREAK, RIDER or WAIT and never changed.
     */
    private final StopKind type;
    private final StopTask.TaskStatus2 state;
    /**
     * Break and wait rows always pass false here. Rider rows pass their own flag, which
     * RiderTaskUiData.isHidden() returns in place of this one.
     */
    private final boolean hidden;

    /**
     * Reached only through the two constructors below that take a DefaultConstructorMarker, which
     * the subclasses call.
     */
    private StopTaskUiData(StopKind type, String taskId, String stopId, StopTask.TaskStatus2 state, boolean hidden) {
        this.type = type;
        this.taskId = taskId;
        this.stopId = stopId;
        this.state = state;
        this.hidden = hidden;
    }

    /**
     * True when the city toggle for showing completed tasks is off and the status is Processing or
     * NoShow. Through isInactive this means that, with the toggle off, a processed or no-show task
     * counts as inactive even when it is not hidden.
     */
    private boolean isDriverCallAvailable() {
        return !CityFeatureToggles.shouldShowCompletedTasks() && (getState() instanceof StopTask.TaskStatus2.Processing || getState() instanceof StopTask.TaskStatus2.NoShow);
    }

    public String getTaskId() {
        return this.taskId;
    }

    /**
     * For break and wait rows hidden is always false, so only the status and toggle test in
     * isDriverCallAvailable can make them inactive. Rider rows can also be inactive through their
     * own hidden flag.
     */
    public final boolean isInactive() {
        return isHidden() || isDriverCallAvailable();
    }

    public StopTask.TaskStatus2 getState() {
        return this.state;
    }

    public String getStopId() {
        return this.stopId;
    }

    public final StopKind getType() {
        return this.type;
    }

    /**
     * A row is in progress only in the Ready status.
     */
    public final boolean isInProgress() {
        return getState() instanceof StopTask.TaskStatus2.Ready;
    }

    /**
     * Started covers Ready plus the two pending-undo statuses from isEnded. Any other status,
     * Processing and NoShow included, is not started by this test.
     */
    public final boolean isStarted() {
        return isInProgress() || isEnded();
    }

    public boolean isHidden() {
        return this.hidden;
    }

    /**
     * True only for PendingActionUndo or PendingNoShowUndo.
     */
    public final boolean isEnded() {
        return (getState() instanceof StopTask.TaskStatus2.PendingActionUndo) || (getState() instanceof StopTask.TaskStatus2.PendingNoShowUndo);
    }

    /* synthetic */ public StopTaskUiData(StopKind stopKind, String taskId, String stopId, StopTask.TaskStatus2 state, boolean hidden, DefaultConstructorMarker marker) {
        // Public entry point used by rider rows. The marker argument only tells this overload
        // apart from the private constructor and is not read.
        this(stopKind, taskId, stopId, state, hidden);
    }

    /* synthetic */ StopTaskUiData(StopKind stopKind, String taskId, String stopId, StopTask.TaskStatus2 state, boolean hidden, int mask, DefaultConstructorMarker marker) {
        // Bit 16 in mask stands for the fifth parameter and forces hidden to false. Break and wait
        // rows pass 16, so (16 & 16) != 0 holds and any hidden value they give is dropped.
        this(stopKind, taskId, stopId, state, (mask & 16) != 0 ? false : hidden);
    }

    /**
     * A break task row. Its title and action button switch on whether the status is Completed, and
     * canEndBreak combines arrival, status, current-task, config and overdue checks to decide
     * whether ending is allowed.
     */
    public static final class BreakTaskUiData extends StopTaskUiData {
        /**
         * Display text supplied by the caller; this class only stores, compares and prints it.
         */
        private final String currentDurationString;
        /**
         * Signed duration as supplied. Below zero it marks the break as overdue, and a null value
         * never does.
         */
        private final Double duration;
        private final boolean isCurrentTask;
        private final Double fixedDurationSec;
        private final Double actualStartTs;
        /**
         * Clock offset between server and user, handed to TimeUtilsKt.currentTimeSeconds by
         * getTsDeltaSeconds.
         */
        private final Double planServerTsDeltaFromUserTsSeconds;
        /**
         * Gates canEndBreak: while it is false, no other field can make that method return true.
         */
        private final boolean stopArrived;
        private final Double endTsSeconds;
        /**
         * These three fields are the subclass's copies of the base status, stop id and id, and the
         * overridden getters read them.
         */
        private final StopTask.TaskStatus2 state2;
        private final String stopId2;
        private final String taskId9;

        public BreakTaskUiData(String id, String stopId, StopTask.TaskStatus2 state, boolean isCurrentTask, Double fixedDurationSec, Double actualStartTs, Double planServerTsDeltaFromUserTsSeconds, boolean stopArrived, Double endTsSeconds, String currentDurationString, Double duration) {
            // Passes mask 16, so the base hidden flag is always false for breaks and isHidden()
            // returns false.
            super(StopKind.BREAK, id, stopId, state, false, 16, null);
            this.taskId9 = id;
            this.stopId2 = stopId;
            this.state2 = state;
            this.isCurrentTask = isCurrentTask;
            this.fixedDurationSec = fixedDurationSec;
            this.actualStartTs = actualStartTs;
            this.planServerTsDeltaFromUserTsSeconds = planServerTsDeltaFromUserTsSeconds;
            this.stopArrived = stopArrived;
            this.endTsSeconds = endTsSeconds;
            this.currentDurationString = currentDurationString;
            this.duration = duration;
        }

        /**
         * Each of the bits 1 to 1024 in i keeps the current value of one parameter, in parameter
         * order. For example, i = 1535 (all eleven bits except 512) replaces only
         * currentDurationString, and i = 0 takes every given value.
         */
        public static /* synthetic */ BreakTaskUiData copy$default(BreakTaskUiData breakTaskUiData, String id, String stopId, StopTask.TaskStatus2 state, boolean isCurrentTask, Double fixedDurationSec, Double actualStartTs, Double planServerTsDeltaFromUserTsSeconds, boolean stopArrived, Double endTsSeconds, String currentDurationString, Double duration, int i, Object obj) {
            return breakTaskUiData.copy((i & 1) != 0 ? breakTaskUiData.getTaskId() : id, (i & 2) != 0 ? breakTaskUiData.getStopId() : stopId, (i & 4) != 0 ? breakTaskUiData.getState() : state, (i & 8) != 0 ? breakTaskUiData.isCurrentTask : isCurrentTask, (i & 16) != 0 ? breakTaskUiData.fixedDurationSec : fixedDurationSec, (i & 32) != 0 ? breakTaskUiData.actualStartTs : actualStartTs, (i & 64) != 0 ? breakTaskUiData.planServerTsDeltaFromUserTsSeconds : planServerTsDeltaFromUserTsSeconds, (i & 128) != 0 ? breakTaskUiData.stopArrived : stopArrived, (i & 256) != 0 ? breakTaskUiData.endTsSeconds : endTsSeconds, (i & 512) != 0 ? breakTaskUiData.currentDurationString : currentDurationString, (i & 1024) != 0 ? breakTaskUiData.duration : duration);
        }

        @Override // via.driver.viewmodel.stops.StopTaskUiData
        public String getTaskId() {
            return this.taskId9;
        }

        @Override // via.driver.viewmodel.stops.StopTaskUiData
        public StopTask.TaskStatus2 getState() {
            return this.state2;
        }

        @Override // via.driver.viewmodel.stops.StopTaskUiData
        public String getStopId() {
            return this.stopId2;
        }

        /**
         * Shows end while the status is Completed, which is the same status isOnBreak tests, and
         * start in every other status.
         */
        public final int getActionButtonText() {
            return (!(getState() instanceof StopTask.TaskStatus2.Completed)) ? R.string.start : R.string.end;
        }

        public final Double getActualStartTs() {
            return this.actualStartTs;
        }

        public final String getCurrentDurationString() {
            return this.currentDurationString;
        }

        /**
         * Passes the stored offset straight to TimeUtilsKt.currentTimeSeconds on each call, so the
         * result depends on when it is called.
         */
        public final double getTsDeltaSeconds() {
            return TimeUtilsKt.currentTimeSeconds(this.planServerTsDeltaFromUserTsSeconds);
        }

        public final Double getDuration() {
            return this.duration;
        }

        public final Double getEndTsSeconds() {
            return this.endTsSeconds;
        }

        public final Double getFixedDurationSec() {
            return this.fixedDurationSec;
        }

        /**
         * Always false before the stop is reached. After arrival, the result is true in three
         * cases: the break is Ready and is the current task; it is Completed and the city config
         * lets the driver end breaks; or it is Completed and overdue. For example, arrived,
         * Completed, config off and duration -30 gives true through the overdue case, while the
         * same row with duration 30 gives false.
         */
        public final boolean canEndBreak() {
            if (this.stopArrived) {
                boolean isOverdueCompleted = true;
                // A Ready break that is not the current task falls through to the Completed
                // checks, which it cannot pass, so it returns false.
                if ((getState() instanceof StopTask.TaskStatus2.Ready) && this.isCurrentTask) {
                    return true;
                }
                if (getState() instanceof StopTask.TaskStatus2.Completed) {
                    CityConfigManager configManager = ViaDriverApp.getConfigManager();
                    // The config is read through the app-wide manager on every call, so a change
                    // to it affects the next check without rebuilding the row.
                    if (configManager.getCityConfig().features.ride.breakTask.getAllowDriverToEndBreak()) {
                        return true;
                    }
                }
                // Clears the flag unless the status is Completed and duration is negative. Code
                // reaches this point only when the config check above did not already return.
                if (!(getState() instanceof StopTask.TaskStatus2.Completed) || !isOverdue()) 
                    isOverdueCompleted = false;
                if (isOverdueCompleted) {
                    return true;
                }
                return false;
            }
            return false;
        }

        /**
         * Completed shows the on-break title; any other status shows the break task title.
         */
        public final int getTitleResId() {
            return (!(getState() instanceof StopTask.TaskStatus2.Completed)) ? R.string.break_task_title : R.string.service_notification_on_break;
        }

        public final boolean isCurrentTask() {
            return this.isCurrentTask;
        }

        /**
         * True only when the status equals the Completed singleton, compared with equals rather
         * than instanceof.
         */
        public final boolean isOnBreak() {
            return Intrinsics.areEqual(getState(), StopTask.TaskStatus2.Completed.INSTANCE);
        }

        /**
         * Example: duration -5.0 gives true, while 0.0 or null gives false.
         */
        public final boolean isOverdue() {
            Number number = this.duration;
            return number != null && number.doubleValue() < 0;
        }

        /**
         * Builds a fresh row through the public constructor, so the base hidden flag is again
         * forced to false.
         */
        public final BreakTaskUiData copy(String id, String stopId, StopTask.TaskStatus2 state, boolean isCurrentTask, Double fixedDurationSec, Double actualStartTs, Double planServerTsDeltaFromUserTsSeconds, boolean stopArrived, Double endTsSeconds, String currentDurationString, Double duration) {
            return new BreakTaskUiData(id, stopId, state, isCurrentTask, fixedDurationSec, actualStartTs, planServerTsDeltaFromUserTsSeconds, stopArrived, endTsSeconds, currentDurationString, duration);
        }

        /**
         * Compares all eleven constructor values with Intrinsics.areEqual, which treats two nulls
         * as equal. The class is final, so a match also means the exact same type.
         */
        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof BreakTaskUiData) {
                    BreakTaskUiData breakTaskUiData = (BreakTaskUiData)other;
                    if (Intrinsics.areEqual(getTaskId(), breakTaskUiData.getTaskId()) && Intrinsics.areEqual(getStopId(), breakTaskUiData.getStopId()) && Intrinsics.areEqual(getState(), breakTaskUiData.getState()) && this.isCurrentTask == breakTaskUiData.isCurrentTask && Intrinsics.areEqual(this.fixedDurationSec, breakTaskUiData.fixedDurationSec) && Intrinsics.areEqual(this.actualStartTs, breakTaskUiData.actualStartTs) && Intrinsics.areEqual(this.planServerTsDeltaFromUserTsSeconds, breakTaskUiData.planServerTsDeltaFromUserTsSeconds) && this.stopArrived == breakTaskUiData.stopArrived && Intrinsics.areEqual(this.endTsSeconds, breakTaskUiData.endTsSeconds) && Intrinsics.areEqual(this.currentDurationString, breakTaskUiData.currentDurationString) && Intrinsics.areEqual(this.duration, breakTaskUiData.duration)) 
                        return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
            // Reached when other is a BreakTaskUiData but at least one field differs.
            return false;
        }

        /**
         * Combines the same eleven fields as equals with multiplier 31, using 0 for null and 1 or
         * 0 for booleans, so equal rows always get the same hash.
         */
        @Override
        public int hashCode() {
            String taskId = getTaskId();
            int result = taskId != null ? taskId.hashCode() : 0;
            String stopId = getStopId();
            result = result * 31 + (stopId != null ? stopId.hashCode() : 0);
            StopTask.TaskStatus2 state = getState();
            result = result * 31 + (state != null ? state.hashCode() : 0);
            result = result * 31 + (this.isCurrentTask ? 1 : 0);
            result = result * 31 + (this.fixedDurationSec != null ? this.fixedDurationSec.hashCode() : 0);
            result = result * 31 + (this.actualStartTs != null ? this.actualStartTs.hashCode() : 0);
            result = result * 31 + (this.planServerTsDeltaFromUserTsSeconds != null ? this.planServerTsDeltaFromUserTsSeconds.hashCode() : 0);
            result = result * 31 + (this.stopArrived ? 1 : 0);
            result = result * 31 + (this.endTsSeconds != null ? this.endTsSeconds.hashCode() : 0);
            result = result * 31 + (this.currentDurationString != null ? this.currentDurationString.hashCode() : 0);
            return result * 31 + (this.duration != null ? this.duration.hashCode() : 0);
        }

        @Override
        public String toString() {
            // Lists all eleven constructor values. The base kind and hidden flag are left out
            // because they are fixed for breaks.
            return (((((((((((((((((((("BreakTaskUiData(id=" + getTaskId()) + ", stopId=" + getStopId()) + ", state=") + getState()) + ", isCurrentTask=") + this.isCurrentTask) + ", fixedDurationSec=") + this.fixedDurationSec) + ", actualStartTs=") + this.actualStartTs) + ", planServerTsDeltaFromUserTsSeconds=") + this.planServerTsDeltaFromUserTsSeconds) + ", stopArrived=") + this.stopArrived) + ", endTsSeconds=") + this.endTsSeconds) + ", currentDurationString=") + this.currentDurationString) + ", duration=") + this.duration) + ")";
        }
    }

    /**
     * A rider pickup or drop-off row. Most getters either return a value from the constructor or
     * derive a resource id from the status, isPickup, isTaskEnabled, isCompleted or
     * showsRiderOnCurrentStop. The rules for pick-up, calls and task info all require the Ready
     * status.
     */
    public static final class RiderTaskUiData extends StopTaskUiData {
        /**
         * These three resource ids are chosen by the caller and returned unchanged.
         */
        private final int actionButtonIcon;
        private final int actionButtonSrc;
        private final int actionButtonText;
        private final BookingWindow bookingWindow;
        private final PaymentData currentPaymentData;
        private final String dropoffAddress;
        private final String dropoffSubAddress;
        /**
         * Counts only together with isCurrentStopPoint, through showsRiderOnCurrentStop.
         */
        private final boolean displayIsRiderOnCurrentStop;
        /**
         * Shown as a label only when the row is Ready and the count is above zero.
         */
        private final int numberOfPassengers;
        private final String pickupAddress;
        private final String pickupSubAddress;
        /**
         * These three fields are the subclass's copies of the base status, stop id and id, and the
         * overridden getters read them.
         */
        private final StopTask.TaskStatus2 state3;
        private final String stopId3;
        private final String taskId10;
        private final int taskIconSrc;
        private final String title;
        /**
         * Also passed to the base constructor; RiderTaskUiData.isHidden() returns this copy.
         */
        private final boolean isHidden;
        /**
         * Gates pick-up and the plain driver call, and selects the action button and text colors.
         */
        private final boolean isTaskEnabled;
        private final boolean isExpandedMenuOpen;
        private final String riderExternalId;
        private final String qrCode;
        /**
         * Checked only for Ready rows, in shouldShowPassengerCount.
         */
        private final boolean hasPassengers;
        /**
         * Selects pickup or drop-off wording, icons and colors, and decides whether pick-up is
         * offered and whether calls need the drop-off permission.
         */
        private final boolean isPickup;
        private final boolean isDriverCallRiderEnabled;
        /**
         * Lets both the plain and the advanced call apply to drop-offs. Pickups do not need it.
         */
        private final boolean isDriverCallRiderAvailableOnDropoff;
        /**
         * Advanced calls skip the isTaskEnabled check that plain calls need.
         */
        private final boolean isAdvancedDriverCallRiderEnabled;
        private final String rideId;
        private final TaskNotes taskNotes;
        private final List<CapacityTypeUiData> rideIndications;
        private final boolean isNoShowButtonEnabled;
        private final List<PaymentData> availablePaymentMethods;
        private final boolean isTaskInfoEnabled;
        private final boolean riderWasPickedUp;
        private final String travelReason;
        private final String telexisProductCode;
        private final String iconUrl;
        private final boolean isCurrentStopPoint;
        /**
         * Derived once in the constructor from the status. Equals and hashCode leave it out
         * because the status it comes from is compared.
         */
        private final boolean isCompleted;
        /** Whether the rider on board may get off near this drop-off's stop (SingleStopPointViewModel); set only by copy(boolean). */
        private boolean nearDropoffStop;

        /* synthetic */ public RiderTaskUiData(String id, String stopId, boolean isHidden, int taskIconSrc, boolean isTaskEnabled, StopTask.TaskStatus2 state, int actionButtonText, int actionButtonIcon, String title, int actionButtonSrc, boolean isExpandedMenuOpen, String riderExternalId, String qrCode, boolean hasPassengers, boolean isPickup, int numberOfPassengers, boolean isDriverCallRiderEnabled, boolean isDriverCallRiderAvailableOnDropoff, boolean isAdvancedDriverCallRiderEnabled, String rideId, BookingWindow bookingWindow, TaskNotes taskNotes, String pickupAddress, String pickupSubAddress, String dropoffAddress, String dropoffSubAddress, List rideIndications, boolean isNoShowButtonEnabled, PaymentData currentPaymentData, List availablePaymentMethods, boolean isTaskInfoEnabled, boolean riderWasPickedUp, String travelReason, String telexisProductCode, String iconUrl, boolean isCurrentStopPoint, boolean displayIsRiderOnCurrentStop, int mask, int mask2, DefaultConstructorMarker marker) {
            // Path for default arguments. Mask bits 1024, 2048 and 4096 reset isExpandedMenuOpen,
            // riderExternalId and qrCode to false, null and null. Mask2 bits 2, 4 and 16 reset
            // telexisProductCode to null, iconUrl to an empty string and
            // displayIsRiderOnCurrentStop to false. Every other parameter is used as given,
            // whatever the masks hold.
            this(id, stopId, isHidden, taskIconSrc, isTaskEnabled, state, actionButtonText, actionButtonIcon, title, actionButtonSrc, (mask & 1024) != 0 ? false : isExpandedMenuOpen, (mask & 2048) != 0 ? null : riderExternalId, (mask & 4096) != 0 ? null : qrCode, hasPassengers, isPickup, numberOfPassengers, isDriverCallRiderEnabled, isDriverCallRiderAvailableOnDropoff, isAdvancedDriverCallRiderEnabled, rideId, bookingWindow, taskNotes, pickupAddress, pickupSubAddress, dropoffAddress, dropoffSubAddress, rideIndications, isNoShowButtonEnabled, currentPaymentData, availablePaymentMethods, isTaskInfoEnabled, riderWasPickedUp, travelReason, (mask2 & 2) != 0 ? null : telexisProductCode, (mask2 & 4) != 0 ? "" : iconUrl, isCurrentStopPoint, (mask2 & 16) != 0 ? false : displayIsRiderOnCurrentStop);
        }

        public RiderTaskUiData(String id, String stopId, boolean isHidden, int taskIconSrc, boolean isTaskEnabled, StopTask.TaskStatus2 state, int actionButtonText, int actionButtonIcon, String title, int actionButtonSrc, boolean isExpandedMenuOpen, String riderExternalId, String qrCode, boolean hasPassengers, boolean isPickup, int numberOfPassengers, boolean isDriverCallRiderEnabled, boolean isDriverCallRiderAvailableOnDropoff, boolean isAdvancedDriverCallRiderEnabled, String rideId, BookingWindow bookingWindow, TaskNotes taskNotes, String pickupAddress, String pickupSubAddress, String dropoffAddress, String dropoffSubAddress, List<? extends CapacityTypeUiData> rideIndications, boolean isNoShowButtonEnabled, PaymentData currentPaymentData, List<PaymentData> availablePaymentMethods, boolean isTaskInfoEnabled, boolean riderWasPickedUp, String travelReason, String telexisProductCode, String iconUrl, boolean isCurrentStopPoint, boolean displayIsRiderOnCurrentStop) {
            // Uses the base constructor that takes a marker, so the base hidden flag matches this
            // row's isHidden.
            super(StopKind.RIDER, id, stopId, state, isHidden, null);
            this.taskId10 = id;
            this.stopId3 = stopId;
            this.isHidden = isHidden;
            this.taskIconSrc = taskIconSrc;
            this.isTaskEnabled = isTaskEnabled;
            this.state3 = state;
            this.actionButtonText = actionButtonText;
            this.actionButtonIcon = actionButtonIcon;
            this.title = title;
            this.actionButtonSrc = actionButtonSrc;
            this.isExpandedMenuOpen = isExpandedMenuOpen;
            this.riderExternalId = riderExternalId;
            this.qrCode = qrCode;
            this.hasPassengers = hasPassengers;
            this.isPickup = isPickup;
            this.numberOfPassengers = numberOfPassengers;
            this.isDriverCallRiderEnabled = isDriverCallRiderEnabled;
            this.isDriverCallRiderAvailableOnDropoff = isDriverCallRiderAvailableOnDropoff;
            this.isAdvancedDriverCallRiderEnabled = isAdvancedDriverCallRiderEnabled;
            this.rideId = rideId;
            this.bookingWindow = bookingWindow;
            this.taskNotes = taskNotes;
            this.pickupAddress = pickupAddress;
            this.pickupSubAddress = pickupSubAddress;
            this.dropoffAddress = dropoffAddress;
            this.dropoffSubAddress = dropoffSubAddress;
            // The cast keeps the caller's list object and nothing is copied, so the row reflects
            // any later change made to that list.
            this.rideIndications = (List<CapacityTypeUiData>) rideIndications;
            this.isNoShowButtonEnabled = isNoShowButtonEnabled;
            this.currentPaymentData = currentPaymentData;
            this.availablePaymentMethods = availablePaymentMethods;
            this.isTaskInfoEnabled = isTaskInfoEnabled;
            this.riderWasPickedUp = riderWasPickedUp;
            this.travelReason = travelReason;
            this.telexisProductCode = telexisProductCode;
            this.iconUrl = iconUrl;
            this.isCurrentStopPoint = isCurrentStopPoint;
            this.displayIsRiderOnCurrentStop = displayIsRiderOnCurrentStop;
            // Must stay after state3 is set, because getState() is overridden to read state3,
            // which would still be null before that assignment. Processing and PendingActionUndo
            // count as completed; NoShow does not.
            this.isCompleted = (getState() instanceof StopTask.TaskStatus2.Processing) || (getState() instanceof StopTask.TaskStatus2.PendingActionUndo);
        }

        /**
         * True only when this row's stop is the current one and the caller asked to show the rider
         * there. It drives getStatusIconRes, getPassengersBackgroundRes and isPendingOrCurrent.
         */
        private final boolean showsRiderOnCurrentStop() {
            return this.isCurrentStopPoint && this.displayIsRiderOnCurrentStop;
        }

        @Override // via.driver.viewmodel.stops.StopTaskUiData
        public String getTaskId() {
            return this.taskId10;
        }

        @Override // via.driver.viewmodel.stops.StopTaskUiData
        public StopTask.TaskStatus2 getState() {
            return this.state3;
        }

        @Override // via.driver.viewmodel.stops.StopTaskUiData
        public String getStopId() {
            return this.stopId3;
        }

        /**
         * Like the full copy, the result has nearDropoffStop false whatever the source row held.
         */
        public static /* synthetic */ RiderTaskUiData copy$default(RiderTaskUiData riderTaskUiData, String id, String stopId, boolean isHidden, int taskIconSrc, boolean isTaskEnabled, StopTask.TaskStatus2 state, int actionButtonText, int actionButtonIcon, String title, int actionButtonSrc, boolean isExpandedMenuOpen, String riderExternalId, String qrCode, boolean hasPassengers, boolean isPickup, int numberOfPassengers, boolean isDriverCallRiderEnabled, boolean isDriverCallRiderAvailableOnDropoff, boolean isAdvancedDriverCallRiderEnabled, String rideId, BookingWindow bookingWindow, TaskNotes taskNotes, String pickupAddress, String pickupSubAddress, String dropoffAddress, String dropoffSubAddress, List rideIndications, boolean isNoShowButtonEnabled, PaymentData currentPaymentData, List availablePaymentMethods, boolean isTaskInfoEnabled, boolean riderWasPickedUp, String travelReason, String telexisProductCode, String iconUrl, boolean isCurrentStopPoint, boolean displayIsRiderOnCurrentStop, int mask, int mask2, Object obj) {
            // Two masks cover 37 parameters. mask bits 0 to 31 cover the first 32, with bit 31
            // (Integer.MIN_VALUE) for riderWasPickedUp; mask2 bits 0 to 4 cover travelReason through
            // displayIsRiderOnCurrentStop. A set bit keeps the current value. For example mask =
            // -257 (every bit except 256) and mask2 = 31 replace only title.
            return riderTaskUiData.copy((mask & 1) != 0 ? riderTaskUiData.getTaskId() : id, (mask & 2) != 0 ? riderTaskUiData.getStopId() : stopId, (mask & 4) != 0 ? riderTaskUiData.isHidden() : isHidden, (mask & 8) != 0 ? riderTaskUiData.taskIconSrc : taskIconSrc, (mask & 16) != 0 ? riderTaskUiData.isTaskEnabled : isTaskEnabled, (mask & 32) != 0 ? riderTaskUiData.getState() : state, (mask & 64) != 0 ? riderTaskUiData.actionButtonText : actionButtonText, (mask & 128) != 0 ? riderTaskUiData.actionButtonIcon : actionButtonIcon, (mask & 256) != 0 ? riderTaskUiData.title : title, (mask & 512) != 0 ? riderTaskUiData.actionButtonSrc : actionButtonSrc, (mask & 1024) != 0 ? riderTaskUiData.isExpandedMenuOpen : isExpandedMenuOpen, (mask & 2048) != 0 ? riderTaskUiData.riderExternalId : riderExternalId, (mask & 4096) != 0 ? riderTaskUiData.qrCode : qrCode, (mask & 8192) != 0 ? riderTaskUiData.hasPassengers : hasPassengers, (mask & 16384) != 0 ? riderTaskUiData.isPickup : isPickup, (mask & 32768) != 0 ? riderTaskUiData.numberOfPassengers : numberOfPassengers, (mask & 65536) != 0 ? riderTaskUiData.isDriverCallRiderEnabled : isDriverCallRiderEnabled, (mask & 131072) != 0 ? riderTaskUiData.isDriverCallRiderAvailableOnDropoff : isDriverCallRiderAvailableOnDropoff, (mask & 262144) != 0 ? riderTaskUiData.isAdvancedDriverCallRiderEnabled : isAdvancedDriverCallRiderEnabled, (mask & 524288) != 0 ? riderTaskUiData.rideId : rideId, (mask & 1048576) != 0 ? riderTaskUiData.bookingWindow : bookingWindow, (mask & 2097152) != 0 ? riderTaskUiData.taskNotes : taskNotes, (mask & 4194304) != 0 ? riderTaskUiData.pickupAddress : pickupAddress, (mask & 8388608) != 0 ? riderTaskUiData.pickupSubAddress : pickupSubAddress, (mask & 16777216) != 0 ? riderTaskUiData.dropoffAddress : dropoffAddress, (mask & 33554432) != 0 ? riderTaskUiData.dropoffSubAddress : dropoffSubAddress, (mask & 67108864) != 0 ? riderTaskUiData.rideIndications : rideIndications, (mask & 134217728) != 0 ? riderTaskUiData.isNoShowButtonEnabled : isNoShowButtonEnabled, (mask & 268435456) != 0 ? riderTaskUiData.currentPaymentData : currentPaymentData, (mask & 536870912) != 0 ? riderTaskUiData.availablePaymentMethods : availablePaymentMethods, (mask & 1073741824) != 0 ? riderTaskUiData.isTaskInfoEnabled : isTaskInfoEnabled, (mask & Integer.MIN_VALUE) != 0 ? riderTaskUiData.riderWasPickedUp : riderWasPickedUp, (mask2 & 1) != 0 ? riderTaskUiData.travelReason : travelReason, (mask2 & 2) != 0 ? riderTaskUiData.telexisProductCode : telexisProductCode, (mask2 & 4) != 0 ? riderTaskUiData.iconUrl : iconUrl, (mask2 & 8) != 0 ? riderTaskUiData.isCurrentStopPoint : isCurrentStopPoint, (mask2 & 16) != 0 ? riderTaskUiData.displayIsRiderOnCurrentStop : displayIsRiderOnCurrentStop);
        }

        /**
         * Unlike isDriverCallRiderAvailable, this check does not look at isTaskEnabled. Drop-offs
         * qualify only when isDriverCallRiderAvailableOnDropoff is set.
         */
        private final boolean isAdvancedCallAvailable() {
            return (getState() instanceof StopTask.TaskStatus2.Ready) && this.isAdvancedDriverCallRiderEnabled && (this.isPickup || this.isDriverCallRiderAvailableOnDropoff);
        }

        public final String getDropoffSubAddress() {
            return this.dropoffSubAddress;
        }

        @Override // via.driver.viewmodel.stops.StopTaskUiData
        public boolean isHidden() {
            return this.isHidden;
        }

        /**
         * Each of the three checks needs the Ready status, so a row in any other status is never
         * interactive.
         */
        public final boolean isInteractive() {
            return canPickUpRider() || hasDriverCallAction() || shouldShowTaskInfo();
        }

        public final String getIconUrl() {
            return this.iconUrl;
        }

        /**
         * Example: a Ready row with 3 passengers gives "3". A Ready row with 0 passengers, or a
         * row in any other status, gives an empty string.
         */
        public final String getNumberOfPassengersLabel() {
            return (!(getState() instanceof StopTask.TaskStatus2.Ready) || this.numberOfPassengers <= 0) ? "" : String.valueOf(this.numberOfPassengers);
        }

        public final String getPickupAddress() {
            return this.pickupAddress;
        }

        public final String getPickupSubAddress() {
            return this.pickupSubAddress;
        }

        public final String getQrCode() {
            return this.qrCode;
        }

        public final String getRideId() {
            return this.rideId;
        }

        public final List<CapacityTypeUiData> getRideIndications() {
            return this.rideIndications;
        }

        public final String getRiderExternalId() {
            return this.riderExternalId;
        }

        /** This row with nearDropoffStop set; every other field is kept. */
        public final RiderTaskUiData copy(boolean nearDropoffStop) {
            // Goes through the full copy, which builds a row with nearDropoffStop false, and then
            // sets the flag on that new instance. This row is left unchanged.
            RiderTaskUiData copy = copy(getTaskId(), getStopId(), isHidden, taskIconSrc, isTaskEnabled, getState(), actionButtonText, actionButtonIcon, title, actionButtonSrc, isExpandedMenuOpen, riderExternalId, qrCode, hasPassengers, isPickup, numberOfPassengers, isDriverCallRiderEnabled, isDriverCallRiderAvailableOnDropoff, isAdvancedDriverCallRiderEnabled, rideId, bookingWindow, taskNotes, pickupAddress, pickupSubAddress, dropoffAddress, dropoffSubAddress, rideIndications, isNoShowButtonEnabled, currentPaymentData, availablePaymentMethods, isTaskInfoEnabled, riderWasPickedUp, travelReason, telexisProductCode, iconUrl, isCurrentStopPoint, displayIsRiderOnCurrentStop);
            // The field is not final only so it can be written here, before the new row is
            // returned to the caller.
            copy.nearDropoffStop = nearDropoffStop;
            return copy;
        }

        public final boolean getNearDropoffStop() {
            return this.nearDropoffStop;
        }

        /** The key a stop's pickups and drop-offs are each sorted by: the rider's name when the city sorts tasks by it, else none (the server's order stays). */
        public final String getSortOrder() {
            // A null title gives the empty key even when the toggle is on.
            return CityFeatureToggles.isSortedByRiderFullName() && this.title != null ? this.title : "";
        }

        public final boolean isRiderPickedUp() {
            return this.riderWasPickedUp;
        }

        /**
         * Same Ready test as the base isInProgress.
         */
        public final boolean isInProgress2() {
            return getState() instanceof StopTask.TaskStatus2.Ready;
        }

        /**
         * Only Ready rows show either concessions or the rider id. For those rows, this method and
         * shouldShowRiderId read the same config flag with opposite results, so exactly one of
         * them is true.
         */
        public final boolean shouldShowConcessions() {
            if (!isNotInProgress()) {
                CityConfigManager configManager = ViaDriverApp.getConfigManager();
                return !configManager.getCityConfig().features.tasksList.getDisplayRiderIdInsteadOfConcessions();
            }
            return false;
        }

        /**
         * A row that is not Ready always shows the count. A Ready row shows it only when it has
         * passengers and the city config turns on the count on the rider avatar.
         */
        public final boolean shouldShowPassengerCount() {
            if (!(getState() instanceof StopTask.TaskStatus2.Ready)) return true;
            if (!this.hasPassengers) return false;
            CityConfigManager configManager = ViaDriverApp.getConfigManager();
            if (!configManager.getCityConfig().features.tasksList.getDisplayNumberOfRidersOnRiderAvatar()) return false;
            return true;
        }

        /**
         * Rows that are not Ready return false without reading the config. Ready rows read it on
         * every call.
         */
        public final boolean shouldShowRiderId() {
            if (!isNotInProgress()) {
                CityConfigManager configManager = ViaDriverApp.getConfigManager();
                return configManager.getCityConfig().features.tasksList.getDisplayRiderIdInsteadOfConcessions();
            }
            return false;
        }

        /**
         * True for every row that is not Ready, and for a Ready row only when the rider is shown
         * on the current stop.
         */
        public final boolean isPendingOrCurrent() {
            if (isNotInProgress()) return true;
            if (showsRiderOnCurrentStop()) return true;
            return false;
        }

        /**
         * The opposite of the Ready test; the concession, rider id and pending checks use it.
         */
        public final boolean isNotInProgress() {
            return !(getState() instanceof StopTask.TaskStatus2.Ready);
        }

        /**
         * Processing and PendingActionUndo map to the completed drawable, NoShow and
         * PendingNoShowUndo to the no-show drawable, and any other status to the pickup or
         * drop-off drawable by isPickup. For example, a Ready drop-off gives
         * task_num_of_passengers_dropoff.
         */
        public final int getPassengersIconRes() {
            return (!(getState() instanceof StopTask.TaskStatus2.Processing) && !(getState() instanceof StopTask.TaskStatus2.PendingActionUndo)) ? ((getState() instanceof StopTask.TaskStatus2.NoShow) || (getState() instanceof StopTask.TaskStatus2.PendingNoShowUndo)) ? R.drawable.task_num_of_passengers_no_show : this.isPickup ? R.drawable.task_num_of_passengers_pickup : R.drawable.task_num_of_passengers_dropoff : R.drawable.task_num_of_passengers_completed;
        }

        /**
         * The two no-show statuses select the no-show text. Every other status, Ready included,
         * gets picked-up or dropped-off text by isPickup.
         */
        public final int getStatusTextRes() {
            return (getState() instanceof StopTask.TaskStatus2.NoShow) || (getState() instanceof StopTask.TaskStatus2.PendingNoShowUndo) ? R.string.task_status_no_show : this.isPickup ? R.string.task_status_picked_up : R.string.task_status_dropped_off;
        }

        /**
         * Outside the case where the rider is shown on the current stop, the neutral background is
         * used whatever the status.
         */
        public final int getPassengersBackgroundRes() {
            int n;
            if (showsRiderOnCurrentStop()) {
                n = getPassengersIconRes();
            } else {
                n = R.drawable.task_num_of_passengers_background;
            }
            return n;
        }

        public final int getTaskIconSrc() {
            return this.taskIconSrc;
        }

        public final TaskNotes getTaskNotes() {
            return this.taskNotes;
        }

        /**
         * The done icon is used for Processing or PendingActionUndo, and the no-show icon for
         * NoShow or PendingNoShowUndo.
         */
        public final int getStatusIconRes() {
            StopTask.TaskStatus2 state = getState();
            boolean bl = state instanceof StopTask.TaskStatus2.Processing;
            // The done drawable is also the value the fallback branch returns when the rider is
            // shown on the current stop.
            int n = R.drawable.ic_task_icon_done;

            if (bl) {
                return n;
            }
            if (state instanceof StopTask.TaskStatus2.PendingActionUndo) {
                return n;
            }
            if (!(state instanceof StopTask.TaskStatus2.NoShow)) {
                if (state instanceof StopTask.TaskStatus2.PendingNoShowUndo) {
                    return R.drawable.ic_task_icon_no_show;
                }
                // No icon unless the rider is shown on the current stop
                n = showsRiderOnCurrentStop() ? n : 0;
                return n;
            }
            // Reached only when the status is NoShow.
            return R.drawable.ic_task_icon_no_show;
        }

        public final String getTelexisProductCode() {
            return this.telexisProductCode;
        }

        public final String getTitle() {
            return this.title;
        }

        /**
         * Follows isCompleted, which is fixed at construction, so the color changes only when the
         * row is rebuilt with a new status.
         */
        public final int getTitleColor() {
            return this.isCompleted ? R.color.grey_1000 : R.color.grey_950;
        }

        public final String getTravelReason() {
            return this.travelReason;
        }

        /**
         * A disabled task always gets the disabled color. An enabled pickup uses secondary_800 and
         * an enabled drop-off uses tertiary_800.
         */
        public final int getActionButtonColor() {
            return !this.isTaskEnabled ? R.color.task_disabled_button : (this.isPickup ? R.color.secondary_800 : R.color.tertiary_800);
        }

        public final int getActionButtonIcon() {
            return this.actionButtonIcon;
        }

        /**
         * Same rule and colors as getDetailsTextColor.
         */
        public final int getActionButtonTextColor() {
            return this.isTaskEnabled ? R.color.white : R.color.grey_0;
        }

        public final int getActionButtonSrc() {
            return this.actionButtonSrc;
        }

        public final int getActionButtonText() {
            return this.actionButtonText;
        }

        public final int getDetailsTextColor() {
            return this.isTaskEnabled ? R.color.white : R.color.grey_0;
        }

        public final List<PaymentData> getAvailablePaymentMethods() {
            return this.availablePaymentMethods;
        }

        /**
         * The completed avatar follows isCompleted; no-show rows get the plain avatar.
         */
        public final int getAvatarIcon() {
            return this.isCompleted ? R.drawable.ic_task_completed_avatar : R.drawable.ic_task_avatar;
        }

        public final int getAvatarBackgroundColor() {
            return this.isCompleted ? R.color.variations_positive_500_alpha_10 : R.color.grey_0;
        }

        public final BookingWindow getBookingWindow() {
            return this.bookingWindow;
        }

        /**
         * Picks which point of the booking window to show from the city's Timeliness config. START
         * returns the start time, MIDDLE returns the value from TaskListsKt.getMiddle, and END
         * returns the end time. A row with no booking window gives null in every case, and the
         * config is read on each call.
         */
        public final Long getBookingWindowTs() {
            CityConfigManager configManager = ViaDriverApp.getConfigManager();
            Timeliness.BookingWindowPart bookingWindowPart = configManager.getCityConfig().features.timeliness.getBookingWindowPart();
            switch (bookingWindowPart) {
                case START:

                    BookingWindow bookingWindow = this.bookingWindow;
                    return bookingWindow != null ? bookingWindow.getStartTs() : null;
                case MIDDLE:

                    BookingWindow bookingWindow2 = this.bookingWindow;
                    return bookingWindow2 != null ? TaskListsKt.getMiddle(bookingWindow2) : null;
                case END:

                    BookingWindow bookingWindow3 = this.bookingWindow;
                    return bookingWindow3 != null ? bookingWindow3.getEndTs() : null;
                default:

                    // Reached only by an enum value that none of the three cases names. A null
                    // part throws NullPointerException at the switch instead of reaching this
                    // branch.
                    throw new NoWhenBranchMatchedException();
            }
        }

        public final int getChevronIcon() {
            return this.isCompleted ? R.drawable.ic_task_completed_chevron_right : R.drawable.ic_task_chevron_right;
        }

        public final PaymentData getCurrentPaymentData() {
            return this.currentPaymentData;
        }

        public final String getDropoffAddress() {
            return this.dropoffAddress;
        }

        public final boolean isCompleted() {
            return this.isCompleted;
        }

        public final boolean isExpandedMenuOpen() {
            return this.isExpandedMenuOpen;
        }

        public final boolean isNoShowButtonEnabled() {
            return this.isNoShowButtonEnabled;
        }

        /**
         * Needs the Ready status, an enabled task and a pickup, so drop-offs never qualify.
         */
        public final boolean canPickUpRider() {
            if (getState() instanceof StopTask.TaskStatus2.Ready) {
                if (this.isTaskEnabled) {
                    if (this.isPickup) return true;
                }
                return false;
            }
            return false;
        }

        public final boolean isPickup() {
            return this.isPickup;
        }

        public final boolean isTaskEnabled() {
            return this.isTaskEnabled;
        }

        /**
         * The plain call needs the Ready status, an enabled task and the call feature turned on,
         * and then either a pickup or a drop-off that allows calls.
         */
        private final boolean isDriverCallRiderAvailable() {
            if (getState() instanceof StopTask.TaskStatus2.Ready) {
                if (this.isTaskEnabled) {
                    if (this.isDriverCallRiderEnabled) {
                        if (this.isPickup) return true;
                        else if (this.isDriverCallRiderAvailableOnDropoff) return true;
                        else return false;
                    }
                }
                return false;
            }
            return false;
        }

        /**
         * Example: a Ready drop-off with the task disabled, advanced calls on and drop-off calls
         * allowed fails the plain check but passes the advanced one, so this returns true.
         */
        public final boolean hasDriverCallAction() {
            if (!isDriverCallRiderAvailable()) {
                if (isAdvancedCallAvailable()) return true;
                return false;
            }
            return true;
        }

        /**
         * Task info needs the flag passed in and the Ready status.
         */
        public final boolean shouldShowTaskInfo() {
            return this.isTaskInfoEnabled && (getState() instanceof StopTask.TaskStatus2.Ready);
        }

        /**
         * The new row starts with nearDropoffStop false. To carry the flag over, call
         * copy(boolean) on the result.
         */
        public final RiderTaskUiData copy(String id, String stopId, boolean isHidden, int taskIconSrc, boolean isTaskEnabled, StopTask.TaskStatus2 state, int actionButtonText, int actionButtonIcon, String title, int actionButtonSrc, boolean isExpandedMenuOpen, String riderExternalId, String qrCode, boolean hasPassengers, boolean isPickup, int numberOfPassengers, boolean isDriverCallRiderEnabled, boolean isDriverCallRiderAvailableOnDropoff, boolean isAdvancedDriverCallRiderEnabled, String rideId, BookingWindow bookingWindow, TaskNotes taskNotes, String pickupAddress, String pickupSubAddress, String dropoffAddress, String dropoffSubAddress, List<? extends CapacityTypeUiData> rideIndications, boolean isNoShowButtonEnabled, PaymentData currentPaymentData, List<PaymentData> availablePaymentMethods, boolean isTaskInfoEnabled, boolean riderWasPickedUp, String travelReason, String telexisProductCode, String iconUrl, boolean isCurrentStopPoint, boolean displayIsRiderOnCurrentStop) {
            return new RiderTaskUiData(id, stopId, isHidden, taskIconSrc, isTaskEnabled, state, actionButtonText, actionButtonIcon, title, actionButtonSrc, isExpandedMenuOpen, riderExternalId, qrCode, hasPassengers, isPickup, numberOfPassengers, isDriverCallRiderEnabled, isDriverCallRiderAvailableOnDropoff, isAdvancedDriverCallRiderEnabled, rideId, bookingWindow, taskNotes, pickupAddress, pickupSubAddress, dropoffAddress, dropoffSubAddress, rideIndications, isNoShowButtonEnabled, currentPaymentData, availablePaymentMethods, isTaskInfoEnabled, riderWasPickedUp, travelReason, telexisProductCode, iconUrl, isCurrentStopPoint, displayIsRiderOnCurrentStop);
        }

        /**
         * Returns true at once when other is this same object. A different type, or any field that
         * differs, leads to false.
         */
        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof RiderTaskUiData) {
                    RiderTaskUiData riderTaskUiData = (RiderTaskUiData) other;
                    // Compares all 37 constructor fields and nearDropoffStop. isCompleted is left
                    // out because it is derived from state, which is compared.
                    if (Intrinsics.areEqual(getTaskId(), riderTaskUiData.getTaskId()) && Intrinsics.areEqual(getStopId(), riderTaskUiData.getStopId()) && isHidden() == riderTaskUiData.isHidden() && this.taskIconSrc == riderTaskUiData.taskIconSrc && this.isTaskEnabled == riderTaskUiData.isTaskEnabled && Intrinsics.areEqual(getState(), riderTaskUiData.getState()) && this.actionButtonText == riderTaskUiData.actionButtonText && this.actionButtonIcon == riderTaskUiData.actionButtonIcon && Intrinsics.areEqual(this.title, riderTaskUiData.title) && this.actionButtonSrc == riderTaskUiData.actionButtonSrc && this.isExpandedMenuOpen == riderTaskUiData.isExpandedMenuOpen && Intrinsics.areEqual(this.riderExternalId, riderTaskUiData.riderExternalId) && Intrinsics.areEqual(this.qrCode, riderTaskUiData.qrCode) && this.hasPassengers == riderTaskUiData.hasPassengers && this.isPickup == riderTaskUiData.isPickup && this.numberOfPassengers == riderTaskUiData.numberOfPassengers && this.isDriverCallRiderEnabled == riderTaskUiData.isDriverCallRiderEnabled && this.isDriverCallRiderAvailableOnDropoff == riderTaskUiData.isDriverCallRiderAvailableOnDropoff && this.isAdvancedDriverCallRiderEnabled == riderTaskUiData.isAdvancedDriverCallRiderEnabled && Intrinsics.areEqual(this.rideId, riderTaskUiData.rideId) && Intrinsics.areEqual(this.bookingWindow, riderTaskUiData.bookingWindow) && Intrinsics.areEqual(this.taskNotes, riderTaskUiData.taskNotes) && Intrinsics.areEqual(this.pickupAddress, riderTaskUiData.pickupAddress) && Intrinsics.areEqual(this.pickupSubAddress, riderTaskUiData.pickupSubAddress) && Intrinsics.areEqual(this.dropoffAddress, riderTaskUiData.dropoffAddress) && Intrinsics.areEqual(this.dropoffSubAddress, riderTaskUiData.dropoffSubAddress) && Intrinsics.areEqual(this.rideIndications, riderTaskUiData.rideIndications) && this.isNoShowButtonEnabled == riderTaskUiData.isNoShowButtonEnabled && Intrinsics.areEqual(this.currentPaymentData, riderTaskUiData.currentPaymentData) && Intrinsics.areEqual(this.availablePaymentMethods, riderTaskUiData.availablePaymentMethods) && this.isTaskInfoEnabled == riderTaskUiData.isTaskInfoEnabled && this.riderWasPickedUp == riderTaskUiData.riderWasPickedUp && Intrinsics.areEqual(this.travelReason, riderTaskUiData.travelReason) && Intrinsics.areEqual(this.telexisProductCode, riderTaskUiData.telexisProductCode) && Intrinsics.areEqual(this.iconUrl, riderTaskUiData.iconUrl) && this.isCurrentStopPoint == riderTaskUiData.isCurrentStopPoint && this.displayIsRiderOnCurrentStop == riderTaskUiData.displayIsRiderOnCurrentStop && this.nearDropoffStop == riderTaskUiData.nearDropoffStop) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Covers the same fields as equals, with nearDropoffStop included and isCompleted left
         * out, so equal rows always get the same hash. Ints are added directly and booleans as 1
         * or 0.
         */
        @Override
        public int hashCode() {
            String taskId = getTaskId();
            int result = taskId != null ? taskId.hashCode() : 0;
            String stopId = getStopId();
            result = result * 31 + (stopId != null ? stopId.hashCode() : 0);
            result = result * 31 + (isHidden() ? 1 : 0);
            result = result * 31 + this.taskIconSrc;
            result = result * 31 + (this.isTaskEnabled ? 1 : 0);
            StopTask.TaskStatus2 state = getState();
            result = result * 31 + (state != null ? state.hashCode() : 0);
            result = result * 31 + this.actionButtonText;
            result = result * 31 + this.actionButtonIcon;
            result = result * 31 + (this.title != null ? this.title.hashCode() : 0);
            result = result * 31 + this.actionButtonSrc;
            result = result * 31 + (this.isExpandedMenuOpen ? 1 : 0);
            result = result * 31 + (this.riderExternalId != null ? this.riderExternalId.hashCode() : 0);
            result = result * 31 + (this.qrCode != null ? this.qrCode.hashCode() : 0);
            result = result * 31 + (this.hasPassengers ? 1 : 0);
            result = result * 31 + (this.isPickup ? 1 : 0);
            result = result * 31 + this.numberOfPassengers;
            result = result * 31 + (this.isDriverCallRiderEnabled ? 1 : 0);
            result = result * 31 + (this.isDriverCallRiderAvailableOnDropoff ? 1 : 0);
            result = result * 31 + (this.isAdvancedDriverCallRiderEnabled ? 1 : 0);
            result = result * 31 + (this.rideId != null ? this.rideId.hashCode() : 0);
            result = result * 31 + (this.bookingWindow != null ? this.bookingWindow.hashCode() : 0);
            result = result * 31 + (this.taskNotes != null ? this.taskNotes.hashCode() : 0);
            result = result * 31 + (this.pickupAddress != null ? this.pickupAddress.hashCode() : 0);
            result = result * 31 + (this.pickupSubAddress != null ? this.pickupSubAddress.hashCode() : 0);
            result = result * 31 + (this.dropoffAddress != null ? this.dropoffAddress.hashCode() : 0);
            result = result * 31 + (this.dropoffSubAddress != null ? this.dropoffSubAddress.hashCode() : 0);
            result = result * 31 + (this.rideIndications != null ? this.rideIndications.hashCode() : 0);
            result = result * 31 + (this.isNoShowButtonEnabled ? 1 : 0);
            result = result * 31 + (this.currentPaymentData != null ? this.currentPaymentData.hashCode() : 0);
            result = result * 31 + (this.availablePaymentMethods != null ? this.availablePaymentMethods.hashCode() : 0);
            result = result * 31 + (this.isTaskInfoEnabled ? 1 : 0);
            result = result * 31 + (this.riderWasPickedUp ? 1 : 0);
            result = result * 31 + (this.travelReason != null ? this.travelReason.hashCode() : 0);
            result = result * 31 + (this.telexisProductCode != null ? this.telexisProductCode.hashCode() : 0);
            result = result * 31 + (this.iconUrl != null ? this.iconUrl.hashCode() : 0);
            result = result * 31 + (this.isCurrentStopPoint ? 1 : 0);
            result = result * 31 + (this.displayIsRiderOnCurrentStop ? 1 : 0);
            return result * 31 + (this.nearDropoffStop ? 1 : 0);
        }

        @Override
        public String toString() {
            // Leaves out nearDropoffStop and isCompleted, so two rows that are not equal can print
            // the same text.
            return "RiderTaskUiData(id=" + getTaskId() + ", stopId=" + getStopId() + ", isHidden=" + isHidden() + ", taskIconSrc=" + this.taskIconSrc + ", isTaskEnabled=" + this.isTaskEnabled + ", state=" + getState() + ", actionButtonText=" + this.actionButtonText + ", actionButtonIcon=" + this.actionButtonIcon + ", title=" + this.title + ", actionButtonSrc=" + this.actionButtonSrc + ", isExpandedMenuOpen=" + this.isExpandedMenuOpen + ", riderExternalId=" + this.riderExternalId + ", qrCode=" + this.qrCode + ", hasPassengers=" + this.hasPassengers + ", isPickup=" + this.isPickup + ", numberOfPassengers=" + this.numberOfPassengers + ", isDriverCallRiderEnabled=" + this.isDriverCallRiderEnabled + ", isDriverCallRiderAvailableOnDropoff=" + this.isDriverCallRiderAvailableOnDropoff + ", isAdvancedDriverCallRiderEnabled=" + this.isAdvancedDriverCallRiderEnabled + ", rideId=" + this.rideId + ", bookingWindow=" + this.bookingWindow + ", taskNotes=" + this.taskNotes + ", pickupAddress=" + this.pickupAddress + ", pickupSubAddress=" + this.pickupSubAddress + ", dropoffAddress=" + this.dropoffAddress + ", dropoffSubAddress=" + this.dropoffSubAddress + ", rideIndications=" + this.rideIndications + ", isNoShowButtonEnabled=" + this.isNoShowButtonEnabled + ", currentPaymentData=" + this.currentPaymentData + ", availablePaymentMethods=" + this.availablePaymentMethods + ", isTaskInfoEnabled=" + this.isTaskInfoEnabled + ", riderWasPickedUp=" + this.riderWasPickedUp + ", travelReason=" + this.travelReason + ", telexisProductCode=" + this.telexisProductCode + ", iconUrl=" + this.iconUrl + ", isCurrentStopPoint=" + this.isCurrentStopPoint + ", displayIsRiderOnCurrentStop=" + this.displayIsRiderOnCurrentStop + ")";
        }
    }

    /**
     * A wait task row that carries only id, stop id and status. It adds no display logic beyond
     * the base status tests.
     */
    public static final class WaitTaskUiData extends StopTaskUiData {
        private final StopTask.TaskStatus2 state4;
        private final String stopId4;
        private final String taskId11;

        public WaitTaskUiData(String id, String stopId, StopTask.TaskStatus2 state) {
            // Mask 16 forces the base hidden flag to false.
            super(StopKind.WAIT, id, stopId, state, false, 16, null);
            this.taskId11 = id;
            this.stopId4 = stopId;
            this.state4 = state;
        }

        @Override // via.driver.viewmodel.stops.StopTaskUiData
        public String getTaskId() {
            return this.taskId11;
        }

        @Override // via.driver.viewmodel.stops.StopTaskUiData
        public StopTask.TaskStatus2 getState() {
            return this.state4;
        }

        @Override // via.driver.viewmodel.stops.StopTaskUiData
        public String getStopId() {
            return this.stopId4;
        }

        /**
         * Rows are equal when id, stop id and status match. The kind is always WAIT and hidden is
         * always false, so neither needs a check.
         */
        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof WaitTaskUiData) {
                    WaitTaskUiData waitTaskUiData = (WaitTaskUiData) other;
                    if (Intrinsics.areEqual(getTaskId(), waitTaskUiData.getTaskId()) && Intrinsics.areEqual(getStopId(), waitTaskUiData.getStopId()) && Intrinsics.areEqual(getState(), waitTaskUiData.getState())) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Combines the same three fields as equals with multiplier 31, using 0 for null.
         */
        @Override
        public int hashCode() {
            String taskId = getTaskId();
            int result = taskId != null ? taskId.hashCode() : 0;
            String stopId = getStopId();
            result = result * 31 + (stopId != null ? stopId.hashCode() : 0);
            StopTask.TaskStatus2 state = getState();
            return result * 31 + (state != null ? state.hashCode() : 0);
        }

        @Override
        public String toString() {
            // Prints the three fields that equals compares.
            return ((("WaitTaskUiData(id=" + getTaskId()) + ", stopId=" + getStopId()) + ", state=") + getState() + ")";
        }
    }
}
