// Stand-in for CameraX ImageAnalysis: hands each frame of the camera stand-in to the app's analyzer on its executor.
package androidx.camera.core;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private Executor executor;
    private Analyzer analyzer;

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public void clearAnalyzer() {
        this.analyzer = null;
    }

    public void deliver(final ImageProxy frame) {
        final Analyzer current = analyzer;
        if (current == null) {
            frame.close();
            return;
        }
        executor.execute(() -> current.analyze(frame));
    }

    public static final class Builder {
        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
