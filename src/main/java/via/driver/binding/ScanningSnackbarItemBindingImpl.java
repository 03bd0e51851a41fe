/*
 * Binds a scanning snackbar item from three variables: a listener (scanResult), display data
 * (scanState) and a message resource id. scanState supplies the image for closeButton, the text
 * for titleText and whether messageText is shown. Two ClickForwarders route clicks on iconView and
 * messageText back to onItemClick with source ids 1 and 2, which call the listener with the
 * unboxed resource id. Each setter records a bit in mDirtyFlags and requests a rebind;
 * executeBindings takes and clears the bits and updates only the views those bits cover. No
 * LiveData or observable fields are watched, so onFieldChange accepts nothing.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import via.viavan.driver.R;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.v2.qrScanning.ScanningSnackbarData;
import via.driver.v2.qrScanning.ScanningSnackbarListeners;

public class ScanningSnackbarItemBindingImpl extends ScanningSnackbarItemBinding implements ClickForwarder.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // views that have ids but no bound expressions
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Forwards iconView clicks with source id 1, which onItemClick handles as a close.
     */
    @Nullable
    private final View.OnClickListener iconClickListener;
    /**
     * Forwards messageText clicks with source id 2, which onItemClick handles as an undo.
     */
    @Nullable
    private final View.OnClickListener actionClickListener;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts fully dirty; the constructor's invalidateAll replaces this with 0x8.
     */
    private long mDirtyFlags = -1;

    static {
        // Puts the divider in slot 5 of the six-slot bindings array.
        sViewsWithIds.put(R.id.divider, 5);
    }

    public ScanningSnackbarItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ScanningSnackbarItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, which is why onFieldChange returns false for every id.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (View) bindings[5]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[4]);
        this.iconView.setTag(null);
        this.closeButton.setTag(null);
        // Slot 0 is the root layout, kept here because the superclass constructor is not passed
        // it.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        // listeners
        iconClickListener = new ClickForwarder(this, 1);
        actionClickListener = new ClickForwarder(this, 2);
        // invalidate target instances
        invalidateAll();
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

    /**
     * Invalidates all binding expressions.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-invalidation bit: it attaches both listeners and, being inside mask
            // 0xc, refreshes the scan-state views.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }


    @Override
    @SuppressWarnings("unchecked")
    public void setScanResult(@Nullable ScanningSnackbarListeners ScanResult) {
        this.scanResult = ScanResult;
        synchronized (this) {
            // Bit 0x2 is in no mask used by executeBindings, because the listener is only read at
            // click time in onItemClick.
            mDirtyFlags = mDirtyFlags | 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setScanStateModel(@Nullable ScanningSnackbarData ScanStateModel) {
        this.scanState = ScanStateModel;
        synchronized (this) {
            // Bit 0x4 is inside mask 0xc, so a new scanState refreshes the icon, the title and the
            // message visibility.
            mDirtyFlags = mDirtyFlags | 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg) {
        // scanResult
        ScanningSnackbarListeners scanResult = this.scanResult;

        // scanResult != null
        boolean scanResultJavaLangObjectNull1 = (scanResult) != (null);

        // Listener and resource id are read at click time, so changes after binding apply without
        // a rebind; with a null listener the click is ignored.
        switch (sourceId) {
            case 1: {
                if (scanResultJavaLangObjectNull1) {
                    // safeUnbox turns a null messageResId into 0 rather than throwing.
                    scanResult.onCloseItemClick(safeUnbox(messageResId));
                }
                break;
            }
            case 2: {
                if (scanResultJavaLangObjectNull1) {
                    // Undo also passes the current scanState, which may be null.
                    scanResult.onUndoActionClick(safeUnbox(messageResId), scanState);
                }
                break;
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setMessageResIdValue(@Nullable Integer MessageResId) {
        this.messageResId = MessageResId;
        synchronized (this) {
            // Bit 0x1 updates no view; the id is only used when a click is handled.
            mDirtyFlags = mDirtyFlags | 0x1L;
        }
        notifyPropertyChanged(223);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ScanningSnackbarData scanState = this.scanState;
        int iconResId = 0;
        java.lang.String titleValue = null;
        boolean actionVisible = false;
        int messageVisibility = 0;

        // Mask 0xc means a new scanState (0x4) or full invalidation (0x8); a null scanState leaves
        // the icon id at 0, the title null and the message hidden.
        if ((dirtyFlags & 0xcL) != 0) {
            if (scanState != null) {
                iconResId = scanState.getIconRes();
                titleValue = scanState.getMessage();
                actionVisible = scanState.isUndoVisible();
            }
            if (actionVisible) {
                dirtyFlags |= 0x20L;
            } else {
                dirtyFlags |= 0x10L;
            }
            // For example, isUndoVisible true gives 0 (visible), and false gives 8 (gone).
            messageVisibility = actionVisible ? 0 : 8;
        }

        // The listeners never change, so they are attached only on full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {
            this.iconView.setOnClickListener(iconClickListener);
            this.messageText.setOnClickListener(actionClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The icon resource goes to closeButton; an id of 0 is passed to
            // setImageResourceFallback as is.
            BindingAdapters.setImageResourceFallback(this.closeButton, iconResId);
            TextViewBindingAdapter.setText(this.titleText, titleValue);
            this.messageText.setVisibility(messageVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 21, 31 and 223 match the ids each setter notifies; any other id returns false.
        if (21 == variableId) {
            setScanResult((ScanningSnackbarListeners) variable);
        } else if (31 == variableId) {
            setScanStateModel((ScanningSnackbarData) variable);
        } else if (223 == variableId) {
            setMessageResIdValue((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
