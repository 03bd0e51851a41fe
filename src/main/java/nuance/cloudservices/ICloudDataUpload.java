/*
 * Wraps a native cloud data upload operation as an IBackgroundOperation. The handle is held by the
 * superclass; this class adds handle conversions and a destroy that calls its own native release.
 */
package nuance.cloudservices;

import com.ixnotec.generic.NativeLibrary_nds_cloudservices_jni;

import nuance.common.IBackgroundOperation;

/**
 * Manages the cloud data upload operation to the Cloud.
 */
public class ICloudDataUpload extends IBackgroundOperation
{
    protected ICloudDataUpload(long __nativeHandle) {
        super(__nativeHandle);
    }

    /**
     * An existing wrapper wins; otherwise a nonzero handle gets a new wrapper and 0 gives null.
     */
    public static ICloudDataUpload __fromNative(ICloudDataUpload __object, long __nativeHandle) {
        ICloudDataUpload __returnValue = null;
        if(null == __object) {
            if(0L != __nativeHandle)
                __returnValue = new ICloudDataUpload(__nativeHandle);
        }
        else {
            __returnValue = __object;
        }
        return __returnValue;
    }

    public static long __toNative(ICloudDataUpload __object) {
        return (null == __object) ? 0L : __object.__native_pointer__;
    }

    /**
     * Checks the handle and then zeroes it, so only the first call reaches _destroy.
     */
    @Override
    public void destroy() {
        if(0L != __native_pointer__) {
            _destroy(__native_pointer__);
            __native_pointer__ = 0L;
        }
    }

    private native void _destroy(long __native_pointer__);

	public static ICloudDataUpload __fromNative(long __val) {
	    return __fromNative(null,__val);
	}
	
	/**
	 * Each element converts on its own, and null elements give 0.
	 */
	public static long[] __toNative(ICloudDataUpload[] __vals) {
	    int _len = __vals.length;
	    long[] _ret = new long[_len];
	    for(int _cntr=0;_cntr<_len;++_cntr) {
	        _ret[_cntr] = __toNative(__vals[_cntr]);
	    }
	    return _ret;
	}
	
	/**
	 * Inverse array conversion that builds a new wrapper for each nonzero entry and leaves null
	 * for 0.
	 */
	static ICloudDataUpload[] __fromNative(long [] __val) {
	    int _len = __val.length;
	    ICloudDataUpload[] _ret = new ICloudDataUpload[_len];
	    for(int _cntr=0; _cntr < _len; ++_cntr) {
	        _ret[_cntr] = __fromNative(__val[_cntr]);
	    }
	    return _ret;
	}
	
	
    static {
    	NativeLibrary_nds_cloudservices_jni.ensureLoaded();
    }
}
