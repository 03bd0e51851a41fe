/*
 * Abstract listener whose Java subclasses implement five callbacks about audio errors,
 * segmentation, signal analysis, statistics and zone indicators. The no-argument constructor
 * creates a native counterpart and keeps its handle, which __toNative hands to native code. The
 * package-private underscore methods forward to the abstract handlers; only the segmentation int
 * is converted, into a SegmentationState.
 */
package nuance.audio;

import com.ixnotec.generic.NativeLibrary_nds_audio_jni;

public abstract class IAudioManagerListener {
  static {
    NativeLibrary_nds_audio_jni.ensureLoaded();
  }

  public abstract void onFatalAudioError(String description);

  public abstract void onSegmentation(String padName, SegmentationState segmentationState);

  public abstract void onSignalAnalysis(String padName, int[][] info);

  public abstract void onSseSignalStatistic(String padName, int[][] info);

  public abstract void onZoneIndicator(String padName, int zoneIndicator);

  protected IAudioManagerListener() {
    // Each subclass instance gets its own native object here, which destroy frees later.
    this.__native_pointer__ = _create();
  }

  public static long __toNative(IAudioManagerListener it) {
    return (null == it ? 0 : it.__native_pointer__);
  }

  public static long [] __toNative(IAudioManagerListener [] ary) {
    long [] ret =  new long [ary.length];
    for(int i = 0; i < ret.length; ++i) {
      ret[i] = IAudioManagerListener.__toNative(ary[i]);
    }
    return ret;
  }

  void _onFatalAudioError(String str) {
    this.onFatalAudioError(str);
  }

  void _onSegmentation(String str, int index) {
    SegmentationState segstate = SegmentationState.fromInt(index);
    this.onSegmentation(str, segstate);
  }

  void _onSignalAnalysis(String str, int[][] info) {
    this.onSignalAnalysis(str, info);
  }

  void _onSseSignalStatistic(String str, int[][] info) {
    this.onSseSignalStatistic(str, info);
  }

  void _onZoneIndicator(String str, int indicator) {
    this.onZoneIndicator(str, indicator);
  }

  public void destroy() {
    // Zeroing the handle after the first call turns later destroy calls into no-ops.
    if (0 != this.__native_pointer__) {
      _destroy(this.__native_pointer__);
      this.__native_pointer__ = 0;
    }
  }

  /**
   * Adopts an existing handle instead of creating one.
   */
  protected IAudioManagerListener(long ptr) {
    this.__native_pointer__ = ptr;
  }

  protected long __native_pointer__;

  private native long _create();

  private native void _destroy(long __native_pointer__);
}
