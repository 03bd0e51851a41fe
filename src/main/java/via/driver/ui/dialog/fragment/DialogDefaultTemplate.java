/*
 * Builds a card-style dialog whose text, button labels, colors, top emoji or image and a
 * Serializable payload are carried in the fragment arguments. Builder collects the values, and
 * createInstance writes them to a Bundle. onCreateView reads them back and hides any text view
 * whose value is blank. Each of the three buttons hands the same payload to the callback through a
 * different dispatch method and then dismisses. The ok and cancel paths clear notifyOnDismiss
 * before dispatching, while the close icon path leaves it as it is.
 */
package via.driver.ui.dialog.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import java.io.Serializable;

import via.driver.binding.InfoCardBinding;
import via.driver.location.ResourceUtils;
import via.driver.location.StringUtils;
import via.driver.ui.wrapper.SerializableDispatcher;
import via.viavan.driver.R;

public class DialogDefaultTemplate extends BaseDialogFragmentWithCallback<SerializableDispatcher> {

    /**
     * Bundle keys shared by createInstance and onCreateView; both sides must use the same constant
     * or the value reads back as its getter default.
     */
    private static final String KEY_MESSAGE = "DIALOG_MESSAGE";
    private static final String KEY_TITLE = "DIALOG_TITLE";
    private static final String KEY_IS_DISMISS_BUTTON_VISIBLE = "IS_DISMISS_BUTTON_VISIBLE";
    private static final String KEY_OK_BUTTON_TEXT = "DIALOG_BUTTON_OK_TEXT";
    private static final String KEY_CANCEL_BUTTON_TEXT = "DIALOG_BUTTON_CANCEL_TEXT";
    private static final String KEY_TOP_EMOJI_CODE = "TOP_EMOJI_CODE";

    private static final String KEY_OK_BUTTON_COLOR = "DIALOG_BUTTON_OK_COLOR";
    private static final String KEY_CANCEL_BUTTON_COLOR = "DIALOG_BUTTON_CANCEL_COLOR";

    private static final String KEY_TOP_IMAGE_DRAWABLE_ID = "TOP_IMAGE_DRAWABLE_ID";
    private static final String KEY_DIALOG_DATA = "DIALOG_DATA";

