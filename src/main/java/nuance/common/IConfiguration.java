/*
 * Wraps a native configuration handle for Java callers. Each create overload passes its arguments
 * to a native function, with the callback given both as an object and as its native pointer. That
 * function returns a status code and writes the new handle into a one-element array. A status
 * other than OK is thrown as a copy of the ResultCode; otherwise the handle is wrapped through
 * __fromNative. The handle stays in __native_pointer__ until destroy releases it, and static
 * helpers convert between wrappers and raw pointers, read or set a validation flag and return
 * version strings.
 */
package nuance.common;

import com.ixnotec.generic.NativeLibrary_dd_common_jni;

public class IConfiguration {
   /**
    * Address of the native object. 0 means there is none, either because it was never set or
    * because destroy has released it; __toNative hands this value unchanged to native calls.
    */
   protected long __native_pointer__;
   
      static {
      // Runs when the class is initialised, so the library is loaded before any native method of
      // this class can be invoked.
      NativeLibrary_dd_common_jni.ensureLoaded();
   }
      /**
       * In this class it is only called from __fromNative, which never passes 0. There is no
       * public constructor, so callers get instances through create.
       */
      protected IConfiguration(long ptr) {
      this.__native_pointer__ = ptr;
   }
   
   /**
    * Throws the ResultCode when the native status is not OK. It can still return null if the
    * status is OK but the handle was left at 0, because __fromNative maps 0 to null.
    */
   public static IConfiguration create(String baseUri, IApplicationCallback callback) throws ResultCode {
      // Unpack the parameters
      String baseUri_unpacked= baseUri;
      IApplicationCallback callback_unpacked= callback;
      long callback_native_pointer__= IApplicationCallback.__toNative(callback_unpacked);
      // One-element out-parameter that the native code fills with the new handle; it starts at 0,
      // which would become a null result.
      long[] _jni_ret = { 0 };
      
      // Make the call to the native method
      ResultCode ret_value = ResultCode.fromInt(_create(baseUri_unpacked, callback_unpacked, callback_native_pointer__, _jni_ret));
      
      // Handle the return values from the native method
      if (!ResultCode.OK.equals(ret_value))
         throw ret_value.copy();
      return __fromNative(_jni_ret[0]);
   }
   
   /**
    * Same steps as the two-argument create, except that validate is also forwarded to the
    * validation variant of the native call.
    */
   public static IConfiguration create(String baseUri, IApplicationCallback callback, boolean validate) throws ResultCode {
      // Unpack the parameters
      String baseUri_unpacked= baseUri;
      IApplicationCallback callback_unpacked= callback;
      long callback_native_pointer__= IApplicationCallback.__toNative(callback_unpacked);
      boolean validate_unpacked= validate;
      long[] _jni_ret = { 0 };
      
      // Make the call to the native method
      ResultCode ret_value = ResultCode.fromInt(_createWithValidation(baseUri_unpacked, callback_unpacked, callback_native_pointer__, validate_unpacked, _jni_ret));
      
      // Handle the return values from the native method
      if (!ResultCode.OK.equals(ret_value))
         throw ret_value.copy();
      return __fromNative(_jni_ret[0]);
   }
   
   /**
    * Takes the configuration as an array of strings together with a single context path, instead
    * of a base URI.
    */
   public static IConfiguration create(String[] configuration, IApplicationCallback callback, String contextPath) throws ResultCode {
      // Unpack the parameters
      String[] configuration_unpacked= configuration;
      IApplicationCallback callback_unpacked= callback;
      long callback_native_pointer__= IApplicationCallback.__toNative(callback_unpacked);
      String contextPath_unpacked= contextPath;
      long[] _jni_ret = { 0 };
      
      // Make the call to the native method
      ResultCode ret_value = ResultCode.fromInt(_createFromString(configuration_unpacked, callback_unpacked, callback_native_pointer__, contextPath_unpacked, _jni_ret));
      
      // Handle the return values from the native method
      if (!ResultCode.OK.equals(ret_value))
         throw ret_value.copy();
      return __fromNative(_jni_ret[0]);
   }
   
   public static IConfiguration create(String[] configuration, IApplicationCallback callback, String contextPath, boolean validate) throws ResultCode {
      // Unpack the parameters
      String[] configuration_unpacked= configuration;
      IApplicationCallback callback_unpacked= callback;
      long callback_native_pointer__= IApplicationCallback.__toNative(callback_unpacked);
      String contextPath_unpacked= contextPath;
      boolean validate_unpacked= validate;
      long[] _jni_ret = { 0 };
      
      // Make the call to the native method
      ResultCode ret_value = ResultCode.fromInt(_createFromStringWithValidation(configuration_unpacked, callback_unpacked, callback_native_pointer__, contextPath_unpacked, validate_unpacked, _jni_ret));
      
      // Handle the return values from the native method
      if (!ResultCode.OK.equals(ret_value))
         throw ret_value.copy();
      return __fromNative(_jni_ret[0]);
   }
   
   /**
    * Here the base URI is a single string and the context paths are an array; they go to the
    * native file-based variant.
    */
   public static IConfiguration create(String baseUri, String[] contextPath, IApplicationCallback callback) throws ResultCode {
      // Unpack the parameters
      String baseUri_unpacked= baseUri;
      String[] contextPath_unpacked= contextPath;
      IApplicationCallback callback_unpacked= callback;
      long callback_native_pointer__= IApplicationCallback.__toNative(callback_unpacked);
      long[] _jni_ret = { 0 };
      
      // Make the call to the native method
      ResultCode ret_value = ResultCode.fromInt(_createFromFiles(baseUri_unpacked, contextPath_unpacked, callback_unpacked, callback_native_pointer__, _jni_ret));
      
      // Handle the return values from the native method
      if (!ResultCode.OK.equals(ret_value))
         throw ret_value.copy();
      return __fromNative(_jni_ret[0]);
   }
   
