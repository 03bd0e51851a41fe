/*
 * Wraps the Instabug SDK behind a static enabled flag. start switches reporting on or off
 * according to the city feature toggles, and the other public methods act only while both that
 * flag and the SDK report Instabug as enabled. The locator log file from LogUploader is attached
 * when a report is submitted, and route attributes are pushed just before the report screen is
 * shown.
 */
package via.driver.location;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;

import com.instabug.bug.BugReporting;
import com.instabug.library.Feature;
import com.instabug.library.Instabug;
import com.instabug.library.invocation.InstabugInvocationEvent;
import com.instabug.library.logging.InstabugLog;
import com.instabug.library.ui.onboarding.WelcomeMessage;

import java.util.Map;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.viavan.driver.R;

public class InstabugHelper {

    /**
     * Set only by start. It lets a later start call disable the SDK once the toggle has been
     * switched off.
     */
    private static boolean enabled = false;

    public static void start(Application application) {
        if (CityFeatureToggles.isInstabugEnabled()) {
            Instabug.Builder builder = new Instabug.Builder(application, application.getString(R.string.instabug_key_live))
                    .setInstabugLogState(Feature.State.ENABLED)
                    .setConsoleLogState(Feature.State.DISABLED);
            builder.setInvocationEvents(CityFeatureToggles.isInstabugScreenshotTriggerEnabled() ? InstabugInvocationEvent.SCREENSHOT : InstabugInvocationEvent.NONE);

            builder.build();
            BugReporting.setReportTypes(0);
            BugReporting.setAttachmentTypesEnabled(CityFeatureToggles.shouldAddScreenshotToReport(), false, false, false);
            // The locator log file is rebuilt and attached on every submission. Any exception
            // while doing so is swallowed, so the report is still submitted without the
            // attachment.
            Instabug.onReportSubmitHandler(report -> {
                try {
                    Instabug.addFileAttachment(Uri.fromFile(LogUploader.getLocatorLogFile()), "locator_logs.txt");
                } catch (Exception ignored) {
                    // Ignore exception
                }
            });
            Instabug.setWelcomeMessageState(WelcomeMessage.State.DISABLED);
            Instabug.enable();
            enabled = true;
        } else if (enabled) {
            Instabug.disable();
            enabled = false;
        }
    }

    public static boolean isActive() {
        return enabled && Instabug.isEnabled();
    }

    public static void logEvent(String eventName, Map<String, String> attributeMap) {
        if (isActive()) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : attributeMap.entrySet()) {
                // Example: event "login" with {city=NY} logs "event name: login, attributes: key:
                // city, value: NY ". Pairs follow the map's iteration order.
                String logEventStr = String.format("key: %s, value: %s ", entry.getKey(), entry.getValue());
                builder.append(logEventStr);
            }

            String logEvent = String.format("event name: %s, attributes: %s", eventName, builder.toString());
            InstabugLog.d(logEvent);
        }
    }

    public static void logout() {
        if (isActive()) {
            Instabug.logoutUser();
        }
    }

    public static void identifyUser() {
        if (isActive()) {
            // The driver email is passed as both the user name and the email.
            Instabug.identifyUser(ViaAppContext.getAppSettings().getDriverEmail(), ViaAppContext.getAppSettings().getDriverEmail());
            Instabug.setUserAttribute("city_id", String.valueOf(ViaDriverApp.getConfigManager().getCityConfig().getCityId()));
            Instabug.setUserAttribute("driver_id", ViaAppContext.getAppSettings().getDriverId());
            Instabug.setUserAttribute("city_name", ViaDriverApp.getConfigManager().getCityConfig().cityName);
        }
    }

    public static void showBugReport() {
        if (isActive()) {
            setRouteAttributes();
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one.
            new Handler().postDelayed(() -> {
                BugReporting.show(0, 2);
            }, 250);
        }
    }

    private static void setRouteAttributes() {
        Instabug.setUserAttribute("current_route_id", ViaDriverApp.getOfflineStore().getRouteIdentifier());
        Instabug.setUserAttribute("van_id", ViaAppContext.getAppSettings().getVanIdString());
        Instabug.setUserAttribute("driver_id", String.valueOf(ViaAppContext.getAppSettings().getDriverId()));
    }
}
