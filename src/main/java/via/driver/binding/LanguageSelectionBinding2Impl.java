/*
 * Binds the language selection screen: a root ConstraintLayout, a RecyclerView list and an
 * included settings title layout whose binding this class drives. Setters record dirty bits under
 * the instance lock and request a rebind. executeBindings later takes and clears those bits, then
 * pushes the view model's settings and dialog state into the title binding. On a full refresh it
 * also sets the title text, and then it runs the title binding's own pending work. Bit 1 marks a
 * new language model and bit 2 marks a full refresh.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.language.LanguageViewModel;
import via.driver.v2.settings.SettingsClickable;
import via.viavan.driver.R;

public class LanguageSelectionBinding2Impl extends LanguageSelectionBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so nothing reads as clean before the constructor's invalidateAll
     * narrows it to 2.
     */
    private long dirtyFlags = -1L;
    private final SettingsToolbarBinding titleBinding;
    static {
        // Slot 0 is the root, which carries the included title layout in slot 1; the list is found
        // by view id in slot 2, giving the three slots passed to mapBindings.
        sIncludes.setIncludes(0, new String[]{"settings_v2_screens_title"}, new int[]{1}, new int[]{R.layout.settings_v2_screens_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.languageSelectionList, 2);
    }


    public LanguageSelectionBinding2Impl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included title binding counts too, because executeBindings flushes
        // it as part of this binding.
        if (this.titleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone means a full refresh; it is the only bit that sets the title text.
            this.dirtyFlags = 2L;
        }
        this.titleBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setLanguageModel(LanguageViewModel languageViewModel) {
        this.languageModel = languageViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        boolean notification;
        SettingsClickable settingsClickable;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LanguageViewModel languageViewModel = this.languageModel;
        // Mask 3 is non-zero after either a model change or a full refresh, so the model-driven
        // values are recomputed in both cases.
        long modelFlags = flags & 3L;
        boolean dialogShown = false;
        if (modelFlags != 0L) {
            SettingsClickable settings = null;
            if (languageViewModel != null) {
                settings = languageViewModel.getSettings();
                dialogShown = languageViewModel.isDialogShown();
            }
            // With a null model dialogShown stays false, so the title still receives notification
            // true and a null settings view model.
            notification = !dialogShown;
            settingsClickable = settings;
        } else {
            notification = false;
            settingsClickable = null;
        }
        if (modelFlags != 0L) {
            this.titleBinding.setSettingsViewModel(settingsClickable);
            this.titleBinding.setNotification(notification);
        }
        if ((flags & 2L) != 0L) {
            this.titleBinding.setTitle(getRoot().getResources().getString(R.string.settings_language));
        }
        // Runs the included binding's pending bindings now, so the values just pushed into it take
        // effect in this same pass.
        ViewDataBinding.executeBindingsOn(this.titleBinding);
    }

    private LanguageSelectionBinding2Impl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ConstraintLayout) bindings[0], (RecyclerView) bindings[2]);
        // Clears the tag mapBindings used to locate the root, once the view has been captured.
        this.rootLayout.setTag(null);
        this.titleBinding = (SettingsToolbarBinding) bindings[1];
        setContainedBinding(this.titleBinding);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 286 is the only variable id this binding accepts; any other id is ignored and reported
        // as not set.
        if (286 == variableId) {
            setLanguageModel((LanguageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
