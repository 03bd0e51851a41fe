/*
 * Shows, tracks and dismisses the map screen's confirmation and info dialogs, and runs the
 * follow-up action when a dialog is answered. Each dialog has a string tag with two roles: it is
 * the fragment tag the dialog manager uses for isDialogShowing and dismissDialog, and it is the
 * key in the activity's pending-dialogs map that holds the dispatcher to call back.
 * createDialogMap fills that map, so it has to run before any show method reads a dispatcher from
 * it; before that, the HashMap lookup yields null. The answer handlers then call into the
 * activity, the RideEventListener, the network layer and analytics.
 */
package via.driver.ui.activity.map;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.io.Serializable;
import java.util.HashMap;

import via.driver.analytics.event.BreakDialogCancelTapped;
import via.driver.analytics.event.BreakDialogConfirmTapped;
import via.driver.analytics.event.EndShiftDialogCancelTapped;
import via.driver.analytics.event.EndShiftDialogConfirmTapped;
import via.driver.analytics.event.EndShiftPopUpDisplay;
import via.driver.analytics.event.StartBreakPopUpDisplay;
import via.driver.analytics.event.UnsuccessfulDropoffConfirmedButtonTapped;
import via.driver.analytics.event.UnsuccessfulDropoffDismissedButtonTapped;
import via.driver.analytics.event.rockets.CancelRideCancelTapped;
import via.driver.analytics.event.rockets.CancelRideConfirmTapped;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.location.AnalyticsEvent;
import via.driver.location.AnalyticsTracker;
import via.driver.location.ResourceUtils;
import via.driver.intent.ExternalIntents;
import via.driver.model.driver.DriverNotification;
import via.driver.model.task.DropOffTask;
import via.driver.model.task.PickUpTask;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.network.ViaBaseResponse;
import via.driver.network.via.CallRiderRequestBody;
import via.driver.shift.BreakDialogData;
import via.driver.ui.RideEventListener;
import via.driver.ui.dialog.fragment.BaseDialogFragmentWithCallback;
import via.driver.ui.dialog.fragment.ChangePlateDialog;
import via.driver.ui.dialog.fragment.DialogDefaultTemplate;
import via.driver.ui.dialog.fragment.FullDialogTemplateFragment;
import via.driver.ui.dialog.fragment.RideHistoryDialog;
import via.driver.ui.dialogs.DialogManager;
import via.driver.ui.wrapper.ActionDispatcher;
import via.driver.ui.wrapper.DismissHandler;
import via.driver.ui.wrapper.SerializableDispatcher;
import via.viavan.driver.R;
import timber.log.Timber;

public class MapDialogController {
    /**
     * Each tag is both a fragment tag and a key into the pending-dialogs map, so renaming one
     * changes both uses, and the tag a show method reads must match the key registered in
     * createDialogMap.
     */
    private static final String QUERY_BREAK_DIALOG = "QUERY_BREAK_DIALOG";
    private static final String START_BREAK_AFTER_RIDE_TAG = "START_BREAK_AFTER_RIDE_TAG";
    private static final String END_BREAK_DIALOG = "END_BREAK_DIALOG";
    private static final String END_SHIFT_DIALOG = "END_SHIFT_DIALOG";
    private static final String DELAYED_END_SHIFT_DIALOG = "DELAYED_END_SHIFT_DIALOG";
    private static final String AUTO_END_SHIFT_DIALOG_TAG = "AUTO_END_SHIFT_DIALOG_TAG";
    private static final String LOGOUT_DIALOG = "LOGOUT_DIALOG";
    private static final String END_LINE_DIALOG = "END_LINE_DIALOG";
    private static final String ENABLE_LOCATION_PERMISSION_TAG = "ENABLE_LOCATION_PERMISSION_TAG";
    private static final String ENABLE_LOCATIONS_TAG = "ENABLE_LOCATIONS_TAG";
    private static final String CANCEL_OFFER_CONFIRMATION = "CANCEL_OFFER_CONFIRMATION_DIALOG";
    private static final String FLEX_MODE_WAS_CHANGED_TAG = "FLEX_MODE_WAS_CHANGED_TAG";
    private static final String ENABLE_DRAW_OVERLAY_TAG = "ENABLE_DRAW_OVERLAY_TAG";
    private static final String CALL_RIDER_CONFIRM_DIALOG_TAG = "CALL_RIDER_CONFIRM_DIALOG_TAG";
    private static final String NO_SHOW_CONFIRM_DIALOG_TAG = "NO_SHOW_CONFIRM_DIALOG_TAG";
    private static final String UNSUCCESSFUL_DROPOFF_CONFIRM_DIALOG_TAG = "UNSUCCESSFUL_DROPOFF_CONFIRM_DIALOG_TAG";
    private static final String CASH_COLLECT_DIALOG_TAG = "CASH_COLLECT_DIALOG_TAG";
    private static final String NO_NEED_TO_COLLECT_CASH_DIALOG_TAG = "NO_NEED_TO_COLLECT_CASH_DIALOG_TAG";
    private static final String NO_SHOW_PROMPT_DIALOG_TAG = "NO_SHOW_PROMPT_DIALOG_TAG";
    private static final String REST_DIALOG_TAG = "REST_DIALOG_TAG";

