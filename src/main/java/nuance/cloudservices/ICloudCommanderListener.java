/*
 * Abstract listener for the cloud commander that holds its own native peer handle. It turns raw
 * callback arguments into typed calls on four abstract handlers: started and stopped with a
 * ResultCode, and stream started and stopped with a stream id.
 */
package nuance.cloudservices;

import com.ixnotec.generic.NativeLibrary_nds_cloudservices_jni;

import nuance.audio.IAudioModuleListener;
import nuance.common.ResultCode;

public abstract class ICloudCommanderListener extends IAudioModuleListener
{
    @Override
    public void destroy() {
        if(0L != __native_pointer__) {
            _destroy(__native_pointer__);
            __native_pointer__ = 0L;
        }
    }

    private native void _destroy(long __native_pointer__);

    public abstract void onStarted(ResultCode code);

    /**
     * Converts the raw int with ResultCode.fromInt before dispatching; _onStopped does the same.
     */
    void _onStarted(int code) {
        onStarted(ResultCode.fromInt(code));
    }

    public abstract void onStopped(ResultCode code);

    void _onStopped(int code) {
        onStopped(ResultCode.fromInt(code));
    }

    public abstract void onStreamStarted(java.lang.String streamId);

    void _onStreamStarted(java.lang.String streamId) {
        onStreamStarted(streamId);
    }

    public abstract void onStreamStopped(java.lang.String streamId);

    void _onStreamStopped(java.lang.String streamId) {
        onStreamStopped(streamId);
    }

    private native long _create();

    /**
     * A value of 0 means there is no native peer; destroy resets the field to 0, so _destroy runs
     * at most once.
     */
    protected long __native_pointer__ = 0L;

    protected ICloudCommanderListener(long __native) {
        super();
        __native_pointer__ = __native;
    }

    public static long __toNative(ICloudCommanderListener __object) {
        return (null == __object) ? 0L : __object.__native_pointer__;
    }

    /**
     * Subclasses built with this constructor get a new native peer from _create, while the long
     * constructor adopts an existing one.
     */
    protected ICloudCommanderListener() {
        super();
        __native_pointer__ = _create();
    }

	public static long[] __toNative(ICloudCommanderListener[] __vals) {
	    int _len = __vals.length;
	    long[] _ret = new long[_len];
	    for(int _cntr=0;_cntr<_len;++_cntr) {
	        _ret[_cntr] = __toNative(__vals[_cntr]);
	    }
	    return _ret;
	}
	

    static {
    	NativeLibrary_nds_cloudservices_jni.ensureLoaded();
    }
}
