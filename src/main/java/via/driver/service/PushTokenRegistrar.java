/*
 * Registers the device for push messages with a separate Firebase app configured from the city
 * config's push notification settings. All the work starts in the constructor. It builds Firebase
 * options, recreates the app named "leanplum" and asks that app's FirebaseMessaging for a token.
 * On success it hands the token to saveToken, which posts it with the tenant id only when the
 * configured send URL is a web URL. Save results are only logged, and no listener handles a failed
 * token request.
 */
package via.driver.service;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.FirebaseMessaging;

import timber.log.Timber;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.network.response.config.tools.remotelogs.PushNotification;
import via.driver.network.savetoken.SaveTokenRequestBody;
import via.driver.location.StringUtils;
import via.viavan.driver.R;

public class PushTokenRegistrar {

    public PushTokenRegistrar() {
        PushNotification pushNotificationConfig = ViaDriverApp.getConfigManager().getCityConfig().tools.pushNotification;

        FirebaseOptions.Builder optionsBuilder = new FirebaseOptions.Builder();
        optionsBuilder.setProjectId(pushNotificationConfig.leanplumGoogleServicesProjectId)
                .setApplicationId(getLeanplumApplicationId())
                .setApiKey(pushNotificationConfig.leanplumGoogleServicesApiKey);

        FirebaseOptions firebaseOptions = optionsBuilder.build();

        try {
            // FirebaseApp.getInstance throws IllegalStateException when no app has this name.
            // Deleting an existing app first lets initializeApp register the name again, since
            // registering a taken name throws.
            FirebaseApp.getInstance("leanplum").delete();
        } catch (IllegalStateException ignored) {
            // no previous instance to delete
        }

        FirebaseApp.initializeApp(ViaAppContext.getApp(), firebaseOptions, "leanplum")
                .get(FirebaseMessaging.class)
                .getToken()
                .addOnSuccessListener(token -> saveToken(token));
    }

    private String getLeanplumApplicationId() {
        PushNotification pushNotificationConfig = ViaDriverApp.getConfigManager().getCityConfig().tools.pushNotification;
        // The app type string resource picks which of the two configured application ids is used.
        if (ViaAppContext.getApp().getString(R.string.string_app_type).equals("CityShuttle")) {
            return pushNotificationConfig.leanplumGoogleServicesApplicationIdViavan;
        } else {
            return pushNotificationConfig.leanplumGoogleServicesApplicationIdRelease;
        }
    }

    private void saveToken(String token) {
        // An invalid send URL skips the request entirely and only logs a warning.
        if (StringUtils.isWebUrl(ViaDriverApp.getConfigManager().getCityConfig().tools.pushNotification.sendTokenUrl)) {
            SaveTokenRequestBody requestBody = new SaveTokenRequestBody(ViaDriverApp.getConfigManager().getCityConfig().base.tenantId, token);
            ViaDriverApp.getNetworkManager().saveToken().saveTokenRequest(requestBody, new ViaCallback<String>() {
                @Override
                public void onSuccess(String o) {
                    Timber.d("Success in saving token");
                }

                @Override
                public void onError(BaseError error) {
                    Timber.w("Failed to save token! %s", error);
                }
            });
        } else {
            Timber.w("Send token URL is invalid");
        }
    }
}
