/*
 * Callback that receives an int position chosen by the user.
 */
package via.driver.ui.widget;

public interface PositionCallback {
	void onPositionSelected(int location);
}
