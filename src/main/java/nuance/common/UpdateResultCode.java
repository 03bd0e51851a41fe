/*
 * Maps update outcome codes between Java and native integers, using a fixed set of singleton
 * constants whose int value equals their position in map2java. fromInt indexes that table and
 * toInt reads the stored value, so the two are inverse for 0 to 6; the array helpers apply them
 * element by element.
 */
package nuance.common;

public final class UpdateResultCode {
	public static final UpdateResultCode UPDATE_OK = new UpdateResultCode("UPDATE_OK", 0);
	public static final UpdateResultCode UPDATE_ERROR_ABORTED = new UpdateResultCode("UPDATE_ERROR_ABORTED", 1);
	public static final UpdateResultCode UPDATE_ERROR_CONNECTION = new UpdateResultCode("UPDATE_ERROR_CONNECTION", 2);
	public static final UpdateResultCode UPDATE_ERROR_REMOTE = new UpdateResultCode("UPDATE_ERROR_REMOTE", 3);
	public static final UpdateResultCode UPDATE_ERROR_CHECKSUM = new UpdateResultCode("UPDATE_ERROR_CHECKSUM", 4);
	public static final UpdateResultCode UPDATE_ERROR_FILESYSTEM = new UpdateResultCode("UPDATE_ERROR_FILESYSTEM", 5);
	public static final UpdateResultCode UPDATE_ERROR_INTERNAL = new UpdateResultCode("UPDATE_ERROR_INTERNAL", 6);
	/**
	 * Converts each int through fromInt, so a value outside 0 to 6 throws
	 * ArrayIndexOutOfBoundsException and a null array throws NullPointerException.
	 */
	public static UpdateResultCode[] __fromNative(int[] __nativeArray) {
		int __nativeArraySize = __nativeArray.length;
		UpdateResultCode[] __itemArray = new UpdateResultCode[__nativeArraySize];
		for (int __i = 0; __i < __nativeArraySize; ++__i) {
			__itemArray[__i] = UpdateResultCode.fromInt(__nativeArray[__i]);
		}
		return __itemArray;
	}
	public static int[] __toNative(UpdateResultCode[] __javaArray) {
		int __javaArraySize = __javaArray.length;
		int[] __itemArray = new int[__javaArraySize];
		for (int __i = 0; __i < __javaArraySize; ++__i) {
			__itemArray[__i] = UpdateResultCode.toInt(__javaArray[__i]);
		}
		return __itemArray;
	}
	/**
	 * Order must match the constructor values: fromInt(4) reads index 4 and returns
	 * UPDATE_ERROR_CHECKSUM, whose value is also 4.
	 */
	static final UpdateResultCode[] map2java = new UpdateResultCode[] {
		UPDATE_OK,
		UPDATE_ERROR_ABORTED,
		UPDATE_ERROR_CONNECTION,
		UPDATE_ERROR_REMOTE,
		UPDATE_ERROR_CHECKSUM,
		UPDATE_ERROR_FILESYSTEM,
		UPDATE_ERROR_INTERNAL
	};
	public static UpdateResultCode fromInt( int value ) {
		return map2java[value];
	}
	public static int toInt( UpdateResultCode enumUpdateResultCode ) {
		return enumUpdateResultCode.value();
	}
	/**
	 * Private, so the seven constants are the only instances and == comparison is enough.
	 */
	private UpdateResultCode( String name, int value ) {
		this.name = name;
		this.value = value;
	}
	public String name() {
		return name;
	}
	public String toString() {
		return UpdateResultCode.class.getName() + "." + name;
	}
	int value() {
		return value;
	}
	long id() {
		return 1938091470;
	}
	private static final long id = 1938091470;
	private String name;
	private int value;
}
