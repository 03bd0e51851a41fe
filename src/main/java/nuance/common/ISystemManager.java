package nuance.common;

import com.ixnotec.generic.NativeLibrary_dd_common_jni;

/**
 * Java handle for a native system manager. __native_pointer__ holds the native address; 0 means
 * there is no object, either never set or already released by destroy.
 */
public class ISystemManager
{
    static
    {
        // Loads the native library before any native method of this class can run; without it the
        // first native call would fail with UnsatisfiedLinkError.
        NativeLibrary_dd_common_jni.ensureLoaded();
    }

    protected ISystemManager(long pointer)
    {
        __native_pointer__ = pointer;
    }

    protected long __native_pointer__;

    @SuppressWarnings("unused")
    public static ISystemManager __fromNative(ISystemManager object, long pointer)
    {
        // An existing Java object wins over the pointer. Otherwise a zero pointer gives null and
        // any other pointer gets a fresh wrapper. Wrappers are not cached, so two calls with the
        // same pointer give two distinct objects.
        return object != null ? object : (0 != pointer ? new ISystemManager(pointer) : null);
    }

    @SuppressWarnings({ "unused" })
    public static long __toNative(ISystemManager object)
    {
        // null maps to the 0 pointer, which the native side receives as no object.
        return object != null ? object.__native_pointer__ : 0;
    }

    /**
     * The one-element array is an out parameter that the native call fills with the new handle.
     * The configuration goes both as an object and as its raw pointer, which is 0 when it is null.
     */
    public static ISystemManager create(String nmdpResourceFile, IConfiguration configuration) throws ResultCode
    {
        // Try to construct our output object.
        long[] outputObject = { 0 };

        // Attempt to call the method.
        ResultCode errorCode = ResultCode.fromInt(_create(nmdpResourceFile, configuration, IConfiguration.__toNative(configuration), outputObject));

        // If there was an error, throw the error.
        if (!ResultCode.OK.equals(errorCode))
        {
            // Throws a new copy rather than the shared constant, so the exception carries a stack
            // trace from this call and the shared ResultCode instances are never thrown
            // themselves.
            throw errorCode.copy();
        }

        // Build the output object.
        final ISystemManager retVal = __fromNative(outputObject[0]);
        // Returns null if the call reported OK but left the output slot at 0.
        return retVal;
    }

 // Release ISystemManager instance.
    public void destroy()
    {
        // The guard makes destroy idempotent. The handle is released once and then cleared, so a
        // second call does nothing and later calls on this object pass 0 to the native side.
        if (0 != __native_pointer__)
        {
            _destroy(__native_pointer__);
            __native_pointer__ = 0;
        }
    }

 // Returns an instance of a manager for the specified name
    public IManager getManager(String moduleName) throws ResultCode
    {
        // Start with the top-level object
        ISystemManager that = this;

        // Try to construct our output object.
        long[] outputObject = { 0 };

        // Attempt to call the method.
        ResultCode errorCode = ResultCode.fromInt(that._getManager(that.__native_pointer__, moduleName, outputObject));

        // If there was an error, throw the error.
        if (!ResultCode.OK.equals(errorCode))
        {
            throw errorCode.copy();
        }

        // Build the output object.
        final IManager retVal = IManager.__fromNative(outputObject[0]);

        // Return the output object.
        return retVal;
    }

 // Returns the mapped file name for a list of aliases
    public String[] getMappedFileNames(String[] fileNames) throws ResultCode
    {
        // Start with the top-level object
        ISystemManager that = this;

        // Try to construct our output object.
        String[][] outputObject = { null };

        // Attempt to call the method.
        ResultCode errorCode = ResultCode.fromInt(that._getMappedFileNames(that.__native_pointer__, fileNames, outputObject));

        // If there was an error, throw the error.
        if (!ResultCode.OK.equals(errorCode))
        {
            // The output slot starts as null, so an OK result with nothing stored returns null
            // rather than an empty array.
            throw errorCode.copy();
        }

        // Build the output object.
        final String[] retVal = outputObject[0];

        // Return the output object.
        return retVal;
    }

