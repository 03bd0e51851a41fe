/*
 * Binds the public static @Variable fields to Leanplum and reacts to remote changes.
 * setUpVariables registers the fields through Parser.parseVariables, then adds one
 * VariablesChangedCallback. That callback compares the current field values with a snapshot in
 * valueMap, which initValues takes at construction and again after each callback. The snapshot
 * holds only the sound-settings flag, so that is the only change acted on.
 */
package via.driver.general.config;

import com.leanplum.Leanplum;
import com.leanplum.annotations.Parser;
import com.leanplum.annotations.Variable;
import com.leanplum.callbacks.VariablesChangedCallback;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

import via.driver.general.ViaDriverApp;
import via.driver.prefs.FeatureConfig;

/**
 * Sets Leanplum Feature Flags
 */

public class FeatureFlags {

    public enum FlagKey{
        IS_SOUND_SETTINGS_AVAILABLE,
        MOVE_TO_AUTH_TYPE
    }


    @Variable
    public static boolean isLiveSupportAvailable;

    @Variable
    public static boolean isSoundSettingsAvailable;

    @Variable
    public static boolean isWazeAvailable;

    @Variable
    public static boolean isDisplayTrafficIndicatorAvailable;

    @Variable
    public static boolean isShowNextTurnArrowEnabled;

    @Variable
    public static boolean isShowNextTurnTooltipsAvailable;

    @Variable
    public static boolean isEasyOfflineAvailable;

    @Variable
    public static boolean isNoShowPromptEnabledReprompt;


    @Variable
    public static boolean isNoShowPromptOneRider;

    @Variable
    public static boolean isNoShowPromptMultipleRiders;

    @Variable
    public static boolean isAutoDriverCallRiderEnabled;

    @Variable
    public static boolean isAdvanceDriverCallRiderEnabled;

    @Variable
    public static boolean showRidePreferencesMenuItem;

    @Variable
    public static boolean isAutoWazeAvailable;

    @Variable
    public static boolean isLokaliseEnabled;
    @Variable
    public static boolean isShiftSwitchPopupEnabled;

    @Variable
    public static boolean isQuickPayEnabled;

    @Variable
    public static boolean isPayrollIndicatorEnabled;

    @Variable
    public static boolean shouldShowPayrollIndicatorInPreshiftScreen;

    @Variable
    public static String stopCardTollReimbursedText = "";

    /**
     * Snapshot of flag values keyed by FlagKey; the boolean is boxed on put, and the callback
     * casts it back to Boolean.
     */
    private HashMap<FlagKey, Object> valueMap;

    private VariablesChangedCallback variablesCallback;

    public FeatureFlags() {
        initValues();
    }

    private void initValues() {
        valueMap = new HashMap<>();
        valueMap.put(FlagKey.IS_SOUND_SETTINGS_AVAILABLE, isSoundSettingsAvailable);
    }

    public void setUpVariables(){

        // Returns before any registration when FeatureConfig reports analytics enabled, leaving
        // every field at its Java default or initializer.
        if(FeatureConfig.getInstance().isAnalyticsEnabled()){
            return ;
        }

        Parser.parseVariables(this);

        // The null check keeps repeated setUpVariables calls from adding a second handler to
        // Leanplum.
        if (variablesCallback == null) {
            variablesCallback = new VariablesChangedCallback() {
                @Override
                public void variablesChanged() {
                    for (Map.Entry<FlagKey, Object> entry : valueMap.entrySet()) {

                        switch (entry.getKey()) {
                            case IS_SOUND_SETTINGS_AVAILABLE:
                                // Example: the snapshot holds false and Leanplum delivers true;
                                // the values differ, so the audio manager is reinitialized to pick
                                // up the new availability.
                                if (isSoundSettingsAvailable != (Boolean) entry.getValue()) {
                                    Timber.d("Leanplum Var \"isSoundSettingsAvailable\" updated from %s to %s", entry.getValue(), isSoundSettingsAvailable);
                                    ViaDriverApp.getAudioManager().reinitialize();
                                }
                                break;
                        }
                    }

                    // Re-snapshots after comparing, so a later callback with the value still true
                    // does not reinitialize again.
                    initValues();
                }
            };


            Leanplum.addVariablesChangedHandler(variablesCallback);
        }
    }
}
