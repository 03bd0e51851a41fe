/*
 * Base for encoders written in Java behind a native peer, mirroring the decoder side but encoding
 * rather than decoding, and adding input granularity and container header queries. The no-argument
 * constructor creates the peer. Each underscore method adapts an abstract method to integer result
 * codes, enum ordinals or a one-slot output array. destroy releases the peer and zeroes the
 * handle.
 */
package nuance.audio;

import com.ixnotec.generic.NativeLibrary_nds_audio_jni;

import nuance.common.ResultCode;

public abstract class IEncoder {
    protected long __native_pointer__;

    /**
     * The zero check makes repeated calls harmless, and __toNative reports 0 afterwards.
     */
    public void destroy() {
        if (0 != __native_pointer__) {
            _destroy(__native_pointer__);
            __native_pointer__ = 0;
        }
    }

    /**
     * Adopts an existing handle without creating a peer, unlike the no-argument constructor.
     */
    protected IEncoder(final long ptr) {
        __native_pointer__ = ptr;
    }

    public static long __toNative(final IEncoder obj) {
        if (obj == null) {
            return 0;
        } else {
            return obj.__native_pointer__;
        }
    }

    public static long[] __toNative(final IEncoder[] arr) {
        long[] ptrs = new long[arr.length];
        for (int i = 0; i < ptrs.length; ++i) {
            ptrs[i] = __toNative(arr[i]);
        }
        return ptrs;
    }

    protected IEncoder() {
        __native_pointer__ = _create();
    }

    public abstract void configure(final int samplerate, final int nbchannels, final AudioContainer containertype, final String options) throws ResultCode;

    /**
     * Converts the container ordinal through AudioContainer.fromInt first. A thrown ResultCode
     * becomes its integer, while OK's integer signals success.
     */
    int _configure(final int samplerate, final int nbchannels, final int containertype, final String options) {
        try {
            configure(samplerate, nbchannels, AudioContainer.fromInt(containertype), options);
            return ResultCode.toInt(ResultCode.OK);
        } catch (ResultCode __exception__) {
            return ResultCode.toInt(__exception__);
        }
    }

    public abstract byte[] encode(final short[] frame) throws ResultCode;

    /**
     * encodedData needs at least one slot. Slot 0 receives the encoded bytes only when encode
     * returns, and keeps its old value when encode throws.
     */
    int _encode(final short[] frame, final byte[][] encodedData) {
        try {
            encodedData[0] = encode(frame);
            return ResultCode.toInt(ResultCode.OK);
        } catch (ResultCode __exception__) {
            return ResultCode.toInt(__exception__);
        }
    }

    public abstract boolean isFormatSupported(final int samplerate, final int nbchannels);

    boolean _isFormatSupported(final int samplerate, final int nbchannels) {
        return isFormatSupported(samplerate, nbchannels);
    }

    public abstract AudioEncoding getEncoding();

    int _getEncoding() {
        return AudioEncoding.toInt(getEncoding());
    }

    public abstract String getVersion();

    String _getVersion() {
        return getVersion();
    }

    public abstract void reset() throws ResultCode;

    int _reset() {
        try {
            reset();
            return ResultCode.toInt(ResultCode.OK);
        } catch (ResultCode __exception__) {
            return ResultCode.toInt(__exception__);
        }
    }

    public abstract int getInputGranularity();

    int _getInputGranularity() {
        return getInputGranularity();
    }

    public abstract byte[] getContainerHeader() throws ResultCode;

    /**
     * Same one-slot pattern as _encode: header[0] is set only on success; otherwise the
     * ResultCode's integer is returned and the slot is left alone.
     */
    int _getContainerHeader(final byte[][] header) {
        try {
            header[0] = getContainerHeader();
            return ResultCode.toInt(ResultCode.OK);
        } catch (ResultCode __exception__) {
            return ResultCode.toInt(__exception__);
        }
    }

    public abstract void destroyEncoder();

    void _destroyEncoder() {
        destroyEncoder();
    }

    private native long _create();

    private native void _destroy(final long __native_pointer__);

    static {
        NativeLibrary_nds_audio_jni.ensureLoaded();
    }
}
