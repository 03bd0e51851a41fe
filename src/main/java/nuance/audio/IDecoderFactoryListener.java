/*
 * Java wrapper around a native decoder-factory listener handle, used to hand a created IDecoder
 * back to the peer. Handles and wrappers convert both ways through the __fromNative and __toNative
 * overloads, with 0 and null standing for each other.
 */
package nuance.audio;

import com.ixnotec.generic.NativeLibrary_nds_audio_jni;

public class IDecoderFactoryListener {
    protected long __native_pointer__;

    protected IDecoderFactoryListener(final long ptr) {
        __native_pointer__ = ptr;
    }

    public static IDecoderFactoryListener __fromNative(final IDecoderFactoryListener obj, final long ptr) {
        if (obj == null) {
            if (0 == ptr) {
                return null;
            } else {
                return new IDecoderFactoryListener(ptr);
            }
        }

        return obj;
    }

    public static long __toNative(final IDecoderFactoryListener obj) {
        if (obj == null) {
            return 0;
        } else {
            return obj.__native_pointer__;
        }
    }

    public void onDecoderCreated(final IDecoder decoder) {
        // Sends the decoder object along with IDecoder.__toNative of it, so a null or already
        // destroyed decoder arrives with handle 0.
        _onDecoderCreated(__native_pointer__, decoder, IDecoder.__toNative(decoder));
    }

    public static IDecoderFactoryListener __fromNative(final long ptr) {
        return __fromNative(null, ptr);
    }

    public static long[] __toNative(final IDecoderFactoryListener[] arr) {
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
    static IDecoderFactoryListener[] __fromNative(final long[] arr) {
        IDecoderFactoryListener[] objs = new IDecoderFactoryListener[arr.length];
        for (int i = 0; i < objs.length; ++i) {
            objs[i] = __fromNative(arr[i]);
        }
        return objs;
    }

    private native void _onDecoderCreated(final long __native_pointer__, final IDecoder decoder, final long __decoderNativePtr__);

    static {
        NativeLibrary_nds_audio_jni.ensureLoaded();
    }
}
