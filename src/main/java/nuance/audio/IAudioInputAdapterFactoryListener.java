/*
 * Wraps a native handle and passes the onInputAdapterCreated callback down to native code. The
 * static converters map between objects and long handles, singly and as arrays, with null and 0
 * standing for each other. Every instance method sends the stored handle as its first native
 * argument.
 */
package nuance.audio;

import com.ixnotec.generic.NativeLibrary_nds_audio_jni;

public class IAudioInputAdapterFactoryListener {
  static {
    NativeLibrary_nds_audio_jni.ensureLoaded();
  }

  protected IAudioInputAdapterFactoryListener(long ptr) {
    this.__native_pointer__ = ptr;
  }

  /**
   * Returns existing unchanged when it is non-null. Otherwise it builds a new wrapper, except that
   * a 0 handle yields null.
   */
  public static IAudioInputAdapterFactoryListener __fromNative(IAudioInputAdapterFactoryListener existing, long ptr) {
    return ((existing == null) && (0 != ptr) ? new IAudioInputAdapterFactoryListener(ptr) : existing);
  }

  public static long __toNative(IAudioInputAdapterFactoryListener it) {
    return (null == it ? 0 : it.__native_pointer__);
  }

  public static IAudioInputAdapterFactoryListener __fromNative(long ptr) {
    return IAudioInputAdapterFactoryListener.__fromNative(null, ptr);
  }

  public static long [] __toNative(IAudioInputAdapterFactoryListener [] ary) {
    long [] ret =  new long [ary.length];
    for(int i = 0; i < ret.length; ++i) {
      ret[i] = IAudioInputAdapterFactoryListener.__toNative(ary[i]);
    }
    return ret;
  }

  static IAudioInputAdapterFactoryListener [] __fromNative(long [] ptr) {
    IAudioInputAdapterFactoryListener [] ary = new IAudioInputAdapterFactoryListener[ptr.length];
    for(int i = 0; i < ary.length; ++i) {
      ary[i] = IAudioInputAdapterFactoryListener.__fromNative(ptr[i]);
    }
    return ary;
  }

  public void onInputAdapterCreated(IAudioInputAdapter adapter) {
    _onInputAdapterCreated(this.__native_pointer__, adapter, IAudioInputAdapter.__toNative(adapter));
  }

  protected long __native_pointer__;

  private native void _onInputAdapterCreated(long nativePtr, IAudioInputAdapter java_adapter, long native_adapter);
}
