/*
 * Abstract base for a factory type implemented in Java and backed by a native object allocated in
 * the constructor. Subclasses implement createAudioInputAdapter, getAdapterType and
 * releaseFactory. The underscore-prefixed package methods forward to them, and
 * _createAudioInputAdapter returns OK's int code on success or the thrown ResultCode's code on
 * failure.
 */
package nuance.audio;

import com.ixnotec.generic.NativeLibrary_nds_audio_jni;

import nuance.common.ResultCode;

/**
	The IAudioInputAdapterFactory object.
	
	@see nuance::audio::IAudioInputAdapter
	@see nuance::audio::IAudioInputAdapterListener
	@see nuance::audio::IAudioInputAdapterFactoryListener
	*/public abstract class IAudioInputAdapterFactory{
	protected long __native_pointer__;

	protected IAudioInputAdapterFactory(){
		// Allocates the native counterpart for each subclass instance; the long constructor adopts
		// an existing address instead.
		__native_pointer__ = _create();
	}

	public static long __toNative(IAudioInputAdapterFactory in){
		return (in == null ? 0L : in.__native_pointer__);
	}

	public abstract void createAudioInputAdapter(nuance.audio.IAudioInputAdapterFactoryListener param1) throws nuance.common.ResultCode;

	int _createAudioInputAdapter(nuance.audio.IAudioInputAdapterFactoryListener param1, long param1_ptr){
		try{
			createAudioInputAdapter(nuance.audio.IAudioInputAdapterFactoryListener.__fromNative(param1, param1_ptr));
			return nuance.common.ResultCode.toInt(nuance.common.ResultCode.OK);
		}catch(nuance.common.ResultCode rc){
			return nuance.common.ResultCode.toInt(rc);
		}
	}

	public abstract String getAdapterType();

	String _getAdapterType(){
		String tmp0_ret;
		tmp0_ret = getAdapterType();
		return tmp0_ret;
	}

	public abstract void releaseFactory();

	void _releaseFactory(){
		releaseFactory();
	}

	private native long _create();

	public void destroy(){
		// Resetting to zero turns later destroy calls into no-ops.
		if(0L!=__native_pointer__) {
			_destroy(__native_pointer__);
			__native_pointer__ = 0L;
		}
	}

	private native void _destroy(long ptr);

	public static long[] __toNative(IAudioInputAdapterFactory[] in) {
		final long[] ret = new long[in.length];
		for (int idx = 0; idx < ret.length; ++idx)
			ret[idx] = nuance.audio.IAudioInputAdapterFactory.__toNative(in[idx]);
		return ret;
	}

	protected IAudioInputAdapterFactory(long pointer){
		__native_pointer__ = pointer;
	}

	static{
		// Loads the library at class initialization, before the native _create in the constructor
		// can run.
		NativeLibrary_nds_audio_jni.ensureLoaded();
	}

}
