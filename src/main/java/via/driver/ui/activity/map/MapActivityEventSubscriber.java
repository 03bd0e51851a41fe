/*
 * Receives EventBus events on the main thread for MapActivity and turns each into calls on the
 * activity, its fragments, dialog helpers and route controller. Many handlers are sticky, so an
 * event posted before registration is still delivered. Several of them remove their event from the
 * sticky store through the app adapter so that it is handled only once. Handlers that settle an
 * offer also remove the stored OfferResponseEvent, so onNewOffer does not display that offer
 * again. Other handlers cover tasks, queues, driver notifications, and Play Services or GPS
 * resolution.
 */
package via.driver.ui.activity.map;

import android.content.IntentSender;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

import via.driver.bus.event.BusEvent;
import via.driver.bus.event.navigation.NavigationEvent;
import via.driver.bus.event.navigation.NavigationStopEvent;
import via.driver.bus.event.offer.OfferCancelEvent;
import via.driver.bus.event.offer.OfferErrorEvent;
import via.driver.bus.event.offer.OfferFailureEvent;
import via.driver.bus.event.offer.OfferResponseEvent;
import via.driver.bus.event.offer.OfferStartEvent;
import via.driver.bus.event.offer.OfferToggleEvent;
import via.driver.bus.event.queue.QueuePlaceEvent;
import via.driver.bus.event.signin.PlayServicesEvent;
import via.driver.bus.event.task.BreakTaskEvent;
import via.driver.bus.event.task.DropOffEvent;
import via.driver.bus.event.task.DropOffTaskEvent;
import via.driver.bus.event.task.PickUpEvent;
import via.driver.bus.event.task.PickUpTaskEvent;
import via.driver.bus.event.task.TaskEmptyEvent;
import via.driver.bus.event.task.TaskStartEvent;
import via.driver.bus.event.task.WaitTaskEvent;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.intent.HeartbeatController;
import via.driver.model.driver.DriverNotification;
import via.driver.model.error.ErrorType;
import via.driver.model.task.DropOffTask;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.TaskStatus;
import via.driver.model.task.WaitTask;
import via.driver.ui.dialogs.DialogManager;
import via.driver.ui.map.PlayServicesChecker;
import via.viavan.driver.R;

/**
 * This class is responsible for {@link MapActivity} event handling
 *
 */
public class MapActivityEventSubscriber {
    private MapActivity activity;

