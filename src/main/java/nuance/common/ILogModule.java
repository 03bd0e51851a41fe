/*
 * Wraps a native log module handle with one query, getName, plus destroy. There is no create
 * method, so callers get instances from __fromNative with a non-zero handle. Status ints become
 * ResultCode values, and their copies are thrown unless they are OK.
 */
package nuance.common;

import com.ixnotec.generic.NativeLibrary_dd_common_jni;

public class ILogModule {
    static {
        NativeLibrary_dd_common_jni.ensureLoaded();
    }

    private native void _destroy(long noOwner);

    public void destroy() {
        // Zeroing the handle after release makes a second call do nothing, and getName then passes
        // 0 to the native side.
        if (0 != __native_pointer__) {
            _destroy(__native_pointer__);
            __native_pointer__ = 0;
        }
    }

    private native int _getName(long noOwner, String[] giveName);

    public String getName() throws ResultCode {
        // The slot starts as "", so an OK result that writes nothing returns the empty string. A
        // non-OK status throws before the slot is read.
        String[] noName = {""};
        int noResultCode = _getName(__native_pointer__, noName);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
        return noName[0];
    }

    protected ILogModule(long give__native_pointer__) {
        __native_pointer__ = give__native_pointer__;
    }

    /**
     * This is the native handle, and 0 means no handle or one already released.
     */
    protected long __native_pointer__;

    /**
     * A non-null give__from__ is returned unchanged. Otherwise a handle of 0 gives null and any
     * other handle gets a new ILogModule, so repeated calls with the same handle give distinct
     * objects.
     */
    public static ILogModule __fromNative(ILogModule give__from__, long __native_pointer__) {
        ILogModule give__value__;
        if (null == give__from__) {
            if (0 == __native_pointer__) give__value__ = null;
            else give__value__ = new ILogModule(__native_pointer__);
        }
        else give__value__ = give__from__;
        return give__value__;
    }

    public static ILogModule __fromNative(long __native_pointer__) {
        return ILogModule.__fromNative(null, __native_pointer__);
    }

    public static long __toNative(ILogModule __value__) {
        return __value__ == null ? 0 : __value__.__native_pointer__;
    }

    static ILogModule[] __fromNative(long[] __native_array__) {
        int len = __native_array__.length;
        ILogModule[] give__array__ = new ILogModule[len];
        for (int i = 0; i < len; ++i) give__array__[i] = ILogModule.__fromNative(__native_array__[i]);
        return give__array__;
    }

    public static long[] __toNative(ILogModule[] __array__) {
        int len = __array__.length;
        long[] __native_array__ = new long[len];
        for (int i = 0; i < len; ++i) __native_array__[i] = ILogModule.__toNative(__array__[i]);
        return __native_array__;
    }
}
