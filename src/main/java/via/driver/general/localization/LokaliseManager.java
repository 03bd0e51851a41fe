/*
 * Lazily creates one manager that does three things. It starts the Lokalise SDK from the city
 * config's remote-strings token and project id, wraps contexts with the Lokalise locale and the
 * stored font scale, and tells one LocalizationListener when a translation update ends. The first
 * wrapContext call triggers initialization, which starts an update; the SDK callbacks set
 * updateFinished and notify the listener. A listener registered after the update ended, or when
 * remote strings are not configured, is notified at once by setListener.
 */
package via.driver.general.localization;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.lokalise.sdk.Lokalise;
import com.lokalise.sdk.LokaliseCallback;
import com.lokalise.sdk.LokaliseContextWrapper;
import com.lokalise.sdk.LokaliseUpdateError;
import com.lokalise.sdk.utils.LokaliseInitException;

import java.util.Locale;

import timber.log.Timber;

import via.driver.analytics.event.TranslationsUpdated;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.location.AnalyticsTracker;
import via.driver.location.StringUtils;
import via.driver.model.config.CityConfig;
import via.driver.model.settings.TextSize;
import via.driver.network.response.config.strings.Remote;
import via.driver.prefs.SettingsStore;
import via.driver.viewmodel.LocaleContextWrapper;

public class LokaliseManager {

    private static LokaliseManager instance;
    private LocalizationListener listener;
    private boolean initialized;
    // Set once a translation update attempt has completed; the listener is also notified
    // right away if Lokalise is not configured
    private boolean updateFinished = false;

    /**
     * Resets the flag after notifying, so a further setListener call waits for the next finished
     * update.
     */
    private void notifyListener() {
        if (updateFinished || !isConfigured()) {
            listener.onLocalizationUpdated();
            updateFinished = false;
        }
    }

    public static LokaliseManager getInstance() {
        if (instance == null) {
            instance = new LokaliseManager();
        }
        return instance;
    }

    /**
     * Overwrites fontScale in the context's resource configuration with the stored text size;
     * UNDEFINED keeps the system scale. The same context is returned.
     */
    private Context applyFontScale(Context context) {
        TextSize textSize = SettingsStore.getInstance().getTextSize();

        if (textSize != TextSize.UNDEFINED) {
            Configuration configuration = context.getResources().getConfiguration();
            configuration.fontScale = textSize.getScale();
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            context.getResources().updateConfiguration(configuration, metrics);
        }

        return context;
    }

    private void initLokalise(String token, String projectId) {
        try {
            Lokalise.init(ViaAppContext.getApp(), token, projectId);
            Lokalise.setPreRelease(false);
            // Set before the callback and the update request; if Lokalise.init throws, the catch
            // leaves it false and the next wrapContext retries.
            initialized = true;

            // Success, failure and not-needed all end in onUpdateFinished, so the listener hears
            // of every outcome; only a real update is tracked, with the new version as text.
            Lokalise.addCallback(new LokaliseCallback() {
                @Override
                public void onUpdated(long oldVersion, long newVersion) {
                    AnalyticsTracker.getInstance().track(new TranslationsUpdated(projectId, String.valueOf(newVersion)));
                    onUpdateFinished();
                }

                @Override
                public void onUpdateFailed(LokaliseUpdateError error) {
                    onUpdateFinished();
                }

                @Override
                public void onUpdateNotNeeded() {
                    onUpdateFinished();
                }
            });

            Lokalise.updateTranslations();

            Timber.d("Init Lokalise with project id = %s", projectId);
        } catch (final RuntimeException e) {
            Timber.e(e, "Exception during initLocalizeSDK()");
        }
    }

    private void onUpdateFinished() {
        updateFinished = true;
        if (listener != null) {
            listener.onLocalizationUpdated();
        }
    }

    private void applyLocale(Context context) {
        if (getInstance().isConfigured()) {
            // Clears the app's cached localized resources before passing the context's language
            // and country to Lokalise.
            ViaDriverApp.clearLocalizedResources();
            Locale locale = LocaleContextWrapper.Companion.getLocale(context);
            Lokalise.setLocale(locale.getLanguage(), locale.getCountry());
        }
    }

    private void initIfNeeded() {
        if (!isInitialized()) {
            loadRemoteConfig();
        }
    }

    public void clearListener() {
        listener = null;
    }

    public void loadRemoteConfig() {
        CityConfig cityConfig = ViaDriverApp.getConfigManager().getCityConfig();

        // Initializes at most once until shutdown, and only when remote strings are enabled and
        // both token and project id are non-blank.
        if (!isInitialized() && isConfigured()) {
            Remote lokaliseRemote = cityConfig.strings.remote;
            initLokalise(lokaliseRemote.token, lokaliseRemote.projectId);
        }
    }

    public boolean isInitialized(){
        return initialized;
    }

    public boolean isConfigured() {
        CityConfig cityConfig = ViaDriverApp.getConfigManager().getCityConfig();

        return (CityFeatureToggles.isRemoteStringsEnabled()
                && !StringUtils.isBlank(cityConfig.strings.remote.projectId)
                && !StringUtils.isBlank(cityConfig.strings.remote.token));
    }

    public void shutdown() {
        if (initialized) {
            // Removes the SDK callbacks and clears the flag, so the next wrapContext initializes
            // Lokalise again and re-adds a callback.
            Lokalise.clearAllCallbacks();
            initialized = false;
        }
    }

    public void setListener(LocalizationListener listener) {
        this.listener = listener;
        notifyListener();
    }

    public Context wrapContext(Context base) {
        initIfNeeded();

        // Order matters: the locale is applied before wrapping, and the font scale is applied to
        // the wrapped context. On LokaliseInitException, or when not initialized, the unwrapped
        // base is returned.
        if (isInitialized()) {
            try {
                applyLocale(base);
                return applyFontScale(LokaliseContextWrapper.wrap(base));
            } catch (LokaliseInitException e) {
                Timber.e(e, "wrap: failed to wrap");
            }
        }

        return base;
    }
}
