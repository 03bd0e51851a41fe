/*
 * Binds the ongoing-conversation support entry: a selected flag shows or hides the content layout,
 * a title string fills the label, and a SupportMenuCallbacks receives clicks. Each setter sets its
 * own bit in mDirtyFlags and requests a rebind. executeBindings snapshots and clears the bits
 * under the lock, then updates only the views whose bits are set. A click on the content layout
 * reaches onItemClick through a ClickForwarder, which calls onGoingClicked on whatever callbacks
 * object is held at that moment.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.SupportMenuCallbacks;
import via.viavan.driver.R;

public class SupportOngoingMenuBindingImpl extends SupportOngoingMenuBinding implements ClickForwarder.OnItemClickListener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These views have ids but no bound expressions; they fill slots 2 to 5 of the six-slot
        // array, so the super constructor can receive them.
        sViewsWithIds.put(R.id.imageViewOngoingIcon, 2);
        sViewsWithIds.put(R.id.textViewOngoingConversationSupportTitle, 3);
        sViewsWithIds.put(R.id.imageViewArrow, 4);
        sViewsWithIds.put(R.id.DividerOngoingConversationSupportTitle, 5);
    }

    /**
     * Bit 1 is selected, 2 the title, 4 the callbacks and 8 a full rebind. The value -1 keeps
     * every bit pending until invalidateAll narrows it to 8.
     */
    private long mDirtyFlags = -1L;

    private final View.OnClickListener mCallback;

    public SupportOngoingMenuBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SupportOngoingMenuBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] variables) {
        // Slots 0 and 1 hold the content layout and label that expressions bind; slots 2 to 5 come
        // from the id map above.
        super(bindingComponent, root, 0, (View) variables[5], (ConstraintLayout) variables[0], (ImageView) variables[4], (ImageView) variables[2], (TextView) variables[1], (TextView) variables[3]);
        contentLayout.setTag(null);
        labelText.setTag(null);
        setRootTag(root);
        mCallback = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 8 marks a full rebind. Masks 0x9 and 0xA both include bit 8, so visibility, the
            // click listener and the label are all rebound.
            mDirtyFlags = 8L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        return false;
    }

    @Override
    public void setSelected(boolean selected) {
        this.mSelected = selected;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(145);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(265);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable SupportMenuCallbacks item) {
        this.mItem = item;
        synchronized(this) {
            // Bit 4 appears in no mask in executeBindings, so a new callbacks object affects only
            // onItemClick.
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        boolean selected = this.mSelected;
        String title = this.mTitle;
        // 0x9 covers selected (1) and a full rebind (8).
        long selectedFlags = dirtyFlags & 0x9L;
        int visibility = 0;
        if (selectedFlags != 0L) {
            if (selectedFlags != 0L) {
                dirtyFlags |= selected ? 32L : 16L;
            }

            // When not selected, the layout is hidden with 8 (View.GONE); when selected it keeps 0
            // (View.VISIBLE). For example, setSelected(false) sets bit 1, and 1 & 9 = 1, so
            // visibility becomes 8.
            if (!selected) {
                visibility = 8;
            }
        }

        // 0xA covers the title (2) and a full rebind (8). A null title is passed on to the text
        // adapter as it is.
        long titleFlags = dirtyFlags & 0xAL;
        if ((dirtyFlags & 0x9L) != 0L) {
            this.contentLayout.setVisibility(visibility);
        }

        // The listener is attached only on full rebinds, because mCallback is fixed for the life
        // of this binding.
        if ((dirtyFlags & 0x8L) != 0L) {
            this.contentLayout.setOnClickListener(this.mCallback);
        }

        if (titleFlags != 0L) {
            TextViewBindingAdapter.setText(this.labelText, title);
        }

    }

    @Override
    public final void onItemClick(int position, View view) {
        // mItem is read at click time; when no callbacks object is set, the click is ignored.
        SupportMenuCallbacks callbacks = mItem;
        boolean hasItem = false;
        if (callbacks != null) {
            hasItem = true;
        }

        if (hasItem) {
            callbacks.onGoingClicked();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (145 == variableId) {
            // The cast unboxes the Object, so passing null for id 145 throws a
            // NullPointerException.
            setSelected((boolean) variable);
        } else if (265 == variableId) {
            setTitle((String) variable);
        } else if (21 == variableId) {
            setItem((SupportMenuCallbacks) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
