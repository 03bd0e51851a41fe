/*
 * Binds one validator-error row: the error text comes from a UI-data object, and tapping the icon
 * reports that object to a click listener as deleted. Each setter ORs in its dirty bit and
 * requests a rebind. executeBindings takes a snapshot of the flags under the lock and clears them.
 * It sets the text when the UI data or everything is dirty, and it wires the icon listener only on
 * a full invalidation. At tap time onItemClick reads both variables again, so the listener always
 * gets the current UI data.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.analytics.data.EventValidatorErrorClickListener;
import via.driver.v2.analytics.data.EventValidatorErrorUiData;

public class EventValidatorErrorItemBindingImpl extends EventValidatorErrorItemBinding implements ClickForwarder.OnItemClickListener  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks the UI data, 2 the click listener and 4 a full invalidation; the initial -1 is
     * replaced by 4 in the constructor.
     */
    private long mDirtyFlags = -1L;
    private final View.OnClickListener mCallback;

    static {
        sIncludes = null;
        // No view is mapped by id; the three mapped slots hold the container at 0, the text at 1
        // and the icon at 2.
        sViewsWithIds = null;
    }

    public EventValidatorErrorItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 4, but the mask 5 in executeBindings includes it, so a full
            // invalidation also refreshes the error text.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int b) {
        return false;
    }

    @Override
    public void setUiData(EventValidatorErrorUiData uiData) {
        super.mUiData = uiData;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(183);
        super.requestRebind();
    }

    @Override
    public void setClickListener(EventValidatorErrorClickListener clickListener) {
        super.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        EventValidatorErrorUiData uiData = this.mUiData;
        EventValidatorErrorClickListener clickListener = this.mClickListener;
        // The tap is dropped when no listener is set, and a null uiData is passed on unchanged.
        if ((clickListener != null ? 1 : 0) != 0) {
            clickListener.onItemDeleted(uiData);
        }

    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String UiDataGetErrorText = null;
        EventValidatorErrorUiData UiData = this.mUiData;
        // Mask 5 is the UI-data bit 1 plus the full-invalidation bit 4. For example, after
        // invalidateAll the flags are 4 and 4 & 5 = 4, so the text is written; after only
        // setClickListener they are 2 and 2 & 5 = 0, so the text is left alone.
        long uiDataDirty = mDirtyFlags & 5L;
        if (uiDataDirty != 0L && UiData != null) {
            UiDataGetErrorText = UiData.getError();
        }

        // If the UI data is dirty but null, the text is set to null and cleared.
        if (uiDataDirty != 0L) {
            TextViewBindingAdapter.setText(this.errorText, UiDataGetErrorText);
        }

        if ((mDirtyFlags & 4L) != 0L) {
            this.errorIcon.setOnClickListener(this.mCallback);
        }

    }

    private EventValidatorErrorItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objs) {
        super(bindingComponent, view, 0, (TextView)objs[1], (ImageView)objs[2], (ConstraintLayout)objs[0]);
        // Clears the tags on the views found by mapBindings.
        this.errorText.setTag(null);
        this.errorIcon.setTag(null);
        this.errorContainer.setTag(null);
        setRootTag(view);
        // Must exist before invalidateAll, because the bind that attaches it to the icon reads
        // this field.
        this.mCallback = new ClickForwarder(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (183 == variableId) {
            setUiData((EventValidatorErrorUiData) variable);
        } else if (189 == variableId) {
            setClickListener((EventValidatorErrorClickListener) variable);
        } else {
            variableSet = false;
        }
        // Returns false for any id other than 183 or 189, so the caller knows the variable belongs
        // to another layout.
        return variableSet;
    }
}
