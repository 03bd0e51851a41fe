package via.driver.ui.activity.map.autoaction;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.widget.ProgressBar;

/**
 * Runs the countdown of an automatic action on a progress bar. The listener hears the end (the
 * action goes ahead) or a cancel; a new action cancels the one running.
 */
public class AutoActionController {

    private static final long ACTION_DURATION_MS = 5000;

    private final ProgressBar progressBar;
    private ObjectAnimator animator;
    private AutoAction runningAction;

    public AutoActionController(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void startAction(AutoAction action, Animator.AnimatorListener listener) {
        cancelAction();
        runningAction = action;
        progressBar.setMax(1000);
        animator = ObjectAnimator.ofInt(progressBar, "progress", 0, 1000).setDuration(ACTION_DURATION_MS);
        animator.addListener(listener);
        animator.start();
    }

    public boolean isCallActive() {
        return runningAction == AutoAction.CALL && animator != null && animator.isRunning();
    }

    public void cancelAction() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        runningAction = null;
    }
}
