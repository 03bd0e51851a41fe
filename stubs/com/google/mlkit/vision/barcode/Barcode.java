// Stand-in for ML Kit Barcode: a detected code; b() is its raw value.
package com.google.mlkit.vision.barcode;

public final class Barcode {
    private final String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    public String b() {
        return rawValue;
    }
}