 // returns the IUpdate interface
    public IUpdate initUpdate(IUpdateListener listener) throws ResultCode
    {
        // Start with the top-level object
        ISystemManager that = this;

        // Try to construct our output object.
        long[] outputObject = { 0 };

        // Attempt to call the method.
        ResultCode errorCode = ResultCode.fromInt(that._initUpdate(that.__native_pointer__, listener, IUpdateListener.__toNative(listener), outputObject));

        // If there was an error, throw the error.
        if (!ResultCode.OK.equals(errorCode))
        {
            // The listener goes both as an object and as its raw pointer; a null listener is
            // passed as pointer 0.
            throw errorCode.copy();
        }

        // Build the output object.
        final IUpdate retVal = IUpdate.__fromNative(outputObject[0]);

        // Return the output object.
        return retVal;
    }

 // Set application callback for configuration
    public void setConfigurationApplicationCallback(IApplicationCallback pCallback) throws ResultCode
    {
        // Start with the top-level object
        ISystemManager that = this;

        // Attempt to call the method.
        ResultCode errorCode = ResultCode.fromInt(that._setConfigurationApplicationCallback(that.__native_pointer__, pCallback, IApplicationCallback.__toNative(pCallback)));

        // If there was an error, throw the error.
        if (!ResultCode.OK.equals(errorCode))
        {
            throw errorCode.copy();
        }

    }

    public static ISystemManager __fromNative(long pointer)
    {
        // Shorthand with no existing object: 0 gives null, and anything else gives a new wrapper.
        return __fromNative(null, pointer);
    }

    @SuppressWarnings("unused")
    public static long[] __toNative(ISystemManager[] objectArray)
    {
        // A null array throws NullPointerException. Null elements become 0 entries, so the result
        // always has the input's length.
        final int count = objectArray.length;
        final long[] pointerArray = new long[count];
        for (int i = 0; i < count; ++i)
        {
            pointerArray[i] = __toNative(objectArray[i]);
        }
        return pointerArray;
    }

    @SuppressWarnings("unused")
    static ISystemManager[] __fromNative(long[] pointerArray)
    {
        // Each 0 entry becomes a null element at the same index.
        final int count = pointerArray.length;
        final ISystemManager[] objectArray = new ISystemManager[count];
        for (int i = 0; i < count; ++i)
        {
            objectArray[i] = __fromNative(pointerArray[i]);
        }
        return objectArray;
    }

    /**
     * This overload and the two below differ only in which native entry point builds the manager
     * and which inputs it takes. All of them return null when the output handle stays 0.
     */
    public static ISystemManager create(String configurationString, String[] configurationContentList, String nmdpResourceFile) throws ResultCode
    {
        // Try to construct our output object.
        long[] outputObject = { 0 };

        // Attempt to call the method.
        ResultCode errorCode = ResultCode.fromInt(_createFromConfigStrings(configurationString, configurationContentList, nmdpResourceFile, outputObject));

        // If there was an error, throw the error.
        if (!ResultCode.OK.equals(errorCode))
        {
            throw errorCode.copy();
        }

        // Build the output object.
        final ISystemManager retVal = __fromNative(outputObject[0]);
        return retVal;
    }

    public static ISystemManager create(String uid, String configurationFilePath, String[] paramObjectList, String nmdpResourceFile) throws ResultCode
    {
        // Try to construct our output object.
        long[] outputObject = { 0 };

        // Attempt to call the method.
        ResultCode errorCode = ResultCode.fromInt(_createFromConfigFiles(uid, configurationFilePath, paramObjectList, nmdpResourceFile, outputObject));

        // If there was an error, throw the error.
        if (!ResultCode.OK.equals(errorCode))
        {
            throw errorCode.copy();
        }

        // Build the output object.
        final ISystemManager retVal = __fromNative(outputObject[0]);
        return retVal;
    }

    /**
     * The only create overload without a resource file; it goes through
     * _createFromConfigFiles_Dep.
     */
    public static ISystemManager create(String uid, String configurationFilePath, String[] paramObjectList) throws ResultCode
    {
        // Try to construct our output object.
        long[] outputObject = { 0 };

        // Attempt to call the method.
        ResultCode errorCode = ResultCode.fromInt(_createFromConfigFiles_Dep(uid, configurationFilePath, paramObjectList, outputObject));

        // If there was an error, throw the error.
        if (!ResultCode.OK.equals(errorCode))
        {
            throw errorCode.copy();
        }

        // Build the output object.
        final ISystemManager retVal = __fromNative(outputObject[0]);
        return retVal;
    }

