/*
 * Exposes static diagnosis calls into the native prompter library: listing speech configurations
 * and instance names, fetching the last prompts, reading the version, and playing a file or a
 * string through a given IPrompter. Each wrapper passes single-element arrays that the native side
 * fills as out-parameters, converts the returned int with ResultCode.fromInt and throws _rc.copy()
 * when it is not OK. Instances only wrap a native pointer and come from __fromNative; the static
 * initializer loads the native library before any native method can run.
 */
package nuance.prompter;

import com.ixnotec.generic.NativeLibrary_nds_prompter_jni;

import nuance.common.IConfiguration;
import nuance.common.ResultCode;

public class IDiagnosis {
	protected IDiagnosis( long ignore ) {
		__native_pointer__ = ignore;
	}
	
	/**
	 * Copies every native out-value into the caller's arrays before checking the result code, so
	 * those arrays are written even when a ResultCode is thrown; only the configurations list is
	 * returned on success.
	 */
	public static String[] getAvailableSpeechConfigurations( IPrompter tts, String [][]rawParameters, String[][]availableConfigurations, String[][][]descriptions, String[][] extraData ) throws ResultCode {
		String[][] configuration = { null };
		String[][] parameters = { null };
		String[][] descr = { null };
		String[][][] param = { null };
		String[][] extra = { null };
		String[][] _ret = { null };
		ResultCode _rc = ResultCode.fromInt( _getAvailableSpeechConfigurations( tts, IPrompter.__toNative( tts ), configuration, parameters, descr, param, extra ));
		rawParameters[0] = parameters[0];
		availableConfigurations[0] = descr[0];
		descriptions[0] = param[0];
		extraData[0] = extra[0];
		if( !ResultCode.OK.equals( _rc ) )
			throw _rc.copy();
		_ret[0] = configuration[0];
		return _ret[0];
	}
	
	public static String[] getInstanceNames( IConfiguration configuration) throws ResultCode {
		String[][] names = { null };
		String[][] _ret = { null };
		ResultCode _rc = ResultCode.fromInt( _getInstanceNames( configuration, IConfiguration.__toNative( configuration ), names ));
		if( !ResultCode.OK.equals( _rc ) )
			throw _rc.copy();
		_ret[0] = names[0];
		return _ret[0];
	}

	/**
	 * Needs no prompter handle. The int arrays for formats, sources and states are converted with
	 * each enum's __fromNative, and all five outputs are written to the caller before the result
	 * code is checked.
	 */
	public static String[] getLastPrompts( String[][] extractedStrings, String[][] ids, TextFormat[][] formats, TextSource[][] sources, PromptState[][] states ) throws ResultCode {
		String[][] prompts = { null };
		String[][] extracted = { null };
		String[][] _ids = { null };
		int[][] _formats = { null };
		int[][] _sources = { null };
		int[][] _states = { null };
		String[][] _ret = { null };
		ResultCode _rc = ResultCode.fromInt( _getLastPrompts( prompts, extracted, _ids, _formats, _sources, _states ));
		extractedStrings[0] = extracted[0];
		ids[0] = _ids[0];
		formats[0] = TextFormat.__fromNative( _formats[0] );
		sources[0] = TextSource.__fromNative( _sources[0] );
		states[0] = PromptState.__fromNative( _states[0] );
		if( !ResultCode.OK.equals( _rc ) )
			throw _rc.copy();
		_ret[0] = prompts[0];
		return _ret[0];
	}

	public static String getVersion() throws ResultCode {
		String[] _version = { "" };
		ResultCode _rc = ResultCode.fromInt( _getVersion( _version ));
		if( !ResultCode.OK.equals( _rc ) )
			throw _rc.copy();
		return _version[0];
	}
	
