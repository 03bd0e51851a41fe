package nuance.cloudservices;

import com.ixnotec.generic.NativeLibrary_nds_cloudservices_jni;

/**
 * Listener to handle command callbacks.
 */
public abstract class ICloudCommandJsonListener {
  protected long __native_pointer__;

  static {
    NativeLibrary_nds_cloudservices_jni.ensureLoaded();
  }

  /**
   * Creates the native peer immediately; the instance holds it until destroy is called.
   */
  protected ICloudCommandJsonListener() {
    this.__native_pointer__ = _create();
  }

  public static long __toNative(ICloudCommandJsonListener jobj) {
    return (jobj == null) ? 0 : jobj.__native_pointer__;
  }

  /**
   * The source object is reused when it is non-null. Otherwise the pointer is wrapped in a fresh
   * ICloudCommand, and a null source with a zero pointer delivers null to the handler.
   */
  void _onCommandError(String jsonStr, final ICloudCommand source, long sourceNativePtr) {
    this.onCommandError(jsonStr, ICloudCommand.__fromNative(source, sourceNativePtr));
  }

  void _onCommandFinished(final ICloudCommand source, long sourceNativePtr) {
    this.onCommandFinished(ICloudCommand.__fromNative(source, sourceNativePtr));
  }

  /**
   * bFinish is passed through unchanged and marks the last result for the command.
   */
  void _onCommandResult(String jsonStr, boolean bFinish, final ICloudCommand source, long sourceNativePtr) {
    this.onCommandResult(jsonStr, bFinish, ICloudCommand.__fromNative(source, sourceNativePtr));
  }

  void _onCommandStarted(final ICloudCommand source, long sourceNativePtr) {
    this.onCommandStarted(ICloudCommand.__fromNative(source, sourceNativePtr));
  }

  /**
   * Disposes the object, releasing all allocated resources.
   */
  public void destroy() {
    // Zeroing the handle makes repeated destroy calls do nothing.
    if (0 != __native_pointer__) {
      _destroy(__native_pointer__);
      __native_pointer__ = 0;
    }
  }

  /**
   * error callback.
   *
   * @param jsonStr
   *   Error JSON.
   * @param source
   *   ICloudCommand object.
   */
  public abstract void onCommandError(String jsonStr, final ICloudCommand source);

  /**
   * finished callback.
   *
   * @param source
   *   ICloudCommand object.
   */
  public abstract void onCommandFinished(final ICloudCommand source);

  /**
   * result callback.
   *
   * @param jsonStr
   *   Result JSON.
   * @param bFinish
   *   is this the last result.
   * @param source
   *   ICloudCommand object.
   */
  public abstract void onCommandResult(String jsonStr, boolean bFinish, final ICloudCommand source);

  /**
   * start callback.
   *
   * @param source
   *   ICloudCommand object.
   */
  public abstract void onCommandStarted(final ICloudCommand source);

  

  public static long[] __toNative(ICloudCommandJsonListener[] jobjs) {
    long[] natives = new long[jobjs.length];
    for (int i = 0; i < jobjs.length; ++i) {
      natives[i] = __toNative(jobjs[i]);
    }
    return natives;
  }

  /**
   * Adopts an existing handle and never calls _create, so no second native peer is made.
   */
  protected ICloudCommandJsonListener(long ptr) {
    this.__native_pointer__ = ptr;
  }

  
  private native long _create() ;
  private native void _destroy(long __native_pointer__) ;


}
