/*
 * Wraps a native prompt object, inheriting its pointer field from IBackgroundOperation, and offers
 * releasing it and skipping to a marker. Pointers are turned into wrappers by __fromNative and
 * back by __toNative, with 0 standing for null.
 */
package nuance.prompter;

import com.ixnotec.generic.NativeLibrary_nds_prompter_jni;

import nuance.common.IBackgroundOperation;
import nuance.common.ResultCode;

public class IPrompt extends IBackgroundOperation {
	protected IPrompt( long ignore ) {
		super( ignore );
	}
	/**
	 * Zeroes the pointer after release so a second call does nothing instead of passing the same
	 * pointer to _destroy twice.
	 */
	public void destroy() {
		if( 0 != __native_pointer__ ) {
			_destroy( __native_pointer__ );
			__native_pointer__ = 0;
		}
	}
	/**
	 * SkipMode is passed to native as its int via toInt; any non-OK ResultCode is thrown as
	 * _rc.copy().
	 */
	public void skipToMarker( int marker, SkipMode how ) throws ResultCode {
		ResultCode _rc = ResultCode.fromInt( _skipToMarker( __native_pointer__, marker, SkipMode.toInt( how ) ) );
		if( !ResultCode.OK.equals( _rc ) )
			throw _rc.copy();
	}
	private native void _destroy( long __native_pointer__ );
	private native int _skipToMarker( long __native_pointer__, int marker, int how );
	/**
	 * Keeps a non-null object as given; only a null object with a non-zero pointer produces a new
	 * wrapper.
	 */
	public static IPrompt __fromNative( IPrompt __javaObject, long __nativePointer ) {
		if( __javaObject == null ) {
			if( 0 == __nativePointer ) {
				__javaObject = null;
			} else {
				__javaObject = new IPrompt( __nativePointer );
			}
		}
		return __javaObject;
	}
	public static long __toNative( IPrompt __javaObject ) {
		return null == __javaObject ? 0 : __javaObject.__native_pointer__;
	}
	public static IPrompt __fromNative( long __nativePointer ) {
		return __fromNative( null, __nativePointer );
	}
	public static long[] __toNative( IPrompt[] __javaArray ) {
		int __javaArraySize = __javaArray.length;
		long[] __itemArray = new long[__javaArraySize];
		for (int __i = 0; __i < __javaArraySize; ++__i) {
			__itemArray[__i] = __toNative( __javaArray[__i] );
		}
		return __itemArray;
	}
	static IPrompt[] __fromNative( long[] iPromptPointers ) {
		int __nativeArraySize = iPromptPointers.length;
		IPrompt[] __itemArray = new IPrompt[__nativeArraySize];
		for (int __i = 0; __i < __nativeArraySize; ++__i) {
			__itemArray[__i] = __fromNative( iPromptPointers[__i] );
		}
		return __itemArray;
	}
	static {
		NativeLibrary_nds_prompter_jni.ensureLoaded();
	}
}
