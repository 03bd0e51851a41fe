/*
 * Camera-based barcode login screen. The login view model drives it through three streams observed
 * from onCreate: permission request codes, a granted or denied camera result, and manual-entry
 * requests. A grant opens the scanner activity, while a denial, a camera error or a manual choice
 * navigates to manual driver ID entry. A barcode returned by the scanner goes back to the view
 * model to continue the login.
 */
package via.driver.ui.fragment.auth;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import via.driver.binding.BaseAuthOrDividerBinding;
import via.driver.general.ViaDriverApp;
import via.driver.ui.activity.ScanActivity;
import via.viavan.driver.R;

public class BarcodeScanFragment extends BarcodeLoginFragment<BaseAuthOrDividerBinding>
{
    private Observer<Integer> permissionRequestObserver = (result) -> requestCameraPermission(result);
    private Observer<Void> manualEntryObserver = (result) -> onManualEntryChosen(result);
    private Observer<Boolean> cameraPermissionObserver = (result) -> onCameraPermissionResult(result);

    private void openManualEntry() {
        sharedViewModel.navigateToManualBarcode();
    }

    private void onBarcodeScanned(String barcode) {
        loginViewModel.processBarcode(barcode, false);
    }

    private void onCameraError() {
        Timber.d("Camera error. Moving to manual driver ID screen");
        sharedViewModel.navigateToManualBarcode();
    }

    private void onManualEntryChosen(Void result) {
        openManualEntry();
    }

    private void requestCameraPermission(int permissionRequestCode) {
        // Permissions are requested at runtime only on and above API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 no permission dialog appears and onRequestPermissionsResult is not
            // called, so nothing is forwarded to the view model from here.
            return;
        }
        List<String> permissionHandler = new ArrayList<>();
        // Only request code 102 maps to a permission. Any other code leaves the list empty, and no
        // request is made.
        if (permissionRequestCode == 102) {
            permissionHandler.add(Manifest.permission.CAMERA);
        }
        if (!permissionHandler.isEmpty()) {
            requestPermissions(permissionHandler.toArray(new String[permissionHandler.size()]), permissionRequestCode);
        }
    }

    private void launchScanner() {
        // The scanner receives the login view model's uuid. Request code 53 is what
        // onActivityResult matches to recognize its reply.
        Intent intent = ScanActivity.createIntent(requireActivity(), loginViewModel.loginUuid);
        startActivityForResult(intent, 53);
    }

    private void onCameraPermissionResult(boolean granted) {

        // If the user accepted permission then open the scan view
        if (granted) {
            launchScanner();
        }
        // If permission was denied then display the manual code input screen
        else {
            Timber.d("No camera permission. Moving to manual driver ID screen");
            openManualEntry();
        }
    }

    @Override
    protected void setupBinding() {
        binding.setPresenter(loginViewModel);
        binding.setLoading(ViaDriverApp.getConfigManager().getCityConfig().features.login.getBarcodeLogin().allowManualEntryOfUsername);
        binding.setLifecycleOwner(getViewLifecycleOwner());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returned from the camera scanning view
        if (requestCode == 53 && resultCode == Activity.RESULT_OK) {

            // Was the barcode successfully scanned?
            if (data != null && data.getStringExtra("INTENT_BARCODE_SCANNED_KEY") != null) {
                onBarcodeScanned(data.getStringExtra("INTENT_BARCODE_SCANNED_KEY"));
            }
            // Did the user choose to manually enter the barcode?
            else if (data != null && data.getBooleanExtra("INTENT_ENTER_MANUALLY_KEY", false)) {
                onManualEntryChosen(null);
            }
            else {
                // Reached when the scanner returned OK with no intent, no barcode and no
                // manual-entry flag; this also falls back to manual entry.
                onCameraError();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loginViewModel must already be set by the superclass before these registrations run.
        loginViewModel.getCameraPermissionRequests().observe(BarcodeScanFragment.this, permissionRequestObserver);
        // This stream carries the camera permission outcome. True opens the scanner, and false
        // falls back to manual entry.
        loginViewModel.getLoginFlowEvents().observe(BarcodeScanFragment.this, cameraPermissionObserver);
        // Observers are tied to the fragment lifecycle, not the view's, so they stay registered
        // across view recreation until the fragment is destroyed.
        loginViewModel.getEnterManuallyEvents().observe(this, manualEntryObserver);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results are handed to the view model as they are. This fragment acts on them only
        // through the streams it observes in onCreate.
        loginViewModel.onPermissionResult(requestCode, grantResults);
    }

    @Override
    protected AuthScreen getLoginNavigationTarget() {
        return AuthScreen.BARCODE_SCAN;
    }

    @Override
    protected Integer getAnalyticsPageKey() { return R.string.a_key_barcode_scan_page; }

    @Override
    protected Integer getAnalyticsScreenName() { return R.string.a_val_screen_login_barcode; }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_barcode_scan;
    }
}
