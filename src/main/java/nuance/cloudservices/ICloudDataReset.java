/*
 * Wraps a native data reset operation as an IBackgroundOperation, adding only conversions between
 * wrappers and native handles and its own native release in destroy.
 */
package nuance.cloudservices;

import com.ixnotec.generic.NativeLibrary_nds_cloudservices_jni;

import nuance.common.IBackgroundOperation;

/**
 * Manages the Data Reset operation to the Cloud.
 */
public class ICloudDataReset extends IBackgroundOperation
{
    protected ICloudDataReset(long __nativeHandle) {
        super(__nativeHandle);
    }

    /**
     * Returns __object if one is given; otherwise it wraps a nonzero handle, or returns null for
     * 0.
     */
    public static ICloudDataReset __fromNative(ICloudDataReset __object, long __nativeHandle) {
        ICloudDataReset __returnValue = null;
        if(null == __object) {
            if(0L != __nativeHandle)
                __returnValue = new ICloudDataReset(__nativeHandle);
        }
        else {
            __returnValue = __object;
        }
        return __returnValue;
    }

    public static long __toNative(ICloudDataReset __object) {
        return (null == __object) ? 0L : __object.__native_pointer__;
    }

    /**
     * Checks for a nonzero handle and then zeroes it, so repeated calls release the native object
     * only once.
     */
    @Override
    public void destroy() {
        if(0L != __native_pointer__) {
            _destroy(__native_pointer__);
            __native_pointer__ = 0L;
        }
    }

    private native void _destroy(long __native_pointer__);

	public static ICloudDataReset __fromNative(long __val) {
	    return __fromNative(null,__val);
	}
	
	/**
	 * Null elements become 0; a null array is not accepted because its length is read.
	 */
	public static long[] __toNative(ICloudDataReset[] __vals) {
	    int _len = __vals.length;
	    long[] _ret = new long[_len];
	    for(int _cntr=0;_cntr<_len;++_cntr) {
	        _ret[_cntr] = __toNative(__vals[_cntr]);
	    }
	    return _ret;
	}
	
	static ICloudDataReset[] __fromNative(long [] __val) {
	    int _len = __val.length;
	    ICloudDataReset[] _ret = new ICloudDataReset[_len];
	    for(int _cntr=0; _cntr < _len; ++_cntr) {
	        _ret[_cntr] = __fromNative(__val[_cntr]);
	    }
	    return _ret;
	}
	
	
    static {
    	// Runs at class initialization, so the native methods are bound before their first use.
    	NativeLibrary_nds_cloudservices_jni.ensureLoaded();
    }
}
