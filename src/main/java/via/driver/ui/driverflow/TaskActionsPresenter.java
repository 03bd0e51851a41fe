/*
 * Sends ride task actions to the server through the network manager and reports each outcome to a
 * TaskActionsView: drop-off and pick-up status updates, wait task removal, offer cancellation and
 * logout. Offer cancellation sends one request per task and counts the replies, so the view hears
 * once when all have succeeded. onDetach unregisters the view from CallCapability.
 */
package via.driver.ui.driverflow;

import java.util.List;

import timber.log.Timber;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.TaskStatus;
import via.driver.network.BaseError;
import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;
import via.driver.network.via.CancelOfferRequestBody;
import via.driver.network.via.LogoutRequestBody;
import via.driver.network.via.UpdateDropOffTaskRequestBody;
import via.driver.network.via.UpdatePickUpTaskRequestBody;
import via.driver.network.via.UpdateWaitTaskRequestBody;
import via.driver.prefs.FeatureConfig;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.location.AnalyticsEvent;
import via.driver.location.AnalyticsTracker;
import via.driver.location.CallCapability;
import via.viavan.driver.R;

public class TaskActionsPresenter extends BasePresenter<TaskActionsPresenter.TaskActionsView> implements PickUpTaskListener {

    /**
     * Set to the task count by each showPickUpTasks call. With an empty list it starts at 0, no
     * request is sent and onAllOffersCancelled is never called.
     */
    private int pendingCount;
    /** Numbers the showPickUpTasks calls, so that a reply counts only toward its own call. */
    private int batch;

    public TaskActionsPresenter(TaskActionsView view) {
        super(view);
    }

    private void onOneTaskCancelled(int taskBatch) {
        // Fires only on the exact step down to zero. For example, with three tasks the third
        // success triggers it. A failure outside debug mode never decrements, so that batch never
        // completes. A reply to an earlier showPickUpTasks call is ignored.
        if (taskBatch == batch && --pendingCount == 0) {
            view.onAllOffersCancelled();
        }
    }

    @Override
    public void updateTask(Long rideId, Long taskId, Long requestId, TaskStatus status, Boolean cancelledByDriver, String msgContent) {
        ViaDriverApp.getNetworkManager()
                .via()
                .updateDropOffTaskRequest(new UpdateDropOffTaskRequestBody(rideId, taskId, requestId, status, cancelledByDriver, msgContent),
                                          new ViaCallback<ViaBaseResponse>() {
                                              @Override
                                              public void onSuccess(ViaBaseResponse data) {
                                                  view.onDropOffUpdated(requestId, status);
                                              }

                                              @Override
                                              public void onError(BaseError error) {
                                                  view.onDropOffError(error);
                                              }
                                          });
    }

    /**
     * Logs the logout analytics event with the city id, map page and driver id, then sends the
     * logout request. Both callbacks are empty, and onLogoutDone and the local logout run straight
     * away without waiting for the reply.
     */
    @Override
    public void reset() {
        Timber.tag("CognitoFlow").d("onLogoutClick");
        Timber.d("onLogoutClick");
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        AnalyticsEvent.AnalyticsParamsBuilder params = new AnalyticsEvent.AnalyticsParamsBuilder();
        params.addParam(R.string.a_key_common_city_id, ViaDriverApp.getConfigManager().getCityConfig().getCityId());
        params.addResourceParam(R.string.a_key_current_page, R.string.a_val_screen_map);
        params.addParam(R.string.a_key_common_driver_id, ViaAppContext.getAppSettings().getDriverId());
        tracker.trackEvent(R.string.a_event_log_out_tapped, params);
        ViaDriverApp.getNetworkManager()
                    .via()
                    .logoutRequest(new LogoutRequestBody(), new ViaCallback<ViaBaseResponse>() {
                        @Override
                        public void onSuccess(ViaBaseResponse data) {
                        }

                        @Override
                        public void onError(BaseError error) {
                        }
                    });
        view.onLogoutDone();
        AuthenticationManager.getInstance().logout();
    }

    @Override
    public void setTaskStatus(final long rideId, final long id, final long rideTaskId, TaskStatus status) {
        final UpdatePickUpTaskRequestBody requestBody = new UpdatePickUpTaskRequestBody(Long.valueOf(rideId),
                                                                                        Long.valueOf(id),
                                                                                        Long.valueOf(rideTaskId),
                                                                                        status);
        ViaDriverApp.getNetworkManager()
                .via()
                .updatePickUpTaskRequest(requestBody, new ViaCallback<ViaBaseResponse>() {
                    @Override
                    public void onSuccess(ViaBaseResponse data) {
                        view.onPickUpUpdated(rideTaskId, status);
                    }

                    @Override
                    public void onError(BaseError error) {
                        view.onPickUpError(error);
                    }
                });
    }

    @Override
    public void showPickUpTasks(List<PickUpTask> pickUpTasks) {
        pendingCount = pickUpTasks.size();
        final int taskBatch = ++batch;
        for (final PickUpTask task : pickUpTasks) {
            task.setCancelledByDriver(true);
            ViaDriverApp.getNetworkManager()
                        .via()
                        .cancelOfferRequest(new CancelOfferRequestBody(task.getRideId()), new ViaCallback<ViaBaseResponse>() {
                            @Override
                            public void onSuccess(ViaBaseResponse data) {
                                onOneTaskCancelled(taskBatch);
                            }

                            @Override
                            public void onError(final BaseError error) {
                                // Outside debug mode each failed task sends its own onCancelError,
                                // so two failures give two messages.
                                boolean debug = FeatureConfig.getInstance().isDebugMode();
                                if (debug) {
                                    onOneTaskCancelled(taskBatch);
                                }
                                else {
                                    view.onCancelError(error.getMessage());
                                }
                            }
                        });
        }
    }

    @Override
    public void removeTask(final long id) {
        ViaDriverApp.getNetworkManager()
                    .via()
                    .updateWaitTaskRequest(new UpdateWaitTaskRequestBody(id), new ViaCallback<ViaBaseResponse>() {
                        @Override
                        public void onSuccess(ViaBaseResponse data) {
                            view.onWaitTaskRemoved(id);
                        }

                        @Override
                        public void onError(BaseError error) {
                            view.onWaitTaskError(error, id);
                        }
                    });
    }

    @Override
    public void onDetach() {
        CallCapability.getInstance()
                      .removeListener(view);
    }

    /**
     * Extends RideTaskListener, so any implementing view also receives ride task callbacks.
     */
    public interface TaskActionsView extends RideTaskViewModel.RideTaskListener {
        void onLogoutDone();

        void onWaitTaskRemoved(long taskId);

        void onWaitTaskError(BaseError error, long taskId);

        void onDropOffError(BaseError error);

        void onPickUpError(BaseError error);

        void onAllOffersCancelled();

        void onCancelError(String message);

        void onDropOffUpdated(long id, TaskStatus taskStatus);

        void onPickUpUpdated(long id, TaskStatus status);
    }
}
