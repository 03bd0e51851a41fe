/*
 * Module handle built on IBackgroundOperation, whose constructor takes the pointer and which
 * supplies the __native_pointer__ field read here. It adds getName, a destroy that releases the
 * native object, and the usual conversions between wrappers and pointers.
 */
package nuance.common;

import com.ixnotec.generic.NativeLibrary_dd_common_jni;

public class IModule extends IBackgroundOperation
{
    protected IModule(long pointer)
    {
        super(pointer);
    }

    public static IModule __fromNative(IModule thiz, long pointer)
    {
        if (thiz == null) {
            if (0 == pointer) return null;
            return new IModule(pointer);
        } else {
            return thiz;
        }
    }

    public static long __toNative(IModule thiz)
    {
        return thiz == null ? 0 : thiz.__native_pointer__;
    }

    @Override
    public void destroy()
    {
        // The zero check and the reset after _destroy make a second destroy call do nothing, so
        // the same pointer is never handed to _destroy twice.
        if (0 != __native_pointer__) {
            _destroy(__native_pointer__);
            __native_pointer__ = 0;
        }
    }

    public String getName()
    {
        return _getName(__native_pointer__);
    }

    public static IModule __fromNative(long pointer)
    {
        return __fromNative(null, pointer);
    }

    public static long[] __toNative(IModule[] list)
    {
        long[] result = new long[list.length];
        for (int i = 0; i < list.length; i++) {
            result[i] = __toNative(list[i]);
        }
        return result;
    }

    static IModule[] __fromNative(long[] list)
    {
        // Zero entries in the list come back as null elements, and the order is kept.
        IModule[] result = new IModule[list.length];
        for (int i = 0; i < list.length; i++) {
            result[i] = __fromNative(list[i]);
        }
        return result;
    }

    private native void _destroy(long thiz);

    private native String _getName(long thiz);

    static {
        NativeLibrary_dd_common_jni.ensureLoaded();
    }
}
