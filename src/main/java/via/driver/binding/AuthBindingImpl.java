/*
 * Binds the portrait auth screen's login and signup buttons to a loading LiveData and routes their
 * clicks to a login-type choice. executeBindings enables both buttons only while the auth actions'
 * loading value is not true, and it observes that LiveData in slot 0, so each change sets bit 0x1
 * and triggers a rebind. Clicks go through ClickForwarder ids handled by onItemClick: id 2 picks
 * password login and id 1 passwordless, on whichever LoginViewModel is set when the click happens.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.location.AuthAttempt;
import via.driver.ui.fragment.auth.AuthViewModel;
import via.driver.ui.fragment.auth.LoginViewModel;
import via.driver.ui.fragment.auth.NullAuthViewModel;
import via.driver.v2.auth.CognitoTimerViewModel;
import via.viavan.driver.R;

public class AuthBindingImpl extends AuthBinding implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;
    /**
     * Bits: 0x1 means the loading LiveData changed, 0x2 user info was set, 0x8 auth actions were
     * set and 0x10 a full invalidation.
     */
    private long mDirtyFlags;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.orDivider, 3);
        viewsWithIds.put(R.id.textViewOr, 4);
    }

    public AuthBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // Five slots: 0 to 2 for the tagged views, and 3 and 4 for orDivider and textViewOr mapped
        // above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }

    /**
     * Field id 0 marks bit 0x1, so the button state is recomputed from the current loading value.
     */
    private boolean onChangeLoadingState(final LiveData<Boolean> loadingState, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone lies in both masks that executeBindings tests (0x19 and 0x10), so the
            // buttons are re-enabled from the loading state and the listeners are attached.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int i, final Object o, final int n) {
        if (i != 0) {
            return false;
        }
        return this.onChangeLoadingState((LiveData<Boolean>) o, n);
    }

    @Override
    public void setViewModel(final CognitoTimerViewModel authViewModel) {
        this.mAuthViewModel = authViewModel;
    }

    @Override
    public void setUserInfo(final LoginViewModel userInfo) {
        // User info is read only when a click fires, so bit 0x2 falls in no mask of
        // executeBindings.
        this.mUserInfo = userInfo;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(191);
        super.requestRebind();
    }

    @Override
    public void setAuthActions(final NullAuthViewModel authActions) {
        this.mAuthActions = authActions;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(final int i, final View view) {
        // With no LoginViewModel set the click is dropped, and ids other than 1 and 2 also do
        // nothing.
        boolean b = false;
        Label_0088:
        {
            if (i == 1) {
                final LoginViewModel userInfo = this.mUserInfo;
                if (userInfo != null) {
                    b = true;
                }
                if (b) {
                    userInfo.onLoginTypeChosen(AuthAttempt.AuthMode.PASSWORDLESS);
                    break Label_0088;
                }
            }
            else {
                if (i != 2) {
                    break Label_0088;
                }
                final LoginViewModel userInfo2 = this.mUserInfo;
                if (userInfo2 != null) {
                    b = true;
                }
                if (b) {
                    userInfo2.onLoginTypeChosen(AuthAttempt.AuthMode.PASSWORD);
                }
            }
        }
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final AuthViewModel authActions = this.mAuthActions;
        // 0x19 covers loading changes, newly set auth actions and a full invalidation.
        final long n = mDirtyFlags & 0x19L;
        boolean buttonsEnabled = false;
        if (n != 0x0L) {
            final LiveData<Boolean> loading = (authActions != null) ? authActions.getLoading() : null;
            // Registering slot 0 moves the observer to the current actions' LiveData, or clears it
            // when the actions are null; a null actions object or a null value unboxes to not
            // loading, leaving the buttons enabled.
            this.updateLiveDataRegistration(0, loading);
            // buttons are enabled only while nothing is loading
            buttonsEnabled = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox((loading != null) ? loading.getValue() : null));
        }
        if (n != 0x0L) {
            this.loginButton.setEnabled(buttonsEnabled);
            this.signupButton.setEnabled(buttonsEnabled);
        }
        if ((mDirtyFlags & 0x10L) != 0x0L) {
            // loginButton gets id 2 (password) and signupButton gets id 1 (passwordless).
            this.loginButton.setOnClickListener(this.mCallback2);
            this.signupButton.setOnClickListener(this.mCallback1);
        }
    }

    private AuthBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // 1 is the number of observable slots; the first view argument is passed as null, and
        // index 0, the root layout, is kept in rootLayout.
        super(bindingComponent, view, 1, null, (View) array[3], (MaterialButton) array[2], (MaterialButton) array[1], (TextView) array[4]);
        this.mDirtyFlags = -1L;
        (this.rootLayout = (ConstraintLayout) array[0]).setTag(null);
        this.loginButton.setTag(null);
        this.signupButton.setTag(null);
        this.setRootTag(view);
        this.mCallback2 = new ClickForwarder(this, 2);
        this.mCallback1 = new ClickForwarder(this, 1);
        // The listeners exist before invalidateAll so the first pass can attach them.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (191 == variableId) {
            setUserInfo((LoginViewModel) variable);
        } else if (286 == variableId) {
            setAuthActions((NullAuthViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
