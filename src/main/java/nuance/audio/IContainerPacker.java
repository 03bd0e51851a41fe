package nuance.audio;

import com.ixnotec.generic.NativeLibrary_nds_audio_jni;

import nuance.common.ResultCode;

/**
 * The container packer interface.
 */
public abstract class IContainerPacker
{

	static {
		// Loads the native library before any native method of this class is used.
		NativeLibrary_nds_audio_jni.ensureLoaded();
	}

	static public long __toNative(IContainerPacker obj) {
		return (null != obj ? obj.__native_pointer__ : 0);
	}

	/**
	 * Handle of the native counterpart; it is 0 after destroy.
	 */
	protected long __native_pointer__;

	/**
	 * Configures the container packer
	 */
	public abstract void configure(int option, String value) throws ResultCode;

	public abstract void destroyContainer();

	/**
	 * Returns the container type that the container packer packs.
	 */
	public abstract AudioContainer getContainer();

	/**
	 * Returns the next packed packet.
	 */
	public abstract byte[] getPacket(int[] status) throws ResultCode;

	public abstract String getVersion();

	/**
	 * Resets the container packer.
	 */
	public abstract void reset() throws ResultCode;

	/**
	 * Sets the audio data to pack.
	 */
	public abstract void setData(byte[] data, int is_end, boolean status) throws ResultCode;

	/**
	 * Sets the header of the container to be packed.
	 */
	public abstract void setHeader(byte[] header) throws ResultCode;

	/**
	 * Subclasses built with this constructor get a new native object from _create.
	 */
	protected IContainerPacker() {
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

	static public long[] __toNative(IContainerPacker[] objs) {
		long[] tmp = new long[objs.length];
		for (int i = 0; i < tmp.length; ++i)
			tmp[i] = __toNative(objs[i]);
		return tmp;
	}

	protected IContainerPacker(long ptr) {
		__native_pointer__ = ptr;

	}

	// Entry points for native code; a thrown ResultCode is returned as an int.
	int _configure(int option, String value) {
		try {
			configure(option, value);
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
	 * buffer is a one-element out-array; the packet goes into buffer[0], which stays unchanged if
	 * getPacket throws. status is handed on as-is for the implementation to fill.
	 */
	int _getPacket(byte[][] buffer, int[] status) {
		try {
			buffer[0] = getPacket(status);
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
	 * Arguments are forwarded unchanged; only a ResultCode from setData becomes a non-OK status.
	 */
	int _setData(byte[] data, int is_end, boolean status) {
		try {
			setData(data, is_end, status);
			return ResultCode.toInt(ResultCode.OK);
		} catch (ResultCode e) {
			return ResultCode.toInt(e);
		}
	}

	int _setHeader(byte[] header) {
		try {
			setHeader(header);
			return ResultCode.toInt(ResultCode.OK);
		} catch (ResultCode e) {
			return ResultCode.toInt(e);
		}
	}

	private native long _create();

	private native void _destroy(long self);

};
