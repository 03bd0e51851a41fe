/*
 * Static helpers that read values from the context's theme and derive colors from them. They also
 * show and hide the soft keyboard for a MaterialDialog's input field, set view backgrounds across
 * API levels and test array membership. Each attribute reader obtains a one-element TypedArray for
 * a single attribute id and recycles it in a finally block. createTextColorStateList, getHintColor
 * and getColorStateList build on getColorAttr, withAlpha and isDarkColor.
 */
package app.ui.style;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

public class ThemeUtils {

    /**
     * Creates a new color based on a base color with changed alpha
     *
     * @param color base color value
     * @param alpha alpha value to be applied
     * @return the base color with the scaled alpha
     */
    public static int withAlpha(int color, float alpha) {

        // The existing alpha is scaled, not replaced: opaque 255 times 0.4 rounds to 102, and
        // half-transparent 128 times 0.3 rounds to 38.
        int val = Math.round(Color.alpha(color) * alpha);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        int newColorValue = Color.argb(val, red, green, blue);

        return newColorValue;
    }

    /**
     * Creates a text color state list with a faded color for the disabled state.
     *
     * @param context the context
     * @param color   the base color for the text color state list, or 0 for the theme's primary text color
     * @return a color state list
     */
    public static ColorStateList createTextColorStateList(Context context, int color) {

        int activeColor, disabledColor;

        // A color of 0 (transparent black) cannot be requested directly, because it selects the
        // theme's primary text color instead. For opaque black the disabled color gets alpha 102,
        // giving 0x66000000.
        int defaultTextColor = getColorAttr(context, android.R.attr.textColorPrimary);
        activeColor = color != 0 ? color: defaultTextColor;
        disabledColor = withAlpha(activeColor, 0.4f);

        // ColorStateList uses the first matching state set, so the not-enabled set must come
        // first; the empty set then matches every other state.
        return new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{}
                },
                new int[]{
                        disabledColor,
                        activeColor
                }
        );
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static int getHintColor(Context context) {
        // If textColorPrimary is missing, it reads as 0, which counts as dark. Dark text gives a
        // black hint and light text a white one, each at 30% alpha: 255 times 0.3 rounds to about
        // 77.
        int colorTextPrimary = getColorAttr(context, android.R.attr.textColorPrimary);
        int colorHint = Color.BLACK;

        if (!ThemeUtils.isDarkColor(colorTextPrimary)) {
            colorHint = Color.WHITE;
        }

        return ThemeUtils.withAlpha(colorHint, 0.3f);
    }

    /**
     * Produces the same 0/1/2 codes that getAlignment decodes, so a missing attribute returns the
     * given default.
     */
    private static int alignmentToInt(GravityEnum defaultVal) {
        switch (defaultVal) {
            case START:
                return 0;
            case CENTER:
                return 1;
            case END:
                return 2;
        }

        return 0;
    }

    /**
     * Determines if a color is dark and returns true if the color is considered dark.
     *
     * @param color an RGB color value
     * @return true if color is dark
     */
    public static boolean isDarkColor(int color) {
        // Alpha is ignored, and the weights sum to 1. Pure red gives luminance 0.299, so 0.701 ≥
        // 0.5 and it is dark. Gray 128 gives about 0.502, so 0.498 < 0.5 and it is not dark, while
        // gray 127 is dark.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return 1 - luminance >= 0.5;
    }

    /**
     * Hides the soft keyboard (if visible).
     *
     * @param dialog the dialog holding the input view
     * @param host   provides the context for the input method service
     */
    public static void hideKeyboard(DialogInterface dialog, MaterialDialog.Builder host) {
        // The dialog must be a MaterialDialog, otherwise this cast throws ClassCastException.
        MaterialDialog scopedDialog = (MaterialDialog) dialog;
        // Without an input field there is no keyboard to hide.
        View inputView = scopedDialog.getInputEditText();

        if (inputView == null) {
            return;
        }

        InputMethodManager manager = (InputMethodManager) host
                .getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != manager) {
            IBinder binder = null;
            // The window token comes from the focused view, or else from the dialog's root view.
            // With neither, no hide request is made.
            View focusedView = scopedDialog.getCurrentFocus();
            if (focusedView != null) {
                binder = focusedView.getWindowToken();
            } else if (scopedDialog.getView() != null) {
                binder = scopedDialog.getView().getWindowToken();
            }

            if (binder != null) {
                manager.hideSoftInputFromWindow(binder, 0);
            }
        }
    }

    public static <T> boolean contains(T needle, T[] arr) {
        // Null and empty arrays return false. Elements are compared with equals, not identity.
        if (arr == null || arr.length == 0) {
            return false;
        }

        for (T elem : arr) {
            if (elem.equals(needle)) {
                return true;
            }
        }

        return false;
    }

    public static ColorStateList getColorStateList(Context context, int attributeId, ColorStateList defaultValue) {
        // Returns defaultValue when the attribute is unset or does not resolve to a state list.
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(new int[]{attributeId});
        try {
            TypedValue value = styledAttributes.peekValue(0);
            if (value == null) {
                return defaultValue;
            }

            // A plain color is wrapped with a 40% disabled variant. A color value of 0 falls back
            // to the primary text color inside createTextColorStateList.
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return createTextColorStateList(context, value.data);
            }

            ColorStateList colorStateList = styledAttributes.getColorStateList(0);
            return null != colorStateList
                    ? colorStateList
                    : defaultValue;
        } finally {
            // Recycling in finally returns the TypedArray even on the early returns above.
            styledAttributes.recycle();
        }
    }

    public static boolean getBooleanAttr(Context context, int attributeId) {
        return getBooleanAttrOrDefault(context, attributeId, false);
    }

    public static boolean getBooleanAttrOrDefault(Context context, int attributeId, boolean defaultValue) {
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(new int[]{attributeId});
        try {
            // getBoolean gives defaultValue when the theme does not define the attribute.
            return styledAttributes.getBoolean(0, defaultValue);
        } finally {
            styledAttributes.recycle();
        }
    }

    public static int getColorAttr(Context context, int attributeId) {
        // Returns 0 when the attribute is missing, which createTextColorStateList treats as "no
        // color given".
        return ThemeUtils.getColorAttrOrDefault(context, attributeId, 0);
    }

    public static int getColorAttrOrDefault(Context context, int attributeId, int defaultValue) {
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(new int[]{attributeId});
        try {
            return styledAttributes.getColor(0, defaultValue);
        } finally {
            styledAttributes.recycle();
        }
    }

    public static int getDimensionPixelSize(Context context, int attributeId) {
        // -1 signals a missing attribute to the caller.
        return getDimensionPixelSizeOrDefault(context, attributeId,-1);
    }

    private static int getDimensionPixelSizeOrDefault(Context context, int attributeId, int defaultValue) {
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(new int[]{attributeId});
        try {
            return styledAttributes.getDimensionPixelSize(0, defaultValue);
        } finally {
            styledAttributes.recycle();
        }
    }

    public static Drawable getDrawable(Context context, int attributeId) {
        // Returns null when the theme has no drawable for the attribute.
        return getDrawableOrDefault(context, attributeId, null);
    }

    private static Drawable getDrawableOrDefault(Context context, int attributeId, Drawable defaultValue) {
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(new int[]{attributeId});
        try {
            Drawable background = styledAttributes.getDrawable(0);
            return null == background ? defaultValue : background;
        } finally {
            styledAttributes.recycle();
        }
    }

    public static GravityEnum getAlignment(Context context, int attributeId, GravityEnum defaultValue) {
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(new int[]{attributeId});
        try {
            // Values 0, 1 and 2 map to START, CENTER and END, and anything else maps to START.
            // Encoding the default through alignmentToInt lets a missing attribute return it
            // unchanged.
            int resetVal = styledAttributes.getInt(0, alignmentToInt(defaultValue));
            switch (resetVal) {
                case 0:
                default:
                    return GravityEnum.START;
                case 1:
                    return GravityEnum.CENTER;
                case 2:
                    return GravityEnum.END;
            }
        } finally {
            styledAttributes.recycle();
        }
    }

    /**
     * Retrieves a string attribute from the context's theme.
     */
    public static String getStringAttr(Context context, int attributeId) {
        TypedValue typedvalueattr = new TypedValue();
        // resolveRefs true follows references. The string field is null when the attribute is not
        // a string, so null is returned then.
        context.getTheme().resolveAttribute(attributeId, typedvalueattr, true);
        return (String) typedvalueattr.string;
    }

    /**
     * Version-specific method for setting a view's background.
     */
    public static void setBackgroundCompat(View view, Drawable drawable) {
        // setBackground exists only from JELLY_BEAN, so older versions use the earlier setter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    /**
     * Shows the soft keyboard (if possible).
     *
     * @param dialog the dialog holding the input view
     * @param host   provides the context for the input method service
     */
    public static void showKeyboard(final DialogInterface dialog, final MaterialDialog.Builder host) {
        final MaterialDialog scopedDialog = (MaterialDialog) dialog;
        View inputView = scopedDialog.getInputEditText();

        if (inputView == null) {
            return;
        }

        // Posting defers focus and the show request until the input view's queued UI work has run,
        // so the view can take focus when they happen.
        inputView.post(new Runnable() {
            @Override
            public void run() {
                scopedDialog.getInputEditText().requestFocus();
                InputMethodManager manager = (InputMethodManager) host
                        .getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                if (null != manager) {
                    // SHOW_IMPLICIT requests the keyboard without forcing it.
                    manager.showSoftInput(scopedDialog.getInputEditText(), InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

}
