/*
 * Binds a search screen of eight views to a selected flag, three strings, a SearchActionListeners
 * model and the live text of the search input. Each setter stores its value, sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes a copy of the bits under the lock
 * and updates only the views whose masks overlap that copy. Bit 0x40 comes from invalidateAll and
 * is part of every mask, so a full invalidation rebinds every view and installs the click listener
 * and the text watcher. The two icon listeners are ClickForwarder instances built with this
 * binding and ids 1 and 2, and onItemClick switches on those ids.
 */
package via.driver.binding;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.search.SearchActionListeners;

import via.viavan.driver.R;

public class SearchFragmentBindingImpl extends SearchFragmentBinding implements ClickForwarder.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Built in the constructor with id 1 for the close icon; the search icon listener below uses
     * id 2.
     */
    @Nullable
    private final View.OnClickListener closeIconClickListener;
    @Nullable
    private final View.OnClickListener searchIconClickListener;
    // Marks the search input text as changed (0x20) so the search icon gets rebound
    private InverseBindingListener textChangedCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized (SearchFragmentBindingImpl.this) {
                mDirtyFlags = mDirtyFlags | 0x20L;
            }
            SearchFragmentBindingImpl.this.requestRebind();
        }
    };
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with just 0x40,
     * so the first pass rebinds all views.
     */
    private long mDirtyFlags = -1;

    public SearchFragmentBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 8, sIncludes, sViewsWithIds));
    }

    private SearchFragmentBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // The bindings array holds the eight views counted in mapBindings, so the slot given for
        // each cast must match the parameter order of the super constructor.
        super(bindingComponent, root[0], 0
                , (ImageView) bindings[0]
                , (ImageView) bindings[3]
                , (TextView) bindings[6]
                , (ImageView) bindings[5]
                , (Group) bindings[7]
                , (RecyclerView) bindings[4]
                , (EditText) bindings[2]
                , (TextView) bindings[1]);
        // Clears the binding tags now that the views have been mapped.
        this.closeIcon.setTag(null);
        this.searchIcon.setTag(null);
        this.emptyMessage.setTag(null);
        this.clearIcon.setTag(null);
        this.resultsGroup.setTag(null);
        this.resultsList.setTag(null);
        this.searchInput.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        // listeners
        closeIconClickListener = new ClickForwarder(this, 1);
        searchIconClickListener = new ClickForwarder(this, 2);
        // invalidate target instances
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including bit 0x2 from setStateModel, which no view
            // depends on.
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
            // Assigns rather than ORs, because the single 0x40 bit is in every mask of
            // executeBindings and already covers the other bits.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered in this binding, so every field change is ignored.
        switch (localFieldId) {
            default:
                return false;
        }
    }


    @Override
    @SuppressWarnings("unchecked")
    public void setTitle(@Nullable String Title) {
        // setTitle stores into the subtitle field, which executeBindings applies as the search
        // input hint under bit 0x4.
        this.subtitle = Title;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 0x4L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setStateModel(@Nullable SearchActionListeners StateModel) {
        // Bit 0x2 is in no mask of executeBindings, so a new model changes no view; onItemClick
        // reads stateModel at click time instead.
        this.stateModel = StateModel;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 0x2L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setSubtitle(@Nullable String Subtitle) {
        // Stored in the hint field, which becomes the empty message text under bit 0x8.
        this.hint = Subtitle;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 0x8L;
        }
        notifyPropertyChanged(203);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setSelected(@Nullable Boolean Selected) {
        // A null value is unboxed as false in executeBindings, so it shows the results group and
        // hides the list.
        this.selected = Selected;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 0x1L;
        }
        notifyPropertyChanged(247);
        super.requestRebind();
    }


    @Override
    public final void onItemClick(int sourceId, View callbackArg) {
        boolean stateModelJavaLangObjectNull = false;
        boolean stateModelJavaLangObjectNull1 = false;

        // While stateModel is null, both clicks do nothing. Source 2 is the search icon, and it
        // calls invokeClearSearchClick.
        switch (sourceId) {
            case 1: {
                stateModelJavaLangObjectNull = (stateModel) != (null);
                if (stateModelJavaLangObjectNull) {
                    stateModel.invokeSearchBackPressed();
                }
                break;
            }
            case 2: {
                stateModelJavaLangObjectNull1 = (stateModel) != (null);
                if (stateModelJavaLangObjectNull1) {
                    stateModel.invokeClearSearchClick();
                }
                break;
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setHint(@Nullable String Hint) {
        // Stored in the title field, which becomes the footer text under bit 0x10.
        this.title = Hint;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 0x10L;
        }
        notifyPropertyChanged(280);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a setter that runs during this pass marks
        // its bit for the next pass rather than losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean data = selected;
        java.lang.String text = subtitle;
        java.lang.String text1 = hint;
        java.lang.String text2 = title;
        int resultsGroupVisibility = 0;
        int resultsListVisibility = 0;
        Drawable searchIconDrawable = null;
        boolean searchIconClickable = false;

        // Runs for bit 0x1 or a full rebind; safeUnbox turns a null selected into false. Example:
        // true gives group visibility 8 (GONE) and list visibility 0 (VISIBLE).
        if ((dirtyFlags & 0x41L) != 0) {
            boolean selectedValue = safeUnbox(data);
            if (selectedValue) {
                dirtyFlags |= 0x400L;
                dirtyFlags |= 0x1000L;
            } else {
                dirtyFlags |= 0x200L;
                dirtyFlags |= 0x800L;
            }
            // the group is hidden while selected, the list is shown only while selected
            resultsGroupVisibility = selectedValue ? 8 : 0;
            resultsListVisibility = selectedValue ? 0 : 8;
        }
        // Recomputed after each edit (0x20) or on a full rebind. A null text leaves textEmpty
        // false, so it is handled like typed text and gets the clickable close icon.
        if ((dirtyFlags & 0x60L) != 0) {
            Editable dataText = searchInput.getText();
            java.lang.String dataTextGetToString = (dataText) != (null) ? dataText.toString() : null;
            boolean textEmpty = false;
            if (dataTextGetToString != null) {
                textEmpty = dataTextGetToString.isEmpty();
            }
            if (textEmpty) {
                dirtyFlags |= 0x100L;
            } else {
                dirtyFlags |= 0x80L;
            }
            // empty input shows the search icon, otherwise a clickable close icon
            searchIconDrawable = AppCompatResources.getDrawable(searchIcon.getContext(),
                    textEmpty ? R.drawable.ic_search : R.drawable.ic_close_v2);
            searchIconClickable = !textEmpty;
        }

        // Only on a full rebind: installs the close click listener and the text watcher whose
        // callback sets 0x20 after every edit, which is what drives the search icon block.
        if ((dirtyFlags & 0x40L) != 0) {
            this.closeIcon.setOnClickListener(closeIconClickListener);
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, textChangedCallback);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.searchIcon, searchIconDrawable);
            // The flag also sets whether the view is clickable, so the search icon ignores clicks
            // while the input is empty; once there is text, a click reaches onItemClick as source
            // 2.
            ViewBindingAdapter.setOnClick(this.searchIcon, searchIconClickListener, searchIconClickable);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            TextViewBindingAdapter.setText(this.emptyMessage, text1);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            this.resultsGroup.setVisibility(resultsGroupVisibility);
            this.resultsList.setVisibility(resultsListVisibility);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            this.searchInput.setHint(text);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            TextViewBindingAdapter.setText(this.footerText, text2);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Maps the numeric variable ids to the setters; an unknown id returns false so the caller
        // knows this layout has no such variable.
        boolean variableSet = true;
        if (73 == variableId) {
            setTitle((String) variable);
        } else if (189 == variableId) {
            setStateModel((SearchActionListeners) variable);
        } else if (203 == variableId) {
            setSubtitle((String) variable);
        } else if (247 == variableId) {
            setSelected((Boolean) variable);
        } else if (280 == variableId) {
            setHint((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
