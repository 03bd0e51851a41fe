package nuance.common;

import com.ixnotec.generic.NativeLibrary_dd_common_jni;

/**
 * This class has only static entry points and pointer conversion helpers. There is no destroy, so
 * a wrapper built by __fromNative never frees its address.
 */
public class IDiagnosis {
   protected long __native_pointer__;
   
      static {
      NativeLibrary_dd_common_jni.ensureLoaded();
   }
      protected IDiagnosis(long ptr) {
      this.__native_pointer__ = ptr;
   }
   
   /**
    * details must be a non-null array of length at least 1. Slot 0 is written before the status
    * check, so it holds the native details even when this throws. Both outputs start as empty
    * strings.
    */
   public static String getVersion(String[] details) throws ResultCode {
      // Unpack the parameters
      String[] ret_value_unpacked= { "" };
      String[] details_unpacked= { "" };
      
      // Make the call to the native method
      ResultCode ret_value = ResultCode.fromInt(_getVersion(ret_value_unpacked, details_unpacked));
      
      // Handle the return values from the native method
      details[0]= details_unpacked[0];
      if (!ResultCode.OK.equals(ret_value))
         throw ret_value.copy();
      return ret_value_unpacked[0];
   }
   
   /**
    * Reads key through the configuration entry point, which is a separate native call from
    * readKeyValue. It throws a copy of the ResultCode on failure. On OK it returns the written
    * value, or an empty string if nothing was written.
    */
   public static String readConfigKeyValue(IKeyValuePool keyValuePoolInstance, String key) throws ResultCode {
      // Unpack the parameters
      IKeyValuePool keyValuePoolInstance_unpacked= keyValuePoolInstance;
      // The pool goes to native twice, as the Java object and as the address from
      // IKeyValuePool.__toNative.
      long keyValuePoolInstance_native_pointer__= IKeyValuePool.__toNative(keyValuePoolInstance_unpacked);
      String key_unpacked= key;
      // Starts as an empty string, so an empty return alone does not show that a value was
      // actually stored as empty.
      String[] value = { "" };
      
      // Make the call to the native method
      ResultCode ret_value = ResultCode.fromInt(_readConfigKeyValue(keyValuePoolInstance_unpacked, keyValuePoolInstance_native_pointer__, key_unpacked, value));
      
      // Handle the return values from the native method
      if (!ResultCode.OK.equals(ret_value))
         throw ret_value.copy();
      return value[0];
   }
   
   /**
    * Same contract as readConfigKeyValue, but through the non-config native entry point.
    */
   public static String readKeyValue(IKeyValuePool keyValuePoolInstance, String key) throws ResultCode {
      // Unpack the parameters
      IKeyValuePool keyValuePoolInstance_unpacked= keyValuePoolInstance;
      long keyValuePoolInstance_native_pointer__= IKeyValuePool.__toNative(keyValuePoolInstance_unpacked);
      String key_unpacked= key;
      String[] value = { "" };
      
      // Make the call to the native method
      ResultCode ret_value = ResultCode.fromInt(_readKeyValue(keyValuePoolInstance_unpacked, keyValuePoolInstance_native_pointer__, key_unpacked, value));
      
      // Handle the return values from the native method
      if (!ResultCode.OK.equals(ret_value))
         throw ret_value.copy();
      return value[0];
   }
   
   /**
    * Registrations pair by name: registerConfigNotification with releaseConfigNotification, and
    * registerNotification with releaseNotification. Each pair uses its own native entry points.
    */
   public static void registerConfigNotification(IKeyValuePool keyValuePoolInstance, String key) throws ResultCode {
      // Unpack the parameters
      IKeyValuePool keyValuePoolInstance_unpacked= keyValuePoolInstance;
      long keyValuePoolInstance_native_pointer__= IKeyValuePool.__toNative(keyValuePoolInstance_unpacked);
      String key_unpacked= key;
      
      // Make the call to the native method
      ResultCode ret_value = ResultCode.fromInt(_registerConfigNotification(keyValuePoolInstance_unpacked, keyValuePoolInstance_native_pointer__, key_unpacked));
      
      // Handle the return values from the native method
      if (!ResultCode.OK.equals(ret_value))
         throw ret_value.copy();
   }
   
   public static void registerNotification(IKeyValuePool keyValuePoolInstance, String key) throws ResultCode {
      // Unpack the parameters
      IKeyValuePool keyValuePoolInstance_unpacked= keyValuePoolInstance;
      long keyValuePoolInstance_native_pointer__= IKeyValuePool.__toNative(keyValuePoolInstance_unpacked);
      String key_unpacked= key;
      
      // Make the call to the native method
      ResultCode ret_value = ResultCode.fromInt(_registerNotification(keyValuePoolInstance_unpacked, keyValuePoolInstance_native_pointer__, key_unpacked));
      
      // Handle the return values from the native method
      if (!ResultCode.OK.equals(ret_value))
         throw ret_value.copy();
   }
   
