/*
 * Shared no-op handler for failed barcode scans; a failure leaves the scan timer unchanged.
 */
package via.driver.v2.qrScanning;

import com.google.android.gms.tasks.OnFailureListener;

final class FailureListener implements OnFailureListener {
    public static final FailureListener INSTANCE = new FailureListener();

    FailureListener() {
    }

    @Override
    public final void onFailure(Exception it) {
    }
}
