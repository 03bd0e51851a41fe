/*
 * Wraps a native listener handle so Java code can report a created container unpacker back to it.
 * __fromNative turns a handle into a wrapper or keeps an existing one. __toNative turns a wrapper
 * back into a handle. onContainerUnpackerCreated forwards through the private native method using
 * the stored handle.
 */
package nuance.audio;

import com.ixnotec.generic.NativeLibrary_nds_audio_jni;

public class IContainerUnpackerFactoryListener {
    /**
     * Native handle for this listener; 0 stands for no object, matching what __toNative returns
     * for null.
     */
    protected long __native_pointer__;

    protected IContainerUnpackerFactoryListener(final long ptr) {
        __native_pointer__ = ptr;
    }

    /**
     * A non-null obj is returned unchanged and ptr is ignored; otherwise ptr is wrapped, except
     * that (null, 0) yields null.
     */
    public static IContainerUnpackerFactoryListener __fromNative(final IContainerUnpackerFactoryListener obj, final long ptr) {
        if (obj == null) {
            if (0 == ptr) {
                return null;
            } else {
                return new IContainerUnpackerFactoryListener(ptr);
            }
        }

        return obj;
    }

    public static long __toNative(final IContainerUnpackerFactoryListener obj) {
        if (obj == null) {
            return 0;
        } else {
            return obj.__native_pointer__;
        }
    }

    public void onContainerUnpackerCreated(final IContainerUnpacker containerunpacker) {
        // Passes both the Java object and the handle from IContainerUnpacker.__toNative, so the
        // native side receives each form.
        _onContainerUnpackerCreated(__native_pointer__, containerunpacker, IContainerUnpacker.__toNative(containerunpacker));
    }

    public static IContainerUnpackerFactoryListener __fromNative(final long ptr) {
        return __fromNative(null, ptr);
    }

    public static long[] __toNative(final IContainerUnpackerFactoryListener[] arr) {
        long[] ptrs = new long[arr.length];
        for (int i = 0; i < ptrs.length; ++i) {
            ptrs[i] = __toNative(arr[i]);
        }
        return ptrs;
    }

    static IContainerUnpackerFactoryListener[] __fromNative(final long[] arr) {
        IContainerUnpackerFactoryListener[] objs = new IContainerUnpackerFactoryListener[arr.length];
        for (int i = 0; i < objs.length; ++i) {
            objs[i] = __fromNative(arr[i]);
        }
        return objs;
    }

    private native void _onContainerUnpackerCreated(final long __native_pointer__, final IContainerUnpacker containerunpacker, final long __containerunpackerNativePtr__);

    static {
        // Runs once during class initialization, which the language completes before any method of
        // this class executes.
        NativeLibrary_nds_audio_jni.ensureLoaded();
    }
}
