/*
 * Holds up to three no-argument actions and runs one on request while the dispatcher is enabled.
 * Dismiss events go to the DismissListener passed to the superclass, if one was given.
 */
package via.driver.ui.wrapper;

import via.driver.ui.listener.Action;
import via.driver.ui.listener.DismissListener;

public class ActionDispatcher extends DismissDelegate {

	private Action primaryAction;

	private Action secondaryAction;

	private Action tertiaryAction;

	/**
	 * Subclasses can clear this to make every run method do nothing.
	 */
	protected boolean enabled = true;

	public ActionDispatcher(Action action) {
		// With no listener, onDismiss does nothing.
		super(null);
		this.primaryAction = action;
	}

	/**
	 * The tertiary action stays null, so runTertiary does nothing.
	 */
	public ActionDispatcher(Action action, Action secondary) {
		super(null);
		this.primaryAction = action;
		this.secondaryAction = secondary;
	}

	/**
	 * This is the only constructor that sets a dismiss listener.
	 */
	public ActionDispatcher(Action primary, Action secondary, Action tertiary, DismissListener delegate) {
		super(delegate);
		this.primaryAction = primary;
		this.secondaryAction = secondary;
		this.tertiaryAction = tertiary;
	}

	public void runSecondary() {
		if (enabled && secondaryAction != null) {
			secondaryAction.execute();
		}
	}

	public void runTertiary() {
		if (enabled && tertiaryAction != null) {
			tertiaryAction.execute();
		}
	}

	public void runPrimary() {
		if (enabled && primaryAction != null) {
			primaryAction.execute();
		}
	}


}