    /**
     * Request code for the overlay settings screen; the result comes back to the activity's
     * onActivityResult with this value.
     */
    private static final int ACTION_ENABLE_DRAW_OVERLAY = 104;

    // Emoji code points shown in the dialog header: U+23F0 and U+2615
    private static final int EMOJI_ALARM_CLOCK = 9200;
    private static final int EMOJI_HOT_BEVERAGE = 9749;

    private MapActivity activity;
    private DialogManager dialogs;

    /**
     * The dialog manager is cached here once. Some methods still go through
     * activity.getFragmentNavigator() instead.
     */
    MapDialogController(MapActivity activity){
        this.activity = activity;
        this.dialogs = activity.getFragmentNavigator();
    }

    void showDrawOverlayPermission() {
        // The app name fills both placeholders of the content string, and the dispatcher under
        // ENABLE_DRAW_OVERLAY_TAG wires requestDrawOverlayPermission and onDrawOverlayConfirmed.
        activity.getFragmentNavigator().showAlertDialogWithCallback((ActionDispatcher) activity.getPendingDialogs().get(ENABLE_DRAW_OVERLAY_TAG),
                activity.getString(R.string.permission_dialog_draw_overlay_title),
                activity.getString(R.string.permission_dialog_draw_overlay_content,
                        activity.getString(R.string.string_app_name),
                        activity.getString(R.string.string_app_name)),
                R.string.permission_dialog_draw_overlay_button_ok,
                R.string.permission_dialog_draw_overlay_button_no,
                ENABLE_DRAW_OVERLAY_TAG);
    }

    void showBreakDialog(BreakDialogData breakDialogData) {
        // Example: immediate true picks QUERY_BREAK_DIALOG, whose handler dismisses the alert and
        // clears the shift-started state; immediate false picks START_BREAK_AFTER_RIDE_TAG, whose
        // handlers also send break analytics and react to cancel.
        String dialogTag = breakDialogData.immediate ? QUERY_BREAK_DIALOG : START_BREAK_AFTER_RIDE_TAG;

        dialogs.showAlertDialogWithCallback((ActionDispatcher) activity.getPendingDialogs().get(dialogTag), breakDialogData.title,
                breakDialogData.message, R.string.dialog_button_confirm, R.string.dialog_button_cancel,
                dialogTag);

        // The pop-up analytics flag is a constant false whichever tag was chosen.
        AnalyticsTracker.getInstance().sendEvent(new StartBreakPopUpDisplay(false));
    }

    void showAutoEndShiftDialog() {
        // The message text comes from app settings rather than resources; answering runs
        // onBreakEndedAfterMaxTime, which puts the activity into unavailable mode.
        dialogs.showSimpleAlertDialog((ActionDispatcher) activity.getPendingDialogs().get(AUTO_END_SHIFT_DIALOG_TAG),
                activity.getString(R.string.shift_dialog_shift_ended_title),
                ViaAppContext.getAppSettings().getEndShiftAfterBreakMessage(), R.string.dialog_button_ok, AUTO_END_SHIFT_DIALOG_TAG);
    }

    void showEndShiftDialog() {
        // With an active ride, the delayed variant is shown and the analytics flag is true;
        // without one, the immediate variant is shown and the flag is false. Titles also switch on
        // flex mode, e.g. flex with an active ride uses shift_dialog_go_offline_after_route.
        if(activity.hasActiveRide(false, false)) {
            dialogs.showAlertDialogWithCallback((ActionDispatcher) activity.getPendingDialogs().get(DELAYED_END_SHIFT_DIALOG),
                    activity.getString(ViaAppContext.getAppSettings().isFlexEnabled() ? R.string
                            .shift_dialog_go_offline_after_route : R.string
                            .shift_dialog_end_shift_after_route_title), ViaAppContext.getAppSettings()
                            .getEndShiftWithRidesMessage(), R.string.dialog_button_confirm, R.string.dialog_button_cancel,
                    DELAYED_END_SHIFT_DIALOG);

            AnalyticsTracker.getInstance().sendEvent(new EndShiftPopUpDisplay(true));

        } else {
            dialogs.showAlertDialogWithCallback((ActionDispatcher) activity.getPendingDialogs().get(END_SHIFT_DIALOG),
                    activity.getString(ViaAppContext.getAppSettings().isFlexEnabled() ? R.string
                            .shift_dialog_go_offline_confirmation_title : R.string
                            .shift_dialog_end_shift_confirmation_title), ViaAppContext.getAppSettings()
                            .getEndShiftNoRidesMessage(), R.string.dialog_button_confirm, R.string.dialog_button_cancel,
                    END_SHIFT_DIALOG);

            AnalyticsTracker.getInstance().sendEvent(new EndShiftPopUpDisplay(false));
        }
    }

