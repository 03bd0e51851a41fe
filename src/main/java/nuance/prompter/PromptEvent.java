/*
 * Holds three fixed instances, each pairing a name with an int code, and maps native ints to them
 * and back. The index of each constant in map2java must match its code, because fromInt looks the
 * int up by position.
 */
package nuance.prompter;

/**
 * Playback event reported to a prompt listener; the native side gives it as an int.
 */
public final class PromptEvent {
	public static final PromptEvent START_PLAY_EVENT = new PromptEvent("START_PLAY_EVENT", 0);
	public static final PromptEvent END_PLAY_EVENT = new PromptEvent("END_PLAY_EVENT", 1);
	public static final PromptEvent ABORTED_EVENT = new PromptEvent("ABORTED_EVENT", 2);
	static final PromptEvent[] map2java = new PromptEvent[] { START_PLAY_EVENT, END_PLAY_EVENT, ABORTED_EVENT };
	/**
	 * An int outside 0..2 throws ArrayIndexOutOfBoundsException; fromInt(1) gives END_PLAY_EVENT.
	 */
	public static PromptEvent fromInt( int value ) {
		return map2java[value];
	}
	public static int toInt( PromptEvent value ) {
		return value.value();
	}
	public static PromptEvent[] __fromNative( int[] __nativeArray ) {
		PromptEvent[] __itemArray = new PromptEvent[__nativeArray.length];
		for (int __i = 0; __i < __nativeArray.length; ++__i) {
			__itemArray[__i] = fromInt( __nativeArray[__i] );
		}
		return __itemArray;
	}
	private PromptEvent( String name, int value ) {
		this.name = name;
		this.value = value;
	}
	public String name() {
		return name;
	}
	public String toString() {
		// Gives the full class name plus the constant's name, for example
		// nuance.prompter.PromptEvent.ABORTED_EVENT.
		return PromptEvent.class.getName() + "." + name;
	}
	int value() {
		return value;
	}
	private final String name;
	private final int value;
}
