/*
 * Indexed container of typed values held by a native object. Each accessor forwards
 * __native_pointer__ to a private native method. Readers pass a one-element array for native code
 * to fill, and they return its element only when the int result maps to ResultCode.OK. Any other
 * code is thrown as a copy. Writers come as put overloads, which take no index, and replace
 * overloads, which take one. Nested dictionaries and sequences cross as both the Java object and
 * its pointer, and returned ones are wrapped again with __fromNative.
 */
package nuance.common;

import com.ixnotec.generic.NativeLibrary_dd_common_jni;

public class ISequence
{
    protected ISequence(long pointer)
    {
        __native_pointer__ = pointer;
    }

    /**
     * A non-null thiz wins regardless of pointer. Otherwise 0 gives null and any other pointer a
     * new wrapper, so wrappers for one native sequence are never the same Java object.
     */
    public static ISequence __fromNative(ISequence thiz, long pointer)
    {
        if (thiz == null) {
            if (0 == pointer) return null;
            return new ISequence(pointer);
        } else {
            return thiz;
        }
    }

    /**
     * Null gives 0, which native calls receive for a null sequence argument.
     */
    public static long __toNative(ISequence thiz)
    {
        return thiz == null ? 0 : thiz.__native_pointer__;
    }

    /**
     * The out value starts at 0. A non-OK code throws before any wrapping happens, and an OK
     * result that leaves 0 yields null from __fromNative.
     */
    public static ISequence create() throws ResultCode
    {
        long[] output = { 0 };
        final ResultCode rc = ResultCode.fromInt(_create(output));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
        return ISequence.__fromNative(output[0]);
    }

    /**
     * The zero check and the reset mean a repeated destroy does not call _destroy again. The field
     * holds 0 afterwards.
     */
    public void destroy()
    {
        if (0 != __native_pointer__) {
            _destroy(__native_pointer__);
            __native_pointer__ = 0;
        }
    }

    /**
     * Indexes are not checked in Java. They go to native code as given, and only its result code
     * decides whether the call throws. The same holds for every indexed getter, replace and
     * removeAt.
     */
    public boolean getBoolean(int index) throws ResultCode
    {
        boolean[] output = { false };
        final ResultCode rc = ResultCode.fromInt(_getBoolean(__native_pointer__, index, output));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
        return output[0];
    }

    public byte[] getBytes(int index) throws ResultCode
    {
        // Starts as null, so an OK result that sets no array returns null.
        byte[][] output = { null };
        final ResultCode rc = ResultCode.fromInt(_getBytes(__native_pointer__, index, output));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
        return output[0];
    }

    /**
     * Reports the count through an int out parameter. A failure code throws instead of returning
     * the initial 0.
     */
    public int getCount() throws ResultCode
    {
        int[] output = { 0 };
        final ResultCode rc = ResultCode.fromInt(_getCount(__native_pointer__, output));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
        return output[0];
    }

    public IDictionary getDictionary(int index) throws ResultCode
    {
        long[] output = { 0 };
        final ResultCode rc = ResultCode.fromInt(_getDictionary(__native_pointer__, index, output));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
        // The pointer is wrapped by IDictionary.__fromNative only after the result is OK.
        return IDictionary.__fromNative(output[0]);
    }

    public double getDouble(int index) throws ResultCode
    {
        double[] output = { 0 };
        final ResultCode rc = ResultCode.fromInt(_getDouble(__native_pointer__, index, output));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
        return output[0];
    }

    public long getInt64(int index) throws ResultCode
    {
        long[] output = { 0 };
        final ResultCode rc = ResultCode.fromInt(_getInt64(__native_pointer__, index, output));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
        return output[0];
    }

    public int getInteger(int index) throws ResultCode
    {
        int[] output = { 0 };
        final ResultCode rc = ResultCode.fromInt(_getInteger(__native_pointer__, index, output));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
        return output[0];
    }

    public ISequence getSequence(int index) throws ResultCode
    {
        long[] output = { 0 };
        final ResultCode rc = ResultCode.fromInt(_getSequence(__native_pointer__, index, output));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
        // A zero pointer returns null. Any other pointer returns a new ISequence wrapper on every
        // call, never one handed out earlier.
        return ISequence.__fromNative(output[0]);
    }