	/**
	 * Two levels of failure: a non-OK ResultCode from the call itself is thrown, while the outcome
	 * of playing is returned as a DiagnosisCallStatus built from resultCode[0]. The native error
	 * text lands in extractedStrings[0] in both cases.
	 */
	public static DiagnosisCallStatus playFile( IPrompter tts, String file, String lang, TextFormat format, String[] extractedStrings ) throws ResultCode {
		int[] resultCode = { 0 };
		String[] errorString = { "" };
		ResultCode _rc = ResultCode.fromInt( _playFile( tts, IPrompter.__toNative( tts ), file, lang, TextFormat.toInt( format ), resultCode, errorString ));
		extractedStrings[0] = errorString[0];
		if( !ResultCode.OK.equals( _rc ) )
			throw _rc.copy();
		return DiagnosisCallStatus.fromInt( resultCode[0] );
	}
	
	/**
	 * Same flow as playFile but with input text; errorSring[0] receives the native error text
	 * before the result check.
	 */
	public static DiagnosisCallStatus playString( IPrompter tts, String input, String lang, TextFormat format, String[] errorSring ) throws ResultCode {
		int[] resultCode = { 0 };
		String[] errorString = { "" };
		ResultCode _rc = ResultCode.fromInt( _playString( tts, IPrompter.__toNative( tts ), input, lang, TextFormat.toInt( format ), resultCode, errorString ));
		errorSring[0] = errorString[0];
		if( !ResultCode.OK.equals( _rc ) )
			throw _rc.copy();
		return DiagnosisCallStatus.fromInt( resultCode[0] );
	}
	
	/**
	 * An existing object is returned unchanged and the pointer ignored; otherwise a pointer of 0
	 * yields null and any other pointer a new wrapper, e.g. (null, 0) gives null.
	 */
	public static IDiagnosis __fromNative( IDiagnosis __javaObject, long __nativePointer ) {
		if( __javaObject == null ) {
			if( 0 == __nativePointer ) {
				__javaObject = null;
			} else {
				__javaObject = new IDiagnosis( __nativePointer );
			}
		}
		return __javaObject;
	}
	/**
	 * Null maps to pointer 0, mirroring how __fromNative turns 0 into null.
	 */
	public static long __toNative( IDiagnosis __javaObject ) {
		return null == __javaObject ? 0 : __javaObject.__native_pointer__;
	}
	public static IDiagnosis __fromNative( long __nativePointer ) {
		return __fromNative( null, __nativePointer );
	}
			
	public static long[] __toNative( IDiagnosis[] __javaArray ) {
		int __javaArraySize = __javaArray.length;
		long[] __itemArray = new long[__javaArraySize];
		for (int __i = 0; __i < __javaArraySize; ++__i) {
			__itemArray[__i] = __toNative( __javaArray[__i] );
		}
		return __itemArray;
	}
	static IDiagnosis[] __fromNative( long[] iDiagnosisPointers ) {
		int __nativeArraySize = iDiagnosisPointers.length;
		IDiagnosis[] __itemArray = new IDiagnosis[__nativeArraySize];
		for (int __i = 0; __i < __nativeArraySize; ++__i) {
			__itemArray[__i] = __fromNative( iDiagnosisPointers[__i] );
		}
		return __itemArray;
	}	
	private native static int _getAvailableSpeechConfigurations( IPrompter tts, long __native_pointer__, String[][] configurations, String[][] parameters, String[][] descriptions, String[][][] paramters, String[][] extraData );
	
    private static native int _getVersion(String []version); // JNI
	
    private native static int _getInstanceNames( IConfiguration configuration, long __native_pointer__, String[][] names );
    
    private native static int _getLastPrompts(String[][] prompts, String[][] extractedStrings, String[][] ids, int[][] formats, int[][] sources, int[][] states);

	private static native int _playFile( IPrompter tts, long __native_pointer__, String file, String lang, int format, int[] resultCode, String[] errorString );

    private static native int _playString( IPrompter tts, long __native_pointer__, String input, String lang, int format, int[] resultCode, String[] errorSring );

	protected long __native_pointer__;
	static {
		NativeLibrary_nds_prompter_jni.ensureLoaded();
	}
}
