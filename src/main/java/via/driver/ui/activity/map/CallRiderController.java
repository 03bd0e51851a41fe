/*
 * Decides when the app may phone a rider, starts manual or automatic calls through the shared
 * RideTaskViewModel, and shows call progress in MapActivity's dialogs. The view model is the hub:
 * callRider and the auto-call animation both pass a task to handleRiderTask. The constructor
 * subscribes to three of the view model's LiveData streams, so a published phone number is
 * dialled, a started ride id marks the call as connecting and a confirmed ride id shows call
 * progress. An auto-call first stores pendingPickUp and runs a slide animation whose end places
 * the call, while retryAutoCall can cancel it if the pickup no longer qualifies.
 */
package via.driver.ui.activity.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import timber.log.Timber;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.location.AnalyticsEvent;
import via.driver.location.AnalyticsTracker;
import via.driver.location.CallCapability;
import via.driver.location.PhoneDialer;
import via.driver.model.person.PersonName;
import via.driver.model.route.StopPoint;
import via.driver.model.task.BaseTask;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.RiderTask;
import via.driver.network.response.config.features.ride.call_rider.Auto;
import via.driver.service.HeartbeatService;
import via.driver.ui.activity.map.autoaction.AutoAction;
import via.driver.ui.activity.map.autoaction.AutoActionController;
import via.driver.ui.driverflow.RideTaskViewModel;
import via.viavan.driver.R;

public class CallRiderController
{
    private MapActivity           mapActivity;
    private AutoActionController  slideController;
    private RideTaskViewModel     viewModel;

    /**
     * Used only for delayed progress release, so cancelScheduledRelease can clear every message on
     * it.
     */
    private Handler               handler             = new Handler();
    /**
     * The observers are registered in the constructor with mapActivity as lifecycle owner, so
     * LiveData drops them when the activity is destroyed.
     */
    private Observer<String> dialObserver        = number -> dialNumber(number);
    /**
     * Despite the callTime parameter name, the value is the confirmed ride id and goes to
     * showCallProgress.
     */
    private Observer<Long> timeObserver        = callTime -> showCallProgress(callTime);
    private Observer<Long> connectingObserver  = callTime -> onConnecting(callTime);

    /**
     * Pickup waiting for the auto-call animation to finish; null when none is pending, and cleared
     * on both cancel and end.
     */
    private PickUpTask            pendingPickUp;

    CallRiderController(MapActivity mapActivity, AutoActionController slideController)
    {
        this.mapActivity = mapActivity;
        this.slideController = slideController;

        // Scoped to the activity, so this controller shares one view-model instance with other
        // activity-scoped users.
        viewModel = ViewModelProviders.of(mapActivity).get(RideTaskViewModel.class);

        viewModel.getContactPhone().observe(mapActivity, dialObserver);
        viewModel.getStartedRideId().observe(mapActivity, connectingObserver);
        viewModel.getConfirmRideId().observe(mapActivity, timeObserver);
    }

    private void clearPendingPickUp()
    {
        pendingPickUp = null;
    }

    private boolean isCallRiderEnabled()
    {
        Auto autodialerConfig = ViaDriverApp.getConfigManager().getCityConfig().features.ride.callRider.auto;

        // Flex mode consults only availableInFlex, otherwise only availableInBlue.
        return (!ViaAppContext.getAppSettings().isFlexEnabled() && autodialerConfig.availableInBlue) ||
               (ViaAppContext.getAppSettings().isFlexEnabled() && autodialerConfig.availableInFlex);
    }

    private boolean canCallPickUp(PickUpTask pickUp)
    {
        // Refuses while a no-show or other action is pending, after onConnecting has marked the
        // call committed, or when the ride is not at the current stop.
        return
            !pickUp.isPendingNoShow() &&
            !pickUp.isPendingAction() &&
            !pickUp.isCallCommitted() &&
            mapActivity.mapRouteController.isRideInCurrentStop(pickUp.getRideId());
    }

