package nuance.cloudservices;

import com.ixnotec.generic.NativeLibrary_nds_cloudservices_jni;

/**
 * Listener for the responses to a cloud data upload.
 */
public abstract class ICloudDataUploadListener
{
    /**
     * Called when the cloud data upload succeeded.
     * @param sessionId The session ID that was used.
     * @param result    The upload result.
     */
    public abstract void onDataUploadComplete(java.lang.String sessionId, ICloudDataUploadResult result);

    /**
     * sessionId is passed through unchanged. The result is either the object native code supplies
     * or a wrapper built from the handle, and null when both are absent.
     */
    void _onDataUploadComplete(java.lang.String sessionId, ICloudDataUploadResult result, long resultHandle) {
        onDataUploadComplete(sessionId, ICloudDataUploadResult.__fromNative(result, resultHandle));
    }

    /**
     * Called when the cloud data upload failed. The error provides the session ID, the type of
     * error, an error code and message, and a dictionary (IDictionary) of details.
     * @param sessionId The session ID that was used.
     * @param result    The error that occurred.
     */
    public abstract void onDataUploadError(java.lang.String sessionId, ICloudDataUploadError result);

    /**
     * Same rule as _onDataUploadComplete: a given error object wins, and a 0L handle alone
     * delivers null.
     */
    void _onDataUploadError(java.lang.String sessionId, ICloudDataUploadError result, long resultHandle) {
        onDataUploadError(sessionId, ICloudDataUploadError.__fromNative(result, resultHandle));
    }

    private native long _create();

    public void destroy() {
        if(0L != __native_pointer__) {
            _destroy(__native_pointer__);
            __native_pointer__ = 0L;
        }
    }

    private native void _destroy(long __native_pointer__);

    protected long __native_pointer__ = 0L;

    /**
     * Wraps a handle that already exists; _create is not called.
     */
    protected ICloudDataUploadListener(long __native) {
        super();
        __native_pointer__ = __native;
    }

    public static long __toNative(ICloudDataUploadListener __object) {
        return (null == __object) ? 0L : __object.__native_pointer__;
    }

    /**
     * Subclass construction creates the native peer that delivers the callbacks.
     */
    protected ICloudDataUploadListener() {
        super();
        __native_pointer__ = _create();
    }

	public static long[] __toNative(ICloudDataUploadListener[] __vals) {
	    int _len = __vals.length;
	    long[] _ret = new long[_len];
	    for(int _cntr=0;_cntr<_len;++_cntr) {
	        _ret[_cntr] = __toNative(__vals[_cntr]);
	    }
	    return _ret;
	}
	

    static {
    	NativeLibrary_nds_cloudservices_jni.ensureLoaded();
    }
}
