/*
 * Enum-like class of fixed instances, each holding a name and an int code equal to its position in
 * map2java. fromInt uses the code as an index, so only codes 0 to 6 resolve and any other throws
 * ArrayIndexOutOfBoundsException. toInt reads the code back, and __fromNative converts an int
 * array element by element.
 */
package nuance.common;

/**
 * Type of a value stored in a dictionary or sequence; the native side gives it as an int.
 */
public final class DataType {
	public static final DataType BOOLEAN = new DataType("BOOLEAN", 0);
	public static final DataType INT = new DataType("INT", 1);
	public static final DataType DOUBLE = new DataType("DOUBLE", 2);
	public static final DataType STRING = new DataType("STRING", 3);
	public static final DataType BYTES = new DataType("BYTES", 4);
	public static final DataType DICTIONARY = new DataType("DICTIONARY", 5);
	public static final DataType SEQUENCE = new DataType("SEQUENCE", 6);
	/**
	 * The order must follow the codes, because fromInt indexes by code: 3 gives STRING.
	 */
	static final DataType[] map2java = new DataType[] { BOOLEAN, INT, DOUBLE, STRING, BYTES, DICTIONARY, SEQUENCE };
	public static DataType fromInt( int value ) {
		return map2java[value];
	}
	public static int toInt( DataType value ) {
		// A null value throws NullPointerException.
		return value.value();
	}
	public static DataType[] __fromNative( int[] __nativeArray ) {
		DataType[] __itemArray = new DataType[__nativeArray.length];
		for (int __i = 0; __i < __nativeArray.length; ++__i) {
			__itemArray[__i] = fromInt( __nativeArray[__i] );
		}
		return __itemArray;
	}
	private DataType( String name, int value ) {
		this.name = name;
		this.value = value;
	}
	public String name() {
		return name;
	}
	public String toString() {
		// Qualified class name plus the constant, e.g. nuance.common.DataType.INT.
		return DataType.class.getName() + "." + name;
	}
	int value() {
		return value;
	}
	private final String name;
	private final int value;
}
