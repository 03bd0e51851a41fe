/*
 * Times and shows a no-show prompt for the driver's current pick-up tasks. updatePickUpTasks posts
 * a delayed call to onPromptTimeout on a Handler. When that call fires with tasks present and no
 * prompt on screen, showPrompt opens either a single-rider dialog with the rider's full name or a
 * multi-rider dialog, each gated by a city feature toggle. Dialog callbacks log analytics and then
 * call the rider, finish the pick-up, or just re-arm the timer through scheduleReprompt. The
 * promptScheduled and repromptPending flags, together with the shared handler, decide whether a
 * new task list starts a timer.
 */
package via.driver.ui;

import android.os.Handler;

import java.io.Serializable;
import java.util.List;

import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.model.person.PersonName;
import via.driver.model.task.PickUpTask;
import via.driver.ui.activity.map.CallRiderController;
import via.driver.ui.activity.map.MapDialogController;
import via.driver.ui.wrapper.SerializableDispatcher;
import via.driver.location.AnalyticsEvent;
import via.driver.location.AnalyticsTracker;
import via.viavan.driver.R;

public class NoShowPromptController {
    private Handler handler;
    private CallRiderController riderCallHandler;
    private TaskActionController noShowActions;
    private MapDialogController mapPromptView;
    private List<PickUpTask> pickUpTasks;
    /**
     * True from when the initial timer is posted until onPromptTimeout runs or the task list
     * empties; it blocks a second initial timer.
     */
    private boolean promptScheduled = false;
    /**
     * Set when a reprompt is posted and cleared only when the task list becomes empty. While it is
     * true, new task lists start no initial timer, and analytics report the dialog as a reprompt.
     */
    private boolean repromptPending;
    /** Timestamp when the current prompt was displayed, used for analytics tracking. */
    private long promptStartMillis;

    /**
     * One Runnable is reused for both the first prompt and reprompts, so every post goes through
     * onPromptTimeout.
     */
    private Runnable showPromptRunnable = this::onPromptTimeout;

    /**
     * Handlers passed to the single-rider dialog; each action logs analytics and then schedules a
     * reprompt.
     */
    private SerializableDispatcher singleRiderCallbacks = new SerializableDispatcher(
            this::onSingleRiderCallTapped,
            this::onSingleRiderNoShowTapped,
            this::onSingleRiderRemindLater,
            this::onSingleRiderDismissed
    );

    /**
     * The multi-rider dialog only reports dismissal, with or without a sender; both paths log and
     * reschedule.
     */
    private SerializableDispatcher multiRiderCallbacks = new SerializableDispatcher(
            this::onMultiRiderDismissed,
            this::onMultiRiderDismissedNoArg
    );

    NoShowPromptController(TaskActionController noShowActions, CallRiderController riderCallHandler,
                           MapDialogController mapPromptView) {
        this.noShowActions = noShowActions;
        this.riderCallHandler = riderCallHandler;
        this.mapPromptView = mapPromptView;
        // Handler() binds to the Looper of the constructing thread, so the controller must be
        // created on a thread that has a Looper, and timers run on that thread.
        this.handler = new Handler();
    }

    private void showPrompt() {
        // Log prompt status
        AnalyticsTracker.getInstance().logEvent(R.string.a_event_no_show_prompt_status, buildPromptParams(false));

        // One task needs the single-rider toggle and more than one needs the multi-rider toggle.
        // If the matching toggle is off, no dialog is shown, yet promptStartMillis is still reset.
        if (pickUpTasks.size() == 1 && CityFeatureToggles.isNoShowOneRiderPrompt()) {
            String name = pickUpTasks.get(0).getRiderName(PersonName.NameType.FULL);
            mapPromptView.showNoShowPromptWithName(singleRiderCallbacks, name);
            AnalyticsTracker.getInstance().logEvent(R.string.a_event_no_show_prompt_single_rider_displayed, buildPromptParams(true));

        } else if (pickUpTasks.size() > 1 && CityFeatureToggles.isNoShowMultipleRidersPrompt()) {
            mapPromptView.showNoShowPromptGotIt(multiRiderCallbacks);

            AnalyticsEvent.AnalyticsParamsBuilder params = buildPromptParams(true);
            params.addParam(R.string.a_key_number_riders_meet_criteria, String.valueOf(pickUpTasks.size()));
            AnalyticsTracker.getInstance().logEvent(R.string.a_event_no_show_prompt_multi_riders_displayed, params);
        }

        promptStartMillis = System.currentTimeMillis();
    }

    /**
     * Builds analytics params. Includes configuration keys that apply to all events.
     * When includeTiming is true, also adds the timing configuration and dialog type keys.
     */
    private AnalyticsEvent.AnalyticsParamsBuilder buildPromptParams(boolean includeTiming) {
        AnalyticsEvent.AnalyticsParamsBuilder params = new AnalyticsEvent.AnalyticsParamsBuilder();
        params.addParam(R.string.a_key_is_single_rider_enabled, String.valueOf(CityFeatureToggles.isNoShowOneRiderPrompt()));
        params.addParam(R.string.a_key_is_multi_rider_enabled, String.valueOf(CityFeatureToggles.isNoShowMultipleRidersPrompt()));
        params.addParam(R.string.a_key_is_reprompt_enabled, String.valueOf(CityFeatureToggles.isNoShowRepromptEnabled()));

        if (includeTiming) {
            params.addParam(R.string.a_key_time_to_trigger_reprompt_milli_configuration,
                    String.valueOf(ViaDriverApp.getConfigManager().getCityConfig().features.ride.noShow.prompt.reprompt.timeToTriggerMilli));
            params.addParam(R.string.a_key_time_to_trigger_prompt_milli_configuration,
                    String.valueOf(ViaDriverApp.getConfigManager().getCityConfig().features.ride.noShow.prompt.timeToTriggerMilli));
            // The type is read when the params are built, so once scheduleReprompt has run with
            // reprompts enabled, every later event reports a reprompt.
            params.addResourceParam(R.string.a_key_dialog_type, repromptPending ? R.string.a_key_reprompt : R.string.a_key_prompt);
        }
        return params;
    }

