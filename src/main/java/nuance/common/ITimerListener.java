/*
 * Abstract base that a caller subclasses to receive timer expiry. Construction allocates a native
 * counterpart and keeps its handle, which __toNative hands to native calls such as ITimer.start.
 * The _onTimeout entry point rewraps the timer and forwards to onTimeout, and destroy releases the
 * native counterpart.
 */
package nuance.common;

import com.ixnotec.generic.NativeLibrary_dd_common_jni;

// Listener of Timer events
public abstract class ITimerListener
{
    static
    {
        NativeLibrary_dd_common_jni.ensureLoaded();
    }

    protected ITimerListener()
    {
        // The handle comes from native code at construction; zero means none, and __toNative also
        // yields zero for a null listener.
        __native_pointer__ = _create();
    }

    private native long _create();

    protected long __native_pointer__;

    public static long __toNative(ITimerListener object)
    {
        return object != null ? object.__native_pointer__ : 0;
    }

    /**
     * Zeroing the handle after release makes a second destroy call do nothing instead of releasing
     * twice.
     */
    public void destroy()
    {
        if (0 != __native_pointer__)
        {
            _destroy(__native_pointer__);
            __native_pointer__ = 0;
        }
    }

    private native void _destroy(long my);

 // Function called by Timer instance on the specified period of time
    public abstract void onTimeout(ITimer timerInstance);

    // Send-up trampoline.
    @SuppressWarnings("unused")
    void _onTimeout(ITimer timerInstance, long timerInstancePtr)
    {
        // __fromNative returns timerInstance when it is non-null, otherwise wraps the pointer in a
        // new ITimer, or passes null when the pointer is zero.
        onTimeout(ITimer.__fromNative(timerInstance, timerInstancePtr));
    }

    @SuppressWarnings("unused")
    public static long[] __toNative(ITimerListener[] objectArray)
    {
        final int count = objectArray.length;
        final long[] pointerArray = new long[count];
        for (int i = 0; i < count; ++i)
        {
            pointerArray[i] = __toNative(objectArray[i]);
        }
        return pointerArray;
    }

    /**
     * Adopts an existing handle instead of allocating one through _create.
     */
    protected ITimerListener(long pointer)
    {
        __native_pointer__ = pointer;
    }

}
