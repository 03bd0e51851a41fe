/*
 * Base wrapper for native audio modules. It holds a handle through IModule, converts between
 * objects and handles, frees the native side in destroy and queries the module's pad names.
 */
package nuance.audio;

import com.ixnotec.generic.NativeLibrary_nds_audio_jni;

import nuance.common.IModule;
import nuance.common.ResultCode;

public class IAudioModule extends IModule {
  static {
    NativeLibrary_nds_audio_jni.ensureLoaded();
  }

  protected IAudioModule(long ptr) {
    super(ptr);
  }

  /**
   * A non-null existing wrapper is returned as it is. Otherwise handle 0 gives null and any other
   * handle gives a new IAudioModule.
   */
  public static IAudioModule __fromNative(IAudioModule existing, long ptr) {
    return ((existing == null) && (0 != ptr) ? new IAudioModule(ptr) : existing);
  }

  public static long __toNative(IAudioModule it) {
    return (null == it ? 0 : it.__native_pointer__);
  }

  public static IAudioModule __fromNative(long ptr) {
    return IAudioModule.__fromNative(null, ptr);
  }

  public static long [] __toNative(IAudioModule [] ary) {
    long [] ret =  new long [ary.length];
    for(int i = 0; i < ret.length; ++i) {
      ret[i] = IAudioModule.__toNative(ary[i]);
    }
    return ret;
  }

  static IAudioModule [] __fromNative(long [] ptr) {
    IAudioModule [] ary = new IAudioModule[ptr.length];
    for(int i = 0; i < ary.length; ++i) {
      ary[i] = IAudioModule.__fromNative(ptr[i]);
    }
    return ary;
  }

  @Override
  public void destroy() {
    if (0 != this.__native_pointer__) {
      _destroy(this.__native_pointer__);
      this.__native_pointer__ = 0;
    }
  }

  public String[] getPadNames(String[][] names) throws ResultCode {
    // Two one-slot holders: the first carries the returned array, and the second carries the one
    // copied into the caller's names.
    String[][] padNamesOut = new String[][] { null };
    String[][] padNamesOut1 = new String[][] { null };
    ResultCode resultCode = ResultCode.fromInt(_getPadNames(this.__native_pointer__, padNamesOut, padNamesOut1));
    // This is written before the result check, so names[0] changes even when a ResultCode is
    // thrown. The names array needs at least one slot.
    names[0] = padNamesOut1[0];
    if (!ResultCode.OK.equals(resultCode)) {
      throw resultCode.copy();
    }
    return padNamesOut[0];
  }

  private native void _destroy(long __native_pointer__);

  private native int _getPadNames(long __native_pointer__, String[][] padNamesOut, String[][] names);
}
