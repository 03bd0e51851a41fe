/*
 * Answers permission and capability questions from the current grant state, and for background
 * location shows an explaining dialog before asking the system. Both location checks pass whenever
 * LocationProviderFactory reports a non-platform provider, so the grants only matter for the
 * platform provider. requestBackgroundLocationPermission goes through
 * showBackgroundLocationDialog, and one of that dialog's button callbacks issues the system
 * request.
 */
package via.driver.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import via.driver.util.ui.AlertDialogKt;
import via.driver.v2.location.LocationProviderFactory;
import via.viavan.driver.R;

/**
 * Collection of permissions utilities.
 */
public final class PermissionChecker {

    public static final boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static final boolean hasCallPhonePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    public static final boolean hasReadStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true when fine location is granted or when the provider is not the platform one, so
     * a denied grant with a non-platform provider still yields true.
     */
    public static final boolean canAccessFineLocation(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || !LocationProviderFactory.isPlatformProvider(context);
    }

    public static final boolean canAccessBackgroundLocation(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Below Android 11 this method always returns true. From 11 on it returns false only
            // when the grant is missing and the platform provider is in use.
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && LocationProviderFactory.isPlatformProvider(context)) {
                return false;
            }
        }
        return true;
    }

    public static final void requestBackgroundLocationPermission(Activity activity) {
        PermissionChecker.showBackgroundLocationDialog(activity, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // The activity's permission result callback receives 101 as the request code for
                // this request.
                activity.requestPermissions(
                        new String[] { Manifest.permission.ACCESS_BACKGROUND_LOCATION },
                        /*requestCode=*/101);
                return Unit.INSTANCE;
            }
        });
    }

    private static final void showBackgroundLocationDialog(Context context, Function0<Unit> action) {
        // Returns without a dialog when access is already possible, which includes every release
        // below Android 11.
        if (canAccessBackgroundLocation(context) || context == null) {
            return;
        }
        // The app name is formatted into the dialog body text.
        String contentText = context.getString(
                R.string.background_location_permission_dialog_content, context.getString(R.string.string_app_name));

        AlertDialogKt.createCloseableDialog(
                context,
                R.layout.custom_dialog_background_location_permission,
                contentText,
                R.string.background_location_permission_dialog_positive_button,
                R.string.background_location_permission_dialog_negative_button,
                ConfirmDialogListener.instance,
                new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                    @Override
                    public final void onClick(com.afollestad.materialdialogs.MaterialDialog it, com.afollestad.materialdialogs.DialogAction which) {
                        // the background location permission can only be requested from Android 10
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // The system request is made only from this button's callback, never
                            // when the dialog first appears.
                            action.invoke();
                        }
                    }
                },
                CancelDialogListener.INSTANCE);

    }

    public static final boolean canDrawOverlays(Context context) {
        // Overlays need no runtime grant below Android 6, so those releases report true; later
        // releases ask Settings.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(context));
    }
}
