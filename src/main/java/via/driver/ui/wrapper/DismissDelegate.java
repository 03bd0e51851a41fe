/*
 * Forwards onDismiss to an optional listener and does nothing when that listener is null.
 */
package via.driver.ui.wrapper;

import via.driver.ui.listener.DismissListener;

public class DismissDelegate implements DismissHandler {

	private DismissListener listener;

	public DismissDelegate(DismissListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDismiss() {
		if (listener != null) {
			listener.onDismiss();
		}
	}
}
