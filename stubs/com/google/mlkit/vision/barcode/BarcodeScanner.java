// Stand-in for the ML Kit barcode engine: reads the code a camera stand-in frame shows; other images hold none.
package com.google.mlkit.vision.barcode;

import androidx.camera.core.CodeFrame;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.Collections;
import java.util.List;

public final class BarcodeScanner {
    public Task<List<Barcode>> process(InputImage image) {
        if (image.getMediaImage() instanceof CodeFrame) {
            return Tasks.forResult(Collections.singletonList(new Barcode(((CodeFrame) image.getMediaImage()).getText())));
        }
        return Tasks.forResult(Collections.<Barcode>emptyList());
    }
}
