/*
 * Binding for the fragment_plate_v2 layout. It exposes the layout's two buttons, image, progress
 * bar, title and subtitle text and content container, plus a nested binding for an included
 * section. It also declares setters for a plate state and a shift view model. Callers get an
 * instance from inflate, then supply both variables through the abstract setters that subclasses
 * implement.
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

import via.driver.v2.plate.PlateV2ViewModel;
import via.driver.v2.shift.ShiftViewModel;
import via.viavan.driver.R;

public abstract class FragmentPlateV2Binding extends ViewDataBinding {
    // variables
    protected PlateV2ViewModel mPlateState;
    protected ShiftViewModel mPlateViewModel;

    // views
    public final StartShiftV2BackgroundAndTitlesBinding toolbarHost;
    public final MaterialButton buttonPrimary;
    public final MaterialButton buttonSecondary;
    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final TextView textViewTitle;
    public final ConstraintLayout layoutContent;
    public final TextView textViewSubtitle;

    protected FragmentPlateV2Binding(Object p_bindingComponent, View p_root, int p_localFieldCount, StartShiftV2BackgroundAndTitlesBinding p_toolbarButtonHost, MaterialButton p_buttonPrimary, MaterialButton p_buttonSecondary, ImageView p_imageView, ProgressBar p_progressBar, TextView p_textViewTitle, ConstraintLayout p_layoutContent, TextView p_textViewSubtitle) {
        super(p_bindingComponent, p_root, p_localFieldCount);
        // The constructor argument p_toolbarButtonHost lands in this field. It is a nested binding
        // object rather than a view, so the included section's views are reached through it.
        this.toolbarHost = p_toolbarButtonHost;
        this.buttonPrimary = p_buttonPrimary;
        this.buttonSecondary = p_buttonSecondary;
        this.imageView = p_imageView;
        this.progressBar = p_progressBar;
        this.textViewTitle = p_textViewTitle;
        this.layoutContent = p_layoutContent;
        this.textViewSubtitle = p_textViewSubtitle;
    }

    public static FragmentPlateV2Binding inflate(LayoutInflater inflater) {
        // Uses DataBindingUtil's default component, so this one-argument form behaves like the
        // deprecated overload called with that component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPlateV2Binding inflate(LayoutInflater inflater, Object component) {
        return (FragmentPlateV2Binding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_plate_v2, null, false, component);
    }

    /**
     * Takes a ShiftViewModel, the same type as the mPlateViewModel field.
     */
    public abstract void setViewModel(ShiftViewModel ViewModel);

    public abstract void setPlateState(PlateV2ViewModel PlateState);
}
