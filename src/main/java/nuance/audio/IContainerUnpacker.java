package nuance.audio;

import com.ixnotec.generic.NativeLibrary_nds_audio_jni;

import nuance.common.ResultCode;

/**
 * The container unpacker interface.
 */
public abstract class IContainerUnpacker
{

	static {
		NativeLibrary_nds_audio_jni.ensureLoaded();
	}

	/**
	 * A null unpacker is sent to native code as 0.
	 */
	static public long __toNative(IContainerUnpacker obj) {
		return (null != obj ? obj.__native_pointer__ : 0);
	}

	protected long __native_pointer__;

	/**
	 * Configures the container unpacker.
	 */
	public abstract void configure(String conf) throws ResultCode;

	public abstract void destroyContainer();

	/**
	 * Returns the type of container that this unpacker unpacks.
	 */
	public abstract AudioContainer getContainer();

	/**
	 * Gets the audio data unpacked from the container.
	 */
	public abstract byte[] getData() throws ResultCode;

	public abstract String getVersion();

	/**
	 * Resets the container unpacker.
	 */
	public abstract void reset() throws ResultCode;

	/**
	 * Sets the packet of audio to unpack.
	 */
	public abstract void setPacket(byte[] packet, boolean is_end) throws ResultCode;

	/**
	 * Subclasses built with this constructor get a new native object from _create.
	 */
	protected IContainerUnpacker() {
		__native_pointer__ = _create();

	}

	/**
	 * Idempotent: the pointer is zeroed after the first release.
	 */
	public void destroy() {
		if (0 != __native_pointer__) {
			_destroy(__native_pointer__);
			__native_pointer__ = 0;
		}
	}

	static public long[] __toNative(IContainerUnpacker[] objs) {
		long[] tmp = new long[objs.length];
		for (int i = 0; i < tmp.length; ++i)
			tmp[i] = __toNative(objs[i]);
		return tmp;
	}

	protected IContainerUnpacker(long ptr) {
		__native_pointer__ = ptr;

	}

	// Entry points for native code; a thrown ResultCode is returned as an int.
	int _configure(String conf) {
		// Only ResultCode is converted; other exceptions propagate.
		try {
			configure(conf);
			return ResultCode.toInt(ResultCode.OK);
		} catch (ResultCode e) {
			return ResultCode.toInt(e);
		}
	}

	void _destroyContainer() {
		destroyContainer();
	}

	/**
	 * The container is reported as its int code.
	 */
	int _getContainer() {
		return AudioContainer.toInt(getContainer());
	}

	/**
	 * data is a one-element out-array; the result goes into data[0], which stays unchanged if
	 * getData throws.
	 */
	int _getData(byte[][] data) {
		try {
			data[0] = getData();
			return ResultCode.toInt(ResultCode.OK);
		} catch (ResultCode e) {
			return ResultCode.toInt(e);
		}
	}

	String _getVersion() {
		return getVersion();
	}

	int _reset() {
		try {
			reset();
			return ResultCode.toInt(ResultCode.OK);
		} catch (ResultCode e) {
			return ResultCode.toInt(e);
		}
	}

	/**
	 * Arguments are forwarded unchanged to setPacket.
	 */
	int _setPacket(byte[] packet, boolean is_end) {
		try {
			setPacket(packet, is_end);
			return ResultCode.toInt(ResultCode.OK);
		} catch (ResultCode e) {
			return ResultCode.toInt(e);
		}
	}

	private native long _create();

	private native void _destroy(long self);

};
