/*
 * Wraps a native prompter behind a long pointer. The static create calls the native factory with
 * each handle turned into its pointer, then wraps the pointer the factory writes back, and the
 * instance methods pass the stored pointer to their native counterparts. Every call turns the
 * returned int into a ResultCode and throws for anything other than OK, so a returned value always
 * comes from a successful call. The static block loads the native library during class
 * initialisation, before any native method here can run.
 */
package nuance.prompter;

import com.ixnotec.generic.NativeLibrary_nds_prompter_jni;

import nuance.audio.IAudioManager;
import nuance.common.IApplicationCallback;
import nuance.common.IConfiguration;
import nuance.common.IModule;
import nuance.common.ResultCode;

/**
 * Java handle for a native text-to-speech prompter. Creation runs in the background:
 * waitForCompletion reports how it ended.
 */
public class IPrompter extends IModule {
	protected IPrompter( long pointer ) {
		super( pointer );
	}
	/**
	 * The listener goes down twice, as the Java object and as its native peer pointer, which is 0
	 * when the listener is null. The new prompter's pointer comes back through the one-slot array.
	 */
	public static IPrompter create( String name, IAudioManager audioManager, IApplicationCallback callback, IConfiguration configuration, IPrompterListener listener ) throws ResultCode {
		long[] _jni_ret = { 0 };
		ResultCode _rc = ResultCode.fromInt( _create( name, IAudioManager.__toNative( audioManager ), IApplicationCallback.__toNative( callback ), IConfiguration.__toNative( configuration ), listener, IPrompterListener.__toNative( listener ), _jni_ret ) );
		if( !ResultCode.OK.equals( _rc ) )
			throw _rc.copy();
		// The out-array is read only after an OK result, and a pointer of 0 there yields null
		// rather than a wrapper.
		return __fromNative( _jni_ret[0] );
	}
	/**
	 * Starts playing the text and returns the prompt, whose events go to the listener.
	 */
	public IPrompt playString( String text, IPromptListener listener ) throws ResultCode {
		long[] _jni_ret = { 0 };
		ResultCode _rc = ResultCode.fromInt( _playString( __native_pointer__, text, listener, IPromptListener.__toNative( listener ), _jni_ret ) );
		if( !ResultCode.OK.equals( _rc ) )
			throw _rc.copy();
		return IPrompt.__fromNative( _jni_ret[0] );
	}
	public void abortAllOperations() throws ResultCode {
		ResultCode _rc = ResultCode.fromInt( _abortAllOperations( __native_pointer__ ) );
		if( !ResultCode.OK.equals( _rc ) )
			throw _rc.copy();
	}
	public void activateUseCase( String useCase ) throws ResultCode {
		ResultCode _rc = ResultCode.fromInt( _activateUseCase( __native_pointer__, useCase ) );
		if( !ResultCode.OK.equals( _rc ) )
			throw _rc.copy();
	}
	private static native int _create( String name, long audioManager, long callback, long configuration, IPrompterListener listener, long listener_pointer, long[] prompter );
	private native int _playString( long __native_pointer__, String text, IPromptListener listener, long listener_pointer, long[] prompt );
	private native int _abortAllOperations( long __native_pointer__ );
	private native int _activateUseCase( long __native_pointer__, String useCase );
	/**
	 * An existing Java object is returned as it is, whatever the pointer. A new wrapper is made
	 * only for a null object with a nonzero pointer, so (null, 0) gives null.
	 */
	public static IPrompter __fromNative( IPrompter __javaObject, long __nativePointer ) {
		if( __javaObject == null && 0 != __nativePointer ) {
			__javaObject = new IPrompter( __nativePointer );
		}
		return __javaObject;
	}
	public static IPrompter __fromNative( long __nativePointer ) {
		return __fromNative( null, __nativePointer );
	}
	public static long __toNative( IPrompter __javaObject ) {
		return null == __javaObject ? 0 : __javaObject.__native_pointer__;
	}
	static {
		NativeLibrary_nds_prompter_jni.ensureLoaded();
	}
}
