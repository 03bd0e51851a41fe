/*
 * Keeps two status-bar notifications in step with navigation: an ongoing directions notification
 * (id 90) and a short-lived popup (id 91), plus a separate fraud alert (id 1000). Snap results
 * from the offline store's display data and the public show and set methods write into a
 * TurnInstructionViewModel, and every property change on it reposts the directions notification.
 * Both builders are created once, and their icon, title and text are refreshed from that shared
 * state each time they are fetched. A shown go alert sets paused, which makes the setters ignore
 * input until dismissPopup runs five seconds after a popup is posted, clears it and restores the
 * flex status.
 */
package via.driver.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Handler;

import androidx.core.app.NotificationCompat;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;

import navigation.sdk.bridge.WazeSdk;

import via.driver.arrival.NavigationState;
import via.driver.audio.SoundAction;
import via.driver.device.PowerUtils;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.intent.HeartbeatController;
import via.driver.location.ResourceUtils;
import via.driver.location.StringUtils;
import via.driver.model.route.TurnInstruction;
import via.driver.navigation.TurnInstructions;
import via.driver.navigation.instruction.TurnInstructionViewModel;
import via.driver.service.HeartbeatService;
import via.driver.ui.activity.map.MapActivity;
import via.driver.v2.service.NotificationChannels;
import via.viavan.driver.R;

/**
 * This class is responsible for the notifications on the notification bar.
 */

public class NotificationHelper
{
    private NotificationManager notificationManager;
    /**
     * Bound to the looper of the thread that constructs this object, so the delayed popup
     * dismissal runs on that thread and construction needs a looper thread.
     */
    private Handler handler = new Handler();

    /**
     * Shared display state read by both builders; its setters fire the callback registered in the
     * constructor.
     */
    private TurnInstructionViewModel state;
    private NotificationCompat.Builder directionsBuilder;
    private NotificationCompat.Builder popupBuilder;
    /**
     * Held in a field so stopObserving can remove the same instance; a fresh method reference
     * would not match the registered observer.
     */
    private final Observer<NavigationState> snapObserver = NotificationHelper.this::updateFromSnap;
    /**
     * True only while a go alert popup is showing: showGoAlert sets it and dismissPopup clears it.
     */
    private volatile boolean paused;
    private PendingIntentFactory intentFactory;

