/*
 * Wraps a native uploader object behind the long pointer in the inherited __native_pointer__
 * field, so Java code can create it, submit dictionaries for upload, request a user info reset and
 * release it. create asks native code for a new uploader tied to a cloud manager, configuration
 * and listener. The upload and reset methods pass the stored pointer plus the pointers of their
 * arguments to a native call. Each then either wraps the pointer written back through a one-slot
 * array or throws the non-OK ResultCode. destroy frees the native side once and zeroes the
 * pointer, after which every instance method passes 0.
 */
package nuance.cloudservices;

import com.ixnotec.generic.NativeLibrary_nds_cloudservices_jni;

import nuance.common.ResultCode;

public class ICloudDataUploader extends nuance.common.IModule
{
	/**
	 * Runs during class initialization, before any static method or constructor of this class
	 * executes, so the native library is loaded before the first native call below.
	 */
	static 
	{
		NativeLibrary_nds_cloudservices_jni.ensureLoaded();
	}

        protected ICloudDataUploader ( long native_pointer )
        {
            super( native_pointer );
        }
	
        /**
         * A non-null result is returned as is and native_pointer is ignored. Otherwise 0 maps to
         * null and any other value to a new wrapper, so two calls with the same pointer give two
         * distinct wrappers around one native object.
         */
        public static ICloudDataUploader __fromNative(ICloudDataUploader result, long native_pointer)
        {
            ICloudDataUploader ret;
            if ( result != null)
                ret = result;
            else if ( 0 == native_pointer )
                ret = null;
            else
                ret = new ICloudDataUploader ( native_pointer );
            return ret;
        }

        /**
         * Null maps to 0, the same value __fromNative turns back into null, so absent arguments
         * reach native code as a zero pointer.
         */
        public static long __toNative(ICloudDataUploader result)
        {
            long ret = 0;
            if (result != null)
                ret = result.__native_pointer__;
            return ret;
        }

	public static ICloudDataUploader create( String id, ICloudManager manager, nuance.common.IConfiguration config, nuance.common.IModuleListener listener) throws ResultCode
	{
		// One-slot out-parameter: the native call writes the new uploader's pointer into slot 0.
		// If it reports OK but leaves 0 there, __fromNative returns null instead of throwing.
		long [] newObj = {0};
		// Each wrapper argument is passed twice, as the Java object and as its raw pointer, and a
		// null argument becomes pointer 0.
		int result = _create( id, manager, ICloudManager.__toNative(manager), config, nuance.common.IConfiguration.__toNative(config), listener, nuance.common.IModuleListener.__toNative(listener), newObj  );
		ResultCode res = ResultCode.fromInt(result);
		if ( ResultCode.OK.equals(res) )
			return __fromNative( newObj[0] );
		else
			throw res.copy();
	}

	private static native int _create( String name, ICloudManager cloudManager, long cloudManager_pointer, nuance.common.IConfiguration config, long config_pointer, nuance.common.IModuleListener listener, long listener_pointer, long[] uploader_pointer );

	
	/**
	 * The zero check plus the reset to 0 make a second call do nothing, rather than releasing the
	 * native object again.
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
	 * Passes the user info dictionary and listener, each as object and pointer, to native code. On
	 * OK it wraps the pointer written into newObj[0], which is null if that pointer is 0; any
	 * other status is thrown through copy().
	 */
	public ICloudDataReset resetUserInfo( nuance.common.IDictionary userInfo, nuance.cloudservices.ICloudDataResetListener listener) throws ResultCode
	{
		long[] newObj = {0};
		int result = _resetUserInfo( this.__native_pointer__, userInfo, nuance.common.IDictionary.__toNative(userInfo), listener, nuance.cloudservices.ICloudDataResetListener.__toNative(listener), newObj );
		
		if ( ResultCode.OK.equals(ResultCode.fromInt(result)) )
		{
			return ICloudDataReset.__fromNative(newObj[0]);
		}
		else
		{	
			ResultCode code = ResultCode.fromInt(result);
			throw code.copy();
		}	
	}
	
