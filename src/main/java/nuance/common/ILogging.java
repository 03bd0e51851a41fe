/*
 * Wraps a native logging object that is reached through static accessors. getInstance wraps the
 * native pointer, and each instance method passes that pointer and its arguments to a private
 * native method. Methods whose native call returns an int turn it into a ResultCode and throw a
 * copy unless it equals ResultCode.OK. count, createCounter, finalizeCounter, flush, logData and
 * logText report nothing that way. Consumer and module arguments cross as both the Java object and
 * its native pointer.
 */
package nuance.common;

import com.ixnotec.generic.NativeLibrary_dd_common_jni;

public class ILogging
{
    protected ILogging(long pointer)
    {
        __native_pointer__ = pointer;
    }

    /**
     * A non-null thiz is returned unchanged and pointer is ignored. Otherwise pointer 0 gives null
     * and any other value a fresh wrapper, so two lookups of one pointer yield two distinct Java
     * objects.
     */
    public static ILogging __fromNative(ILogging thiz, long pointer)
    {
        if (thiz == null) {
            if (0 == pointer) return null;
            return new ILogging(pointer);
        } else {
            return thiz;
        }
    }

    /**
     * Null maps to 0, the same value that __fromNative turns back into null.
     */
    public static long __toNative(ILogging thiz)
    {
        return thiz == null ? 0 : thiz.__native_pointer__;
    }

    public static void deleteInstance()
    {
        _deleteInstance();
    }

    public static ILogging getInstance()
    {
        // Returns null when the native side hands back a zero pointer.
        return __fromNative(_getInstance());
    }

    public void addConsumer(String name, ILogConsumer consumer) throws ResultCode
    {
        // A null consumer is sent as a null reference together with pointer 0.
        final ResultCode rc = ResultCode.fromInt(_addConsumer(__native_pointer__, name, consumer, ILogConsumer.__toNative(consumer)));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
    }

    public void addFallbackConsumer(ILogConsumer consumer) throws ResultCode
    {
        final ResultCode rc = ResultCode.fromInt(_addFallbackConsumer(__native_pointer__, consumer, ILogConsumer.__toNative(consumer)));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
    }

    public void configureConsumer(String name, String configuration, String category, String subject, String affix) throws ResultCode
    {
        final ResultCode rc = ResultCode.fromInt(_configureConsumer(__native_pointer__, name, configuration, category, subject, affix));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
    }

    public boolean count(String counter)
    {
        return _count(__native_pointer__, counter);
    }

    public void createCounter(String counter, int max)
    {
        _createCounter(__native_pointer__, counter, max);
    }

    public ILogModule createLogModule(String name) throws ResultCode
    {
        // The one-element array is an out parameter that the native call fills. Its element is
        // read only after the result code is OK, so a failed call never reaches
        // ILogModule.__fromNative.
        long[] output = { 0 };
        final ResultCode rc = ResultCode.fromInt(_createLogModule(__native_pointer__, name, output));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
        return ILogModule.__fromNative(output[0]);
    }

    /**
     * The native int is returned as is, with no ResultCode check, unlike the consumer and module
     * methods.
     */
    public int finalizeCounter(String counter)
    {
        return _finalizeCounter(__native_pointer__, counter);
    }

    public void flush()
    {
        _flush(__native_pointer__);
    }

    public void logData(ILogModule module, LogZone zone, String name, int verbosity, boolean data)
    {
        // The zone enum is flattened with LogZone.toInt before it crosses to native code.
        _logData(__native_pointer__, module, ILogModule.__toNative(module), LogZone.toInt(zone), name, verbosity, data);
    }

    public void logText(ILogModule module, LogZone zone, String category, String text, int verbosity)
    {
        _logText(__native_pointer__, module, ILogModule.__toNative(module), LogZone.toInt(zone), category, text, verbosity);
    }

    public void removeConsumer(String name) throws ResultCode
    {
        final ResultCode rc = ResultCode.fromInt(_removeConsumer(__native_pointer__, name));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
    }

    public static ILogging __fromNative(long pointer)
    {
        return __fromNative(null, pointer);
    }

    public static long[] __toNative(ILogging[] list)
    {
        // Element order is kept and null entries become 0. A null array throws
        // NullPointerException at list.length.
        long[] result = new long[list.length];
        for (int i = 0; i < list.length; i++) {
            result[i] = __toNative(list[i]);
        }
        return result;
    }

    static ILogging[] __fromNative(long[] list)
    {
        ILogging[] result = new ILogging[list.length];
        for (int i = 0; i < list.length; i++) {
            result[i] = __fromNative(list[i]);
        }
        return result;
    }

    /**
     * Address of the native object. Every instance call passes it as thiz.
     */
    protected long __native_pointer__;

    private static native void _deleteInstance();

    private static native long _getInstance();

    private native int _addConsumer(long thiz, String name, ILogConsumer consumer, long consumer_pointer);

    private native int _addFallbackConsumer(long thiz, ILogConsumer consumer, long consumer_pointer);

    private native int _configureConsumer(long thiz, String name, String configuration, String category, String subject, String affix);

    private native boolean _count(long thiz, String counter);

    private native void _createCounter(long thiz, String counter, int max);

    private native int _createLogModule(long thiz, String name, long[] output);

    private native int _finalizeCounter(long thiz, String counter);

    private native void _flush(long thiz);

    private native void _logData(long thiz, ILogModule module, long module_pointer, int zone, String name, int verbosity, boolean data);

    private native void _logText(long thiz, ILogModule module, long module_pointer, int zone, String category, String text, int verbosity);

    private native int _removeConsumer(long thiz, String name);

    static {
        // Runs when the class is initialized, before any method here can run, so ensureLoaded
        // precedes every native call in this class.
        NativeLibrary_dd_common_jni.ensureLoaded();
    }
}
