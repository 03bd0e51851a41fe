/*
 * Java-side proxy for a native listener that an adapter uses to report progress. Both callbacks
 * pass this object's handle to native code: onAudioDataPlayed sends the status as its int code,
 * and onAudioDeviceEvent sends the two strings unchanged.
 */
package nuance.audio;

import com.ixnotec.generic.NativeLibrary_nds_audio_jni;

import nuance.common.ResultCode;

public class IAudioOutputAdapterListener
{

	static {
		NativeLibrary_nds_audio_jni.ensureLoaded();
	}

	static public IAudioOutputAdapterListener __fromNative(IAudioOutputAdapterListener obj, long ptr) {
		// A non-null obj is returned as is; otherwise a handle of 0 gives null and any other
		// handle a new wrapper.
		if (null == obj)
			return (0 == ptr ? null : new IAudioOutputAdapterListener(ptr));
		return obj;
	}

	static public long __toNative(IAudioOutputAdapterListener obj) {
		return (null != obj ? obj.__native_pointer__ : 0);
	}

	protected long __native_pointer__;

	public void onAudioDataPlayed(ResultCode status) {
		// The status travels as the same kind of int code that the adapter entry points return.
		_onAudioDataPlayed(__native_pointer__, ResultCode.toInt(status));

	}

	/**
	 * Reports a device event to the native listener.
	 */

	public void onAudioDeviceEvent(String eventName, String deviceName) {
		_onAudioDeviceEvent(__native_pointer__, eventName, deviceName);

	}

	protected IAudioOutputAdapterListener(long ptr) {
		__native_pointer__ = ptr;

	}

	static public IAudioOutputAdapterListener __fromNative(long ptr) {
		return __fromNative(null, ptr);
	}

	static public long[] __toNative(IAudioOutputAdapterListener[] objs) {
		long[] tmp = new long[objs.length];
		for (int i = 0; i < tmp.length; ++i)
			tmp[i] = __toNative(objs[i]);
		return tmp;
	}

	static IAudioOutputAdapterListener[] __fromNative(long[] ptr) {
		IAudioOutputAdapterListener[] v = new IAudioOutputAdapterListener[ptr.length];
		for (int i = 0; i < ptr.length; ++i)
			v[i] = __fromNative(ptr[i]);
		return v;
	}

	private native void _onAudioDataPlayed(long self, int status);

	private native void _onAudioDeviceEvent(long self, String eventName, String deviceName);

};
