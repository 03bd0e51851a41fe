package via.driver.network;

/**
 * Result of a backend request: exactly one of the two methods is called.
 */
public interface ViaCallback<T> {

    void onSuccess(T response);

    void onError(BaseError error);
}
