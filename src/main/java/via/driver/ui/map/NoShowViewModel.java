/*
 * Holds the state behind the driver's stop-point screen: it reports arrival at a stop point, runs
 * the no-show and unsuccessful-drop-off reason popup, builds a concessions summary for a stop, and
 * alternates between scheduled time and task summary on a timer. Screens observe its LiveData
 * fields, many of them SingleLiveEvent instances, and call its public methods on taps, expansion
 * changes and route updates. A no-show starts in onPickUpNoShowTapped or onDropOffTapped and
 * either goes straight to submitNoShow or passes through showReasons, onReasonSelected and
 * confirmNoShowReason. It ends in a network update whose result lands in noShowConfirmStatus,
 * while pendingReasonsPair carries the offered reasons and task between these calls.
 */
package via.driver.ui.map;

import android.os.Handler;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import logging.core.Logger;

import via.driver.analytics.event.AutoPickup;
import via.driver.analytics.event.CantDeliverPopupWithReasonsDisplayed;
import via.driver.analytics.event.CantDeliverReasonButtonTapped;
import via.driver.analytics.event.NoShowReasonConfirmed;
import via.driver.analytics.event.NoShowReasonDismissed;
import via.driver.analytics.event.NoShowReasonDisplayed;
import via.driver.analytics.event.UnsuccessfulDropoffDismissedButtonTapped;
import via.driver.analytics.event.UnsuccessfulDropoffPopupDisplayed;
import via.driver.bus.event.task.PickUpTaskEvent;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.model.location.LocationObservation;
import via.driver.model.route.StopPoint;
import via.driver.model.task.DropOffTask;
import via.driver.model.task.NoShowDetails;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.RiderTask;
import via.driver.model.task.TaskStatus;
import via.driver.network.BaseError;
import via.driver.network.NetworkCallState;
import via.driver.network.NoShowConfirmStatus;
import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;
import via.driver.network.response.RouteResponse;
import via.driver.network.response.config.features.ReasonItem;
import via.driver.network.response.config.features.Timeliness;
import via.driver.network.via.AtStopPointRequestBody;
import via.driver.network.via.UpdateDropOffTaskRequestBody;
import via.driver.network.via.UpdatePickUpTaskRequestBody;
import via.driver.ui.adapter.ReasonWrapper;
import via.driver.ui.fragment.auth.BottomSheetConcessionsSummary;
import via.driver.ui.holder.RideNotesSnapshot;
import via.driver.location.RideIndications;
import via.driver.location.StringUtils;
import via.driver.device.SingleLiveEvent;
import via.driver.v2.analytics.ViewModelExtKt;
import via.viavan.driver.R;

