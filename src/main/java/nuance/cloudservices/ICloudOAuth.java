/*
 * Wraps a native OAuth object and offers a static call that registers a factory with a cloud
 * manager. That call needs no ICloudOAuth instance: it passes the manager object and pointer to
 * native code and throws the status when it is not OK. destroy frees the native object once and
 * zeroes the pointer.
 */
package nuance.cloudservices;

import com.ixnotec.generic.NativeLibrary_nds_cloudservices_jni;

import nuance.common.ResultCode;

public class ICloudOAuth
{
	static 
	{
		NativeLibrary_nds_cloudservices_jni.ensureLoaded();
	}

        protected ICloudOAuth ( long native_pointer )
        {
            this.__native_pointer__ = native_pointer;
        }

	protected long __native_pointer__;
	
	/**
	 * When result is non-null it is returned and native_pointer is ignored. Otherwise 0 maps to
	 * null and any other value to a new wrapper.
	 */
	public static ICloudOAuth __fromNative(ICloudOAuth result, long native_pointer)
        {
            ICloudOAuth ret;
            if ( result != null)
                ret = result;
            else if ( 0 == native_pointer )
                ret = null;
            else
                ret = new ICloudOAuth ( native_pointer );
            return ret;
        }

	public static long __toNative(ICloudOAuth result)
        {
            long ret = 0;
            if (result != null)
                ret = result.__native_pointer__;
            return ret;
        }

	/**
	 * Static, so it can run before any ICloudOAuth exists; a null manager becomes pointer 0 and
	 * its outcome decides whether this throws.
	 */
	public static void registerFactory( ICloudManager cloudManager ) throws ResultCode
	{
		ResultCode code = ResultCode.fromInt ( _registerFactory( cloudManager, ICloudManager.__toNative(cloudManager) ) );
		if ( ! ResultCode.OK.equals ( code ) )
			throw code.copy();
	}

	
	/**
	 * The zero check and the reset to 0 make destroy safe to repeat without a second native
	 * release.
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

	public static ICloudOAuth __fromNative(long native_pointer)
	{
		return ICloudOAuth.__fromNative(null, native_pointer);
	}

	public static long[] __toNative(ICloudOAuth[] results)
	{
		long[] ret = new long[results.length];
		for ( int i = 0; i < ret.length; i ++)
			ret[i] = ICloudOAuth.__toNative(results[i]);
		return ret;
	}

	/**
	 * Zero entries map to null and every other entry to a new wrapper, keeping the input's length.
	 */
	static ICloudOAuth[] __fromNative(long[] results)
	{
		ICloudOAuth[] ret = new ICloudOAuth[results.length];
		for ( int i = 0; i < ret.length; i ++)
			ret[i] = ICloudOAuth.__fromNative(results[i]);
		return ret;
	}

	private static native int _registerFactory( ICloudManager cloudManager, long cloudManager_pointer );
}
