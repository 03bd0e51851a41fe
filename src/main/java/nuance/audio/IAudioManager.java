/*
 * Java handle for a native audio manager. create builds it from a system manager, a configuration
 * and a listener. The instance methods then drive it by name: they prepare and activate scenarios,
 * wire pads together, and register factories and listeners. Every instance method passes the
 * inherited __native_pointer__ as its first native argument and converts the returned int with
 * ResultCode.fromInt. Any result other than OK is thrown as the value of copy(), so a method that
 * returns normally has succeeded. destroy is the only call here that returns no code; it frees the
 * native side and zeroes the handle.
 */
package nuance.audio;

import com.ixnotec.generic.NativeLibrary_nds_audio_jni;

import nuance.common.IConfiguration;
import nuance.common.IManager;
import nuance.common.ISystemManager;
import nuance.common.ResultCode;

public class IAudioManager extends IManager {
  static {
    NativeLibrary_nds_audio_jni.ensureLoaded();
  }

  protected IAudioManager(long ptr) {
    super(ptr);
  }

  /**
   * An existing wrapper wins over the handle. With no existing wrapper, a 0 handle maps to null
   * and any other handle to a fresh IAudioManager.
   */
  public static IAudioManager __fromNative(IAudioManager existing, long ptr) {
    return ((existing == null) && (0 != ptr) ? new IAudioManager(ptr) : existing);
  }

  public static long __toNative(IAudioManager it) {
    return (null == it ? 0 : it.__native_pointer__);
  }

  public static IAudioManager __fromNative(long ptr) {
    return IAudioManager.__fromNative(null, ptr);
  }

  /**
   * The conversion is element-wise: null entries become 0, and a null array throws
   * NullPointerException on ary.length.
   */
  public static long [] __toNative(IAudioManager [] ary) {
    long [] ret =  new long [ary.length];
    for(int i = 0; i < ret.length; ++i) {
      ret[i] = IAudioManager.__toNative(ary[i]);
    }
    return ret;
  }

  static IAudioManager [] __fromNative(long [] ptr) {
    IAudioManager [] ary = new IAudioManager[ptr.length];
    for(int i = 0; i < ary.length; ++i) {
      ary[i] = IAudioManager.__fromNative(ptr[i]);
    }
    return ary;
  }

  public static IAudioManager create(String logicalResourceName, ISystemManager systemMgr, IConfiguration params, IAudioManagerListener listener) throws ResultCode {
    // The native call stores the new manager's handle in this one-slot array. Null systemMgr,
    // params or listener arguments arrive as handle 0, together with the Java object.
    long[] output = new long [] { 0 };
    ResultCode resultCode = ResultCode.fromInt(_create(logicalResourceName, systemMgr, ISystemManager.__toNative(systemMgr), params, IConfiguration.__toNative(params), listener, IAudioManagerListener.__toNative(listener), output));
    if (!ResultCode.OK.equals(resultCode)) {
      throw resultCode.copy();
    }
    // This is reached only on OK; a 0 handle here would come back as null.
    return IAudioManager.__fromNative(output[0]);
  }

  public void activateScenario(String name) throws ResultCode {
    ResultCode resultCode = ResultCode.fromInt(_activateScenario(this.__native_pointer__, name));
    if (!ResultCode.OK.equals(resultCode)) {
      throw resultCode.copy();
    }
  }

  /**
   * Takes two pad names. The handle and both strings go to native code unchanged, and a failure
   * surfaces only as the thrown ResultCode.
   */
  public void connect(String pad1, String pad2) throws ResultCode {
    ResultCode resultCode = ResultCode.fromInt(_connect(this.__native_pointer__, pad1, pad2));
    if (!ResultCode.OK.equals(resultCode)) {
      throw resultCode.copy();
    }
  }

  public void deActivateScenario(String name) throws ResultCode {
    ResultCode resultCode = ResultCode.fromInt(_deActivateScenario(this.__native_pointer__, name));
    if (!ResultCode.OK.equals(resultCode)) {
      throw resultCode.copy();
    }
  }

