/*
 * Thin wrapper around a native pointer. Its only operation, getType, hands that pointer to a
 * native method and returns the string it gives back. Static helpers convert between wrappers and
 * raw pointers, singly or in arrays, with null and 0 standing for each other.
 */
package nuance.common;

import com.ixnotec.generic.NativeLibrary_dd_common_jni;

public class IManager
{
    protected IManager(long pointer)
    {
        __native_pointer__ = pointer;
    }

    /**
     * A non-null thiz is returned unchanged. Otherwise pointer 0 gives null and any other pointer
     * a new wrapper.
     */
    public static IManager __fromNative(IManager thiz, long pointer)
    {
        if (thiz == null) {
            if (0 == pointer) return null;
            return new IManager(pointer);
        } else {
            return thiz;
        }
    }

    public static long __toNative(IManager thiz)
    {
        return thiz == null ? 0 : thiz.__native_pointer__;
    }

    public String getType()
    {
        return _getType(__native_pointer__);
    }

    public static IManager __fromNative(long pointer)
    {
        return __fromNative(null, pointer);
    }

    public static long[] __toNative(IManager[] list)
    {
        long[] result = new long[list.length];
        for (int i = 0; i < list.length; i++) {
            result[i] = __toNative(list[i]);
        }
        return result;
    }

    static IManager[] __fromNative(long[] list)
    {
        IManager[] result = new IManager[list.length];
        for (int i = 0; i < list.length; i++) {
            result[i] = __fromNative(list[i]);
        }
        return result;
    }

    protected long __native_pointer__;

    private native String _getType(long thiz);

    static {
        NativeLibrary_dd_common_jni.ensureLoaded();
    }
}
