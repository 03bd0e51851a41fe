/*
 * Holds up to four callbacks that each take a Serializable, and passes a message to one of them on
 * request while dispatching is enabled. Dismiss events are forwarded through the superclass to an
 * optional listener. Callbacks not given to the chosen constructor stay null, and dispatching to
 * them does nothing.
 */
package via.driver.ui.wrapper;

import java.io.Serializable;

import via.driver.ui.listener.DismissListener;
import via.driver.ui.listener.SerializableCallback;

public class SerializableDispatcher extends DismissDelegate {

	private SerializableCallback primary;

	private SerializableCallback secondary;

	private SerializableCallback tertiary;

	private SerializableCallback quaternary;

	/**
	 * Flag used to disable the callbacks
	 */
	protected boolean enabled = true;

	/**
	 * Only the primary callback is set, and dismiss events are ignored.
	 */
	public SerializableDispatcher(SerializableCallback primary) {
		super(null);
		this.primary = primary;
	}

	/**
	 * Pairs a single callback with a dismiss listener.
	 */
	public SerializableDispatcher(SerializableCallback primary, DismissListener dismissListener) {
		super(dismissListener);
		this.primary = primary;
	}

	/**
	 * The tertiary and quaternary callbacks stay null, and there is no dismiss listener.
	 */
	public SerializableDispatcher(SerializableCallback primary, SerializableCallback secondary) {
		super(null);
		this.primary = primary;
		this.secondary = secondary;
	}

	public SerializableDispatcher(SerializableCallback primary, SerializableCallback secondary,
								  SerializableCallback tertiary) {
		super(null);
		this.primary = primary;
		this.secondary = secondary;
		this.tertiary = tertiary;
	}

	/**
	 * Of the constructors that take three or more callbacks, only this one also sets a dismiss
	 * listener, and the quaternary callback stays null.
	 */
	public SerializableDispatcher(SerializableCallback primary, SerializableCallback secondary,
								  SerializableCallback tertiary, DismissListener delegate) {
		super(delegate);
		this.primary = primary;
		this.secondary = secondary;
		this.tertiary = tertiary;
	}

	/**
	 * This is the only constructor that sets a quaternary callback, and it passes no dismiss
	 * listener.
	 */
	public SerializableDispatcher(SerializableCallback primary, SerializableCallback secondary,
								  SerializableCallback tertiary, SerializableCallback quaternary) {
		super(null);
		this.primary = primary;
		this.secondary = secondary;
		this.tertiary = tertiary;
		this.quaternary = quaternary;
	}

	/**
	 * The message is passed on as is, and null messages are not filtered.
	 */
	public void dispatchSecondary(Serializable message) {
		if (enabled && secondary != null) {
			secondary.accept(message);
		}
	}

	/**
	 * Does nothing unless the four-callback constructor was used.
	 */
	public void dispatchQuaternary(Serializable message) {
		if (enabled && quaternary != null) {
			quaternary.accept(message);
		}
	}

	public void dispatchTertiary(Serializable message) {
		if (enabled && tertiary != null) {
			tertiary.accept(message);
		}
	}

	public void dispatchPrimary(Serializable message) {
		if (enabled && primary != null) {
			primary.accept(message);
		}
	}
}
