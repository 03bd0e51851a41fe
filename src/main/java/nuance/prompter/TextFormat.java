/*
 * Two fixed instances, PLAIN coded 0 and SSML coded 1. fromInt looks a native int up by index, and
 * toInt returns the stored code.
 */
package nuance.prompter;

/**
 * Format of a prompt text.
 */
public final class TextFormat {
	public static final TextFormat PLAIN = new TextFormat("PLAIN", 0);
	public static final TextFormat SSML = new TextFormat("SSML", 1);
	static final TextFormat[] map2java = new TextFormat[] { PLAIN, SSML };
	/**
	 * Any int other than 0 or 1 throws ArrayIndexOutOfBoundsException.
	 */
	public static TextFormat fromInt( int value ) {
		return map2java[value];
	}
	public static int toInt( TextFormat value ) {
		return value.value();
	}
	public static TextFormat[] __fromNative( int[] __nativeArray ) {
		TextFormat[] __itemArray = new TextFormat[__nativeArray.length];
		for (int __i = 0; __i < __nativeArray.length; ++__i) {
			__itemArray[__i] = fromInt( __nativeArray[__i] );
		}
		return __itemArray;
	}
	private TextFormat( String name, int value ) {
		this.name = name;
		this.value = value;
	}
	public String name() {
		return name;
	}
	/**
	 * For example, SSML prints as nuance.prompter.TextFormat.SSML.
	 */
	public String toString() {
		return TextFormat.class.getName() + "." + name;
	}
	int value() {
		return value;
	}
	private final String name;
	private final int value;
}
