/*
 * Wraps a native logger result so Java code can read its dictionary contents and session id, each
 * getter passing the stored pointer to one native call. destroy frees the native result once and
 * zeroes the pointer, after which the getters pass 0.
 */
package nuance.cloudservices;

import com.ixnotec.generic.NativeLibrary_nds_cloudservices_jni;

public class ICloudLoggerResult
{
	static 
	{
		NativeLibrary_nds_cloudservices_jni.ensureLoaded();
	}

        protected ICloudLoggerResult ( long native_pointer )
        {
            this.__native_pointer__ = native_pointer;
        }

	protected long __native_pointer__;
	
	/**
	 * Hands back result itself when non-null and ignores the pointer. Otherwise 0 yields null, and
	 * any other value a new wrapper.
	 */
	public static ICloudLoggerResult __fromNative(ICloudLoggerResult result, long native_pointer)
        {
            ICloudLoggerResult ret;
            if ( result != null)
                ret = result;
            else if ( 0 == native_pointer )
                ret = null;
            else
                ret = new ICloudLoggerResult ( native_pointer );
            return ret;
        }

	public static long __toNative(ICloudLoggerResult result)
        {
            long ret = 0;
            if (result != null)
                ret = result.__native_pointer__;
            return ret;
        }

	/**
	 * The guard plus the reset to 0 make repeat calls do nothing.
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
	 * Wraps the raw pointer returned by native code through IDictionary.__fromNative.
	 */
	public nuance.common.IDictionary getContents(  )
	{
		return nuance.common.IDictionary.__fromNative( _getContents( this.__native_pointer__ ) );
	}
	public String getSessionId(  )
	{
		return _getSessionId( this.__native_pointer__ );
	}

	public static ICloudLoggerResult __fromNative(long native_pointer)
	{
		return ICloudLoggerResult.__fromNative(null, native_pointer);
	}

	public static long[] __toNative(ICloudLoggerResult[] results)
	{
		long[] ret = new long[results.length];
		for ( int i = 0; i < ret.length; i ++)
			ret[i] = ICloudLoggerResult.__toNative(results[i]);
		return ret;
	}

	/**
	 * Element by element: zero entries become null, so the output array keeps the input's length.
	 */
	static ICloudLoggerResult[] __fromNative(long[] results)
	{
		ICloudLoggerResult[] ret = new ICloudLoggerResult[results.length];
		for ( int i = 0; i < ret.length; i ++)
			ret[i] = ICloudLoggerResult.__fromNative(results[i]);
		return ret;
	}

	private native long _getContents( long native_pointer  );

	private native String _getSessionId( long native_pointer  );
}
