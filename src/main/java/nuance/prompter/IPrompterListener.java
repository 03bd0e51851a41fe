/*
 * Ties a Java listener to a native peer and exposes that peer's pointer through __toNative, which
 * gives 0 for a null listener. destroy releases the peer at most once, because it zeroes the
 * pointer and later calls then skip the native release. Events arrive through the package-private
 * methods. Those that carry ints decode them with ResultCode.fromInt or PrompterError.fromInt
 * before reaching the abstract callback, and the rest pass their strings unchanged.
 */
package nuance.prompter;

import com.ixnotec.generic.NativeLibrary_nds_prompter_jni;

import nuance.common.ResultCode;

/**
 * Java listener of a prompter, backed by a native peer. Native code calls the package-private _on
 * methods, which convert the ints and forward to the abstract callbacks.
 */
public abstract class IPrompterListener {
	/**
	 * _create runs in the constructor, after the static block has already loaded the native
	 * library during class initialisation.
	 */
	protected IPrompterListener() {
		__native_pointer__ = _create();
	}
	public abstract void onCreated( ResultCode resultCode );
	public abstract void onError( PrompterError error, String details );
	public abstract void onWarning( PrompterError warning, String details );
	public abstract void onAudioDeviceEvent( String eventName, String parameters );
	public abstract void onTextSegment( String segmentText );
	public abstract void onPhoneticTextConversionResult( String phoneticText );
	public abstract void onPhoneticTextConversionFinished();
	public abstract void onAnalyzeTextFinished();
	public void destroy() {
		if( 0 != __native_pointer__ ) {
			_destroy( __native_pointer__ );
			__native_pointer__ = 0;
		}
	}
	private native long _create();
	private native void _destroy( long __native_pointer__ );
	public static long __toNative( IPrompterListener __javaObject ) {
		return null == __javaObject ? 0 : __javaObject.__native_pointer__;
	}
	// used from the native world to invoke the java listener
	void _onCreated( int resultCode ) {
		onCreated( ResultCode.fromInt( resultCode ) );
	}
	void _onError( int error, String details ) {
		// An error int outside 0..3 makes PrompterError.fromInt throw
		// ArrayIndexOutOfBoundsException, so onError is never reached.
		onError( PrompterError.fromInt( error ), details );
	}
	void _onWarning( int warning, String details ) {
		onWarning( PrompterError.fromInt( warning ), details );
	}
	void _onAudioDeviceEvent( String eventName, String parameters ) {
		onAudioDeviceEvent( eventName, parameters );
	}
	void _onTextSegment( String segmentText ) {
		onTextSegment( segmentText );
	}
	void _onPhoneticTextConversionResult( String phoneticText ) {
		onPhoneticTextConversionResult( phoneticText );
	}
	void _onPhoneticTextConversionFinished() {
		onPhoneticTextConversionFinished();
	}
	void _onAnalyzeTextFinished() {
		onAnalyzeTextFinished();
	}
	static {
		NativeLibrary_nds_prompter_jni.ensureLoaded();
	}
	/**
	 * Nonzero while the native peer exists; destroy sets it to 0.
	 */
	protected long __native_pointer__;
}
