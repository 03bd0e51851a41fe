/*
 * Wraps a native key/value dictionary in a Java object that holds only its handle in
 * __native_pointer__. Each accessor follows one pattern: it allocates a one-element array as an
 * out slot, passes the handle, key and slot to a native method, turns the returned int into a
 * ResultCode, throws a copy unless it equals OK, and then reads slot 0. Dictionaries and sequences
 * come back through __fromNative, so a zero handle becomes null. destroy releases the handle and
 * zeroes it. The static __toNative helpers map wrappers back to handles, with null becoming 0.
 */
package nuance.common;

import com.ixnotec.generic.NativeLibrary_dd_common_jni;

public class IDictionary {
    static {
        // Runs in the static initialiser, so the library loading hook runs before any native
        // method of this class is first called.
        NativeLibrary_dd_common_jni.ensureLoaded();
    }

    /**
     * The Java side reads the new handle from giveDictionary[0] once the returned status is OK.
     */
    private static native int _create(long[] giveDictionary);

    public static IDictionary create() throws ResultCode {
        // The slot starts at 0, so if the native call reports OK without writing a handle,
        // __fromNative turns it into null rather than a wrapper.
        long[] noDictionary = {0};
        int noResultCode = _create(noDictionary);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        // Any status other than OK is thrown. The method throws the copy from copy(), not the
        // instance that fromInt returned, and the slot is never read.
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
        return IDictionary.__fromNative(noDictionary[0]);
    }

    private static native int _createFromDictionary(IDictionary noDictionary, long noDictionary1, long[] giveDictionary);

    public static IDictionary create(IDictionary useDictionary) throws ResultCode {
        long[] noDictionary = {0};
        // Sends both the source wrapper and its handle. A null source reaches the native side as
        // null and 0.
        int noResultCode = _createFromDictionary(useDictionary, IDictionary.__toNative(useDictionary), noDictionary);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
        return IDictionary.__fromNative(noDictionary[0]);
    }

    private static native int _createFromJson(String useJson, long[] giveDictionary);

    /**
     * Builds a dictionary from JSON text, and toJson goes the other way. A non-OK status from the
     * native call is thrown as a ResultCode.
     */
    public static IDictionary create(String useJson) throws ResultCode {
        long[] noDictionary = {0};
        int noResultCode = _createFromJson(useJson, noDictionary);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
        return IDictionary.__fromNative(noDictionary[0]);
    }

    private native void _destroy(long giveDictionary);

    public void destroy() {
        // Zeroing the handle after release makes a second destroy call do nothing. The other
        // methods still pass the field after destroy, so they then hand 0 to the native side.
        if (0 != __native_pointer__) {
            _destroy(__native_pointer__);
            __native_pointer__ = 0;
        }
    }

    private native int _getBoolean(long noDictionary, String useKey, boolean[] giveValue);

    public boolean getBoolean(String useKey) throws ResultCode {
        // The false default is returned only if the native call reports OK without writing the
        // slot. A non-OK status throws before the slot is read.
        boolean[] noValue = {false};
        int noResultCode = _getBoolean(__native_pointer__, useKey, noValue);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
        return noValue[0];
    }

    private native int _getBytes(long noDictionary, String useKey, byte[][] giveBytes);

    public byte[] getBytes(String useKey) throws ResultCode {
        // The slot starts as null, so an OK result with nothing written returns null, not an empty
        // array.
        byte[][] noBytes = {null};
        int noResultCode = _getBytes(__native_pointer__, useKey, noBytes);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
        return noBytes[0];
    }

    private native int _getDictionary(long noDictionary, String useKey, long[] giveDictionary);

    public IDictionary getDictionary(String useKey) throws ResultCode {
        // Each call builds a new wrapper through __fromNative, so two lookups of the same key give
        // two distinct Java objects. A handle of 0 yields null.
        long[] noDictionary = {0};
        int noResultCode = _getDictionary(__native_pointer__, useKey, noDictionary);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
        return IDictionary.__fromNative(noDictionary[0]);
    }

