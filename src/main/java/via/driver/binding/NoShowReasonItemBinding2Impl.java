/*
 * Binds one no-show reason row in which a single radio button shows the reason text, reflects a
 * checked flag and carries a click listener, over a ConstraintLayout whose background switches
 * with the checked state. Three setters mark dirty bits and request a rebind, and executeBindings
 * snapshots and clears the bits and updates only the views whose inputs changed. The click
 * listener is routed through a ClickDelegate held on the binding so the same object is reused
 * across rebinds.
 */
package via.driver.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import via.viavan.driver.R;

public class NoShowReasonItemBinding2Impl extends NoShowReasonItemBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout constraintRoot;
    // listeners
    private ClickDelegate clickDelegate;
    // runtime
    private long mDirtyFlags = -1L;


    public NoShowReasonItemBinding2Impl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 tagged views come back as index 0 the root layout and index 1 the radio button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private NoShowReasonItemBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RadioButton) bindings[1]
            );
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.radioButton.setTag(null);
        setRootTag(root);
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
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    // Listener Stub Implementations
    public static class ClickDelegate implements View.OnClickListener {
        private View.OnClickListener listener;

        /**
         * Returns null for a null listener so the caller clears the view's listener, and otherwise
         * this, so the existing object is reused with the new target.
         */
        public ClickDelegate setListener(View.OnClickListener listener) {
            this.listener = listener;
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Reached only after setListener with a non-null listener, because executeBindings
            // attaches a delegate only when the click listener is non-null.
            this.listener.onClick(arg0);
        }
    }
    @Override
    public void setReasonText(@Nullable String reasonText) {
        this.mReasonText = reasonText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(226);
        super.requestRebind();
    }
    @Override
    public void setChecked(@Nullable Boolean checked) {
        this.mChecked = checked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(102);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(210);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // getters
        java.lang.String reasonText = this.mReasonText;
        java.lang.Boolean checked = this.mChecked;
        android.view.View.OnClickListener clickListener = this.mClickListener;
        boolean checkedBoolean = false;
        ClickDelegate clickListenerDelegate = null;
        Drawable backgroundDrawable;

        // 0xa covers a checked change or full refresh; a null checked value unboxes to false,
        // which picks the not-selected background.
        if ((dirtyFlags & 0xaL) != 0) {
                checkedBoolean = safeUnbox(checked);
            if((dirtyFlags & 0xaL) != 0) {
                if(checkedBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                backgroundDrawable = AppCompatResources.getDrawable(constraintRoot.getContext(), (checkedBoolean) ? (R.drawable.no_show_reason_v2_selected_item_background) : (R.drawable.no_show_reason_v2_not_selected_item_background));
        }
        else {
                backgroundDrawable = null;
        }
        // With a null listener the delegate is skipped and clickListenerDelegate stays null, so
        // the later 0xc step removes the radio button's listener.
        if ((dirtyFlags & 0xcL) != 0 && clickListener != null) {
                // the click listener is wrapped in a reused delegate
                ClickDelegate delegate = clickDelegate;
                if (delegate == null) {
                    delegate = new ClickDelegate();
                    clickDelegate = delegate;
                }
                clickListenerDelegate = delegate.setListener(clickListener);
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            ViewBindingAdapter.setBackground(this.constraintRoot, backgroundDrawable);
            // Background and checked state are applied in the same pass, both from checkedBoolean.
            CompoundButtonBindingAdapter.setChecked(this.radioButton, checkedBoolean);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.radioButton.setOnClickListener(clickListenerDelegate);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The reason text is shown as the radio button's own label, since RadioButton is a
            // TextView; for example setReasonText sets 0x1, which the 0x9 mask matches.
            TextViewBindingAdapter.setText(this.radioButton, reasonText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids match the setters' notifications: 226 text, 102 checked, 210 listener; any other id
        // returns false.
        if (226 == variableId) {
            setReasonText((String) variable);
        } else if (102 == variableId) {
            setChecked((Boolean) variable);
        } else if (210 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
