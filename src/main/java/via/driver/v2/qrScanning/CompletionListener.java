/*
 * Closes the camera frame when the barcode scan task finishes, whether the task succeeded or
 * failed, so the frame is released only after the scanner is done with it.
 */
package via.driver.v2.qrScanning;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.Barcode;

import java.util.List;

final class CompletionListener<TResult> implements OnCompleteListener<List<Barcode>> {
    final ImageProxy imageProxy;

    @Override
    public final void onComplete(Task<List<Barcode>> it) {
        this.imageProxy.close();
    }

    CompletionListener(ImageProxy imageProxy) {
        this.imageProxy = imageProxy;
    }
}
