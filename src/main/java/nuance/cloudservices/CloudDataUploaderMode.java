/*
 * Defines the three upload modes with the same closed constant pattern: a private constructor, one
 * integer code per constant, and map2java indexed by that code. fromInt and toInt round-trip
 * through it, and the array helpers convert element by element.
 */
package nuance.cloudservices;

/**
 * The mode used for uploading cloud data.
 */
public final class CloudDataUploaderMode {
	private static final long id = 216386757L;

	/** Upload data through NVC. */
	public static final CloudDataUploaderMode UPLOADER_MODE_NVC = new CloudDataUploaderMode("UPLOADER_MODE_NVC", 0);

	/** Upload data through NCS. */
	public static final CloudDataUploaderMode UPLOADER_MODE_NCS = new CloudDataUploaderMode("UPLOADER_MODE_NCS", 1);

	/** Upload data through NDSP. */
	public static final CloudDataUploaderMode UPLOADER_MODE_NDSP = new CloudDataUploaderMode("UPLOADER_MODE_NDSP", 2);


	/**
	 * Index equals code, so fromInt(2) yields UPLOADER_MODE_NDSP, and a code below 0 or above 2
	 * throws ArrayIndexOutOfBoundsException.
	 */
	static final CloudDataUploaderMode[] map2java = { UPLOADER_MODE_NVC, UPLOADER_MODE_NCS, UPLOADER_MODE_NDSP };

	public static CloudDataUploaderMode[] __fromNative(int[] values) {
		CloudDataUploaderMode ret[] = new CloudDataUploaderMode[values.length];
		for (int i = 0; i < values.length; ++i)
			ret[i] = fromInt(values[i]);
		return ret;
	}

	public static int[] __toNative(CloudDataUploaderMode[] values) {
		int ret[] = new int[values.length];
		for (int i = 0; i < values.length; ++i)
			ret[i] = toInt(values[i]);
		return ret;
	}

	public static CloudDataUploaderMode fromInt(int v) {
		return map2java[v];
	}

	public static int toInt(CloudDataUploaderMode v) {
		// Reads the package-private value(), so a null argument throws NullPointerException.
		return v.value();
	}

	private String name;
	private int value;

	private CloudDataUploaderMode(final String name, final int value) {
		this.name = name;
		this.value = value;
	}

	public String name() {
		return name;
	}

	@Override
	public String toString() {
		return CloudDataUploaderMode.class.getName() + "." + this.name;
	}

	int value() {
		return value;
	};
	long id() {
		return id;
	}


}