	/**
	 * Hand-built enum whose int value equals its index in map2java, so toInt and fromInt invert
	 * each other. For example, UPLOAD_ACTION_CLEAR_THEN_ADD has value 3, and map2java[3] is that
	 * same constant.
	 */
	public static final class DataUploadAction 
	{
		/**
		 * Shared by all five constants, so id() returns this one number whatever the instance.
		 */
		private static final long id = 2089155849L;

		public static final DataUploadAction UPLOAD_ACTION_ADD  = new DataUploadAction("UPLOAD_ACTION_ADD",0);

		public static final DataUploadAction UPLOAD_ACTION_REMOVE  = new DataUploadAction("UPLOAD_ACTION_REMOVE" ,1);

		public static final DataUploadAction UPLOAD_ACTION_UPDATE  = new DataUploadAction("UPLOAD_ACTION_UPDATE",2);

		public static final DataUploadAction UPLOAD_ACTION_CLEAR_THEN_ADD  = new DataUploadAction("UPLOAD_ACTION_CLEAR_THEN_ADD" ,3);

		public static final DataUploadAction UPLOAD_ACTION_CLEAR_ID  = new DataUploadAction("UPLOAD_ACTION_CLEAR_ID",4);

        /**
         * Entry order has to match each constant's value, because fromInt indexes this array
         * directly.
         */
        static final DataUploadAction [] map2java = { UPLOAD_ACTION_ADD ,UPLOAD_ACTION_REMOVE ,UPLOAD_ACTION_UPDATE ,UPLOAD_ACTION_CLEAR_THEN_ADD ,UPLOAD_ACTION_CLEAR_ID ,};

		private String name;
		private int value;

		private DataUploadAction( String name, int value)
		{
			this.name = name;
			this.value = value;
		}

		public String name()
		{
			return this.name;
		}

		public String toString()
		{
			// Gives the binary class name, then a dot and the constant name, e.g.
			// nuance.cloudservices.ICloudDataUploader$DataUploadAction.UPLOAD_ACTION_ADD.
			return DataUploadAction.class.getName() + "." + name;
		}

		int value()
		{
			return value;
		}

		long id()
		{
			return id;
		}

		/**
		 * No range check: any value outside 0 to 4 throws ArrayIndexOutOfBoundsException.
		 */
		public static DataUploadAction fromInt(int i)
		{
			return map2java[i];
		}

		/**
		 * A null argument throws NullPointerException, so the upload methods below fail before
		 * reaching native code when given a null action.
		 */
		public static int toInt(DataUploadAction e)
		{
			return e.value();
		}

		/**
		 * Converts element by element, so one out-of-range value makes the whole conversion throw.
		 */
		public static DataUploadAction[] __fromNative(int[] a)
		{
			DataUploadAction[] ret = new DataUploadAction[a.length];
			for ( int i = 0; i < ret.length; i ++ )
				ret[i] = fromInt ( a[i] );
			return ret;
		}

		public static int[] __toNative(DataUploadAction[] a)
		{
			int[] ret = new int[a.length];
			for ( int i = 0; i < ret.length; i ++ )
				ret[i] = toInt ( a[i] );
			return ret;
		}
	}

	/**
	 * Sends one dictionary, a dictionary array converted to pointers, the action as its int value
	 * and four strings to native code. On OK it returns a wrapper around the upload pointer
	 * written back, otherwise it throws the status through copy().
	 */
	public ICloudDataUpload uploadData( nuance.common.IDictionary data, nuance.common.IDictionary [] lstData, DataUploadAction uploadAction, String id, String type, String group, String description, ICloudDataUploadListener listener  ) throws ResultCode
	{
		long[] newObj = {0};
		int result = _uploadData( this.__native_pointer__, data, nuance.common.IDictionary.__toNative(data), nuance.common.IDictionary.__toNative(lstData), DataUploadAction.toInt(uploadAction), id, type, group, description, listener, ICloudDataUploadListener.__toNative(listener), newObj );
		
		if ( ResultCode.OK.equals(ResultCode.fromInt(result)) )
		{
			return ICloudDataUpload.__fromNative(newObj[0]);
		}
		else
		{	
			ResultCode code = ResultCode.fromInt(result);
			throw code.copy();
		}	
	}

