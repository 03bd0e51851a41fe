/*
 * Shows a full-size AlertDialog with a title, message, one action button, an optional close icon,
 * a top logo from a URL or a resource, and a top background image, all passed through fragment
 * arguments. Builder feeds createInstance, which fills the Bundle, and onCreateDialog calls
 * createContentView to bind those values. When auto closing is requested, the dialog dismisses
 * itself after ten seconds. On supported devices this is done by a draining progress bar, and
 * otherwise by a delayed Handler post. The handler and animator fields hold that timer state;
 * onDestroy clears the pending post, and onDestroyView cancels the animation.
 */
package via.driver.ui.dialog.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.squareup.picasso.Picasso;

import via.driver.binding.ProgressRowBinding;
import via.driver.location.ResourceUtils;
import via.driver.location.StringUtils;
import via.driver.prefs.FeatureConfig;
import via.driver.ui.widget.animation.AnimatorListenerDispatcher;
import via.driver.ui.wrapper.ActionDispatcher;
import via.viavan.driver.R;

public class FullDialogTemplateFragment extends BaseDialogFragmentWithCallback<ActionDispatcher> {

    /**
     * Bundle keys written by createInstance and read by createContentView, loadTopLogo and
     * bindImageArgument.
     */
    private static final String KEY_MESSAGE = "DIALOG_MESSAGE";
    private static final String KEY_TITLE = "DIALOG_TITLE";
    private static final String KEY_IS_DISMISS_BUTTON_VISIBLE = "IS_DISMISS_BUTTON_VISIBLE";
    private static final String KEY_BUTTON = "DIALOG_BUTTON";
    private static final String KEY_TOP_BG = "TOP_BG_RES_ID";
    private static final String KEY_BUTTON_COLOR = "DIALOG_BUTTON_COLOR";

    private static final String KEY_TOP_LOGO = "TOP_LOGO_RES_ID";
    private static final String KEY_TOP_LOGO_URL = "TOP_LOGO_URL";
    private static final String KEY_IS_AUTO_CLOSING = "IS_AUTO_CLOSING";

    /**
     * Set once the fallback dismiss is posted; being non-null also keeps scheduleAutoDismiss from
     * posting a second time.
     */
    private Handler handler;
    /**
     * The progress countdown; being non-null blocks startProgressAnimation from building a second
     * one, and nothing here resets it to null, so a fragment starts at most one.
     */
    private Animator animator;

    /**
     * Only non-null wrappers are stored, so an unset option reads back as its getter default:
     * dismiss icon shown, auto close off, blue_main button color, and -1 (hidden) for the logo and
     * background images.
     */
    private static FullDialogTemplateFragment createInstance(String title, String message, String buttonText, Boolean isDismissButtonVisible,
                                                             Boolean isAutoClosing, Integer backgroundResId, Integer logoResId, String topLogoUrl,
                                                             Integer buttonColor) {
        FullDialogTemplateFragment fragment = new FullDialogTemplateFragment();

        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_BUTTON, buttonText);
        if (isDismissButtonVisible != null) {
            args.putBoolean(KEY_IS_DISMISS_BUTTON_VISIBLE, isDismissButtonVisible);
        }
        if (backgroundResId != null) {
            args.putInt(KEY_TOP_BG, backgroundResId);
        }
        if (buttonColor != null) {
            args.putInt(KEY_BUTTON_COLOR, buttonColor);
        }
        if (isAutoClosing != null) {
            args.putBoolean(KEY_IS_AUTO_CLOSING, isAutoClosing);
        }
        args.putString(KEY_TOP_LOGO_URL, topLogoUrl);
        if (logoResId != null) {
            args.putInt(KEY_TOP_LOGO, logoResId);
        }
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Inflated with the decor view only as the layout-params parent. Without arguments nothing is
     * bound, but the action button still gets its click listener.
     */
    private View createContentView() {
        ProgressRowBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(getActivity()),
                R.layout.dialog_full_template,
                (ViewGroup) getActivity().getWindow().getDecorView(),
                false);

        if (getArguments() != null) {
            // Blank values keep whatever text the layout already has; unlike the other templates,
            // these views are not hidden.
            bindTextArgument(KEY_MESSAGE, binding.subtitleText);
            bindTextArgument(KEY_TITLE, binding.valueText);
            bindTextArgument(KEY_BUTTON, binding.titleText);
            if (getArguments().getBoolean(KEY_IS_DISMISS_BUTTON_VISIBLE, true)) {
                binding.iconLeft.setVisibility(View.VISIBLE);
                binding.iconLeft.setOnClickListener(this::onDismissButtonClick);
            } else {
                binding.iconLeft.setVisibility(View.GONE);
            }
            loadTopLogo(binding.iconCenter);
            bindImageArgument(KEY_TOP_BG, binding.iconRight);

            int buttonColor = getArguments().getInt(KEY_BUTTON_COLOR, ResourceUtils.getColor(R.color.blue_main));
            binding.titleText.setTextColor(buttonColor);

            // A missing key reads false. The progress bar takes the button color so the countdown
            // matches the action.
            if (getArguments().getBoolean(KEY_IS_AUTO_CLOSING)) {
                if (FeatureConfig.getInstance().isDeviceSupported()) {
                    startProgressAnimation(binding.progressBar, buttonColor);
                } else {
                    scheduleAutoDismiss();
                }
            }
        }
        binding.titleText.setOnClickListener(this::onOkButtonClick);

