/*
 * Base for Java listeners that receive diagnosis output through a native peer created by the
 * no-argument constructor. _onSignalAnalysis and _onSseSignalStatistic pass their arguments
 * unchanged to the abstract handlers. destroy releases the peer once and leaves the handle at 0.
 */
package nuance.audio;

import com.ixnotec.generic.NativeLibrary_nds_audio_jni;

public abstract class IDiagnosisListener {
    protected long __native_pointer__;

    /**
     * Zeroing the handle after _destroy keeps a second destroy from releasing the same handle
     * again.
     */
    public void destroy() {
        if (0 != __native_pointer__) {
            _destroy(__native_pointer__);
            __native_pointer__ = 0;
        }
    }

    protected IDiagnosisListener(final long ptr) {
        __native_pointer__ = ptr;
    }

    public static long __toNative(final IDiagnosisListener obj) {
        if (obj == null) {
            return 0;
        } else {
            return obj.__native_pointer__;
        }
    }

    public static long[] __toNative(final IDiagnosisListener[] arr) {
        long[] ptrs = new long[arr.length];
        for (int i = 0; i < ptrs.length; ++i) {
            ptrs[i] = __toNative(arr[i]);
        }
        return ptrs;
    }

    /**
     * Only this constructor allocates a peer; the long-argument constructor adopts an existing
     * handle instead.
     */
    protected IDiagnosisListener() {
        __native_pointer__ = _create();
    }

    public abstract void onSignalAnalysis(final String signalAnalysisOutput, final int[][] analysisVector);

    void _onSignalAnalysis(final String signalAnalysisOutput, final int[][] analysisVector) {
        onSignalAnalysis(signalAnalysisOutput, analysisVector);
    }

    public abstract void onSseSignalStatistic(final String engineState, final int[][] statistics);

    void _onSseSignalStatistic(final String engineState, final int[][] statistics) {
        onSseSignalStatistic(engineState, statistics);
    }

    private native long _create();

    private native void _destroy(final long __native_pointer__);

    static {
        NativeLibrary_nds_audio_jni.ensureLoaded();
    }
}
