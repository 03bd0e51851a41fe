/*
 * Wraps a native module that is configured with a file, a file list or a root path, and holds the
 * module's address in the inherited __native_pointer__. create calls the native factory, which
 * writes the new address into a one-element array, and then wraps that address. Every native call
 * returns an int that is mapped to a ResultCode, and any code other than OK is thrown. destroy
 * releases the native object and leaves the pointer at zero.
 */
package nuance.audio;

import com.ixnotec.generic.NativeLibrary_nds_audio_module_from_file_jni;

import nuance.common.IConfiguration;
import nuance.common.ResultCode;

/**
	Audio module that reads audio from one or more files.
	 */
public class IAudioFromFile extends IAudioModule {
	protected IAudioFromFile(long pointer){
	super(pointer);
	}

	public static IAudioFromFile __fromNative(IAudioFromFile ret, long ptr){
	// An existing wrapper passed as ret is returned unchanged; otherwise a zero address gives null
	// and any other address gets a new wrapper.
	if(ret == null)
	  if(0L == ptr)
	    ret = null;
	  else
	    ret = new IAudioFromFile(ptr);
		return ret;
	}

	public static long __toNative(IAudioFromFile in){
		return (in == null ? 0L : in.__native_pointer__);
	}

	public static IAudioFromFile create(String param1, IAudioManager param2, IConfiguration param3, IAudioFromFileListener param4) throws nuance.common.ResultCode{
		// The native call writes the created object's address into tmp0_[0]. It starts at zero, so
		// a successful call that writes nothing yields null from __fromNative.
		long tmp0_[] = new long[1];
		tmp0_[0] = 0L;
		// Each object argument is passed both as the Java reference and as its native address.
		nuance.common.ResultCode tmp1_rc = nuance.common.ResultCode.fromInt(_create(param1, param2, nuance.audio.IAudioManager.__toNative(param2), param3, nuance.common.IConfiguration.__toNative(param3), param4, nuance.audio.IAudioFromFileListener.__toNative(param4), tmp0_));
		if (! nuance.common.ResultCode.OK.equals(tmp1_rc))
			throw tmp1_rc.copy();
		IAudioFromFile tmp2_ret;
		tmp2_ret = nuance.audio.IAudioFromFile.__fromNative(tmp0_[0]);
		return tmp2_ret;
	}

	private static native int _create(String param1, IAudioManager param2, long param3, IConfiguration param4, long param5, IAudioFromFileListener param6, long param7, long[] param8);

	public static void registerFactory(nuance.audio.IAudioManager param1) throws nuance.common.ResultCode{
		nuance.common.ResultCode tmp0_rc = nuance.common.ResultCode.fromInt(_registerFactory(param1, nuance.audio.IAudioManager.__toNative(param1)));
		if (! nuance.common.ResultCode.OK.equals(tmp0_rc))
			throw tmp0_rc.copy();
	}

	private static native int _registerFactory(IAudioManager param1, long param2);

	public void destroy(){
		// Zeroing the pointer after release turns a second destroy call into a no-op.
		if(0L!=__native_pointer__) {
			_destroy(__native_pointer__);
			__native_pointer__ = 0L;
		}
	}

	private native void _destroy(long ptr);

	public void setFile(String param1) throws nuance.common.ResultCode{
		// Uses the current __native_pointer__, which is 0 once destroy has run.
		nuance.common.ResultCode tmp0_rc = nuance.common.ResultCode.fromInt(_setFile(__native_pointer__, param1));
		if (! nuance.common.ResultCode.OK.equals(tmp0_rc))
			throw tmp0_rc.copy();
	}

	private native int _setFile(long self, String param1);

	public void setFileList(String[] param1) throws nuance.common.ResultCode{
		nuance.common.ResultCode tmp0_rc = nuance.common.ResultCode.fromInt(_setFileList(__native_pointer__, param1));
		if (! nuance.common.ResultCode.OK.equals(tmp0_rc))
			throw tmp0_rc.copy();
	}

	private native int _setFileList(long self, String[] param1);

	public void setRootPath(String param1) throws nuance.common.ResultCode{
		nuance.common.ResultCode tmp0_rc = nuance.common.ResultCode.fromInt(_setRootPath(__native_pointer__, param1));
		if (! nuance.common.ResultCode.OK.equals(tmp0_rc))
			throw tmp0_rc.copy();
	}

	private native int _setRootPath(long self, String param1);

	public static IAudioFromFile __fromNative(long ptr){
		return nuance.audio.IAudioFromFile.__fromNative(null, ptr);
	}

	public static long[] __toNative(IAudioFromFile[] in) {
		final long[] ret = new long[in.length];
		for (int idx = 0; idx < ret.length; ++idx)
			ret[idx] = nuance.audio.IAudioFromFile.__toNative(in[idx]);
		return ret;
	}

	static IAudioFromFile[] __fromNative(long[] in) {
		final IAudioFromFile[] ret = new IAudioFromFile[in.length];
		for (int idx = 0; idx < ret.length; ++idx)
			ret[idx] = nuance.audio.IAudioFromFile.__fromNative(in[idx]);
		return ret;
	}

	static{
		// Runs when the class is initialized, so the library is loaded before any native method
		// here can be called.
		NativeLibrary_nds_audio_module_from_file_jni.ensureLoaded();
	}

}