        return binding.getRoot();
    }

    /**
     * Maps ten seconds onto a progress range of 10000, and the bar animates from full to empty
     * over 10000 ms. DecelerateInterpolator makes it drain fastest at the start; at 5 s about 7500
     * of the 10000 units are already gone.
     */
    private void startProgressAnimation(ProgressBar progressBar, int buttonColor) {
        if (animator == null) {

            LayerDrawable progressDrawable = (LayerDrawable) progressBar.getProgressDrawable();
            // Tints only the progress layer with SRC_IN so the track layer keeps its own color;
            // the cast requires the bar's drawable to be a LayerDrawable.
            progressDrawable.findDrawableByLayerId(android.R.id.progress).setColorFilter(buttonColor, PorterDuff.Mode.SRC_IN);
            progressBar.setMax(10 * 1000);

            animator = ObjectAnimator.ofInt(progressBar, "progress", 10 * 1000, 0);
            animator.setDuration(10 * 1000);
            animator.setInterpolator(new DecelerateInterpolator());

            // The first listener slot is null; dismissIfActive is the only action handed to the
            // dispatcher.
            AnimatorListenerDispatcher dispatcher = new AnimatorListenerDispatcher(null, () ->
                    dismissIfActive());
            animator.addListener(dispatcher);
            animator.start();
        }
    }

    /**
     * Skips dismissal when the fragment has no activity or the activity is finishing. The
     * state-loss variant avoids the IllegalStateException that dismiss throws after the state has
     * been saved.
     */
    private void dismissIfActive() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Fallback for devices where the animation is not used: posts one dismissal ten seconds out,
     * on the thread that created the Handler. onDestroy removes it if the fragment is destroyed
     * first.
     */
    private void scheduleAutoDismiss() {
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(this::dismissAllowingStateLoss, 10 * 1000);
        }
    }

    /**
     * A non-blank URL wins and Picasso loads it into the view. Otherwise the resource id is used,
     * and -1 (the absent default) hides the view.
     */
    private void loadTopLogo(ImageView imageView) {

        String logoUrl = getArguments().getString(KEY_TOP_LOGO_URL, "");
        int logoResId = getArguments().getInt(KEY_TOP_LOGO, -1);
        if (StringUtils.isBlank(logoUrl)) {
            if (logoResId != -1) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(logoResId);
            } else {
                imageView.setVisibility(View.GONE);
            }
            return;
        }

        imageView.setVisibility(View.VISIBLE);
        Picasso.get()
                .load(logoUrl)
                .into(imageView);
    }

    /**
     * -1 is the absent marker, so a missing id hides the view rather than keeping the layout's own
     * image.
     */
    private void bindImageArgument(String key, ImageView imageView) {

        int resId = getArguments().getInt(key, -1);

        if (resId != -1) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(resId);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    private void bindTextArgument(String key, TextView textView) {
        String text = getArguments().getString(key, "");

        if (!StringUtils.isBlank(text)) {
            textView.setText(text);
        }
    }

    /**
     * Runs runPrimary before dismissing; with no callback the button still closes the dialog.
     */
    private void onOkButtonClick(View v) {
        if (callback != null) {
            callback.runPrimary();
        }
        dismissAllowingStateLoss();
    }

    /**
     * Closes without notifying the callback.
     */
    private void onDismissButtonClick(View v) {
        dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The content is built before create so that it becomes the AlertDialog's custom view
        // under the DefaultFullDialog style.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.DefaultFullDialog);

        View contentView = createContentView();

        if (contentView != null) {
            dialogBuilder.setView(contentView);
        }
        return dialogBuilder.create();
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message, which drops the auto-dismiss
        // post.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown when the view goes away.
        if (animator != null) {
            animator.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Unset fields stay null and become absent Bundle keys. The boolean and int setters box their
     * values, so calling any of them records an explicit choice.
     */
    public static class Builder {
        private String message;
        private String title;
        private Boolean dismissButtonVisible;
        private String buttonText;
        private Boolean autoClosing;
        private Integer backgroundResId;
        private Integer logoResId;
        private Integer buttonColor;
        private String logoUrl;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDismissButtonVisible(boolean dismissButtonVisible) {
            this.dismissButtonVisible = dismissButtonVisible;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder setAutoClosing(boolean autoClosing) {
            this.autoClosing = autoClosing;
            return this;
        }

        public Builder setBackgroundResId(int backgroundResId) {
            this.backgroundResId = backgroundResId;
            return this;
        }

        public Builder setLogoResId(int logoResId) {
            this.logoResId = logoResId;
            return this;
        }

        public Builder setButtonColor(Integer buttonColor) {
            this.buttonColor = buttonColor;
            return this;
        }

        public Builder setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
            return this;
        }

        public FullDialogTemplateFragment build() {
            return FullDialogTemplateFragment.createInstance(title, message, buttonText, dismissButtonVisible, autoClosing, backgroundResId, logoResId, logoUrl, buttonColor);
        }
    }
}
