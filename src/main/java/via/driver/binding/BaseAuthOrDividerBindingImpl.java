/*
 * Binds a login screen's two buttons and an "or" divider group to a boolean loading variable and a
 * presenter view model. Setters and a LiveData observer set bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears the bits; it shows the divider group only while loading
 * is true, and enables both buttons only while the presenter's loading LiveData is not true. That
 * LiveData is registered as local field 0, so its changes come back through onFieldChange and
 * onChangeViewModelBusy. Clicks pass through ClickForwarder ids to onItemClick, which calls the
 * presenter only if one is set.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.fragment.auth.AuthViewModel;
import via.driver.ui.fragment.auth.BarcodeLoginViewModel;
import via.viavan.driver.R;

public class BaseAuthOrDividerBindingImpl extends BaseAuthOrDividerBinding implements ClickForwarder.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final ConstraintLayout containerLayout;
    @NonNull
    private final Group orDividerGroup;
    /**
     * mCallback1 forwards id 1 from secondaryButton (scan code) and mCallback2 forwards id 2 from
     * primaryButton (enter manually); both are attached only on a full rebind.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    // long field to hold ored bit flags for dirty fields
    private long mDirtyFlags = -1L;

    static {
        // orDivider and textViewOr fill slots 4 and 5 of the six-slot array and are passed to the
        // base class; executeBindings does not update them.
        sViewsWithIds.put(R.id.orDivider, 4);
        sViewsWithIds.put(R.id.textViewOr, 5);
    }

    public BaseAuthOrDividerBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private BaseAuthOrDividerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the presenter's loading LiveData, at
        // index 0.
        super(bindingComponent, root, 1
                , (MaterialButton) bindings[2]
                , (View) bindings[4]
                , (MaterialButton) bindings[1]
                , (TextView) bindings[5]
        );
        this.primaryButton.setTag(null);
        this.containerLayout = (ConstraintLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.orDividerGroup = (Group) bindings[3];
        this.orDividerGroup.setTag(null);
        this.secondaryButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickForwarder(this, 1);
        mCallback2 = new ClickForwarder(this, 2);
        invalidateAll();
    }

    /**
     * Only a notification with field id 0 sets bit 0x1; any other id is ignored and returns false,
     * so it is reported as unhandled.
     */
    private boolean onChangeViewModelBusy(LiveData<Boolean> viewModelBusy, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x8 is the full-rebind bit and the only bit that attaches the click listeners;
                // it replaces any bits that were set earlier.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field, so every other index returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBusy((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLoading(boolean Loading) {
        this.loading = Loading;
        synchronized(this) {
            // Bit 0x2 falls within the 0xa masks in executeBindings, which recompute the divider
            // group's visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable BarcodeLoginViewModel Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // Bit 0x4 falls within the 0xd masks, so a new presenter has its loading LiveData read
            // again and registered at index 0.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // loading
        boolean loading = this.loading;
        // presenter
        AuthViewModel presenter = this.presenter;
        boolean androidxDatabindingViewDataBindingSafeUnboxPresenterGetLoading = false;
        int androidxDatabindingViewDataBindingSafeUnboxLoading = 0;
        LiveData<Boolean> presenterLoading = null;

        // Mask 0xa is the loading bit or a full rebind. For example, loading true yields
        // View.VISIBLE and loading false yields View.GONE for orDividerGroup.
        if ((dirtyFlags & 0xaL) != 0) {
            if((dirtyFlags & 0xaL) != 0) {
                if(loading) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
                // read loading ? android.view.View.VISIBLE : android.view.View.GONE
                androidxDatabindingViewDataBindingSafeUnboxLoading = loading ? View.VISIBLE : View.GONE;
        }
        // Mask 0xd covers a LiveData change, a presenter change and a full rebind. With no
        // presenter, null is registered at index 0 and the buttons end up enabled.
        if ((dirtyFlags & 0xdL) != 0) {
                if (presenter != null) {
                    // read presenter.getLoading()
                    presenterLoading = presenter.getLoading();
                }
                updateLiveDataRegistration(0, presenterLoading);
                // read !androidx.databinding.ViewDataBinding.safeUnbox(presenter.getLoading().get())
                androidxDatabindingViewDataBindingSafeUnboxPresenterGetLoading = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(presenterLoading != null ? presenterLoading.getValue() : null));
        }
        // The listeners depend only on the full-rebind bit, so they are attached once per
        // invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {
            this.primaryButton.setOnClickListener(mCallback2);
            this.secondaryButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // read loading ? android.view.View.VISIBLE : android.view.View.GONE
            this.orDividerGroup.setVisibility(androidxDatabindingViewDataBindingSafeUnboxLoading);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // read !androidx.databinding.ViewDataBinding.safeUnbox(presenter.getLoading().get())
            this.primaryButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxPresenterGetLoading);
            this.secondaryButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxPresenterGetLoading);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int which, View arg0) {
        // presenter
        BarcodeLoginViewModel presenter = this.presenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter != null
        boolean presenterJavaLangObjectNull1 = false;

        // Both branches read the presenter at click time, so a click before setPresenter does
        // nothing.
        switch (which) {
            case 2: {
                presenterJavaLangObjectNull1 = (presenter) != (null);
                // presenter != null
                if (presenterJavaLangObjectNull1) {
                    presenter.onEnterManuallyTapped();
                }
                break;
            }
            case 1: {
                presenterJavaLangObjectNull = (presenter) != (null);
                // presenter != null
                if (presenterJavaLangObjectNull) {
                    presenter.onScanCodeTapped();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 2 is loading and 286 is the presenter, the same ids the setters notify; a null value
        // for id 2 throws NullPointerException when it is unboxed to boolean.
        boolean variableSet = true;
        if (2 == variableId) {
            setLoading((boolean) variable);
        } else if (286 == variableId) {
            setPresenter((BarcodeLoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
