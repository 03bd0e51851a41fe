package nuance.common;

import com.ixnotec.generic.NativeLibrary_dd_common_jni;

// Timer interface implemented by timer on native side
public class ITimer
{
    static
    {
        NativeLibrary_dd_common_jni.ensureLoaded();
    }

    /**
     * Only this package and subclasses can wrap a raw timer handle; other callers get instances
     * through __fromNative.
     */
    protected ITimer(long pointer)
    {
        __native_pointer__ = pointer;
    }

    protected long __native_pointer__;

    @SuppressWarnings("unused")
    public static ITimer __fromNative(ITimer object, long pointer)
    {
        return object != null ? object : (0 != pointer ? new ITimer(pointer) : null);
    }

    @SuppressWarnings({ "unused" })
    public static long __toNative(ITimer object)
    {
        return object != null ? object.__native_pointer__ : 0;
    }

 // Release ITimer instance.
    public void destroy()
    {
        // Releases the native timer once and clears the handle, so repeat calls do nothing.
        if (0 != __native_pointer__)
        {
            _destroy(__native_pointer__);
            __native_pointer__ = 0;
        }
    }

 // Sets the timer to trigger onTimeout method of provided ITimerListener object after timeoutInMilliseconds
    public void start(int timeoutInMilliseconds, ITimerListener listener) throws ResultCode
    {
        // Start with the top-level object
        ITimer that = this;

        // Attempt to call the method.
        ResultCode errorCode = ResultCode.fromInt(that._start(that.__native_pointer__, timeoutInMilliseconds, listener, ITimerListener.__toNative(listener)));

        // If there was an error, throw the error.
        if (!ResultCode.OK.equals(errorCode))
        {
            // A fresh copy is thrown so that ResultCode.OK and the other shared constants are
            // never thrown themselves.
            throw errorCode.copy();
        }

    }

 // Stop current timer operation (onTimeout won't be called)
    public void stop() throws ResultCode
    {
        // Start with the top-level object
        ITimer that = this;

        // Attempt to call the method.
        ResultCode errorCode = ResultCode.fromInt(that._stop(that.__native_pointer__));

        // If there was an error, throw the error.
        if (!ResultCode.OK.equals(errorCode))
        {
            throw errorCode.copy();
        }

    }

    public static ITimer __fromNative(long pointer)
    {
        return __fromNative(null, pointer);
    }

    @SuppressWarnings("unused")
    public static long[] __toNative(ITimer[] objectArray)
    {
        final int count = objectArray.length;
        final long[] pointerArray = new long[count];
        for (int i = 0; i < count; ++i)
        {
            pointerArray[i] = __toNative(objectArray[i]);
        }
        return pointerArray;
    }

    @SuppressWarnings("unused")
    static ITimer[] __fromNative(long[] pointerArray)
    {
        final int count = pointerArray.length;
        final ITimer[] objectArray = new ITimer[count];
        for (int i = 0; i < count; ++i)
        {
            objectArray[i] = __fromNative(pointerArray[i]);
        }
        return objectArray;
    }

    // JNI method definitions.
    private native void _destroy(long my);
    /**
     * The listener is passed both as an object and as its raw pointer; a null listener arrives as
     * pointer 0.
     */
    private native int _start(long my, int timeoutInMilliseconds, ITimerListener listener, long listenerPtr);
    private native int _stop(long my);
}
