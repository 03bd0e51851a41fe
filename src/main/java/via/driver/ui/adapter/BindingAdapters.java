/*
 * Static helpers that push values, resources and listeners onto Android views, each taking the
 * target view as its first argument. Many of them treat a resource id of 0 or a null value as
 * "leave the view as it is." Others, such as setImageRes, setIcon, setTintRes and
 * setBackgroundTintRes, pass 0 straight on or clear the view's state instead. Helpers that depend
 * on side consult LocaleHelper for right-to-left layout. Layout helpers cast the view's current
 * layout params to a specific type, change one field and set them back so the parent lays the view
 * out again.
 */
package via.driver.ui.adapter;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.jmedeisis.bugstick.Joystick;
import com.jmedeisis.bugstick.JoystickListener;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import via.driver.location.LocaleHelper;
import via.driver.location.ResourceUtils;
import via.driver.location.StringUtils;
import via.driver.model.eventbasedwebviews.EventBasedWebView;
import via.driver.model.eventbasedwebviews.EventBasedWebViewCallbackListener;
import via.driver.ui.view.SwipeRevealLayout;
import via.driver.util.ui.DriverImageUtils;
import via.driver.viewmodel.AccessibilityHelper;
import via.driver.viewmodel.MotionTransition;
import via.viavan.driver.R;

/***
 *  Static helpers that bind values and listeners to views.
 */
public class BindingAdapters {

    /**
     * Resolves the string through the view's context and sets it as the query hint unless the
     * current hint is that same String object.
     */
    public static void setQueryHintRes(SearchView searchView, int res) {
        String hint = searchView.getContext().getString(res);
        if (searchView.getQueryHint() != hint) {
            searchView.setQueryHint(hint);
        }
    }

    /**
     * A resource id of 0 leaves the current text in place rather than clearing it.
     */
    public static void setTextRes(TextView tv, int res) {
        if (res != 0) {
            tv.setText(res);
        }
    }

