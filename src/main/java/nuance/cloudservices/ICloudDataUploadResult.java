/*
 * Read-only wrapper over a native upload result handle. It exposes the result's contents
 * dictionary, current checksum, result type string, session id and upload time in milliseconds.
 * Each getter forwards the stored handle to a native accessor, and only the contents handle is
 * wrapped, as an IDictionary.
 */
package nuance.cloudservices;

import com.ixnotec.generic.NativeLibrary_nds_cloudservices_jni;

public class ICloudDataUploadResult
{
    public nuance.common.IDictionary getContents() {
        return nuance.common.IDictionary.__fromNative(_getContents(__native_pointer__));
    }

    private native long _getContents(long __native_pointer__);

    /**
     * The checksum and the result type come back from native code as plain strings and are not
     * parsed here.
     */
    public java.lang.String getCurrentChecksum() {
        return _getCurrentChecksum(__native_pointer__);
    }

    private native java.lang.String _getCurrentChecksum(long __native_pointer__);

    public java.lang.String getResultType() {
        return _getResultType(__native_pointer__);
    }

    private native java.lang.String _getResultType(long __native_pointer__);

    public java.lang.String getSessionId() {
        return _getSessionId(__native_pointer__);
    }

    private native java.lang.String _getSessionId(long __native_pointer__);

    /**
     * The time is a long millisecond value, matching the upload error's getter.
     */
    public long getTimeToUploadMs() {
        return _getTimeToUploadMs(__native_pointer__);
    }

    private native long _getTimeToUploadMs(long __native_pointer__);

    /**
     * Guarded by the nonzero check and zeroed after release, so the native object is freed at most
     * once.
     */
    public void destroy() {
        if(0L != __native_pointer__) {
            _destroy(__native_pointer__);
            __native_pointer__ = 0L;
        }
    }

    private native void _destroy(long __native_pointer__);

    protected long __native_pointer__ = 0L;

    protected ICloudDataUploadResult(long __native) {
        super();
        __native_pointer__ = __native;
    }

    public static long __toNative(ICloudDataUploadResult __object) {
        return (null == __object) ? 0L : __object.__native_pointer__;
    }

    public static ICloudDataUploadResult __fromNative(long __val) {
        return __fromNative(null,__val);
    }
	
    /**
     * Keeps an existing wrapper; otherwise it wraps a nonzero handle. For example, (r, 9) returns
     * r and (null, 0) returns null.
     */
    public static ICloudDataUploadResult __fromNative(ICloudDataUploadResult __object, long __handle) {
        ICloudDataUploadResult __returned = null;
        if(null == __object) {
            if(0L != __handle) {
                __returned = new ICloudDataUploadResult(__handle);
            }
        }
        else {
            __returned = __object;
        }
        return __returned;
    }

	/**
	 * Null results convert to 0, but the array itself must be non-null.
	 */
	public static long[] __toNative(ICloudDataUploadResult[] __vals) {
	    int _len = __vals.length;
	    long[] _ret = new long[_len];
	    for(int _cntr=0;_cntr<_len;++_cntr) {
	        _ret[_cntr] = __toNative(__vals[_cntr]);
	    }
	    return _ret;
	}
	
	static ICloudDataUploadResult[] __fromNative(long [] __val) {
	    int _len = __val.length;
	    ICloudDataUploadResult[] _ret = new ICloudDataUploadResult[_len];
	    for(int _cntr=0; _cntr < _len; ++_cntr) {
	        _ret[_cntr] = __fromNative(__val[_cntr]);
	    }
	    return _ret;
	}
	
	
    static {
    	// Loads the native library at class initialization, before any native getter runs.
    	NativeLibrary_nds_cloudservices_jni.ensureLoaded();
    }
}