    public String getString(int index) throws ResultCode
    {
        // Starts as the empty string, so an OK result that sets nothing returns "".
        String[] output = { "" };
        final ResultCode rc = ResultCode.fromInt(_getString(__native_pointer__, index, output));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
        return output[0];
    }

    public DataType getType(int index) throws ResultCode
    {
        int[] output = { 0 };
        final ResultCode rc = ResultCode.fromInt(_getType(__native_pointer__, index, output));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
        // The raw int from native code is mapped through DataType.fromInt.
        return DataType.fromInt(output[0]);
    }

    public void put(IDictionary value) throws ResultCode
    {
        // Passes the dictionary object with its pointer. A null value becomes pointer 0.
        final ResultCode rc = ResultCode.fromInt(_putDictionary(__native_pointer__, value, IDictionary.__toNative(value)));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
    }

    /**
     * Needed for 64-bit values because there is no put(long) overload (see put(double)).
     */
    public void putInt64(long value) throws ResultCode
    {
        final ResultCode rc = ResultCode.fromInt(_putInt64(__native_pointer__, value));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
    }

    public void removeAt(int index) throws ResultCode
    {
        final ResultCode rc = ResultCode.fromInt(_removeAt(__native_pointer__, index));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
    }

    public void replace(int index, IDictionary value) throws ResultCode
    {
        final ResultCode rc = ResultCode.fromInt(_replaceDictionary(__native_pointer__, index, value, IDictionary.__toNative(value)));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
    }

    public void replaceInt64(int index, long value) throws ResultCode
    {
        final ResultCode rc = ResultCode.fromInt(_replaceInt64(__native_pointer__, index, value));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
    }

    public String toJson() throws ResultCode
    {
        // Starts as the empty string. The JSON text is returned only on an OK result.
        String[] output = { "" };
        final ResultCode rc = ResultCode.fromInt(_toJson(__native_pointer__, output));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
        return output[0];
    }

    public static ISequence __fromNative(long pointer)
    {
        return __fromNative(null, pointer);
    }

    public static long[] __toNative(ISequence[] list)
    {
        // Order is kept and null elements become 0. A null array throws NullPointerException.
        long[] result = new long[list.length];
        for (int i = 0; i < list.length; i++) {
            result[i] = __toNative(list[i]);
        }
        return result;
    }

    static ISequence[] __fromNative(long[] list)
    {
        ISequence[] result = new ISequence[list.length];
        for (int i = 0; i < list.length; i++) {
            result[i] = __fromNative(list[i]);
        }
        return result;
    }

    /**
     * Static, so the source travels as a normal argument with its pointer. A null source sends
     * pointer 0, and only the native result code decides whether this throws.
     */
    public static ISequence create(ISequence source) throws ResultCode
    {
        long[] output = { 0 };
        final ResultCode rc = ResultCode.fromInt(_createFromSequence(source, __toNative(source), output));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
        return ISequence.__fromNative(output[0]);
    }

    public void put(ISequence value) throws ResultCode
    {
        // The value is sent both as the object and as its pointer, so a null value arrives as
        // pointer 0.
        final ResultCode rc = ResultCode.fromInt(_putSequence(__native_pointer__, value, __toNative(value)));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
    }

    public void replace(int index, ISequence value) throws ResultCode
    {
        final ResultCode rc = ResultCode.fromInt(_replaceSequence(__native_pointer__, index, value, __toNative(value)));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
    }

    /**
     * byte, short and char arguments resolve to this overload by widening.
     */
    public void put(int value) throws ResultCode
    {
        final ResultCode rc = ResultCode.fromInt(_putInteger(__native_pointer__, value));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
    }

    public void replace(int index, int value) throws ResultCode
    {
        final ResultCode rc = ResultCode.fromInt(_replaceInteger(__native_pointer__, index, value));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
    }

    public void put(String value) throws ResultCode
    {
        final ResultCode rc = ResultCode.fromInt(_putString(__native_pointer__, value));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
    }

    public void replace(int index, String value) throws ResultCode
    {
        final ResultCode rc = ResultCode.fromInt(_replaceString(__native_pointer__, index, value));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
    }