   public static void releaseConfigNotification(IKeyValuePool keyValuePoolInstance, String key) throws ResultCode {
      // Unpack the parameters
      IKeyValuePool keyValuePoolInstance_unpacked= keyValuePoolInstance;
      long keyValuePoolInstance_native_pointer__= IKeyValuePool.__toNative(keyValuePoolInstance_unpacked);
      String key_unpacked= key;
      
      // Make the call to the native method
      ResultCode ret_value = ResultCode.fromInt(_releaseConfigNotification(keyValuePoolInstance_unpacked, keyValuePoolInstance_native_pointer__, key_unpacked));
      
      // Handle the return values from the native method
      if (!ResultCode.OK.equals(ret_value))
         throw ret_value.copy();
   }
   
   public static void releaseNotification(IKeyValuePool keyValuePoolInstance, String key) throws ResultCode {
      // Unpack the parameters
      IKeyValuePool keyValuePoolInstance_unpacked= keyValuePoolInstance;
      long keyValuePoolInstance_native_pointer__= IKeyValuePool.__toNative(keyValuePoolInstance_unpacked);
      String key_unpacked= key;
      
      // Make the call to the native method
      ResultCode ret_value = ResultCode.fromInt(_releaseNotification(keyValuePoolInstance_unpacked, keyValuePoolInstance_native_pointer__, key_unpacked));
      
      // Handle the return values from the native method
      if (!ResultCode.OK.equals(ret_value))
         throw ret_value.copy();
   }
   
   /**
    * Throws a copy of the ResultCode on any non-OK result, and returns nothing on success.
    */
   public static void removeConfigKeyValue(IKeyValuePool keyValuePoolInstance, String key) throws ResultCode {
      // Unpack the parameters
      IKeyValuePool keyValuePoolInstance_unpacked= keyValuePoolInstance;
      long keyValuePoolInstance_native_pointer__= IKeyValuePool.__toNative(keyValuePoolInstance_unpacked);
      String key_unpacked= key;
      
      // Make the call to the native method
      ResultCode ret_value = ResultCode.fromInt(_removeConfigKeyValue(keyValuePoolInstance_unpacked, keyValuePoolInstance_native_pointer__, key_unpacked));
      
      // Handle the return values from the native method
      if (!ResultCode.OK.equals(ret_value))
         throw ret_value.copy();
   }
   
   public static void removeKeyValue(IKeyValuePool keyValuePoolInstance, String key) throws ResultCode {
      // Unpack the parameters
      IKeyValuePool keyValuePoolInstance_unpacked= keyValuePoolInstance;
      long keyValuePoolInstance_native_pointer__= IKeyValuePool.__toNative(keyValuePoolInstance_unpacked);
      String key_unpacked= key;
      
      // Make the call to the native method
      ResultCode ret_value = ResultCode.fromInt(_removeKeyValue(keyValuePoolInstance_unpacked, keyValuePoolInstance_native_pointer__, key_unpacked));
      
      // Handle the return values from the native method
      if (!ResultCode.OK.equals(ret_value))
         throw ret_value.copy();
   }
   
   /**
    * Takes only the pool, so it acts on the whole configuration store rather than on one key.
    */
   public static void resetConfigKeyValuePool(IKeyValuePool keyValuePoolInstance) throws ResultCode {
      // Unpack the parameters
      IKeyValuePool keyValuePoolInstance_unpacked= keyValuePoolInstance;
      long keyValuePoolInstance_native_pointer__= IKeyValuePool.__toNative(keyValuePoolInstance_unpacked);
      
      // Make the call to the native method
      ResultCode ret_value = ResultCode.fromInt(_resetConfigKeyValuePool(keyValuePoolInstance_unpacked, keyValuePoolInstance_native_pointer__));
      
      // Handle the return values from the native method
      if (!ResultCode.OK.equals(ret_value))
         throw ret_value.copy();
   }
   
   public static void resetKeyValuePool(IKeyValuePool keyValuePoolInstance) throws ResultCode {
      // Unpack the parameters
      IKeyValuePool keyValuePoolInstance_unpacked= keyValuePoolInstance;
      long keyValuePoolInstance_native_pointer__= IKeyValuePool.__toNative(keyValuePoolInstance_unpacked);
      
      // Make the call to the native method
      ResultCode ret_value = ResultCode.fromInt(_resetKeyValuePool(keyValuePoolInstance_unpacked, keyValuePoolInstance_native_pointer__));
      
      // Handle the return values from the native method
      if (!ResultCode.OK.equals(ret_value))
         throw ret_value.copy();
   }
   
