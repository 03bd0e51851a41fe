/*
 * Wraps the InputMethodManager calls that show, hide and toggle the soft keyboard. It also ties
 * the keyboard's done key to a view click and measures the part of the window still visible.
 * toggleKeyboard and showKeyboard ignore a null context, but the hide methods do not.
 */
package via.driver.util.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils {

    public static void toggleKeyboard(Context context) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flips the keyboard between shown and hidden; the hide flags of 0 put no restriction
            // on hiding.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    public static void showKeyboard(EditText editText, Context context) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT marks the request as not coming directly from the user, so the system
            // may not show the keyboard.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The context must be an Activity, or this cast throws ClassCastException. When no view
        // has focus, nothing is hidden.
        Activity activity = (Activity) context;

        View current = activity.getCurrentFocus();
        if (current != null) {
            imm.hideSoftInputFromWindow(current.getWindowToken(), 0);
        }
    }

    public static void hideKeyboardFromView(Context context, View keyboardView) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the given view's window token, so the view does not need focus.
        imm.hideSoftInputFromWindow(keyboardView.getWindowToken(), 0);
    }

    /**
     * Performs a click on <code>clickView</code> after the "done" key is activated on the <code>editText</code> keyboard.
     */
    public static void bindDoneActionToClick(EditText editText, final View clickView) {
        editText.setOnEditorActionListener(
                (v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        clickView.performClick();

                        // Returning true consumes the done action; other actions return false and
                        // keep their default handling.
                        return true;
                    }

                    return false;
                });
    }

    public static int getVisibleFrameHeight(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        Rect r = new Rect();
        // r will be populated with the coordinates of your view that area still visible.
        rootView.getChildAt(0).getWindowVisibleDisplayFrame(r);

        // The content view must have at least one child, and the frame leaves out areas covered by
        // system windows.
        return r.height();
    }
}
