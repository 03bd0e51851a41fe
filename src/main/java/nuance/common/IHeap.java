/*
 * Exposes three static native operations, init, deinit and setLimit, and turns each int status
 * into a ResultCode whose copy is thrown unless it is OK. Instances only carry a handle and are
 * built by __fromNative. The class has no instance operations beyond that handle.
 */
package nuance.common;

import com.ixnotec.generic.NativeLibrary_dd_common_jni;

public class IHeap {
    static {
        NativeLibrary_dd_common_jni.ensureLoaded();
    }

    private static native int _deinit();

    public static void deinit() throws ResultCode {
        int noResultCode = _deinit();
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
    }

    private static native int _init(boolean useLimited, boolean useLoggging);

    public static void init(boolean useLimited, boolean useLoggging) throws ResultCode {
        // Both flags go straight to the native side.
        int noResultCode = _init(useLimited, useLoggging);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
    }

    private static native int _setLimit(int useLevel, IHeapListener noListener, long noListener1);

    public static void setLimit(int useLevel, IHeapListener noListener) throws ResultCode {
        // The listener is sent as both object and handle, and a null listener arrives as null and
        // 0.
        int noResultCode = _setLimit(useLevel, noListener, IHeapListener.__toNative(noListener));
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
    }

    protected IHeap(long give__native_pointer__) {
        __native_pointer__ = give__native_pointer__;
    }

    protected long __native_pointer__;

    /**
     * A non-null give__from__ is returned unchanged. Otherwise a handle of 0 gives null and any
     * other handle gets a new IHeap.
     */
    public static IHeap __fromNative(IHeap give__from__, long __native_pointer__) {
        IHeap give__value__;
        if (null == give__from__) {
            if (0 == __native_pointer__) give__value__ = null;
            else give__value__ = new IHeap(__native_pointer__);
        }
        else give__value__ = give__from__;
        return give__value__;
    }

    public static IHeap __fromNative(long __native_pointer__) {
        return IHeap.__fromNative(null, __native_pointer__);
    }

    public static long __toNative(IHeap __value__) {
        // null maps to 0.
        return __value__ == null ? 0 : __value__.__native_pointer__;
    }

    static IHeap[] __fromNative(long[] __native_array__) {
        int len = __native_array__.length;
        IHeap[] give__array__ = new IHeap[len];
        for (int i = 0; i < len; ++i) give__array__[i] = IHeap.__fromNative(__native_array__[i]);
        return give__array__;
    }

    public static long[] __toNative(IHeap[] __array__) {
        int len = __array__.length;
        long[] __native_array__ = new long[len];
        for (int i = 0; i < len; ++i) __native_array__[i] = IHeap.__toNative(__array__[i]);
        return __native_array__;
    }
}
