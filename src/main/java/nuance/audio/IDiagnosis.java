package nuance.audio;

import com.ixnotec.generic.NativeLibrary_nds_audio_jni;

import nuance.common.ResultCode;

/**
 * Static entry points into the native diagnosis functions. An instance only carries a pointer and
 * has no destroy.
 */
public class IDiagnosis {
    protected long __native_pointer__;

    protected IDiagnosis(final long ptr) {
        __native_pointer__ = ptr;
    }

    public static IDiagnosis __fromNative(final IDiagnosis obj, final long ptr) {
        if (obj == null) {
            if (0 == ptr) {
                return null;
            } else {
                return new IDiagnosis(ptr);
            }
        }

        return obj;
    }

    public static long __toNative(final IDiagnosis obj) {
        if (obj == null) {
            return 0;
        } else {
            return obj.__native_pointer__;
        }
    }

    /**
    Retrieves the current version of the Diagnosis Manager.

    @param version (String[])
    @constraints version[0]: The Diagnosis Manager version string.
    **/
    private static native int _getVersion(final IAudioManager audioManager, final long __audioManagerNativePtr__, final String[] version);

    /**
    Returns the current version of the Diagnosis Manager.
    @return (String) version string.
    **/
    public static String getVersion(final IAudioManager audioManager) throws ResultCode {
        // The slot is preset so that an OK result which leaves it unset returns an empty string,
        // not null.
        String[] version = new String[1];
        version[0] = "";

        // The manager crosses as object and raw pointer. A null manager becomes pointer 0.
        ResultCode __result__ = ResultCode.fromInt(_getVersion(audioManager, IAudioManager.__toNative(audioManager), version));

        // Any code other than OK is thrown through copy(). The version is returned only on OK.
        if (!ResultCode.OK.equals(__result__)) throw __result__.copy();

        return version[0];
    }

    /**
    Begins listening for audio input and generates signal analysis output.

    @param audioManager (IAudioManager)
    @param stopListener (IDiagnosisListener) Diagnosis listener
    **/
    private static native int _startAudioInAnalysis(final IAudioManager audioManager, final long __audioManagerNativePtr__, final IDiagnosisListener stopListener, final long __stopListenerNativePtr__);

    /**
    Begins listening for audio input and generates signal analysis output.
    @param stopListener (IDiagnosisListener) Diagnosis listener
    **/
    public static void startAudioInAnalysis(final IAudioManager audioManager, final IDiagnosisListener stopListener) throws ResultCode {
        // stopListener is passed as object and pointer. A null listener becomes 0.
        ResultCode __result__ = ResultCode.fromInt(_startAudioInAnalysis(audioManager, IAudioManager.__toNative(audioManager), stopListener, IDiagnosisListener.__toNative(stopListener)));

        if (!ResultCode.OK.equals(__result__)) throw __result__.copy();
    }

    /**
    Stops listening for audio input and generating signal analysis output.
    **/
    private static native int _stopAudioInAnalysis(final IAudioManager audioManager, final long __audioManagerNativePtr__);

    /**
    Stops listening for audio input and generating signal analysis output.
    **/
    public static void stopAudioInAnalysis(final IAudioManager audioManager) throws ResultCode {
        // Same result handling as startAudioInAnalysis: anything other than OK is thrown.
        ResultCode __result__ = ResultCode.fromInt(_stopAudioInAnalysis(audioManager, IAudioManager.__toNative(audioManager)));

        if (!ResultCode.OK.equals(__result__)) throw __result__.copy();
    }

    public static IDiagnosis __fromNative(final long ptr) {
        return __fromNative(null, ptr);
    }

    /**
     * Null elements become 0, and a null array throws NullPointerException.
     */
    public static long[] __toNative(final IDiagnosis[] arr) {
        long[] ptrs = new long[arr.length];
        for (int i = 0; i < ptrs.length; ++i) {
            ptrs[i] = __toNative(arr[i]);
        }
        return ptrs;
    }

    /**
     * Each zero entry becomes a null element, and each nonzero entry a new wrapper.
     */
    static IDiagnosis[] __fromNative(final long[] arr) {
        IDiagnosis[] objs = new IDiagnosis[arr.length];
        for (int i = 0; i < objs.length; ++i) {
            objs[i] = __fromNative(arr[i]);
        }
        return objs;
    }

    static {
        NativeLibrary_nds_audio_jni.ensureLoaded();
    }
}