    /**
     * Both location dialogs share a title and a button and differ in content and tag; the tag
     * decides whether the handler opens location settings or the app details screen.
     */
    void showEnableLocationsDialog() {
        dialogs.showSimpleAlertDialog(
                (ActionDispatcher) activity.getPendingDialogs().get(ENABLE_LOCATIONS_TAG),
                activity.getString(R.string.permission_dialog_enable_locations_title),
                activity.getString(R.string.permission_dialog_enable_locations_content),
                R.string.permission_dialog_button_go_to_settings,
                ENABLE_LOCATIONS_TAG);
    }

    void showEnableLocationPermission() {
        dialogs.showSimpleAlertDialog(
                (ActionDispatcher) activity.getPendingDialogs().get(ENABLE_LOCATION_PERMISSION_TAG),
                activity.getString(R.string.permission_dialog_enable_locations_title),
                activity.getString(R.string.permission_dialog_enable_locations_permission_content),
                R.string.permission_dialog_button_go_to_settings,
                ENABLE_LOCATION_PERMISSION_TAG);
    }

    private boolean isCancelOfferDialogShown() {
        return dialogs.isDialogShowing(CANCEL_OFFER_CONFIRMATION);
    }

    /**
     * Closes the cancel-offer dialog only when all three hold: desiredState is false, flex mode is
     * on and the dialog is currently shown. A true desiredState always leaves it alone.
     */
    void dismissCancelOfferIfNeeded(boolean desiredState) {
        if (!desiredState && ViaAppContext.getAppSettings().isFlexEnabled() && isCancelOfferDialogShown()) {
            dismissCancelOfferDialog();
        }
    }

    void dismissCancelOfferDialog() {
        dialogs.dismissDialog(CANCEL_OFFER_CONFIRMATION);
    }

    /**
     * Closes the prompt shown by showNoShowPrompt; isNoShowPromptShown checks the same tag.
     */
    public void dismissNoShowPrompt() {
        dialogs.dismissDialog(NO_SHOW_PROMPT_DIALOG_TAG);
    }

    void showCancelOfferConfirm() {
        // Skips showing when a cancel-offer dialog is already shown under this tag.
        if (!dialogs.isDialogShowing(CANCEL_OFFER_CONFIRMATION)) {
            dialogs.showCancelRideDialog((SerializableDispatcher) activity.getPendingDialogs().get
                    (CANCEL_OFFER_CONFIRMATION), CANCEL_OFFER_CONFIRMATION, cancelRideMessage(),
                    cancelRideTitle());
        }
    }

    /**
     * In flex mode the text is read from the settings config by a resource-id key; otherwise the
     * localized resource string is used. cancelRideMessage follows the same rule.
     */
    private String cancelRideTitle() {
        return ViaAppContext.getAppSettings().isFlexEnabled() ?
                ViaAppContext.getAppSettings().getConfigString(Integer.valueOf(R.string.key_menu_cancel_ride_dialog_confirmation_title)) :
                activity.getString(R.string.menu_blue_cancel_ride_dialog_confirmation_title);
    }

    private String cancelRideMessage() {
        return ViaAppContext.getAppSettings().isFlexEnabled() ?
                ViaAppContext.getAppSettings().getConfigString(Integer.valueOf(R.string.key_menu_cancel_ride_dialog_confirmation_content)) :
                activity.getString(R.string.menu_blue_cancel_ride_dialog_confirmation_content);
    }

    void showEndLineDialog() {
        dialogs.showAlertDialogWithCallback((ActionDispatcher) activity.getPendingDialogs().get(END_LINE_DIALOG),
                activity.getString(R.string.end_line_dialog_confirmation_title),
                activity.getString(R.string.end_line_dialog_confirmation_content),
                R.string.dialog_button_ok, R.string.dialog_button_cancel, END_LINE_DIALOG);
    }

    /**
     * The caller's remaining-duration text becomes the dialog body as given.
     */
    void showEndBreakDialog(String breakDurationRemaining) {
        dialogs.showAlertDialogWithCallback((ActionDispatcher) activity.getPendingDialogs().get(END_BREAK_DIALOG),
                activity.getString(R.string.break_dialog_back_from_break_confirmation_title),
                breakDurationRemaining, R.string.dialog_button_confirm,
                R.string.dialog_button_cancel, END_BREAK_DIALOG);
    }