	/**
	 * Same flow as the string variant, but the id, type, group and description arguments are
	 * replaced by one options dictionary, passed both as object and as pointer.
	 */
	public ICloudDataUpload uploadDataUsingOptions( nuance.common.IDictionary data, nuance.common.IDictionary [] lstData, DataUploadAction uploadAction, nuance.common.IDictionary options, ICloudDataUploadListener listener  ) throws ResultCode
	{
		long[] newObj = {0};
		int result = _uploadDataUsingOptions( this.__native_pointer__, data, nuance.common.IDictionary.__toNative(data), nuance.common.IDictionary.__toNative(lstData), DataUploadAction.toInt(uploadAction), options, nuance.common.IDictionary.__toNative(options), listener, ICloudDataUploadListener.__toNative(listener), newObj );
		
		if ( ResultCode.OK.equals(ResultCode.fromInt(result)) )
		{
			return ICloudDataUpload.__fromNative(newObj[0]);
		}
		else
		{	
			ResultCode code = ResultCode.fromInt(result);
			throw code.copy();
		}	
	}



	/**
	 * Shortcut that never reuses a wrapper: 0 gives null, anything else a fresh
	 * ICloudDataUploader.
	 */
	public static ICloudDataUploader __fromNative(long native_pointer)
	{
		return ICloudDataUploader.__fromNative(null, native_pointer);
	}

	/**
	 * Null elements become 0, so the result always has the same length as the input array.
	 */
	public static long[] __toNative(ICloudDataUploader[] results)
	{
		long[] ret = new long[results.length];
		for ( int i = 0; i < ret.length; i ++)
			ret[i] = ICloudDataUploader.__toNative(results[i]);
		return ret;
	}

	static ICloudDataUploader[] __fromNative(long[] results)
	{
		ICloudDataUploader[] ret = new ICloudDataUploader[results.length];
		for ( int i = 0; i < ret.length; i ++)
			ret[i] = ICloudDataUploader.__fromNative(results[i]);
		return ret;
	}

	/**
	 * The shortest overload, which has no strings or options; it goes through _uploadDataNdsp but
	 * wraps the result and throws on failure exactly as the other upload methods do.
	 */
	public ICloudDataUpload uploadData( nuance.common.IDictionary data, nuance.common.IDictionary [] lstData, DataUploadAction uploadAction, nuance.cloudservices.ICloudDataUploadListener listener) throws ResultCode
	{
		long[] newObj = {0};
		int result = _uploadDataNdsp( this.__native_pointer__, data, nuance.common.IDictionary.__toNative(data), nuance.common.IDictionary.__toNative(lstData), DataUploadAction.toInt(uploadAction), listener, nuance.cloudservices.ICloudDataUploadListener.__toNative(listener), newObj );
		
		if ( ResultCode.OK.equals(ResultCode.fromInt(result)) )
		{
			return ICloudDataUpload.__fromNative(newObj[0]);
		}
		else
		{	
			ResultCode code = ResultCode.fromInt(result);
			throw code.copy();
		}	
	}

	private native int _uploadData( long native_pointer, nuance.common.IDictionary data, long data_pointer, long [] lstData_pointer, int uploadAction, String id, String type, String group, String description, nuance.cloudservices.ICloudDataUploadListener listener, long listener_pointer, long[] upload_pointer  );

	private native int _uploadDataUsingOptions( long native_pointer, nuance.common.IDictionary data, long data_pointer, long [] lstData_pointer, int uploadAction, nuance.common.IDictionary options, long options_pointer, nuance.cloudservices.ICloudDataUploadListener listener, long listener_pointer, long[] upload_pointer  );

	private native int _uploadDataNdsp( long native_pointer, nuance.common.IDictionary data, long data_pointer, long [] lstData_pointer, int uploadAction, nuance.cloudservices.ICloudDataUploadListener listener, long listener_pointer, long[] upload_pointer  );

	private native int _resetUserInfo( long native_pointer, nuance.common.IDictionary userInfo, long userInfo_pointer, nuance.cloudservices.ICloudDataResetListener listener, long listener_pointer, long[] result );
}
