/*
 * Exposes the views of a sign-in screen and declares setters that bind three view models to it. A
 * concrete subclass implements those setters. The constructor passes the root view and
 * observed-field count to ViewDataBinding, then keeps four views for direct access by calling
 * code.
 */
package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.ui.fragment.auth.LoginViewModel;
import via.driver.ui.fragment.auth.NullAuthViewModel;
import via.driver.v2.auth.CognitoTimerViewModel;

public abstract class AuthBinding extends ViewDataBinding {
    public final MaterialButton loginButton;
    public final MaterialButton signupButton;
    public final TextView titleText;
    public final View divider;

    protected LoginViewModel mUserInfo;

    protected NullAuthViewModel mAuthActions;

    protected CognitoTimerViewModel mAuthViewModel;

    /**
     * Argument order differs from field order: title comes first, and signUpButton fills
     * signupButton, so callers must match argument positions, not field names.
     */
    protected AuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView title, View divider, MaterialButton loginButton, MaterialButton signUpButton,
            TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginButton = loginButton;
        this.signupButton = signUpButton;
        this.titleText = title;
        this.divider = divider;
    }

    public abstract void setUserInfo(LoginViewModel userInfo);

    public abstract void setViewModel(CognitoTimerViewModel authViewModel);

    public abstract void setAuthActions(NullAuthViewModel authActions);
}