    void showLogoutDialog() {
        dialogs.showAlertDialogWithCallback((ActionDispatcher) activity.getPendingDialogs().get(LOGOUT_DIALOG),
                activity.getString(R.string.login_dialog_logout_confirmation_title),
                activity.getString(R.string.login_dialog_logout_confirmation_content),
                R.string.dialog_button_yes, R.string.dialog_button_no, LOGOUT_DIALOG);

    }

    public void showNoNeedToCollectCash(PickUpTask pickUpTask) {
        // The displayed event is logged only when the dialog is actually opened, so repeated calls
        // while it is showing add no extra events.
        if (!isNoNeedToCollectDialogShown()) {
            dialogs.showDoNotCollectCashDialog((SerializableDispatcher) activity.getPendingDialogs()
                            .get(NO_NEED_TO_COLLECT_CASH_DIALOG_TAG), pickUpTask,
                    NO_NEED_TO_COLLECT_CASH_DIALOG_TAG);

            logCashFlowEvent(R.string.a_event_no_need_to_collect_cash_dialog_displayed, pickUpTask);
        }
    }

    public void showCashCollectDialog(PickUpTask pickUpTask) {
        if (!isCashCollectDialogShown()) {
            dialogs.showCashCollectDialog((SerializableDispatcher) activity.getPendingDialogs
                            ().get(CASH_COLLECT_DIALOG_TAG), pickUpTask,
                    CASH_COLLECT_DIALOG_TAG);

            logCashFlowEvent(R.string.a_event_cash_flow_dialog_displayed, pickUpTask);
        }
    }

    public void showChangePlateDialog() {
        // Tagged by class name, the same scheme dismissAllDialogs uses for RideHistoryDialog.
        dialogs.showDialog(ChangePlateDialog.newInstance(), ChangePlateDialog.class.getName());
    }

    public void showNoShowPromptGotIt(SerializableDispatcher callback) {
        // Only the OK text is set here; title, message, emoji and dismiss button come from
        // showNoShowPrompt.
        DialogDefaultTemplate.Builder builder = new DialogDefaultTemplate.Builder();
        builder.setOkText(ViaAppContext.getResources().getString(R.string.no_show_prompt_got_it_button));

        showNoShowPrompt(builder, callback);
    }

    public void showNoShowPromptWithName(SerializableDispatcher callback, String name) {
        DialogDefaultTemplate.Builder builder = new DialogDefaultTemplate.Builder();
        // The call option is added only when both the app feature flag and the city's no-show
        // prompt config allow it; otherwise no OK text is set here. The no-show cancel text,
        // formatted with the rider's name, is set either way.
        boolean canCallRider = ViaAppContext.getAppSettings().getFeatureFlag(R.string.feature_enable_driver_call_rider)
                && ViaDriverApp.getConfigManager().getCityConfig().features.ride.noShow.prompt.callRider;

        if (canCallRider) {
            builder.setOkText(ViaAppContext.getResources().getString(R.string.no_show_prompt_call_button, name));
        }

        builder.setCancelText(ViaAppContext.getResources().getString(R.string.no_show_prompt_no_show_button, name));

        showNoShowPrompt(builder, callback);
    }

    /**
     * Unlike the map-backed dialogs, the callback comes from the caller; NO_SHOW_PROMPT_DIALOG_TAG
     * has no entry in createDialogMap and is used only to show, check and dismiss this prompt.
     */
    private void showNoShowPrompt(DialogDefaultTemplate.Builder builder, SerializableDispatcher
            confirmDispatcher) {
        builder.setTitle(ViaAppContext.getResources().getString(R.string.no_show_prompt_title));
        builder.setMessage(ViaAppContext.getResources().getString(R.string.no_show_prompt_contnent));
        builder.setDismissButtonVisible(true);
        builder.setEmojiCode(EMOJI_ALARM_CLOCK);

        BaseDialogFragmentWithCallback dialog = builder.build();
        dialog.setCallback(confirmDispatcher);

        activity.refreshRideTasks();

        dialogs.showDialog(dialog, NO_SHOW_PROMPT_DIALOG_TAG);
    }

    /**
     * These checks read the same tags the show methods use, so callers can test for an open dialog
     * before acting.
     */
    boolean isAutoEndShiftDialogShown() {
        return dialogs.isDialogShowing(AUTO_END_SHIFT_DIALOG_TAG);
    }

    public boolean isCashCollectDialogShown() {
        return dialogs.isDialogShowing(CASH_COLLECT_DIALOG_TAG);
    }

    public boolean isNoNeedToCollectDialogShown() {
        return dialogs.isDialogShowing(NO_NEED_TO_COLLECT_CASH_DIALOG_TAG);
    }

