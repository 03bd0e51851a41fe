/*
 * Key-value pool error codes, each a fixed shared instance holding its name and integer code.
 * fromInt, toInt and the array helpers convert between those integers and the instances, using
 * map2java, whose positions equal the codes.
 */
package nuance.common;

public final class KeyValuePoolError
{
    public static final KeyValuePoolError KVP_OK = new KeyValuePoolError("KVP_OK", 0x00);
    public static final KeyValuePoolError KVP_INVALID_KEY = new KeyValuePoolError("KVP_INVALID_KEY", 0x01);
    public static final KeyValuePoolError KVP_INVALID_JSON = new KeyValuePoolError("KVP_INVALID_JSON", 0x02);
    public static final KeyValuePoolError KVP_INVALID_VALUE_TYPE = new KeyValuePoolError("KVP_INVALID_VALUE_TYPE", 0x03);
    public static final KeyValuePoolError KVP_INVALID_VALUE_TOO_LARGE = new KeyValuePoolError("KVP_INVALID_VALUE_TOO_LARGE", 0x04);
    public static final KeyValuePoolError KVP_INVALID_VALUE_TOO_SMALL = new KeyValuePoolError("KVP_INVALID_VALUE_TOO_SMALL", 0x05);

    /**
     * Converts element by element, so every entry must be a valid code; for example {2, 5} becomes
     * {KVP_INVALID_JSON, KVP_INVALID_VALUE_TOO_SMALL}.
     */
    public static KeyValuePoolError[] __fromNative(int[] array)
    {
        final KeyValuePoolError[] newArray = new KeyValuePoolError[array.length];
        for (int i = 0; i < array.length; ++i)
        {
            newArray[i] = KeyValuePoolError.fromInt(array[i]);
        }
        return newArray;
    }

    /**
     * A null element throws NullPointerException when toInt calls value() on it.
     */
    public static int[] __toNative(KeyValuePoolError[] array)
    {
        final int[] newArray = new int[array.length];
        for (int i = 0; i < array.length; ++i)
        {
            newArray[i] = KeyValuePoolError.toInt(array[i]);
        }
        return newArray;
    }

    /**
     * The code is used directly as an array index, so it must be 0 to 5; 3 gives
     * KVP_INVALID_VALUE_TYPE, and any other value throws ArrayIndexOutOfBoundsException.
     */
    public static KeyValuePoolError fromInt(int value)
    {
        return map2java[value];
    }

    public static int toInt(KeyValuePoolError object)
    {
        return object.value();
    }

    public String name()
    {
        return name;
    }

    public String toString()
    {
        // Yields the qualified class name plus the constant name, e.g.
        // nuance.common.KeyValuePoolError.KVP_INVALID_JSON.
        return KeyValuePoolError.class.getName() + "." + name;
    }

    int value()
    {
        return value;
    }

    long id()
    {
        return id;
    }

    private final static long id = 2016897338;

    /**
     * The private constructor means only the six declared constants ever exist.
     */
    private KeyValuePoolError(String name, int value)
    {
        this.name = name;
        this.value = value;
    }

    /**
     * Must follow the constant declarations, since static fields initialise in order and earlier
     * placement would fill it with nulls; each entry's position must equal its code.
     */
    static final KeyValuePoolError[] map2java = { KVP_OK, KVP_INVALID_KEY, KVP_INVALID_JSON, KVP_INVALID_VALUE_TYPE, KVP_INVALID_VALUE_TOO_LARGE, KVP_INVALID_VALUE_TOO_SMALL };

    private String name;
    private int value;
}
