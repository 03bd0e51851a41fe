/*
 * Logging zones, each a fixed shared instance holding its name and an integer code from 0 to 14.
 * fromInt and toInt convert single values, and the array helpers map whole arrays, both through
 * map2java, whose index equals each constant's code.
 */
package nuance.common;

public final class LogZone
{
    public static final LogZone LOG_FATAL = new LogZone("LOG_FATAL", 0x00);
    public static final LogZone LOG_ERROR = new LogZone("LOG_ERROR", 0x01);
    public static final LogZone LOG_WARNING = new LogZone("LOG_WARNING", 0x02);
    public static final LogZone LOG_PERFORMANCE_WARNING = new LogZone("LOG_PERFORMANCE_WARNING", 0x03);
    public static final LogZone LOG_INFO = new LogZone("LOG_INFO", 0x04);
    public static final LogZone LOG_CORE_INFO = new LogZone("LOG_CORE_INFO", 0x05);
    public static final LogZone LOG_TIMING_ANALYSIS = new LogZone("LOG_TIMING_ANALYSIS", 0x06);
    public static final LogZone LOG_EXTERNAL_FUNC = new LogZone("LOG_EXTERNAL_FUNC", 0x07);
    public static final LogZone LOG_EXTERNAL_PARAM = new LogZone("LOG_EXTERNAL_PARAM", 0x08);
    public static final LogZone LOG_INTERNAL_FUNC = new LogZone("LOG_INTERNAL_FUNC", 0x09);
    public static final LogZone LOG_INTERNAL_PARAM = new LogZone("LOG_INTERNAL_PARAM", 0x0a);
    public static final LogZone LOG_DEBUG = new LogZone("LOG_DEBUG", 0x0b);
    public static final LogZone LOG_DEBUG_FUNC = new LogZone("LOG_DEBUG_FUNC", 0x0c);
    public static final LogZone LOG_DATA = new LogZone("LOG_DATA", 0x0d);
    public static final LogZone LOG_CLOUD = new LogZone("LOG_CLOUD", 0x0e);

    /**
     * Each element must be a valid code; {0, 0x0e} becomes {LOG_FATAL, LOG_CLOUD}, while a value
     * outside 0 to 14 throws ArrayIndexOutOfBoundsException.
     */
    public static LogZone[] __fromNative(int[] array)
    {
        final LogZone[] newArray = new LogZone[array.length];
        for (int i = 0; i < array.length; ++i)
        {
            newArray[i] = LogZone.fromInt(array[i]);
        }
        return newArray;
    }

    /**
     * Output order matches input order; a null element throws NullPointerException inside toInt.
     */
    public static int[] __toNative(LogZone[] array)
    {
        final int[] newArray = new int[array.length];
        for (int i = 0; i < array.length; ++i)
        {
            newArray[i] = LogZone.toInt(array[i]);
        }
        return newArray;
    }

    /**
     * The code is the array index, so 0x0a (10) returns LOG_INTERNAL_PARAM and 0x0e (14) returns
     * LOG_CLOUD; negative values or values above 14 throw.
     */
    public static LogZone fromInt(int value)
    {
        return map2java[value];
    }

    public static int toInt(LogZone object)
    {
        return object.value();
    }

    public String name()
    {
        return name;
    }

    /**
     * Prints the qualified class name and the constant name, e.g. nuance.common.LogZone.LOG_DEBUG.
     */
    public String toString()
    {
        return LogZone.class.getName() + "." + name;
    }

    int value()
    {
        return value;
    }

    long id()
    {
        return id;
    }

    private final static long id = 1380449249;

    /**
     * Being private, the constructor limits the type to the fifteen declared constants.
     */
    private LogZone(String name, int value)
    {
        this.name = name;
        this.value = value;
    }

    /**
     * Static initialisation runs top to bottom, so this array sees the constants already built;
     * inserting a zone means placing it at the index equal to its code.
     */
    static final LogZone[] map2java = { LOG_FATAL, LOG_ERROR, LOG_WARNING, LOG_PERFORMANCE_WARNING, LOG_INFO, LOG_CORE_INFO, LOG_TIMING_ANALYSIS, LOG_EXTERNAL_FUNC, LOG_EXTERNAL_PARAM, LOG_INTERNAL_FUNC, LOG_INTERNAL_PARAM, LOG_DEBUG, LOG_DEBUG_FUNC, LOG_DATA, LOG_CLOUD };

    private String name;
    private int value;
}
