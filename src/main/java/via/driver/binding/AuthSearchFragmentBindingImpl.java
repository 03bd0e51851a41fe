/*
 * Binds a LineSelectionViewModel to a search screen: the query hint, a back icon, and an
 * empty-state text and clear icon driven by the view model's LoginFormState. Setting the view
 * model registers nothing by itself. Instead, each executeBindings pass that touches bits 0x1 to
 * 0x10 fetches the current LoginFormState and moves the slot-0 listener onto it. Property changes
 * on that state then come back through onFieldChange and onChangeSearchState as bit 0x1, 0x4 or
 * 0x8. The back icon forwards clicks to onItemClick, which dismisses the screen.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.fragment.auth.LineSelectionViewModel;
import via.driver.ui.fragment.auth.LoginFormState;
import via.viavan.driver.R;

public class AuthSearchFragmentBindingImpl extends AuthSearchFragmentBinding implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags;

    static {
        includedLayouts = null;
        // searchViewContainer and rcv get slots 5 and 6 by id so the base class can hold them,
        // though no expression in executeBindings writes to them.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.searchViewContainer, 5);
        viewsWithIds.put(R.id.rcv, 6);
    }

    public AuthSearchFragmentBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, AuthSearchFragmentBindingImpl.includedLayouts, AuthSearchFragmentBindingImpl.viewsWithIds));
    }

    /**
     * An n of 0 means the whole state changed; 248 sets 0x4, which only the passwordRequired mask
     * 0x17 picks up, and 202 sets 0x8, which only the errorMessage mask 0x1B picks up.
     */
    private boolean onChangeSearchState(final LoginFormState loginFormState, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        if (n == 248) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        if (n == 202) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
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
            // 0x10 is the only bit that attaches the back icon's listener, so that happens on the
            // first pass and after later full invalidations only.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int i, final Object o, final int n) {
        if (i != 0) {
            return false;
        }
        return this.onChangeSearchState((LoginFormState) o, n);
    }

    @Override
    public void setViewModel(final LineSelectionViewModel viewModel) {
        // There is no updateRegistration here; the state held by the new view model is registered
        // during the next executeBindings.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(final int i, final View view) {
        final LineSelectionViewModel viewModel = this.mViewModel;
        final boolean b = viewModel != null;
        if (b) {
            viewModel.dismissScreen();
        }
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags = 0L;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final LineSelectionViewModel viewModel = this.mViewModel;
        final long n = mDirtyFlags & 0x1FL;
        String errorMessage = null;
        int emptyViewVisibility = 0;
        int hintResId = 0;
        if (n != 0x0L) {
            final LoginFormState lineSelectionState = (viewModel != null) ? viewModel.getLineSelectionState() : null;
            // Re-registering on each pass drops the listener from a previous view model's state,
            // and a null state leaves slot 0 unobserved.
            this.updateRegistration(0, lineSelectionState);
            final long n2 = mDirtyFlags & 0x17L;
            int n3;
            if (n2 != 0x0L) {
                boolean passwordRequired = false;
                if (lineSelectionState != null) {
                    passwordRequired = lineSelectionState.isPasswordRequired();
                }
                if (n2 != 0x0L) {
                    mDirtyFlags |= (passwordRequired ? 64L : 32L);
                }
                // A false passwordRequired gives 8 (View.GONE) and a true one gives 0
                // (View.VISIBLE); a missing state counts as false, which hides both views.
                if (!passwordRequired) {
                    n3 = 8;
                }
                else {
                    n3 = 0;
                }
            }
            else {
                n3 = 0;
            }
            // Example: an error-message change sets 0x8, so the text is reset here and applied
            // below, while 0x8 & 0x17 is zero and visibility is left alone.
            if ((mDirtyFlags & 0x1BL) != 0x0L && lineSelectionState != null) {
                errorMessage = lineSelectionState.getErrorMessage();
            }
            if ((mDirtyFlags & 0x12L) != 0x0L) {
                hintResId = 0;
                if (viewModel != null) {
                    hintResId = viewModel.getHintResId();
                }
            }
            emptyViewVisibility = n3;
        }
        if ((mDirtyFlags & 0x10L) != 0x0L) {
            this.backIcon.setOnClickListener(this.mCallback1);
        }
        if ((mDirtyFlags & 0x1BL) != 0x0L) {
            TextViewBindingAdapter.setText(this.emptyText, errorMessage);
        }
        if ((mDirtyFlags & 0x17L) != 0x0L) {
            // The empty text and the clear icon always share one visibility.
            this.emptyText.setVisibility(emptyViewVisibility);
            this.clearIcon.setVisibility(emptyViewVisibility);
        }
        if ((mDirtyFlags & 0x12L) != 0x0L) {
            // With no view model, hintResId stays 0 and is passed on unchanged.
            BindingAdapters.setQueryHintRes(this.searchView, hintResId);
        }
    }

    private AuthSearchFragmentBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        super(bindingComponent, view, 1, (ImageView) array[1], (ConstraintLayout) array[0], (TextView) array[4], (ImageView) array[3], (RecyclerView) array[6], (SearchView) array[2], (FrameLayout) array[5]);
        this.mDirtyFlags = -1L;
        this.backIcon.setTag(null);
        this.searchContainer.setTag(null);
        this.emptyText.setTag(null);
        this.clearIcon.setTag(null);
        this.searchView.setTag(null);
        this.setRootTag(view);
        // The ClickForwarder with id 1 routes back to onItemClick; it is created before
        // invalidateAll so the first pass can attach it.
        this.mCallback1 = new ClickForwarder(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 286 is the only variable id accepted, and it is routed to setViewModel.
        if (286 == variableId) {
            setViewModel((LineSelectionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
