/*
 * Bridges prompt callbacks from the native library to Java: a subclass implements the abstract
 * handlers, and the native side calls the package-private underscore methods, which forward to
 * them. The no-argument constructor allocates a native peer through _create and stores its
 * pointer, which __toNative hands to native code and destroy releases.
 */
package nuance.prompter;

import com.ixnotec.generic.NativeLibrary_nds_prompter_jni;

public abstract class IPromptListener {
	protected IPromptListener() {
		__native_pointer__ = _create();
	}
	/**
	 * Adopts an existing native pointer instead of calling _create.
	 */
	protected IPromptListener( long ignore ) {
		__native_pointer__ = ignore;
	}
	public abstract void onActivePromptMarker( String file, int offset, int length );
	public abstract void onBookmark( String id, int line, int offset, int length );
	public abstract void onError( PromptError pe, String errorMessage );
	public abstract void onEvent( PromptEvent pe );
	public abstract void onLipInfoMarker( int[] markerMap, String text, int offset );
	public abstract void onTextRewriteDone( String text );
	public abstract void onTextUnitMarker( int utType, int utIdx, int line, int offset, int length );
	public abstract void onWordMarker( int x, int y, int wi );
	/**
	 * Resets the pointer to 0 so repeated calls skip _destroy, and __toNative then yields 0.
	 */
	public void destroy() {
		if( 0 != __native_pointer__ ) {
			_destroy( __native_pointer__ );
			__native_pointer__ = 0;
		}
	}
	private native long _create();
	private native void _destroy( long __native_pointer__ );
	public static long __toNative( IPromptListener __javaObject ) {
		return null == __javaObject ? 0 : __javaObject.__native_pointer__;
	}
	// used from the native world to invoke java listener
	// need to convert enum values
	void _onActivePromptMarker( String file, int offset, int length ) {
		onActivePromptMarker( file, offset, length );
	}
	void _onBookmark( String id, int line, int offset, int length ) {			
		onBookmark( id, line, offset, length );
	}
	/**
	 * Error and event codes arrive as ints and are mapped with PromptError.fromInt and
	 * PromptEvent.fromInt; the other callbacks pass their arguments through unchanged.
	 */
	void _onError( int errorCode, String errorMessage ) {
		onError( PromptError.fromInt( errorCode ), errorMessage );
	}
	void _onEvent( int event ) {
		onEvent( PromptEvent.fromInt( event ) );
	}
	void _onLipInfoMarker( int[] markerMap, String text, int offset ) {		
		onLipInfoMarker( markerMap, text, offset );
	}
	void _onTextRewriteDone( String text ) {		
		onTextRewriteDone( text );
	}
	/**
	 * Arguments are forwarded by position, so noOfTxtUnits arrives as onTextUnitMarker's line,
	 * markerType as offset and offset as length.
	 */
	void _onTextUnitMarker( int txtUnitType, int txtUnitIndex, int noOfTxtUnits, int markerType, int offset ) {
		onTextUnitMarker( txtUnitType, txtUnitIndex, noOfTxtUnits, markerType, offset );
	}
	void _onWordMarker( int markerType, int groupNumber, int groupIndex ) {
		onWordMarker( markerType, groupNumber, groupIndex );
	}
	public static long[] __toNative( IPromptListener[] __javaArray ) {
		int __javaArraySize = __javaArray.length;
		long[] __itemArray = new long[__javaArraySize];
		for (int __i = 0; __i < __javaArraySize; ++__i) {
			__itemArray[__i] = __toNative( __javaArray[__i] );
		}
		return __itemArray;
	}
	static {
		NativeLibrary_nds_prompter_jni.ensureLoaded();
	}
	protected long __native_pointer__;
}
