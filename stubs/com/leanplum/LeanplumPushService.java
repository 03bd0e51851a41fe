// Stands in for the Leanplum SDK's push service (not served): keeps the customizer the app sets.
package com.leanplum;

public class LeanplumPushService {
    private static LeanplumPushNotificationCustomizer customizer;

    public static void setCustomizer(LeanplumPushNotificationCustomizer notificationCustomizer) {
        customizer = notificationCustomizer;
    }
}