    private native int _getDouble(long noDictionary, String useKey, double[] giveValue);

    public double getDouble(String useKey) throws ResultCode {
        double[] noValue = {0};
        int noResultCode = _getDouble(__native_pointer__, useKey, noValue);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
        return noValue[0];
    }

    private native int _getHashCode(long useDictionary, int[] giveHashCode);

    /**
     * This value is separate from Object.hashCode. The class overrides neither hashCode nor
     * equals, so Java collections still compare wrappers by identity.
     */
    public int getHashCode() throws ResultCode {
        int[] noHashCode = {0};
        int noResultCode = _getHashCode(__native_pointer__, noHashCode);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
        return noHashCode[0];
    }

    private native int _getInt64(long giveDictionary, String useKey, long[] giveValue);

    /**
     * Reads a 64-bit value, the counterpart of putInt64. getInteger reads a 32-bit int instead.
     */
    public long getInt64(String useKey) throws ResultCode {
        long[] noValue = {0};
        int noResultCode = _getInt64(__native_pointer__, useKey, noValue);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
        return noValue[0];
    }

    private native int _getInteger(long noDictionary, String useKey, int[] giveValue);

    public int getInteger(String useKey) throws ResultCode {
        int[] noValue = {0};
        int noResultCode = _getInteger(__native_pointer__, useKey, noValue);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
        return noValue[0];
    }

    private native int _getKeys(long noDictionary, String[][] giveKeys);

    public String[] getKeys() throws ResultCode {
        // Returns whatever array the native side placed in slot 0, or null if it placed none.
        String[][] noKeys = {null};
        int noResultCode = _getKeys(__native_pointer__, noKeys);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
        return noKeys[0];
    }

    private native int _getSequence(long useDictionary, String useKey, long[] giveSequence);

    public ISequence getSequence(String useKey) throws ResultCode {
        long[] noSequence = {0};
        int noResultCode = _getSequence(__native_pointer__, useKey, noSequence);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
        // ISequence.__fromNative is applied to the handle, so a handle of 0 comes back as null.
        return ISequence.__fromNative(noSequence[0]);
    }

    private native int _getString(long noDictionary, String useKey, String[] giveValue);

    public String getString(String useKey) throws ResultCode {
        // The slot starts as "", so an OK result that writes nothing returns the empty string, not
        // null.
        String[] noValue = {""};
        int noResultCode = _getString(__native_pointer__, useKey, noValue);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
        return noValue[0];
    }

    private native int _getType(long noDictionary, String useKey, int[] giveValue);

    public DataType getType(String useKey) throws ResultCode {
        int[] noValue = {0};
        int noResultCode = _getType(__native_pointer__, useKey, noValue);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
        // Maps the raw type int through DataType.fromInt. If the slot is left untouched, its
        // default 0 is mapped the same way.
        return DataType.fromInt(noValue[0]);
    }

    private native int _putBoolean(long noDictionary, String useKey, boolean useValue);

    /**
     * put is overloaded by value type. A literal null as the value is ambiguous among the byte[],
     * IDictionary, ISequence and String overloads and needs a cast; put(key) stores a null entry
     * instead.
     */
    public void put(String useKey, boolean useValue) throws ResultCode {
        int noResultCode = _putBoolean(__native_pointer__, useKey, useValue);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
    }

    private native int _putBytes(long noDictionary, String useKey, byte[] useValue);

    public void put(String useKey, byte[] useValue) throws ResultCode {
        int noResultCode = _putBytes(__native_pointer__, useKey, useValue);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
    }

    private native int _putDictionary(long noDictionary, String useKey, IDictionary noValue, long noValue1);

    public void put(String useKey, IDictionary noValue) throws ResultCode {
        // Sends the child wrapper together with its handle, and a null child becomes null and 0.
        int noResultCode = _putDictionary(__native_pointer__, useKey, noValue, IDictionary.__toNative(noValue));
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
    }

    private native int _putDouble(long noDictionary, String useKey, double useValue);

    public void put(String useKey, double useValue) throws ResultCode {
        int noResultCode = _putDouble(__native_pointer__, useKey, useValue);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
    }