public class NoShowViewModel extends ViewModel {
    /**
     * Stop point ids whose at-stop-point request is still in flight; guarded by lock, so a repeat
     * report for the same id is dropped until its callback removes the id.
     */
    private final List<Long> pendingStopPointIds = new ArrayList<>();
    private final Object lock = new Object();
    private MutableLiveData<NoShowConfirmStatus> noShowConfirmStatus = new SingleLiveEvent<>();
    private MutableLiveData<NetworkCallState> networkCallState = new SingleLiveEvent<>();
    private MutableLiveData<Void> clearEvent = new SingleLiveEvent<>();
    private MutableLiveData<RideNotesSnapshot> sheetEvent = new SingleLiveEvent<>();
    private MutableLiveData<RideNotesSnapshot> dialogEvent = new SingleLiveEvent<>();
    private MutableLiveData<StopPoint.ExpansionState> expansionState = new MutableLiveData<>();
    private MutableLiveData<Boolean> scheduledTimeVisible = new MutableLiveData<>();
    private SingleLiveEvent<PopupState> popupLive = new SingleLiveEvent<>();
    /**
     * Reasons and task of the popup currently offered; first is cleared and refilled for each new
     * popup, second stays null until showReasonPopup first runs and is read by confirmNoShowReason
     * and dismissStalePopup.
     */
    private Pair<List<ReasonWrapper>, RiderTask> pendingReasonsPair = new Pair<>(new ArrayList<>(), null);
    private SingleLiveEvent<DropOffSummaryState> stopSummaryEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<List<BottomSheetConcessionsSummary.ConcessionsSummaryUiData>> concessionsSummary = new SingleLiveEvent<>();
    private SingleLiveEvent<DropOffTask> dropOffTaskLive = new SingleLiveEvent<>();
    private MutableLiveData<Boolean> reasonsPopupVisible = new MutableLiveData<>();
    private MutableLiveData<Boolean> tooltipVisible = new MutableLiveData<>();
    /**
     * Reason the driver last tapped; set by onReasonSelected, and cleared by confirmNoShowReason
     * and resetPopupState.
     */
    private ReasonWrapper selectedReason = null;
    /**
     * Non-null exactly while a timeliness timer exists; stopTimelinessTimer removes every pending
     * callback and nulls it, and the next start creates a fresh Handler.
     */
    private Handler timelinessHandler;
    /**
     * Mirrors the last value pushed to scheduledTimeVisible so it can be read synchronously
     * through isScheduledTimeShown.
     */
    private boolean scheduledTimeShown;

    public NoShowViewModel() {
        // Starts false; it turns true only when onReasonSelected records a choice, and
        // resetPopupState or onNoShowDismissed put it back to false.
        reasonsPopupVisible.setValue(false);
    }

    /**
     * Null and empty concession lists both count as having no concessions.
     */
    private boolean hasConcessions(RiderTask riderTask) {
        return riderTask.getRideDetails().getConcessionsV2() != null &&
                !riderTask.getRideDetails().getConcessionsV2().isEmpty();
    }

    /**
     * When the city always displays scheduled time, it is pinned on and no timer runs; otherwise a
     * timer is scheduled to flip to the opposite of what is shown now.
     */
    private void updateTimelinessDisplay() {
        if (ViaDriverApp.getConfigManager().getCityConfig().features.timeliness.getAlwaysDisplayScheduledTime()) {
            setScheduledTimeShown(true);
        } else {
            startTimelinessTimer(!scheduledTimeShown);
        }
    }

    private boolean isPopupShowing() {
        // Only a latest value of DISPLAY counts as showing; no value yet is treated as DISMISS.
        return Objects.equals(popupLive.getValue() == null ? PopupAction.DISMISS : popupLive.getValue().action, PopupAction.DISPLAY);
    }

    private boolean isTimelinessTimerRunning() {
        return timelinessHandler != null;
    }

    /**
     * One tick of the alternation: apply the state, then schedule the opposite one, so the display
     * keeps flipping until stopTimelinessTimer runs. Example: false shows the summary and
     * schedules true after the summary delay, which then schedules false after the scheduled-time
     * delay.
     */
    private void applyTimelineState(boolean scheduledTimeShown) {
        setScheduledTimeShown(scheduledTimeShown);
        startTimelinessTimer(!scheduledTimeShown);
    }

    /**
     * The check and the add happen under one lock, so two reports for the same stop point arriving
     * together cannot both send a request.
     */
    public void reportAtStopPoint(long stopPointId, LocationObservation observation, boolean debuggable) {
        synchronized (lock) {
            // a request for this stop point is already in flight
            if (pendingStopPointIds.contains(stopPointId)) {
                return;
            }

            pendingStopPointIds.add(stopPointId);
            // The request carries the stop point id, the current wall-clock time in milliseconds
            // and the location observation.
            ViaDriverApp.getNetworkManager().via().atStopPointRequest(new AtStopPointRequestBody(stopPointId, System.currentTimeMillis(),
                            observation),
                    new ViaCallback<ViaBaseResponse>() {

                        @Override
                        public void onSuccess(ViaBaseResponse response) {
                            onAtStopPointSucceeded(stopPointId);
                        }

                        @Override
                        public void onError(BaseError error) {
                            onAtStopPointFailed(stopPointId, error);
                        }
                    }, debuggable);
        }
    }

