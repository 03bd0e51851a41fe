/*
 * Callback that receives a single Serializable value and returns nothing.
 */
package via.driver.ui.listener;

import java.io.Serializable;

public interface SerializableCallback {

	void accept(Serializable serializable);

}
