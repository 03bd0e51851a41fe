/*
 * Binds a search result row, in a layout with no arrow icon, to a
 * LineSelectionViewModel.SearchItem and a LineSelectionViewModel. After setAuthEvent the item is
 * observed, so its property changes reach onChangeItem, which sets one dirty bit per property.
 * executeBindings takes a copy of the bits and, for the masks that overlap, updates the title, the
 * subtitle, the title width limit and the icon colour. Bit 32 comes from invalidateAll and is in
 * every mask, so a full rebind also installs the row click listener. A click calls chooseItem on
 * the handler with the current item.
 */
package via.driver.binding;

import androidx.databinding.adapters.Converters;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.fragment.auth.LineSelectionViewModel;
import via.viavan.driver.R;

public class SearchItemBindingLandImpl extends SearchItemBinding implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Root ConstraintLayout from slot 0, which receives the row click listener.
     */
    private final ConstraintLayout mboundView0;

    private final View.OnClickListener mCallback1;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 32.
     */
    private long mDirtyFlags = -1L;

    public SearchItemBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                mapBindings(
                        bindingComponent,
                        root,
                        4,
                        sIncludes,
                        sViewsWithIds
                )
        );
    }

    private SearchItemBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2, 1 and 3 become the title, the icon and the subtitle; null fills the fourth
        // view, since this layout maps only four slots and has no arrow icon.
        super(
                bindingComponent,
                root,
                1,
                (TextView) bindings[2],
                (ImageView) bindings[1],
                (TextView) bindings[3],
                null
        );
        this.title.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        this.mCallback1 = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the handler bit, which no view uses.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the item registered in setAuthEvent, is observed.
        if (localFieldId == 0) {
            return onChangeItem((LineSelectionViewModel.SearchItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(LineSelectionViewModel.SearchItem item, int fieldId) {
        // Field 0 means the whole item changed; bit 0b1 is in all three item masks, so the title,
        // the subtitle and the colour are all refreshed.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0b1;
            }
            return true;
        }
        // Here 24 sets bit 0b100 for the icon colour, 234 sets 0b1000 for the second text and 51
        // sets 0b10000 for the title; other ids return false.
        if (fieldId == 24) {
            synchronized (this) {
                this.mDirtyFlags |= 0b100;
            }
            return true;
        }
        if (fieldId == 234) {
            synchronized (this) {
                this.mDirtyFlags |= 0b1000;
            }
            return true;
        } else if (fieldId == 51)
        {
            synchronized (this)
            {
                this.mDirtyFlags |= 0b10000;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setAuthEvent(LineSelectionViewModel.SearchItem AuthEvent) {
        // Swaps the observer from the previous item to this one before storing it.
        updateRegistration(0, AuthEvent);
        super.authEvent = AuthEvent;
        synchronized (this)
        {
            mDirtyFlags |= 0b1;
        }
        notifyPropertyChanged(183);
        super.requestRebind();
    }

    @Override
    public void setAuthHandler(LineSelectionViewModel LoginHandler) {
        // Bit 0b10 is outside every mask, so a new handler changes no view; it is read only when
        // the row is clicked.
        super.authHandler = LoginHandler;
        synchronized (this) {
            mDirtyFlags |= 0b10;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // A null item is still passed to chooseItem when a handler exists.
        LineSelectionViewModel.SearchItem item = authEvent;
        LineSelectionViewModel handler = authHandler;
        // authHandler != null
        boolean loginEventAuthHandlerJavaLangObjectNull = handler != null;

        if (loginEventAuthHandlerJavaLangObjectNull) {
            handler.chooseItem(item);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LineSelectionViewModel.SearchItem authEventBind = null;
        boolean authEventAuthHandlerJavaLangObjectNull = false;
        String textFieldModel2GetText = null;
        String authEventFirstText = null;
        int textViewMBound2GetResourcesGetColorAuthEventGetColorInt0AuthEventGetColorIntViewGetResourcesGetColorAuthEventGetColorInt = 0;
        boolean authEventSecondText = false;
        int textViewSubtitleVISIBLEGONE = 0;

        // 0b111101 covers every bit except the handler bit; when none of them is set, no item
        // value is read.
        long appendVar = dirtyFlags & 0b111101;

        if (appendVar != 0) {
            authEventBind = this.authEvent;

            // Second text uses bits 0, 3 or 5. A null second text, or a null item, hides the
            // subtitle (GONE) and passes true as hide to setMaxWidthUnlessHidden.
            if ((dirtyFlags & 0b101001) != 0) {
                if (authEventBind != null) {
                    textFieldModel2GetText = authEventBind.getSecondText();
                }

                // The two flags are complements: one is the hide argument, the other chooses
                // VISIBLE or GONE. Example: a second text of "" is non-null, so the subtitle is
                // VISIBLE and hide is false.
                authEventSecondText = (textFieldModel2GetText == null);
                authEventAuthHandlerJavaLangObjectNull = (textFieldModel2GetText != null);

                if ((dirtyFlags & 0b101001) != 0) {
                    if (authEventAuthHandlerJavaLangObjectNull)
                        dirtyFlags |= 0b10000000;
                    else
                        dirtyFlags |= 0b01000000;
                }

                textViewSubtitleVISIBLEGONE = authEventAuthHandlerJavaLangObjectNull ? View.VISIBLE : View.GONE;
            }

            // Colour uses 0b100101 (bits 0, 2 and 5); a null item leaves 0, which gives a
            // transparent background.
            if ((dirtyFlags & 0b100101) != 0) {
                if (authEventBind != null)
                    textViewMBound2GetResourcesGetColorAuthEventGetColorInt0AuthEventGetColorIntViewGetResourcesGetColorAuthEventGetColorInt = authEventBind.getColorInt();
            }

            // Title uses 0b110001 (bits 0, 4 and 5).
            if ((dirtyFlags & 0b110001) != 0) {
                if (authEventBind != null) {
                    authEventFirstText = authEventBind.getFirstText();
                }
            }
        }

        if ((dirtyFlags & 0b110001) != 0)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, authEventFirstText);

        if ((dirtyFlags & 0b101001) != 0) {
            // On each pass the maximum width is read from resources in pixels and handed, with the
            // hide flag, to setMaxWidthUnlessHidden.
            BindingAdapters.setMaxWidthUnlessHidden(this.title, title.getResources().getDimension(R.dimen.trip_first_stop_max_width), authEventSecondText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, textFieldModel2GetText);
            this.subtitle.setVisibility(textViewSubtitleVISIBLEGONE);
        }

        if ((dirtyFlags & 0b100101) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.icon, Converters.convertColorToDrawable(textViewMBound2GetResourcesGetColorAuthEventGetColorInt0AuthEventGetColorIntViewGetResourcesGetColorAuthEventGetColorInt));
        }

        // The click listener is set only on a full rebind.
        if ((dirtyFlags & 0b100000) != 0)
            this.mboundView0.setOnClickListener(mCallback1);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An id other than 183 or 286 is not part of this layout and returns false.
        boolean variableSet = true;
        if (183 == variableId) {
            setAuthEvent((LineSelectionViewModel.SearchItem) variable);
        } else if (286 == variableId) {
            setAuthHandler((LineSelectionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
