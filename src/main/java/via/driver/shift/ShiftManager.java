/*
 * Keeps the driver's shift state in LiveData streams for the UI: pre-shift setup data, the current
 * ride supplier, shift status, break data, errors and spontaneous break results. Requests that
 * start and end shifts and breaks report back through network callbacks, which update those
 * streams. Most updates use setValue, so those callbacks must arrive on the main thread. Pre-shift
 * data is created lazily as V1 or V2 by a city feature toggle, and its version picks the
 * start-shift endpoint. Supplier changes are posted only when the supplier really changes, and
 * ending a shift clears the shift id and sends a shift-ended analytics event.
 */
package via.driver.shift;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

import via.driver.analytics.event.BreakEnded;
import via.driver.analytics.event.BreakStarted;
import via.driver.analytics.event.ShiftStarted;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.location.AnalyticsEvent;
import via.driver.location.AnalyticsTracker;
import via.driver.location.ListenerRegistry;
import via.driver.location.NotificationHandler;
import via.driver.location.ResourceUtils;
import via.driver.device.SingleLiveEvent;
import via.driver.intent.HeartbeatController;
import via.driver.model.driver.BreakData;
import via.driver.model.driver.BreakStatus;
import via.driver.model.driver.DriverNotification;
import via.driver.model.driver.ShiftMode;
import via.driver.model.driver.ShiftModeIcon;
import via.driver.model.driver.ShiftStatus;
import via.driver.model.error.ErrorType;
import via.driver.model.flex.RideSupplier;
import via.driver.model.location.LocationObservation;
import via.driver.model.task.BreakTask;
import via.driver.network.BaseError;
import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;
import via.driver.network.response.on_break.QueryBreakResponse;
import via.driver.network.response.on_break.StartBreakResponse;
import via.driver.network.response.shift.EndShiftResponse;
import via.driver.network.response.shift.StartShiftResponse;
import via.driver.network.via.EndBreakRequestBody;
import via.driver.network.via.EndShiftRequestBody;
import via.driver.network.via.QueryBreakRequestBody;
import via.driver.network.via.StartBreakRequestBody;
import via.driver.network.via.StartShiftRequestBody;
import via.driver.v2.breaks.SpontaneousBreakStatus;
import via.driver.v2.breaks.SpontaneousBreakStatusKt;
import via.viavan.driver.R;

/**
 * Hold information regarding the driver's current session.
 */
public class ShiftManager {
    /**
     * Created lazily by ensurePreShiftData and reset to null by clearShift; start-shift and
     * start-break requests are skipped while it is null.
     */
    private final MutableLiveData<PreShiftData> preShiftData = new MutableLiveData<>();
    /**
     * The last posted change; its new supplier counts as the current supplier for isViaSupplier
     * and isFlexSupplier, and becomes the old supplier of the next change. Null until the first
     * change.
     */
    private final MutableLiveData<ShiftSupplierChange> supplierChange = new MutableLiveData<>();

    private final MutableLiveData<ShiftStatus> shiftStatus = new MutableLiveData<>();
    private final MutableLiveData<BreakData> breakData = new MutableLiveData<>();
    /**
     * Shared by the break, end-shift and break-dialog requests, so one observer sees failures from
     * all of them.
     */
    private final SingleLiveEvent<BaseError> errors = new SingleLiveEvent<>();
    /**
     * Outcomes of spontaneous break requests, including FAILURE when a spontaneous start fails for
     * any reason other than a lost connection.
     */
    private final SingleLiveEvent<SpontaneousBreakStatus> spontaneousBreakResults = new SingleLiveEvent<>();
    /**
     * Set from the start-shift response and set to null whenever the status turns OFF.
     */
    private Long shiftId;
    /**
     * Set from outside; its task id, appointed time and duration go into break analytics events,
     * which carry nulls while it is unset.
     */
    private BreakTask breakTask = null;

    public ShiftManager() {
        new ListenerRegistry<>(ShiftManager.class.getSimpleName());
    }

    private void postSupplierChange(RideSupplier oldSupplier, RideSupplier newSupplier, boolean timedBlue,
                                    boolean startingShift) {
        // setValue delivers the change to observers at once and must run on the main thread.
        supplierChange.setValue(new ShiftSupplierChange(oldSupplier, newSupplier, timedBlue, startingShift));
    }

