package nuance.cloudservices;

import com.ixnotec.generic.NativeLibrary_nds_cloudservices_jni;

import nuance.common.IBackgroundOperation;
import nuance.common.ResultCode;

/**
 * Represents an Add-on command to execute.
 */
public class ICloudCommand extends IBackgroundOperation {
  static {
    NativeLibrary_nds_cloudservices_jni.ensureLoaded();
  }

  /**
   * Wraps an existing native handle, which the superclass keeps as __native_pointer__.
   */
  protected ICloudCommand(long ptr) {
    super(ptr);
  }

  /**
   * A non-null jobj is returned unchanged even if ptr refers to something else. Only a null jobj
   * causes ptr to be wrapped, and a zero ptr gives null instead of a wrapper around an empty
   * handle.
   */
  public static ICloudCommand __fromNative(ICloudCommand jobj, long ptr) {
    if (jobj == null)
    {
      if (0 == ptr)
      {
        jobj = null;
      }
      else
      {
        jobj = new ICloudCommand(ptr);
      }
    }
    return jobj;
  }

  /**
   * Null maps to 0, the same value that __fromNative turns back into null.
   */
  public static long __toNative(ICloudCommand jobj) {
    return (jobj == null) ? 0 : jobj.__native_pointer__;
  }

  /**
   * Adds an audio input parameter to an Add-on command.
   *
   * @param key
   *   Parameter name.
   * @param url
   *   Local URL of an audio source.
   */
  public void addAudioParam(String key, String url) throws nuance.common.ResultCode {
    // Every add method passes the current handle as it is, so calling one after destroy passes 0
    // to the native call.
    int ec = _addAudioParam(__native_pointer__, key, url);
    ResultCode code = ResultCode.fromInt(ec);
    // Any code other than OK is thrown as a copy of the ResultCode rather than the instance
    // fromInt returned. Each native call in this class follows the same pattern.
    if (!ResultCode.OK.equals(code)) {throw code.copy();}
    return;
  }

  /**
   * Adds a bytes input parameter to an Add-on command.
   *
   * @param key
   *   Parameter name.
   * @param value
   *   Sequence of bytes.
   */
  public void addBytesParam(String key, byte[] value) throws nuance.common.ResultCode {
    int ec = _addBytesParam(__native_pointer__, key, value);
    ResultCode code = ResultCode.fromInt(ec);
    if (!ResultCode.OK.equals(code)) {throw code.copy();}
    return;
  }

  /**
   * Adds a dictionary input parameter to an Add-on command.
   *
   * @param key
   *   Parameter name.
   * @param value
   *   IDictionary object.
   */
  public void addDictionaryParam(String key, nuance.common.IDictionary value) throws nuance.common.ResultCode {
    // Both the Java dictionary and its native handle are passed to the native call.
    int ec = _addDictionaryParam(__native_pointer__, key, value, nuance.common.IDictionary.__toNative(value));
    ResultCode code = ResultCode.fromInt(ec);
    if (!ResultCode.OK.equals(code)) {throw code.copy();}
    return;
  }

  /**
   * Adds an input parameter as the next element in a sequence of parameters. These interfaces build a sequence of
   * related parameters.
   * The first parameter should be added by calling AddSequenceStartParam.
   * Subsequent parameters should be added by calling AddSequenceChunkParam.
   * A final parameter should be added by calling AddSequenceEndParam to indicate the last element in the sequence.
   *
   * @param key
   *   Parameter name.
   * @param value
   *   IDictionary object.
   */
  public void addSequenceChunkParam(String key, nuance.common.IDictionary value) throws nuance.common.ResultCode {
    int ec = _addSequenceChunkParam(__native_pointer__, key, value, nuance.common.IDictionary.__toNative(value));
    ResultCode code = ResultCode.fromInt(ec);
    if (!ResultCode.OK.equals(code)) {throw code.copy();}
    return;
  }

  /**
   * Adds an input parameter as the final element in a sequence of parameters. These interfaces build a
   * sequence of related parameters.
   * The first parameter should be added by calling AddSequenceStartParam.
   * Subsequent parameters should be added by calling AddSequenceChunkParam.
   * A final parameter should be added by calling AddSequenceEndParam to indicate the last element in the sequence.
   *
   * @param key
   *   Parameter name.
   * @param value
   *   IDictionary object.
   */
  public void addSequenceEndParam(String key, nuance.common.IDictionary value) throws nuance.common.ResultCode {
    int ec = _addSequenceEndParam(__native_pointer__, key, value, nuance.common.IDictionary.__toNative(value));
    ResultCode code = ResultCode.fromInt(ec);
    if (!ResultCode.OK.equals(code)) {throw code.copy();}
    return;
  }

