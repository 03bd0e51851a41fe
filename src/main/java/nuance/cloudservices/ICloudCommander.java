/*
 * Wraps a native cloud commander handle as an audio module. The static create call builds the
 * native object from a name, an audio manager, a cloud manager, a configuration and a listener.
 * The instance methods then build or send cloud commands, generate a UUID, and start or stop a
 * named stream. Each of these calls passes the stored __native_pointer__ to a native method, turns
 * the returned int into a ResultCode and throws it unless it is OK, and reads any produced handle
 * or string from a one-element out array. destroy releases the native object and zeroes the
 * handle.
 */
package nuance.cloudservices;

import com.ixnotec.generic.NativeLibrary_nds_cloudservices_jni;

import nuance.audio.IAudioModule;
import nuance.common.ResultCode;

public class ICloudCommander extends IAudioModule
{
    /**
     * Adopts an existing native handle; __native_pointer__ is not declared here, so it is held by
     * the IAudioModule side of the class.
     */
    protected ICloudCommander(long __nativeHandle) {
        super(__nativeHandle);
    }

    /**
     * Reuses __object when one is given and ignores the handle; otherwise it wraps a nonzero
     * handle in a new instance and maps 0 to null. For example, (null, 0) gives null, (null, 7)
     * gives a new wrapper, and (w, 7) gives w itself.
     */
    public static ICloudCommander __fromNative(ICloudCommander __object, long __nativeHandle) {
        ICloudCommander __returnValue = null;
        if(null == __object) {
            if(0L != __nativeHandle)
                __returnValue = new ICloudCommander(__nativeHandle);
        }
        else {
            __returnValue = __object;
        }
        return __returnValue;
    }

    /**
     * Maps null to handle 0, so absent arguments reach native code as 0.
     */
    public static long __toNative(ICloudCommander __object) {
        return (null == __object) ? 0L : __object.__native_pointer__;
    }

    public static ICloudCommander create(
        java.lang.String name,
        nuance.audio.IAudioManager audioManager,
        nuance.cloudservices.ICloudManager cloudManager,
        nuance.common.IConfiguration configuration,
        nuance.cloudservices.ICloudCommanderListener listener
    ) throws ResultCode
    {
        // The native call writes the new object's handle into slot 0; because the slot starts at
        // 0, a call that writes nothing yields null from __fromNative.
        long[] __returned = { 0L };
        // Each argument is passed both as the Java object and as its native handle, with null
        // objects sent as handle 0.
        int __result = _create(
            name,
            audioManager,
            nuance.audio.IAudioManager.__toNative(audioManager),
            cloudManager,
            nuance.cloudservices.ICloudManager.__toNative(cloudManager),
            configuration,
            nuance.common.IConfiguration.__toNative(configuration),
            listener,
            nuance.cloudservices.ICloudCommanderListener.__toNative(listener),
            __returned);
        ResultCode __code = ResultCode.fromInt(__result);
        // Any code other than OK is thrown as a copy of the ResultCode, so the out slot is read
        // only on success.
        if (!ResultCode.OK.equals(__code))
            throw __code.copy();
        return nuance.cloudservices.ICloudCommander.__fromNative(__returned[0]);
    }

    private native static int _create(
        java.lang.String name,
        nuance.audio.IAudioManager audioManager,
        long audioManagerHandle,
        nuance.cloudservices.ICloudManager cloudManager,
        long cloudManagerHandle,
        nuance.common.IConfiguration configuration,
        long configurationHandle,
        nuance.cloudservices.ICloudCommanderListener listener,
        long listenerHandle,
        long[] outreferenceHandle
    );

    /**
     * Builds a command on this commander's native object from a UUID string, an int type, a
     * payload dictionary and a per-command listener, and returns a wrapper for the handle the
     * native call writes out.
     */
    public nuance.cloudservices.ICloudCommand createCloudCommand(
        java.lang.String uuid,
        int type,
        nuance.common.IDictionary payload,
        nuance.cloudservices.ICloudCommandListener listener
    ) throws ResultCode
    {
        long[] __returned = { 0L };
        int __result = _createCloudCommand(
            __native_pointer__,
            uuid,
            type,
            payload,
            nuance.common.IDictionary.__toNative(payload),
            listener,
            nuance.cloudservices.ICloudCommandListener.__toNative(listener),
            __returned);
        ResultCode __code = ResultCode.fromInt(__result);
        if (!ResultCode.OK.equals(__code))
            throw __code.copy();
        return nuance.cloudservices.ICloudCommand.__fromNative(__returned[0]);
    }

