package nuance.audio;

import com.ixnotec.generic.NativeLibrary_nds_audio_jni;

import nuance.common.ResultCode;

/**
 * Abstract factory for container unpackers.
 */
public abstract class IContainerUnpackerFactory
{

	static {
		NativeLibrary_nds_audio_jni.ensureLoaded();
	}

	/**
	 * A null factory is sent to native code as 0.
	 */
	static public long __toNative(IContainerUnpackerFactory obj) {
		return (null != obj ? obj.__native_pointer__ : 0);
	}

	protected long __native_pointer__;

	/**
	 * Creates a container unpacker and hands it to the listener.
	 */
	public abstract void createContainerUnpacker(IContainerUnpackerFactoryListener listener) throws ResultCode;

	/**
	 * Get the type of container that the unpacker uses.
	 */
	public abstract String getContainerType();

	/**
	 * Releases the factory.
	 */
	public abstract void releaseFactory();

	/**
	 * Subclasses built with this constructor get a new native object from _create.
	 */
	protected IContainerUnpackerFactory() {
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

	static public long[] __toNative(IContainerUnpackerFactory[] objs) {
		long[] tmp = new long[objs.length];
		for (int i = 0; i < tmp.length; ++i)
			tmp[i] = __toNative(objs[i]);
		return tmp;
	}

	protected IContainerUnpackerFactory(long ptr) {
		__native_pointer__ = ptr;

	}

	// Entry points for native code; a thrown ResultCode is returned as an int.
	int _createContainerUnpacker(IContainerUnpackerFactoryListener listener, long listener_) {
		// Only ResultCode is converted; other exceptions propagate.
		try {
			// The listener is the passed object if present, else a wrapper around listener_.
			createContainerUnpacker(IContainerUnpackerFactoryListener.__fromNative(listener, listener_));
			return ResultCode.toInt(ResultCode.OK);
		} catch (ResultCode e) {
			return ResultCode.toInt(e);
		}
	}

	String _getContainerType() {
		return getContainerType();

	}

	void _releaseFactory() {
		releaseFactory();

	}

	private native long _create();

	private native void _destroy(long self);

};
