/*
 * Maps the int error codes reported by native code to four fixed instances and back. fromInt picks
 * map2java[value], so a constant's array position has to equal its code. __fromNative applies
 * fromInt to each element and returns an array of the same length.
 */
package nuance.prompter;

/**
 * Error or warning reported to a prompter listener; the native side gives it as an int.
 */
public final class PrompterError {
	public static final PrompterError UNKNOWN = new PrompterError("UNKNOWN", 0);
	public static final PrompterError CONFIGURATION_INVALID = new PrompterError("CONFIGURATION_INVALID", 1);
	public static final PrompterError LANGUAGE_UNAVAILABLE = new PrompterError("LANGUAGE_UNAVAILABLE", 2);
	public static final PrompterError AUDIO_FAILED = new PrompterError("AUDIO_FAILED", 3);
	static final PrompterError[] map2java = new PrompterError[] { UNKNOWN, CONFIGURATION_INVALID, LANGUAGE_UNAVAILABLE, AUDIO_FAILED };
	/**
	 * Codes outside 0..3 throw ArrayIndexOutOfBoundsException; for example, fromInt(1) is
	 * CONFIGURATION_INVALID.
	 */
	public static PrompterError fromInt( int value ) {
		return map2java[value];
	}
	public static int toInt( PrompterError value ) {
		return value.value();
	}
	/**
	 * An empty input gives an empty array, while a single bad code aborts the whole conversion.
	 */
	public static PrompterError[] __fromNative( int[] __nativeArray ) {
		PrompterError[] __itemArray = new PrompterError[__nativeArray.length];
		for (int __i = 0; __i < __nativeArray.length; ++__i) {
			__itemArray[__i] = fromInt( __nativeArray[__i] );
		}
		return __itemArray;
	}
	private PrompterError( String name, int value ) {
		this.name = name;
		this.value = value;
	}
	public String name() {
		return name;
	}
	public String toString() {
		return PrompterError.class.getName() + "." + name;
	}
	int value() {
		return value;
	}
	private final String name;
	private final int value;
}
