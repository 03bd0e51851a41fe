/*
 * Read-only wrapper around a native error record. Its getters return the record's dictionary
 * contents, numeric code, message, JSON text, session id and category, each passing the stored
 * pointer to a single native call. It keeps its own __native_pointer__ field instead of inheriting
 * one, and destroy frees the record once and zeroes that field. The nested Type class maps the int
 * category from native code to one of six constants by array index.
 */
package nuance.cloudservices;

import com.ixnotec.generic.NativeLibrary_nds_cloudservices_jni;

public class ICloudLoggerError
{
	static 
	{
		NativeLibrary_nds_cloudservices_jni.ensureLoaded();
	}

        protected ICloudLoggerError ( long native_pointer )
        {
            this.__native_pointer__ = native_pointer;
        }

	/**
	 * Zero means no native record; every getter passes the value as is, including 0 after destroy.
	 */
	protected long __native_pointer__;
	
	/**
	 * A non-null result is returned unchanged and native_pointer is ignored. Otherwise 0 gives
	 * null, and any other value a new wrapper.
	 */
	public static ICloudLoggerError __fromNative(ICloudLoggerError result, long native_pointer)
        {
            ICloudLoggerError ret;
            if ( result != null)
                ret = result;
            else if ( 0 == native_pointer )
                ret = null;
            else
                ret = new ICloudLoggerError ( native_pointer );
            return ret;
        }

	public static long __toNative(ICloudLoggerError result)
        {
            long ret = 0;
            if (result != null)
                ret = result.__native_pointer__;
            return ret;
        }

	/**
	 * Zeroing the pointer after the native release makes a second destroy a no-op.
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
	 * The native call returns a raw pointer, which IDictionary.__fromNative wraps into a Java
	 * dictionary.
	 */
	public nuance.common.IDictionary getContents(  )
	{
		return nuance.common.IDictionary.__fromNative( _getContents( this.__native_pointer__ ) );
	}
	public int getErrorCode(  )
	{
		return _getErrorCode( this.__native_pointer__ );
	}
	public String getErrorMessage(  )
	{
		return _getErrorMessage( this.__native_pointer__ );
	}
	public String getJSON(  )
	{
		return _getJSON( this.__native_pointer__ );
	}
	public String getSessionId(  )
	{
		return _getSessionId( this.__native_pointer__ );
	}
	/**
	 * The int from native code indexes Type.map2java, so a value outside 0 to 5 throws
	 * ArrayIndexOutOfBoundsException here.
	 */
	public Type getType(  )
	{
		return Type.fromInt( _getType( this.__native_pointer__ ) );
	}

// Enum: Type
	public static final class Type 
	{
		/**
		 * One constant shared by all six Type instances; id() returns it for every one of them.
		 */
		private static final long id = 874400280L;

		public static final Type TYPE_ERROR_CANCELED  = new Type("TYPE_ERROR_CANCELED" ,0);

		public static final Type TYPE_ERROR_CONNECTION  = new Type("TYPE_ERROR_CONNECTION" ,1);

		public static final Type TYPE_ERROR_RETRY  = new Type("TYPE_ERROR_RETRY" ,2);

		public static final Type TYPE_ERROR_QUERY  = new Type("TYPE_ERROR_QUERY" ,3);

		public static final Type TYPE_ERROR_OTHER  = new Type("TYPE_ERROR_OTHER",4);

		public static final Type TYPE_ERROR_SECURITY  = new Type("TYPE_ERROR_SECURITY",5);

        /**
         * Position equals value, e.g. index 5 holds TYPE_ERROR_SECURITY, so keep this order in
         * step with the constructors' numbers.
         */
        static final Type [] map2java = { TYPE_ERROR_CANCELED ,TYPE_ERROR_CONNECTION ,TYPE_ERROR_RETRY ,TYPE_ERROR_QUERY ,TYPE_ERROR_OTHER ,TYPE_ERROR_SECURITY ,};

		private String name;
		private int value;

		private Type( String name, int value)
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
			return Type.class.getName() + "." + name;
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
		 * No bounds check is made; the array lookup itself throws for an index out of range.
		 */
		public static Type fromInt(int i)
		{
			return map2java[i];
		}

		/**
		 * A null argument throws NullPointerException, because value() is called on it directly.
		 */
		public static int toInt(Type e)
		{
			return e.value();
		}

		public static Type[] __fromNative(int[] a)
		{
			Type[] ret = new Type[a.length];
			for ( int i = 0; i < ret.length; i ++ )
				ret[i] = fromInt ( a[i] );
			return ret;
		}

		public static int[] __toNative(Type[] a)
		{
			int[] ret = new int[a.length];
			for ( int i = 0; i < ret.length; i ++ )
				ret[i] = toInt ( a[i] );
			return ret;
		}
	}

	/**
	 * Delegates with a null reuse argument, so a fresh wrapper is made for each non-zero pointer.
	 */
	public static ICloudLoggerError __fromNative(long native_pointer)
	{
		return ICloudLoggerError.__fromNative(null, native_pointer);
	}

	public static long[] __toNative(ICloudLoggerError[] results)
	{
		long[] ret = new long[results.length];
		for ( int i = 0; i < ret.length; i ++)
			ret[i] = ICloudLoggerError.__toNative(results[i]);
		return ret;
	}

	static ICloudLoggerError[] __fromNative(long[] results)
	{
		ICloudLoggerError[] ret = new ICloudLoggerError[results.length];
		for ( int i = 0; i < ret.length; i ++)
			ret[i] = ICloudLoggerError.__fromNative(results[i]);
		return ret;
	}

	private native long _getContents( long native_pointer  );

	private native int _getErrorCode( long native_pointer  );

	private native String _getErrorMessage( long native_pointer  );

	private native String _getJSON( long native_pointer  );

	private native String _getSessionId( long native_pointer  );

	private native int _getType( long native_pointer  );
}
