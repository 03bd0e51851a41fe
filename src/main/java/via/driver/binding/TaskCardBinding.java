/*
 * Abstract data binding for a task card tied to an AutoSwitchShiftViewModel. The constructor keeps
 * the card, its container and the nested StopInfoBinding5 as public final fields, so callers can
 * reach these views directly. Subclasses must implement setViewModel, and the protected field is
 * available to them for holding the model.
 */
package via.driver.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import via.driver.v2.autoswitch.AutoSwitchShiftViewModel;

@SuppressWarnings("unchecked")
public abstract class TaskCardBinding extends ViewDataBinding {


    public final MaterialCardView card;

    public final ConstraintLayout container;

   
    public final StopInfoBinding5 details;

    protected AutoSwitchShiftViewModel viewModel;

    protected TaskCardBinding(Object bindingComponent, View root, int localFieldCount, MaterialCardView card , ConstraintLayout container , LottieAnimationView imageView , StopInfoBinding5 details ) {
        super(bindingComponent, root, localFieldCount);
        this.card = card;
        this.container = container;
        this.details = details;
    }

    public abstract void setViewModel(AutoSwitchShiftViewModel viewModel);

}