    MapActivityEventSubscriber(MapActivity activity) {
        this.activity = activity;
        // The activity's dialog controller must be set before this subscriber is built, because the
        // notification dialogs are shown through it.
        if (activity.getDialogController() == null) {
            throw new IllegalStateException("Init MapActivityDialogHelper first");
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnPlaceInQueueChangeEvent(QueuePlaceEvent event) {
        // This sticky event is never removed, so the latest queue place is applied again each time
        // the subscriber registers.
        activity.updateQueueState(event.getPlace());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAcceptOfferFailure(OfferErrorEvent event) {
        // The event is removed before it is handled, so one failure is processed only once.
        ViaAppContext.getAppAdapter().removeStickyEvent(event);
        activity.getFlexFragment().onOfferActionFailed();
        activity.getErrorResolver().processError(event.getError());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAcceptOfferSuccess(OfferToggleEvent event) {
        ViaAppContext.getAppAdapter().removeStickyEvent(event);
        // The stored offer response is dropped too, so a later registration does not show the
        // settled offer again.
        ViaAppContext.getAppAdapter().removeStickyEvent(ViaAppContext.getAppAdapter().getStickyEvent(OfferResponseEvent.class));
        // An enabled toggle takes the accept path; otherwise the offer is treated as cancelled.
        if (event.getEnabled()) {
            activity.endCurrentBreak();
            activity.getFlexFragment().onAcceptSucceeded();
            activity.clearMapFragmentSelection();
        } else {
            activity.getFlexFragment().onOfferCancelled();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onClearTasksEvent(NavigationEvent event) {
        ViaAppContext.getAppAdapter().removeStickyEvent(event);
        activity.endRide();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDriverNotificationsEvent(via.driver.bus.event.notification.NotificationsEvent event) {
        ViaAppContext.getAppAdapter().removeStickyEvent(event);
        // Types not listed below are ignored; several notifications in one event each open their
        // own dialog.
        for (DriverNotification notification : event.getNotifications()) {
            switch (notification.getType()) {
                // Announcements open a plain alert through the fragment navigator, while the other
                // three types go to the dialog controller, each with its own background.
                case "driver_via_announcement":
                    activity.getFragmentNavigator().showAlertDialog(notification.getTitle(),
                            notification.getBody(), R.string.dialog_button_ok);
                    break;
                case "purple_fraud_switch_to_flex":
                    activity.getDialogController().showNotificationDialog(notification,
                            R.drawable.bg_flex_switch, true);
                    break;
                case "purple_fraud_go_to_terminal":
                    activity.getDialogController().showNotificationDialog(notification,
                            R.drawable.bg_hurry_up, false);
                    break;
                case "purple_fraud_warning":
                    activity.getDialogController().showNotificationDialog(notification,
                            R.drawable.bg_welcome_driver, false);
                    break;
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDropOffTaskClicked(DropOffTaskEvent event) {
        DropOffTask task = event.getTask();
        // Marks the drop-off task completed through a fresh task listener, passing the event's
        // flag and null as the last argument.
        activity.getMapFragment().createTaskListener().updateTask(task.getRiderId(), task.getRideId(), task.getTaskId(), TaskStatus.COMPLETED,
                event.getFlag(), null);
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEndBreakTaskClicked(BreakTaskEvent breakTaskEvent) {
        activity.endBreak();
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGoClicked(WaitTaskEvent event) {
        WaitTask taskToUpdate = event.getTask();
        // The wait task is removed from the map by its task id.
        activity.getMapFragment().createTaskListener().removeTask(taskToUpdate.getTaskId());
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoogleServicesErrorConnection(PlayServicesEvent playServicesEvent) {
        Timber.d("GoogleServicesErrorConnection");

        Timber.d("HeartbeatService managing >> Stopping >> Google Service Connection Failed");
        // The heartbeat service stops first, whichever branch follows.
        HeartbeatController.stopHeartbeatService(activity);

        // A failure the user can resolve opens its resolution; otherwise the checker shows the
        // play services error dialog.
        PlayServicesChecker checker = activity.googlePlayServicesChecker;
        com.google.android.gms.common.ConnectionResult result = playServicesEvent.getConnectionResult();
        if (result != null && result.hasResolution()) {
            try {
                // 45 is the request code passed to startResolutionForResult, so the outcome
                // returns to the activity's result handling under that code.
                result.startResolutionForResult(activity, 45);
            } catch (IntentSender.SendIntentException e) {
                Timber.d("SendIntentException");
            }
        } else {
            // Reached when there is no connection result or it has no resolution.
            checker.checkPlayServices();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNewOffer(OfferResponseEvent offerResponseEvent) {
        // The offer is used only while it has not expired. With an expiration of 1000 and a
        // current time of 900 it is shown; with 900 and 1000 it is dropped from the sticky store.
        if (offerResponseEvent.getResponse().getExpirationTimestamp()
                > offerResponseEvent.getCurrentTimestamp()) {

            // A displayed offer whose flex fragment is visible is popped off the back stack first.
            if (activity.getDriverSession().isOfferDisplayed()
                    && activity.getFlexFragment().isVisible()) {
                activity.getSupportFragmentManager().popBackStack();
            }

            // The session flag is checked after that pop, so the offer is shown only when the flag
            // is false at this point.
            if (!activity.getDriverSession().isOfferDisplayed()) {
                activity.showFlexOffer(
                        offerResponseEvent.getResponse(), offerResponseEvent.getCurrentTimestamp(), offerResponseEvent.getRemainingTime());
                // Setting the flag stops repeated sticky deliveries from showing the same offer
                // twice.
                activity.getDriverSession().setOfferDisplayed(true);
            }

        } else {
            ViaAppContext.getAppAdapter().removeStickyEvent(offerResponseEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOfflineAtStopPointUpdate(NavigationStopEvent stopEvent) {
        activity.refreshPickUpStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOfflineDropoffTaskUpdate(DropOffEvent dropOffEvent) {
        activity.setRouteSelectable(dropOffEvent.getConfirmed());

        DialogManager dialogManager = activity.getFragmentNavigator();
        final long rideId = dropOffEvent.getTask().getRideId();
        // Only the dialogs whose data matches this ride id are dismissed, grouped in one batch.
        dialogManager.startBatch();
        dialogManager.dismissDialogWithDataIfMatch("CALL_RIDER_CONFIRM_DIALOG_TAG", rideId);
        dialogManager.dismissDialogWithDataIfMatch("UNSUCCESSFUL_DROPOFF_CONFIRM_DIALOG_TAG", rideId);
        dialogManager.endBatch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOfflinePickupTaskUpdate(PickUpEvent event) {
        DialogManager dialogManager = activity.getFragmentNavigator();
        final long rideId = event.getTask().getRideId();
        dialogManager.startBatch();
        dialogManager.dismissDialogWithDataIfMatch("CALL_RIDER_CONFIRM_DIALOG_TAG", rideId);
        // Pick-up dismisses the no-show dialog where drop-off dismisses the unsuccessful drop-off
        // dialog. Here, route selectability is set after the dismissals.
        dialogManager.dismissDialogWithDataIfMatch("NO_SHOW_CONFIRM_DIALOG_TAG", rideId);
        dialogManager.endBatch();

        activity.setRouteSelectable(event.getConfirmed());
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPickUpTaskClicked(PickUpTaskEvent event) {
        PickUpTask task = event.getTask();
        activity.getMapFragment().createTaskListener().setTaskStatus(task.getRiderId(), task.getRideId(), task.getTaskId(), TaskStatus.COMPLETED);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPopBackStackEvent(BusEvent event) {
        ViaAppContext.getAppAdapter().removeStickyEvent(event);
        activity.getSupportFragmentManager().popBackStack();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFirstStopCard(TaskStartEvent getRidesResponseEvent) {

        // The first stop card is refreshed whenever a task starts.
        activity.mapRouteController.refreshFirstStopCard();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRejectOfferFailure(OfferFailureEvent event) {
        ViaAppContext.getAppAdapter().removeStickyEvent(event);
        // A missing offer is handled as a successful decline, then navigation mode is cleared.
        if (event.getError().getErrorType() == ErrorType.NoSuchRideOffer) {
            onRejectOfferSuccess(new OfferStartEvent());
            activity.clearNavigationMode();
        } else {
            // Other errors follow the same path as an accept failure.
            activity.getFlexFragment().onOfferActionFailed();
            activity.getErrorResolver().processError(event.getError());
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRejectOfferSuccess(OfferStartEvent event) {
        ViaAppContext.getAppAdapter().removeStickyEvent(event);
        ViaAppContext.getAppAdapter().removeStickyEvent(ViaAppContext.getAppAdapter().getStickyEvent(OfferResponseEvent.class));
        // The flex fragment is told only after both sticky events are removed.
        activity.getFlexFragment().onDeclineSucceeded();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestHighAccuracyGps(via.driver.bus.event.signin.GoogleApiClientEvent googleApiClientEvent) {
        try {
            // 55 is the request code passed to startResolutionForResult for the resolution this
            // client returns.
            googleApiClientEvent.getClient().startResolutionForResult(activity, 55);
        } catch (IntentSender.SendIntentException e) {
            Timber.d("SendIntentException");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRevokeOffer(OfferCancelEvent event) {
        // A revoke clears the stored offer, so it is not shown again.
        ViaAppContext.getAppAdapter().removeStickyEvent(ViaAppContext.getAppAdapter().getStickyEvent(OfferResponseEvent.class));
        activity.getFlexFragment().onOfferCancelled();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateStopsEta(TaskEmptyEvent taskEmptyEvent) {
        // Any sticky copy of the event is removed before the stop ETAs are refreshed.
        ViaAppContext.getAppAdapter().removeStickyEvent(taskEmptyEvent);
        activity.mapRouteController.updateStopsEta();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onVanQueueUpdate(via.driver.bus.event.queue.QueueListEvent event) {
        // When van queues are disabled in the city config, the event leaves the sticky store so it
        // is not delivered again, but the queues below are still passed on this time.
        if (!ViaDriverApp.getConfigManager().getCityConfig().features.map.vanQueues.enabled) {
            ViaAppContext.getAppAdapter().removeStickyEvent(event);
        }
        activity.updateVanQueues(event.getQueues());
    }
}
