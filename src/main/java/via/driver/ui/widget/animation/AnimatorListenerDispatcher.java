/*
 * Adapts Animator.AnimatorListener to optional no-argument actions for start, end, cancel and
 * repeat. Each callback checks its action for null, so a dispatcher built with fewer actions
 * simply ignores the other events.
 */
package via.driver.ui.widget.animation;

import android.animation.Animator;

public class AnimatorListenerDispatcher implements Animator.AnimatorListener {

	private AnimatorAction startAction;

	private AnimatorAction endAction;

	private AnimatorAction cancelAction;

	private AnimatorAction repeatAction;

	/**
	 * Only the start action is set, unlike AnimationListenerDispatcher, whose one-argument
	 * constructor sets the end action.
	 */
	public AnimatorListenerDispatcher(AnimatorAction startAction) {
		this.startAction = startAction;
	}

	/**
	 * Cancel and repeat stay null.
	 */
	public AnimatorListenerDispatcher(AnimatorAction startAction, AnimatorAction endAction) {
		this.startAction = startAction;
		this.endAction = endAction;
	}

	/**
	 * Any argument may be null to skip that event.
	 */
	public AnimatorListenerDispatcher(AnimatorAction startAction, AnimatorAction endAction,
									  AnimatorAction cancelAction, AnimatorAction repeatAction) {
		this.startAction = startAction;
		this.endAction = endAction;
		this.cancelAction = cancelAction;
		this.repeatAction = repeatAction;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (startAction != null) {
			startAction.execute();
		}
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (endAction != null) {
			endAction.execute();
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		// The platform also calls onAnimationEnd after a cancel, so both actions can run for one
		// cancelled animation.
		if (cancelAction != null) {
			cancelAction.execute();
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		if (repeatAction != null) {
			repeatAction.execute();
		}
	}

	public interface AnimatorAction {
		void execute();
	}
}
