/*
 * Abstract data-binding holder for the country code fragment layout, exposing its list and root
 * container as public fields. Both inflate methods end in inflateInternal, which builds the
 * concrete subclass.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import via.viavan.driver.R;

public abstract class CountryCodeFragmentBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final ConstraintLayout rootLayout;

    protected CountryCodeFragmentBinding(Object obj, View view, int i, RecyclerView recyclerView, ConstraintLayout constraintLayout, TextView textView) {
        super(obj, view, i);
        this.recyclerView = recyclerView;
        this.rootLayout = constraintLayout;
    }

    /**
     * Supplies the library's default binding component and delegates to the two-argument form.
     */
    public static CountryCodeFragmentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CountryCodeFragmentBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // A null parent with attachToParent false returns a detached view tree, so the caller must
        // add the root view itself. The cast depends on this layout producing a subclass of this
        // type.
        return (CountryCodeFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_country_code, null, false, obj);
    }
}
