package nuance.cloudservices;

import com.ixnotec.generic.NativeLibrary_nds_cloudservices_jni;

/**
 * Encapsulates an Add-on command result.
 */
public class ICloudCommandResult {
  protected long __native_pointer__;

  static {
    NativeLibrary_nds_cloudservices_jni.ensureLoaded();
  }

  protected ICloudCommandResult(long ptr) {
    this.__native_pointer__ = ptr;
  }

  /**
   * A given jobj is returned unchanged. Only when it is null is ptr wrapped, and a zero ptr yields
   * null.
   */
  public static ICloudCommandResult __fromNative(ICloudCommandResult jobj, long ptr) {
    if (jobj == null)
    {
      if (0 == ptr)
      {
        jobj = null;
      }
      else
      {
        jobj = new ICloudCommandResult(ptr);
      }
    }
    return jobj;
  }

  /**
   * Null maps to 0, which __fromNative turns back into null.
   */
  public static long __toNative(ICloudCommandResult jobj) {
    return (jobj == null) ? 0 : jobj.__native_pointer__;
  }

  /**
   * Disposes the object, releasing all allocated resources.
   */
  public void destroy() {
    // Zeroing the handle after _destroy makes a second destroy call do nothing; later getters then
    // pass 0 to native calls.
    if (0 != __native_pointer__) {
      _destroy(__native_pointer__);
      __native_pointer__ = 0;
    }
  }

  /**
   * Gets the result contents.
   *
   * @return result contents.
   */
  public nuance.common.IDictionary getContents() {
    nuance.common.IDictionary __ret = nuance.common.IDictionary.__fromNative(_getContents(__native_pointer__));
    return __ret;
  }

  /**
   * Gets the result JSON object.
   *
   * @return result
   */
  public String getJSON() {
    String __ret = _getJSON(__native_pointer__);
    return __ret;
  }

  /**
   * Retrieves the result format.
   */
  public String getResultFormat() {
    String __ret = _getResultFormat(__native_pointer__);
    return __ret;
  }

  /**
   * Retrieves the result type.
   */
  public String getResultType() {
    String __ret = _getResultType(__native_pointer__);
    return __ret;
  }

  /**
   * Returns the session ID returned as part of this result.
   *
   * @return  session id.
   */
  public String getSessionId() {
    String __ret = _getSessionId(__native_pointer__);
    return __ret;
  }

  /**
   * Was this the last package for the command?
   *
   * @return Is final cloud command result.
   */
  public boolean isFinal() {
    // Read from the native object on each call; the value is not cached in Java.
    boolean __ret = _isFinal(__native_pointer__);
    return __ret;
  }

  

  /**
   * Always wraps ptr in a new object, or returns null for 0; an earlier wrapper for the same ptr
   * is never reused.
   */
  public static ICloudCommandResult __fromNative(long ptr) {
    return __fromNative(null, ptr);
  }

  /**
   * Null elements become 0, and a null array throws NullPointerException.
   */
  public static long[] __toNative(ICloudCommandResult[] jobjs) {
    long[] natives = new long[jobjs.length];
    for (int i = 0; i < jobjs.length; ++i) {
      natives[i] = __toNative(jobjs[i]);
    }
    return natives;
  }

  /**
   * Zero entries become null elements in the returned array.
   */
  static ICloudCommandResult[] __fromNative(long[] ptrs) {
    ICloudCommandResult[] jobjs = new ICloudCommandResult[ptrs.length];
    for (int i = 0; i < ptrs.length; ++i) {
      jobjs[i] = __fromNative(ptrs[i]);
    }
    return jobjs;
  }


  
  private native void _destroy(long __native_pointer__) ;
  private native long _getContents(long __native_pointer__) ;
  private native String _getJSON(long __native_pointer__) ;
  private native String _getResultFormat(long __native_pointer__) ;
  private native String _getResultType(long __native_pointer__) ;
  private native String _getSessionId(long __native_pointer__) ;
  private native boolean _isFinal(long __native_pointer__) ;


}
