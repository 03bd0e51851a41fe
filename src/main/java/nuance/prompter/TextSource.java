/*
 * Two fixed instances, STRING as 0 and FILE as 1, with fromInt, toInt and __fromNative converting
 * between them and native ints by array position.
 */
package nuance.prompter;

/**
 * Where a prompt text came from.
 */
public final class TextSource {
	public static final TextSource STRING = new TextSource("STRING", 0);
	public static final TextSource FILE = new TextSource("FILE", 1);
	static final TextSource[] map2java = new TextSource[] { STRING, FILE };
	/**
	 * Ints other than 0 and 1 throw ArrayIndexOutOfBoundsException.
	 */
	public static TextSource fromInt( int value ) {
		return map2java[value];
	}
	public static int toInt( TextSource value ) {
		return value.value();
	}
	public static TextSource[] __fromNative( int[] __nativeArray ) {
		// The result has one entry per input int, in the same order.
		TextSource[] __itemArray = new TextSource[__nativeArray.length];
		for (int __i = 0; __i < __nativeArray.length; ++__i) {
			__itemArray[__i] = fromInt( __nativeArray[__i] );
		}
		return __itemArray;
	}
	private TextSource( String name, int value ) {
		this.name = name;
		this.value = value;
	}
	public String name() {
		return name;
	}
	public String toString() {
		return TextSource.class.getName() + "." + name;
	}
	int value() {
		return value;
	}
	private final String name;
	private final int value;
}
