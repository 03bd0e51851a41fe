/*
 * Turns driver taps on task cards into app-bus events, dialogs and analytics for break, terminal
 * wait, pick-up and drop-off tasks. Most handlers mark the task with setPendingAction(true) before
 * posting its event. goNowFromTerminal also checks that flag first, so a repeated tap posts
 * nothing. Pick-up handling branches on city config: startPaymentFlow either shows a payment
 * dialog or goes straight to startPickUp, and handlePickUpResult either finishes directly or asks
 * for confirmation first. Auto-calling a rider is gated per task id by pendingCallTaskIds, which
 * clearPendingCall empties one id at a time.
 */
package via.driver.ui;

import java.util.LinkedList;
import java.util.List;

import via.driver.analytics.event.EndBreakTaskButtonTap;
import via.driver.analytics.event.TerminalGoNowButtonTapped;
import via.driver.analytics.event.UnsuccessfulDropoffButtonTapped;
import via.driver.bus.event.task.BreakTaskEvent;
import via.driver.bus.event.task.DropOffTaskEvent;
import via.driver.bus.event.task.PickUpTaskEvent;
import via.driver.bus.event.task.WaitTaskEvent;
import via.driver.location.AnalyticsTracker;
import via.driver.location.ImHereTracker;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.model.route.PaymentMethod;
import via.driver.model.task.BreakTask;
import via.driver.model.task.DropOffTask;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.RiderTask;
import via.driver.model.task.WaitTask;
import via.driver.network.response.config.features.Indications;
import via.driver.ui.activity.map.CallRiderController;
import via.driver.ui.activity.map.MapDialogController;
import via.driver.ui.holder.RideNotesSnapshot;
import via.driver.ui.map.NoShowViewModel;
import via.viavan.driver.R;

public class TaskActionController {

    private NoShowViewModel taskView;
    private MapDialogController mapScreen;
    private ImHereTracker statusController;
    private CallRiderController riderCallController;
    /**
     * Ids of pick-up tasks that callRiderOnce has already handled, whether or not a call was
     * started; an id stays here until clearPendingCall removes it.
     */
    private List<Long> pendingCallTaskIds;

    public TaskActionController(NoShowViewModel noShowViewModel, MapDialogController mapDialogController,
                                ImHereTracker imHereTracker, CallRiderController callController) {
        this.taskView = noShowViewModel;
        this.mapScreen = mapDialogController;
        this.statusController = imHereTracker;
        this.riderCallController = callController;
        this.pendingCallTaskIds = new LinkedList<>();
    }

    public void openRiderTask(RiderTask riderTask) {
        riderCallController.callRider(riderTask, true);
    }

    public void endBreak(BreakTask task) {
        task.setPendingAction(true);
        ViaAppContext.getAppAdapter().post(new BreakTaskEvent(task, null));
        // Unlike goNowFromTerminal, there is no pending-action check here, so each call posts the
        // event again and logs another tap.
        AnalyticsTracker.getInstance().trackEvent(new EndBreakTaskButtonTap(null, task.getTaskId().toString(), task.getAppointedTs(), task.getBreakDurationTs(), null));
    }

    public void goNowFromTerminal(WaitTask task) {
        // Analytics is logged on every tap, while the event below is posted only while the task's
        // pending flag is still unset.
        AnalyticsTracker.getInstance().trackEvent(new TerminalGoNowButtonTapped(null, null));
        if (!task.isPendingAction()) {
            task.setPendingAction(true);
            ViaAppContext.getAppAdapter().post(new WaitTaskEvent(task));
        }
    }

    public void startPickUp(PickUpTask task) {
        ViaAppContext.getAppAdapter().post(new PickUpTaskEvent(task));
    }