    public NotificationHelper()
    {
        notificationManager = (NotificationManager) ViaAppContext.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        intentFactory = new PendingIntentFactory();
        state = new TurnInstructionViewModel();
        state.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback()
        {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId)
            {
                // Each single change posts the directions notification again, so one snap update
                // may notify several times; setOnlyAlertOnce on that builder keeps the repeats
                // silent.
                showDirectionsNotification();
            }
        });

        // observeForever has no lifecycle owner, so this observer stays registered until
        // stopObserving is called.
        ViaDriverApp.getOfflineStore().getDisplayData().observeForever(snapObserver);
    }

    public void dismissPopup()
    {
        // Cancels the popup and unpauses, then reapplies the flex status text; with flex disabled,
        // the text left by the popup stays in place.
        notificationManager.cancel(91);
        paused = false;
        showFlexStatus();
    }

    public void stopObserving()
    {
        ViaDriverApp.getOfflineStore().getDisplayData().removeObserver(snapObserver);
    }

    public void bindForegroundService()
    {
        // Channels must exist before the directions and popup notifications, which name their
        // channel ids, are posted on Android 8 and later.
        NotificationChannels.createChannels(ViaAppContext.getApp(), notificationManager);
    }

    public Notification getDirectionsNotification()
    {
        // Builds from the current state without posting, unlike showDirectionsNotification.
        return buildDirectionsBuilder().build();
    }

    public void showFraudAlert(Context context, String goAlert)
    {
        Intent notificationIntent = new Intent(context, MapActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent intent = PendingIntent.getActivity(context, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String appName = StringUtils.getAppString(context, R.string.string_app_name);
        String title = StringUtils.getAppStringFormatted(context, R.string.purple_fraud_dialog_title, appName);

        Notification notification = new NotificationCompat.Builder(context, "notification_channel_popup_v2")
                .setSmallIcon(R.drawable.image_notification_icon_small)
                .setContentTitle(title)
                .setContentText(goAlert)
                .setContentIntent(intent)
                .setUsesChronometer(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build();

        // Posts through the given context under its own id 1000, so the popup neither replaces it
        // nor does dismissPopup cancel it, and it ignores paused and the shared state.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1000, notification);
    }

    public void showFlexStatus()
    {
        if (ViaAppContext.getAppSettings().isFlexEnabled())
        {
            setTitle(ViaAppContext.getResources().getString(R.string.topbar_text_flex_title));
            // Any config value other than "off" selects the terminal subtitle; "off" gives the
            // waiting subtitle.
            boolean usingTerminals = !ViaAppContext.getAppSettings().getConfigString(R.string.config_flex_use_terminal).equals("off");
            setSubtitle(ViaAppContext.getResources().getString(usingTerminals ?
                    R.string.topbar_text_flex_subtitle_terminal :
                    R.string.topbar_text_flex_subtitle_waiting));
            setInstruction(TurnInstructions.createDefaultTurn());
        }
    }

    public void showNewTaskStatus()
    {
        // Fetching the builder also refreshes its text from state; clearing removes buttons left
        // by an earlier go alert or flex offer.
        buildPopupBuilder().mActions.clear();
        setSubtitle(ViaAppContext.getResources().getString(R.string.service_notification_new_task));
        // setTitle writes the state's subtitle and setSubtitle its title, so the new-task text
        // becomes the first line and the empty string the second.
        setTitle("");
        setInstruction(TurnInstructions.createDefaultTurn());
        showPopupWithRetry();
    }

    public void showGoAlert(String goAlert)
    {
        buildPopupBuilder().mActions.clear();
        addViewAction();
        // These setters must run before paused is set, because once paused they do nothing.
        setSubtitle(goAlert);
        setTitle(null);
        if (showPopupWithRetry())
        {
            // Sound and pause happen only when the popup was actually posted; a woken or blocked
            // screen leaves the state unpaused.
            ViaDriverApp.getAudioManager().playSound(SoundAction.SoundActionType.GO);
            paused = true;
        }
    }

    public void showFlexOffer(String goAlert, Long offerId, String offerType)
    {
        buildPopupBuilder().mActions.clear();
        // Replaces the popup's content intent with the offer intent, and the builder keeps it for
        // later popups because only its creation sets the map intent.
        addFlexOfferActions(offerId, offerType);
        setSubtitle(goAlert);
        setTitle("");
        showPopupWithRetry();
    }

    /**
     * Clears the popup's actions and shows it again with the current state.
     */
    public void resetPopup()
    {
        buildPopupBuilder().mActions.clear();
        showPopupWithRetry();
    }

    public void setInstruction(TurnInstruction instruction)
    {
        if (!paused)
        {
            // A null instruction is replaced by the default turn.
            state.setInstruction(instruction == null ? TurnInstructions.createDefaultTurn() : instruction);
        }
    }

    public void setTitle(String title)
    {
        if (!paused)
        {
            // The value is stored as the state's subtitle, which buildNotificationText places on
            // the second line.
            state.setSubtitle(title);
        }
    }

    public void setSubtitle(String subtitle)
    {
        if (!paused)
        {
            // Capitalized and stored as the state's title, which decides the notification text; a
            // null here shows the please-wait string.
            state.setTitle(StringUtils.capitalize(subtitle));
        }
    }

    private void addFlexOfferActions(Long offerId, String offerType)
    {
        NotificationCompat.Builder builder = buildPopupBuilder();

        PendingIntent notificationIntent = intentFactory.createOfferActivityIntent(offerId, offerType);

        PendingIntent offerDeclinePendingIntent = intentFactory.createOfferServiceIntent(offerId, offerType);

        // Clearing here guarantees the popup ends with just the reject and open buttons, in that
        // order.
        builder.mActions.clear();
        builder.addAction(
                R.drawable.ic_notification_reject,
                ViaAppContext.getResources().getString(R.string.flex_offer_notification_button_flex_reject),
                offerDeclinePendingIntent);
        builder.addAction(
                R.drawable.image_notification_icon_small,
                ViaAppContext.getResources().getString(R.string.flex_offer_notification_button_flex_open),
                notificationIntent);
        builder.setContentIntent(notificationIntent);
    }


    private void addViewAction()
    {
        // Appends a button that opens MapActivity through the cached map intent, after whatever
        // actions the builder already holds.
        buildPopupBuilder().addAction(
                R.drawable.image_notification_icon_small,
                ViaAppContext.getResources().getString(R.string.notification_action_view_title),
                intentFactory.getMapIntent());
    }

    private NotificationCompat.Builder buildDirectionsBuilder()
    {
        // Created once with fixed settings; setOnlyAlertOnce keeps the frequent reposts under id
        // 90 from sounding again.
        if (directionsBuilder == null)
        {
            directionsBuilder = new NotificationCompat.Builder(ViaAppContext.getApp(), "notification_channel_driver_directions")
                .setSmallIcon(R.drawable.image_notification_icon_small)
                .setContentIntent(intentFactory.getMapIntent())
                .setUsesChronometer(true)
                .setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setColor(ResourceUtils.getColor(R.color.blue_main))
                .setShowWhen(true);
        }

        // Text, title and icon are refreshed on every call, so the returned builder matches the
        // current state.
        CharSequence contentText = buildNotificationText();

        directionsBuilder.setLargeIcon(BitmapFactory.decodeResource(ViaAppContext.getResources(),
            state.getIconRes()))
            .setContentTitle(buildTitle())
            .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
            .setContentText(contentText);

        return directionsBuilder;
    }

    private CharSequence buildNotificationText()
    {
        // A null title means nothing has arrived yet. A blank title shows only the subtitle;
        // otherwise title and subtitle are joined with a newline, so "Turn left" and "Main St"
        // give two lines.
        if (state.getTitle() == null)
        {
            return ViaAppContext.getResources().getString(R.string.notification_text_please_wait);
        }
        else
        {
            return StringUtils.isBlank(state.getTitle()) ? state.getSubtitle() : StringUtils.joinNonNull(state.getTitle(), state.getSubtitle(), "\n");
        }
    }

    private String buildTitle()
    {
        // Shift active and on break gives on break; active, not on break, with flex gives online;
        // active without flex gives on shift; with no shift, flex gives offline and no flex gives
        // shift ended.
        int stringId = ViaDriverApp.getRouteManager().isShiftActive() ?
            ViaDriverApp.getRouteManager().isOnBreak() ? R.string.service_notification_on_break :
                ViaAppContext.getAppSettings().isFlexEnabled() ? R.string.service_notification_online :
                    R.string.service_notification_on_shift :
            ViaAppContext.getAppSettings().isFlexEnabled() ? R.string.service_notification_offline : R.string.service_notification_shift_ended_title;

        Resources resources = ViaAppContext.getResources();
        // The chosen status is formatted into the title pattern together with the app name.
        return resources.getString(R.string.service_notification_title,
            resources.getString(R.string.string_app_name), resources.getString(stringId));
    }

    private NotificationCompat.Builder buildPopupBuilder()
    {
        if (popupBuilder == null)
        {
            // Created once with max priority and a blank sound; the go alert's sound is played
            // separately through the audio manager.
            popupBuilder = new NotificationCompat.Builder(ViaAppContext.getApp(), "notification_channel_popup_v2")
                .setSmallIcon(R.drawable.image_notification_icon_small)
                .setContentIntent(intentFactory.getMapIntent())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(ResourceUtils.getRawUri(R.raw.sound_blank))
                .setColor(ResourceUtils.getColor(R.color.blue_main))
                .setShowWhen(false);
        }

        CharSequence contentText = buildNotificationText();

        popupBuilder.setLargeIcon(BitmapFactory.decodeResource(ViaAppContext.getResources(),
            state.getIconRes()))
            .setContentTitle(buildTitle())
            .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
            .setContentText(contentText);

        return popupBuilder;
    }

    private boolean isServiceRunning()
    {
        // Popups and directions are posted only while HeartbeatService runs in the foreground.
        return HeartbeatController.isServiceForeground(HeartbeatService.class);
    }

    private void updateFromSnap(NavigationState navigationState)
    {
        // The navigation subtitle goes through setSubtitle into the state title, and the
        // instruction text goes through setTitle into the state subtitle; all three are dropped
        // while paused.
        setInstruction(navigationState.getCurrentTurn());
        setSubtitle(navigationState.getSubtitleText());
        setTitle(navigationState.getInstructionText());
    }

    /**
     * Shows the popup for five seconds. If the screen is not interactive, it is woken instead and nothing is shown.
     */
    private boolean showPopupWithRetry()
    {
        // Returns true only if the popup was posted, which also needs the foreground service and a
        // navigation SDK that is not connected.
        if (!PowerUtils.isScreenInteractive())
        {
            PowerUtils.wakeScreen();
        }
        else if (isServiceRunning() && (!WazeSdk.getInstance().isConnected()))
        {
            notificationManager.notify(
                91,
                buildPopupBuilder().build());

            // Dropping pending callbacks restarts the five-second timer, so back-to-back popups
            // are dismissed five seconds after the last one.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::dismissPopup, 5000);
            return true;
        }
        return false;
    }

    public void showDirectionsNotification()
    {
        if (isServiceRunning())
        {
            // Reusing id 90 updates the existing notification instead of adding another.
            notificationManager.notify(90, buildDirectionsBuilder().build());
        }
    }

}
