/*
 * Binds a password entry screen: a message text, a Material submit button, a text input with its
 * layout and an enclosing MotionLayout, all held as non-null finals from the constructor. Three
 * bindable slots take a SignInViewModel, a CognitoTimerViewModel and a TemporaryPasswordViewModel,
 * each assigned through an abstract setter that subclasses implement.
 */
package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import via.driver.ui.fragment.auth.SignInViewModel;
import via.driver.ui.fragment.auth.TemporaryPasswordViewModel;
import via.driver.v2.auth.CognitoTimerViewModel;

public abstract class PasswordInputBinding extends ViewDataBinding {
    @NonNull
    public final TextView messageView;
    @NonNull
    public final MaterialButton submitButton;
    @NonNull
    public final TextInputEditText inputEdit;
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    public final MotionLayout motionLayout;
    /**
     * These fields are protected so the subclasses implementing the setters below can reach them.
     * Only setAuthHandler annotates its parameter to accept null.
     */
    @Bindable
    protected SignInViewModel mLoginState;
    @Bindable
    protected CognitoTimerViewModel mAuthHandler;
    @Bindable
    protected TemporaryPasswordViewModel mViewModel;

    protected PasswordInputBinding(Object _bindingComponent, View root, int id
            , Barrier barrier, TextView messageView
            , MaterialButton submitButton, TextInputEditText inputEdit
            , TextInputLayout inputLayout, MotionLayout motionLayout) {
        // ViewDataBinding receives the root view and id first, as Java requires, and each view
        // field is copied afterwards.
        super(_bindingComponent, root, id);
        this.messageView = messageView;
        this.submitButton = submitButton;
        this.inputEdit = inputEdit;
        this.inputLayout = inputLayout;
        this.motionLayout = motionLayout;
    }

    public abstract void setLoginState(SignInViewModel loginState);

    public abstract void setAuthHandler(@Nullable CognitoTimerViewModel authHandler);

    public abstract void setPasswordState(TemporaryPasswordViewModel passwordState);
}