    /**
     * Posts the supplier change to all the observers when the supplier actually changes.
     *
     * @param oldSupplier   The old supplier.
     * @param newSupplier   The new supplier.
     * @param timedBlue     {@code true} iff the supplier change was requested as timed blue.
     * @param startingShift {@code true} iff the change came from a start shift response.
     */
    private void applySupplierChange(RideSupplier oldSupplier, RideSupplier newSupplier, boolean timedBlue,
                                     boolean startingShift) {
        // Enum constants compare by reference. Null to null counts as no change, while null to
        // FLEX counts as a change and is posted.
        boolean isSupplierChanging = oldSupplier != newSupplier;

        if (isSupplierChanging) {

            // The stored route is cleared only when switching from an earlier supplier to
            // VIA, not when VIA is the first supplier.
            if (oldSupplier != null && newSupplier == RideSupplier.VIA) {
                ViaDriverApp.getOfflineStore().clearRoute();
            }

            postSupplierChange(oldSupplier, newSupplier, timedBlue, startingShift);
        }
    }

    private void notifyShiftEnded() {
        // The van's OBD readings, started with the shift's heartbeats, stop with the shift.
        HeartbeatController.stopObdService();
        // Records whether the heartbeats included navigation at the moment the shift ended.
        AnalyticsEvent.AnalyticsParamsBuilder parms = new AnalyticsEvent.AnalyticsParamsBuilder();
        parms.putRawParam(ViaAppContext.getResources().getString(R.string.a_key_included_navigation),
                String.valueOf(AnalyticsTracker.getInstance().isHeartbeatWithNavigation()));
        AnalyticsTracker.getInstance().trackEvent(R.string.a_key_shift_ended, parms);
    }

    /**
     * Logs the error and wraps it with no success data, so the caller tells failure by a non-null
     * error.
     */
    private StartShiftData toStartShiftError(BaseError error) {
        Timber.e(error.toString());
        return new StartShiftData(
                null,
                error);
    }

    /**
     * Applies a successful start: stores messages, shows notifications, keeps heartbeats running,
     * updates the supplier, shift id and status, and returns the success data for the caller's
     * LiveData.
     */
    private StartShiftData handleStartShiftResponse(StartShiftResponse startShiftResponse) {

        // Messages are saved only when both sets are present; a response missing either saves
        // nothing in this step.
        if (startShiftResponse.getEndShiftMessages() != null && startShiftResponse.getBreakMessages() != null) {
            ViaAppContext.getAppSettings().saveEndShiftMessages(startShiftResponse.getEndShiftMessages(), startShiftResponse.getBreakMessages());
        }

        ArrayList<DriverNotification> notifications = new ArrayList<>();

        // The announcement, when present, is placed ahead of the server's own notifications.
        if (startShiftResponse.getDriverViaAnnouncement() != null) {
            DriverNotification viaAnnouncement = new DriverNotification(
                    ViaAppContext.getResources().getString(R.string.dialog_announcement_title,
                            ViaDriverApp.getConfigManager().getCityConfig().strings.templates.brandNameShort),
                    startShiftResponse.getDriverViaAnnouncement(),
                    "driver_via_announcement");
            notifications.add(viaAnnouncement);
        }

        if (startShiftResponse.getNotifications() != null && startShiftResponse.getNotifications().length > 0) {
            notifications.addAll(Arrays.asList(startShiftResponse.getNotifications()));
        }

        // Dispatched even when the list is empty.
        NotificationHandler.dispatchNotifications(notifications.toArray(new DriverNotification[notifications.size()]));

        // A response arriving while the app is in the background first moves heartbeats to a
        // foreground service; the restart below runs in either case.
        if (ViaAppContext.isInBackground()) {
            Timber.d("HeartbeatService managing >> Starting FG >> Start Shift response received when app was in BG");
            HeartbeatController.startHeartbeatInForeground(ViaAppContext.getApp());
        }

        HeartbeatController.restartHeartbeats(ViaAppContext.getApp());

        Timber.d("onStartShiftSuccess() called with: startShiftResponse = [" + startShiftResponse + "]");
        // The timed flag reaches the caller here, while the supplier change below is posted with
        // timedBlue false.
        StartShiftData value = new StartShiftData(new StartShiftSuccessData(
                startShiftResponse.getMode(),
                startShiftResponse.isTimedBlueFromStartShift()),
                null);
        Timber.d("onStartShiftSuccess: value = %s", value);
        // The old supplier is the last posted new supplier. This must run before
        // sendShiftStartedEvent, which reads the supplier through isFlexSupplier.
        applySupplierChange(supplierChange.getValue() != null ? supplierChange.getValue().getNewSupplier() : null,
                startShiftResponse.getMode(),
                false,
                true);

        // The id is stored before status ON is set, so status observers can already read the new
        // id.
        setShiftId(startShiftResponse.getShiftId());
        setShiftStatus(ShiftStatus.ON);
        sendShiftStartedEvent(startShiftResponse.getMode(), startShiftResponse.isTimedBlueFromStartShift());

        return value;
    }

