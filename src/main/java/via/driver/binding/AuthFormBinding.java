/*
 * Holds direct references to the views of an authentication form: email, password and phone
 * inputs, four code inputs, a title and an error text. It also declares three abstract setters for
 * the view models that feed the form. The constructor hands the binding component, root view and
 * local field count to ViewDataBinding, then assigns each view argument to its final field, so
 * every view reference is fixed for the binding's life. The view-model fields are protected and
 * reach a concrete subclass through those setters.
 */
package via.driver.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import via.driver.ui.fragment.auth.SignInViewModel;
import via.driver.ui.fragment.auth.MfaCodeViewModel;
import via.driver.v2.auth.CognitoTimerViewModel;

public abstract class AuthFormBinding extends ViewDataBinding {
    @NonNull
    public final EditText codeInput1;
    @NonNull
    public final EditText codeInput2;
    @NonNull
    public final EditText codeInput3;
    @NonNull
    public final EditText codeInput4;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final EditText passwordInput;
    @NonNull
    public final EditText phoneInput;
    @NonNull
    public final TextView titleLabel;
    /**
     * Field names do not follow their types. setAuthViewModel takes a CognitoTimerViewModel,
     * setFragment takes an MfaCodeViewModel and setHandler takes a SignInViewModel. Wire them by
     * type.
     */
    protected CognitoTimerViewModel mAuthViewModel;
    protected SignInViewModel mHandler;
    protected MfaCodeViewModel mFragment;
    @NonNull
    public final EditText emailInput;

    public abstract void setAuthViewModel(@Nullable CognitoTimerViewModel cognitoTimerViewModel);

    public abstract void setFragment(@Nullable MfaCodeViewModel mfaCodeViewModel);

    public abstract void setHandler(@Nullable SignInViewModel authViewModel2);

    /**
     * Views are matched by position, not by field order. The second argument becomes emailInput
     * and the fourth titleLabel. The fifth to tenth EditTexts become passwordInput, phoneInput and
     * codeInput1 to codeInput4, and the last TextView becomes errorText. Swapping two EditText
     * arguments would still compile but bind the wrong view.
     */
    protected AuthFormBinding(Object _bindingComponent, View _root, int _localFieldCount, Guideline guideline, EditText editText, LinearLayout linearLayout, TextView textView, EditText editText2, EditText editText3, EditText editText4, EditText editText5, EditText editText6, EditText editText7, TextView textView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailInput = editText;
        this.titleLabel = textView;
        this.passwordInput = editText2;
        this.phoneInput = editText3;
        this.codeInput1 = editText4;
        this.codeInput2 = editText5;
        this.codeInput3 = editText6;
        this.codeInput4 = editText7;
        this.errorText = textView2;
    }
}
