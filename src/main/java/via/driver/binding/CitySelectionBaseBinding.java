/*
 * Abstract data-binding base for the city selection screen. The static inflate methods build it
 * from R.layout.fragment_city_selection. The constructor keeps references to the button, root
 * layout and recycler view. Subclasses implement setViewModel to attach a LaunchViewModel, held in
 * the protected mViewModel field.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import via.driver.ui.driverflow.LaunchViewModel;
import via.viavan.driver.R;

public abstract class CitySelectionBaseBinding extends ViewDataBinding  {

    // views
    public final MaterialButton button;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    // variables
    protected LaunchViewModel mViewModel;

    /**
     * Delegates to inflateWithComponent with DataBindingUtil's default component.
     */
    public static CitySelectionBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CitySelectionBaseBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // A null parent with attachToParent false returns the root view unattached, so the caller
        // must add it to a container.
        return (CitySelectionBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_city_selection, null, false, _bindingComponent);
    }
    protected CitySelectionBaseBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , MaterialButton button
        , ConstraintLayout rootLayout
        , RecyclerView recyclerView
        , TextView titleText) {
        super(bindingComponent, root, localFieldCount
            );
        this.button = button;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

    /**
     * Subclasses implement this, and mViewModel is the protected field available to them for
     * holding the view model.
     */
    public abstract void setViewModel(@Nullable LaunchViewModel ViewModel);

}
