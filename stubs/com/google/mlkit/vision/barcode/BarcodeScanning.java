// Stand-in for ML Kit BarcodeScanning: gives the barcode engine stand-in.
package com.google.mlkit.vision.barcode;

public final class BarcodeScanning {
    public static BarcodeScanner getClient() {
        return new BarcodeScanner();
    }
}
