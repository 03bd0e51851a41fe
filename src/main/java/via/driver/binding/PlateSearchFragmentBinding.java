/*
 * Binding holder for the plate search fragment layout, pairing a nested search header binding with
 * a MotionLayout. Callers inflate it, then hand over a PlateV2ViewModel through setPlate, which
 * the concrete subclass implements.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.plate.PlateV2ViewModel;
import via.viavan.driver.R;

public abstract class PlateSearchFragmentBinding extends ViewDataBinding {
    /**
     * The header is itself a binding, so its views are reached through header's own fields rather
     * than through this class.
     */
    public final SearchFragmentBinding header;
    public final MotionLayout motionLayout;
    /**
     * Protected so the concrete subclass can store the model it binds; nothing in this class
     * writes it.
     */
    protected PlateV2ViewModel mPlate;

    public abstract void setPlate(PlateV2ViewModel plateV2ViewModel);

    protected PlateSearchFragmentBinding(Object obj, View view, int i, SearchFragmentBinding searchFragmentBinding, MotionLayout motionLayout) {
        super(obj, view, i);
        this.header = searchFragmentBinding;
        this.motionLayout = motionLayout;
    }

    public static PlateSearchFragmentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlateSearchFragmentBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // Inflates detached from any parent, so the fragment must attach or return the root view
        // itself.
        return (PlateSearchFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_plate_v2_search, null, false, obj);
    }
}
