/*
 * Binds one row of a language list. It shows a LanguageItem's display name, colours and bolds the
 * label and shows an icon when the item is selected, and reports clicks on the row to a
 * LanguageSelectListener. setLanguageModel registers the item as an observable at slot 0, so its
 * property changes arrive in onFieldChange and markFieldDirty turns them into dirty bits.
 * executeBindings snapshots those bits and uses masks to update only the selection-driven views,
 * the label text or, on a full invalidation, the click listener.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.clicks.ClickForwarder;
import via.driver.language.LanguageItem;
import via.driver.language.LanguageSelectListener;
import via.viavan.driver.R;

public class LanguageItemBindingImpl extends LanguageItemBinding implements ClickForwarder.OnItemClickListener {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsIdMap = null;
    public LanguageItemBindingImpl(DataBindingComponent component, View root) {
        // Three slots: the root at 0, the label at 1 and the icon at 2, all found without an id
        // map.
        this(component, root, mapBindings(component, root, 3, includes, viewsIdMap));
    }
    /**
     * The bits mean the following. 1: a new model, or field id 0 reported for it. 2: a new
     * listener. 4 and 8: item properties 18 and 275. 16: a full invalidation. Every access holds
     * the instance lock.
     */
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener clickListener;

    private LanguageItemBindingImpl(DataBindingComponent component, View root, Object[] bindings)
    {
        super(component, root, 1, (ImageView)bindings[2], (TextView)bindings[1]);
        this.icon.setTag(null);
        this.label.setTag(null);
        // Every bit stays set until invalidateAll below narrows the flags to 16.
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // onItemClick ignores the id, so forwarder id 1 behaves like any other.
        this.clickListener = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 16 lies in every mask that executeBindings tests (29, 21, 25 and 16), so a full
            // invalidation rebinds the selection views, the text and the click listener.
            this.dirtyFlags = 16;
        }
        this.requestRebind();
    }

    // Maps a property change of the observed language item to its dirty bit.
    private boolean markFieldDirty(LanguageItem languageItem, int index) {
        if (index == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        // Going by the masks in executeBindings, id 18 (bit 4) updates only the selection-driven
        // views, and id 275 (bit 8) updates only the label text.
        if (index == 18) {
            synchronized(this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        if (index == 275) {
            synchronized(this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int bindableIndex) {
        // Slot 0 is the one registered in setLanguageModel; any other slot returns false.
        switch((int) index) {
            case 0 : {
                return markFieldDirty(((LanguageItem) obj), bindableIndex);
            }
        }
        return false;
    }

    @Override
    public void setLanguageState(LanguageSelectListener languageState) {
        // Bit 2 appears in no mask of executeBindings, so a new listener causes a pass that
        // updates no view; onItemClick reads the field at click time instead.
        this.mLanguageState = languageState;
        synchronized(this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public void setLanguageModel(LanguageItem languageModel) {
        // Registering the new item at slot 0 routes its property changes to markFieldDirty through
        // onFieldChange.
        updateRegistration(0, languageModel);
        this.mLanguageModel = languageModel;
        synchronized(this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(183);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // languageState
        LanguageSelectListener languageState = this.mLanguageState;
        // languageModel
        LanguageItem languageModel = this.mLanguageModel;
        // languageState != null
        boolean languageStateJavaLangObjectNull = (languageState) != (null);
        // With no listener the click is ignored; a null model is still passed to the listener
        // unchanged.
        if (languageStateJavaLangObjectNull) {
            languageState.onLanguageSelected(languageModel);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // languageModel
        LanguageItem languageModel = this.mLanguageModel;
        // languageModel.isSelected()
        boolean languageModelIsSelected = false;
        // languageModel.getDisplayName()
        java.lang.String languageModelTitle = null;
        // languageModel.isSelected() ? @color/settings_label_color : @color/settings_description_color
        int languageModelIsSelectedTitleColor = 0;
        // languageModel.isSelected() ? View.VISIBLE : View.GONE
        int languageModelIsSelectedViewVISIBLEViewGONE = 0;

        // 29 = 16|8|4|1, the union of the two inner masks, so the block is skipped when only bit 2
        // changed.
        if ((dirtyFlags & 29) != 0) {
            // 21 = 16|4|1: a full invalidation, a new model or property 18.
            if ((dirtyFlags & 21) != 0) {
                if (languageModel != null) {
                    // A null model counts as unselected, which gives settings_description_color,
                    // View.GONE and no bold.
                    languageModelIsSelected = languageModel.isSelected();
                }
                if((dirtyFlags & 21)!= 0) {
                    if(languageModelIsSelected) {
                        dirtyFlags |= 64;
                        dirtyFlags |= 256;
                    }
                    else {
                        dirtyFlags |= 32;
                        dirtyFlags |= 128;
                    }
                }
                // Example: a selected item gives settings_label_color and View.VISIBLE, and an
                // unselected one gives settings_description_color and View.GONE. The colour is
                // resolved through the label view.
                languageModelIsSelectedTitleColor = getColorFromResource(this.label, languageModelIsSelected ? R.color.settings_label_color : R.color.settings_description_color);
                languageModelIsSelectedViewVISIBLEViewGONE = languageModelIsSelected ? View.VISIBLE : View.GONE;
            }
            // 25 = 16|8|1: a full invalidation, a new model or property 275.
            if ((dirtyFlags & 25) != 0) {
                if (languageModel != null) {
                    languageModelTitle = languageModel.getDisplayName();
                }
            }
        }
        if ((dirtyFlags & 21) != 0) {
            this.icon.setVisibility(languageModelIsSelectedViewVISIBLEViewGONE);
            this.label.setTextColor(languageModelIsSelectedTitleColor);
            via.driver.ui.adapter.BindingAdapters.setBold(this.label, languageModelIsSelected);
        }
        if ((dirtyFlags & 25) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, languageModelTitle);
        }
        // Bit 16 is only set by invalidateAll, so the click listener is bound once.
        if ((dirtyFlags & 16) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
            // The transition name comes from the talkback_button string, read through the root's
            // resources at bind time.
            via.driver.ui.adapter.BindingAdapters.setTransitionName(this.rootLayout, this.rootLayout.getResources().getString(R.string.talkback_button));
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 45 routes to the listener and 183 to the model, the same ids those setters announce;
        // other ids return false.
        if (45 == variableId) {
            setLanguageState((LanguageSelectListener) variable);
        } else if (183 == variableId) {
            setLanguageModel((LanguageItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
