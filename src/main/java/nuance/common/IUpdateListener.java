package nuance.common;

import com.ixnotec.generic.NativeLibrary_dd_common_jni;

// Listener of Update Manager events
public abstract class IUpdateListener
{
    static
    {
        NativeLibrary_dd_common_jni.ensureLoaded();
    }

    protected IUpdateListener()
    {
        // The native counterpart is created in the constructor and owned by this object until
        // destroy. The pointer constructor below wraps an existing one instead.
        __native_pointer__ = _create();
    }

    private native long _create();

    protected long __native_pointer__;

    public static long __toNative(IUpdateListener object)
    {
        return object != null ? object.__native_pointer__ : 0;
    }

    public void destroy()
    {
        // Releases the native counterpart once and clears the handle, so repeat calls do nothing.
        if (0 != __native_pointer__)
        {
            _destroy(__native_pointer__);
            __native_pointer__ = 0;
        }
    }

    private native void _destroy(long my);

 // Function called when Update component is successfully initialized
    public abstract void onInitialized();

 // Function called when checking for updates has been launched
    public abstract void onQueryStarted();

 // Function called when checking for updates has finished
    public abstract void onQueryFinished(boolean updatesAvailable, UpdateResultCode statusCode);

 // Function called when an update is available
    public abstract void onUpdateAvailable(String resId, String version, String description, long approxSize, String typeStr, boolean mandatory);

 // Function called when downloading update started
    public abstract void onDownloadStarted(String resId);

 // Function called when downloading update finished
    public abstract void onDownloadFinished(String resId, UpdateResultCode statusCode);

 // Function called when an installation has finished
    public abstract void onInstalled(String resId, String version, String typeStr);

 // Function called when an update has been reverted
    public abstract void onReverted(String resId, String version, String typeStr);

 // Function called periodically during download to report progress to user
    public abstract void onDownloadProgress(String resId, long downloadedBytes, long totalBytes, boolean resumedFromCache);

    // Send-up trampoline.
    @SuppressWarnings("unused")
    void _onInitialized()
    {
        // The underscore methods below have no Java callers and are package-private. Their names
        // and parameter lists must stay unchanged for the native side to reach them.
        onInitialized();
    }

    // Send-up trampoline.
    @SuppressWarnings("unused")
    void _onQueryStarted()
    {
        onQueryStarted();
    }

    // Send-up trampoline.
    @SuppressWarnings("unused")
    void _onQueryFinished(boolean updatesAvailable, int statusCodeInt)
    {
        // The status arrives as a raw int and is mapped to UpdateResultCode before the public
        // callback sees it.
        onQueryFinished(updatesAvailable, UpdateResultCode.fromInt(statusCodeInt));
    }

    // Send-up trampoline.
    @SuppressWarnings("unused")
    void _onUpdateAvailable(String resId, String version, String description, long approxSize, String typeStr, boolean mandatory)
    {
        // Arguments pass through unchanged; approxSize is not checked or converted here.
        onUpdateAvailable(resId, version, description, approxSize, typeStr, mandatory);
    }

    // Send-up trampoline.
    @SuppressWarnings("unused")
    void _onDownloadStarted(String resId)
    {
        onDownloadStarted(resId);
    }

    // Send-up trampoline.
    @SuppressWarnings("unused")
    void _onDownloadFinished(String resId, int statusCodeInt)
    {
        onDownloadFinished(resId, UpdateResultCode.fromInt(statusCodeInt));
    }

    // Send-up trampoline.
    @SuppressWarnings("unused")
    void _onInstalled(String resId, String version, String typeStr)
    {
        onInstalled(resId, version, typeStr);
    }

    // Send-up trampoline.
    @SuppressWarnings("unused")
    void _onReverted(String resId, String version, String typeStr)
    {
        onReverted(resId, version, typeStr);
    }

    // Send-up trampoline.
    @SuppressWarnings("unused")
    void _onDownloadProgress(String resId, long downloadedBytes, long totalBytes, boolean resumedFromCache)
    {
        // Values are forwarded as received, without any range check between downloadedBytes and
        // totalBytes.
        onDownloadProgress(resId, downloadedBytes, totalBytes, resumedFromCache);
    }

    @SuppressWarnings("unused")
    public static long[] __toNative(IUpdateListener[] objectArray)
    {
        final int count = objectArray.length;
        final long[] pointerArray = new long[count];
        for (int i = 0; i < count; ++i)
        {
            pointerArray[i] = __toNative(objectArray[i]);
        }
        return pointerArray;
    }

    protected IUpdateListener(long pointer)
    {
        __native_pointer__ = pointer;
    }

}