    /**
     * Removing the id lets a later report for this stop point be sent again after a failure.
     */
    private void onAtStopPointFailed(long stopPointId, BaseError error) {
        synchronized (lock) {
            pendingStopPointIds.remove(stopPointId);
        }

        // Publishes a state carrying the error so observers can react to the failed report.
        networkCallState.setValue(new NetworkCallState(false, false, error));
    }

    /**
     * Removing the id allows the same stop point to be reported again later.
     */
    private void onAtStopPointSucceeded(long stopPointId) {
        synchronized (lock) {
            pendingStopPointIds.remove(stopPointId);
        }

        networkCallState.setValue(new NetworkCallState(false, true));
    }


    private void onNoShowFailed(BaseError error) {
        // postValue hands the status to the main thread asynchronously, so this can be called from
        // any thread.
        noShowConfirmStatus.postValue(new NoShowConfirmStatus(false, false, error));
    }

    private void onNoShowSucceeded(Long taskId) {
        // Carries the id of the task whose no-show or unsuccessful drop-off was accepted.
        noShowConfirmStatus.setValue(new NoShowConfirmStatus(taskId));
    }

    /**
     * With an empty list nothing happens: no popup appears and the task is not submitted. The
     * previous selection is cleared before DISPLAY is posted, so a reason picked in an earlier
     * popup cannot be confirmed for this task.
     */
    private void showReasonPopup(List<ReasonWrapper> reasons, RiderTask riderTask) {
        if (!reasons.isEmpty()) {
            pendingReasonsPair = new Pair<>(reasons, riderTask);
            resetPopupState();
            popupLive.postValue(new PopupState(PopupAction.DISPLAY, riderTask));
        }
    }

    /**
     * Fires only when auto pickup is enabled, the current stop is reported arrived and it has
     * exactly one pickup not already pending. Marking the pickup pending before posting keeps the
     * next route update from posting it again; two pickups at one stop never auto-complete.
     */
    private void autoPickUpIfArrived(RouteResponse route) {
        if (CityFeatureToggles.isAutoPickupEnabled() && route != null
                && route.getCurrentStopPoint() != null
                && route.getCurrentStopPoint().isReportedArrived()
                && route.getCurrentStopPoint().getPickups() != null
                && route.getCurrentStopPoint().getPickups().size() == 1
                && !route.getCurrentStopPoint().getPickups().get(0).isPendingAction()) {

            Logger.d("updateRoute: auto pick up!");

            PickUpTask pickUpTask = route.getCurrentStopPoint().getPickups().get(0);
            pickUpTask.setPendingAction(true);

            ViaAppContext.getAppAdapter().post(new PickUpTaskEvent(pickUpTask));
            ViewModelExtKt.logEvent(this, new AutoPickup(pickUpTask.getTaskId()));
        }
    }

    /**
     * An open popup is closed once the route lists no tasks for its ride; while the ride still has
     * tasks the popup stays open.
     */
    private void dismissStalePopup(RouteResponse route) {
        if (!isPopupShowing()) {
            return;
        }

        // A showing popup implies showReasonPopup ran, so pendingReasonsPair.second is set here.
        final List<RiderTask> riderTasks = route.getTasksForRide().get(pendingReasonsPair.second.getRideId());
        if (riderTasks == null || riderTasks.isEmpty()) {
            popupLive.setValue(new PopupState(PopupAction.DISMISS, null));
        }
    }

    private void resetPopupState() {
        selectedReason = null;
        reasonsPopupVisible.setValue(false);
    }

