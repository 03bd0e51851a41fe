/*
 * Base for all app activities. It applies the locale when the base context is attached, either
 * through the Lokalise wrapper or an override configuration. It optionally locks orientation on
 * create, refreshes expired config on resume, and reapplies system UI visibility flags whenever
 * window focus changes.
 */
package via.driver.ui.activity;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.general.localization.LokaliseManager;
import via.driver.util.ui.ScreenUtils;
import via.driver.viewmodel.LocaleContextWrapper;

/**
 * Base activity providing common functionality for all activities in the app.
 * Handles locale configuration, fragment management, and fullscreen flag setup.
 */
public abstract class ViaBaseActivity extends AppCompatActivity {

    private void initDependencies() {
        // When Lokalise is not configured, the locale is also applied to the application context,
        // not just this activity.
        if (!LokaliseManager.getInstance().isConfigured()) {
            LocaleContextWrapper.Companion.applyLocale(getApplicationContext());
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        if (LokaliseManager.getInstance().isConfigured()) {
            // Wrap context through Lokalise SDK
            super.attachBaseContext(LokaliseManager.getInstance().wrapContext(newBase));
        } else {
            // SDK not configured, apply override configuration
            applyOverrideConfiguration(LocaleContextWrapper.Companion.createLocaleConfiguration(newBase));
            super.attachBaseContext(newBase);
        }
    }

    @Deprecated
    @Override
    public FragmentManager getFragmentManager() {
        // Expose the framework FragmentManager.
        return super.getFragmentManager();
    }

    protected void applyFullscreenFlags() {
        // When the UI platform is available, the navigation and status bars are hidden in sticky
        // immersive mode. Otherwise 0 clears all of these flags.
        getWindow().getDecorView().setSystemUiVisibility(
                CityFeatureToggles.isUiPlatformAvailable() ?
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                        : 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDependencies();
        if (shouldLockOrientation()) {
            // Orientation comes from ScreenUtils.getStatusBarFlag.
            setRequestedOrientation(ScreenUtils.getStatusBarFlag());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so stale config is refreshed whenever any activity returns to the
        // foreground.
        ViaDriverApp.getConfigManager().refreshIfExpired();
    }

    protected boolean shouldLockOrientation() {
        // Subclasses return false to skip the orientation lock.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on each focus change, so the flags are set again when focus returns to the
        // window.
        applyFullscreenFlags();
    }
}
