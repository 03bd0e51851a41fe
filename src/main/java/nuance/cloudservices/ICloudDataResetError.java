/*
 * Read-only wrapper over a native reset error handle. Each getter passes the stored handle to a
 * native accessor. The contents and the type come back as a dictionary handle and an int, and both
 * are converted to their Java types.
 */
package nuance.cloudservices;

import com.ixnotec.generic.NativeLibrary_nds_cloudservices_jni;

public class ICloudDataResetError
{
    /**
     * Wraps the returned dictionary handle with IDictionary.__fromNative instead of exposing the
     * raw long.
     */
    public nuance.common.IDictionary getContents() {
        return nuance.common.IDictionary.__fromNative(_getContents(__native_pointer__));
    }

    private native long _getContents(long __native_pointer__);

    public java.lang.String getSessionId() {
        return _getSessionId(__native_pointer__);
    }

    private native java.lang.String _getSessionId(long __native_pointer__);

    /**
     * Maps the int with CloudDataUploadErrorType.fromInt, the same error type enum the upload
     * error uses.
     */
    public nuance.cloudservices.CloudDataUploadErrorType getType() {
        return nuance.cloudservices.CloudDataUploadErrorType.fromInt(_getType(__native_pointer__));
    }

    private native int _getType(long __native_pointer__);

    /**
     * Zeroing the handle after _destroy makes a second call a no-op; getters called afterwards
     * pass handle 0.
     */
    public void destroy() {
        if(0L != __native_pointer__) {
            _destroy(__native_pointer__);
            __native_pointer__ = 0L;
        }
    }

    private native void _destroy(long __native_pointer__);

    /**
     * This class declares its own handle field because it extends only Object, unlike the
     * background operation classes.
     */
    protected long __native_pointer__ = 0L;

    protected ICloudDataResetError(long __native) {
        super();
        __native_pointer__ = __native;
    }

    public static long __toNative(ICloudDataResetError __object) {
        return (null == __object) ? 0L : __object.__native_pointer__;
    }

    public static ICloudDataResetError __fromNative(long __val) {
        return __fromNative(null,__val);
    }
	
    /**
     * Prefers an existing wrapper, so a caller passing both an object and a handle gets the same
     * instance back; (null, 0) yields null.
     */
    public static ICloudDataResetError __fromNative(ICloudDataResetError __object, long __handle) {
        ICloudDataResetError __returned = null;
        if(null == __object) {
            if(0L != __handle) {
                __returned = new ICloudDataResetError(__handle);
            }
        }
        else {
            __returned = __object;
        }
        return __returned;
    }

	public static long[] __toNative(ICloudDataResetError[] __vals) {
	    int _len = __vals.length;
	    long[] _ret = new long[_len];
	    for(int _cntr=0;_cntr<_len;++_cntr) {
	        _ret[_cntr] = __toNative(__vals[_cntr]);
	    }
	    return _ret;
	}
	
	static ICloudDataResetError[] __fromNative(long [] __val) {
	    int _len = __val.length;
	    ICloudDataResetError[] _ret = new ICloudDataResetError[_len];
	    for(int _cntr=0; _cntr < _len; ++_cntr) {
	        _ret[_cntr] = __fromNative(__val[_cntr]);
	    }
	    return _ret;
	}
	
	
    static {
    	NativeLibrary_nds_cloudservices_jni.ensureLoaded();
    }
}