    private native int _putInt64(long noDictionary, String useKey, long useValue);

    /**
     * This has its own name because of how Java picks overloads. For example, put(key, 5L) cannot
     * choose the int overload, since Java widens long to double, so it would call put(String,
     * double) and store 5.0.
     */
    public void putInt64(String useKey, long useValue) throws ResultCode {
        int noResultCode = _putInt64(__native_pointer__, useKey, useValue);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
    }

    private native int _putInteger(long noDictionary, String useKey, int useValue);

    public void put(String useKey, int useValue) throws ResultCode {
        int noResultCode = _putInteger(__native_pointer__, useKey, useValue);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
    }

    private native int _putNull(long noDictionary, String useKey);

    /**
     * The key-only overload calls _putNull to store a null entry under useKey.
     */
    public void put(String useKey) throws ResultCode {
        int noResultCode = _putNull(__native_pointer__, useKey);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
    }

    private native int _putSequence(long noDictionary, String useKey, ISequence noValue, long noValue1);

    public void put(String useKey, ISequence noValue) throws ResultCode {
        int noResultCode = _putSequence(__native_pointer__, useKey, noValue, ISequence.__toNative(noValue));
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
    }

    private native int _putString(long noDictionary, String useKey, String useValue);

    public void put(String useKey, String useValue) throws ResultCode {
        int noResultCode = _putString(__native_pointer__, useKey, useValue);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
    }

    private native int _remove(long noDictionary, String useKey);

    public void remove(String useKey) throws ResultCode {
        int noResultCode = _remove(__native_pointer__, useKey);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
    }

    private native int _toJson(long noDictionary, String[] giveJson);

    public String toJson() throws ResultCode {
        // Like getString, an OK result that writes nothing returns "".
        String[] noJson = {""};
        int noResultCode = _toJson(__native_pointer__, noJson);
        ResultCode resultCode = ResultCode.fromInt(noResultCode);
        if (!ResultCode.OK.equals(resultCode)) {
            throw resultCode.copy();
        }
        return noJson[0];
    }

    /**
     * Wraps an existing handle without any native call. Public callers get instances from create
     * or __fromNative.
     */
    protected IDictionary(long give__native_pointer__) {
        __native_pointer__ = give__native_pointer__;
    }

    /**
     * This is the native handle, and 0 means no handle or one already released by destroy.
     */
    protected long __native_pointer__;

    /**
     * A non-null give__from__ is returned as is and the handle is ignored. Otherwise 0 maps to
     * null and any other handle gets a new wrapper. For example, (null, 0) gives null, (null, 42)
     * gives a new IDictionary holding 42, and (d, 42) gives d.
     */
    public static IDictionary __fromNative(IDictionary give__from__, long __native_pointer__) {
        IDictionary give__value__;
        if (null == give__from__) {
            if (0 == __native_pointer__) give__value__ = null;
            else give__value__ = new IDictionary(__native_pointer__);
        }
        else give__value__ = give__from__;
        return give__value__;
    }

    public static IDictionary __fromNative(long __native_pointer__) {
        return IDictionary.__fromNative(null, __native_pointer__);
    }

    public static long __toNative(IDictionary __value__) {
        // null maps to 0, the same value that destroy leaves in the field.
        return __value__ == null ? 0 : __value__.__native_pointer__;
    }

    static IDictionary[] __fromNative(long[] __native_array__) {
        int len = __native_array__.length;
        IDictionary[] give__array__ = new IDictionary[len];
        // Converts element by element and keeps the length, so 0 entries become null entries.
        for (int i = 0; i < len; ++i) give__array__[i] = IDictionary.__fromNative(__native_array__[i]);
        return give__array__;
    }

    public static long[] __toNative(IDictionary[] __array__) {
        int len = __array__.length;
        long[] __native_array__ = new long[len];
        // null elements become 0 entries at the same index.
        for (int i = 0; i < len; ++i) __native_array__[i] = IDictionary.__toNative(__array__[i]);
        return __native_array__;
    }
}
