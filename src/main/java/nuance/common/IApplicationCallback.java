package nuance.common;

/**
 * Java handle for a native callback into the application. Native code asks it to run a named
 * function through execute.
 */
public abstract class IApplicationCallback {
	protected long __native_pointer__;

	protected IApplicationCallback( long pointer ) {
		__native_pointer__ = pointer;
	}
	public abstract String execute( FunctionName name, String input ) throws ResultCode;

	public abstract void destroy();

	public static long __toNative( IApplicationCallback __javaObject ) {
		// A null callback is passed to native code as pointer 0.
		return null == __javaObject ? 0 : __javaObject.__native_pointer__;
	}

	/**
	 * Which application function the native side asks to run.
	 */
	public static final class FunctionName {
		public static final FunctionName GET_VALUE = new FunctionName("GET_VALUE", 0);
		public static final FunctionName SET_VALUE = new FunctionName("SET_VALUE", 1);
		static final FunctionName[] map2java = new FunctionName[] { GET_VALUE, SET_VALUE };
		public static FunctionName fromInt( int value ) {
			return map2java[value];
		}
		public static int toInt( FunctionName value ) {
			return value.value();
		}
		public static FunctionName[] __fromNative( int[] __nativeArray ) {
			FunctionName[] __itemArray = new FunctionName[__nativeArray.length];
			for (int __i = 0; __i < __nativeArray.length; ++__i) {
				__itemArray[__i] = fromInt( __nativeArray[__i] );
			}
			return __itemArray;
		}
		private FunctionName( String name, int value ) {
			this.name = name;
			this.value = value;
		}
		public String name() {
			return name;
		}
		public String toString() {
			return FunctionName.class.getName() + "." + name;
		}
		int value() {
			return value;
		}
		private final String name;
		private final int value;
	}
}
