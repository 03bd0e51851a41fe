/*
 * Binds the landscape auth screen: two buttons enabled by a loading flag, and a countdown label
 * driven by a CognitoTimerViewModel. executeBindings registers timer visibility, timer text,
 * loading and warning color as LiveData slots 0 to 3, so a change in any of them sets its dirty
 * bit through onFieldChange and schedules a pass. Dirty masks limit each pass to the views whose
 * inputs changed. Button clicks reach onItemClick through ClickForwarder ids, which pass a
 * password or passwordless choice to the current LoginViewModel.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.location.AuthAttempt.AuthMode;
import via.driver.ui.fragment.auth.AuthViewModel;
import via.driver.ui.fragment.auth.LoginViewModel;
import via.driver.ui.fragment.auth.NullAuthViewModel;
import via.driver.v2.auth.CognitoTimerViewModel;

import via.viavan.driver.R;

public class AuthBindingLandImpl extends AuthBinding implements ClickForwarder.OnItemClickListener {

    private final View.OnClickListener passwordlessListener;
    private final View.OnClickListener passwordListener;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views with only an id: the divider at slot 4 and the textViewOr label at slot 5 of the
        // six-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.orDivider, 4);
        sViewsWithIds.put(R.id.textViewOr, 5);
    }

    /**
     * Bits: 0x1 timer visibility, 0x2 timer text, 0x4 loading and 0x8 warning color (the LiveData
     * slots), then 0x10 user info, 0x20 timer view model, 0x40 auth actions and 0x80 full
     * invalidation; bits from 0x100 up are set only on the local copy in executeBindings.
     */
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;

    public AuthBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Called for slot 3, which executeBindings registers with the warning-color LiveData, so bit
     * 0x8 reruns the label's color choice.
     */
    private boolean onLoadingFlagChanged(LiveData<Boolean> flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds the timer-text LiveData, and bit 0x2 reformats the label.
     */
    private boolean onMessageChanged(LiveData<String> text, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 holds the timer-visibility LiveData, and bit 0x1 updates the label's visibility.
     */
    private boolean onEnabledChanged(LiveData<Boolean> flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 holds the loading LiveData, and bit 0x4 recomputes whether the buttons are enabled.
     */
    private boolean onVisibilityChanged(LiveData<Boolean> flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 lies in every mask that executeBindings tests, so all views and listeners are
            // set.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onEnabledChanged((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onMessageChanged((LiveData<String>) object, fieldId);
            case 2 :
                return onVisibilityChanged((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onLoadingFlagChanged((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(CognitoTimerViewModel viewModel) {
        this.mAuthViewModel = viewModel;
        synchronized (this) {
            // Bit 0x20 is in the three timer masks (0xa1, 0xa2, 0xa8), so a new view model
            // refreshes the label's visibility, text and color and re-registers slots 0, 1 and 3.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setUserInfo(LoginViewModel userInfo) {
        this.mUserInfo = userInfo;
        synchronized (this) {
            // User info is read only at click time, so 0x10 appears in no mask.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(191);
        super.requestRebind();
    }

    @Override
    public void setAuthActions(NullAuthViewModel authActions) {
        this.mAuthActions = authActions;
        synchronized (this) {
            // 0x40 is only in 0xc4, so new auth actions refresh just the buttons' enabled state.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View clickedView) {
        // Id 2 comes from loginButton and picks password login; id 1 comes from signupButton and
        // picks passwordless; with no LoginViewModel set the click is dropped.
        switch (sourceId) {
            case 2:
                {
                    LoginViewModel userInfo = this.mUserInfo;
                    boolean viewModelNonNull1 = userInfo != null;
                    if (viewModelNonNull1) {
                        userInfo.onLoginTypeChosen(AuthMode.PASSWORD);
                    }
                    break;
                }
            case 1:
                {
                    LoginViewModel userInfo = this.mUserInfo;
                    boolean viewModelNonNull2 = userInfo != null;
                    if (viewModelNonNull2) {
                        userInfo.onLoginTypeChosen(AuthMode.PASSWORDLESS);
                    }
                    break;
                }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock lets changes that land during this pass
        // schedule the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean authViewModelTimerVisibleJavaLangBooleanFalse = false;
        LiveData<Boolean> authViewModelTimerVisible1 = null;
        int authViewModelTimerVisibleAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        int colorRed500ColorGrey800 = 0;
        CognitoTimerViewModel authViewModel = this.mAuthViewModel;
        String javaLangStringFormatCognitoTimerMessageAuthViewModelTimerText = null;
        String authViewModelTimerText = null;
        String cognitoTimerMessage = null;
        LiveData<String> authViewModelTimerText1 = null;
        LiveData<Boolean> authViewModelWarningColor = null;
        LiveData<Boolean> loading = null;
        Boolean authViewModelWarningColorJavaLangBooleanFalse = null;
        Boolean authViewModelTimerVisibleJavaLangBooleanFalse1 = null;
        Boolean authViewModelWarningColorJavaLangBooleanTrue = null;
        AuthViewModel authActions = this.mAuthActions;
        Boolean loadingJavaLangBooleanFalse = null;
        boolean buttonsEnabled = false;
        // 0xab is the union of the three timer masks, so this block is skipped when only loading,
        // user info or auth actions changed.
        if ((dirtyFlags & 0xabL) != 0) {
            if ((dirtyFlags & 0xa1L) != 0) {
                if (authViewModel != null) {
                    authViewModelTimerVisible1 = authViewModel.getTimerVisible();
                }
                // A null view model registers null, which stops observing the previous timer
                // LiveData.
                updateLiveDataRegistration(0, authViewModelTimerVisible1);
                authViewModelTimerVisibleJavaLangBooleanFalse1 = authViewModelTimerVisible1 != null ? authViewModelTimerVisible1.getValue() : null;
                authViewModelTimerVisibleJavaLangBooleanFalse = safeUnbox(authViewModelTimerVisibleJavaLangBooleanFalse1);
                if ((dirtyFlags & 0xa1L) != 0) {
                    if (authViewModelTimerVisibleJavaLangBooleanFalse) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // A true value gives VISIBLE; false or null gives GONE.
                authViewModelTimerVisibleAndroidViewViewGONEAndroidViewViewVISIBLE = authViewModelTimerVisibleJavaLangBooleanFalse ? View.VISIBLE: View.GONE;
            }
            if ((dirtyFlags & 0xa2L) != 0) {
                if (authViewModel != null) {
                    authViewModelTimerText1 = authViewModel.getTimerText();
                }
                updateLiveDataRegistration(1, authViewModelTimerText1);
                authViewModelTimerText = authViewModelTimerText1 != null ? authViewModelTimerText1.getValue() : null;
                // The format string comes from the label's own resources and takes the timer text
                // as its single argument; a null view model leaves that argument null.
                cognitoTimerMessage = titleText.getResources().getString(R.string.cognito_timer_message);
                javaLangStringFormatCognitoTimerMessageAuthViewModelTimerText = String.format(cognitoTimerMessage, authViewModelTimerText);
            }
            if ((dirtyFlags & 0xa8L) != 0) {
                if (authViewModel != null) {
                    authViewModelWarningColor = authViewModel.getWarningColor();
                }
                updateLiveDataRegistration(3, authViewModelWarningColor);
                authViewModelWarningColorJavaLangBooleanFalse = authViewModelWarningColor != null ? authViewModelWarningColor.getValue() : null;
                authViewModelWarningColorJavaLangBooleanTrue = safeUnbox(authViewModelWarningColorJavaLangBooleanFalse);
                if ((dirtyFlags & 0xa8L) != 0) {
                    if (authViewModelWarningColorJavaLangBooleanTrue) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                // Warning true picks the negative 500 color, while false or null picks grey 800;
                // each is resolved through the label's resources.
                colorRed500ColorGrey800 = authViewModelWarningColorJavaLangBooleanTrue ? getColorFromResource(titleText,R.color.variations_negative_500) : getColorFromResource(titleText,R.color.grey_800);
            }
        }
        // 0xc4 covers a loading change, newly set auth actions or a full invalidation.
        if ((dirtyFlags & 0xc4L) != 0) {
            if (authActions != null) {
                loading = authActions.getLoading();
            }
            updateLiveDataRegistration(2, loading);
            // A null actions object or a null loading value counts as not loading, so the buttons
            // stay enabled.
            loadingJavaLangBooleanFalse = loading != null ? loading.getValue() : null;
            // The buttons stay enabled only while nothing is loading
            buttonsEnabled = safeUnbox(!safeUnbox(loadingJavaLangBooleanFalse));
        }
        // Each view update uses the same mask that guarded the computation of its value, so values
        // left at their defaults are never written.
        if ((dirtyFlags & 0xa2L) != 0) {
            TextViewBindingAdapter.setText(titleText, javaLangStringFormatCognitoTimerMessageAuthViewModelTimerText);
        }
        if ((dirtyFlags & 0xa8L) != 0) {
            titleText.setTextColor(colorRed500ColorGrey800);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            titleText.setVisibility(authViewModelTimerVisibleAndroidViewViewGONEAndroidViewViewVISIBLE);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            loginButton.setEnabled(buttonsEnabled);
            signupButton.setEnabled(buttonsEnabled);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // The password forwarder (id 2) goes on loginButton and the passwordless one (id 1) on
            // signupButton.
            loginButton.setOnClickListener(passwordListener);
            signupButton.setOnClickListener(passwordlessListener);
        }
    }

    private AuthBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 tells the base class to keep four observable slots, matching the LiveData
        // registrations 0 to 3.
        super(bindingComponent, root, 4
                , (TextView) bindings[3]
                , (View) bindings[4]
                , (MaterialButton) bindings[2]
                , (MaterialButton) bindings[1]
                , (TextView) bindings[5]
        );
        // All ones until invalidateAll below replaces it with 0x80.
        this.dirtyFlags = 0xffffffffffffffffL;
        this.titleText.setTag(null);
        this.rootLayout =  (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loginButton.setTag(null);
        this.signupButton.setTag(null);
        setRootTag(root);
        // The forwarders are created before invalidateAll so the first pass under 0x80 can attach
        // them.
        this.passwordListener = new ClickForwarder(this, 2);
        this.passwordlessListener = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 23, 191 and 286 match the notifyPropertyChanged ids used by the three setters; any
        // other id returns false.
        if (23 == variableId) {
            setViewModel((CognitoTimerViewModel) variable);
        } else if (191 == variableId) {
            setUserInfo((LoginViewModel) variable);
        } else if (286 == variableId) {
            setAuthActions((NullAuthViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
