/*
 * Java wrapper around a native encoder-factory listener handle, used to hand a created IEncoder
 * back to the peer. Handles and wrappers convert both ways through the __fromNative and __toNative
 * overloads, with 0 and null standing for each other.
 */
package nuance.audio;

import com.ixnotec.generic.NativeLibrary_nds_audio_jni;

public class IEncoderFactoryListener {
    protected long __native_pointer__;

    protected IEncoderFactoryListener(final long ptr) {
        __native_pointer__ = ptr;
    }

    public static IEncoderFactoryListener __fromNative(final IEncoderFactoryListener obj, final long ptr) {
        if (obj == null) {
            if (0 == ptr) {
                return null;
            } else {
                return new IEncoderFactoryListener(ptr);
            }
        }

        return obj;
    }

    public static long __toNative(final IEncoderFactoryListener obj) {
        if (obj == null) {
            return 0;
        } else {
            return obj.__native_pointer__;
        }
    }

    public void onEncoderCreated(final IEncoder encoder) {
        // Sends the encoder object along with IEncoder.__toNative of it, so a null or already
        // destroyed encoder arrives with handle 0.
        _onEncoderCreated(__native_pointer__, encoder, IEncoder.__toNative(encoder));
    }

    public static IEncoderFactoryListener __fromNative(final long ptr) {
        return __fromNative(null, ptr);
    }

    public static long[] __toNative(final IEncoderFactoryListener[] arr) {
        long[] ptrs = new long[arr.length];
        for (int i = 0; i < ptrs.length; ++i) {
            ptrs[i] = __toNative(arr[i]);
        }
        return ptrs;
    }

    /**
     * Each element maps independently, so a 0 entry becomes a null element rather than being
     * skipped, and the result keeps the input's length.
     */
    static IEncoderFactoryListener[] __fromNative(final long[] arr) {
        IEncoderFactoryListener[] objs = new IEncoderFactoryListener[arr.length];
        for (int i = 0; i < objs.length; ++i) {
            objs[i] = __fromNative(arr[i]);
        }
        return objs;
    }

    private native void _onEncoderCreated(final long __native_pointer__, final IEncoder encoder, final long __encoderNativePtr__);

    static {
        NativeLibrary_nds_audio_jni.ensureLoaded();
    }
}