    /**
     * Only ON and OFF produce events; DELAYED or any other status sends nothing. The task fields
     * are null when no break task is set.
     */
    private void sendBreakEvent(BreakStatus newStatus) {
        String taskId = breakTask != null ? breakTask.getTaskId().toString() : null;
        Double appointedTs = breakTask != null ? breakTask.getAppointedTs() : null;
        Double breakDurationTs = breakTask != null ? Double.valueOf(breakTask.getBreakDurationTs()) : null;

        switch (newStatus) {
            case ON:
                AnalyticsTracker.getInstance().sendEvent(new BreakStarted(null, taskId, appointedTs, breakDurationTs, null));
                break;
            case OFF:
                AnalyticsTracker.getInstance().sendEvent(new BreakEnded(null, taskId, appointedTs, breakDurationTs, null, null, null));
                break;
            default:
                break;
        }
    }

    /**
     * Builds a summary of the offered modes, the selected mode and the timed flag. Example: two
     * offered modes and VIA selected with timed true give the both-modes text, the blue label as
     * the original preference, and the timed text followed by the blue label as the final mode.
     */
    private void sendShiftStartedEvent(RideSupplier selectedMode, boolean timedBlueFromStartShift) {
        Timber.d("sendShiftStartedEvent() called with: selectedMode = %s, timedBlueFromStartShift = %s",
                selectedMode, timedBlueFromStartShift);
        PreShiftData preShiftData = getPreShiftData().getValue();

        if (preShiftData != null) {
            String modesList = "";
            if (preShiftData.getModes() != null) {
                // More than one mode gives the both-modes text, exactly one gives that mode's
                // label, and none gives an empty string.
                modesList = preShiftData.getModes().size() > 1 ? ViaAppContext.getResources().getString(R.string.a_val_both_modes) :
                        !preShiftData.getModes().isEmpty() ? modeLabel(preShiftData.getModes().get(0).getType()) : "";
            }
            String originalPref = modeLabel(selectedMode.getServerCode());
            // The timed prefix applies only when VIA was selected and the start was timed.
            String timedBlueStr = selectedMode != RideSupplier.VIA || !timedBlueFromStartShift ? "" :
                    ViaAppContext.getResources().getString(R.string.a_val_settings_timed);
            String finalMode = timedBlueStr + modeLabel(selectedMode.getServerCode());
            String modesMsg = ViaAppContext.getResources().getString(R.string.a_val_shift_mode, modesList, originalPref, finalMode);
            AnalyticsTracker.getInstance().sendEvent(new ShiftStarted(preShiftData.getVersion().toString(), modesMsg, isFlexSupplier()));
        } else {
            Timber.w("sendShiftStartedEvent: preShiftData is null - should not happen!!");
        }
    }

    private void setShiftId(Long shiftId) {
        this.shiftId = shiftId;
    }

    private RideSupplier resolveSupplier(ArrayList<ShiftMode> modes, RideSupplier selectedMode) {
        // Null modes keep the requested supplier and two modes mean FLEX; otherwise the supplier
        // matching the first mode's type code is used, whatever was requested.
        return modes == null ? selectedMode : modes.size() == 2 ? RideSupplier.FLEX : RideSupplier.findByCode(modes.get(0).getType());
    }

    private String modeLabel(int serverCode) {
        // Any code other than FLEX's, VIA included, gets the blue label.
        return ViaAppContext.getResources().getString(serverCode == RideSupplier.FLEX.getServerCode() ? R.string.a_val_settings_flex : R.string.a_val_settings_blue);
    }

