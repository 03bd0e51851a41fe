package via.driver.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.forceupdate.ForceUpdateViewModel;

/**
 * Abstract base for the forced-update screen. It holds the update and later buttons and leaves
 * setViewModel to the concrete subclass.
 */
public abstract class ForceUpdateBinding3 extends ViewDataBinding {
    protected ForceUpdateViewModel viewModel;
    public final MaterialButton updateButton;
    public final MaterialButton laterButton;

    protected ForceUpdateBinding3(Object bindingComponent, View pRoot, int pLocalFieldCount,
            MaterialButton updateButton, MaterialButton laterButton
    ) {
        super(bindingComponent,pRoot, pLocalFieldCount);
        this.updateButton = updateButton;
        this.laterButton = laterButton;
    }
    public abstract void setViewModel(ForceUpdateViewModel viewModel);
}
