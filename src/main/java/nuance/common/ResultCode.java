/*
 * Result codes that double as checked exceptions, so a native status can be thrown directly. OK,
 * ERROR and FATAL are shared instances; the wrappers convert a native int with fromInt, compare it
 * to OK and throw a copy otherwise.
 */
package nuance.common;

public final class ResultCode extends Exception
{
    public static final ResultCode OK = new ResultCode("OK", 0x00);
    public static final ResultCode ERROR = new ResultCode("ERROR", 0x01);
    public static final ResultCode FATAL = new ResultCode("FATAL", 0x02);

    public static ResultCode[] __fromNative(int[] array)
    {
        final ResultCode[] newArray = new ResultCode[array.length];
        for (int i = 0; i < array.length; ++i)
        {
            newArray[i] = ResultCode.fromInt(array[i]);
        }
        return newArray;
    }

    public static int[] __toNative(ResultCode[] array)
    {
        final int[] newArray = new int[array.length];
        for (int i = 0; i < array.length; ++i)
        {
            newArray[i] = ResultCode.toInt(array[i]);
        }
        return newArray;
    }

    /**
     * Only 0 to 2 are valid indexes, e.g. 1 gives ERROR; the shared instance is returned, so
     * OK.equals, which is not overridden here, works by identity.
     */
    public static ResultCode fromInt(int value)
    {
        return map2java[value];
    }

    public static int toInt(ResultCode object)
    {
        return object.value();
    }

    public String name()
    {
        return name;
    }

    public String toString()
    {
        return ResultCode.class.getName() + "." + name;
    }

    int value()
    {
        return value;
    }

    long id()
    {
        return id;
    }

    /**
     * Each thrown error gets a fresh exception with its own stack trace instead of the shared
     * constant's trace, which was captured at class initialisation.
     */
    public ResultCode copy()
    {
        return new ResultCode(name, value);
    }

    private final static long id = 780259202;

    private ResultCode(String name, int value)
    {
        this.name = name;
        this.value = value;
    }

    /**
     * Positions must equal the codes because fromInt indexes this array directly.
     */
    static final ResultCode[] map2java = { OK, ERROR, FATAL };

    private String name;
    private int value;
}