   /**
    * Writes value under key through the configuration entry point. Key and value go to native as
    * given, with no null or empty check on this side.
    */
   public static void storeConfigKeyValue(IKeyValuePool keyValuePoolInstance, String key, String value) throws ResultCode {
      // Unpack the parameters
      IKeyValuePool keyValuePoolInstance_unpacked= keyValuePoolInstance;
      long keyValuePoolInstance_native_pointer__= IKeyValuePool.__toNative(keyValuePoolInstance_unpacked);
      String key_unpacked= key;
      String value_unpacked= value;
      
      // Make the call to the native method
      ResultCode ret_value = ResultCode.fromInt(_storeConfigKeyValue(keyValuePoolInstance_unpacked, keyValuePoolInstance_native_pointer__, key_unpacked, value_unpacked));
      
      // Handle the return values from the native method
      if (!ResultCode.OK.equals(ret_value))
         throw ret_value.copy();
   }
   
   public static void storeKeyValue(IKeyValuePool keyValuePoolInstance, String key, String value) throws ResultCode {
      // Unpack the parameters
      IKeyValuePool keyValuePoolInstance_unpacked= keyValuePoolInstance;
      long keyValuePoolInstance_native_pointer__= IKeyValuePool.__toNative(keyValuePoolInstance_unpacked);
      String key_unpacked= key;
      String value_unpacked= value;
      
      // Make the call to the native method
      ResultCode ret_value = ResultCode.fromInt(_storeKeyValue(keyValuePoolInstance_unpacked, keyValuePoolInstance_native_pointer__, key_unpacked, value_unpacked));
      
      // Handle the return values from the native method
      if (!ResultCode.OK.equals(ret_value))
         throw ret_value.copy();
   }
   
   // native methods //
   private static native int _getVersion(String[] ret_value, String[] details);
   private static native int _readConfigKeyValue(IKeyValuePool keyValuePoolInstance, long keyValuePoolInstance_native, String key, String[] value);
   private static native int _readKeyValue(IKeyValuePool keyValuePoolInstance, long keyValuePoolInstance_native, String key, String[] value);
   private static native int _registerConfigNotification(IKeyValuePool keyValuePoolInstance, long keyValuePoolInstance_native, String key);
   private static native int _registerNotification(IKeyValuePool keyValuePoolInstance, long keyValuePoolInstance_native, String key);
   private static native int _releaseConfigNotification(IKeyValuePool keyValuePoolInstance, long keyValuePoolInstance_native, String key);
   private static native int _releaseNotification(IKeyValuePool keyValuePoolInstance, long keyValuePoolInstance_native, String key);
   private static native int _removeConfigKeyValue(IKeyValuePool keyValuePoolInstance, long keyValuePoolInstance_native, String key);
   private static native int _removeKeyValue(IKeyValuePool keyValuePoolInstance, long keyValuePoolInstance_native, String key);
   private static native int _resetConfigKeyValuePool(IKeyValuePool keyValuePoolInstance, long keyValuePoolInstance_native);
   private static native int _resetKeyValuePool(IKeyValuePool keyValuePoolInstance, long keyValuePoolInstance_native);
   private static native int _storeConfigKeyValue(IKeyValuePool keyValuePoolInstance, long keyValuePoolInstance_native, String key, String value);
   private static native int _storeKeyValue(IKeyValuePool keyValuePoolInstance, long keyValuePoolInstance_native, String key, String value);
   
   /**
    * If obj is non-null it is returned as is and ptr is ignored. Otherwise 0 gives null and any
    * other value gives a new wrapper, so several wrappers may hold one address.
    */
   public static IDiagnosis __fromNative(IDiagnosis obj, long ptr) {
      if (obj == null)
      {
         if (0 == ptr)
         {
            obj = null;
         }
         else
         {
            obj = new IDiagnosis(ptr);
         }
      }
   
      return obj;
   }
   
   /**
    * Maps null to 0.
    */
   public static long __toNative(IDiagnosis obj) {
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
   
   public static IDiagnosis __fromNative(long ptr) {
      return __fromNative(null, ptr);
   }
   
   /**
    * The array must not be null. Null elements become 0, and the result has the input's length.
    */
   public static long[] __toNative(IDiagnosis[] array) {
      long[] result = new long[array.length];
      for (int _i = 0, len = array.length; _i < len; _i++) {
         result[_i] = __toNative(array[_i]);
      }
      
      return result;
   }
   
   /**
    * Zero entries become null elements.
    */
   static IDiagnosis[] __fromNative(long[] array) {
      IDiagnosis[] result = new IDiagnosis[array.length];
      for (int _i = 0, len = array.length; _i < len; _i++) {
         result[_i] = __fromNative(array[_i]);
      }
      return result;
   }
   
}