  /**
   * Adds an input parameter as the first element in a sequence of parameters. These interfaces build a sequence of
   * related parameters.
   * The first parameter should be added by calling AddSequenceStartParam.
   * Subsequent parameters should be added by calling AddSequenceChunkParam.
   * A final parameter should be added by calling AddSequenceEndParam to indicate the last element in the sequence.
   *
   * @param key
   *   Parameter name.
   * @param value
   *   IDictionary object.
   */
  public void addSequenceStartParam(String key, nuance.common.IDictionary value) throws nuance.common.ResultCode {
    int ec = _addSequenceStartParam(__native_pointer__, key, value, nuance.common.IDictionary.__toNative(value));
    ResultCode code = ResultCode.fromInt(ec);
    if (!ResultCode.OK.equals(code)) {throw code.copy();}
    return;
  }

  /**
   * Adds a string input parameter to an Add-on command.
   *
   * @param key
   *   Parameter name.
   * @param value
   *   String value.
   */
  public void addStringParam(String key, String value) throws nuance.common.ResultCode {
    int ec = _addStringParam(__native_pointer__, key, value);
    ResultCode code = ResultCode.fromInt(ec);
    if (!ResultCode.OK.equals(code)) {throw code.copy();}
    return;
  }

  /**
   * Adds a TTS input parameter to an Add-on command.
   *
   * @param key
   *   Parameter name.
   * @param text
   *   Text value.
   * @param voice
   *   TTS voice descriptor.
   */
  public void addTtsParam(String key, String text, nuance.common.IDictionary voice) throws nuance.common.ResultCode {
    int ec = _addTtsParam(__native_pointer__, key, text, voice, nuance.common.IDictionary.__toNative(voice));
    ResultCode code = ResultCode.fromInt(ec);
    if (!ResultCode.OK.equals(code)) {throw code.copy();}
    return;
  }

  /**
   * Disposes the object, releasing all allocated resources.
   */
  @Override
  public void destroy() {
    // The handle is read once. Zeroing it after _destroy makes later destroy calls do nothing
    // instead of freeing the handle twice.
    long ref = __native_pointer__;
    if (0 != ref) {
      _destroy(ref);
      __native_pointer__ = 0;
    }
  }

  /**
   * Finishes the command.
   */
  public void finish() throws nuance.common.ResultCode {
    // Like the add methods, after destroy this passes 0 to the native call.
    int ec = _finish(__native_pointer__);
    ResultCode code = ResultCode.fromInt(ec);
    if (!ResultCode.OK.equals(code)) {throw code.copy();}
    return;
  }

  

  /**
   * Never reuses an existing wrapper, so two calls with the same ptr return two distinct objects;
   * 0 gives null.
   */
  public static ICloudCommand __fromNative(long ptr) {
    return __fromNative(null, ptr);
  }

  /**
   * Null elements become 0, and a null array throws NullPointerException.
   */
  public static long[] __toNative(ICloudCommand[] jobjs) {
    long[] natives = new long[jobjs.length];
    for (int i = 0; i < jobjs.length; ++i) {
      natives[i] = __toNative(jobjs[i]);
    }
    return natives;
  }

  /**
   * Zero entries become null elements, and every other entry gets a fresh wrapper.
   */
  static ICloudCommand[] __fromNative(long[] ptrs) {
    ICloudCommand[] jobjs = new ICloudCommand[ptrs.length];
    for (int i = 0; i < ptrs.length; ++i) {
      jobjs[i] = __fromNative(ptrs[i]);
    }
    return jobjs;
  }


  
  private native int _addAudioParam(long ref, String key, String url) ;
  private native int _addBytesParam(long ref, String key, byte[] value) ;
  private native int _addDictionaryParam(long ref, String key, nuance.common.IDictionary value, long value_native) ;
  private native int _addSequenceChunkParam(long ref, String key, nuance.common.IDictionary value, long value_native) ;
  private native int _addSequenceEndParam(long ref, String key, nuance.common.IDictionary value, long value_native) ;
  private native int _addSequenceStartParam(long ref, String key, nuance.common.IDictionary value, long value_native) ;
  private native int _addStringParam(long ref, String key, String value) ;
  private native int _addTtsParam(long ref, String key, String text, nuance.common.IDictionary voice, long voice_native) ;
  private native void _destroy(long ref) ;
  private native int _finish(long ref) ;


}