    public void startPaymentFlow(PickUpTask pickUpTask) {
        // Set before any branch, so the task is marked pending even when a dialog is shown instead
        // of starting the pick-up.
        pickUpTask.setPendingAction(true);
        Indications indications = ViaDriverApp.getConfigManager().getCityConfig().features.ride.indications;
        boolean cashCollectDialog = indications.cashCollectFlowEnabled;
        boolean noNeedToCollectCash = indications.doNotCollectCashFlowEnabled;
        boolean isCashMethod = pickUpTask.getRideDetails().getPaymentMethod() == PaymentMethod.CASH;
        boolean isCCMethod = pickUpTask.getRideDetails().getPaymentMethod() == PaymentMethod.CREDIT_CARD;
        // Example: a cash ride with the cash-collect flow on shows the cash dialog; a credit-card
        // ride with the do-not-collect flow on shows the no-need dialog; a cash ride with that
        // flow off, or any other payment method, goes straight to startPickUp.
        if (cashCollectDialog && isCashMethod) {
            mapScreen.showCashCollectDialog(pickUpTask);
        } else if (noNeedToCollectCash && isCCMethod) {
            mapScreen.showNoNeedToCollectCash(pickUpTask);
        } else {
            startPickUp(pickUpTask);
        }
    }

    public void completeDropOff(DropOffTask task) {
        // Passes null for the canceled-payment flag, so the posted event carries no payment
        // outcome.
        submitDropOff(task, null);
    }

    public void submitDropOff(DropOffTask task, Boolean isCanceledPayment) {
        task.setPendingAction(true);
        ViaAppContext.getAppAdapter().post(new DropOffTaskEvent(task, isCanceledPayment));
    }

    public void showScreen(RideNotesSnapshot ride) {
        taskView.showSheet(ride);
    }

    /**
     * A failed result shows no dialog; whether updateStatus runs depends only on the updateStatus
     * argument, not on success.
     */
    public void handlePickUpResult(final PickUpTask task, boolean success, int reason, boolean updateStatus) {
        if (success) {
            if (CityFeatureToggles.hasNoShowReasons()) {
                finishPickUp(task);
            } else {
                mapScreen.showNoShowConfirm(task);
            }
        }

        if (updateStatus) {
            updateStatus(success, reason);
        }
    }

    public void finishPickUp(final PickUpTask task) {
        taskView.onPickUpNoShowTapped(task);
        mapScreen.hideDialogs();
    }

    public void callRiderOnce(PickUpTask task) {
        Long taskId = task.getTaskId();
        // This gate runs the flag checks, the animation and the call log at most once per task id
        // until clearPendingCall.
        if (!pendingCallTaskIds.contains(taskId)) {
            boolean autocallRider = ViaAppContext.getAppSettings().getFeatureFlag(R.string.feature_enable_driver_call_rider);
            // Both the app feature flag and the call controller's shouldAutoCallPickUp must agree
            // before anything happens.
            autocallRider &= isCallAllowed(task);
            if(autocallRider) {
                // The city toggle only controls the animation; the call event is logged whenever
                // the call is allowed.
                if(CityFeatureToggles.isAutoDriverCallRiderEnabled()) {
                    prepareRiderCall(task);
                }
                riderCallController.logCallEvent(task, true);
            }
            // Recorded even when the call was not allowed, so a later callRiderOnce for the same
            // task does nothing.
            pendingCallTaskIds.add(taskId);
        }
    }

    private boolean isCallAllowed(PickUpTask task) {
        return riderCallController.shouldAutoCallPickUp(task);
    }

    private void updateStatus(boolean b, int position) {
        statusController.trackNoShowIconTapped(b, position);
    }

    private void prepareRiderCall(PickUpTask task) {
        riderCallController.startAutoCallAnimation(task);
    }

    void clearPendingCall(Long pickupId) {
        // The argument is a boxed Long, so the List.remove(Object) overload runs and the matching
        // id is removed, not an element at an index.
        pendingCallTaskIds.remove(pickupId);
    }

    public void reportUnsuccessfulDropOff(DropOffTask task, boolean isFromMap, boolean unsuccessfulDropoffState) {
        // Taps that do not come from the map are ignored, with no summary and no analytics.
        if (isFromMap) {
            taskView.showDropOffSummary(task, unsuccessfulDropoffState);
            AnalyticsTracker.getInstance().trackEvent(new UnsuccessfulDropoffButtonTapped(task.getNPassengers(), task.getRiderId().intValue()));
        }
    }
}
