/*
 * Fixed instances NORMAL, LOW and CRITICAL, each holding a name and an int code equal to its index
 * in map2java. fromInt looks a code up by index, so values outside 0 to 2 throw
 * ArrayIndexOutOfBoundsException. toInt returns the stored code, and __fromNative maps an int
 * array one element at a time.
 */
package nuance.common;

/**
 * Memory level reported to a heap listener; the native side gives it as an int.
 */
public final class HeapLevel {
	public static final HeapLevel NORMAL = new HeapLevel("NORMAL", 0);
	public static final HeapLevel LOW = new HeapLevel("LOW", 1);
	public static final HeapLevel CRITICAL = new HeapLevel("CRITICAL", 2);
	/**
	 * Position must match each code; e.g. fromInt(1) gives LOW.
	 */
	static final HeapLevel[] map2java = new HeapLevel[] { NORMAL, LOW, CRITICAL };
	public static HeapLevel fromInt( int value ) {
		return map2java[value];
	}
	public static int toInt( HeapLevel value ) {
		return value.value();
	}
	public static HeapLevel[] __fromNative( int[] __nativeArray ) {
		HeapLevel[] __itemArray = new HeapLevel[__nativeArray.length];
		for (int __i = 0; __i < __nativeArray.length; ++__i) {
			__itemArray[__i] = fromInt( __nativeArray[__i] );
		}
		return __itemArray;
	}
	private HeapLevel( String name, int value ) {
		this.name = name;
		this.value = value;
	}
	public String name() {
		return name;
	}
	public String toString() {
		// Qualified class name plus the constant, e.g. nuance.common.HeapLevel.LOW.
		return HeapLevel.class.getName() + "." + name;
	}
	int value() {
		return value;
	}
	private final String name;
	private final int value;
}