    private void sendNoShowConfirmed(RiderTask riderTask, String reasonId) {
        // The stop point id is -1 when there is no route or current stop, and reasonId is null
        // when the no-show was submitted without reasons.
        ViewModelExtKt.logEvent(this, new NoShowReasonConfirmed(String.valueOf(currentStopPointId()),
                String.valueOf(riderTask.getTaskId()), reasonId, null));
    }

    /**
     * Logs the confirmation first, then dispatches by task type; a task that is neither a pickup
     * nor a drop-off is only logged.
     */
    private void submitNoShow(RiderTask riderTask, NoShowDetails noShowDetails) {
        final String noShowReasonId = noShowDetails != null ? noShowDetails.getNoShowReasonId() : null;

        sendNoShowConfirmed(riderTask, noShowReasonId);

        // Pickups send NO_SHOW with the full details object; drop-offs send UNSUCCESSFUL with just
        // the reason id.
        if (riderTask instanceof PickUpTask) {
            markPickUpNoShow((PickUpTask) riderTask, noShowDetails);
        } else if (riderTask instanceof DropOffTask) {
            markDropOffNoShow((DropOffTask) riderTask, noShowReasonId);
        }
    }

    private void setScheduledTimeShown(boolean scheduledTimeShown) {
        this.scheduledTimeShown = scheduledTimeShown;
        // Updating the field and the LiveData together keeps isScheduledTimeShown in step with
        // what observers see.
        scheduledTimeVisible.setValue(scheduledTimeShown);
    }

    public void onPopupDismissed() {
        // Emits DISMISS only when a popup is showing, so repeated calls do not re-emit.
        if (isPopupShowing()) {
            popupLive.setValue(new PopupState(PopupAction.DISMISS, null));
        }
    }

    /**
     * A section is added only when its city toggle is on and at least one of its tasks has
     * concessions; with neither, the result is an empty list.
     */
    private List<BottomSheetConcessionsSummary.ConcessionsSummaryUiData> buildConcessionsSummary(StopPoint stopPoint) {
        final List<BottomSheetConcessionsSummary.ConcessionsSummaryUiData> summaryList = new ArrayList<>();
        if (CityFeatureToggles.isSummarizeInPickupsEnabled()) {
            if (anyHasConcessions(stopPoint.getPickups())) {
                summaryList.addAll(buildConcessionSection(true, stopPoint.getPickups()));
            }
        }

        if (CityFeatureToggles.isSummarizeInDropoffsEnabled()) {
            if (anyHasConcessions(stopPoint.getDropoffs())) {
                summaryList.addAll(buildConcessionSection(false, stopPoint.getDropoffs()));
            }
        }

        return summaryList;
    }

    private <T extends RiderTask> List<BottomSheetConcessionsSummary.ConcessionsSummaryUiData> buildConcessionSection(
            boolean isPickups, List<T> tasks) {
        final List<BottomSheetConcessionsSummary.ConcessionsSummaryUiData> section = new ArrayList<>();

        // A title row comes first, followed by one row per concession name.
        section.add(buildConcessionTitle(isPickups));
        section.addAll(buildConcessionItems(isPickups, tasks));

        return section;
    }

    public void confirmNoShowReason() {
        // Requires a reason chosen through onReasonSelected and a task set by showReasonPopup; the
        // popup is closed after submission and the selection cleared.
        submitNoShow(pendingReasonsPair.second, new NoShowDetails(selectedReason.getId(), selectedReason.getText()));

        popupLive.setValue(new PopupState(PopupAction.DISMISS, null));
        selectedReason = null;
    }

    public void onNoShowDismissed(RiderTask task) {
        reasonsPopupVisible.setValue(false);

        // The stop point id logged is -1 when there is no current stop point.
        ViewModelExtKt.logEvent(this, new NoShowReasonDismissed(
                String.valueOf(currentStopPointId()), String.valueOf(task.getTaskId())));

        popupLive.setValue(new PopupState(PopupAction.DISMISS, null));
    }

