/*
 * Abstract callback base for logger completion and error notices. Each instance holds a native
 * peer pointer, either handed in or allocated by native _create when the no-argument constructor
 * runs. The package-private bridge methods wrap the raw result or error into Java objects and pass
 * them to the abstract handlers.
 */
package nuance.cloudservices;

import com.ixnotec.generic.NativeLibrary_nds_cloudservices_jni;

public abstract class ICloudLoggerListener
{
	static 
	{
		NativeLibrary_nds_cloudservices_jni.ensureLoaded();
	}

	protected long __native_pointer__;

	protected ICloudLoggerListener( long native_pointer )
	{
		__native_pointer__ = native_pointer;
	}

	/**
	 * Allocates the native peer while the subclass is being built, so the object holds a live
	 * pointer until destroy zeroes it.
	 */
	protected ICloudLoggerListener()
	{
		__native_pointer__ = _create();
	}

	
	private native long _create();
	
	public static long __toNative(ICloudLoggerListener listener)
	{
		long ret = 0;
		if (listener != null)
			ret = listener.__native_pointer__;
		return ret;
	}

	/**
	 * Reuses result when it is non-null, otherwise wraps result_pointer; a null result with
	 * pointer 0 delivers null to the handler.
	 */
	void _onCloudLoggingComplete( ICloudLoggerResult result, long result_pointer )
	{
		onCloudLoggingComplete(ICloudLoggerResult.__fromNative(result, result_pointer));
	}

	public abstract void onCloudLoggingComplete( ICloudLoggerResult result );
	
	/**
	 * Same reuse-or-wrap rule as the completion bridge, applied to the error object and its
	 * pointer.
	 */
	void _onCloudLoggingError( ICloudLoggerError error, long error_pointer )
	{
		onCloudLoggingError(ICloudLoggerError.__fromNative(error, error_pointer));
	}

	public abstract void onCloudLoggingError( ICloudLoggerError error );
	
	public void destroy()
	{
		if ( 0L != __native_pointer__ )
		{	
			_destroy( __native_pointer__ );
			__native_pointer__ = 0L;
		}
	}
	
	private native void _destroy( long native_pointer );

	public static long[] __toNative(ICloudLoggerListener[] results)
	{
		long[] ret = new long[results.length];
		for ( int i = 0; i < ret.length; i ++)
			ret[i] = ICloudLoggerListener.__toNative(results[i]);
		return ret;
	}
}
