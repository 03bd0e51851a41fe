/*
 * Static entry points into native tracing: start and stop, plus beginUserEvent and endUserEvent
 * keyed by name. Each call forwards its arguments to a static native method, maps the int result
 * with ResultCode.fromInt and throws a copy unless it is OK. No method here reads
 * __native_pointer__. The wrapper and array helpers only move pointers between Java objects and
 * longs.
 */
package nuance.common;

import com.ixnotec.generic.NativeLibrary_dd_common_jni;

public class ISysTrace
{
    protected ISysTrace(long pointer)
    {
        __native_pointer__ = pointer;
    }

    /**
     * A non-null thiz is returned as is. Otherwise pointer 0 gives null and any other pointer a
     * new wrapper.
     */
    public static ISysTrace __fromNative(ISysTrace thiz, long pointer)
    {
        if (thiz == null) {
            if (0 == pointer) return null;
            return new ISysTrace(pointer);
        } else {
            return thiz;
        }
    }

    public static long __toNative(ISysTrace thiz)
    {
        return thiz == null ? 0 : thiz.__native_pointer__;
    }

    public static void beginUserEvent(String name, String category, String data) throws ResultCode
    {
        final ResultCode rc = ResultCode.fromInt(_beginUserEvent(name, category, data));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
    }

    public static void endUserEvent(String name) throws ResultCode
    {
        final ResultCode rc = ResultCode.fromInt(_endUserEvent(name));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
    }

    public static void start(String name, String session, String category, boolean output) throws ResultCode
    {
        // All four arguments go to native code unchecked, nulls included. Only the returned code
        // decides whether this throws.
        final ResultCode rc = ResultCode.fromInt(_start(name, session, category, output));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
    }

    public static void stop() throws ResultCode
    {
        final ResultCode rc = ResultCode.fromInt(_stop());
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
    }

    public static ISysTrace __fromNative(long pointer)
    {
        return __fromNative(null, pointer);
    }

    public static long[] __toNative(ISysTrace[] list)
    {
        // Order is kept and null elements become 0. A null array throws NullPointerException at
        // list.length.
        long[] result = new long[list.length];
        for (int i = 0; i < list.length; i++) {
            result[i] = __toNative(list[i]);
        }
        return result;
    }

    static ISysTrace[] __fromNative(long[] list)
    {
        ISysTrace[] result = new ISysTrace[list.length];
        for (int i = 0; i < list.length; i++) {
            result[i] = __fromNative(list[i]);
        }
        return result;
    }

    protected long __native_pointer__;

    private static native int _beginUserEvent(String name, String category, String data);

    private static native int _endUserEvent(String name);

    private static native int _start(String name, String session, String category, boolean output);

    private static native int _stop();

    static {
        // Runs when the class is initialized, so ensureLoaded precedes the first static trace
        // call.
        NativeLibrary_dd_common_jni.ensureLoaded();
    }
}