    public boolean isNoShowPromptShown() {
        return dialogs.isDialogShowing(NO_SHOW_PROMPT_DIALOG_TAG);
    }

    public void showNoShowConfirm(PickUpTask noShowTask) {
        // The PickUpTask travels as dialog data and comes back to the NO_SHOW_CONFIRM dispatcher,
        // which casts it to PickUpTask, so any other type would throw a ClassCastException there.
        activity.getFragmentNavigator().showAlertDialogWithData((SerializableDispatcher) activity.getPendingDialogs().get
                (NO_SHOW_CONFIRM_DIALOG_TAG), activity.getString(R.string
                .task_dialog_no_show_confirmation_title), activity.getString(R.string
                .task_dialog_no_show_confirmation_content), R.string.dialog_button_yes, R.string
                .dialog_button_no, false, NO_SHOW_CONFIRM_DIALOG_TAG, noShowTask);
    }

    public void showCallRiderConfirm(Long riderId) {
        // The id travels as dialog data to onCallRiderConfirmed, which casts it to Long and sends
        // it in the call-rider request.
        activity.getFragmentNavigator().showAlertDialogWithData((SerializableDispatcher) activity.getPendingDialogs().get
                (CALL_RIDER_CONFIRM_DIALOG_TAG), activity.getString(R.string
                .task_dialog_call_rider_confirmation_title), activity.getString(R.string
                .task_dialog_call_rider_confirmation_content), R.string.task_dialog_button_call,
                R.string.dialog_button_cancel, false, CALL_RIDER_CONFIRM_DIALOG_TAG, riderId);
    }

    public void showMessage(String message) {
        activity.getFragmentNavigator().showAlertDialog("", message, R.string.dialog_button_ok);
    }

    public void showOkDialog(String title, String content) {
        activity.getFragmentNavigator().showAlertDialog(title, content, R.string.dialog_button_ok);
    }

    /**
     * A call to the rider of this ride (RideTaskViewModel's confirmRideId) is asked first; once
     * confirmed, the server calls the rider (onCallRiderConfirmed).
     */
    public void showCallProgress(Long rideId) {
        showCallRiderConfirm(rideId);
    }

    public void setProgressText(String text) {
        // The text is changed by dismissing the current progress dialog and showing a new one with
        // the text; hideProgress uses the same dismiss call.
        dialogs.dismissProgressWithTextDialog();
        dialogs.showProgressWithTextDialog(text);
    }

    public void hideProgress() {
        dialogs.dismissProgressWithTextDialog();
    }

    void showNotificationDialog(DriverNotification notification, Integer backgroundResId, boolean isFlexMode) {
        FullDialogTemplateFragment.Builder builder = new FullDialogTemplateFragment.Builder();
        builder.setTitle(notification.getTitle());
        builder.setMessage(notification.getBody());
        builder.setBackgroundResId(backgroundResId);
        builder.setButtonText(ViaAppContext.getResources().getString(R.string.dialog_button_ok));
        // Button color follows flex mode: orange in flex, blue otherwise.
        builder.setButtonColor(ResourceUtils.getColor(isFlexMode ? R.color.orange_flex_mode :
                R.color.blue_main));
        builder.setAutoClosing(true);
        builder.setDismissButtonVisible(false);

        FullDialogTemplateFragment dialog = builder.build();
        // Tagged with the notification's type, so two notifications of the same type share one
        // tag.
        activity.getFragmentNavigator().showDialog(dialog, notification.getType());
    }

    public void showRestDialog() {
        // The guard keeps a second rest dialog from being opened while one is showing; no callback
        // is set on this dialog.
        if (!dialogs.isDialogShowing(REST_DIALOG_TAG)) {
            DialogDefaultTemplate.Builder builder = new DialogDefaultTemplate.Builder();
            builder.setTitle(ViaAppContext.getResources().getString(R.string.rest_dialog_title));
            builder.setMessage(ViaAppContext.getResources().getString(R.string.rest_dialog_content));
            builder.setDismissButtonVisible(true);
            builder.setEmojiCode(EMOJI_HOT_BEVERAGE);
            builder.setOkText(ViaAppContext.getResources().getString(R.string.dialog_button_got_it));
            DialogDefaultTemplate dialog = builder.build();
            dialogs.showDialog(dialog, REST_DIALOG_TAG);
        }
    }

    /**
     * Handler for ENABLE_LOCATION_PERMISSION_TAG; it opens the app details screen, where the
     * permission can be granted.
     */
    private void requestLocationPermission() {
        ExternalIntents.openAppDetailsForResult(activity);
    }

    private void enableLocations() {
        ExternalIntents.openLocationSettings(activity);
    }