    private boolean hasSameTasks(List<PickUpTask> pickUpTasks) {
        boolean hasSameTasks = false;
        // Matches only when the stored list is non-empty, the sizes agree and the task IDs are
        // equal position by position: [A,B] against [A,B] matches, [B,A] does not. An empty stored
        // list never matches.
        if (this.pickUpTasks != null && !this.pickUpTasks.isEmpty() && pickUpTasks.size() == this.pickUpTasks.size()) {
            hasSameTasks = true;
            for (int i = 0; i < pickUpTasks.size(); i++) {
                if (!pickUpTasks.get(i).getTaskId().equals((this.pickUpTasks.get(i).getTaskId()))) {
                    hasSameTasks = false;
                    break;
                }
            }
        }
        return hasSameTasks;
    }

    private void onSingleRiderCallTapped(Serializable sender) {
        callSingleRider();
    }

    private void onSingleRiderNoShowTapped(Serializable sender) {
        noShowSingleRider();
    }

    private void onSingleRiderRemindLater(Serializable sender) {
        scheduleReprompt();
    }

    private void onSingleRiderDismissed() {
        logPromptEvent(R.string.a_event_no_show_prompt_single_rider_dismissed);
        scheduleReprompt();
    }

    private void onMultiRiderDismissed(Serializable sender) {
        logMultiRiderDismissed();
        scheduleReprompt();
    }

    private void onMultiRiderDismissedNoArg() {
        logMultiRiderDismissed();
        scheduleReprompt();
    }

    private void callSingleRider() {
        logPromptEvent(R.string.a_event_no_show_prompt_single_rider_call_tapped);

        riderCallHandler.callRider(pickUpTasks.get(0), false);
        scheduleReprompt();
    }

    private void scheduleReprompt() {
        // With reprompts disabled nothing is posted and repromptPending is left as it was, so the
        // prompt returns only after the task list changes.
        if (CityFeatureToggles.isNoShowRepromptEnabled()) {
            repromptPending = true;
            // postDelayed adds to any earlier pending post of the same Runnable rather than
            // replacing it.
            handler.postDelayed(showPromptRunnable,
                    ViaDriverApp.getConfigManager().getCityConfig().features.ride.noShow.prompt.reprompt.timeToTriggerMilli);
        }
    }

    private void noShowSingleRider() {
        logPromptEvent(R.string.a_event_no_show_prompt_single_rider_noshow_tapped);

        noShowActions.finishPickUp(pickUpTasks.get(0));
        scheduleReprompt();
    }

    private void onPromptTimeout() {
        // Shows only if tasks remain and no no-show dialog is up. promptScheduled is cleared
        // either way, so a later new task list can start a timer.
        if (pickUpTasks.size() > 0 && !mapPromptView.isNoShowPromptShown()) {
            showPrompt();
        }
        promptScheduled = false;
    }

    /**
     * Logs an analytics event for a single-rider prompt action, including
     * configuration keys and how long the dialog was displayed before the action.
     */
    private void logPromptEvent(int eventId) {
        AnalyticsEvent.AnalyticsParamsBuilder params = buildPromptParams(true);
        // Elapsed display time is now minus promptStartMillis; shown at 10000 and tapped at 13500
        // gives 3500.
        params.addParam(R.string.a_event_dialog_displayed_before_action_millis,
                String.valueOf(System.currentTimeMillis() - promptStartMillis));
        AnalyticsTracker.getInstance().logEvent(eventId, params);
    }

    /**
     * Logs the multi-rider dismissed analytics event with configuration keys,
     * dialog display duration, and number of riders.
     */
    private void logMultiRiderDismissed() {
        AnalyticsEvent.AnalyticsParamsBuilder params = buildPromptParams(true);
        params.addParam(R.string.a_event_dialog_displayed_before_action_millis,
                String.valueOf(System.currentTimeMillis() - promptStartMillis));
        // The count is read at dismissal, so it reflects the current list, which may have changed
        // since the dialog opened.
        params.addParam(R.string.a_key_number_riders_meet_criteria, String.valueOf(pickUpTasks.size()));
        AnalyticsTracker.getInstance().logEvent(R.string.a_event_no_show_prompt_multi_riders_dismissed, params);
    }

    public void updatePickUpTasks(List<PickUpTask> pickUpTasks) {
        // An update with the same task IDs in the same order changes nothing, and pending timers
        // keep running.
        if (hasSameTasks(pickUpTasks)) {
            return;
        }
        this.pickUpTasks = pickUpTasks;
        // The list must be non-null, because size() is called on it.
        if (pickUpTasks.size() > 0) {
            if (!promptScheduled && !repromptPending) {
                // Clears earlier posts so that only this one timer is pending.
                handler.removeCallbacksAndMessages(null);
                promptScheduled = true;
                handler.postDelayed(showPromptRunnable, ViaDriverApp.getConfigManager().getCityConfig().features.ride.noShow.prompt.timeToTriggerMilli);
            }
        } else {
            // An empty list ends the cycle: both flags reset, all pending posts are dropped and
            // any open dialog is dismissed, so the next non-empty list starts a fresh initial
            // timer.
            repromptPending = false;
            promptScheduled = false;
            handler.removeCallbacksAndMessages(null);
            if (mapPromptView.isNoShowPromptShown()) {
                mapPromptView.dismissNoShowPrompt();
            }
        }
    }
}
