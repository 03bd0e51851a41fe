/*
 * Binds one LineSelectionViewModel.SearchItem to a card with a title, subtitle, value text and two
 * icons, and keeps a long of dirty bits so only views whose inputs changed are reset. setViewModel
 * and property notifications from the registered item set bits and request a rebind: 0x1 for a new
 * or wholly changed item, 0x2 to 0x20 for single properties, and 0x40 for a full invalidate.
 * executeBindings later takes and clears the bits under the lock, calls only the getters the set
 * bits cover, then applies the results to the views. hasPendingBindings reports whether any bit is
 * still waiting.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.fragment.auth.LineSelectionViewModel;
import via.viavan.driver.R;

public class AuthOptionBindingImpl extends AuthOptionBinding {

    private static final IncludedLayouts includes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private final CardView cardView;
    public AuthOptionBindingImpl(DataBindingComponent d, View root) {
        // Maps the layout into six slots: slot 0 is the CardView root, and slots 1 to 5 hold the
        // two icons and three text views passed to the base class.
        this(d, root, mapBindings(d, root, 6, includes, sViewsWithIds));
    }

    private AuthOptionBindingImpl(DataBindingComponent d, View root, Object[] bindings) {
        // The 1 reserves a single observable-listener slot, used as local field 0 for the
        // SearchItem.
        super(d, root, 1
            , (TextView) bindings[2], (ImageView) bindings[1], (TextView) bindings[5]
            , (TextView) bindings[4], (ImageView) bindings[3]);
        this.titleText.setTag(null);
        this.leadingIcon.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.trailingIcon.setTag(null);
        setRootTag(root);
        // Replaces the all-ones value from the field initializer with the 0x40 bit alone, so the
        // first pass treats every input as changed.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, and 0x40 lies inside every mask that
                // executeBindings checks (0x43, 0x45, 0x49, 0x51, 0x61), so every view is rebound.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(LineSelectionViewModel.SearchItem ViewModel) {
        // Moves the slot-0 property listener from the old item to the new one, so later property
        // changes on the new item arrive through onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        // 183 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(183);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the SearchItem, is observed; any other id returns false, meaning
        // nothing became dirty.
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((LineSelectionViewModel.SearchItem) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means the whole view model changed, the others are single bindable properties
    private boolean onViewModelChanged(LineSelectionViewModel.SearchItem ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 242) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 234) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 51) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 280) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Unknown property ids leave the flags untouched and report no change, so no rebind
        // follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change that lands during this pass sets
            // fresh bits and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelSecondText = null;
        java.lang.String ViewModelFirstText = null;
        java.lang.String ViewModelHintText = null;
        int ViewModelColorInt = 0;
        int ViewModelOpenActionVisible = 0;
        float floatTitleTextAndroidDimenZero = 0f;
        boolean ViewModelSelectedLine = false;
        boolean booleanUtilsIsEmptyViewModelSecondText = false;
        int ViewModelIsSelectedLineViewVISIBLEViewGONE = 0;
        LineSelectionViewModel.SearchItem ViewModel = mViewModel;
        // 0x7f covers every bit the setters and invalidateAll can set; with no item bound, the
        // locals keep their defaults: null texts, color 0, and selectedLine false.
        if ((dirtyFlags & 0x7fL) != 0) {



            // Example: a selectedLine change sets only 0x4, which passes 0x45 but not 0x43, 0x49,
            // 0x51 or 0x61, so only the title's start margin and the leading icon's visibility are
            // redone.
            if (((dirtyFlags & 0x43L) != 0)) {

                    if (ViewModel != null) {
                        // read ViewModel.colorInt
                        ViewModelColorInt = ViewModel.getColorInt();
                    }
            }
            if (((dirtyFlags & 0x61L) != 0)) {

                    if (ViewModel != null) {
                        // read ViewModel.hintText
                        ViewModelHintText = ViewModel.getHintText();
                    }
            }
            if (((dirtyFlags & 0x45L) != 0)) {

                    if (ViewModel != null) {
                        // read ViewModel.selectedLine
                        ViewModelSelectedLine = ViewModel.isSelectedLine();
                    }
                if((dirtyFlags & 0x45L) != 0) {
                    if(ViewModelSelectedLine) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }
                    // read ViewModel.selectedLine ? View.VISIBLE : View.GONE
                    ViewModelIsSelectedLineViewVISIBLEViewGONE = ((ViewModelSelectedLine) ? (View.VISIBLE) : (View.GONE));
                    // read ViewModel.selectedLine ? @dimen/gap_xsmall : @dimen/none
                    floatTitleTextAndroidDimenZero = ((ViewModelSelectedLine) ? (this.titleText.getResources().getDimension(R.dimen.gap_xsmall)) : (this.titleText.getResources().getDimension(R.dimen.none)));
            }
            if (((dirtyFlags & 0x49L) != 0)) {

                    if (ViewModel != null) {
                        // read ViewModel.secondText
                        ViewModelSecondText = ViewModel.getSecondText();
                    }
                    // read ViewModel.secondText == null
                    booleanUtilsIsEmptyViewModelSecondText = ViewModelSecondText == null;
                if((dirtyFlags & 0x49L) != 0) {
                    if(booleanUtilsIsEmptyViewModelSecondText) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read ViewModel.secondText == null ? View.GONE : View.VISIBLE
                    ViewModelOpenActionVisible = ((booleanUtilsIsEmptyViewModelSecondText) ? (View.GONE) : (View.VISIBLE));
            }
            if (((dirtyFlags & 0x51L) != 0)) {

                    if (ViewModel != null) {
                        // read ViewModel.firstText
                        ViewModelFirstText = ViewModel.getFirstText();
                    }
            }
        }
        if ((dirtyFlags & 0x45L) != 0) {

            BindingAdapters.setStartMargin(this.titleText, floatTitleTextAndroidDimenZero);
            this.leadingIcon.setVisibility(ViewModelIsSelectedLineViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, ViewModelFirstText);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // The last argument is true exactly when secondText is null, the same condition that
            // hides the trailing icon just below.
            BindingAdapters.setMaxWidthUnlessHidden(this.titleText, this.titleText.getResources().getDimension(R.dimen.trip_first_stop_max_width), booleanUtilsIsEmptyViewModelSecondText);
            TextViewBindingAdapter.setText(this.subtitleText, ViewModelSecondText);
            this.trailingIcon.setVisibility(ViewModelOpenActionVisible);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            // With no item, the color stays 0 and is still converted to a drawable and set as the
            // background.
            ViewBindingAdapter.setBackground(this.leadingIcon, Converters.convertColorToDrawable(ViewModelColorInt));
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.valueText, ViewModelHintText);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 183 is accepted; any other id returns false so the caller can tell the variable
        // was not taken.
        if (183 == variableId) {
            setViewModel((LineSelectionViewModel.SearchItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
