/*
 * Base for decoders written in Java and driven through a native peer. The no-argument constructor
 * creates the peer via _create and stores its handle. The package-private underscore methods adapt
 * each abstract method to integer result codes, enum ordinals and single-slot output arrays,
 * turning a thrown ResultCode into its integer instead of letting it escape. destroy releases the
 * peer once.
 */
package nuance.audio;

import com.ixnotec.generic.NativeLibrary_nds_audio_jni;

import nuance.common.ResultCode;

public abstract class IDecoder {
    protected long __native_pointer__;

    /**
     * Zeroing the handle after _destroy makes a second call a no-op, and __toNative returns 0 from
     * then on.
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
    protected IDecoder(final long ptr) {
        __native_pointer__ = ptr;
    }

    public static long __toNative(final IDecoder obj) {
        if (obj == null) {
            return 0;
        } else {
            return obj.__native_pointer__;
        }
    }

    public static long[] __toNative(final IDecoder[] arr) {
        long[] ptrs = new long[arr.length];
        for (int i = 0; i < ptrs.length; ++i) {
            ptrs[i] = __toNative(arr[i]);
        }
        return ptrs;
    }

    protected IDecoder() {
        __native_pointer__ = _create();
    }

    public abstract void configure(final int samplerate, final int nbchannels, final AudioContainer containertype, final String options) throws ResultCode;

    /**
     * Maps the ordinal with AudioContainer.fromInt before calling configure. Success yields
     * ResultCode.OK's integer and a thrown ResultCode yields its own integer, while any other
     * exception propagates uncaught.
     */
    int _configure(final int samplerate, final int nbchannels, final int containertype, final String options) {
        try {
            configure(samplerate, nbchannels, AudioContainer.fromInt(containertype), options);
            return ResultCode.toInt(ResultCode.OK);
        } catch (ResultCode __exception__) {
            return ResultCode.toInt(__exception__);
        }
    }

    public abstract short[] decode(final byte[] frame, final boolean flush) throws ResultCode;

    /**
     * decodedData must have at least one slot. The samples go into slot 0, which is left untouched
     * when decode throws.
     */
    int _decode(final byte[] frame, final boolean flush, final short[][] decodedData) {
        try {
            decodedData[0] = decode(frame, flush);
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

    public abstract void destroyDecoder();

    void _destroyDecoder() {
        destroyDecoder();
    }

    private native long _create();

    private native void _destroy(final long __native_pointer__);

    static {
        NativeLibrary_nds_audio_jni.ensureLoaded();
    }
}