    /**
     * The array reference is passed straight to native code. Nothing in Java checks for null or
     * copies it.
     */
    public void put(byte[] value) throws ResultCode
    {
        final ResultCode rc = ResultCode.fromInt(_putBytes(__native_pointer__, value));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
    }

    public void replace(int index, byte[] value) throws ResultCode
    {
        final ResultCode rc = ResultCode.fromInt(_replaceBytes(__native_pointer__, index, value));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
    }

    public void put(boolean value) throws ResultCode
    {
        final ResultCode rc = ResultCode.fromInt(_putBoolean(__native_pointer__, value));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
    }

    public void replace(int index, boolean value) throws ResultCode
    {
        final ResultCode rc = ResultCode.fromInt(_replaceBoolean(__native_pointer__, index, value));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
    }

    /**
     * With no put(long), a long argument resolves here by widening. 9007199254740993L would arrive
     * as 9007199254740992.0, so 64-bit integers belong in putInt64.
     */
    public void put(double value) throws ResultCode
    {
        final ResultCode rc = ResultCode.fromInt(_putDouble(__native_pointer__, value));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
    }

    /**
     * A long passed to replace(index, value) also lands here. replaceInt64 keeps every bit.
     */
    public void replace(int index, double value) throws ResultCode
    {
        final ResultCode rc = ResultCode.fromInt(_replaceDouble(__native_pointer__, index, value));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
    }

    /**
     * The overload with no value forwards to _putNull.
     */
    public void put() throws ResultCode
    {
        final ResultCode rc = ResultCode.fromInt(_putNull(__native_pointer__));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
    }

    /**
     * The one-argument overload forwards to _replaceNull, so replace(i) and removeAt(i) call
     * different native methods.
     */
    public void replace(int index) throws ResultCode
    {
        final ResultCode rc = ResultCode.fromInt(_replaceNull(__native_pointer__, index));
        if (!ResultCode.OK.equals(rc))
        {
            throw rc.copy();
        }
    }

    /**
     * Address of the native sequence, set by a constructor and reset to 0 by destroy.
     */
    protected long __native_pointer__;

    private static native int _create(long[] output);

    private static native int _createFromSequence(ISequence source, long source_pointer, long[] output);

    private native void _destroy(long thiz);

    private native int _getBoolean(long thiz, int index, boolean[] output);

    private native int _getBytes(long thiz, int index, byte[][] output);

    private native int _getCount(long thiz, int[] output);

    private native int _getDictionary(long thiz, int index, long[] output);

    private native int _getDouble(long thiz, int index, double[] output);

    private native int _getInt64(long thiz, int index, long[] output);

    private native int _getInteger(long thiz, int index, int[] output);

    private native int _getSequence(long thiz, int index, long[] output);

    private native int _getString(long thiz, int index, String[] output);

    private native int _getType(long thiz, int index, int[] output);

    private native int _putBoolean(long thiz, boolean value);

    private native int _putBytes(long thiz, byte[] value);

    private native int _putDictionary(long thiz, IDictionary value, long value_pointer);

    private native int _putDouble(long thiz, double value);

    private native int _putInt64(long thiz, long value);

    private native int _putInteger(long thiz, int value);

    private native int _putNull(long thiz);

    private native int _putSequence(long thiz, ISequence value, long value_pointer);

    private native int _putString(long thiz, String value);

    private native int _removeAt(long thiz, int index);

    private native int _replaceBoolean(long thiz, int index, boolean value);

    private native int _replaceBytes(long thiz, int index, byte[] value);

    private native int _replaceDictionary(long thiz, int index, IDictionary value, long value_pointer);

    private native int _replaceDouble(long thiz, int index, double value);

    private native int _replaceInt64(long thiz, int index, long value);

    private native int _replaceInteger(long thiz, int index, int value);

    private native int _replaceNull(long thiz, int index);

    private native int _replaceSequence(long thiz, int index, ISequence value, long value_pointer);

    private native int _replaceString(long thiz, int index, String value);

    private native int _toJson(long thiz, String[] output);

    static {
        // Runs at class initialization, before any native method of this class can be called.
        NativeLibrary_dd_common_jni.ensureLoaded();
    }
}