    private boolean hasSinglePickup()
    {
        StopPoint currentStopPoint = mapActivity.mapRouteController.getCurrentStopPoint();

        // Auto-call only targets a stop with exactly one pickup; a null stop or pickup list counts
        // as no.
        return currentStopPoint != null && currentStopPoint.getPickups() != null && currentStopPoint.getPickups().size() == 1;
    }

    private boolean shouldAutoCall()
    {
        HeartbeatService.LocalBinder binder = mapActivity.heartbeatServiceConnector.getBinder();
        // Without a bound heartbeat service the live-task check cannot run, so auto-call is
        // refused.
        if (binder == null)
        {
            return false;
        }

        Auto autodialerConfig = ViaDriverApp.getConfigManager().getCityConfig().features.ride.callRider.auto;

        // Each restriction applies only when its flag is set: with triggerOnlyWhenEmptyVan false,
        // isEmptyOrNotSet is true whatever the van holds; with it true, the van must be empty.
        boolean isEmptyOrNotSet = !autodialerConfig.triggerOnlyWhenEmptyVan || ViaDriverApp.getOfflineStore().isVanEmpty();
        boolean hasNoUpcomingTasks = !autodialerConfig.triggerOnlyWhenNoUpcomingTasks || !binder.hasLiveTasks(false);

        return isEmptyOrNotSet && hasNoUpcomingTasks;
    }

    private boolean canCallRider(RiderTask riderTask)
    {
        // Needs the city feature flag, an available call capability and no pending action on the
        // task; logCallEvent reuses this to report phone state.
        return ViaAppContext.getAppSettings().getFeatureFlag(R.string.feature_enable_driver_call_rider) &&
               CallCapability.getInstance().isAvailable() &&
               !riderTask.isPendingAction();
    }

    private void dialNumber(String phoneNumber)
    {
        PhoneDialer.dial(mapActivity, phoneNumber, PhoneDialer.DialType.Dial);
    }

    private void showCallProgress(Long pRideId)
    {
        mapActivity.getDialogController().showCallProgress(pRideId);
    }

    private void releaseProgress()
    {
        mapActivity.getDialogController().hideProgress();
    }

    public void callRider(RiderTask task, boolean autoCall)
    {
        if (canCallRider(task))
        {
            // Manual and auto calls both go through handleRiderTask; this path passes true, the
            // animation end passes false.
            viewModel.handleRiderTask(task, true);

            if (autoCall)
            {
                // Only calls flagged as automatic are logged here.
                logCallEvent(task, true);
            }
        }
    }

    void retryAutoCall()
    {
        // Only matters while a call slide action is running; otherwise there is nothing to
        // revalidate.
        if (slideController.isCallActive())
        {
            boolean isValid = false;
            BaseTask lastTask = pendingPickUp;

            if (lastTask != null)
            {
                // Looks the task up again by id, so the check uses current route state rather than
                // the object stored when the animation started.
                RiderTask updatedRiderTask = mapActivity.mapRouteController.getTaskById(lastTask.getTaskId());

                isValid = updatedRiderTask instanceof PickUpTask && shouldAutoCallPickUp((PickUpTask) updatedRiderTask);
            }

            if (!isValid)
            {
                // Cancels when there is no pending pickup, the task is gone or no longer a
                // PickUpTask, or it fails the auto-call checks.
                slideController.cancelAction();
            }
        }
    }

    public boolean shouldAutoCallPickUp(PickUpTask pickUp)
    {
        // Short-circuit order means the binder and route lookups run only when the config allows
        // auto-call.
        return isCallRiderEnabled() &&
               hasSinglePickup() &&
               shouldAutoCall() &&
               canCallPickUp(pickUp);
    }

    void updateCallProgress(Long pRideId)
    {
        viewModel.setActiveRide(pRideId);
    }

    void onCallFailed(long pRideId)
    {
        // Failures for rides with no known task are ignored, leaving any progress dialog as it is.
        RiderTask pickUpTask = mapActivity.mapRouteController.getTaskByRideId(pRideId);

        if (pickUpTask != null)
        {
            mapActivity.getDialogController().hideProgress();

            String title = ViaAppContext.getResources().getString(R.string.task_dialog_call_rider_failed_title);
            String supportLabel = ViaDriverApp.getConfigManager().getCityConfig().strings.templates.supportLabel;

            String text = ViaAppContext.getResources().getString(
                R.string.task_dialog_call_rider_failed_content,
                pickUpTask.getRiderName(PersonName.NameType.FULL),
                supportLabel
            );

            mapActivity.getDialogController().showOkDialog(title, text);
        }
    }

