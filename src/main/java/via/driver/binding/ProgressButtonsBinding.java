/*
 * Base binding for a panel with a title, a message, an icon, a progress bar, and primary and
 * secondary buttons. Five boolean flags each pair a protected field with an abstract setter, so
 * subclasses decide how each flag changes the views.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ProgressButtonsBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final MaterialButton secondaryButton;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView messageText;

    /**
     * Each flag stays false until its setter runs, because Java initialises boolean fields to
     * false.
     */
    protected boolean loading;

    public abstract void setLoading(boolean loading);

    protected boolean hidden;

    public abstract void setHidden(boolean hidden);

    protected boolean checked;

    public abstract void setChecked(boolean checked);

    protected boolean visible;

    public abstract void setVisible(boolean visible);

    protected boolean expandable;

    public abstract void setExpandable(boolean expandable);
    /**
     * Passes the binding component, the root view and the count of observed local fields straight
     * to the ViewDataBinding constructor, then stores each view reference in its final field.
     */
    protected ProgressButtonsBinding(final Object o, final View view, final int n, final ConstraintLayout rootLayout, final MaterialButton primaryButton, final MaterialButton secondaryButton, final ConstraintLayout constraintLayout, final ImageView iconImage, final ProgressBar progressBar, final TextView titleText, final TextView messageText) {
        super(o, view, n);
        this.rootLayout = rootLayout;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.iconImage = iconImage;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.messageText = messageText;
    }
}
