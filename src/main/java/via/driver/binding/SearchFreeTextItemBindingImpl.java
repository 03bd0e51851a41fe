/*
 * Binds one free-text search row to a LineSelectionViewModel.SearchItem and a
 * LineSelectionViewModel. The item is observed through updateRegistration, so its property changes
 * arrive in onFieldChange and set dirty bits just as the setters do. executeBindings then reads
 * the item's first text and colour only for the bits that are set. A click on the row goes through
 * ClickForwarder to onItemClick, which hands the current item to the view model's chooseItem.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.fragment.auth.LineSelectionViewModel;
import via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem;
import via.viavan.driver.R;

public class SearchFreeTextItemBindingImpl extends SearchFreeTextItemBinding implements via.driver.clicks.ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Views without binding tags are found by id; the newText view goes into slot 3 of the
     * four-slot bindings array and is passed to the super constructor.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.newText, 3);
    }

    private final ConstraintLayout rootLayout;

    /**
     * The single row click listener; onItemClick ignores its id 1.
     */
    private final View.OnClickListener clickListener;

    public SearchFreeTextItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private SearchFreeTextItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2, 1 and 3 become the title text, the icon image and the third text view; slot 0
        // is the root layout kept below.
        super(bindingComponent, root, 1, (TextView) bindings[2], (ImageView) bindings[1], (TextView) bindings[3]);
        this.titleText.setTag(null);
        this.iconImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.clickListener = new ClickForwarder(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 16 marks a full rebind and is in every mask of executeBindings, so on its own it
            // refreshes the text, the colour and the click listener.
            dirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the item registered in setItemViewModel.
                return onFormChanged((LineSelectionViewModel.SearchItem) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onFormChanged(SearchItem viewModelForm, int fieldId) {
        // Field id 0 means the whole item changed, so bit 1 refreshes both text and colour; 24
        // sets bit 4 for the colour, 51 sets bit 8 for the text, and any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags | 1L;
            }
            return true;
        }
        if (fieldId == 24) {
            synchronized(this) {
                dirtyFlags = dirtyFlags | 4L;
            }
            return true;
        }
        if (fieldId == 51) {
            synchronized(this) {
                dirtyFlags = dirtyFlags | 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItemViewModel(@Nullable SearchItem itemViewModel) {
        // Moves the change listener to the new item before storing it, so later property changes
        // of this item reach onFieldChange.
        updateRegistration(0, itemViewModel);
        this.mItemViewModel = itemViewModel;
        synchronized(this) {
            dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(183);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable  LineSelectionViewModel viewModel) {
        // Bit 2 is in no mask of executeBindings; the view model is only read when the row is
        // clicked.
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int id, View ignoredVar) {
        SearchItem itemViewModel = this.mItemViewModel;
        LineSelectionViewModel viewModel = this.mViewModel;
        // True when the view model is present; the item may still be null and is passed as it is.
        boolean viewModelNull = (viewModel) != (null);
        if (viewModelNull) {
            viewModel.chooseItem(itemViewModel);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String formText = null;
        int formColor = 0;
        SearchItem viewModel00 = this.mItemViewModel;

        // Mask 29 is 16|8|4|1, every bit that can change the text or the colour. Example: a change
        // of field 24 sets bit 4, so mask 21 matches and the colour is read, while mask 25 does
        // not and the title is left alone.
        if ((dirtyFlags & 29L) != 0) {


                if ((dirtyFlags & 21L) != 0) {

                        // With a null item the colour stays 0, which convertColorToDrawable turns
                        // into a transparent drawable.
                        if (viewModel00 != null) {
                            // read itemViewModel.getColorInt()
                            formColor = viewModel00.getColorInt();
                        }
                }
                if ((dirtyFlags & 25L) != 0) {

                        if (viewModel00 != null) {
                            // read itemViewModel.getFirstText()
                            formText = viewModel00.getFirstText();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 25L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, formText);
        }
        if ((dirtyFlags & 21L) != 0) {

            ViewBindingAdapter.setBackground(this.iconImage, Converters.convertColorToDrawable(formColor));
        }
        // The click listener is installed only on a full rebind.
        if ((dirtyFlags & 16L) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (183 == variableId) {
            setItemViewModel((SearchItem) variable);
        } else if (286 == variableId) {
            setViewModel((LineSelectionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
