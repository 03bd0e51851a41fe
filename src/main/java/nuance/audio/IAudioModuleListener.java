/*
 * Abstract module listener that creates its own native counterpart in the no-argument constructor.
 * It relays native events to two abstract handlers, converting the int result code with
 * ResultCode.fromInt before calling onCreated.
 */
package nuance.audio;

import com.ixnotec.generic.NativeLibrary_nds_audio_jni;

import nuance.common.IModuleListener;
import nuance.common.ResultCode;

public abstract class IAudioModuleListener extends IModuleListener {
  static {
    NativeLibrary_nds_audio_jni.ensureLoaded();
  }

  public abstract void onAudioDeviceEvent(String name, String description);

  @Override
  public abstract void onCreated(ResultCode resultCode);

  protected IAudioModuleListener() {
    this.__native_pointer__ = _create();
  }

  public static long __toNative(IAudioModuleListener it) {
    return (null == it ? 0 : it.__native_pointer__);
  }

  public static long [] __toNative(IAudioModuleListener [] ary) {
    long [] ret =  new long [ary.length];
    for(int i = 0; i < ret.length; ++i) {
      ret[i] = IAudioModuleListener.__toNative(ary[i]);
    }
    return ret;
  }

  void _onAudioDeviceEvent(String str, String event) {
    this.onAudioDeviceEvent(str, event);
  }

  void _onCreated(int resultCode) {
    this.onCreated(ResultCode.fromInt(resultCode));
  }

  @Override
  public void destroy() {
    // Checks and clears this class's own __native_pointer__ field, so a second destroy call does
    // nothing.
    if (0 != this.__native_pointer__) {
      _destroy(this.__native_pointer__);
      this.__native_pointer__ = 0;
    }
  }

  protected IAudioModuleListener(long ptr) {
    this.__native_pointer__ = ptr;
  }

  protected long __native_pointer__;

  private native long _create();

  private native void _destroy(long __native_pointer__);
}
