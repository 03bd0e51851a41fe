/*
 * Callback invoked when something is dismissed; takes no arguments.
 */
package via.driver.ui.listener;

public interface DismissListener {

	void onDismiss();

}