    public void trackNoShowDisplayed(RiderTask task) {
        long currentStopPointId = currentStopPointId();
        // Drop-off tasks log passenger count and ride id; any other task logs as a pickup no-show
        // with stop point and task ids.
        ViewModelExtKt.logEvent(this,
                task instanceof DropOffTask ?
                        new CantDeliverPopupWithReasonsDisplayed(task.getNPassengers(),
                                task.getRideId().intValue()) :
                        new NoShowReasonDisplayed(String.valueOf(currentStopPointId),
                                String.valueOf(task.getTaskId())));
    }

    public void onReasonSelected(RiderTask task, ReasonWrapper reasonWrapper) {
        selectedReason = reasonWrapper;
        // Setting the flag true marks that a reason has been chosen; only drop-off taps are
        // logged.
        reasonsPopupVisible.setValue(true);

        if (task instanceof DropOffTask) {
            ViewModelExtKt.logEvent(this, new CantDeliverReasonButtonTapped(reasonWrapper.getId(), reasonWrapper.getText(),
                    task.getNPassengers(), task.getRiderId().intValue()));
        }
    }

    /**
     * Produces one row per concession name, its count summed over all tasks. Example: tasks
     * counting {a:1} and {a:2, b:1} yield rows a with "3" and b with "1", in HashMap iteration
     * order, which is not fixed.
     */
    private <T extends RiderTask> List<BottomSheetConcessionsSummary.ConcessionsSummaryUiData> buildConcessionItems(
            boolean isPickups, List<T> tasks) {
        final List<BottomSheetConcessionsSummary.ConcessionsSummaryUiData> items = new ArrayList<>();

        final BottomSheetConcessionsSummary.ViewType viewType = isPickups ? BottomSheetConcessionsSummary.ViewType.PICKUP
                : BottomSheetConcessionsSummary.ViewType.DROPOFF;
        RideIndications rideIndications = new RideIndications();
        Map<String, Integer> taskConcessions;
        HashMap<String, Integer> riderConcessions = new HashMap<>();
        HashMap<String, Integer> concessions = new HashMap<>();

        // sum the concession counts of all tasks per concession name
        for (T riderTask : tasks) {
            if (hasConcessions(riderTask)) {
                taskConcessions = rideIndications.countConcessions(riderTask.getRideDetails().getConcessionsV2());
                for (Map.Entry<String, Integer> entry : taskConcessions.entrySet()) {
                    // Adds to the running total when the name was seen in an earlier task,
                    // otherwise starts it at this task's count.
                    if (riderConcessions.containsKey(entry.getKey())) {
                        int value = riderConcessions.get(entry.getKey()) + entry.getValue();
                        riderConcessions.put(entry.getKey(), value);
                    } else {
                        riderConcessions.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        Set<Map.Entry<String, Integer>> entries;
        entries = riderConcessions.entrySet();
        for (Map.Entry<String, Integer> entry : entries) {
            // The count goes in as text in the third argument and the concession name in the
            // fourth; the title is null for item rows.
            items.add(new BottomSheetConcessionsSummary.ConcessionsSummaryUiData(null, viewType,
                    entry.getValue().toString(), entry.getKey()));
        }

        return items;
    }

    private BottomSheetConcessionsSummary.ConcessionsSummaryUiData buildConcessionTitle(boolean isPickups) {
        final String title = ViaAppContext.getResources().getString(isPickups ? R.string.concessions_summary_pickup_title
                : R.string.concessions_summary_dropoff_title);
        final BottomSheetConcessionsSummary.ViewType viewType = isPickups ? BottomSheetConcessionsSummary.ViewType.PICKUP_TITLE
                : BottomSheetConcessionsSummary.ViewType.DROPOFF_TITLE;
        // Title rows carry only the localized title and view type, with no count or name.
        return new BottomSheetConcessionsSummary.ConcessionsSummaryUiData(title, viewType, null, null);
    }

    /**
     * A running handler is reused, so a repeat call adds one more pending flip to it; the
     * no-argument Handler binds to the calling thread's Looper. The delay is the configured
     * seconds times 1000, e.g. 30 s gives 30000 ms.
     */
    private void startTimelinessTimer(boolean showSummary) {
        if (!isTimelinessTimerRunning()) {
            Logger.d("Timeliness timer started");
            timelinessHandler = new Handler();
        }

        final Timeliness timeliness = ViaDriverApp.getConfigManager().getCityConfig().features.timeliness;
        final long seconds = showSummary ? timeliness.getTimerDisplayTaskSummarySeconds() :
                timeliness.getTimerDisplayScheduledTimeSeconds();

        timelinessHandler.postDelayed(() -> applyTimelineState(showSummary), seconds * 1000);
    }

    /**
     * Returns -1 when the offline store has no route or the route has no current stop point.
     */
    private long currentStopPointId() {
        final StopPoint stopPoint = ViaDriverApp.getOfflineStore().getRoute() != null ?
                ViaDriverApp.getOfflineStore().getRoute().getCurrentStopPoint() : null;
        return stopPoint != null ? stopPoint.getStopPointId() : -1;
    }

    private void stopTimelinessTimer() {
        if (isTimelinessTimerRunning()) {
            Logger.d("Timeliness timer stopped");
            // Passing null removes every pending callback and message on this handler.
            timelinessHandler.removeCallbacksAndMessages(null);
            timelinessHandler = null;
        }
    }

    private void markDropOffNoShow(DropOffTask task, String reason) {
        // The task is flagged pending before the request is sent; success publishes the task id
        // and failure the error.
        task.setPendingNoShow(true);
        ViaDriverApp.getNetworkManager().via().updateDropOffTaskRequest(new UpdateDropOffTaskRequestBody(task.getRiderId(),
                task.getRideId(), task.getTaskId(), TaskStatus.UNSUCCESSFUL, false, reason),
                new ViaCallback<ViaBaseResponse>() {
                    @Override
                    public void onSuccess(ViaBaseResponse response) {
                        onNoShowSucceeded(task.getTaskId());
                    }

                    @Override
                    public void onError(BaseError error) {
                        onNoShowFailed(error);
                    }
                });
    }

    private void markPickUpNoShow(PickUpTask task, NoShowDetails details) {
        // The task is flagged pending before the request is sent; the callbacks report the outcome
        // exactly as for drop-offs.
        task.setPendingNoShow(true);
        ViaDriverApp.getNetworkManager().via().updatePickUpTaskRequest(new UpdatePickUpTaskRequestBody(task.getRiderId(),
                        task.getRideId(), task.getTaskId(), TaskStatus.NO_SHOW, details),
                new ViaCallback<ViaBaseResponse>() {

                    @Override
                    public void onSuccess(ViaBaseResponse response) {
                        onNoShowSucceeded(task.getTaskId());
                    }

                    @Override
                    public void onError(BaseError error) {
                        onNoShowFailed(error);
                    }
                });
    }

    public void showSheet(RideNotesSnapshot snapshot) {
        sheetEvent.setValue(snapshot);
    }

    public void notifyClear() {
        clearEvent.postValue(null);
    }

    public void onUnsuccessfulDropoffDismissed(DropOffTask task) {
        ViewModelExtKt.logEvent(this, new UnsuccessfulDropoffDismissedButtonTapped(task.getNPassengers(), task.getRiderId().intValue()));
    }

    public void showDialog(RideNotesSnapshot snapshot) {
        dialogEvent.setValue(snapshot);
    }

    /**
     * The whole method does nothing while timeliness is disabled. OPENED stops the timer and pins
     * scheduled time; COLLAPSED or PEEK starts the alternation only if no timer runs and the
     * offline store has live tasks; other states are ignored.
     */
    private void handleExpansionState(StopPoint.ExpansionState expansionState) {
        if (!CityFeatureToggles.isTimelinessEnabled()) {
            return;
        }

        if (expansionState == StopPoint.ExpansionState.OPENED) {
            stopTimelinessTimer();
            setScheduledTimeShown(true);
        } else if (expansionState == StopPoint.ExpansionState.COLLAPSED ||
                expansionState == StopPoint.ExpansionState.PEEK) {
            if (isTimelinessTimerRunning()) {
                return;
            }

            if (!ViaDriverApp.getOfflineStore().hasLiveTasksFor(false)) {
                return;
            }

            updateTimelinessDisplay();
        }
    }

    public void onPickUpNoShowTapped(PickUpTask task) {
        // Reasons from an earlier popup are cleared first; with no configured reasons the no-show
        // is submitted at once with null details.
        pendingReasonsPair.first.clear();
        if (CityFeatureToggles.hasNoShowReasons()) {
            showReasons(ViaDriverApp.getConfigManager().getCityConfig().features.ride.noShow.reason.getReasonsItems(), task);
        } else {
            submitNoShow(task, null);
        }
    }

    public MutableLiveData<NetworkCallState> getNetworkCallState() {
        return networkCallState;
    }

    public LiveData<RideNotesSnapshot> getDialogEvent() {
        return dialogEvent;
    }

    public void onDropOffTapped(DropOffTask task) {
        // Without configured unsuccessful-drop-off reasons the task is submitted at once with a
        // null reason.
        if (CityFeatureToggles.hasUnsuccessfulDropoffReasons()) {
            showUnsuccessfulDropoffReasons(task);
        } else {
            submitNoShow(task, null);
        }
    }

    private void showUnsuccessfulDropoffReasons(DropOffTask riderTask) {
        pendingReasonsPair.first.clear();
        showReasons(ViaDriverApp.getConfigManager().getCityConfig().features.ride.noShow.reason.getUnsuccessfulDropoffReasons().getReasonsItems(), riderTask);
    }

    /**
     * Items whose localized string is blank or missing, which returns the "" default, are skipped;
     * if all are skipped no popup appears.
     */
    private void showReasons(List<ReasonItem> reasonItems, RiderTask riderTask) {
        List<ReasonWrapper> reasons = new ArrayList<>();
        for (ReasonItem item : reasonItems) {
            String reason = StringUtils.getLocalizedStringByName(item.getStringKey(), "");
            if (!StringUtils.isBlank(reason)) {
                reasons.add(new ReasonWrapper(item.getId(), reason, item.isEligidableForEarlyNoShow()));
            }
        }
        showReasonPopup(reasons, riderTask);
    }

    public String getUnsuccessfulNote() {
        return StringUtils.getLocalizedStringByName("unsuccessful_dropoff_reasons_popup_note", "");
    }

    public String getSubmitButtonText() {
        return StringUtils.getLocalizedStringByName("unsuccessful_dropoff_reasons_popup_submit_button", "");
    }

    public List<ReasonWrapper> getPendingReasons() {
        return pendingReasonsPair.first;
    }

    public SingleLiveEvent<PopupState> getPopupLive() {
        return popupLive;
    }

    public <T extends RiderTask> boolean anyHasConcessions(List<T> list) {
        // Returns at the first task with concessions; an empty list gives false.
        boolean any = false;
        for (RiderTask riderTask : list) {
            if (hasConcessions(riderTask)) {
                any = true;
                break;
            }
        }

        return any;
    }

    public MutableLiveData<NoShowConfirmStatus> getNoShowConfirmStatus() {
        return noShowConfirmStatus;
    }

    public LiveData<Boolean> getTooltipVisible() {
        return tooltipVisible;
    }

    public List<StopPoint> getStopsToShow(RouteResponse response) {
        // When hideFutureRoute applies to the stops list, only the stops visible on the map are
        // returned.
        if (ViaDriverApp.getConfigManager().getCityConfig().features.hideFutureRoute.getApplyOnStopsList()) {
            return response.getMapVisibleStops();
        }

        return response.getStops();
    }

    public void setTooltipVisible(boolean visible) {
        tooltipVisible.setValue(visible);
    }

    public void onRouteUpdated(RouteResponse route) {
        // Runs the timeliness logic first, then auto pickup, then stale-popup dismissal. Once no
        // live tasks remain, any running timer is stopped.
        if (CityFeatureToggles.isTimelinessEnabled()) {
            handleExpansionState(expansionState.getValue());

            if (!ViaDriverApp.getOfflineStore().hasLiveTasksFor(false)) {
                stopTimelinessTimer();
            }
        }

        autoPickUpIfArrived(route);
        dismissStalePopup(route);
    }

    public LiveData<Void> getClearEvent() {
        return clearEvent;
    }

    public void publishDropOffTask(DropOffTask task) {
        dropOffTaskLive.setValue(task);
    }

    public LiveData<DropOffTask> getDropOffTaskLive() {
        return dropOffTaskLive;
    }

    public SingleLiveEvent<DropOffSummaryState> getStopSummaryEvent() {
        return stopSummaryEvent;
    }

    public void showDropOffSummary(DropOffTask task, boolean showFeedback) {
        // showFeedback becomes the summary state's expanded flag.
        stopSummaryEvent.setValue(new DropOffSummaryState(task, showFeedback));
        ViewModelExtKt.logEvent(this, new UnsuccessfulDropoffPopupDisplayed(task.getNPassengers(), task.getRiderId().intValue()));
    }

    public void onExpansionChanged(StopPoint.ExpansionState expansionState) {
        // Stores the new state before acting on it so onRouteUpdated later re-evaluates the same
        // state.
        this.expansionState.setValue(expansionState);
        handleExpansionState(expansionState);
    }

    public LiveData<StopPoint.ExpansionState> getExpansionState() {
        return expansionState;
    }

    public LiveData<Boolean> getReasonsPopupVisible() {
        return reasonsPopupVisible;
    }

    public LiveData<RideNotesSnapshot> getSheetEvent() {
        return sheetEvent;
    }

    public LiveData<Boolean> getScheduledTimeVisible() {
        return scheduledTimeVisible;
    }

    public SingleLiveEvent<List<BottomSheetConcessionsSummary.ConcessionsSummaryUiData>> getConcessionsSummary() {
        return concessionsSummary;
    }

    public void updateConcessionsSummary(StopPoint stopPoint) {
        concessionsSummary.setValue(buildConcessionsSummary(stopPoint));
    }

    public boolean isScheduledTimeShown() {
        return scheduledTimeShown;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stopping the timer drops pending flips so none run after the ViewModel is cleared.
        stopTimelinessTimer();
    }

    public interface ReasonSelectListener {
        void onReasonSelected(ReasonWrapper reasonWrapper);
    }

    /**
     * A DISMISS state is always built here with a null task; DISPLAY carries the task the popup is
     * for.
     */
    public class PopupState {
        private PopupAction action;
        private RiderTask task;

        PopupState(PopupAction action, RiderTask task) {
            this.action = action;
            this.task = task;
        }

        public PopupAction getAction() {
            return action;
        }

        public RiderTask getTask() {
            return task;
        }
    }

    public enum PopupAction {
        DISPLAY,
        DISMISS
    }

    /**
     * Drop-off task plus whether the summary opens expanded.
     */
    public class DropOffSummaryState {
        private final DropOffTask dropOffTask;
        private final boolean expanded;

        DropOffSummaryState(DropOffTask dropOffTask, boolean expanded) {
            this.dropOffTask = dropOffTask;
            this.expanded = expanded;
        }

        public DropOffTask getDropOffTask() {
            return dropOffTask;
        }

        public boolean isExpanded() {
            return expanded;
        }
    }
}
