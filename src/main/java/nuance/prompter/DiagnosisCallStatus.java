/*
 * Represents the status a diagnosis call reports, as a closed set of 21 singleton constants, each
 * carrying the int used on the native side. fromInt turns a native int into its constant by
 * indexing map2java, toInt returns the stored value, and __fromNative and __toNative apply these
 * to whole arrays when statuses cross the native boundary. Because the constructor is private,
 * each status exists once and can be compared with ==.
 */
package nuance.prompter;

public final class DiagnosisCallStatus {
	public static final DiagnosisCallStatus SUCCESS = new DiagnosisCallStatus("SUCCESS", 0);
	public static final DiagnosisCallStatus FAILED_ARGUMENT_INVALID = new DiagnosisCallStatus("FAILED_ARGUMENT_INVALID", 1);
	public static final DiagnosisCallStatus FAILED_STATE_INVALID = new DiagnosisCallStatus("FAILED_STATE_INVALID", 2);
	public static final DiagnosisCallStatus FAILED_ALLOCATION_ERROR = new DiagnosisCallStatus("FAILED_ALLOCATION_ERROR", 3);
	public static final DiagnosisCallStatus FAILED_TUNINGFILE_NOT_FOUND = new DiagnosisCallStatus("FAILED_TUNINGFILE_NOT_FOUND", 4);
	public static final DiagnosisCallStatus FAILED_DICTIONARY_INVALID = new DiagnosisCallStatus("FAILED_DICTIONARY_INVALID", 5);
	public static final DiagnosisCallStatus FAILED_RULESET_INVALID = new DiagnosisCallStatus("FAILED_RULESET_INVALID", 6);
	public static final DiagnosisCallStatus FAILED_ACTIVEPROMPTDATABASE_INVALID = new DiagnosisCallStatus("FAILED_ACTIVEPROMPTDATABASE_INVALID", 7);
	public static final DiagnosisCallStatus FAILED_PROMPT_TEMPLATE_INVALID = new DiagnosisCallStatus("FAILED_PROMPT_TEMPLATE_INVALID", 8);
	public static final DiagnosisCallStatus FAILED_EMAILPARSERCONFIG_NOT_FOUND = new DiagnosisCallStatus("FAILED_EMAILPARSERCONFIG_NOT_FOUND", 9);
	public static final DiagnosisCallStatus FAILED_EMAILPARSERCONFIG_INVALID = new DiagnosisCallStatus("FAILED_EMAILPARSERCONFIG_INVALID", 10);
	public static final DiagnosisCallStatus FAILED_SPEECHCONFIG_NOT_FOUND = new DiagnosisCallStatus("FAILED_SPEECHCONFIG_NOT_FOUND", 11);
	public static final DiagnosisCallStatus FAILED_SPEECHPARAMETER_INVALID = new DiagnosisCallStatus("FAILED_SPEECHPARAMETER_INVALID", 12);
	public static final DiagnosisCallStatus FAILED_JSON_CONFIGURATION_INVALID = new DiagnosisCallStatus("FAILED_JSON_CONFIGURATION_INVALID", 13);
	public static final DiagnosisCallStatus FAILED_OTD_FILE_NOT_FOUND = new DiagnosisCallStatus("FAILED_OTD_FILE_NOT_FOUND", 14);
	public static final DiagnosisCallStatus FAILED_OTD_FILE_INVALID = new DiagnosisCallStatus("FAILED_OTD_FILE_INVALID", 15);
	public static final DiagnosisCallStatus FAILED_PROMPT_FILE_NOT_FOUND = new DiagnosisCallStatus("FAILED_PROMPT_FILE_NOT_FOUND", 16);
	public static final DiagnosisCallStatus FAILED_INPUT_INVALID = new DiagnosisCallStatus("FAILED_INPUT_INVALID", 17);
	public static final DiagnosisCallStatus FAILED_EMAILPARSER_ERROR = new DiagnosisCallStatus("FAILED_EMAILPARSER_ERROR", 18);
	public static final DiagnosisCallStatus FAILED_CLOUD_CONNECTION_ERROR = new DiagnosisCallStatus("FAILED_CLOUD_CONNECTION_ERROR", 19);
	public static final DiagnosisCallStatus FAILED_CLOUD_CONNECTION_LOST = new DiagnosisCallStatus("FAILED_CLOUD_CONNECTION_LOST", 20);
	/**
	 * Builds a new array of the same length; each element is looked up by index, so any int below
	 * 0 or above 20 throws ArrayIndexOutOfBoundsException.
	 */
	public static DiagnosisCallStatus[] __fromNative(int[] __nativeArray) {
		int __nativeArraySize = __nativeArray.length;
		DiagnosisCallStatus[] __itemArray = new DiagnosisCallStatus[__nativeArraySize];
		for (int __i = 0; __i < __nativeArraySize; ++__i) {
			__itemArray[__i] = DiagnosisCallStatus.fromInt(__nativeArray[__i]);
		}
		return __itemArray;
	}
	/**
	 * Reads value() of each element, so a null entry throws NullPointerException; the result has
	 * the same length and order as the input.
	 */
	public static int[] __toNative(DiagnosisCallStatus[] __javaArray) {
		int __javaArraySize = __javaArray.length;
		int[] __itemArray = new int[__javaArraySize];
		for (int __i = 0; __i < __javaArraySize; ++__i) {
			__itemArray[__i] = DiagnosisCallStatus.toInt(__javaArray[__i]);
		}
		return __itemArray;
	}
	/**
	 * Index and declared value must agree for every entry: fromInt(19) returns
	 * FAILED_CLOUD_CONNECTION_ERROR, which was built with 19, so toInt gives 19 back. Adding a
	 * status means appending it here at the position equal to its value.
	 */
	static final DiagnosisCallStatus[] map2java = new DiagnosisCallStatus[] {
		SUCCESS,
		FAILED_ARGUMENT_INVALID,
		FAILED_STATE_INVALID,
		FAILED_ALLOCATION_ERROR,
		FAILED_TUNINGFILE_NOT_FOUND,
		FAILED_DICTIONARY_INVALID,
		FAILED_RULESET_INVALID,
		FAILED_ACTIVEPROMPTDATABASE_INVALID,
		FAILED_PROMPT_TEMPLATE_INVALID,
		FAILED_EMAILPARSERCONFIG_NOT_FOUND,
		FAILED_EMAILPARSERCONFIG_INVALID,
		FAILED_SPEECHCONFIG_NOT_FOUND,
		FAILED_SPEECHPARAMETER_INVALID,
		FAILED_JSON_CONFIGURATION_INVALID,
		FAILED_OTD_FILE_NOT_FOUND,
		FAILED_OTD_FILE_INVALID,
		FAILED_PROMPT_FILE_NOT_FOUND,
		FAILED_INPUT_INVALID,
		FAILED_EMAILPARSER_ERROR,
		FAILED_CLOUD_CONNECTION_ERROR,
		FAILED_CLOUD_CONNECTION_LOST
	};
	/**
	 * No range check is done; the array lookup itself rejects out-of-range values.
	 */
	public static DiagnosisCallStatus fromInt( int value ) {
		return map2java[value];
	}
	public static int toInt( DiagnosisCallStatus enumDiagnosisCallStatus ) {
		return enumDiagnosisCallStatus.value();
	}
	private DiagnosisCallStatus( String name, int value ) {
		this.name = name;
		this.value = value;
	}
	public String name() {
		return name;
	}
	/**
	 * Prefixes the fully qualified class name, e.g. nuance.prompter.DiagnosisCallStatus.SUCCESS,
	 * while name() returns only SUCCESS.
	 */
	public String toString() {
		return DiagnosisCallStatus.class.getName() + "." + name;
	}
	/**
	 * value() and id() are package-private, so code outside nuance.prompter reads the int only
	 * through toInt.
	 */
	int value() {
		return value;
	}
	/**
	 * Returns the same constant for every status, matching the static id field; it does not vary
	 * per instance.
	 */
	long id() {
		return 612255638;
	}
	private static final long id = 612255638;
	private String name;
	private int value;
}
