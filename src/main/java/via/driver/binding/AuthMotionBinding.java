/*
 * Holds final references to the views of an authentication screen built on a MotionLayout: a
 * submit button, an input field, a logo, title and subtitle texts, a background and a backdrop
 * shadow. It also declares three abstract setters for the view models bound to it. The constructor
 * forwards the binding component, root and local field count to ViewDataBinding and then stores
 * each view once. The protected view-model fields are left to a concrete subclass through those
 * setters.
 */
package via.driver.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.ui.fragment.auth.SignInViewModel;
import via.driver.ui.fragment.auth.PlateEntryViewModel;
import via.driver.ui.driverflow.ScheduleViewModel;

public abstract class AuthMotionBinding extends ViewDataBinding {
    @NonNull
    public final View backdropShadow;
    @NonNull
    public final View backgroundView;
    @NonNull
    public final EditText inputField;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final MotionLayout motionLayout;
    @NonNull
    public final MaterialButton submitButton;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    /**
     * setAuthViewModel takes a ScheduleViewModel, setFragment takes a PlateEntryViewModel and
     * setHandler takes a SignInViewModel. Go by type, not name.
     */
    protected ScheduleViewModel mAuthViewModel;
    protected SignInViewModel mHandler;
    protected PlateEntryViewModel mFragment;

    public abstract void setAuthViewModel(@Nullable ScheduleViewModel scheduleViewModel);

    public abstract void setFragment(@Nullable PlateEntryViewModel plateEntryViewModel);

    public abstract void setHandler(@Nullable SignInViewModel authViewModel2);

    /**
     * Argument order differs from field order. The first view argument is submitButton. Of the two
     * plain View arguments, the fourth becomes backdropShadow and the sixth backgroundView; both
     * have the same type, so swapping them compiles yet mixes up the two. The two trailing
     * TextViews become titleText, then subtitleText.
     */
    protected AuthMotionBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton materialButton, EditText editText, ImageView imageView, View view, MotionLayout motionLayout2, View view2, TextView textView, TextView textView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = materialButton;
        this.inputField = editText;
        this.logo = imageView;
        this.backdropShadow = view;
        this.motionLayout = motionLayout2;
        this.backgroundView = view2;
        this.titleText = textView;
        this.subtitleText = textView2;
    }
}
