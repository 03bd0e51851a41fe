// Stand-in for ML Kit Barcode: a detected code; getRawValue() is its raw value.
package com.google.mlkit.vision.barcode;

public final class Barcode {
    private final String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }
}
