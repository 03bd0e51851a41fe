/*
 * Binds the rider notes panel, a touch-intercepting container that holds a note text view, a
 * nested UntouchableListBinding, a StaticTextZoomWebView and a close button. Its single variable,
 * expanded, arrives through setExpanded and is kept in a protected field, and the subclass that
 * implements the setter applies it to the views. Callers inflate the panel unattached and reach
 * its views through the public fields.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.ui.TouchInterceptorConstraintLayout;
import via.driver.util.ui.StaticTextZoomWebView;
import via.viavan.driver.R;

public abstract class RiderNotesBinding extends ViewDataBinding {
    public static RiderNotesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RiderNotesBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and no attachment, so the caller is responsible for adding the
        // returned root to the screen.
        return (RiderNotesBinding)inflateInternal(inflater, R.layout.rider_notes_layout, null, false, bindingComponent);
    }

    public abstract void setExpanded(boolean expanded);

    protected RiderNotesBinding(Object bindingComponent, View view, int localFieldCount,
                                ImageView icon, View divider, View background, ConstraintLayout container, TextView noteText,
                                ImageButton closeButton, TouchInterceptorConstraintLayout touchLayout, RelativeLayout relativeLayout,
                                UntouchableListBinding contentView, StaticTextZoomWebView webView) {
        super(bindingComponent, view, localFieldCount);
        this.icon = icon;
        this.divider = divider;
        this.background = background;
        this.container = container;
        this.noteText = noteText;
        this.closeButton = closeButton;
        this.touchLayout = touchLayout;
        this.contentView = contentView;
        this.webView = webView;
    }
    public final ImageView icon;
    public final View divider;
    public final View background;
    public final ConstraintLayout container;
    public final TextView noteText;
    public final ImageButton closeButton;
    public final TouchInterceptorConstraintLayout touchLayout;
    /**
     * This is a nested binding for an included layout, so its views hang off this object rather
     * than this binding.
     */
    public final UntouchableListBinding contentView;
    public final StaticTextZoomWebView webView;
    /**
     * Holds the last value given to setExpanded. Being a primitive boolean, it reads false before
     * the setter is first called.
     */
    protected boolean expanded;
}
