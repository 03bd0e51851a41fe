/*
 * Base for audio output adapters written in Java and driven from native code. The no-argument
 * constructor asks native code for a handle that stands for this object. Native code then calls
 * the package-private underscore methods, which run the abstract open, configure, write,
 * endOfStream, abort and close methods and report the outcome as an int code. destroy releases the
 * handle once and then does nothing on later calls.
 */
package nuance.audio;

import com.ixnotec.generic.NativeLibrary_nds_audio_jni;

import nuance.common.ResultCode;

/**
 * The audio output adapter interface.
 */
public abstract class IAudioOutputAdapter
{

	static {
		NativeLibrary_nds_audio_jni.ensureLoaded();
	}

	static public long __toNative(IAudioOutputAdapter obj) {
		return (null != obj ? obj.__native_pointer__ : 0);
	}

	/**
	 * Handle of the native counterpart; 0 means none or already destroyed, and __toNative reports
	 * it for any non-null adapter.
	 */
	protected long __native_pointer__;

	/**
	 * Aborts playback.
	 */
	public abstract void abort() throws ResultCode;

	/**
	 * Closes the output.
	 */
	public abstract void close() throws ResultCode;

	/**
	 * Configures the adapter.
	 */
	public abstract void configure(IAudioOutputAdapterListener listener, String device, boolean queue_enabled, int audio_queue_size, int queue_low_mark, int bits_per_sample, int sample_rate,
			String audio_encoding) throws ResultCode;

	public abstract void destroyAdapter();

	public abstract void endOfStream() throws ResultCode;

	public abstract String getErrorText();

	/**
	 * Opens the output.
	 */
	public abstract void open() throws ResultCode;

	protected IAudioOutputAdapter() {
		// This runs before any subclass field initializer or constructor body, so the handle
		// exists while the subclass state does not yet.
		__native_pointer__ = _create();

	}

	public abstract void write(short[] buffer, long numsamples) throws ResultCode;

	public abstract void write(byte[] buffer, long numbytes) throws ResultCode;

	protected IAudioOutputAdapter(long ptr) {
		__native_pointer__ = ptr;

	}

	public void destroy() {
		if (0 != __native_pointer__) {
			_destroy(__native_pointer__);
			__native_pointer__ = 0;
		}
	}

	static public long[] __toNative(IAudioOutputAdapter[] objs) {
		long[] tmp = new long[objs.length];
		for (int i = 0; i < tmp.length; ++i)
			tmp[i] = __toNative(objs[i]);
		return tmp;
	}

	// Entry points for native code; a thrown ResultCode is returned as an int.
	int _abort() {
		try {
			abort();
			// Success returns the int for ResultCode.OK and a thrown ResultCode becomes its own
			// int; any other exception is not caught here and propagates to the native caller.
			return ResultCode.toInt(ResultCode.OK);
		} catch (ResultCode e) {
			return ResultCode.toInt(e);
		}
	}

	int _close() {
		try {
			close();
			return ResultCode.toInt(ResultCode.OK);
		} catch (ResultCode e) {
			return ResultCode.toInt(e);
		}
	}

	int _configure(IAudioOutputAdapterListener listener, long listener_, String device, boolean queue_enabled, int audio_queue_size, int queue_low_mark, int bits_per_sample, int sample_rate,
			String audio_encoding) {
		try {
			// The listener is the passed Java object if non-null; otherwise a wrapper is built
			// around listener_, or null if that handle is 0.
			configure(IAudioOutputAdapterListener.__fromNative(listener, listener_), device, queue_enabled, audio_queue_size, queue_low_mark, bits_per_sample, sample_rate, audio_encoding);
			return ResultCode.toInt(ResultCode.OK);
		} catch (ResultCode e) {
			return ResultCode.toInt(e);
		}
	}

	void _destroyAdapter() {
		destroyAdapter();
	}

	int _endOfStream() {
		try {
			endOfStream();
			return ResultCode.toInt(ResultCode.OK);
		} catch (ResultCode e) {
			return ResultCode.toInt(e);
		}
	}

	String _getErrorText() {
		return getErrorText();
	}

	int _open() {
		try {
			open();
			return ResultCode.toInt(ResultCode.OK);
		} catch (ResultCode e) {
			return ResultCode.toInt(e);
		}
	}

	int _write(short[] buffer, long numsamples) {
		try {
			write(buffer, numsamples);
			return ResultCode.toInt(ResultCode.OK);
		} catch (ResultCode e) {
			return ResultCode.toInt(e);
		}
	}

	int _writeEncoded(byte[] buffer, long numbytes) {
		try {
			// Encoded bytes go to the byte[] overload of write, while _write sends short[] data to
			// the other overload.
			write(buffer, numbytes);
			return ResultCode.toInt(ResultCode.OK);
		} catch (ResultCode e) {
			return ResultCode.toInt(e);
		}
	}

	private native long _create();

	private native void _destroy(long self);

};
