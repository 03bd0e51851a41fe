/*
 * Feeds camera frames to an ML Kit barcode scanner and hands each decoded value to a caller
 * callback, with a minimum pause between scans read from the city config. analyze drops frames
 * until the pause has passed since the last successful scan, then sends the frame to the scanner.
 * The success callback reports every barcode and restarts the pause, and CompletionListener closes
 * the frame once the scan task ends. lastScanTimeMillis is the state shared between analyze and
 * the success callback.
 */
package via.driver.v2.qrScanning;

import android.annotation.SuppressLint;
import android.media.Image;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityConfigManager;

public final class BarcodeImageAnalyzer implements ImageAnalysis.Analyzer {
    private final Function1<String, Unit> qrScannerListener;
    private final BarcodeScanner barcodeScanner;
    private final long scanDelayMillis;
    /**
     * Set to the construction time, so the first scan is also held back for one full delay.
     */
    private long lastScanTimeMillis;

    public BarcodeImageAnalyzer(Function1<? super String, Unit> qrScannerListener) {
        Intrinsics.checkNotNullParameter(qrScannerListener, "qrScannerListener");
        this.qrScannerListener = (Function1<String, Unit>) qrScannerListener;
        BarcodeScanner scanner = BarcodeScanning.getClient();
        Intrinsics.checkNotNullExpressionValue(scanner, "BarcodeScanning.getClient()");
        this.barcodeScanner = scanner;
        this.lastScanTimeMillis = System.currentTimeMillis();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        CityConfigManager configManager = ViaDriverApp.getConfigManager();
        Intrinsics.checkNotNullExpressionValue(configManager, "ViaDriverApp.getConfigManager()");
        // The delay is configured in seconds and converted to milliseconds, so 3 seconds becomes
        // 3000. It is read once here, so a later config change does not reach an existing
        // analyzer.
        this.scanDelayMillis = timeUnit.toMillis(configManager.getCityConfig().features.ride.performingTasks.getQrScanning().getPhoneScanningDelayInSeconds());
    }

    private final boolean isDelayElapsed() {
        // The comparison is strict. With the last scan at 10,000 and a delay of 3000, a frame at
        // 13,000 is still dropped and a frame at 13,001 is scanned.
        return this.lastScanTimeMillis + this.scanDelayMillis < System.currentTimeMillis();
    }

    @Override
    @SuppressLint({"UnsafeExperimentalUsageError"})
    public void analyze(ImageProxy imageProxy) {
        Intrinsics.checkNotNullParameter(imageProxy, "imageProxy");
        // Frames inside the delay are closed at once, because CameraX delivers no further frames
        // to the analyzer until the current one is closed.
        if (!isDelayElapsed()) {
            imageProxy.close();
            return;
        }
        Image image = imageProxy.getImage();
        if (image != null) {
            ImageInfo imageInfo = imageProxy.getImageInfo();
            Intrinsics.checkNotNullExpressionValue(imageInfo, "imageProxy.imageInfo");
            // Passes the frame's rotation so the scanner reads the image upright.
            InputImage inputImage = InputImage.fromMediaImage(image, imageInfo.getRotationDegrees());
            Intrinsics.checkNotNullExpressionValue(inputImage, "InputImage.fromMediaImag\u2026mageInfo.rotationDegrees)");
            this.barcodeScanner.process(inputImage).addOnSuccessListener(new OnSuccessListener<List<Barcode>>() {
                @Override
                public final void onSuccess(List<Barcode> list) {
                    String barcodeValue;
                    // The listener is called once for each barcode found, and a barcode with no
                    // raw value is reported as an empty string. An empty list calls nothing but
                    // still resets the timer below.
                    for (Barcode barcode : list) {
                        Function1<String, Unit> listener = BarcodeImageAnalyzer.this.qrScannerListener;
                        Intrinsics.checkNotNullExpressionValue(barcode, "barcode");
                        String value = barcode.getRawValue();
                        if (value == null) {
                            barcodeValue = "";
                        } else {
                            barcodeValue = value;
                        }
                        listener.invoke(barcodeValue);
                    }
                    // Runs after every successful scan, including one that found nothing, so the
                    // next frame is analyzed only after another full delay.
                    BarcodeImageAnalyzer.this.lastScanTimeMillis = System.currentTimeMillis();
                }
            }).addOnFailureListener(FailureListener.INSTANCE).addOnCompleteListener(new CompletionListener<>(imageProxy));
        }
    }
}
