/*
 * Binds one plate search result, made of a header row, a container for option views and a
 * separator. The header row is itself a nested PlateOptionRowBinding3. The binding takes a
 * PlateListCallbacks object and the current search text through abstract setters, and keeps both
 * in protected fields for the implementing subclass.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.plate.PlateListCallbacks;
import via.viavan.driver.R;

public abstract class PlateSearchItemBinding extends ViewDataBinding {

    public final View separator;

    public final PlateOptionRowBinding3 plateHeader;

    public final LinearLayout optionsContainer;

    protected PlateListCallbacks plate;

    protected String searchText;

    /**
     * Unlike the no-parent factories, this one takes a parent and an attach flag, so the row is
     * inflated with the parent's layout params. Pass false when a list adapter adds the view
     * itself.
     */
    public static PlateSearchItemBinding inflate(LayoutInflater inflater, ViewGroup parent,  boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PlateSearchItemBinding inflate(LayoutInflater inflater, ViewGroup parent,  boolean attachToParent, Object bindingComponent) {

        return (PlateSearchItemBinding)inflateInternal(inflater, R.layout.plate_search_item,
                parent, attachToParent, bindingComponent);

    }

    /**
     * The search text is stored as given, and null stays null until the subclass's binding logic
     * handles it.
     */
    public abstract void setSearchText(String searchText);

    public abstract void setPlate(PlateListCallbacks plate);

    protected PlateSearchItemBinding(Object bindingComponent, View view, int localFieldCount,
                                     View separator, PlateOptionRowBinding3 plateHeader, LinearLayout optionsContainer) {
        super(bindingComponent, view, localFieldCount);
        this.separator = separator;
        this.plateHeader = plateHeader;
        this.optionsContainer = optionsContainer;
    }
}
