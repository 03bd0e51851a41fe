// Stand-in for ML Kit InputImage: the camera image handed to a detector.
package com.google.mlkit.vision.common;

import android.media.Image;

public final class InputImage {
    private final Image image;
    private final int rotationDegrees;

    private InputImage(Image image, int rotationDegrees) {
        this.image = image;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        return new InputImage(image, rotationDegrees);
    }

    public Image getMediaImage() {
        return image;
    }
}
