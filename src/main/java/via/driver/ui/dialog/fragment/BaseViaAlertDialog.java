/*
 * Packs a dialog's title, message, three button text ids and cancelable flag into a Bundle under
 * fixed keys, which onCreateDialog reads back to build the AlertDialog. setCallback stores the
 * callback both in the base class and in handler, and each button click passes through onButton
 * before reaching the subclass's handler.
 */
package via.driver.ui.dialog.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import via.driver.ui.wrapper.DismissHandler;

/**
 * Alert dialog built from its arguments (title, message, button text ids; an id of 0 leaves the
 * button out). Each button goes to one of the subclass's handlers and the dialog closes.
 */
public abstract class BaseViaAlertDialog<T extends DismissHandler> extends BaseDialogFragmentWithCallback<T> {

    /**
     * Shared by createArguments and onCreateDialog; renaming a key on one side only loses that
     * value.
     */
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_MESSAGE = "KEY_MESSAGE";
    private static final String KEY_POSITIVE = "KEY_POSITIVE";
    private static final String KEY_NEGATIVE = "KEY_NEGATIVE";
    private static final String KEY_NEUTRAL = "KEY_NEUTRAL";
    private static final String KEY_CANCELABLE = "KEY_CANCELABLE";

    protected DismissHandler handler;

    static Bundle createArguments(String title, String message, int positiveButtonTextId,
                                  int negativeButtonTextId, int neutralButtonTextId, boolean isCancelable) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        args.putInt(KEY_POSITIVE, positiveButtonTextId);
        args.putInt(KEY_NEGATIVE, negativeButtonTextId);
        args.putInt(KEY_NEUTRAL, neutralButtonTextId);
        args.putBoolean(KEY_CANCELABLE, isCancelable);
        return args;
    }

    abstract void onPositiveButtonClicked();

    abstract void onNegativeButtonClicked();

    abstract void onNeutralButtonClicked();

    @Override
    public void setCallback(T callback) {
        super.setCallback(callback);
        // Kept as a plain DismissHandler so subclass handlers can reach the callback without the
        // type parameter.
        handler = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // A missing key falls back to cancelable; a missing button key reads as 0, so that button
        // is left out.
        setCancelable(args.getBoolean(KEY_CANCELABLE, true));
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(KEY_TITLE))
                .setMessage(args.getString(KEY_MESSAGE));
        if (args.getInt(KEY_POSITIVE) != 0) {
            builder.setPositiveButton(args.getInt(KEY_POSITIVE), (d, w) -> onButton(this::onPositiveButtonClicked));
        }
        if (args.getInt(KEY_NEGATIVE) != 0) {
            builder.setNegativeButton(args.getInt(KEY_NEGATIVE), (d, w) -> onButton(this::onNegativeButtonClicked));
        }
        if (args.getInt(KEY_NEUTRAL) != 0) {
            builder.setNeutralButton(args.getInt(KEY_NEUTRAL), (d, w) -> onButton(this::onNeutralButtonClicked));
        }
        return builder.create();
    }

    private void onButton(Runnable action) {
        // Cleared before the handler runs, so the dismiss that follows a click skips
        // callback.onDismiss in the base class; a back press or outside tap still reports it.
        notifyOnDismiss = false;
        action.run();
    }
}
