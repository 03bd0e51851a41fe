/*
 * Two fixed instances, FORWARD as 0 and BACKWARD as 1, are converted from native ints by their
 * position in map2java and back to ints through toInt.
 */
package nuance.prompter;

/**
 * Direction to skip to a marker within a playing prompt.
 */
public final class SkipMode {
	public static final SkipMode FORWARD = new SkipMode("FORWARD", 0);
	public static final SkipMode BACKWARD = new SkipMode("BACKWARD", 1);
	static final SkipMode[] map2java = new SkipMode[] { FORWARD, BACKWARD };
	/**
	 * Only 0 and 1 are accepted; any other int throws ArrayIndexOutOfBoundsException.
	 */
	public static SkipMode fromInt( int value ) {
		return map2java[value];
	}
	/**
	 * A null argument throws NullPointerException.
	 */
	public static int toInt( SkipMode value ) {
		return value.value();
	}
	public static SkipMode[] __fromNative( int[] __nativeArray ) {
		SkipMode[] __itemArray = new SkipMode[__nativeArray.length];
		for (int __i = 0; __i < __nativeArray.length; ++__i) {
			__itemArray[__i] = fromInt( __nativeArray[__i] );
		}
		return __itemArray;
	}
	private SkipMode( String name, int value ) {
		this.name = name;
		this.value = value;
	}
	public String name() {
		return name;
	}
	public String toString() {
		return SkipMode.class.getName() + "." + name;
	}
	int value() {
		return value;
	}
	private final String name;
	private final int value;
}
