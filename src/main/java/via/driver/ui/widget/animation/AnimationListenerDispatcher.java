/*
 * Adapts Animation.AnimationListener to optional no-argument actions for start, end and repeat.
 * Each callback runs its action only when one was supplied, so any action may be null.
 */
package via.driver.ui.widget.animation;

import android.view.animation.Animation;

public class AnimationListenerDispatcher implements Animation.AnimationListener {

	private AnimationAction startAction;

	private AnimationAction endAction;

	private AnimationAction repeatAction;

	/**
	 * Only the end action is set; start and repeat events are ignored.
	 */
	public AnimationListenerDispatcher(AnimationAction endAction) {
		this.endAction = endAction;
	}

	/**
	 * Any of the three actions may be null to skip that event.
	 */
	public AnimationListenerDispatcher(AnimationAction startAction, AnimationAction endAction,
									   AnimationAction repeatAction) {
		this.startAction = startAction;
		this.endAction = endAction;
		this.repeatAction = repeatAction;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (startAction != null) {
			startAction.execute();
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (endAction != null) {
			endAction.execute();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		if (repeatAction != null) {
			repeatAction.execute();
		}
	}

	public interface AnimationAction {
		void execute();
	}
}
