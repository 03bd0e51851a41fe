/*
 * Barcode scanner screen that returns either the scanned text or a request for manual entry to its
 * caller through setResult. onStart detects camera ids, picks the active one from the city's
 * configured camera type and a saved preference, then configures the scanner. onResume and onPause
 * resume and pause it, and onPause also saves the active camera id. showLoading switches between
 * the back and front ids and restarts the scanner. A CameraAccessException during setup finishes
 * the activity without a result.
 */
package via.driver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.zxing.ResultPoint;
import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.camera.CameraSettings;

import java.util.List;

import timber.log.Timber;

import via.driver.binding.BarcodeScannerBinding;
import via.driver.location.AnalyticsTracker;
import via.driver.location.StringUtils;
import via.driver.general.ViaDriverApp;
import via.driver.network.response.config.features.BarcodeLogin;
import via.driver.prefs.SettingsStore;
import via.driver.ui.fragment.auth.AuthScreenView;
import via.viavan.driver.R;

public class ScanActivity extends ViaBaseActivity implements AuthScreenView, BarcodeCallback {
    private BarcodeScannerBinding binding;
    private String loginUuid;
    /**
     * These ids default to 1 and keep that value when no camera reports the matching lens-facing
     * value.
     */
    private int cameraIdBack = 1;
    private int cameraIdFront = 1;
    private int activeCameraId = 1;
    /**
     * Key passed to SettingsStore.getBarcodeCameraType when reading the saved camera id.
     */
    private int cameraFacingKey = 1;

    private void detectCameraIds() throws CameraAccessException {
        CameraManager manager = (CameraManager) getSystemService("camera");
        // When several cameras report the same lens-facing value, the last one in the list wins.
        for (String cameraId : manager.getCameraIdList()) {
            CameraCharacteristics cameraCharacteristics = manager.getCameraCharacteristics(cameraId);
            if (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING).intValue() == 0) {
                this.cameraIdBack = Integer.parseInt(cameraId);
            } else if (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING).intValue() == 1) {
                this.cameraIdFront = Integer.parseInt(cameraId);
            }
        }
    }

    private void chooseCameraFacing() {
        String cameraType = ViaDriverApp.getConfigManager().getCityConfig().features.login.getBarcodeLogin().cameraType;
        // A blank camera type skips valueOf and takes the else branch.
        if (!StringUtils.isBlank(cameraType) && BarcodeLogin.CAMERA_TYPE.valueOf(cameraType).equals(BarcodeLogin.CAMERA_TYPE.FRONT)) {
            this.cameraFacingKey = this.cameraIdBack;
        } else {
            this.cameraFacingKey = this.cameraIdFront;
        }
    }

    private int loadSavedCameraId() {
        return SettingsStore.getInstance().getBarcodeCameraType(this.cameraFacingKey);
    }

    private void saveCameraId() {
        SettingsStore preferences = SettingsStore.getInstance();
        // Writes only when the active id differs from the value stored for the current key.
        if (this.activeCameraId != preferences.getBarcodeCameraType(this.cameraFacingKey)) {
            preferences.setBarcodeCameraType(this.activeCameraId);
        }
    }

    private void startScanner() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setCameraId(this.activeCameraId);
        CameraSettings settings = this.binding.barcodeView.getBarcodeView().getCameraSettings();
        // Continuous focus is turned off before the settings are handed back to the view.
        settings.setContinuousFocusEnabled(false);
        this.binding.barcodeView.getBarcodeView().setCameraSettings(settings);
        // The camera id set on the integrator reaches the view through the scan intent built here.
        this.binding.barcodeView.initializeFromIntent(integrator.createScanIntent());
        this.binding.setCallback(this);
        this.binding.setViewModel(this);
    }

    private void resumeScanner() {
        Timber.d("Barcode scanner started");
        this.binding.barcodeView.resume();
    }

    private void pauseScanner() {
        Timber.d("Barcode scanner stopped");
        this.binding.barcodeView.pause();
    }

    private void updateCameraSelection() {
        chooseCameraFacing();
        // Must run after chooseCameraFacing, because the saved id is looked up by the key it sets.
        this.activeCameraId = loadSavedCameraId();
    }

    private void initCamera() throws CameraAccessException {
        detectCameraIds();
        updateCameraSelection();
    }

    private void closeScanner() {
        finish();
    }

    @Override
    public void showCodeInput() {
        finish();
    }

    @Override
    public void showLoading() {
        // Example: with back id 0 and front id 1, an active id of 0 becomes 1, and any other
        // active id becomes 0.
        int current = this.activeCameraId;
        int next = this.cameraIdBack;
        if (current == next) {
            next = this.cameraIdFront;
        }
        this.activeCameraId = next;
        // The scanner is paused, set up again with the new id, then resumed.
        pauseScanner();
        startScanner();
        resumeScanner();
    }

    @Override
    public void hideLoading() {
        Intent intent = new Intent();
        // Tells the caller that the driver chose to enter the code manually instead of scanning.
        intent.putExtra("INTENT_ENTER_MANUALLY_KEY", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        Intent intent = new Intent();
        // The decoded text goes back to the caller under INTENT_BARCODE_SCANNED_KEY.
        intent.putExtra("INTENT_BARCODE_SCANNED_KEY", result.getText());
        setResult(RESULT_OK, intent);
        finish();
    }

    public static Intent createIntent(Context context, String loginUuid) {
        Intent intent = new Intent(context, ScanActivity.class);
        intent.putExtra("EXTRA_LOGIN_UUID", loginUuid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        this.binding = (BarcodeScannerBinding) DataBindingUtil.setContentView(this, R.layout.activity_scan);
        this.binding.barcodeView.setStatusText("");
        this.binding.barcodeView.getViewFinder().setVisibility(View.INVISIBLE);
        // Used only for the screen analytics sent in onResume.
        this.loginUuid = getIntent().getStringExtra("EXTRA_LOGIN_UUID");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved before pausing, so the next start reads the camera last used.
        saveCameraId();
        pauseScanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeScanner();
        AnalyticsTracker.getInstance().trackScreen(R.string.a_val_screen_barcode_scan, this.loginUuid);
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            initCamera();
            startScanner();
        } catch (CameraAccessException e) {
            closeScanner();
        }
    }

    @Override
    protected boolean shouldLockOrientation() {
        return false;
    }
}
