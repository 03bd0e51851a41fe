/*
 * Wraps a native logger that takes log strings and a send request under a cloud manager. create
 * passes a manager, configuration, listener and a boolean flag to native code, then wraps the
 * pointer written back. log, discard and send each pass the stored pointer to one native call and
 * turn any non-OK status into a thrown ResultCode. destroy releases the native object once and
 * zeroes the pointer.
 */
package nuance.cloudservices;

import com.ixnotec.generic.NativeLibrary_nds_cloudservices_jni;

import nuance.common.ResultCode;

public class ICloudLogger extends nuance.common.IModule
{
	static 
	{
		NativeLibrary_nds_cloudservices_jni.ensureLoaded();
	}

        protected ICloudLogger ( long native_pointer )
        {
            super( native_pointer );
        }
		
        public static ICloudLogger __fromNative(ICloudLogger result, long native_pointer)
        {
            ICloudLogger ret;
            if ( result != null)
                ret = result;
            else if ( 0 == native_pointer )
                ret = null;
            else
                ret = new ICloudLogger ( native_pointer );
            return ret;
        }

        public static long __toNative(ICloudLogger result)
        {
            long ret = 0;
            if (result != null)
                ret = result.__native_pointer__;
            return ret;
        }

	/**
	 * The boolean is only handed through to native _create; nothing on the Java side reads it. A
	 * status other than OK is thrown through copy(), and an OK with pointer 0 returns null.
	 */
	public static ICloudLogger create( String id, ICloudManager manager, nuance.common.IConfiguration config, nuance.common.IModuleListener listener, boolean bUploadStalePendingLogsUponSuccessor ) throws ResultCode
	{
		long [] newObj = {0};
		int result = _create( id, manager, ICloudManager.__toNative(manager), config, nuance.common.IConfiguration.__toNative(config), listener, nuance.common.IModuleListener.__toNative(listener), bUploadStalePendingLogsUponSuccessor, newObj  );
		ResultCode res = ResultCode.fromInt(result);
		if ( ResultCode.OK.equals(res) )
			return __fromNative( newObj[0] );
		else
			throw res.copy();
	}

	private static native int _create( String name, ICloudManager cloudManager, long cloudManager_pointer, nuance.common.IConfiguration config, long config_pointer, nuance.common.IModuleListener listener, long listener_pointer, boolean bUploadStalePendingLogsUponSuccessor, long[] logger_pointer );

	
	/**
	 * The zero check and the reset to 0 make repeated calls harmless; later calls to log, discard
	 * or send then pass pointer 0.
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
	 * Only the status is checked; the Java wrapper and its pointer stay as they were, so discard
	 * does not replace destroy.
	 */
	public void discard() throws ResultCode
	{
		ResultCode code = ResultCode.fromInt ( _discard( this.__native_pointer__ ) );
		if ( ! ResultCode.OK.equals ( code ) )
			throw code.copy();
	}
	
	/**
	 * The string goes to native code unchanged together with the stored pointer. Success returns
	 * nothing, and any other code is thrown.
	 */
	public void log( String strLogData ) throws ResultCode
	{
		ResultCode code = ResultCode.fromInt ( _log( this.__native_pointer__, strLogData ) );
		if ( ! ResultCode.OK.equals ( code ) )
			throw code.copy();
	}

	/**
	 * Listener and user info are each passed as object and as pointer, so a null for either
	 * becomes pointer 0 rather than a Java-side error.
	 */
	public void send( ICloudLoggerListener listener, nuance.common.IDictionary dUserInfo ) throws ResultCode
	{
		ResultCode code = ResultCode.fromInt ( _send( this.__native_pointer__, listener, ICloudLoggerListener.__toNative(listener), dUserInfo, nuance.common.IDictionary.__toNative(dUserInfo) ) );
		if ( ! ResultCode.OK.equals ( code ) )
			throw code.copy();
	}

	/**
	 * Never reuses a wrapper: a zero pointer yields null and any other value a new ICloudLogger.
	 */
	public static ICloudLogger __fromNative(long native_pointer)
	{
		return ICloudLogger.__fromNative(null, native_pointer);
	}

	public static long[] __toNative(ICloudLogger[] results)
	{
		long[] ret = new long[results.length];
		for ( int i = 0; i < ret.length; i ++)
			ret[i] = ICloudLogger.__toNative(results[i]);
		return ret;
	}

	static ICloudLogger[] __fromNative(long[] results)
	{
		ICloudLogger[] ret = new ICloudLogger[results.length];
		for ( int i = 0; i < ret.length; i ++)
			ret[i] = ICloudLogger.__fromNative(results[i]);
		return ret;
	}

	private native int _log( long native_pointer, String strLogData );

	private native int _discard( long native_pointer );

	private native int _send( long native_pointer, ICloudLoggerListener listener, long listener_pointer, nuance.common.IDictionary dUserInfo, long dUserInfo_pointer );
}
