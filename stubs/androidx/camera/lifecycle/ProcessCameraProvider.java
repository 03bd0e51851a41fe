// Stand-in for the CameraX camera provider (there is no camera here): binds use cases to a lifecycle and passes each frame it is shown to the bound analyses.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.CodeFrame;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private final List<ImageAnalysis> analyses = new ArrayList<>();
    private CameraSelector camera;

    public static Future getInstance(Context context) {
        return new Future();
    }

    public synchronized void bindToLifecycle(LifecycleOwner owner, CameraSelector cameraSelector, UseCase... useCases) {
        camera = cameraSelector;
        for (UseCase useCase : useCases) {
            if (useCase instanceof ImageAnalysis) {
                analyses.add((ImageAnalysis) useCase);
            }
        }
    }

    public synchronized void unbindAll() {
        analyses.clear();
        camera = null;
    }

    public synchronized CameraSelector getBoundCamera() {
        return camera;
    }

    /** The camera sees a code: every bound analysis gets a frame showing it. */
    public synchronized void show(String code) {
        for (ImageAnalysis analysis : analyses) {
            analysis.deliver(new CodeFrame(code));
        }
    }

    public static final class Future {
        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        public ProcessCameraProvider get() {
            return INSTANCE;
        }
    }
}
