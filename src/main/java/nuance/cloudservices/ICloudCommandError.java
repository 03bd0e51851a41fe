/*
 * Wraps a native error handle for a cloud command. The Java object holds only the pointer, and
 * each getter passes it to a native method and returns the result, wrapping contents as an
 * IDictionary and mapping the integer type to a nested Type constant. The static __fromNative and
 * __toNative helpers translate between handles and wrappers, with 0 standing for null. destroy
 * releases the native object and zeroes the pointer, so any getter called after it passes 0 to the
 * native side.
 */
package nuance.cloudservices;

import com.ixnotec.generic.NativeLibrary_nds_cloudservices_jni;

/**
 * Encapsulates an Add-on command error.
 */
public class ICloudCommandError {
  /**
   * Native handle, where 0 means no object or one already destroyed.
   */
  protected long __native_pointer__;

  static {
    // Runs once at class initialization, before any native method of this class can be called.
    NativeLibrary_nds_cloudservices_jni.ensureLoaded();
  }

  protected ICloudCommandError(long ptr) {
    this.__native_pointer__ = ptr;
  }

  /**
   * An existing wrapper is returned unchanged and ptr is ignored. Only when jobj is null is a new
   * wrapper built for a nonzero ptr, and a zero ptr gives null.
   */
  public static ICloudCommandError __fromNative(ICloudCommandError jobj, long ptr) {
    if (jobj == null)
    {
      if (0 == ptr)
      {
        jobj = null;
      }
      else
      {
        jobj = new ICloudCommandError(ptr);
      }
    }
    return jobj;
  }

  public static long __toNative(ICloudCommandError jobj) {
    return (jobj == null) ? 0 : jobj.__native_pointer__;
  }

  /**
   * Disposes the object, releasing all allocated resources.
   */
  public void destroy() {
    // The zero check turns a second destroy call into a no-op instead of releasing the handle
    // twice.
    if (0 != __native_pointer__) {
      _destroy(__native_pointer__);
      __native_pointer__ = 0;
    }
  }

  /**
   * Gets the error contents.
   *
   * @return Error contents.
   */
  public nuance.common.IDictionary getContents() {
    // The native call returns a handle, which IDictionary.__fromNative wraps.
    nuance.common.IDictionary __ret = nuance.common.IDictionary.__fromNative(_getContents(__native_pointer__));
    return __ret;
  }

  /**
   * Retrieves the error code.
   *
   * @return integer error code.
   */
  public int getErrorCode() {
    int __ret = _getErrorCode(__native_pointer__);
    return __ret;
  }

  /**
   * Retrieves the error message.
   *
   * @return error message string.
   */
  public String getErrorMessage() {
    String __ret = _getErrorMessage(__native_pointer__);
    return __ret;
  }

  /**
   * Gets the error JSON object.
   *
   * @return Error JSON.
   */
  public String getJSON() {
    String __ret = _getJSON(__native_pointer__);
    return __ret;
  }

  /**
   * Returns the session ID returned as part of this error.
   *
   * @return  session id.
   */
  public String getSessionId() {
    String __ret = _getSessionId(__native_pointer__);
    return __ret;
  }

  /**
   * Gets the error type.
   *
   * @return Error type.
   */
  public ICloudCommandError.Type getType() {
    // The native integer indexes Type.map2java, so a value outside 0 to 5 throws
    // ArrayIndexOutOfBoundsException.
    ICloudCommandError.Type __ret = ICloudCommandError.Type.fromInt(_getType(__native_pointer__));
    return __ret;
  }

  

  public static ICloudCommandError __fromNative(long ptr) {
    return __fromNative(null, ptr);
  }

  public static long[] __toNative(ICloudCommandError[] jobjs) {
    long[] natives = new long[jobjs.length];
    for (int i = 0; i < jobjs.length; ++i) {
      natives[i] = __toNative(jobjs[i]);
    }
    return natives;
  }

  static ICloudCommandError[] __fromNative(long[] ptrs) {
    ICloudCommandError[] jobjs = new ICloudCommandError[ptrs.length];
    for (int i = 0; i < ptrs.length; ++i) {
      // Each pointer goes through __fromNative(long), so zero entries become null elements in the
      // returned array.
      jobjs[i] = __fromNative(ptrs[i]);
    }
    return jobjs;
  }


  
  private native void _destroy(long __native_pointer__) ;
  private native long _getContents(long __native_pointer__) ;
  private native int _getErrorCode(long __native_pointer__) ;
  private native String _getErrorMessage(long __native_pointer__) ;
  private native String _getJSON(long __native_pointer__) ;
  private native String _getSessionId(long __native_pointer__) ;
  private native int _getType(long __native_pointer__) ;


  /**
   * Represents error types.
   */
  public static final class Type {
    private static final long id = 2126672034L;

    /** 0 Canceled */
    public static final Type TYPE_ERROR_CANCELED = new Type("TYPE_ERROR_CANCELED", 0);

    /** 1 Connection error. */
    public static final Type TYPE_ERROR_CONNECTION = new Type("TYPE_ERROR_CONNECTION", 1);

    /** 2 The command should be retried. */
    public static final Type TYPE_ERROR_RETRY = new Type("TYPE_ERROR_RETRY", 2);

    /** 3 Query error. */
    public static final Type TYPE_ERROR_QUERY = new Type("TYPE_ERROR_QUERY", 3);

    /** 4 Other error. */
    public static final Type TYPE_ERROR_OTHER = new Type("TYPE_ERROR_OTHER", 4);

    /** 5 Security error. */
    public static final Type TYPE_ERROR_SECURITY = new Type("TYPE_ERROR_SECURITY", 5);


    /**
     * Order must match the codes in the constructors, for example fromInt(5) returns
     * TYPE_ERROR_SECURITY.
     */
    static final Type[] map2java = { TYPE_ERROR_CANCELED, TYPE_ERROR_CONNECTION, TYPE_ERROR_RETRY, TYPE_ERROR_QUERY, TYPE_ERROR_OTHER, TYPE_ERROR_SECURITY };

    public static Type[] __fromNative(int[] values) {
      Type ret[] = new Type[values.length];
      for (int i = 0; i < values.length; ++i)
        ret[i] = fromInt(values[i]);
      return ret;
    }

    public static int[] __toNative(Type[] values) {
      int ret[] = new int[values.length];
      for (int i = 0; i < values.length; ++i)
        ret[i] = toInt(values[i]);
      return ret;
    }

    public static Type fromInt(int v) {
      return map2java[v];
    }

    public static int toInt(Type v) {
      return v.value();
    }

    private String name;
    private int value;

    private Type(final String name, final int value) {
      this.name = name;
      this.value = value;
    }

    public String name() {
      return name;
    }

    @Override
    public String toString() {
      // Because Type is nested, getName gives the binary name, e.g.
      // nuance.cloudservices.ICloudCommandError$Type.TYPE_ERROR_RETRY.
      return Type.class.getName() + "." + this.name;
    }

    int value() {
      return value;
    };
    long id() {
      return id;
    }


  }

}
