/*
 * Shows a bottom-aligned dialog whose views are all filled from fragment arguments: a title, a
 * message, up to two action buttons (each with an optional label, color and side image), an
 * optional close icon and a top logo. onCreateView binds the views and styles the window. onResume
 * plays a slide-up on the dialog's content until one slide-up has finished. Every button goes
 * through dismissWithAnimation, which plays a slide-down before dismissing when animation is
 * enabled. The fields slideDownAnimation, slideUpCompleted and animationEnabled carry that
 * animation state between the lifecycle callbacks and the click handlers.
 */
package via.driver.ui.dialog.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.squareup.picasso.Picasso;

import via.driver.binding.DualActionBarBinding;
import via.driver.location.ResourceUtils;
import via.driver.location.StringUtils;
import via.driver.ui.widget.animation.AnimationListenerDispatcher;
import via.driver.ui.wrapper.ActionDispatcher;
import via.viavan.driver.R;

public class HalfDialogTemplateFragment extends BaseDialogFragmentWithCallback<ActionDispatcher> {

    private static final String KEY_MESSAGE = "DIALOG_MESSAGE";
    private static final String KEY_TITLE = "DIALOG_TITLE";
    private static final String KEY_IS_DISMISS_BUTTON_VISIBLE = "IS_DISMISS_BUTTON_VISIBLE";
    private static final String KEY_OK_BUTTON_TEXT = "DIALOG_BUTTON_OK_TEXT";
    private static final String KEY_OK_BUTTON_COLOR = "DIALOG_BUTTON_OK_COLOR";
    private static final String KEY_OK_BUTTON_IMAGE = "DIALOG_BUTTON_OK_IMAGE";
    private static final String KEY_CANCEL_BUTTON_TEXT = "DIALOG_BUTTON_CANCEL_TEXT";
    private static final String KEY_CANCEL_BUTTON_COLOR = "DIALOG_BUTTON_CANCEL_COLOR";
    private static final String KEY_CANCEL_BUTTON_IMAGE = "DIALOG_BUTTON_CANCEL_IMAGE";
    private static final String KEY_IS_ANIMATION_ENABLED = "IS_ANIMATION_ENABLED";
    private static final String KEY_TOP_LOGO = "TOP_LOGO_RES_ID";
    private static final String KEY_TOP_LOGO_URL = "TOP_LOGO_URL";

    /**
     * Non-null while a slide-down is running; it stops repeated taps from starting another one,
     * and onSlideDownFinished clears it.
     */
    private Animation slideDownAnimation;
    /**
     * Becomes true only when the slide-up finishes, so a resume before then starts the slide-up
     * again.
     */
    private boolean slideUpCompleted;
    /**
     * Copied from the arguments in onCreateView; false, which is also the value when the key is
     * missing, makes every close path dismiss at once.
     */
    private boolean animationEnabled;