    /**
     * Creates the data once, choosing V1 or V2 by the toggle at that moment; a later toggle change
     * takes effect only after clearShift resets it.
     */
    private PreShiftData ensurePreShiftData() {
        PreShiftData rv = preShiftData.getValue();

        if (rv == null) {
            if (!CityFeatureToggles.isStartShiftV2Enabled()) {
                rv = new V1PreShiftData();
            } else {
                rv = new V2PreShiftData();
            }
            preShiftData.setValue(rv);
        }

        return rv;
    }

    /**
     * Each call returns a new LiveData. On error that LiveData never gets a value, and the error
     * goes to the shared errors stream instead.
     */
    public LiveData<BreakDialogData> queryBreakDialog() {
        MutableLiveData<BreakDialogData> result = new MutableLiveData<>();

        ViaDriverApp.getNetworkManager().via().queryBreakRequest(new QueryBreakRequestBody(), new ViaCallback<QueryBreakResponse>() {
            @Override
            public void onSuccess(QueryBreakResponse response) {
                // Stored on every success, before the dialog text is chosen: no live rides gives
                // an immediate confirmation, otherwise the dialog says the break follows the
                // route.
                ViaAppContext.getAppSettings().setShouldBreakAfterTasks(response.isHasLiveRides());
                if (!response.isHasLiveRides()) {
                    result.setValue(new BreakDialogData(
                            ViaAppContext.getResources().getString(R.string.break_dialog_start_break_confirmation_title),
                            response.getBreakMessages().getInAppMessage(),
                            true));
                } else {
                    result.setValue(new BreakDialogData(
                            ViaAppContext.getResources().getString(R.string.break_dialog_break_after_route_title),
                            response.getBreakMessages().getBreakBeginsAfterRideMessage(),
                            false));
                }
            }

            @Override
            public void onError(BaseError error) {
                errors.setValue(error);
            }
        });

        return result;
    }

    public void clearBreakTask() {
        breakTask = null;
    }

    /**
     * An equal status is ignored entirely, so new data with an unchanged status is not stored; ON
     * followed by ON with new times keeps the first data. The event is sent before the value is
     * stored.
     */
    public void updateBreakData(BreakData newBreakData) {
        BreakStatus breakStatus = getBreakStatus();
        BreakStatus newBreakStatus = newBreakData.getBreakStatus();
        // We should update when the status is different, or there is no status yet.
        if (breakStatus == null || !breakStatus.equals(newBreakStatus)) {
            sendBreakEvent(newBreakStatus);
            breakData.setValue(newBreakData);
        }
    }

    /**
     * The current supplier becomes the old one. Before a shift is active, V2 can force VIA to FLEX
     * through city config, and V1 derives the supplier from the offered modes; during an active
     * shift the request is applied as given.
     */
    public void changeSupplier(RideSupplier newSupplier, ArrayList<ShiftMode> newModes, boolean timedBlue) {
        RideSupplier oldSupplier = supplierChange.getValue() != null ? supplierChange.getValue().getNewSupplier() : null;

        if (!isShiftActive()) {
            if (CityFeatureToggles.isStartShiftV2Enabled()) {
                if (newSupplier == RideSupplier.VIA &&
                        ViaDriverApp.getConfigManager().getCityConfig().features.startShift.forceFlex) {
                    newSupplier = RideSupplier.FLEX;
                }
            } else {
                newSupplier = resolveSupplier(newModes, newSupplier);
            }
        }

        applySupplierChange(oldSupplier, newSupplier, timedBlue, false);
    }

    /**
     * Under V2 this only makes sure the data exists and ignores the modes. Under V1 the same
     * object is posted again so observers redraw with the new modes.
     */
    public void setShiftModes(List<ShiftMode> preShiftModes) {
        PreShiftData rv = ensurePreShiftData();

        if (!CityFeatureToggles.isStartShiftV2Enabled()) {
            rv.setModes(preShiftModes);
            preShiftData.postValue(rv);
        }
    }

    /**
     * Going through setShiftStatus means an active shift also clears its id and sends the
     * shift-ended event.
     */
    public void clearShift() {
        preShiftData.setValue(null);
        setShiftStatus(ShiftStatus.OFF);
    }