    private native int _createCloudCommand(
        long __native_pointer__,
        java.lang.String uuid,
        int type,
        nuance.common.IDictionary payload,
        long payloadHandle,
        nuance.cloudservices.ICloudCommandListener listener,
        long listenerHandle,
        long[] outreferenceHandle
    );

    /**
     * Releases the native object only once: zeroing the handle makes later destroy calls do
     * nothing, while other methods would then pass 0 to their native calls.
     */
    @Override
    public void destroy() {
        if(0L != __native_pointer__) {
            _destroy(__native_pointer__);
            __native_pointer__ = 0L;
        }
    }

    private native void _destroy(long __native_pointer__);

    /**
     * Returns the string the native call stores in the one-element out array; a non-OK code is
     * thrown before the array is read.
     */
    public java.lang.String generateUuidV4() throws ResultCode
    {
        java.lang.String[] __returned = { "" };
        int __result = _generateUuidV4(
            __native_pointer__,
            __returned);
        ResultCode __code = ResultCode.fromInt(__result);
        if (!ResultCode.OK.equals(__code))
            throw __code.copy();
        return __returned[0];
    }

    private native int _generateUuidV4(
        long __native_pointer__,
        java.lang.String[] outreferenceHandle
    );

    /**
     * Unlike createCloudCommand, this takes the whole command as one JSON string with a JSON
     * listener, but it still returns an ICloudCommand wrapper for the handle written out.
     */
    public nuance.cloudservices.ICloudCommand sendCloudCommand(
        java.lang.String commandJson,
        nuance.cloudservices.ICloudCommandJsonListener listener
    ) throws ResultCode
    {
        long[] __returned = { 0L };
        int __result = _sendCloudCommand(
            __native_pointer__,
            commandJson,
            listener,
            nuance.cloudservices.ICloudCommandJsonListener.__toNative(listener),
            __returned);
        ResultCode __code = ResultCode.fromInt(__result);
        if (!ResultCode.OK.equals(__code))
            throw __code.copy();
        return nuance.cloudservices.ICloudCommand.__fromNative(__returned[0]);
    }

    private native int _sendCloudCommand(
        long __native_pointer__,
        java.lang.String commandJson,
        nuance.cloudservices.ICloudCommandJsonListener listener,
        long listenerHandle,
        long[] outreferenceHandle
    );

    /**
     * Start and stop pass only the stream id and return nothing, so a failure shows up only as the
     * thrown ResultCode.
     */
    public void start(java.lang.String streamId) throws ResultCode
    {
        int __result = _start(
            __native_pointer__,
            streamId);
        ResultCode __code = ResultCode.fromInt(__result);
        if (!ResultCode.OK.equals(__code))
            throw __code.copy();
    }

    private native int _start(
        long __native_pointer__,
        java.lang.String streamId
    );

    public void stop(java.lang.String streamId) throws ResultCode
    {
        int __result = _stop(
            __native_pointer__,
            streamId);
        ResultCode __code = ResultCode.fromInt(__result);
        if (!ResultCode.OK.equals(__code))
            throw __code.copy();
    }

    private native int _stop(
        long __native_pointer__,
        java.lang.String streamId
    );

	/**
	 * Single-handle form: it passes no existing object, so it always builds a fresh wrapper, or
	 * returns null for 0.
	 */
	public static ICloudCommander __fromNative(long __val) {
	    return __fromNative(null,__val);
	}
	
	/**
	 * The array must be non-null because its length is read; each element maps on its own, so [a,
	 * null] becomes [a's handle, 0].
	 */
	public static long[] __toNative(ICloudCommander[] __vals) {
	    int _len = __vals.length;
	    long[] _ret = new long[_len];
	    for(int _cntr=0;_cntr<_len;++_cntr) {
	        _ret[_cntr] = __toNative(__vals[_cntr]);
	    }
	    return _ret;
	}
	
	/**
	 * Package-private inverse of the array __toNative: the output has the same length, and 0
	 * entries become null elements.
	 */
	static ICloudCommander[] __fromNative(long [] __val) {
	    int _len = __val.length;
	    ICloudCommander[] _ret = new ICloudCommander[_len];
	    for(int _cntr=0; _cntr < _len; ++_cntr) {
	        _ret[_cntr] = __fromNative(__val[_cntr]);
	    }
	    return _ret;
	}
	
	
    static {
    	// Runs when the class initializes, so the native library is loaded before any native
    	// method here can be called.
    	NativeLibrary_nds_cloudservices_jni.ensureLoaded();
    }
}
