/*
 * Binds one choice row of a login bottom sheet from a SelectionUiData: the title text, the radio
 * checked state, the title's bold and color, and an icon shown only when the item is selected.
 * setLaunchItem sets bit 0x1, setLaunchHandler 0x2 and invalidateAll 0x4. Views are rewritten when
 * 0x1 or 0x4 is set, and the click listener is installed only on 0x4. A tap on the row passes the
 * current item to the handler's dispatchItemChecked.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.radiobutton.MaterialRadioButton;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.v2.launch.LoginBottomSheetSelectionListener;
import via.driver.v2.launch.SelectionUiData;
import via.viavan.driver.R;

public class LoginBottomsheetListItemBindingImpl extends LoginBottomsheetListItemBinding implements ClickForwarder.OnItemClickListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long dirtyFlags = -1L;
    private final View.OnClickListener clickListener;

    public LoginBottomsheetListItemBindingImpl(DataBindingComponent component, View view) {
        // 4 slots with no includes or ID map, so the four views are found through their binding
        // tags.
        this(component, view, mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 4 reaches both the view block (mask 5) and the listener block, so the first pass
            // fully draws the row.
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void setLaunchItem(SelectionUiData launchItem) {
        this.launchItem = launchItem;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        // 183 is the same id that setVariable routes here.
        this.notifyPropertyChanged(183);
        super.requestRebind();
    }

    @Override
    public void setLaunchHandler(LoginBottomSheetSelectionListener launchHandler) {
        this.launchHandler = launchHandler;
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }

        // A handler change alone writes no view, because bit 2 lies outside both masks. The
        // handler is read at tap time instead.
        this.notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Both fields are read at tap time. A null item is still dispatched when a handler is set.
        SelectionUiData launchItem = this.launchItem;
        LoginBottomSheetSelectionListener launchHandler = this.launchHandler;
        boolean hasHandler = launchHandler != null;
        if (hasHandler) {
            launchHandler.dispatchItemChecked(launchItem);
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        SelectionUiData launchItem = this.launchItem;
        String textToDisplay = null;
        // bit 1: launch item, bit 4: click listener
        long itemFlags = dirtyFlags & 5L;
        int iconVisibility = 0;
        int textColor;
        boolean selected;
        if (itemFlags != 0L) {
            // A null item shows no text and is treated as not selected.
            if (launchItem != null) {
                selected = launchItem.isSelected();
                textToDisplay = launchItem.getTextToDisplay();
            } else {
                textToDisplay = null;
                selected = false;
            }

            if (itemFlags != 0L) {
                if (selected) {
                    // These bits record only which branch was taken in this pass, and no later
                    // test reads them.
                    dirtyFlags = dirtyFlags | 16L | 64L;
                } else {
                    dirtyFlags = dirtyFlags | 8L | 32L;
                }
            }

            // For example, selected gives grey_1000 with the icon visible (0), and not selected
            // gives grey_900 with the icon GONE (8).
            textColor = getColorFromResource(this.title, selected ? R.color.grey_1000 : R.color.grey_900);
            if (!selected) {
                iconVisibility = 8;
            }
        } else {
            selected = false;
            // When neither bit 1 nor bit 4 is set, these defaults are unused, because the view
            // block below is skipped.
            textColor = 0;
        }

        if ((5L & dirtyFlags) != 0L) {
            this.icon.setVisibility(iconVisibility);
            TextViewBindingAdapter.setText(this.title, textToDisplay);
            this.title.setTextColor(textColor);
            BindingAdapters.setBold(this.title, selected);
            CompoundButtonBindingAdapter.setChecked(this.radioButton, selected);
            if (getBuildSdkInt() >= 4) {
                // The content description repeats the title text, so the row's accessibility label
                // follows the item.
                this.itemLayout.setContentDescription(textToDisplay);
            }
        }

        if ((dirtyFlags & 4L) != 0L) {
            // The listener never changes, so it is set only on a full invalidation.
            this.itemLayout.setOnClickListener(this.clickListener);
        }

    }

    private LoginBottomsheetListItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView)bindings[3], (TextView)bindings[2], (MaterialRadioButton)bindings[1], (ConstraintLayout)bindings[0]);
        this.icon.setTag((Object)null);
        this.title.setTag((Object)null);
        this.radioButton.setTag((Object)null);
        this.itemLayout.setTag((Object)null);
        this.setRootTag(view);
        // Id 1 is passed back to onItemClick, which does not use it.
        this.clickListener = new ClickForwarder(this, 1);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (183 == variableId) {
            setLaunchItem((SelectionUiData) variable);
        } else if (189 == variableId) {
            setLaunchHandler((LoginBottomSheetSelectionListener) variable);
        } else {
            // Any id other than 183 or 189 is rejected.
            variableSet = false;
        }
        return variableSet;
    }
}
