/*
 * Keeps four fixed states with int codes 0 to 3. Native ints are converted to them one at a time
 * through fromInt or as a whole array through __fromNative, and back to ints through toInt. The
 * private constructor leaves these constants as the only instances, so they can be compared by
 * reference.
 */
package nuance.prompter;

/**
 * State of a recently played prompt.
 */
public final class PromptState {
	public static final PromptState QUEUED = new PromptState("QUEUED", 0);
	public static final PromptState PLAYING = new PromptState("PLAYING", 1);
	public static final PromptState FINISHED = new PromptState("FINISHED", 2);
	public static final PromptState ABORTED = new PromptState("ABORTED", 3);
	static final PromptState[] map2java = new PromptState[] { QUEUED, PLAYING, FINISHED, ABORTED };
	/**
	 * fromInt(3) returns ABORTED; a negative or larger int throws ArrayIndexOutOfBoundsException.
	 */
	public static PromptState fromInt( int value ) {
		return map2java[value];
	}
	public static int toInt( PromptState value ) {
		return value.value();
	}
	public static PromptState[] __fromNative( int[] __nativeArray ) {
		PromptState[] __itemArray = new PromptState[__nativeArray.length];
		for (int __i = 0; __i < __nativeArray.length; ++__i) {
			__itemArray[__i] = fromInt( __nativeArray[__i] );
		}
		return __itemArray;
	}
	private PromptState( String name, int value ) {
		this.name = name;
		this.value = value;
	}
	public String name() {
		return name;
	}
	public String toString() {
		return PromptState.class.getName() + "." + name;
	}
	int value() {
		return value;
	}
	private final String name;
	private final int value;
}