    void scheduleProgressRelease(long relapsedTime)
    {
        // Keeps the progress up until 8000 ms in total: relapsedTime 3000 posts a release 5000 ms
        // later, while 8000 or more hides it at once.
        if (relapsedTime < 8000)
        {
            Timber.d("[Call Rider] Release progress bar in %d", 8000 - relapsedTime);

            handler.postDelayed(() -> releaseProgress(), 8000 - relapsedTime);
        }
        else
        {
            mapActivity.getDialogController().hideProgress();
        }
    }

    void onConnecting(Long pRideId)
    {
        RiderTask pickUpTask = mapActivity.mapRouteController.getTaskByRideId(pRideId);

        if (pickUpTask != null)
        {
            mapActivity.getDialogController().setProgressText(ViaAppContext.getResources().getString(R.string.task_dialog_call_rider_text_connecting_call));

            // Marks the call committed, so canCallPickUp rejects further auto-calls for this
            // pickup.
            pickUpTask.setCallCommitted(true);
        }
    }

    void cancelScheduledRelease()
    {
        // A null token removes every pending callback on this handler, i.e. any scheduled progress
        // release.
        handler.removeCallbacksAndMessages(null);
    }

    public void startAutoCallAnimation(PickUpTask pickUp)
    {
        // Stored before the animation starts so both the listener and retryAutoCall can see it.
        pendingPickUp = pickUp;

        slideController.startAction(AutoAction.CALL, new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationCancel(Animator animation)
            {
                super.onAnimationCancel(animation);

                // Android animators report cancel before end, so clearing here makes
                // onAnimationEnd skip the call.
                clearPendingPickUp();
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);

                // Only a pickup that survived until the end is called.
                if (pendingPickUp != null)
                {
                    viewModel.handleRiderTask(pendingPickUp, false);
                }

                clearPendingPickUp();
            }
        });
    }

    public void logCallEvent(RiderTask riderTask, boolean autoDial)
    {
        StopPoint currentStopPoint = mapActivity.mapRouteController.getCurrentStopPoint();

        AnalyticsEvent.AnalyticsParamsBuilder paramsBuilder = new AnalyticsEvent.AnalyticsParamsBuilder();

        paramsBuilder.add(R.string.a_key_distance_from_stop_point_me, String.valueOf(mapActivity.mapRouteController.getDistanceFromStopPoint()));
        paramsBuilder.add(R.string.a_key_phone_state, ViaAppContext.getResources()
                                                                 .getString(canCallRider(riderTask) ? R.string.a_key_phone_state_enabled : R.string.a_key_phone_state_disabled));

        paramsBuilder.add(R.string.a_key_arrival_state, ViaAppContext.getResources().getString(currentStopPoint != null && currentStopPoint.isReportedArrived() ? R.string.a_val_arrival_state_arrived
                                                                                                                                                       : R.string.a_val_arrival_state_not_arrived));

        paramsBuilder.add(R.string.a_key_is_auto_call, String.valueOf(autoDial));
        paramsBuilder.add(R.string.a_key_ride_id, String.valueOf(riderTask.getRideId()));
        paramsBuilder.add(R.string.a_key_rider_id, String.valueOf(riderTask.getRiderId()));
        // With no current stop the id is logged as the text "null".
        paramsBuilder.add(R.string.a_key_stop_point_id, String.valueOf(currentStopPoint != null ? currentStopPoint.getStopPointId() : null));

        if (autoDial)
        {
            // Only auto-dials record whether auto call is enabled for the driver.
            paramsBuilder.add(R.string.a_key_auto_call_active_to_driver, String.valueOf(CityFeatureToggles.isAutoDriverCallRiderEnabled()));
        }

        AnalyticsTracker.getInstance().logEvent(R.string.a_event_phone_icon_tapped, paramsBuilder);
    }
}
