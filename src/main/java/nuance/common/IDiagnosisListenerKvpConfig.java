/*
 * Abstract key-value pool listener backed by a native object that its no-argument constructor
 * creates. The package-private _onChange, _onError and _onRemove overrides convert raw arguments
 * before calling the abstract handlers a subclass supplies. The pool object and pointer become an
 * IKeyValuePool through its __fromNative, and the int code becomes a KeyValuePoolError. destroy
 * releases the native object once and then zeroes the pointer.
 */
package nuance.common;

import com.ixnotec.generic.NativeLibrary_dd_common_jni;

public abstract class IDiagnosisListenerKvpConfig extends IKeyValuePoolListener {
   protected long __native_pointer__;
   
      static {
      NativeLibrary_dd_common_jni.ensureLoaded();
   }
      /**
       * Subclass constructors reach this by default, so each subclass instance gets its own native
       * object as soon as it is built.
       */
      protected IDiagnosisListenerKvpConfig() {
      this.__native_pointer__ = _create();
   }

   protected IDiagnosisListenerKvpConfig(long ptr) {
      this.__native_pointer__ = ptr;
   }
   
   @Override
   public abstract void onChange(IKeyValuePool instance, String key, String value);
   
   @Override
   public abstract void onError(KeyValuePoolError code, String message);
   
   @Override
   public abstract void onRemove(IKeyValuePool instance, String key);
   
   // native methods //
   private native long _create();
   private native void _destroy(long this_pointer);

   @Override
   void _onChange(IKeyValuePool instance, long ptr, String key, String value) {
      onChange(IKeyValuePool.__fromNative(instance, ptr), key, value);
   }

   @Override
   void _onError(int code, String message) {
      onError(KeyValuePoolError.fromInt(code), message);
   }

   @Override
   void _onRemove(IKeyValuePool instance, long ptr, String key) {
      onRemove(IKeyValuePool.__fromNative(instance, ptr), key);
   }

   @Override
   public void destroy() {
      // Zeroing after release makes any later destroy call a no-op.
      if (0 != this.__native_pointer__)
      { 
          _destroy(this.__native_pointer__);
          this.__native_pointer__ = 0;
      }
   }
   
   public static long __toNative(IDiagnosisListenerKvpConfig obj) {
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
   
   public static long[] __toNative(IDiagnosisListenerKvpConfig[] array) {
      long[] result = new long[array.length];
      for (int _i = 0, len = array.length; _i < len; _i++) {
         result[_i] = __toNative(array[_i]);
      }
      
      return result;
   }
   
}
