/*
 * Declares the abstract data-binding shape for an animated card layout. It holds seven non-null
 * view references that are fixed at construction, plus three layout variables (isLoading,
 * vehicleDetails, vehicleModel) that a concrete subclass fills through its setter implementations.
 * Callers push state in through the setters and can read vehicleDetails back through the single
 * getter.
 */
package via.driver.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import via.driver.shift.ShiftViewModel;
import via.driver.shift.ShiftManager.V1PreShiftData;

public abstract class AnimatedCardBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView textExtra;
    @NonNull
    public final TextView textFooter;
    @NonNull
    public final TextView textSubtitle;
    @NonNull
    public final TextView textTitle;
    protected boolean isLoading;
    protected ShiftViewModel vehicleDetails;
    protected V1PreShiftData vehicleModel;

    /**
     * Arguments arrive in a different order from the field declarations (cardView before
     * animationView, textTitle before textSubtitle), so a subclass must follow this parameter
     * list, not the field order. Swapping any of the four same-typed TextView arguments would
     * still compile but bind the wrong view.
     */
    protected AnimatedCardBinding(Object bindingComponent, View root, int localFieldCount, @NonNull
    Button actionButton, @NonNull
                                  CardView cardView, @NonNull
                                  LottieAnimationView animationView, @NonNull
                                  TextView textTitle, @NonNull
                                  TextView textSubtitle, @NonNull
                                  TextView textFooter, @NonNull
                                  TextView textExtra) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.animationView = animationView;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.textFooter = textFooter;
        this.textExtra = textExtra;
    }

    public abstract void setLoading(boolean isLoading);

    public abstract void setVehicleDetails(@Nullable ShiftViewModel vehicleDetails);

    public abstract void setVehicleModel(@Nullable V1PreShiftData vehicleModel);

    /**
     * Returns the field directly, so it is null until a value has been stored there, since object
     * fields default to null in Java.
     */
    public ShiftViewModel getVehicleDetails() {
        return vehicleDetails;
    }
}