  public void destroy() {
    // The zero check guards the release, so repeated calls free the native object only once.
    if (0 != this.__native_pointer__) {
      _destroy(this.__native_pointer__);
      this.__native_pointer__ = 0;
    }
  }

  public void disconnect(String pad) throws ResultCode {
    ResultCode resultCode = ResultCode.fromInt(_disconnect(this.__native_pointer__, pad));
    if (!ResultCode.OK.equals(resultCode)) {
      throw resultCode.copy();
    }
  }

  public String getVersions(String[][] moduleNamesOut, String[][] versionNamesOut) throws ResultCode {
    // Three one-slot holders receive the version string and the two name arrays from native code.
    String[] output = new String[] { "" };
    String[][] moduleNames1 = new String[][] { null };
    String[][] versionNames1 = new String[][] { null };
    ResultCode resultCode = ResultCode.fromInt(_getVersions(this.__native_pointer__, output, moduleNames1, versionNames1));
    // The caller's arrays are filled before the result is checked, so moduleNamesOut[0] and
    // versionNamesOut[0] are overwritten even when a ResultCode is thrown. If native code leaves a
    // holder untouched, the caller gets null. Both caller arrays need at least one slot.
    moduleNamesOut[0] = moduleNames1[0];
    versionNamesOut[0] = versionNames1[0];
    if (!ResultCode.OK.equals(resultCode)) {
      throw resultCode.copy();
    }
    return output[0];
  }

  public void prepareScenarios(String[] scenarios) throws ResultCode {
    // The whole scenario array goes in one native call, so a single ResultCode covers the entire
    // list.
    ResultCode resultCode = ResultCode.fromInt(_prepareScenarios(this.__native_pointer__, scenarios));
    if (!ResultCode.OK.equals(resultCode)) {
      throw resultCode.copy();
    }
  }

  public void registerAudioContainerPackerFactory(IContainerPackerFactory packerFactory) throws ResultCode {
    // Like every register method here, this sends both the Java factory and its handle, so a null
    // factory reaches native code as a null object with handle 0.
    ResultCode resultCode = ResultCode.fromInt(_registerAudioContainerPackerFactory(this.__native_pointer__, packerFactory, IContainerPackerFactory.__toNative(packerFactory)));
    if (!ResultCode.OK.equals(resultCode)) {
      throw resultCode.copy();
    }
  }

  public void registerAudioContainerUnpackerFactory(IContainerUnpackerFactory unpackerFactory) throws ResultCode {
    ResultCode resultCode = ResultCode.fromInt(_registerAudioContainerUnpackerFactory(this.__native_pointer__, unpackerFactory, IContainerUnpackerFactory.__toNative(unpackerFactory)));
    if (!ResultCode.OK.equals(resultCode)) {
      throw resultCode.copy();
    }
  }

  public void registerAudioDecoderFactory(IDecoderFactory decoderFactory) throws ResultCode {
    ResultCode resultCode = ResultCode.fromInt(_registerAudioDecoderFactory(this.__native_pointer__, decoderFactory, IDecoderFactory.__toNative(decoderFactory)));
    if (!ResultCode.OK.equals(resultCode)) {
      throw resultCode.copy();
    }
  }

  public void registerAudioEncoderFactory(IEncoderFactory encoderFactory) throws ResultCode {
    ResultCode resultCode = ResultCode.fromInt(_registerAudioEncoderFactory(this.__native_pointer__, encoderFactory, IEncoderFactory.__toNative(encoderFactory)));
    if (!ResultCode.OK.equals(resultCode)) {
      throw resultCode.copy();
    }
  }

  public void registerAudioInputAdapterFactory(IAudioInputAdapterFactory inputAdapter) throws ResultCode {
    ResultCode resultCode = ResultCode.fromInt(_registerAudioInputAdapterFactory(this.__native_pointer__, inputAdapter, IAudioInputAdapterFactory.__toNative(inputAdapter)));
    if (!ResultCode.OK.equals(resultCode)) {
      throw resultCode.copy();
    }
  }

