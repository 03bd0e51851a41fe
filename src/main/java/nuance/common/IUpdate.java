package nuance.common;

import com.ixnotec.generic.NativeLibrary_dd_common_jni;

// Contains functions necessary for update including aborting/accepting/... ongoing update.
public class IUpdate
{
    static
    {
        NativeLibrary_dd_common_jni.ensureLoaded();
    }

    /**
     * Wraps an existing native update handle; ISystemManager.initUpdate builds one through
     * __fromNative.
     */
    protected IUpdate(long pointer)
    {
        __native_pointer__ = pointer;
    }

    protected long __native_pointer__;

    @SuppressWarnings("unused")
    public static IUpdate __fromNative(IUpdate object, long pointer)
    {
        // An existing object wins. Otherwise 0 gives null and any other pointer gets a new,
        // uncached wrapper.
        return object != null ? object : (0 != pointer ? new IUpdate(pointer) : null);
    }

    @SuppressWarnings({ "unused" })
    public static long __toNative(IUpdate object)
    {
        // null maps to 0.
        return object != null ? object.__native_pointer__ : 0;
    }

 // Aborts download/install of update
    public void abort() throws ResultCode
    {
        // Start with the top-level object
        IUpdate that = this;

        // Attempt to call the method.
        ResultCode errorCode = ResultCode.fromInt(that._abort(that.__native_pointer__));

        // If there was an error, throw the error.
        if (!ResultCode.OK.equals(errorCode))
        {
            // Throws a new copy so the shared ResultCode constants are never thrown and the stack
            // trace comes from this call.
            throw errorCode.copy();
        }

    }

 // Notify that current change should be accepted to be saved
    public void accept(String resourceId) throws ResultCode
    {
        // Start with the top-level object
        IUpdate that = this;

        // Attempt to call the method.
        ResultCode errorCode = ResultCode.fromInt(that._accept(that.__native_pointer__, resourceId));

        // If there was an error, throw the error.
        if (!ResultCode.OK.equals(errorCode))
        {
            throw errorCode.copy();
        }

    }

 // Notify that current change should be rejected and original version should be kept
    public void reject(String resourceId) throws ResultCode
    {
        // Start with the top-level object
        IUpdate that = this;

        // Attempt to call the method.
        ResultCode errorCode = ResultCode.fromInt(that._reject(that.__native_pointer__, resourceId));

        // If there was an error, throw the error.
        if (!ResultCode.OK.equals(errorCode))
        {
            throw errorCode.copy();
        }

    }

 // Notify that a reverted resource has been confirmed
    public void confirm(String resourceId) throws ResultCode
    {
        // Start with the top-level object
        IUpdate that = this;

        // Attempt to call the method.
        ResultCode errorCode = ResultCode.fromInt(that._confirm(that.__native_pointer__, resourceId));

        // If there was an error, throw the error.
        if (!ResultCode.OK.equals(errorCode))
        {
            throw errorCode.copy();
        }

    }

 // Revert a resource to another version
    public void revert(String resId) throws ResultCode
    {
        // Start with the top-level object
        IUpdate that = this;

        // Attempt to call the method.
        ResultCode errorCode = ResultCode.fromInt(that._revert(that.__native_pointer__, resId));

        // If there was an error, throw the error.
        if (!ResultCode.OK.equals(errorCode))
        {
            throw errorCode.copy();
        }

    }

 // Returns the version of the given resource
    public String getVersion(String resId) throws ResultCode
    {
        // Start with the top-level object
        IUpdate that = this;

        // Try to construct our output object.
        String[] outputObject = { "" };

        // Attempt to call the method.
        ResultCode errorCode = ResultCode.fromInt(that._getVersion(that.__native_pointer__, resId, outputObject));

        // If there was an error, throw the error.
        if (!ResultCode.OK.equals(errorCode))
        {
            // On failure nothing is returned; the output slot is only read after an OK result.
            throw errorCode.copy();
        }

        // Build the output object.
        final String retVal = outputObject[0];

        // Return the output object.
        return retVal;
    }

    public static IUpdate __fromNative(long pointer)
    {
        return __fromNative(null, pointer);
    }

    public static long[] __toNative(IUpdate[] objectArray)
    {
        // A null array throws NullPointerException; null elements become 0 entries.
        final int count = objectArray.length;
        final long[] pointerArray = new long[count];
        for (int i = 0; i < count; ++i)
        {
            pointerArray[i] = __toNative(objectArray[i]);
        }
        return pointerArray;
    }

    @SuppressWarnings("unused")
    static IUpdate[] __fromNative(long[] pointerArray)
    {
        // 0 entries become null elements at the same index.
        final int count = pointerArray.length;
        final IUpdate[] objectArray = new IUpdate[count];
        for (int i = 0; i < count; ++i)
        {
            objectArray[i] = __fromNative(pointerArray[i]);
        }
        return objectArray;
    }

    // JNI method definitions.
    private native int _abort(long my);
    private native int _accept(long my, String resourceId);
    private native int _reject(long my, String resourceId);
    private native int _confirm(long my, String resourceId);
    private native int _revert(long my, String resId);
    /**
     * Every method here passes the handle as my and maps the int result through
     * ResultCode.fromInt, so the native side must return 0, 1 or 2. _getVersion writes its string
     * into the one-element array.
     */
    private native int _getVersion(long my, String resId, String[] outputObject);
}
