package via.driver.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.forceupdate.ForceUpdateViewModel;

/**
 * Abstract base for the forced-update screen. It holds the confirm and close buttons and leaves
 * setViewModel to the concrete subclass.
 */
public abstract class ForceUpdateBinding3 extends ViewDataBinding {
    protected ForceUpdateViewModel mViewModel;
    public final MaterialButton confirmButton;
    public final MaterialButton closeButton;

    protected ForceUpdateBinding3(Object bindingComponent, View pRoot, int pLocalFieldCount,
            MaterialButton confirmButton, MaterialButton closeButton
    ) {
        super(bindingComponent,pRoot, pLocalFieldCount);
        this.confirmButton = confirmButton;
        this.closeButton = closeButton;
    }
    public abstract void setViewModel(ForceUpdateViewModel viewModel);
}
