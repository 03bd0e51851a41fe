/*
 * Wraps a native audio output module in a Java object that holds its handle. Each create method
 * passes every argument to native code twice, as the Java reference and as its handle. It reads
 * the new module's handle from a one-slot array and turns a non-OK status into a thrown
 * ResultCode. The __fromNative and __toNative helpers map between handles and wrappers, with 0
 * standing for null in both directions.
 */
package nuance.audio;

import com.ixnotec.generic.NativeLibrary_nds_audio_module_output_jni;

import nuance.common.IConfiguration;
import nuance.common.IModuleListener;
import nuance.common.ResultCode;

/**
 * Audio output module backed by a native object.
 */
public class IAudioOutput extends IAudioModule
{

	static {
		// Runs when the class is initialized, so the native library is loaded before any native
		// method here can be called.
		NativeLibrary_nds_audio_module_output_jni.ensureLoaded();
	}

	protected IAudioOutput(long ptr) {
		super(ptr);

	}

	static public IAudioOutput __fromNative(IAudioOutput obj, long ptr) {
		// An existing wrapper is returned as is and ptr is ignored; only when obj is null is a new
		// wrapper built, and a handle of 0 yields null.
		if (null == obj)
			return (0 == ptr ? null : new IAudioOutput(ptr));
		return obj;
	}

	static public long __toNative(IAudioOutput obj) {
		return (null != obj ? obj.__native_pointer__ : 0);
	}

	/**
	 * Creates an IAudioOutput instance.
	 */
	static public IAudioOutput create(String module, IAudioManager audio_manager, IConfiguration conf, IModuleListener listener) throws ResultCode
	{
		// Native code writes the new module's handle into slot 0; if the status is OK but the slot
		// is still 0, create returns null rather than throwing.
		long[] _ptr = { 0 };
		ResultCode _status = ResultCode.fromInt(

								_create(module, audio_manager, IAudioManager.__toNative(audio_manager), conf, IConfiguration.__toNative(conf), listener, IModuleListener.__toNative(listener),
										_ptr));
		if (!ResultCode.OK.equals(_status))
			throw _status.copy();
		return __fromNative(_ptr[0]);
	}

	static public void registerFactory(IAudioManager audio_manager) throws ResultCode
	{
		ResultCode _status = ResultCode.fromInt(_registerFactory(audio_manager, IAudioManager.__toNative(audio_manager)));
		if (!ResultCode.OK.equals(_status))
			throw _status.copy();
	}

	@Override
	public void destroy() {
		if (0 != __native_pointer__) {
			_destroy(__native_pointer__);
			// Zeroing the handle makes a second destroy do nothing and makes __toNative return 0
			// for this object afterwards.
			__native_pointer__ = 0;
		}
	}

	static public IAudioOutput __fromNative(long ptr) {
		return __fromNative(null, ptr);
	}

	static public long[] __toNative(IAudioOutput[] objs) {
		long[] tmp = new long[objs.length];
		for (int i = 0; i < tmp.length; ++i)
			tmp[i] = __toNative(objs[i]);
		return tmp;
	}

	static IAudioOutput[] __fromNative(long[] ptr) {
		IAudioOutput[] v = new IAudioOutput[ptr.length];
		for (int i = 0; i < ptr.length; ++i)
			v[i] = __fromNative(ptr[i]);
		return v;
	}

	/**
	 * Creates an IAudioOutput instance that uses the given output adapter.
	 */
	static public IAudioOutput create(String module, IAudioManager audio_manager, IAudioOutputAdapter audio_out, IConfiguration conf, IModuleListener listener) throws ResultCode
	{
		long[] _ptr = { 0 };
		ResultCode _status = ResultCode.fromInt(_createWithAdapter(module, audio_manager, IAudioManager.__toNative(audio_manager), audio_out, IAudioOutputAdapter.__toNative(audio_out), conf,
				IConfiguration.__toNative(conf), listener, IModuleListener.__toNative(listener), _ptr));
		if (!ResultCode.OK.equals(_status))
			throw _status.copy();
		return __fromNative(_ptr[0]);
	}

	static private native int _create(String module, IAudioManager audio_manager, long audio_manager_, IConfiguration conf, long conf_, IModuleListener listener, long listener_, long[] ptr);

	static private native int _registerFactory(IAudioManager audio_manager, long audio_manager_);

	private native void _destroy(long self);

	static private native int _createWithAdapter(String module, IAudioManager audio_manager, long audio_manager_, IAudioOutputAdapter audio_out, long audio_out_, IConfiguration conf, long conf_,
			IModuleListener listener, long listener_, long[] ptr);

};
