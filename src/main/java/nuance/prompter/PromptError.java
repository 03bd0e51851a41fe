/*
 * Defines a fixed set of four instances, each pairing a name with an int code, and converts
 * between them and the ints that native code uses. fromInt indexes map2java, so each constant's
 * position there must equal its code. toInt reads the code back, and __fromNative maps a whole int
 * array element by element.
 */
package nuance.prompter;

/**
 * Error reported to a prompt listener; the native side gives it as an int.
 */
public final class PromptError {
	public static final PromptError UNKNOWN = new PromptError("UNKNOWN", 0);
	public static final PromptError INVALID_INPUT = new PromptError("INVALID_INPUT", 1);
	public static final PromptError SYNTHESIS_FAILED = new PromptError("SYNTHESIS_FAILED", 2);
	public static final PromptError AUDIO_FAILED = new PromptError("AUDIO_FAILED", 3);
	static final PromptError[] map2java = new PromptError[] { UNKNOWN, INVALID_INPUT, SYNTHESIS_FAILED, AUDIO_FAILED };
	/**
	 * Codes outside 0..3 throw ArrayIndexOutOfBoundsException; for example, fromInt(2) returns
	 * SYNTHESIS_FAILED.
	 */
	public static PromptError fromInt( int value ) {
		return map2java[value];
	}
	public static int toInt( PromptError value ) {
		return value.value();
	}
	public static PromptError[] __fromNative( int[] __nativeArray ) {
		PromptError[] __itemArray = new PromptError[__nativeArray.length];
		for (int __i = 0; __i < __nativeArray.length; ++__i) {
			__itemArray[__i] = fromInt( __nativeArray[__i] );
		}
		return __itemArray;
	}
	private PromptError( String name, int value ) {
		this.name = name;
		this.value = value;
	}
	public String name() {
		return name;
	}
	public String toString() {
		return PromptError.class.getName() + "." + name;
	}
	int value() {
		return value;
	}
	private final String name;
	private final int value;
}