    /**
     * A non-blank URL wins and Picasso loads it. Otherwise the resource id is shown, and the -1
     * default hides the view.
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

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The decor view is used only to resolve layout params; the view is returned, not
        // attached.
        DualActionBarBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(getActivity()),
                R.layout.dialog_half_template,
                (ViewGroup) getActivity().getWindow().getDecorView(),
                false);

        if (getArguments() != null) {

            bindTextOrHide(KEY_MESSAGE, binding.labelFirst);
            bindTextOrHide(KEY_TITLE, binding.labelSecond);

            if (getArguments().getBoolean(KEY_IS_DISMISS_BUTTON_VISIBLE, true)) {
                binding.iconLeft.setVisibility(View.VISIBLE);
                binding.iconLeft.setOnClickListener(this::onDismissButtonClick);
            } else {
                binding.iconLeft.setVisibility(View.GONE);
            }
            animationEnabled = getArguments().getBoolean(KEY_IS_ANIMATION_ENABLED);

            loadTopLogo(binding.iconRight);

            bindTextOrHide(KEY_OK_BUTTON_TEXT, binding.actionRight);

            // -1 means no image. The ok image sits to the right of its label, and the cancel image
            // sits to the left of its label.
            int imageResId = getArguments().getInt(KEY_OK_BUTTON_IMAGE, -1);
            if (imageResId != -1) {
                binding.actionRight.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtils.getDrawable(imageResId), null);
            }

            // Both buttons default to blue_main when no color was stored.
            int okButtonColor = getArguments().getInt(KEY_OK_BUTTON_COLOR, ResourceUtils.getColor(R.color.blue_main));
            binding.actionRight.setTextColor(okButtonColor);
            binding.actionRight.setOnClickListener(this::onOkButtonClick);

            bindTextOrHide(KEY_CANCEL_BUTTON_TEXT, binding.actionLeft);

            imageResId = getArguments().getInt(KEY_CANCEL_BUTTON_IMAGE, -1);
            if (imageResId != -1) {
                binding.actionLeft.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(imageResId), null, null, null);
            }

            int cancelButtonColor = getArguments().getInt(KEY_CANCEL_BUTTON_COLOR, ResourceUtils.getColor(R.color.blue_main));
            binding.actionLeft.setTextColor(cancelButtonColor);

            // The title text takes the cancel button's color.
            binding.labelSecond.setTextColor(cancelButtonColor);
            binding.actionLeft.setOnClickListener(this::onCancelButtonClick);
        }

        // requestFeature has to come before the dialog content is set, which DialogFragment does
        // after this method returns.
        Window window = getDialog().getWindow();

        if (window != null) {
            window.setGravity(Gravity.FILL_HORIZONTAL);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return binding.getRoot();
    }

    /**
     * Animates the decor view's first child. With no dialog or window, the animation is loaded but
     * not started.
     */
    private void startSlideUpAnimation() {
        Animation slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        slideUpAnimation.setAnimationListener(new AnimationListenerDispatcher(this::onSlideUpFinished));
        if (getDialog() != null && getDialog().getWindow() != null) {
            View view = ((ViewGroup) getDialog().getWindow().getDecorView()).getChildAt(0);
            view.startAnimation(slideUpAnimation);
        }
    }

    private void onSlideUpFinished() {
        slideUpCompleted = true;
    }

    /**
     * A given listener replaces the default finish handler, since an Animation holds a single
     * listener. If the window is missing, the dialog is dismissed directly and slideDownAnimation
     * stays set, so later calls do nothing.
     */
    private void startSlideDownAnimation(AnimationListenerDispatcher animationListener) {
        if (!animationEnabled) {
            dismiss();
            return;
        }
        if (slideDownAnimation == null) {
            slideDownAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
            slideDownAnimation.setAnimationListener(animationListener != null ? animationListener : new AnimationListenerDispatcher(this::onSlideDownFinished)); // setAnimationListener is one only
            if (getDialog() != null && getDialog().getWindow() != null) {
                View view = ((ViewGroup) getDialog().getWindow().getDecorView()).getChildAt(0);
                view.startAnimation(slideDownAnimation);
            } else {
                dismiss();
            }
        }
    }

    private void dismissWithAnimation() {
        startSlideDownAnimation(null);
    }

    /**
     * Dismisses, then clears the guard so a later close can animate again.
     */
    private void onSlideDownFinished() {
        dismiss();
        slideDownAnimation = null;
    }

    private void bindTextOrHide(String key, TextView textView) {
        String text = getArguments().getString(key, "");

        if (!StringUtils.isBlank(text)) {
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * The callback fires before the slide-down starts, so the caller is told at once while the
     * dialog is still on screen.
     */
    private void onOkButtonClick(View v) {
        if (callback != null) {
            callback.runPrimary();
        }
        dismissWithAnimation();
    }

    private void onDismissButtonClick(View v) {
        dismissWithAnimation();
    }

    private void onCancelButtonClick(View v) {
        if (callback != null) {
            callback.runSecondary();
        }
        dismissWithAnimation();
    }

    /**
     * The dialog window is shown by the time onResume runs, so the slide-up starts here rather
     * than in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (animationEnabled && !slideUpCompleted) {
            startSlideUpAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
