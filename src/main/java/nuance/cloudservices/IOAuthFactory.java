package nuance.cloudservices;

/**
 * Java handle for a native factory of OAuth tokens for the cloud services.
 */
public abstract class IOAuthFactory {
	protected long __native_pointer__;

	protected IOAuthFactory( long pointer ) {
		__native_pointer__ = pointer;
	}
	public static long __toNative( IOAuthFactory __javaObject ) {
		return null == __javaObject ? 0 : __javaObject.__native_pointer__;
	}
}
