/*
 * An abstract log sink whose constructor creates a native counterpart. Package-private bridges
 * convert raw arguments, turning zone ints into LogZone and exceptions into int status codes,
 * before calling the abstract configure, flush, logData and logText that a subclass supplies.
 */
package nuance.common;

import com.ixnotec.generic.NativeLibrary_dd_common_jni;

public abstract class ILogConsumer {
    static {
        NativeLibrary_dd_common_jni.ensureLoaded();
    }

    private native long _create();

    protected ILogConsumer() {
        __native_pointer__ = _create();
    }

    public abstract void configure(String useParameters) throws ResultCode;

    /**
     * Turns the exception-based configure into an int status. A normal return yields OK's code,
     * and a thrown ResultCode yields that code. Other exceptions are not caught and propagate out
     * of this method.
     */
    int _configure(String useParameters) {
        int return_value = 0;
        try {
            configure(useParameters);
            return_value = ResultCode.toInt(ResultCode.OK);
        }
        catch (ResultCode rc) {
            return_value = ResultCode.toInt(rc);
        }
        return return_value;
    }

    public abstract void flush();

    void _flush() {
        flush();
    }

    public abstract void logData(long useHnd, String useModule, LogZone useZone, String useName, int noSize, boolean noBefore);

    void _logData(long useHnd, String useModule, int useZone, String useName, int noSize, boolean noBefore) {
        // Only useZone is converted, through LogZone.fromInt, and every other argument passes
        // through unchanged.
        logData(useHnd, useModule, LogZone.fromInt(useZone), useName, noSize, noBefore);
    }

    public abstract void logText(long useHnd, String useModule, String noName, LogZone useZone, String useText);

    void _logText(long useHnd, String useModule, String noName, int useZone, String useText) {
        // Converts the zone in the same way as _logData, and the text and names pass through
        // unchanged.
        logText(useHnd, useModule, noName, LogZone.fromInt(useZone), useText);
    }

    private native void _destroy(long give__native_pointer__);

    public void destroy() {
        // Zeroing the handle after release makes a second destroy call do nothing.
        if (0 != __native_pointer__) {
            _destroy(__native_pointer__);
            __native_pointer__ = 0;
        }
    }

    protected long __native_pointer__;

    protected ILogConsumer(long give__native_pointer__) {
        __native_pointer__ = give__native_pointer__;
    }

    public static long __toNative(ILogConsumer __value__) {
        return __value__ == null ? 0 : __value__.__native_pointer__;
    }

    public static long[] __toNative(ILogConsumer[] __array__) {
        int len = __array__.length;
        long[] __native_array__ = new long[len];
        for (int i = 0; i < len; ++i) __native_array__[i] = ILogConsumer.__toNative(__array__[i]);
        return __native_array__;
    }
}