    /**
     * Puts the drawable on the left edge when LocaleHelper reports a right-to-left locale and on
     * the right edge otherwise, clearing the other three compound drawables; resId 0 removes all
     * of them.
     */
    public static void setStartDrawable(TextView textView, int resId) {
        if (LocaleHelper.isRightToLeft()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            return;
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    /**
     * Mirror of setStartDrawable: right edge in right-to-left locales, left edge otherwise, with
     * the other sides cleared.
     */
    public static void setEndDrawable(TextView textView, int resId) {
        if (LocaleHelper.isRightToLeft()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
            return;
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /** A menu row's title with a badge after it while the row is badged. */
    public static void setBadged(TextView title, boolean badged) {
        // Passing 0 when not badged clears every compound drawable on the title, not only the
        // badge.
        setStartDrawable(title, badged ? R.drawable.notifications_badge : 0);
    }

    /** A menu row's badge: shown while the row counts something, read out as the row's subtitle. */
    public static void setSubtitleBadge(ImageView badge, String subtitle, int badgeCount) {
        badge.setVisibility(badgeCount > 0 ? View.VISIBLE : View.GONE);
        // The description is set even while the badge is gone.
        badge.setContentDescription(subtitle);
    }

    /**
     * 0 keeps the button's current text.
     */
    public static void setButtonTextRes(MaterialButton button, int res) {
        if (res != 0) {
            button.setText(res);
        }
    }

    /**
     * Unlike setTextRes, 0 is passed through, which leaves the view without an image.
     */
    public static void setImageRes(ImageView imageView, int res) {
        imageView.setImageResource(res);
    }

    /**
     * With animate true the Lottie resource res is loaded and played; otherwise the static image
     * resId is shown. With animate true and res 0, nothing changes.
     */
    public static void setAnimationRes(LottieAnimationView animationView, int res, int resId, boolean animate) {
        if (animate) {
            playAnimation(animationView, res);
        } else {
            setImageResourceFallback(animationView, resId);
        }
    }

    public static void setAnimationDrawable(LottieAnimationView animationView, Drawable animationDrawable) {
        animationView.setImageDrawable(animationDrawable);
    }

    public static void setImageResourceFallback(ImageView imageView, int res) {
        imageView.setImageResource(res);
    }

    /**
     * Both setAnimation and playAnimation are skipped for res 0, so a previously loaded animation
     * stays on the view.
     */
    public static void playAnimation(LottieAnimationView view, int res) {
        if (res != 0) {
            view.setAnimation(res);
            view.playAnimation();
        }
    }

    public static void setImageResource(ImageView imageView, int res) {
        imageView.setImageResource(res);
    }

    /**
     * Unlike loadImage, the URL is forwarded without a blank check, together with the placeholder
     * resource.
     */
    public static void loadImageWithPlaceHolder(ImageView imageView, String imageUrl, int imageResId) {
        DriverImageUtils.loadImageWithPlaceholder(imageView.getContext(), imageUrl, imageView, imageResId);
    }

    public static void loadImage(ImageView imageView, String imageUrl) {
        // A blank URL returns before any load, so the view keeps whatever image it already shows.
        if (StringUtils.isBlank(imageUrl)) {
            return;
        }
        DriverImageUtils.loadImage(imageView.getContext(), imageUrl, imageView);
    }

    /**
     * The color is resolved through ResourceUtils, not the view's context; 0 keeps the current
     * color.
     */
    public static void setTextColorRes(TextView tv, int res) {
        if (res != 0) {
            tv.setTextColor(ResourceUtils.getColor(res));
        }
    }

    /**
     * Same 0 rule as setTextColorRes, but the color is resolved with the button's own context.
     */
    public static void setButtonTextColorRes(MaterialButton button, int res) {
        if (res != 0) {
            button.setTextColor(ContextCompat.getColor(button.getContext(), res));
        }
    }

    public static void setIconTintRes(MaterialButton button, int res) {
        if (res != 0) {
            button.setIconTintResource(res);
        }
    }

    /**
     * Passes res through unchecked; setIconRes is the variant that ignores 0.
     */
    public static void setIcon(MaterialButton button, int res) {
        button.setIconResource(res);
    }

    public static void setIconRes(MaterialButton button, int res) {
        if (res != 0) {
            button.setIconResource(res);
        }
    }

    /**
     * A null typeface keeps the button's current one.
     */
    public static void setButtonTypeface(MaterialButton button, Typeface tf) {
        if (tf != null) {
            button.setTypeface(tf);
        }
    }

    public static void setErrorText(TextInputLayout view, String error) {
        view.setError(error);
    }

    /**
     * Only adds the underline flag; passing false does not remove an underline set earlier.
     */
    public static void setUnderline(TextView textView, boolean underline) {
        if (underline) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * Cuts the text to its first maxLength characters and appends three dots, so "Downtown" with
     * maxLength 4 becomes "Down...", while text exactly maxLength long stays whole. Null text
     * leaves the view unchanged. A negative maxLength makes substring throw.
     */
    public static void setTruncatedText(TextView textView, String text, int maxLength) {
        if (text != null) {
            final String trimmed;

            if (text.length() > maxLength) {
                trimmed = text.substring(0, maxLength) + "...";
            } else trimmed = text;

            textView.setText(trimmed);
        }
    }

    /**
     * Parsed in legacy mode, which separates block-level elements with blank lines; null leaves
     * the current text.
     */
    public static void setHtmlText(TextView textView, String htmlText) {
        if (htmlText != null) {
            textView.setText(HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY));
        }
    }

    /**
     * Applies one of two text styles through the Context-taking setTextAppearance overload, chosen
     * by the break flag.
     */
    public static void setSecondTitleStyle(TextView title, boolean isOnBreak) {
        if (isOnBreak) {
            title.setTextAppearance(title.getContext(), R.style.TextViewOnBreakSecondTitle);
        } else {
            title.setTextAppearance(title.getContext(), R.style.StopCardSecondTitle);
        }
    }

    /**
     * Break tasks always get a drawable background chosen by isActionable and ignore
     * isStartHighlighted. Other cards get a color resource in which isStartHighlighted wins over
     * isActionable: (true, false) still gives green_stop_point, (false, true) gives white, and
     * (false, false) gives white_alpha95.
     */
    public static void setCardBackground(View view, boolean isStartHighlighted, boolean isActionable, boolean isBreakTask) {
        if (isBreakTask) {
            view.setBackgroundResource(isActionable ? R.drawable.break_task_card_actionable_background : R.drawable.break_task_card_background);
        } else {
            final int bgResId = isStartHighlighted ? R.color.green_stop_point : isActionable ? R.color.white : R.color.white_alpha95;

            view.setBackgroundResource(bgResId);
        }
    }

    public static void setSwipeDragEdge(SwipeRevealLayout swipeRevealLayout, boolean layoutEnabled) {
        // When the layout is disabled the previous drag edge is kept.
        if (!layoutEnabled) return;

        final int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(LocaleHelper.currentLocale());

        // The drag edge follows the layout direction of the current locale
        swipeRevealLayout.setDragEdge(layoutDirection == View.LAYOUT_DIRECTION_RTL ? 2 : 1);
    }

    public static void setWebViewCallback(EventBasedWebView webView, EventBasedWebViewCallbackListener callbackListener) {
        webView.setCallbackListener(callbackListener);
    }

    public static void updateUrl(EventBasedWebView webView, String currentUrl) {
        webView.onUrlUpdate(currentUrl);
    }

    public static void setTouchListener(View view, View.OnTouchListener listener) {
        view.setOnTouchListener(listener);
    }

    public static void setLongClickListener(View view, View.OnLongClickListener listener) {
        view.setOnLongClickListener(listener);
    }

    /**
     * Each decoded barcode is passed to callback, and decoding continues after every result.
     */
    public static void startContinuousScan(DecoratedBarcodeView barcodeView, BarcodeCallback callback) {
        barcodeView.decodeContinuous(callback);
    }

    /**
     * Animates transitions for any {@link MotionLayout} according to
     * the given {@link MotionTransition}.
     *
     * @param motionLayout MotionLayout.
     * @param transition   {@link MotionTransition} object.
     */
    public static void applyTransition(MotionLayout motionLayout, MotionTransition transition) {
        // A null layout or transition makes the call a no-op.
        final boolean canAnimate = motionLayout != null & transition != null;

        if (canAnimate) {
            // The duration is set before the state change so that it applies to this run.
            motionLayout.setTransitionDuration(transition.getDuration());

            // The transition's flag picks the target: its end state id when true, its start state
            // id otherwise.
            if (transition.getTransitionToEnd()) {
                motionLayout.transitionToState(transition.getEndId());
            } else {
                motionLayout.transitionToState(transition.getStartId());
            }
        }
    }

    /**
     * The view must sit in a ConstraintLayout, or the cast throws ClassCastException.
     * setLayoutParams is what requests a new layout after the field change.
     */
    public static void setBias(View view, float bias) {
        final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();

        params.verticalBias = bias;

        view.setLayoutParams(params);
    }

    /**
     * Null keeps the background; 0 is passed on, which removes it.
     */
    public static void setBackgroundRes(View view, Integer res) {
        if (res != null) {
            view.setBackgroundResource(res);
        }
    }

    /**
     * Null or 0 clears any background tint; otherwise the color resource is resolved and applied
     * as a single-color tint.
     */
    public static void setBackgroundTintRes(View view, Integer res) {
        if (res != null && res != 0) {
            view.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(view.getContext(), res)));
        } else {
            view.setBackgroundTintList(null);
        }
    }

    /**
     * The value goes to AccessibilityHelper.setRole; View.setTransitionName is not called.
     */
    public static void setTransitionName(View view, String transName) {
        AccessibilityHelper.setRole(view, transName);
    }


    /**
     * Moves along the layout's current transition rather than to explicit state ids as
     * applyTransition does.
     */
    public static void setTransitionToEnd(MotionLayout motionLayout, boolean isEndOfTransition) {
        if (isEndOfTransition) {
            motionLayout.transitionToEnd();
        } else motionLayout.transitionToStart();
    }

    /**
     * Null keeps the view's existing input type.
     */
    public static void setInputTypeIfPresent(TextView textView, Integer inputType) {
        if (inputType != null) {
            textView.setInputType(inputType);
        }
    }

    /**
     * A null typeface with a style makes the platform use its default family in that style, so any
     * custom font on the view is replaced.
     */
    public static void setBold(TextView textView, boolean isBold) {

        final int style = isBold ? Typeface.BOLD : Typeface.NORMAL;

        textView.setTypeface(null, style);

    }

    /**
     * The float is truncated to whole pixels, so 12.9 becomes 12, and the other three margins are
     * kept. The view's layout params must be MarginLayoutParams.
     */
    public static void setBottomMargin(View view, float bottomMargin) {
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, (int) bottomMargin);

        view.setLayoutParams(params);
    }

    /**
     * Same rules as setBottomMargin, applied to the top margin.
     */
    public static void setTopMargin(View view, float topMargin) {
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        params.setMargins(params.leftMargin, (int) topMargin, params.rightMargin, params.bottomMargin);

        view.setLayoutParams(params);
    }

    /**
     * Keeps the left, right and top padding and replaces only the bottom with the truncated value;
     * it reads left and right padding, not relative start and end padding.
     */
    public static void setBottomPadding(View view, float padding) {
        final int startPadding = view.getPaddingLeft();
        final int endPadding = view.getPaddingRight();
        final int topPadding = view.getPaddingTop();
        final int endBottom = (int) padding;
        view.setPadding(startPadding, topPadding, endPadding, endBottom);
    }

    /**
     * The parent must be a RelativeLayout. The center rule is added or removed and the params are
     * set back to trigger layout.
     */
    public static void setCenteredInParent(View view, boolean centered) {
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (centered) {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            params.removeRule(RelativeLayout.CENTER_IN_PARENT);
        }
        view.setLayoutParams(params);
    }

    /**
     * The flag must not be null, because it is unboxed. True moves the view to the front of its
     * parent's child order; false only schedules a redraw.
     */
    public static void refreshView(View rv, Boolean notifyStopListRefresh) {
        if (notifyStopListRefresh) {
            rv.bringToFront();
        } else {
            rv.invalidate();
        }
    }

    /**
     * The same margin, in pixels truncated toward zero, on all four sides.
     */
    public static void setMargin(View view, float margin) {
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        params.setMargins((int) margin, (int) margin, (int) margin, (int) margin);

        view.setLayoutParams(params);
    }

    /**
     * Only the start margin changes; the float is truncated to whole pixels.
     */
    public static void setStartMargin(View view, float startMargin) {
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        params.setMarginStart((int) startMargin);

        view.setLayoutParams(params);
    }

    /**
     * Hiding also detaches the listener, so a gone seek bar reports no changes; showing it
     * attaches the given listener again.
     */
    public static void setSeekBarListener(SeekBar seekBar, SeekBar.OnSeekBarChangeListener listener, boolean show) {
        seekBar.setVisibility(show ? View.VISIBLE : View.GONE);

        seekBar.setOnSeekBarChangeListener(show ? listener : null);
    }

    /**
     * The value is used as a pixel height truncated to int, on the view's existing layout params.
     */
    public static void setViewHeight(View view, float viewSresId) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) viewSresId;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Makes links in the text clickable; false does not remove a movement method set earlier.
     */
    public static void enableLinkMovement(TextView view, boolean enable) {
        if (enable) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * When hide is true the max width is not touched, so an earlier limit stays.
     */
    public static void setMaxWidthUnlessHidden(TextView view, float maxWidth, boolean hide) {
        if (!hide) {
            view.setMaxWidth((int) maxWidth);
        }
    }

    /**
     * Requires ConstraintLayout params. The cap is read from one of two dimension resources,
     * depending on whether a note is shown, converted to pixels and truncated.
     */
    public static void setMaxHeightByNote(RecyclerView rvNoShowActions, boolean hasNote) {
        final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rvNoShowActions.getLayoutParams();
        final int maxHeightResId = hasNote ? R.dimen.no_show_max_rv_height_with_note
                                           : R.dimen.no_show_max_rv_height_without_note;
        final int maxHeight = (int) rvNoShowActions.getResources().getDimension(maxHeightResId);
        params.matchConstraintMaxHeight = maxHeight;
        // Wrap the content up to the maximum height
        params.matchConstraintDefaultHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP;
        rvNoShowActions.setLayoutParams(params);
    }

    /**
     * Both branches keep the no-extract-UI flag, so the field never switches to full-screen
     * extract mode. The action button is Next when another field follows and Done otherwise.
     * showIme only requests focus for the field.
     */
    public static void applyImeOptions(EditText editText, boolean hasNextField, boolean showIme) {

        if(hasNextField){
            editText.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }else editText.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        if(showIme){
            editText.requestFocus();
        }

    }

    /**
     * Hiding detaches the listener, as in setSeekBarListener.
     */
    public static void setJoystickEnabled(Joystick joystick, JoystickListener listener, boolean isShown) {
        joystick.setVisibility(isShown ? View.VISIBLE : View.GONE);
        joystick.setJoystickListener(isShown? listener: null);
    }

    /**
     * tintColor is a color value, not a resource id as in setTintRes.
     */
    public static void setTintColor(ImageView imageView, int tintColor) {
        imageView.setImageTintList(ColorStateList.valueOf(tintColor));
    }

    /** Tints the image with a color resource; 0 clears the tint. */
    public static void setTintRes(ImageView imageView, int res) {
        imageView.setImageTintList(res != 0 ? ColorStateList.valueOf(ContextCompat.getColor(imageView.getContext(), res)) : null);
    }

    /**
     * Tints each non-null compound drawable, and mutate keeps the tint from reaching other users
     * of the same drawable. With 0 nothing is tinted, and drawables set after this call stay
     * untinted.
     */
    public static void setDrawableTint(TextView textView, int res) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null && res != 0) {
                DrawableCompat.setTint(DrawableCompat.wrap(drawable).mutate(),
                        ContextCompat.getColor(textView.getContext(), res));
            }
        }
    }
}
