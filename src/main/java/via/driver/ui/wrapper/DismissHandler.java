/*
 * Handles a dismiss event; it takes no arguments.
 */
package via.driver.ui.wrapper;

public interface DismissHandler {

	void onDismiss();

}
