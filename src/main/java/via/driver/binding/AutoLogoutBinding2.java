/*
 * Binds the auto-logout layout to an AutoLogoutViewModel. Callers inflate it through the static
 * factory and then pass the view model to setAutoLogoutState, which a concrete subclass implements
 * to push that state into the views. The confirm button and progress bar are exposed as public
 * fields for direct access.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.autologout.AutoLogoutViewModel;
import via.viavan.driver.R;

public abstract class AutoLogoutBinding2 extends ViewDataBinding {
    public static AutoLogoutBinding2 inflate(LayoutInflater inflater) {
        // The single-argument form uses the process-wide default binding component from
        // DataBindingUtil, so callers need not supply one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AutoLogoutBinding2 inflate(LayoutInflater inflater, Object bindingComponent) {
        // A null parent with attachToParent false returns a detached root, so the caller must add
        // binding.getRoot() to a container itself.
        return (AutoLogoutBinding2)inflateInternal(inflater, R.layout.auto_logout_layout, null, false, bindingComponent);
    }

    public abstract void setAutoLogoutState(AutoLogoutViewModel autoLogoutState);

    protected AutoLogoutBinding2(Object bindingComponent, View view, int localFieldCount,
                                 ConstraintLayout rootLayout, MaterialButton confirmButton, ImageView iconView,
                                 TextView titleText, ProgressBar progressBar) {
        // localFieldCount tells ViewDataBinding how many observable variables this binding tracks
        // for change notifications.
        super(bindingComponent, view, localFieldCount);
        this.confirmButton = confirmButton;
        this.progressBar = progressBar;
    }
    public final MaterialButton confirmButton;
    public final ProgressBar progressBar;
    protected AutoLogoutViewModel autoLogoutState;
}
