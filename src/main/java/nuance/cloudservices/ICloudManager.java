/*
 * Wraps a native cloud manager created under a system manager and a configuration. The uploader
 * and logger in this package take it as their manager argument in their create methods. create
 * returns a wrapper around the pointer written back by native code, or throws the non-OK
 * ResultCode. registerOAuthFactory hands a factory to the native manager, and destroy frees the
 * manager once and zeroes its pointer.
 */
package nuance.cloudservices;

import com.ixnotec.generic.NativeLibrary_nds_cloudservices_jni;

import nuance.common.ResultCode;

public class ICloudManager extends nuance.common.IManager
{
	static 
	{
		NativeLibrary_nds_cloudservices_jni.ensureLoaded();
	}

        protected ICloudManager ( long native_pointer )
        {
            super( native_pointer );
        }
		
        public static ICloudManager __fromNative(ICloudManager result, long native_pointer)
        {
            ICloudManager ret;
            if ( result != null)
                ret = result;
            else if ( 0 == native_pointer )
                ret = null;
            else
                ret = new ICloudManager ( native_pointer );
            return ret;
        }

        public static long __toNative(ICloudManager result)
        {
            long ret = 0;
            if (result != null)
                ret = result.__native_pointer__;
            return ret;
        }

	/**
	 * The manager and configuration are each passed as object and as pointer, and the new pointer
	 * comes back in newObj[0]. OK with pointer 0 returns null; any other status is thrown through
	 * copy().
	 */
	public static ICloudManager create( String id, nuance.common.ISystemManager manager, nuance.common.IConfiguration config ) throws ResultCode
	{
		long [] newObj = {0};
		int result = _create( id, manager, nuance.common.ISystemManager.__toNative(manager), config, nuance.common.IConfiguration.__toNative(config), newObj  );
		ResultCode res = ResultCode.fromInt(result);
		if ( ResultCode.OK.equals(res) )
			return __fromNative( newObj[0] );
		else
			throw res.copy();
	}

	private static native int _create( String name, nuance.common.ISystemManager manager, long manager_pointer, nuance.common.IConfiguration config, long config_pointer, long[] cloudManager_pointer );

	
	/**
	 * Zeroing after the native release keeps a second call from freeing the same manager twice.
	 */
	public void destroy()
	{
		if ( 0L != __native_pointer__ )
		{	
			_destroy( __native_pointer__ );
			__native_pointer__ = 0L;
		}
	}

	private native void _destroy( long native_pointer );

	/**
	 * A null factory reaches native code as pointer 0, and nothing here checks for it. Only a
	 * status other than OK makes this method throw.
	 */
	public void registerOAuthFactory( IOAuthFactory oAuthFactory ) throws ResultCode
	{
		ResultCode code = ResultCode.fromInt ( _registerOAuthFactory( this.__native_pointer__, oAuthFactory, IOAuthFactory.__toNative(oAuthFactory) ) );
		if ( ! ResultCode.OK.equals ( code ) )
			throw code.copy();
	}

	public static ICloudManager __fromNative(long native_pointer)
	{
		return ICloudManager.__fromNative(null, native_pointer);
	}

	/**
	 * Each element is converted by the single-item __toNative, so null elements become 0.
	 */
	public static long[] __toNative(ICloudManager[] results)
	{
		long[] ret = new long[results.length];
		for ( int i = 0; i < ret.length; i ++)
			ret[i] = ICloudManager.__toNative(results[i]);
		return ret;
	}

	static ICloudManager[] __fromNative(long[] results)
	{
		ICloudManager[] ret = new ICloudManager[results.length];
		for ( int i = 0; i < ret.length; i ++)
			ret[i] = ICloudManager.__fromNative(results[i]);
		return ret;
	}

	private native int _registerOAuthFactory( long native_pointer, IOAuthFactory oAuthFactory, long oAuthFactory_pointer );
}