    /**
     * Nullable wrapper parameters are written only when non-null, so an unset value leaves its key
     * absent and onCreateView falls back to the getter default: true for the dismiss icon and 0,
     * meaning no color change, for the button colors. The emoji code and image id are always
     * written, with 0 meaning none.
     */
    private static DialogDefaultTemplate createInstance(String title, CharSequence message, Boolean isDismissButtonVisible, int emojiCode, int imageResId, String okButtonText, Integer okButtonColor, String cancelButtonText, Integer cancelButtonColor, Serializable data) {
        DialogDefaultTemplate fragment = new DialogDefaultTemplate();

        Bundle args = new Bundle();
        args.putCharSequence(KEY_MESSAGE, message);
        args.putString(KEY_TITLE, title);
        if (isDismissButtonVisible != null) {
            args.putBoolean(KEY_IS_DISMISS_BUTTON_VISIBLE, isDismissButtonVisible);
        }
        args.putString(KEY_OK_BUTTON_TEXT, okButtonText);
        if (okButtonColor != null) {
            args.putInt(KEY_OK_BUTTON_COLOR, okButtonColor);
        }
        args.putString(KEY_CANCEL_BUTTON_TEXT, cancelButtonText);
        if (cancelButtonColor != null) {
            args.putInt(KEY_CANCEL_BUTTON_COLOR, cancelButtonColor);
        }
        args.putInt(KEY_TOP_EMOJI_CODE, emojiCode);
        args.putInt(KEY_TOP_IMAGE_DRAWABLE_ID, imageResId);
        args.putSerializable(KEY_DIALOG_DATA, data);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Reads a CharSequence rather than a String so styled text keeps its spans; a missing or empty
     * message hides the view instead of leaving the layout's own text.
     */
    private void bindMessageText(String key, TextView textView) {
        CharSequence message = getArguments().getCharSequence(key, "");

        if (!StringUtils.isEmptyText(message)) {
            textView.setText(message);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns whether the view stays visible, so callers can also hide views tied to it; for
     * example, a blank cancel label also hides the divider.
     */
    private boolean bindTextOrHide(String key, TextView textView) {
        String text = getArguments().getString(key, "");
        if (StringUtils.isBlank(text)) {
            textView.setVisibility(View.GONE);
            return false;
        }
        textView.setText(text);
        return true;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The decor view is passed only so the root's layout params resolve; attachToRoot is
        // false, and the dialog takes the view from the return value.
        InfoCardBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(getActivity()),
                R.layout.dialog_default_template,
                (ViewGroup) getActivity().getWindow().getDecorView(),
                false);

        if (getArguments() != null) {

            bindMessageText(KEY_MESSAGE, binding.valueText);
            bindTextOrHide(KEY_TITLE, binding.noteText);

            // This one payload instance is captured by all three click lambdas, so every button
            // reports the same data.
            Serializable data = getArguments().getSerializable(KEY_DIALOG_DATA);

            if (getArguments().getBoolean(KEY_IS_DISMISS_BUTTON_VISIBLE, true)) {
                binding.rightIcon.setVisibility(View.VISIBLE);
                binding.rightIcon.setOnClickListener((l) -> onDismissButtonClick(data, l));
            } else {
                binding.rightIcon.setVisibility(View.GONE);
            }

            bindTextOrHide(KEY_OK_BUTTON_TEXT, binding.hintText);

            // 0 is the absent marker, so a requested color whose int value is exactly 0 is never
            // applied.
            int okButtonColor = getArguments().getInt(KEY_OK_BUTTON_COLOR, 0);
            if (okButtonColor != 0) {
                binding.hintText.setTextColor(okButtonColor);
            }

            binding.hintText.setOnClickListener((l) -> onOkButtonClick(data, l));

            int emojiCode = getArguments().getInt(KEY_TOP_EMOJI_CODE, 0);
            int imageResId = getArguments().getInt(KEY_TOP_IMAGE_DRAWABLE_ID, 0);

            // The emoji wins over the image when both are set. Character.toChars turns the code
            // point into UTF-16; for example, 0x1F600 is above 0xFFFF and becomes a two-char
            // surrogate pair, while 0x2764 becomes a single char. When both values are 0, neither
            // view is touched.
            if (emojiCode != 0) {
                binding.subtitleText.setText(new String(Character.toChars(emojiCode)));
            } else if (imageResId != 0) {
                binding.leftIcon.setImageDrawable(ResourceUtils.getDrawable(imageResId));
            }

            if (!bindTextOrHide(KEY_CANCEL_BUTTON_TEXT, binding.titleText)) {
                binding.divider.setVisibility(View.GONE);
            }
            int cancelButtonColor = getArguments().getInt(KEY_CANCEL_BUTTON_COLOR, 0);
            if (cancelButtonColor != 0) {
                binding.titleText.setTextColor(cancelButtonColor);
            }
            binding.titleText.setOnClickListener((l) -> onCancelButtonClick(data, l));
        }

        // requestFeature has to run before the dialog's content is set, which DialogFragment does
        // after onCreateView returns. The transparent background lets the layout's own shape show,
        // and FILL_HORIZONTAL stretches the window across the screen.
        Window window = getDialog().getWindow();

        if (window != null) {
            window.setGravity(Gravity.FILL_HORIZONTAL);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return binding.getRoot();
    }

    /**
     * Clears notifyOnDismiss before dispatchPrimary; with no callback the flag is left unchanged
     * and the dialog still dismisses.
     */
    private void onOkButtonClick(Serializable data, View v) {
        if (callback != null) {
            notifyOnDismiss = false;
            callback.dispatchPrimary(data);
        }
        dismiss();
    }

    private void onCancelButtonClick(Serializable data, View v) {
        if (callback != null) {
            notifyOnDismiss = false;
            callback.dispatchSecondary(data);
        }
        dismiss();
    }

    /**
     * Unlike the ok and cancel handlers, this leaves notifyOnDismiss untouched and reports through
     * dispatchQuaternary.
     */
    private void onDismissButtonClick(Serializable data, View v) {
        if (callback != null) {
            callback.dispatchQuaternary(data);
        }
        dismiss();
    }

    /**
     * Collects optional values; anything never set stays null or 0, and createInstance treats it
     * as absent, so onCreateView uses its defaults.
     */
    public static class Builder {
        private CharSequence message;
        private String title;
        private Boolean dismissButtonVisible;
        private int emojiCode;
        private int imageDrawableId;
        private String okText;
        private Integer okColor;
        private String cancelText;
        private Integer cancelColor;

        private Serializable data;

        public Builder setMessage(CharSequence message) {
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

        public Builder setEmojiCode(int emojiCode) {
            this.emojiCode = emojiCode;
            return this;
        }

        public Builder setImageDrawableId(int drawableId) {
            this.imageDrawableId = drawableId;
            return this;
        }

        public Builder setOkText(String okText) {
            this.okText = okText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setData(Serializable data) {
            this.data = data;
            return this;
        }

        public DialogDefaultTemplate build() {
            return DialogDefaultTemplate.createInstance(title, message, dismissButtonVisible, emojiCode, imageDrawableId, okText, okColor, cancelText, cancelColor, data);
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
