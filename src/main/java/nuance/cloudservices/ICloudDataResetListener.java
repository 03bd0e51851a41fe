package nuance.cloudservices;

import com.ixnotec.generic.NativeLibrary_nds_cloudservices_jni;

/**
 * Listener for the responses to a Data Reset.
 */
public abstract class ICloudDataResetListener
{
    /**
     * Called when the cloud data Reset failed. The error provides the session ID, the type of
     * error and a dictionary (IDictionary) of details.
     * @param result    The error that occurred.
     */
    public abstract void onDataResetError(ICloudDataResetError result);

    /**
     * Native code may pass an existing Java error object, which is delivered as is. Otherwise a
     * wrapper is built from the handle. A null object with a 0L handle reaches the callback as
     * null.
     */
    void _onDataResetError(ICloudDataResetError result, long resultHandle) {
        onDataResetError(ICloudDataResetError.__fromNative(result, resultHandle));
    }

    /**
     * Called when the cloud data Reset succeeded.
     * @param result    The result, with its session ID and contents.
     */
    public abstract void onDataResetSuccess(ICloudDataResetResult result);

    /**
     * Same rule as _onDataResetError: a given object wins, and a 0L handle alone delivers null.
     */
    void _onDataResetSuccess(ICloudDataResetResult result, long resultHandle) {
        onDataResetSuccess(ICloudDataResetResult.__fromNative(result, resultHandle));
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
    protected ICloudDataResetListener(long __native) {
        super();
        __native_pointer__ = __native;
    }

    public static long __toNative(ICloudDataResetListener __object) {
        return (null == __object) ? 0L : __object.__native_pointer__;
    }

    /**
     * Subclass construction creates the native peer that native code calls back through.
     */
    protected ICloudDataResetListener() {
        super();
        __native_pointer__ = _create();
    }

	public static long[] __toNative(ICloudDataResetListener[] __vals) {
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
