/*
 * Java-side proxy for a native listener that receives adapters from a factory. Its constructor is
 * protected, so callers get instances from __fromNative around an existing handle.
 * onOutputAdapterCreated forwards the adapter, both as the Java object and as its handle, to
 * native code along with this listener's own handle.
 */
package nuance.audio;

import com.ixnotec.generic.NativeLibrary_nds_audio_jni;

public class IAudioOutputAdapterFactoryListener
{

	static {
		NativeLibrary_nds_audio_jni.ensureLoaded();
	}

	static public IAudioOutputAdapterFactoryListener __fromNative(IAudioOutputAdapterFactoryListener obj, long ptr) {
		if (null == obj)
			return (0 == ptr ? null : new IAudioOutputAdapterFactoryListener(ptr));
		return obj;
	}

	static public long __toNative(IAudioOutputAdapterFactoryListener obj) {
		return (null != obj ? obj.__native_pointer__ : 0);
	}

	protected long __native_pointer__;

	public void onOutputAdapterCreated(IAudioOutputAdapter adapter) {
		// A null adapter is passed as null with handle 0.
		_onOutputAdapterCreated(__native_pointer__, adapter, IAudioOutputAdapter.__toNative(adapter));

	}

	protected IAudioOutputAdapterFactoryListener(long ptr) {
		__native_pointer__ = ptr;

	}

	static public IAudioOutputAdapterFactoryListener __fromNative(long ptr) {
		return __fromNative(null, ptr);
	}

	static public long[] __toNative(IAudioOutputAdapterFactoryListener[] objs) {
		long[] tmp = new long[objs.length];
		for (int i = 0; i < tmp.length; ++i)
			tmp[i] = __toNative(objs[i]);
		return tmp;
	}

	static IAudioOutputAdapterFactoryListener[] __fromNative(long[] ptr) {
		IAudioOutputAdapterFactoryListener[] v = new IAudioOutputAdapterFactoryListener[ptr.length];
		for (int i = 0; i < ptr.length; ++i)
			v[i] = __fromNative(ptr[i]);
		return v;
	}

	private native void _onOutputAdapterCreated(long self, IAudioOutputAdapter adapter, long adapter_);

};
