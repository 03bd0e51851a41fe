/*
 * Base for encoder factories implemented in Java, with a native peer created in the no-argument
 * constructor. The underscore methods adapt createEncoder, getEncoderType and releaseFactory to
 * plain values, and a ResultCode thrown by createEncoder becomes its integer. destroy releases the
 * peer and zeroes the handle, so repeated calls do nothing.
 */
package nuance.audio;

import com.ixnotec.generic.NativeLibrary_nds_audio_jni;

import nuance.common.ResultCode;

public abstract class IEncoderFactory {
    protected long __native_pointer__;

    public void destroy() {
        if (0 != __native_pointer__) {
            _destroy(__native_pointer__);
            __native_pointer__ = 0;
        }
    }

    protected IEncoderFactory(final long ptr) {
        __native_pointer__ = ptr;
    }

    public static long __toNative(final IEncoderFactory obj) {
        if (obj == null) {
            return 0;
        } else {
            return obj.__native_pointer__;
        }
    }

    public static long[] __toNative(final IEncoderFactory[] arr) {
        long[] ptrs = new long[arr.length];
        for (int i = 0; i < ptrs.length; ++i) {
            ptrs[i] = __toNative(arr[i]);
        }
        return ptrs;
    }

    protected IEncoderFactory() {
        __native_pointer__ = _create();
    }

    public abstract void createEncoder(final IEncoderFactoryListener encoderFactoryListener) throws ResultCode;

    /**
     * The long parameter is the listener's handle and hides the factory's own field inside this
     * method. IEncoderFactoryListener.__fromNative keeps a non-null listener as is and otherwise
     * wraps the handle, so (null, 0) hands createEncoder a null listener.
     */
    int _createEncoder(final IEncoderFactoryListener encoderFactoryListener, final long __native_pointer__) {
        try {
            createEncoder(IEncoderFactoryListener.__fromNative(encoderFactoryListener, __native_pointer__));
            return ResultCode.toInt(ResultCode.OK);
        } catch (ResultCode __exception__) {
            return ResultCode.toInt(__exception__);
        }
    }

    public abstract String getEncoderType();

    String _getEncoderType() {
        return getEncoderType();
    }

    public abstract void releaseFactory();

    void _releaseFactory() {
        releaseFactory();
    }

    private native long _create();

    private native void _destroy(final long __native_pointer__);

    static {
        NativeLibrary_nds_audio_jni.ensureLoaded();
    }
}
