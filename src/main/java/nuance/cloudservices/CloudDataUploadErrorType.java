/*
 * Defines the upload error values as a closed set of seven constants, since the private
 * constructor allows no others. Each constant pairs its name with an integer code, and map2java is
 * ordered so that a code is also its index. That lets fromInt and toInt convert in both
 * directions, and lets __fromNative and __toNative convert whole arrays one element at a time.
 */
package nuance.cloudservices;

/**
 * The upload error type.
 */
public final class CloudDataUploadErrorType {
	private static final long id = 505297754L;

	/** Upload failed due to a storage problem. */
	public static final CloudDataUploadErrorType UPLOAD_ERROR_STORAGE = new CloudDataUploadErrorType("UPLOAD_ERROR_STORAGE", 0);

	/** There was a problem with the grammar for upload. */
	public static final CloudDataUploadErrorType UPLOAD_ERROR_GRAMMAR = new CloudDataUploadErrorType("UPLOAD_ERROR_GRAMMAR", 1);

	/** The upload server is busy. */
	public static final CloudDataUploadErrorType UPLOAD_ERROR_SERVER_BUSY = new CloudDataUploadErrorType("UPLOAD_ERROR_SERVER_BUSY", 2);

	/** There was a network error. */
	public static final CloudDataUploadErrorType UPLOAD_ERROR_NETWORK = new CloudDataUploadErrorType("UPLOAD_ERROR_NETWORK", 3);

	/** There was a mismatch during the upload. */
	public static final CloudDataUploadErrorType UPLOAD_ERROR_MISMATCHED = new CloudDataUploadErrorType("UPLOAD_ERROR_MISMATCHED", 4);

	/** The operation was canceled. */
	public static final CloudDataUploadErrorType UPLOAD_ERROR_CANCELED = new CloudDataUploadErrorType("UPLOAD_ERROR_CANCELED", 5);

	/** An internal error occurred. */
	public static final CloudDataUploadErrorType UPLOAD_ERROR_INTERNAL = new CloudDataUploadErrorType("UPLOAD_ERROR_INTERNAL", 6);


	/**
	 * Order must match the constructor codes: fromInt(3) returns map2java[3], which is
	 * UPLOAD_ERROR_NETWORK. Reordering or inserting here changes what every integer code maps to,
	 * and a code outside 0 to 6 throws ArrayIndexOutOfBoundsException.
	 */
	static final CloudDataUploadErrorType[] map2java = { UPLOAD_ERROR_STORAGE, UPLOAD_ERROR_GRAMMAR, UPLOAD_ERROR_SERVER_BUSY, UPLOAD_ERROR_NETWORK, UPLOAD_ERROR_MISMATCHED, UPLOAD_ERROR_CANCELED, UPLOAD_ERROR_INTERNAL };

	public static CloudDataUploadErrorType[] __fromNative(int[] values) {
		// Builds a new array of the same length, and each element goes through fromInt, so one bad
		// code fails the whole conversion.
		CloudDataUploadErrorType ret[] = new CloudDataUploadErrorType[values.length];
		for (int i = 0; i < values.length; ++i)
			ret[i] = fromInt(values[i]);
		return ret;
	}

	public static int[] __toNative(CloudDataUploadErrorType[] values) {
		int ret[] = new int[values.length];
		// toInt dereferences each element, so a null entry throws NullPointerException.
		for (int i = 0; i < values.length; ++i)
			ret[i] = toInt(values[i]);
		return ret;
	}

	public static CloudDataUploadErrorType fromInt(int v) {
		return map2java[v];
	}

	public static int toInt(CloudDataUploadErrorType v) {
		return v.value();
	}

	private String name;
	private int value;

	private CloudDataUploadErrorType(final String name, final int value) {
		this.name = name;
		this.value = value;
	}

	public String name() {
		return name;
	}

	@Override
	public String toString() {
		// Gives the qualified form, e.g.
		// nuance.cloudservices.CloudDataUploadErrorType.UPLOAD_ERROR_NETWORK, whereas name()
		// returns only UPLOAD_ERROR_NETWORK.
		return CloudDataUploadErrorType.class.getName() + "." + this.name;
	}

	int value() {
		return value;
	};
	/**
	 * Returns the class-wide constant, which is the same for every instance.
	 */
	long id() {
		return id;
	}


}
