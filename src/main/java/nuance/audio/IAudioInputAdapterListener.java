/*
 * Java side of a native listener for captured audio. onAudioDataCaptured hands the samples, the
 * end-of-speech flag and the result code to native code, and reads a flow state back through a
 * one-slot array. FlowState is a closed set of three constants whose int values match their
 * positions in map2java, so fromInt and toInt convert between the Java and native forms.
 */
package nuance.audio;

import com.ixnotec.generic.NativeLibrary_nds_audio_jni;

import nuance.common.ResultCode;

public class IAudioInputAdapterListener {
  static {
    NativeLibrary_nds_audio_jni.ensureLoaded();
  }

  protected IAudioInputAdapterListener(long ptr) {
    this.__native_pointer__ = ptr;
  }

  public static IAudioInputAdapterListener __fromNative(IAudioInputAdapterListener existing, long ptr) {
    return ((existing == null) && (0 != ptr) ? new IAudioInputAdapterListener(ptr) : existing);
  }

  public static long __toNative(IAudioInputAdapterListener it) {
    return (null == it ? 0 : it.__native_pointer__);
  }

  public static IAudioInputAdapterListener __fromNative(long ptr) {
    return IAudioInputAdapterListener.__fromNative(null, ptr);
  }

  public static long [] __toNative(IAudioInputAdapterListener [] ary) {
    long [] ret =  new long [ary.length];
    for(int i = 0; i < ret.length; ++i) {
      ret[i] = IAudioInputAdapterListener.__toNative(ary[i]);
    }
    return ret;
  }

  static IAudioInputAdapterListener [] __fromNative(long [] ptr) {
    IAudioInputAdapterListener [] ary = new IAudioInputAdapterListener[ptr.length];
    for(int i = 0; i < ary.length; ++i) {
      ary[i] = IAudioInputAdapterListener.__fromNative(ptr[i]);
    }
    return ary;
  }

  public void onAudioDataCaptured(short[] data, boolean endOfSpeech, ResultCode resultCode, IAudioInputAdapterListener.FlowState[] flowState) {
    // The native call writes the flow state into this one-slot holder. It starts at 0, so if
    // native code leaves it alone the caller gets NORMAL. The caller's flowState array needs at
    // least one slot, and its first element is always replaced.
    int[] tmp = new int[] { 0 };
    _onAudioDataCaptured(this.__native_pointer__, data, endOfSpeech, ResultCode.toInt(resultCode), tmp);
    flowState[0] = FlowState.fromInt(tmp[0]);
  }

  protected long __native_pointer__;

  private native void _onAudioDataCaptured(long nativePtr, short[] data, boolean endOfSpeech, int resultCode, int[] flowState);

  /**
   * An enum-like class with a private constructor, so NORMAL, WILL_DROP and DROPPED are its only
   * instances and can be compared by reference.
   */
  public static final class FlowState {
    private static final long id = 864362746L;

    public static final FlowState NORMAL = new FlowState("NORMAL", 0);
    public static final FlowState WILL_DROP = new FlowState("WILL_DROP", 1);
    public static final FlowState DROPPED = new FlowState("DROPPED", 2);

    private FlowState(String name, int value) {
      this.name = name;
      this.value = value;
    }

    /**
     * This is declared after the constants, so in textual initialization order they are already
     * set when the array is built. Position i holds the constant whose value is i.
     */
    static final FlowState[] map2java = new FlowState[] {
      NORMAL,
      WILL_DROP,
      DROPPED
    };

    /**
     * Any int outside 0 to 2 throws ArrayIndexOutOfBoundsException instead of mapping to a
     * constant.
     */
    public static FlowState fromInt(int it) {
      return map2java[it];
    }

    public static int toInt(FlowState it) {
      return it.value();
    }

    public static FlowState[] __fromNative(int[] ary) {
      FlowState[] ret = new FlowState[ary.length];
      for(int i = 0; i < ret.length; ++i) {
        ret[i] = FlowState.fromInt(ary[i]);
      }
      return ret;
    }

    public static int[] __toNative(FlowState[] ary) {
      int[] ret = new int[ary.length];
      for(int i = 0; i < ret.length; ++i) {
        ret[i] = FlowState.toInt(ary[i]);
      }
      return ret;
    }

    private String name;

    public String name() {
      return name;
    }

    private int value;

    int value() {
      return value;
    }

    @Override
    public String toString() {
      // For WILL_DROP this gives nuance.audio.IAudioInputAdapterListener$FlowState.WILL_DROP,
      // because getName uses a dollar sign for nested classes.
      return FlowState.class.getName() + '.' + this.name;
    }

    long id() {
      return FlowState.id;
    }
  }

}
