/*
 * Exposes the views of the language selection layout, a root constraint layout and a recycler view
 * for the language list, and holds a LanguageViewModel that subclasses receive through
 * setLanguageModel. Instances come from the static inflate methods, which inflate the layout with
 * no parent and without attaching it, so the caller must attach the returned root view itself.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.language.LanguageViewModel;
import via.viavan.driver.R;

public abstract class LanguageSelectionBinding2 extends ViewDataBinding {
    public final ConstraintLayout rootLayout;

    public final RecyclerView languageList;

    protected LanguageViewModel languageModel;

    protected LanguageSelectionBinding2(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout,
                                        RecyclerView languageList) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.languageList = languageList;
    }

    /**
     * Delegates to the two-argument overload, passing DataBindingUtil's default binding component.
     */
    public static LanguageSelectionBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LanguageSelectionBinding2 inflate(LayoutInflater inflater, Object dataBindingComponent) {
        return ViewDataBinding.<LanguageSelectionBinding2>inflateInternal(inflater, R.layout.fragment_language_selection_v2,
                null, false, dataBindingComponent);
    }

    public abstract void setLanguageModel(LanguageViewModel languageModel);
}