 // Create Timer instance
    public ITimer createTimer() throws ResultCode
    {
        // Start with the top-level object
        ISystemManager that = this;

        // Try to construct our output object.
        long[] outputObject = { 0 };

        // Attempt to call the method.
        ResultCode errorCode = ResultCode.fromInt(that._createTimer(that.__native_pointer__, outputObject));

        // If there was an error, throw the error.
        if (!ResultCode.OK.equals(errorCode))
        {
            throw errorCode.copy();
        }

        // Build the output object.
        final ITimer retVal = ITimer.__fromNative(outputObject[0]);

        // Return the output object.
        return retVal;
    }

 // Create configuration object from config handle
    public IConfiguration createConfiguration(String configurationString, boolean overrideExistingOptions) throws ResultCode
    {
        // Start with the top-level object
        ISystemManager that = this;

        // Try to construct our output object.
        long[] outputObject = { 0 };

        // Attempt to call the method.
        ResultCode errorCode = ResultCode.fromInt(that._createConfiguration(that.__native_pointer__, configurationString, overrideExistingOptions, outputObject));

        // If there was an error, throw the error.
        if (!ResultCode.OK.equals(errorCode))
        {
            throw errorCode.copy();
        }

        // Build the output object.
        final IConfiguration retVal = IConfiguration.__fromNative(outputObject[0]);

        // Return the output object.
        return retVal;
    }

 // Create configuration object from param objects string list
    public IConfiguration createConfiguration(String[] paramObjectList, String uid, boolean overrideExistingOptions) throws ResultCode
    {
        // Start with the top-level object
        ISystemManager that = this;

        // Try to construct our output object.
        long[] outputObject = { 0 };

        // Attempt to call the method.
        ResultCode errorCode = ResultCode.fromInt(that._createConfigurationFromStrings(that.__native_pointer__, paramObjectList, uid, overrideExistingOptions, outputObject));

        // If there was an error, throw the error.
        if (!ResultCode.OK.equals(errorCode))
        {
            throw errorCode.copy();
        }

        // Build the output object.
        final IConfiguration retVal = IConfiguration.__fromNative(outputObject[0]);

        // Return the output object.
        return retVal;
    }

 // Create configuration object from param objects file list
    public IConfiguration createConfiguration(String uid, String[] filePathList, boolean overrideExistingOptions) throws ResultCode
    {
        // Start with the top-level object
        ISystemManager that = this;

        // Try to construct our output object.
        long[] outputObject = { 0 };

        // Attempt to call the method.
        ResultCode errorCode = ResultCode.fromInt(that._createConfigurationFromFiles(that.__native_pointer__, uid, filePathList, overrideExistingOptions, outputObject));

        // If there was an error, throw the error.
        if (!ResultCode.OK.equals(errorCode))
        {
            throw errorCode.copy();
        }

        // Build the output object.
        final IConfiguration retVal = IConfiguration.__fromNative(outputObject[0]);

        // Return the output object.
        return retVal;
    }

    // JNI method definitions.
    private static native int _create(String nmdpResourceFile, IConfiguration configuration, long configurationPtr, long[] outputObject);
    /**
     * Instance natives take the handle as their first argument, my. Static ones create a manager
     * and return it through the long[] out parameter. Every int result is mapped through
     * ResultCode.fromInt, so it must be 0, 1 or 2.
     */
    private native void _destroy(long my);
    private native int _getManager(long my, String moduleName, long[] outputObject);
    private native int _getMappedFileNames(long my, String[] fileNames, String[][] outputObject);
    private static native int _createFromConfigFiles_Dep(String uid, String configurationFilePath, String[] paramObjectList, long[] outputObject);
    private native int _initUpdate(long my, IUpdateListener listener, long listenerPtr, long[] outputObject);
    private native int _setConfigurationApplicationCallback(long my, IApplicationCallback pCallback, long pCallbackPtr);
    private static native int _createFromConfigFiles(String uid, String configurationFilePath, String[] paramObjectList, String nmdpResourceFile, long[] outputObject);
    private static native int _createFromConfigStrings(String configurationString, String[] configurationContentList, String nmdpResourceFile, long[] outputObject);
    private native int _createConfiguration(long my, String configurationString, boolean overrideExistingOptions, long[] outputObject);
    private native int _createConfigurationFromFiles(long my, String uid, String[] filePathList, boolean overrideExistingOptions, long[] outputObject);
    private native int _createConfigurationFromStrings(long my, String[] paramObjectList, String uid, boolean overrideExistingOptions, long[] outputObject);
    private native int _createTimer(long my, long[] outputObject);
}