  public void registerAudioManagerListener(IAudioManagerListener listener) throws ResultCode {
    // Takes the same listener type that create accepts; the object and its handle travel together.
    ResultCode resultCode = ResultCode.fromInt(_registerAudioManagerListener(this.__native_pointer__, listener, IAudioManagerListener.__toNative(listener)));
    if (!ResultCode.OK.equals(resultCode)) {
      throw resultCode.copy();
    }
  }

  public void registerAudioOutputAdapterFactory(IAudioOutputAdapterFactory outputAdapter) throws ResultCode {
    ResultCode resultCode = ResultCode.fromInt(_registerAudioOutputAdapterFactory(this.__native_pointer__, outputAdapter, IAudioOutputAdapterFactory.__toNative(outputAdapter)));
    if (!ResultCode.OK.equals(resultCode)) {
      throw resultCode.copy();
    }
  }

  public void registerDiagnosisListener(IDiagnosisListener listener) throws ResultCode {
    ResultCode resultCode = ResultCode.fromInt(_registerDiagnosisListener(this.__native_pointer__, listener, IDiagnosisListener.__toNative(listener)));
    if (!ResultCode.OK.equals(resultCode)) {
      throw resultCode.copy();
    }
  }

  public void unPrepareScenarios(String[] scenarios) throws ResultCode {
    // Counterpart of prepareScenarios, with the same single code reported for the whole array.
    ResultCode resultCode = ResultCode.fromInt(_unPrepareScenarios(this.__native_pointer__, scenarios));
    if (!ResultCode.OK.equals(resultCode)) {
      throw resultCode.copy();
    }
  }

  private native int _activateScenario(long __native_pointer__, String name);

  private native int _connect(long __native_pointer__, String pad1, String pad2);

  /**
   * This is static because no manager handle exists yet; the result reaches Java only through the
   * output slot.
   */
  private static native int _create(String logicalResourceName, ISystemManager systemMgr, long systemMgr_ptr$, IConfiguration params, long params_ptr$, IAudioManagerListener listener, long listener_ptr$, long [] output);

  private native int _deActivateScenario(long __native_pointer__, String name);

  private native void _destroy(long __native_pointer__);

  private native int _disconnect(long __native_pointer__, String pad);

  /**
   * Writes into the three holder arrays passed by getVersions and returns the raw result code.
   */
  private native int _getVersions(long __native_pointer__, String[] output, String[][] moduleNames1, String[][] versionNames1);

  private native int _prepareScenarios(long __native_pointer__, String[] scenarios);

  private native int _registerAudioContainerPackerFactory(long __native_pointer__, IContainerPackerFactory packerFactory, long packerFactory_ptr$);

  private native int _registerAudioContainerUnpackerFactory(long __native_pointer__, IContainerUnpackerFactory unpackerFactory, long unpackerFactory_ptr$);

  private native int _registerAudioDecoderFactory(long __native_pointer__, IDecoderFactory decoderFactory, long decoderFactory_ptr$);

  private native int _registerAudioEncoderFactory(long __native_pointer__, IEncoderFactory encoderFactory, long encoderFactory_ptr$);

  private native int _registerAudioInputAdapterFactory(long __native_pointer__, IAudioInputAdapterFactory inputAdapter, long inputAdapter_ptr$);

  private native int _registerAudioManagerListener(long __native_pointer__, IAudioManagerListener listener, long listener_ptr$);

  private native int _registerAudioOutputAdapterFactory(long __native_pointer__, IAudioOutputAdapterFactory outputAdapter, long outputAdapter_ptr$);

  private native int _registerDiagnosisListener(long __native_pointer__, IDiagnosisListener listener, long listener_ptr$);

  private native int _unPrepareScenarios(long __native_pointer__, String[] scenarios);
}