    /**
     * Does nothing when no pre-shift data exists, as after clearShift. The response's break data
     * is stored directly, so no break analytics event is sent from here.
     */
    public void startBreak(boolean spontaneous) {
        if (preShiftData.getValue() != null) {
            ViaDriverApp.getNetworkManager().via().startBreakRequest(new StartBreakRequestBody(), new ViaCallback<StartBreakResponse>() {
                @Override
                public void onSuccess(StartBreakResponse response) {
                    breakData.setValue(response.getBreakData());
                    ViaAppContext.getAppSettings().saveEndBreakMessage(response.getBreakMessages().getEndBreakMessage());
                    // Only responses that carry a spontaneous status emit a result.
                    if (response.getSpontaneousBreakStatus() != null)
                        spontaneousBreakResults.postValue(SpontaneousBreakStatusKt.toSpontaneousBreakStatus(response.getSpontaneousBreakStatus()));
                }

                @Override
                public void onError(BaseError error) {
                    // A lost connection, or any failure of a non-spontaneous break, goes to
                    // errors; other failures of a spontaneous break become FAILURE.
                    if (error.getErrorType() == ErrorType.NoConnectionError || !spontaneous)
                        errors.setValue(error);
                    else
                        spontaneousBreakResults.postValue(SpontaneousBreakStatus.FAILURE);
                }
            });
        }
    }

    /**
     * Returns a new LiveData that gets exactly one StartShiftData, or none at all if pre-shift
     * data is missing. postValue hands the result over on the main thread.
     */
    LiveData<StartShiftData> startShift(Integer selectedMode) {
        MutableLiveData<StartShiftData> result = new MutableLiveData<>();

        if (preShiftData.getValue() != null) {
            StartShiftRequestBody body = new StartShiftRequestBody(
                    new LocationObservation(ViaDriverApp.getSessionManager().getCurrentLocation()),
                    selectedMode);
            ViaCallback<StartShiftResponse> callback = new ViaCallback<StartShiftResponse>() {
                @Override
                public void onSuccess(StartShiftResponse startShiftResponse) {
                    result.postValue(handleStartShiftResponse(startShiftResponse));
                }

                @Override
                public void onError(BaseError error) {
                    // Failures also arrive as StartShiftData, so the caller observes a single
                    // LiveData for both outcomes.
                    result.postValue(toStartShiftError(error));
                }
            };

            // The version of the stored pre-shift data, not the current toggle, picks the
            // endpoint.
            if (preShiftData.getValue().getVersion() == ShiftVersion.V2) {
                ViaDriverApp.getNetworkManager().via().startShiftV2Request(body, callback);
            } else {
                ViaDriverApp.getNetworkManager().via().startShiftV1Request(body, callback);
            }
        }

        return result;
    }

    /**
     * Success resets break data to a fresh BreakData directly, bypassing updateBreakData, so no
     * BreakEnded event is sent here.
     */
    public void endBreak() {
        ViaDriverApp.getNetworkManager().via().endBreakRequest(new EndBreakRequestBody(), new ViaCallback<ViaBaseResponse>() {
            @Override
            public void onSuccess(ViaBaseResponse endShiftResponse) {
                breakData.setValue(new BreakData());
            }

            @Override
            public void onError(BaseError error) {
                errors.setValue(error);
            }
        });
    }

    /**
     * End the shift but don't change the supplier.
     */
    public void endShift() {
        EndShiftRequestBody body = new EndShiftRequestBody();

        ViaDriverApp.getNetworkManager().via().endShiftRequest(body, new ViaCallback<EndShiftResponse>() {
            @Override
            public void onSuccess(EndShiftResponse response) {
                // Break data is reset whatever shift status comes back.
                breakData.setValue(new BreakData());

                // A response without a status leaves the status as it is. Unlike setShiftStatus,
                // this writes the status directly, and clears the shift id on OFF.
                if (response.getShiftStatus() != null) {
                    if (response.getShiftStatus() == ShiftStatus.OFF) {
                        setShiftId(null);
                        notifyShiftEnded();
                    }
                    shiftStatus.setValue(response.getShiftStatus());
                }
            }

            @Override
            public void onError(BaseError error) {
                errors.setValue(error);
            }
        });
    }

