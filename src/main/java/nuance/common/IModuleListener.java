/*
 * Abstract callback. Its no-argument constructor asks native code for a peer through _create and
 * keeps the returned pointer. A result later arrives through _onCreated, which converts the int
 * and dispatches to the subclass's onCreated. destroy releases the peer at most once.
 */
package nuance.common;

import com.ixnotec.generic.NativeLibrary_dd_common_jni;

public abstract class IModuleListener
{
    protected IModuleListener()
    {
        __native_pointer__ = _create();
    }

    public static long __toNative(IModuleListener thiz)
    {
        return thiz == null ? 0 : thiz.__native_pointer__;
    }

    // Called from native code with the raw result code.
    void _onCreated(int result)
    {
        onCreated(ResultCode.fromInt(result));
    }

    public abstract void onCreated(ResultCode result);

    public void destroy()
    {
        if (0 != __native_pointer__) {
            _destroy(__native_pointer__);
            __native_pointer__ = 0;
        }
    }

    public static long[] __toNative(IModuleListener[] list)
    {
        long[] result = new long[list.length];
        for (int i = 0; i < list.length; i++) {
            result[i] = __toNative(list[i]);
        }
        return result;
    }

    protected long __native_pointer__;

    /**
     * Adopts an existing pointer without calling _create, so no new native peer is made.
     */
    protected IModuleListener(long pointer)
    {
        __native_pointer__ = pointer;
    }

    private native long _create();

    private native void _destroy(long thiz);

    static {
        NativeLibrary_dd_common_jni.ensureLoaded();
    }
}
