package nuance.common;

import com.ixnotec.generic.NativeLibrary_dd_common_jni;

/**
 * Java handle for a native object whose work runs in the background. The pointer lives here and
 * subclasses share it.
 */
public class IBackgroundOperation {
	protected long __native_pointer__;

	protected IBackgroundOperation( long pointer ) {
		__native_pointer__ = pointer;
	}
	/**
	 * Releases the native object once. Zeroing the pointer makes a second call a no-op.
	 */
	public void destroy() {
		if( 0 != __native_pointer__ ) {
			_destroy( __native_pointer__ );
			__native_pointer__ = 0;
		}
	}
	/**
	 * Blocks until the background work has finished and returns how it ended.
	 */
	public Status waitForCompletion() throws ResultCode {
		int[] _status = { 0 };
		ResultCode _rc = ResultCode.fromInt( _waitForCompletion( __native_pointer__, _status ) );
		if( !ResultCode.OK.equals( _rc ) )
			throw _rc.copy();
		return Status.fromInt( _status[0] );
	}
	private native void _destroy( long __native_pointer__ );
	private native int _waitForCompletion( long __native_pointer__, int[] status );
	static {
		NativeLibrary_dd_common_jni.ensureLoaded();
	}

	/**
	 * Outcome of a background operation; the native side gives it as an int.
	 */
	public static final class Status {
		public static final Status COMPLETED = new Status("COMPLETED", 0);
		public static final Status ABORTED = new Status("ABORTED", 1);
		public static final Status FAILED = new Status("FAILED", 2);
		public static final Status FAILED_FATAL = new Status("FAILED_FATAL", 3);
		static final Status[] map2java = new Status[] { COMPLETED, ABORTED, FAILED, FAILED_FATAL };
		public static Status fromInt( int value ) {
			return map2java[value];
		}
		public static int toInt( Status value ) {
			return value.value();
		}
		public static Status[] __fromNative( int[] __nativeArray ) {
			Status[] __itemArray = new Status[__nativeArray.length];
			for (int __i = 0; __i < __nativeArray.length; ++__i) {
				__itemArray[__i] = fromInt( __nativeArray[__i] );
			}
			return __itemArray;
		}
		private Status( String name, int value ) {
			this.name = name;
			this.value = value;
		}
		public String name() {
			return name;
		}
		public String toString() {
			return Status.class.getName() + "." + name;
		}
		int value() {
			return value;
		}
		private final String name;
		private final int value;
	}
}
