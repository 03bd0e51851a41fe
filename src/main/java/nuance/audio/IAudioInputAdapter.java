/*
 * Abstract base for an audio input adapter written in Java and paired with a native object created
 * in the constructor. Subclasses implement open, configure, start, stop, resume and close, which
 * report failure by throwing ResultCode. The package-private methods with a leading underscore
 * call each of these and turn the outcome into an int: OK's code on normal return, or the thrown
 * code's value. destroy releases the native object once.
 */
package nuance.audio;

import com.ixnotec.generic.NativeLibrary_nds_audio_jni;

import nuance.common.ResultCode;

/**
	The AudioInputAdapter object.
	
	@see nuance::audio::IAudioInputAdapterListener
	@see nuance::audio::IAudioInputAdapterFactory
	@see nuance::audio::IAudioInputAdapterFactoryListener
*/public abstract class IAudioInputAdapter{
	protected long __native_pointer__;

	protected IAudioInputAdapter(){
		// Each new subclass instance allocates its native counterpart here; the long-argument
		// constructor below adopts an existing address instead.
		__native_pointer__ = _create();
	}

	public static long __toNative(IAudioInputAdapter in){
		return (in == null ? 0L : in.__native_pointer__);
	}

	public abstract void close() throws nuance.common.ResultCode;

	int _close(){
		try{
			close();
			return nuance.common.ResultCode.toInt(nuance.common.ResultCode.OK);
		}catch(nuance.common.ResultCode rc){
			// Only ResultCode is caught; any other exception thrown by close() propagates out of
			// _close.
			return nuance.common.ResultCode.toInt(rc);
		}
	}

	public abstract void configure(nuance.audio.IAudioInputAdapterListener param1, String param2, boolean param3, int param4, int param5, int param6) throws nuance.common.ResultCode;

	int _configure(nuance.audio.IAudioInputAdapterListener param1, long param1_ptr, String param2, boolean param3, int param4, int param5, int param6){
		try{
			configure(nuance.audio.IAudioInputAdapterListener.__fromNative(param1, param1_ptr), param2, param3, param4, param5, param6);
			return nuance.common.ResultCode.toInt(nuance.common.ResultCode.OK);
		}catch(nuance.common.ResultCode rc){
			return nuance.common.ResultCode.toInt(rc);
		}
	}

	public abstract void destroyAdapter();

	void _destroyAdapter(){
		destroyAdapter();
	}

	public abstract String getErrorText();

	/**
	 * Returns whatever the subclass gives, null included, without conversion.
	 */
	String _getErrorText(){
		String tmp0_ret;
		tmp0_ret = getErrorText();
		return tmp0_ret;
	}

	public abstract void open() throws nuance.common.ResultCode;

	int _open(){
		try{
			open();
			return nuance.common.ResultCode.toInt(nuance.common.ResultCode.OK);
		}catch(nuance.common.ResultCode rc){
			return nuance.common.ResultCode.toInt(rc);
		}
	}

	public abstract void resume() throws nuance.common.ResultCode;

	int _resume(){
		try{
			resume();
			return nuance.common.ResultCode.toInt(nuance.common.ResultCode.OK);
		}catch(nuance.common.ResultCode rc){
			return nuance.common.ResultCode.toInt(rc);
		}
	}

	public abstract void start() throws nuance.common.ResultCode;

	int _start(){
		try{
			start();
			return nuance.common.ResultCode.toInt(nuance.common.ResultCode.OK);
		}catch(nuance.common.ResultCode rc){
			return nuance.common.ResultCode.toInt(rc);
		}
	}

	public abstract void stop() throws nuance.common.ResultCode;

	int _stop(){
		try{
			stop();
			return nuance.common.ResultCode.toInt(nuance.common.ResultCode.OK);
		}catch(nuance.common.ResultCode rc){
			return nuance.common.ResultCode.toInt(rc);
		}
	}

	private native long _create();

	public void destroy(){
		// The zero check and reset make a repeated destroy call a no-op.
		if(0L!=__native_pointer__) {
			_destroy(__native_pointer__);
			__native_pointer__ = 0L;
		}
	}

	private native void _destroy(long ptr);

	public static long[] __toNative(IAudioInputAdapter[] in) {
		final long[] ret = new long[in.length];
		for (int idx = 0; idx < ret.length; ++idx)
			ret[idx] = nuance.audio.IAudioInputAdapter.__toNative(in[idx]);
		return ret;
	}

	protected IAudioInputAdapter(long pointer){
		// Does not call _create; the wrapper takes the given address as it is.
		__native_pointer__ = pointer;
	}

	static{
		NativeLibrary_nds_audio_jni.ensureLoaded();
	}

}