   /**
    * File-based variant that also forwards the validate flag.
    */
   public static IConfiguration create(String baseUri, String[] contextPath, IApplicationCallback callback, boolean validate) throws ResultCode {
      // Unpack the parameters
      String baseUri_unpacked= baseUri;
      String[] contextPath_unpacked= contextPath;
      IApplicationCallback callback_unpacked= callback;
      long callback_native_pointer__= IApplicationCallback.__toNative(callback_unpacked);
      boolean validate_unpacked= validate;
      long[] _jni_ret = { 0 };
      
      // Make the call to the native method
      ResultCode ret_value = ResultCode.fromInt(_createFromFilesWithValidation(baseUri_unpacked, contextPath_unpacked, callback_unpacked, callback_native_pointer__, validate_unpacked, _jni_ret));
      
      // Handle the return values from the native method
      if (!ResultCode.OK.equals(ret_value))
         throw ret_value.copy();
      return __fromNative(_jni_ret[0]);
   }
   
   /**
    * Static, so the flag it reads is not tied to any IConfiguration instance; the native result is
    * returned unchanged.
    */
   public static boolean getValidation() {
      // Call the native method
      boolean ret_value = _getValidation();
      
      // Return the result
      return ret_value;
   }
   
   /**
    * versions must have at least one slot, because its element 0 is written. That write happens
    * before the status check, so the caller's slot is updated even when the method then throws.
    */
   public static String getVersions(String[][] versions) throws ResultCode {
      // Unpack the parameters
      String[] ret_value_unpacked= { "" };
      String[][] versions_unpacked= { null };
      
      // Make the call to the native method
      ResultCode ret_value = ResultCode.fromInt(_getVersions(ret_value_unpacked, versions_unpacked));
      
      // Handle the return values from the native method
      versions[0]= versions_unpacked[0];
      if (!ResultCode.OK.equals(ret_value))
         throw ret_value.copy();
      return ret_value_unpacked[0];
   }
   
   /**
    * Static like getValidation; the boolean from the native setter is passed back unchanged.
    */
   public static boolean setValidation(boolean validate) {
      // Call the native method
      boolean ret_value = _setValidation(validate);
      
      // Return the result
      return ret_value;
   }
   
   // native methods //
   private static native int _create(String baseUri, IApplicationCallback callback, long callback_native, long[] _jni_ret);
   private static native int _createWithValidation(String baseUri, IApplicationCallback callback, long callback_native, boolean validate, long[] _jni_ret);
   private static native int _createFromString(String[] configuration, IApplicationCallback callback, long callback_native, String contextPath, long[] _jni_ret);
   private static native int _createFromStringWithValidation(String[] configuration, IApplicationCallback callback, long callback_native, String contextPath, boolean validate, long[] _jni_ret);
   private static native int _createFromFiles(String baseUri, String[] contextPath, IApplicationCallback callback, long callback_native, long[] _jni_ret);
   private static native int _createFromFilesWithValidation(String baseUri, String[] contextPath, IApplicationCallback callback, long callback_native, boolean validate, long[] _jni_ret);
   private static native boolean _getValidation();
   private static native int _getVersions(String[] ret_value, String[][] versions);
   private static native boolean _setValidation(boolean validate);
   /**
    * Instance native method that takes the pointer explicitly; destroy only calls it with a
    * non-zero value.
    */
   private native void _destroy(long this_pointer);

   /**
    * A second destroy is harmless: the pointer is zeroed after the first release, so later calls
    * skip the native call.
    */
   public void destroy() {
      if (0 != this.__native_pointer__)
      { 
          _destroy(this.__native_pointer__);
          this.__native_pointer__ = 0;
      }
   }
   
   /**
    * A non-null obj is returned as it is and ptr is ignored. Otherwise ptr 0 gives null and any
    * other value gives a new wrapper; for example (null, 0) returns null and (null, 42) returns a
    * new IConfiguration holding 42.
    */
   public static IConfiguration __fromNative(IConfiguration obj, long ptr) {
      if (obj == null)
      {
         if (0 == ptr)
         {
            obj = null;
         }
         else
         {
            obj = new IConfiguration(ptr);
         }
      }
   
      return obj;
   }
   
   /**
    * Null maps to 0, so native code receives 0 for a missing configuration; an object already
    * destroyed also yields 0.
    */
   public static long __toNative(IConfiguration obj) {
      long ptr;
      if (obj == null)
      {
         ptr = 0;
      }
      else
      {
         ptr = obj.__native_pointer__;
      }
      
      return ptr;
   }
   
   public static IConfiguration __fromNative(long ptr) {
      return __fromNative(null, ptr);
   }
   
   /**
    * Converts element by element, keeping order and length, and null elements become 0. A null
    * array throws NullPointerException at array.length.
    */
   public static long[] __toNative(IConfiguration[] array) {
      long[] result = new long[array.length];
      for (int _i = 0, len = array.length; _i < len; _i++) {
         result[_i] = __toNative(array[_i]);
      }
      
      return result;
   }
   
   /**
    * Package-private inverse of the array __toNative. Each 0 becomes a null slot and each other
    * value a new wrapper, so two equal pointers give two distinct objects.
    */
   static IConfiguration[] __fromNative(long[] array) {
      IConfiguration[] result = new IConfiguration[array.length];
      for (int _i = 0, len = array.length; _i < len; _i++) {
         result[_i] = __fromNative(array[_i]);
      }
      return result;
   }
   
}
