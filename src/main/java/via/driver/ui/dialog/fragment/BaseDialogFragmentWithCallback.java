package via.driver.ui.dialog.fragment;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import via.driver.ui.wrapper.DismissHandler;

/**
 * A dialog that reports its buttons through a dispatcher; a dismiss reaches the dispatcher unless
 * notifyOnDismiss was cleared (a button already reported).
 */
public abstract class BaseDialogFragmentWithCallback<T extends DismissHandler> extends BaseDialogFragment {

    protected T callback;
    protected boolean notifyOnDismiss = true;

    public void setCallback(T callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (notifyOnDismiss && callback != null) {
            callback.onDismiss();
        }
    }
}
