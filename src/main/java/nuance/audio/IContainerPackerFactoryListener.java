/*
 * Java-side proxy for a native listener that receives container packers from a factory. Its
 * constructor is protected, so callers get instances from __fromNative around a nonzero handle.
 * onContainerPackerCreated hands the packer to native code both as the Java object and as its
 * handle, which is 0 when the packer is null.
 */
package nuance.audio;

import com.ixnotec.generic.NativeLibrary_nds_audio_jni;

public class IContainerPackerFactoryListener
{

	static {
		NativeLibrary_nds_audio_jni.ensureLoaded();
	}

	static public IContainerPackerFactoryListener __fromNative(IContainerPackerFactoryListener obj, long ptr) {
		if (null == obj)
			return (0 == ptr ? null : new IContainerPackerFactoryListener(ptr));
		// A non-null obj wins over ptr, so passing both never creates a second wrapper.
		return obj;
	}

	static public long __toNative(IContainerPackerFactoryListener obj) {
		return (null != obj ? obj.__native_pointer__ : 0);
	}

	protected long __native_pointer__;

	public void onContainerPackerCreated(IContainerPacker output) {
		_onContainerPackerCreated(__native_pointer__, output, IContainerPacker.__toNative(output));

	}

	protected IContainerPackerFactoryListener(long ptr) {
		__native_pointer__ = ptr;

	}

	static public IContainerPackerFactoryListener __fromNative(long ptr) {
		return __fromNative(null, ptr);
	}

	static public long[] __toNative(IContainerPackerFactoryListener[] objs) {
		long[] tmp = new long[objs.length];
		for (int i = 0; i < tmp.length; ++i)
			tmp[i] = __toNative(objs[i]);
		return tmp;
	}

	static IContainerPackerFactoryListener[] __fromNative(long[] ptr) {
		IContainerPackerFactoryListener[] v = new IContainerPackerFactoryListener[ptr.length];
		for (int i = 0; i < ptr.length; ++i)
			v[i] = __fromNative(ptr[i]);
		return v;
	}

	private native void _onContainerPackerCreated(long self, IContainerPacker output, long output_);

};
