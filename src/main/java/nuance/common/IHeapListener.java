/*
 * An abstract callback whose constructor creates a native counterpart and stores its handle.
 * _onLevelChanged converts a raw level int with HeapLevel.fromInt and forwards it to the
 * subclass's onLevelChanged.
 */
package nuance.common;

import com.ixnotec.generic.NativeLibrary_dd_common_jni;

public abstract class IHeapListener {
    static {
        NativeLibrary_dd_common_jni.ensureLoaded();
    }

    private native long _create();

    protected IHeapListener() {
        // Every subclass built through this constructor gets a native handle from _create, which
        // it holds until destroy zeroes it.
        __native_pointer__ = _create();
    }

    void _onLevelChanged(int useLevel) {
        onLevelChanged(HeapLevel.fromInt(useLevel));
    }

    public abstract void onLevelChanged(HeapLevel useLevel);

    private native void _destroy(long give__native_pointer__);

    public void destroy() {
        if (0 != __native_pointer__) {
            _destroy(__native_pointer__);
            __native_pointer__ = 0;
        }
    }

    protected long __native_pointer__;

    protected IHeapListener(long give__native_pointer__) {
        // Adopts an existing handle instead of calling _create.
        __native_pointer__ = give__native_pointer__;
    }

    public static long __toNative(IHeapListener __value__) {
        return __value__ == null ? 0 : __value__.__native_pointer__;
    }

    public static long[] __toNative(IHeapListener[] __array__) {
        int len = __array__.length;
        long[] __native_array__ = new long[len];
        for (int i = 0; i < len; ++i) __native_array__[i] = IHeapListener.__toNative(__array__[i]);
        return __native_array__;
    }
}
