/*
 * Provides an abstract callback base for cloud commands, where constructing a subclass creates a
 * native listener whose handle __toNative exposes. The package-private underscore methods take
 * event data as raw handles and wrap each one through the __fromNative helpers of ICloudCommand,
 * ICloudCommandError and ICloudCommandResult. They then forward to the matching abstract method a
 * subclass implements. destroy releases the native listener once.
 */
package nuance.cloudservices;

import com.ixnotec.generic.NativeLibrary_nds_cloudservices_jni;

/**
 * Listener to handle command callbacks.
 */
public abstract class ICloudCommandListener {
  protected long __native_pointer__;

  static {
    NativeLibrary_nds_cloudservices_jni.ensureLoaded();
  }

  protected ICloudCommandListener() {
    // The no-argument constructor allocates a new native listener, whereas the long constructor
    // below adopts an existing handle.
    this.__native_pointer__ = _create();
  }

  public static long __toNative(ICloudCommandListener jobj) {
    return (jobj == null) ? 0 : jobj.__native_pointer__;
  }

  /**
   * A passed wrapper is reused as is; otherwise a nonzero pointer gets a fresh wrapper and zero
   * becomes null, so onCommandError can receive null arguments.
   */
  void _onCommandError(final ICloudCommandError error, long errorNativePtr, final ICloudCommand source, long sourceNativePtr) {
    this.onCommandError(ICloudCommandError.__fromNative(error, errorNativePtr), ICloudCommand.__fromNative(source, sourceNativePtr));
  }

  void _onCommandFinished(final ICloudCommand source, long sourceNativePtr) {
    this.onCommandFinished(ICloudCommand.__fromNative(source, sourceNativePtr));
  }

  void _onCommandResult(final ICloudCommandResult result, long resultNativePtr, boolean bFinish, final ICloudCommand source, long sourceNativePtr) {
    // bFinish is passed through unchanged beside the wrapped result and source.
    this.onCommandResult(ICloudCommandResult.__fromNative(result, resultNativePtr), bFinish, ICloudCommand.__fromNative(source, sourceNativePtr));
  }

  void _onCommandStarted(final ICloudCommand source, long sourceNativePtr) {
    this.onCommandStarted(ICloudCommand.__fromNative(source, sourceNativePtr));
  }

  /**
   * Disposes the object, releasing all allocated resources.
   */
  public void destroy() {
    // Zeroing after release makes repeated destroy calls no-ops.
    if (0 != __native_pointer__) {
      _destroy(__native_pointer__);
      __native_pointer__ = 0;
    }
  }

  /**
   * error callback.
   *
   * @param error
   *   Error result object.
   * @param source
   *   ICloudCommand object.
   */
  public abstract void onCommandError(final ICloudCommandError error, final ICloudCommand source);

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
   * @param result
   *   ICloudCommandResult object.
   * @param bFinish
   *   is this the last result.
   * @param source
   *   ICloudCommand object.
   */
  public abstract void onCommandResult(final ICloudCommandResult result, boolean bFinish, final ICloudCommand source);

  /**
   * start callback.
   *
   * @param source
   *   ICloudCommand object.
   */
  public abstract void onCommandStarted(final ICloudCommand source);

  

  public static long[] __toNative(ICloudCommandListener[] jobjs) {
    long[] natives = new long[jobjs.length];
    for (int i = 0; i < jobjs.length; ++i) {
      // A null listener entry maps to 0.
      natives[i] = __toNative(jobjs[i]);
    }
    return natives;
  }

  protected ICloudCommandListener(long ptr) {
    this.__native_pointer__ = ptr;
  }

  
  private native long _create() ;
  private native void _destroy(long __native_pointer__) ;


}