    /**
     * The same status is a no-op. For OFF the id is cleared, and the shift-ended event fires only
     * if the previous status was ON or DELAYED; the check runs before the new value is written, so
     * null to OFF sends nothing.
     */
    public void setShiftStatus(ShiftStatus status) {
        if (shiftStatus.getValue() == null || !shiftStatus.getValue().equals(status)) {
            Timber.d("ShiftStatus: ShiftManager setShiftStatus.setValue: %s", status);
            if (status == ShiftStatus.OFF) {
                setShiftId(null);
                if (isShiftActive()) {
                    notifyShiftEnded();
                }
            }

            shiftStatus.setValue(status);
        }
    }

    public boolean isPreShiftV1() {
        // getPreShiftData creates the data if it is missing, so this sees no null but may create
        // V1 or V2 data as a side effect.
        return getPreShiftData().getValue().getVersion() == ShiftVersion.V1;
    }

    public void setBreakTask(BreakTask breakTask) {
        this.breakTask = breakTask;
    }

    /**
     * Picks the start-shift endpoint and which pre-shift view data applies.
     */
    public enum ShiftVersion {
        V1,
        V2
    }

    public LiveData<BreakData> getBreakData() {
        return breakData;
    }

    public BreakStatus getBreakStatus() {
        // Null when no break data has been set yet.
        return breakData.getValue() == null ? null : breakData.getValue().getBreakStatus();
    }

    public LiveData<PreShiftData> getPreShiftData() {
        // Reading creates the data if it is missing, so observers always get an object.
        ensurePreShiftData();

        return preShiftData;
    }

    public LiveData<BaseError> getErrors() { return errors; }

    public Long getShiftId() {
        return shiftId;
    }

    public LiveData<ShiftSupplierChange> getSupplierChange() {
        return supplierChange;
    }

    public LiveData<ShiftStatus> getShiftStatus() {
        return shiftStatus;
    }

    public SingleLiveEvent<SpontaneousBreakStatus> getSpontaneousBreakResults() {
        return spontaneousBreakResults;
    }

    public void postSpontaneousBreakResult(SpontaneousBreakStatus spontaneousBreakStatus) {
        // postValue lets this be called from any thread.
        spontaneousBreakResults.postValue(spontaneousBreakStatus);
    }

    /**
     * Checks whether the current ride supplier is {@code VIA}.
     *
     * @return {@code true} iff the current supplier is {@code VIA}.
     */
    public boolean isViaSupplier() {
        return supplierChange.getValue() != null && supplierChange.getValue().getNewSupplier() == RideSupplier.VIA;
    }

    /**
     * Checks whether the driver is currently on a break.
     *
     * @return {@code true} iff the driver is on a break.
     */
    public boolean isOnBreak() {
        return getBreakStatus() != null && getBreakStatus().equals(BreakStatus.ON);
    }

    /**
     * Checks whether the current ride supplier is {@code FLEX}.
     *
     * @return {@code true} iff the current supplier is {@code FLEX}.
     */
    public boolean isFlexSupplier() {
        return supplierChange.getValue() != null && supplierChange.getValue().getNewSupplier() == RideSupplier.FLEX;
    }

    /**
     * Checks whether the break status is delayed.
     *
     * @return {@code true} iff the break status is delayed.
     */
    public boolean isBreakDelayed() {
        return getBreakStatus() != null && getBreakStatus().equals(BreakStatus.DELAYED);
    }

    public boolean isShiftDelayed() {
        return shiftStatus.getValue() != null && shiftStatus.getValue() == ShiftStatus.DELAYED;
    }

    /**
     * Flex terminals are shown as ordinary stops while the flex terminal config is "off".
     */
    public boolean isTerminalDisplayDisabled() {
        return isFlexSupplier() && "off".equals(ViaAppContext.getAppSettings().getConfigString(R.string.config_flex_use_terminal));
    }

    /**
     * A break or a shift end waiting for the route to finish is due once the route has no riders.
     */
    public boolean shouldRefreshOnEmptyRoute() {
        return isBreakDelayed() || isShiftDelayed();
    }

    /**
     * @return {@code true} iff the shift status is ON or DELAYED.
     */
    public boolean isShiftActive() {
        // A null status counts as inactive.
        return shiftStatus.getValue() != null && shiftStatus.getValue() == ShiftStatus.ON || shiftStatus.getValue() == ShiftStatus.DELAYED;
    }

