/*
 * An abstract listener whose constructor creates a native counterpart. The package-private
 * _onChange, _onRemove and _onError bridges adapt raw arguments and forward them to the abstract
 * methods a subclass implements.
 */
package nuance.common;

import com.ixnotec.generic.NativeLibrary_dd_common_jni;

public abstract class IKeyValuePoolListener {
    static {
        NativeLibrary_dd_common_jni.ensureLoaded();
    }

    private native long _create();

    protected IKeyValuePoolListener() {
        __native_pointer__ = _create();
    }

    void _onChange(IKeyValuePool noKeyValuePool, long noValue, String noName, String noValue1) {
        // The pool arrives as an object plus a handle. __fromNative returns the object when one is
        // given, wraps the handle otherwise, and gives null when neither is present.
        onChange(IKeyValuePool.__fromNative(noKeyValuePool, noValue), noName, noValue1);
    }

    public abstract void onChange(IKeyValuePool noKeyValuePool, String noName, String noValue);

    void _onError(int noCode, String useMessage) {
        // Converts the raw code through KeyValuePoolError.fromInt, and the message passes through
        // unchanged.
        onError(KeyValuePoolError.fromInt(noCode), useMessage);
    }

    public abstract void onError(KeyValuePoolError noCode, String useMessage);

    void _onRemove(IKeyValuePool noKeyValuePool, long noValue, String noName) {
        // Resolves the pool the same way as _onChange.
        onRemove(IKeyValuePool.__fromNative(noKeyValuePool, noValue), noName);
    }

    public abstract void onRemove(IKeyValuePool noKeyValuePool, String noName);

    private native void _destroy(long give__native_pointer__);

    public void destroy() {
        if (0 != __native_pointer__) {
            _destroy(__native_pointer__);
            __native_pointer__ = 0;
        }
    }

    protected long __native_pointer__;

    protected IKeyValuePoolListener(long give__native_pointer__) {
        // Adopts an existing handle instead of calling _create.
        __native_pointer__ = give__native_pointer__;
    }

    public static long __toNative(IKeyValuePoolListener __value__) {
        return __value__ == null ? 0 : __value__.__native_pointer__;
    }

    public static long[] __toNative(IKeyValuePoolListener[] __array__) {
        int len = __array__.length;
        long[] __native_array__ = new long[len];
        for (int i = 0; i < len; ++i) __native_array__[i] = IKeyValuePoolListener.__toNative(__array__[i]);
        return __native_array__;
    }
}
