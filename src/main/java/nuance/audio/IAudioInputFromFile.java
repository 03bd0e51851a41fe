/*
 * Native-backed audio module that reads its input from files. It is built through the static
 * create factory and then pointed at a single file, a file list or a root path. Each setter sends
 * the handle inherited from IAudioModule to native code and turns any non-OK ResultCode into a
 * thrown copy. destroy releases the handle through this class's own native _destroy and then
 * zeroes it.
 */
package nuance.audio;

import com.ixnotec.generic.NativeLibrary_nds_audio_module_from_file_jni;

import nuance.common.IConfiguration;
import nuance.common.ResultCode;

public class IAudioInputFromFile extends IAudioModule {
  static {
    NativeLibrary_nds_audio_module_from_file_jni.ensureLoaded();
  }

  protected IAudioInputFromFile(long ptr) {
    super(ptr);
  }

  public static IAudioInputFromFile __fromNative(IAudioInputFromFile existing, long ptr) {
    return ((existing == null) && (0 != ptr) ? new IAudioInputFromFile(ptr) : existing);
  }

  public static long __toNative(IAudioInputFromFile it) {
    return (null == it ? 0 : it.__native_pointer__);
  }

  public static IAudioInputFromFile __fromNative(long ptr) {
    return IAudioInputFromFile.__fromNative(null, ptr);
  }

  public static long [] __toNative(IAudioInputFromFile [] ary) {
    long [] ret =  new long [ary.length];
    for(int i = 0; i < ret.length; ++i) {
      ret[i] = IAudioInputFromFile.__toNative(ary[i]);
    }
    return ret;
  }

  static IAudioInputFromFile [] __fromNative(long [] ptr) {
    IAudioInputFromFile [] ary = new IAudioInputFromFile[ptr.length];
    for(int i = 0; i < ary.length; ++i) {
      ary[i] = IAudioInputFromFile.__fromNative(ptr[i]);
    }
    return ary;
  }

  public static IAudioInputFromFile create(String name, IAudioManager audioManager, IConfiguration parameters, IAudioFromFileListener listener) throws ResultCode {
    // One-slot out parameter for the new handle. Null audioManager, parameters or listener
    // arguments are passed as handle 0 by their __toNative helpers.
    long[] output = new long [] { 0 };
    ResultCode resultCode = ResultCode.fromInt(_create(name, audioManager, IAudioManager.__toNative(audioManager), parameters, IConfiguration.__toNative(parameters), listener, IAudioFromFileListener.__toNative(listener), output));
    if (!ResultCode.OK.equals(resultCode)) {
      // On any code other than OK, this throws what resultCode.copy() returns rather than the
      // instance fromInt produced, and no wrapper is built.
      throw resultCode.copy();
    }
    // If native code reported OK but left the slot at 0, __fromNative turns that into null.
    return IAudioInputFromFile.__fromNative(output[0]);
  }

  @Override
  public void destroy() {
    // The zero check makes a second destroy call do nothing.
    if (0 != this.__native_pointer__) {
      _destroy(this.__native_pointer__);
      this.__native_pointer__ = 0;
    }
  }

  public void setFile(String filename) throws ResultCode {
    ResultCode resultCode = ResultCode.fromInt(_setFile(this.__native_pointer__, filename));
    if (!ResultCode.OK.equals(resultCode)) {
      throw resultCode.copy();
    }
  }

  public void setFileList(String[] files) throws ResultCode {
    ResultCode resultCode = ResultCode.fromInt(_setFileList(this.__native_pointer__, files));
    if (!ResultCode.OK.equals(resultCode)) {
      throw resultCode.copy();
    }
  }

  public void setRootPath(String rootPath) throws ResultCode {
    ResultCode resultCode = ResultCode.fromInt(_setRootPath(this.__native_pointer__, rootPath));
    if (!ResultCode.OK.equals(resultCode)) {
      throw resultCode.copy();
    }
  }

  private static native int _create(String name, IAudioManager audioManager, long audioManager_ptr$, IConfiguration parameters, long parameters_ptr$, IAudioFromFileListener listener, long listener_ptr$, long [] output);

  private native void _destroy(long __native_pointer__);

  private native int _setFile(long __native_pointer__, String filename);

  private native int _setFileList(long __native_pointer__, String[] files);

  private native int _setRootPath(long __native_pointer__, String rootPath);
}