    /**
     * Inner class, so instances exist only through a ShiftManager. Modes start as an empty list,
     * but setModes can store null, which the V1 getters check for.
     */
    public abstract class PreShiftData {

        protected List<ShiftMode> modes = new ArrayList<>();

        public List<ShiftMode> getModes() {
            return modes;
        }

        void setModes(List<ShiftMode> modes) {
            this.modes = modes;
        }

        public abstract ShiftVersion getVersion();

        @Override
        public String toString() {
            return "PreShiftData{" +
                    "version = " + getVersion() +
                    '}';
        }
    }

    /**
     * Shows the first offered mode as the main start button and the second, when present, as the
     * other option.
     */
    public class V1PreShiftData extends PreShiftData {

        public ShiftMode getFirstMode() {
            // Null when the modes are null or empty.
            return hasModes() ? modes.get(0) : null;
        }

        public ShiftMode getSecondMode() {
            return modes == null || modes.size() < 2 ? null : modes.get(1);
        }

        @Override
        public ShiftVersion getVersion() {
            return ShiftVersion.V1;
        }

        public boolean hasModes() {
            return modes != null && !modes.isEmpty();
        }

        public Integer getButtonDrawableRes() {
            ShiftMode firstMode = getFirstMode();
            // Blue modes get the blue round button and all others the orange one; the result is
            // null without a first mode.
            return firstMode != null ?
                    Integer.valueOf(firstMode.isBlue() ? R.drawable.blue_round_button : R.drawable.orange_round_button) :
                    null;
        }

        public CharSequence getButtonText() {
            ShiftMode firstMode = getFirstMode();
            return firstMode != null ? firstMode.getButtonText() : null;
        }

        public CharSequence getDescription() {
            ShiftMode firstMode = getFirstMode();
            return firstMode != null ? firstMode.getDescription() : null;
        }

        public Drawable getIconDrawable() {
            Drawable iconDrawable = null;
            ShiftMode firstMode = getFirstMode();

            if (firstMode != null) {
                ShiftModeIcon icon = firstMode.getIcon();
                // Null unless the first mode has an icon that reports hasIcon.
                if (icon != null && icon.hasIcon()) {
                    iconDrawable = ResourceUtils.getDrawable(icon.getStaticIcon());
                }
            }

            return iconDrawable;
        }

        public CharSequence getOtherOptionText() {
            ShiftMode sm = getSecondMode();
            return sm != null ? sm.getOtherOptionText() : null;
        }

        public CharSequence getSeparatorText() {
            ShiftMode sm = getSecondMode();
            return sm != null ? sm.getSeparatorText() : null;
        }

        public CharSequence getTitle() {
            ShiftMode mode = getFirstMode();
            return mode != null ? mode.getTitle() : null;
        }
    }

    public class V2PreShiftData extends PreShiftData {
        @Override
        public ShiftVersion getVersion() {
            return ShiftVersion.V2;
        }

        /**
         * Any parse failure, such as a malformed hex string, falls back to the main blue color.
         */
        public int getButtonColor() {
            int rv;
            String hexString = getButtonColorHex();

            try {
                rv = Color.parseColor(hexString);
            } catch (Exception e) {
                rv = ResourceUtils.getColor(R.color.blue_main);
            }

            return rv;
        }

        public String getButtonColorHex() {
            // The color comes from city config, not from the offered modes.
            return ViaDriverApp.getConfigManager().getCityConfig().features.startShift.startShiftButtonBackgroundColor;
        }
    }

    /**
     * Success result of a start: the supplier from the response and whether the start was timed
     * blue.
     */
    public class StartShiftSuccessData {

        private final RideSupplier mode;
        private final boolean mIsTimedBlueFromStartShift;

        StartShiftSuccessData(RideSupplier mode, boolean isTimedBlueFromStartShift) {
            this.mode = mode;
            mIsTimedBlueFromStartShift = isTimedBlueFromStartShift;
        }

        @Override
        public String toString() {
            return "StartShiftSuccessData{" +
                    ", mMode=" + mode +
                    ", mIsTimedBlueFromStartShift=" + mIsTimedBlueFromStartShift +
                    "}";
        }
    }
}
