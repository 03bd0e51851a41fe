/*
 * Wraps a native key/value pool that is also an IApplicationCallback, keeping its handle in the
 * field the superclass constructor sets. The two static create overloads send the callback and
 * each listener as both object and handle, with null becoming 0, and wrap slot 0 through
 * __fromNative. Values are read, set and removed by name, notification is registered or released
 * per name, and reset and execute act on the pool as a whole. Each call throws a copy of the
 * ResultCode unless the native status is OK.
 */
package nuance.common;

import com.ixnotec.generic.NativeLibrary_dd_common_jni;

public class IKeyValuePool extends IApplicationCallback {
    static {
        NativeLibrary_dd_common_jni.ensureLoaded();
    }

    private static native int _create(IApplicationCallback noApplicationCallback, long noApplicationCallback1, IKeyValuePoolListener noListener, long noListener1, IKeyValuePoolListener noOnKeyChangedListener, long noOnKeyChangedListener1, long[] giveKeyValuePool);

    /**
     * Takes two listeners, and the second is named for key changes. Any of the three arguments may
     * be null and is then sent as null and 0.
     */
    public static IKeyValuePool create(IApplicationCallback noApplicationCallback, IKeyValuePoolListener noListener, IKeyValuePoolListener noOnKeyChangedListener) throws ResultCode {
        long[] noKeyValuePool = {0};
        int noResultCode = _create(noApplicationCallback, IApplicationCallback.__toNative(noApplicationCallback), noListener, IKeyValuePoolListener.__toNative(noListener), noOnKeyChangedListener, IKeyValuePoolListener.__toNative(noOnKeyChangedListener), noKeyValuePool);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
        return IKeyValuePool.__fromNative(noKeyValuePool[0]);
    }

    private static native int _createWithConfig(IApplicationCallback noApplicationCallback, long noApplicationCallback1, IConfiguration support_configuration, long support_configuration1, IKeyValuePoolListener noListener, long noListener1, IKeyValuePoolListener noOnKeyChangedListener, long noOnKeyChangedListener1, String useName, long[] giveKeyValuePool);

    /**
     * Does the same as the three-argument create but also forwards an IConfiguration, held here in
     * the parameter names, and the string useName.
     */
    public static IKeyValuePool create(IApplicationCallback noApplicationCallback, IConfiguration names, IKeyValuePoolListener noListener, IKeyValuePoolListener noOnKeyChangedListener, String useName) throws ResultCode {
        long[] noKeyValuePool = {0};
        int noResultCode = _createWithConfig(noApplicationCallback, IApplicationCallback.__toNative(noApplicationCallback), names, IConfiguration.__toNative(names), noListener, IKeyValuePoolListener.__toNative(noListener), noOnKeyChangedListener, IKeyValuePoolListener.__toNative(noOnKeyChangedListener), useName, noKeyValuePool);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
        return IKeyValuePool.__fromNative(noKeyValuePool[0]);
    }

    private native void _destroy(long give__native_pointer__);

    @Override
    public void destroy() {
        // Overrides the superclass destroy with this class's own _destroy. Zeroing the shared
        // handle makes repeated calls do nothing.
        if (0 != __native_pointer__) {
            _destroy(__native_pointer__);
            __native_pointer__ = 0;
        }
    }

    private native int _execute(long noKeyValuePool, int noCallbackName, String noInput, String[] giveOutput);

    @Override
    public String execute(IApplicationCallback.FunctionName noCallbackName, String noInput) throws ResultCode {
        String[] noOutput = {""};
        // The callback name crosses to the native side as the int from FunctionName.toInt. The
        // output is what the native call writes to slot 0, or "" if it writes nothing.
        int noResultCode = _execute(__native_pointer__, IApplicationCallback.FunctionName.toInt(noCallbackName), noInput, noOutput);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
        return noOutput[0];
    }

    private native int _getKeyValue(long noKeyValuePool, String noName, String[] giveValue);

    public String getKeyValue(String noName) throws ResultCode {
        // The slot starts as "", so an OK result that writes nothing returns the empty string.
        String[] noValue = {""};
        int noResultCode = _getKeyValue(__native_pointer__, noName, noValue);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
        return noValue[0];
    }

    private native int _registerNotification(long noKeyValuePool, String useName);

    public void registerNotification(String useName) throws ResultCode {
        // Registers one name per call, and releaseNotification takes a single name in the same
        // way.
        int noResultCode = _registerNotification(__native_pointer__, useName);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
    }

    private native int _releaseNotification(long noKeyValuePool, String names);

    public void releaseNotification(String names) throws ResultCode {
        int noResultCode = _releaseNotification(__native_pointer__, names);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
    }

    private native int _removeKeyValue(long noKeyValuePool, String noName);

    public void removeKeyValue(String noName) throws ResultCode {
        int noResultCode = _removeKeyValue(__native_pointer__, noName);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
    }

    private native int _reset(long noKeyValuePool);

    public void reset() throws ResultCode {
        // Acts on the pool as a whole with no key, and throws on a non-OK status.
        int noResultCode = _reset(__native_pointer__);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
    }

    private native int _setKeyValue(long noKeyValuePool, String noName, String noValue);

    public void setKeyValue(String noName, String noValue) throws ResultCode {
        // Sends both name and value, and status is the only result.
        int noResultCode = _setKeyValue(__native_pointer__, noName, noValue);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
    }

    protected IKeyValuePool(long give__native_pointer__) {
        // Hands the handle to the IApplicationCallback constructor, which stores it in the field
        // this class reads and destroy zeroes.
        super(give__native_pointer__);
    }

    /**
     * A non-null give__from__ is returned unchanged, a handle of 0 gives null, and any other
     * handle gets a new IKeyValuePool. The listener bridges rely on the first case to pass through
     * a pool object they already have.
     */
    public static IKeyValuePool __fromNative(IKeyValuePool give__from__, long __native_pointer__) {
        IKeyValuePool give__value__;
        if (null == give__from__) {
            if (0 == __native_pointer__) give__value__ = null;
            else give__value__ = new IKeyValuePool(__native_pointer__);
        }
        else give__value__ = give__from__;
        return give__value__;
    }

    public static IKeyValuePool __fromNative(long __native_pointer__) {
        return IKeyValuePool.__fromNative(null, __native_pointer__);
    }

    public static long __toNative(IKeyValuePool __value__) {
        return __value__ == null ? 0 : __value__.__native_pointer__;
    }

    static IKeyValuePool[] __fromNative(long[] __native_array__) {
        int len = __native_array__.length;
        IKeyValuePool[] give__array__ = new IKeyValuePool[len];
        for (int i = 0; i < len; ++i) give__array__[i] = IKeyValuePool.__fromNative(__native_array__[i]);
        return give__array__;
    }

    public static long[] __toNative(IKeyValuePool[] __array__) {
        int len = __array__.length;
        long[] __native_array__ = new long[len];
        for (int i = 0; i < len; ++i) __native_array__[i] = IKeyValuePool.__toNative(__array__[i]);
        return __native_array__;
    }
}