    private void requestDrawOverlayPermission() {
        // Opens the system overlay permission screen for this app, identified by a package: URI;
        // the result returns with ACTION_ENABLE_DRAW_OVERLAY.
        Intent i = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + ViaAppContext.getApp().getPackageName()));
        activity.startActivityForResult(i, ACTION_ENABLE_DRAW_OVERLAY);
    }

    private void onDrawOverlayConfirmed() {
        // Marks the overlay permission as asked before reporting to the activity with the fixed
        // arguments true, an empty string and 0.
        ViaAppContext.getAppSettings().setDrawOverlayPermissionAsked(true);
        activity.onOverlayPermissionHandled(true, "", 0L);
    }

    private void onStartBreakConfirmed() {
        // Clears the started state, then logs the confirm with true; onQueryBreakConfirmed below
        // dismisses the alert instead and logs nothing.
        activity.setShiftStarted(false);

        AnalyticsTracker.getInstance().sendEvent(new BreakDialogConfirmTapped(true));
    }

    private void onQueryBreakConfirmed() {
        activity.getFragmentNavigator().dismissAlertDialog();
        activity.setShiftStarted(false);
    }

    private void onLogoutConfirmed() {
        // The logout confirm resets a task listener freshly created by the map fragment.
        activity.getMapFragment().createTaskListener().reset();
    }

    private void onEndLineConfirmed() {
        activity.endLine();
    }

    /**
     * Records the cancel, then dismisses the break dialog.
     */
    private void onBreakDialogCancelled() {
        AnalyticsTracker.getInstance().sendEvent(new BreakDialogCancelTapped(true));
        activity.getFragmentNavigator().dismissAlertDialog();
    }

    void dismissAllDialogs() {
        // Clears the flex-mode, ride-history, break and shift dialogs by tag; cancel-offer, cash,
        // no-show, location and overlay dialogs are not touched.
        dialogs.dismissDialog(FLEX_MODE_WAS_CHANGED_TAG);

        dialogs.dismissDialog(RideHistoryDialog.class.getName());

        dialogs.dismissDialog(END_BREAK_DIALOG);
        dialogs.dismissDialog(QUERY_BREAK_DIALOG);

        dialogs.dismissDialog(START_BREAK_AFTER_RIDE_TAG);
        dialogs.dismissDialog(END_SHIFT_DIALOG);
        dialogs.dismissDialog(DELAYED_END_SHIFT_DIALOG);

        dialogs.dismissDialog(AUTO_END_SHIFT_DIALOG_TAG);
    }

    HashMap<String, DismissHandler> createDialogMap(RideEventListener listener) {
        // Fills the activity's own pending-dialogs map in place and returns that same instance;
        // calling again replaces each entry with new dispatchers bound to the new listener.
        HashMap<String, DismissHandler> dialogMap = activity.getPendingDialogs();

        // ActionDispatcher is built here with one, two or four handlers; in the four-handler
        // entries the third and fourth are empty lambdas, so only the first two do anything.
        dialogMap.put(QUERY_BREAK_DIALOG, new ActionDispatcher(this::onQueryBreakConfirmed));
        dialogMap.put(START_BREAK_AFTER_RIDE_TAG,
                new ActionDispatcher(this::onStartBreakConfirmed, this::onBreakDialogCancelled));

        dialogMap.put(END_BREAK_DIALOG, new ActionDispatcher(this::onBreakEndConfirmed,
                                () -> AnalyticsTracker.getInstance()
                                        .sendEvent(new BreakDialogCancelTapped(false)),
                        () -> {
                        },
                        () -> {
                        }));

        dialogMap.put(END_SHIFT_DIALOG,
                new ActionDispatcher(this::onEndShiftConfirmed,
                        () -> AnalyticsTracker.getInstance().sendEvent(new EndShiftDialogCancelTapped(false)),
                        () -> {
                        },
                        () -> {
                        }));

        dialogMap.put(DELAYED_END_SHIFT_DIALOG,
                new ActionDispatcher(this::onDelayedEndShiftConfirmed,
                        () -> AnalyticsTracker.getInstance().sendEvent(new EndShiftDialogCancelTapped(true)), () -> {
                }, () -> {
                }));

        dialogMap.put(AUTO_END_SHIFT_DIALOG_TAG,
                new ActionDispatcher(this::onBreakEndedAfterMaxTime));
        dialogMap.put(LOGOUT_DIALOG, new ActionDispatcher(this::onLogoutConfirmed));
        dialogMap.put(END_LINE_DIALOG, new ActionDispatcher(this::onEndLineConfirmed));

        dialogMap.put(ENABLE_LOCATION_PERMISSION_TAG,
                new ActionDispatcher(this::requestLocationPermission));

        dialogMap.put(ENABLE_LOCATIONS_TAG, new ActionDispatcher(this::enableLocations));

        // The first handler ignores its dialog-tag argument; the cancel analytics records whether
        // flex mode is on at the moment of the tap.
        dialogMap.put(CANCEL_OFFER_CONFIRMATION,
                new SerializableDispatcher(dialogTag -> AnalyticsTracker.getInstance().sendEvent(new CancelRideCancelTapped(ViaAppContext.getAppSettings().isFlexEnabled())),
                        this::onCancelRideConfirmed));

        // Registered with an empty action; showFlexModeChanged reads it from the map and sets it
        // as the flex-mode dialog's callback.
        dialogMap.put(FLEX_MODE_WAS_CHANGED_TAG, new ActionDispatcher(() -> {
        }));

        // The handler order here is requestDrawOverlayPermission, then onDrawOverlayConfirmed,
        // which marks the permission as asked.
        dialogMap.put(ENABLE_DRAW_OVERLAY_TAG, new ActionDispatcher(this::requestDrawOverlayPermission, this::onDrawOverlayConfirmed));
        dialogMap.put(CALL_RIDER_CONFIRM_DIALOG_TAG, new SerializableDispatcher(this::onCallRiderConfirmed));

        // Casts the dialog data from showNoShowConfirm back to PickUpTask and passes its task id
        // to the listener.
        dialogMap.put(NO_SHOW_CONFIRM_DIALOG_TAG,
                new SerializableDispatcher(noShowTask -> listener.onFourthTimeEvent(((PickUpTask) noShowTask).getTaskId())));

        // Three handlers share the DropOffTask dialog data: the first forwards the task to
        // onRiderTaskEvent, the second only logs the dismissed event, and the third passes the
        // task id to onThirdTimeEvent and logs the confirmed event. Both events carry the
        // passenger count and the rider id narrowed to int.
        dialogMap.put(UNSUCCESSFUL_DROPOFF_CONFIRM_DIALOG_TAG, new SerializableDispatcher(
                task -> listener.onRiderTaskEvent((DropOffTask) task), (task) -> {
            DropOffTask dropOffTask = (DropOffTask) task;
            AnalyticsTracker.getInstance().sendEvent(new UnsuccessfulDropoffDismissedButtonTapped(dropOffTask
                    .getNPassengers(), dropOffTask.getRiderId().intValue()));
        }, (task) -> {
            DropOffTask dropOffTask = (DropOffTask) task;
            listener.onThirdTimeEvent(dropOffTask.getTaskId());
            AnalyticsTracker.getInstance().sendEvent(new UnsuccessfulDropoffConfirmedButtonTapped(dropOffTask
                    .getNPassengers(), dropOffTask.getRiderId().intValue()));
        }));

        // The second and third handler slots are null; only the first (confirm) and the fourth
        // (cancel) are set for cash collection.
        dialogMap.put(CASH_COLLECT_DIALOG_TAG, new SerializableDispatcher(pickUpTask ->
                onCashCollectConfirmed(listener, pickUpTask), null, null,
                pickUpTask -> onCashCollectCancelled(listener, pickUpTask)));

        dialogMap.put(NO_NEED_TO_COLLECT_CASH_DIALOG_TAG, new SerializableDispatcher(pickUpTask ->
                onNoNeedToCollectConfirmed(listener, pickUpTask)));

        return dialogMap;
    }

    private void onCallRiderConfirmed(Serializable riderId) {
        // Success needs no work here; errors go to the activity's error resolver.
        ViaDriverApp.getNetworkManager().via().callRiderRequest(new CallRiderRequestBody((Long) riderId), new ViaCallback<ViaBaseResponse>() {
            @Override
            public void onSuccess(ViaBaseResponse response) {
            }

            @Override
            public void onError(BaseError error) {
                activity.getErrorResolver().processError(error);
            }
        });
    }

    private void onCancelRideConfirmed(Serializable data) {
        // The data argument is unused; analytics is sent before the pickup tasks are cleared.
        AnalyticsTracker.getInstance().sendEvent(new CancelRideConfirmTapped(ViaAppContext.getAppSettings().isFlexEnabled()));

        activity.clearPickUpTasks();
    }

    /**
     * Each cash handler casts the data to PickUpTask, sends its task id to a different listener
     * method, then logs a matching cash-flow event: no-need confirm uses onFifthTimeEvent, cash
     * confirm onSecondTimeEvent, cash cancel onFirstTimeEvent.
     */
    private void onNoNeedToCollectConfirmed(RideEventListener listener, Serializable pickUpTask) {
        PickUpTask task = (PickUpTask) pickUpTask;
        listener.onFifthTimeEvent(task.getTaskId());

        logCashFlowEvent(R.string.a_event_no_need_to_collect_cash_dialog_confirmed, task);
    }

    private void onCashCollectConfirmed(RideEventListener listener, Serializable pickUpTask) {
        PickUpTask task = (PickUpTask) pickUpTask;
        listener.onSecondTimeEvent(task.getTaskId());

        logCashFlowEvent(R.string.a_event_cash_flow_dialog_confirmed, task);
    }

    private void onCashCollectCancelled(RideEventListener listener, Serializable pickUpTask) {
        PickUpTask task = (PickUpTask) pickUpTask;
        listener.onFirstTimeEvent(task.getTaskId());

        logCashFlowEvent(R.string.a_event_cash_flow_dialog_cancelled, task);
    }

    /**
     * Builds the parameters for every cash-flow event logged here: fleet-formatted cost, plus ride
     * id and rider id as strings, all keyed by resource ids. The event name is also a resource id,
     * boxed to Integer for logEvent.
     */
    private void logCashFlowEvent(int eventName, PickUpTask task) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        Integer eventNameId = eventName;
        AnalyticsEvent.AnalyticsParamsBuilder params = new AnalyticsEvent.AnalyticsParamsBuilder();
        params.put(R.string.a_key_amount_of_cash, task.getRideDetails().getFleetFormattedCost());
        params.put(R.string.a_key_ride_id, String.valueOf(task.getRideId()));
        params.put(R.string.a_key_rider_id, String.valueOf(task.getRiderId()));
        tracker.logEvent(eventNameId, params);
    }

    void showFlexModeChanged() {
        // Closes the break, shift, ride-history and any earlier flex-mode dialog first, so none of
        // them remains open alongside the new flex-mode dialog.
        dismissAllDialogs();

        activity.getFragmentNavigator().showDialog(buildFlexModeDialog
                        ((ActionDispatcher) activity.getPendingDialogs().get(FLEX_MODE_WAS_CHANGED_TAG)),
                FLEX_MODE_WAS_CHANGED_TAG);
    }

    private FullDialogTemplateFragment buildFlexModeDialog(ActionDispatcher callback) {
        // The mode is read once and drives the title, background, logo and button color; the title
        // inserts that mode's brand name from city config.
        boolean isFlexMode = ViaAppContext.getAppSettings().isFlexEnabled();

        String title = isFlexMode ? ViaAppContext.getResources().getString(R.string.dialog_flex_mode_title,
                ViaDriverApp.getConfigManager().getCityConfig().strings.templates.flexBrand) :
                ViaAppContext.getResources().getString(R.string.dialog_blue_mode_title,
                        ViaDriverApp.getConfigManager().getCityConfig().strings.templates.blueBrand);

        FullDialogTemplateFragment.Builder builder = new FullDialogTemplateFragment.Builder();
        builder.setTitle(title);
        // The message is the same settings text in both modes.
        builder.setMessage(ViaAppContext.getAppSettings().getBlueToFlexText());
        builder.setBackgroundResId(isFlexMode ? R.drawable.felx_b_g : R.drawable.blue_b_g);
        builder.setLogoResId(isFlexMode ? R.drawable.flex_icon_dialog : R.drawable.blue_icon_dialog);
        builder.setButtonText(ViaAppContext.getResources().getString(R.string.dialog_button_got_it));
        builder.setButtonColor(ResourceUtils.getColor(isFlexMode ? R.color.orange_flex_mode :
                R.color.blue_main));
        builder.setAutoClosing(true);
        builder.setDismissButtonVisible(false);

        FullDialogTemplateFragment dialog = builder.build();
        dialog.setCallback(callback);

        return dialog;
    }

    private void onBreakEndConfirmed(){
        // Dismisses the alert and clears the shift heartbeat, then logs BreakDialogConfirmTapped
        // with false, while onStartBreakConfirmed logs it with true.
        activity.getFragmentNavigator().dismissAlertDialog();
        activity.clearShiftHeartbeat();

        AnalyticsTracker.getInstance().sendEvent(new BreakDialogConfirmTapped(false));
    }

    private void onBreakEndedAfterMaxTime() {
        Timber.d("Break ended after max time");
        activity.setUnavailableMode();
    }

    private void onEndShiftConfirmed(){
        // The immediate end-shift dismisses the alert before resuming the heartbeat; the delayed
        // variant below resumes it without dismissing and logs true instead of false.
        activity.getFragmentNavigator().dismissAlertDialog();
        activity.resumeHeartbeat();

        AnalyticsTracker.getInstance().sendEvent(new EndShiftDialogConfirmTapped(false));
    }
    private void onDelayedEndShiftConfirmed() {
        Timber.d("Delayed end shift turned ON");
        activity.resumeHeartbeat();

        AnalyticsTracker.getInstance().sendEvent(new EndShiftDialogConfirmTapped(true));
    }

    public void hideDialogs() {
        // Removes every dialog whose tag is a key in the pending-dialogs map, which after
        // createDialogMap includes each tag registered there.
        activity.removeDialogs(activity.getPendingDialogs().keySet());
    }


}
