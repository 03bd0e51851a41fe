package via.driver.ui.map;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import timber.log.Timber;

/**
 * Checks play services availability and logs the result of the GPS settings request.
 */
public class PlayServicesChecker {

    private Activity activity;

    private GoogleApiAvailability playServicesAvailability;

    /**
     * Set when the play services error dialog was shown.
     */
    private boolean dialogShown;

    public PlayServicesChecker(Activity activity) {
        this.activity = activity;
        playServicesAvailability = GoogleApiAvailability.getInstance();
    }

    /**
     * Checks if play services are available and shows the error dialog when the problem can be
     * resolved by the user.
     *
     * @return True if play services are available
     */
    public boolean checkPlayServices() {
        int resultCode = playServicesAvailability.isGooglePlayServicesAvailable(activity);
        Timber.d("Check play services, result is %s", resultCode);
        // Any non-success code returns false, whether or not a dialog could be offered to the
        // user.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (playServicesAvailability.isUserResolvableError(resultCode)) {
                Dialog dialog = playServicesAvailability.getErrorDialog(activity,
                        resultCode, 45);
                dialog.show();
                // Stays true until cleared through setDialogShown.
                dialogShown = true;
            }
            return false;
        }
        return true;
    }

    /**
     * Logs the result of the GPS settings request.
     *
     * @param resultCode Result code of the callback
     */
    public void onGpsSettingsResult(int resultCode) {
        // Codes other than OK and CANCELED are ignored without logging.
        switch (resultCode) {
            case Activity.RESULT_OK:
                Timber.d("CHECK GPS SETTINGS: All required changes were successfully made");
                break;
            case Activity.RESULT_CANCELED:
                Timber.d("CHECK GPS SETTINGS: The user was asked to change settings, but chose not to");
                break;
        }
    }

    public void setDialogShown(boolean dialogShown) {
        this.dialogShown = dialogShown;
    }
}
