/*
 * Binds a support-call menu button. selected controls whether the card view is shown, and the card
 * view forwards clicks to onItemClick, which calls supportCallClicked on the current item.
 * setSelected marks bit 0x1, setItem bit 0x2 and invalidateAll bit 0x4. executeBindings updates
 * visibility for 0x1 or 0x4 and attaches the click listener only for 0x4. The item is never pushed
 * to a view; it is only read when a click arrives.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.SupportMenuCallbacks;
import via.viavan.driver.R;

public class CallSupportMenuBindingImpl extends CallSupportMenuBinding implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the icon and text view ids to slots 2 and 3; slot 0 is the root layout and slot 1 the
     * card view.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    // views
    private final View.OnClickListener clickListener;
    private final ConstraintLayout buttonRoot;
    // bit set of pending updates
    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.imgBtnIcon, 2);
        viewsWithIds.put(R.id.textViewBtnText, 3);
    }

    public CallSupportMenuBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private CallSupportMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CardView) bindings[1]
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
        );
        this.cardView.setTag(null);
        this.buttonRoot = (ConstraintLayout) bindings[0];
        this.buttonRoot.setTag(null);

        setRootTag(root);

        // listeners
        this.clickListener = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 forces the visibility recompute and is also the only trigger for attaching
            // the click listener, so the first pass must include it.
            this.dirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(SupportMenuCallbacks item) {
        // The item's bit reaches no view update. A new item takes effect at the next click,
        // because onItemClick reads the field then.
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized (this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(153);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int id, View view) {
        // localize variables for thread safety
        // item
        SupportMenuCallbacks item = this.item;

        boolean itemJavaLangObjectNull = false;

        // A null item makes the click do nothing.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            item.supportCallClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean className = false;

        // Read after the flags are swapped, so the visibility matches the value current at this
        // pass.
        className = this.selected;

        int cardViewEVisibilityTextViewBindingX = 0;

        int dirtyFlags63and0x5 = (int) dirtyFlags & 0x5;
        if (dirtyFlags63and0x5 != 0) {

            if ((dirtyFlags & 0x5L) != 0) {
                if (className) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }



            // read (selected) ? (View.VISIBLE) : (View.GONE)
            cardViewEVisibilityTextViewBindingX = (className) ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x5L) != 0) {

            this.cardView.setVisibility(cardViewEVisibilityTextViewBindingX);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Set once per full rebind; the constructor's invalidateAll makes sure this happens on
            // the first pass.
            this.cardView.setOnClickListener(this.clickListener);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (21 == variableId) {
            setItem((SupportMenuCallbacks) variable);
        } else if (153 == variableId) {
            // The unboxing cast throws on a null or non-Boolean value.
            setSelected((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
