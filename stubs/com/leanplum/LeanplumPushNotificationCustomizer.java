// Stands in for the Leanplum SDK's push notification customizer (not served).
package com.leanplum;

import android.app.Notification;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

public interface LeanplumPushNotificationCustomizer {
    void customize(NotificationCompat.Builder builder, Bundle vars);

    void customize(Notification.Builder builder, Bundle vars, Notification.Style style);
}
