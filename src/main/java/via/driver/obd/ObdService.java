/*
 * Keeps the OBD connection alive from a long-running Android component and shows its latest
 * remaining-km reading in an ongoing notification. The first onStartCommand starts a Handler loop
 * that every 30 seconds asks ObdManager to start its connection and redraws the notification; the
 * running flag stops later start commands from adding a second loop. Every start command
 * re-promotes the component to the foreground with the same notification ID that the loop updates.
 * The notification's Reconnect action sends an intent back to this class with the
 * "restart_connection" action, which onStartCommand turns into a session restart. onDestroy
 * cancels the pending loop and clears the flag, so the next start begins a fresh loop.
 */
package via.driver.obd;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;
import via.driver.general.BaseViaApplication;
import via.driver.location.LocaleHelper;
import via.driver.location.TimeUtils;
import via.driver.model.van.VanData;
import via.driver.ui.activity.AuthActivity;
import via.viavan.driver.R;

public class ObdService extends BaseViaApplication {

    private Handler handler;
    /**
     * Guards against posting a second polling loop when onStartCommand is called more than once.
     */
    private boolean running = false;

    /**
     * Returns an empty string when there is no VanData or no remaining-km reading. Timestamps are
     * in seconds: with a server time of 1000 and a sample at 930, the 70-second gap exceeds 60, so
     * the text reads "Last known remaining KM" plus the sample time; at 950 only the reading
     * itself is shown.
     */
    private String getNotificationText() {
        VanData vanData = ObdManager.getInstance().getVanData();
        StringBuilder stringBuilder = new StringBuilder();

        if (vanData != null) {
            Long timestamp = null;
            if (vanData.getRemainingKm() != null) {
                timestamp = vanData.getRemainingKm().getTimestamp();
            }

            if (timestamp != null) {
                if (TimeUtils.getCurrentServerTime() - timestamp > TimeUnit.MINUTES.toSeconds(1)) {
                    stringBuilder.append("Last known remaining KM: ");
                    stringBuilder.append(vanData.getRemainingKm());

                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss MMM-dd", LocaleHelper.currentLocale());
                    stringBuilder.append("\nSample Time: ");
                    // The stored timestamp is in seconds, so it is multiplied by 1000 for the
                    // millisecond-based Date.
                    stringBuilder.append(sdf.format(new Date(timestamp * 1000)));
                } else {
                    stringBuilder.append(vanData.getRemainingKm().toString());
                }
            }
        }

        return stringBuilder.toString();
    }

    private Notification buildNotification() {
        Intent notificationIntent = new Intent(this, AuthActivity.class);
        // Tapping the notification opens AuthActivity in a new task after clearing any existing
        // one.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
            Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        Intent reconnectIntent = new Intent(this, ObdService.class);
        // This action string is what onStartCommand checks to trigger restartConnection.
        reconnectIntent.setAction("restart_connection");
        PendingIntent reconnectPendingIntet = PendingIntent.getService(this, 0, reconnectIntent, 0);

        // The channel ID must match the one created in showNotification, or on Android 8.0 and
        // later the notification is not shown.
        return new NotificationCompat.Builder(this, "obd_service_channel")
            .setContentTitle("OBD Data")
            .setContentText(getNotificationText())
            .setStyle(new NotificationCompat.BigTextStyle().bigText(getNotificationText()))
            .setContentIntent(pendingIntent)
            .setOngoing(true)
            .setSmallIcon(R.mipmap.ic_launcher)
            .addAction(android.R.drawable.ic_media_play, "Reconnect",
                reconnectPendingIntet)
            .build();
    }

    private void showNotification() {
        NotificationManager mNotificationManager =
            (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists does not duplicate it, so calling this on
            // every pass is harmless.
            NotificationChannel notificationChannel = new
                NotificationChannel("obd_service_channel",
                "Van Data", NotificationManager.IMPORTANCE_HIGH);

            mNotificationManager.createNotificationChannel(notificationChannel);

        }

        // Uses the same ID as startForeground, so each pass replaces the foreground notification
        // in place rather than adding a new one.
        mNotificationManager.notify(1985, buildNotification());
    }

    @Override
    public void onDestroy() {
        // Removes the pending postDelayed pass, which is the only thing keeping the loop alive.
        handler.removeCallbacksAndMessages(null);
        running = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!running) {
            // The Handler binds to the looper of the thread running onStartCommand, so each pass
            // runs on that thread.
            handler = new Handler();
            running = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ObdManager.getInstance().startConnection();
                        showNotification();
                    } catch (Exception e) {
                        Timber.w("ObdService thread dead. %s", e.getMessage());
                    }
                    // Rescheduled after every pass, so an exception doesn't end the loop.
                    handler.postDelayed(this, TimeUnit.SECONDS.toMillis(30));
                }
            });
        }
        // Called on every start command, including sticky restarts and Reconnect taps, so the
        // component stays in the foreground.
        startForeground(1985, buildNotification());

        // a sticky restart delivers a null intent
        if (intent != null && intent.getAction() != null && intent.getAction().equals("restart_connection")) {
            ObdManager.getInstance().restartConnection();
        }

        // Asks Android to recreate the service after it is killed, which is why the null intent
        // check above is needed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
