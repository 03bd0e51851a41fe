/*
 * Single-method callback that delivers a string result to the caller.
 */
package via.driver.callback;

public interface StringCallback {
    void onResult(String res);
}
