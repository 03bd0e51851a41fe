/*
 * Binds an error-list screen to a ValidatorErrorViewModel and owns a child binding for the
 * included settings toolbar. Bit 1 marks a new view model and bit 2 a full pass. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each pass through to the child, so the two bindings
 * refresh together. Button clicks reach onItemClick through a ClickForwarder and clear all errors.
 * executeBindings hands the view model's settings to the toolbar, then runs the toolbar's own
 * pending bindings in the same pass.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import via.viavan.driver.R;
import via.driver.clicks.ClickForwarder;
import via.driver.v2.eventValidator.ValidatorErrorViewModel;
import via.driver.v2.settings.SettingsClickable;

public class ValidatorErrorListBindingImpl extends ValidatorErrorListBinding implements ClickForwarder.OnItemClickListener {

    @Nullable
    private static final IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    private final ConstraintLayout rootLayout;

    @NonNull
    private final SettingsToolbarBinding settingsToolbar;

    /**
     * Every bit is set until the constructor's invalidateAll narrows the word to the full-pass
     * bit.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final View.OnClickListener clickListener;

    static {
        // The mapped array has 4 slots. Slot 0, the root layout, includes
        // settings_v2_screens_title, whose binding lands in slot 2.
        includedLayouts = new IncludedLayouts(4);
        includedLayouts.setIncludes(0, new String[]{"settings_v2_screens_title"}, new int[]{2}, new int[]{R.layout.settings_v2_screens_title});
        viewsWithIds = new SparseIntArray();
        // The recycler goes to slot 3; the constructor reads the button from slot 1.
        viewsWithIds.put(R.id.errorsRecyclerView, 3);
    }

    public ValidatorErrorListBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) return true;
        }
        // Work still pending in the child toolbar also counts, so callers do not treat the screen
        // as up to date too early.
        if (settingsToolbar.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L;
        }
        // The child is invalidated too, so its own bindings are recomputed and not just the values
        // pushed from this class.
        settingsToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same lifecycle owner as this binding.
        settingsToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int n, @Nullable Object o, int n2) {
        // No fields are observed, so nothing triggers a rebind from here.
        return false;
    }

    @Override
    public void setViewModel(ValidatorErrorViewModel itemValidator) {
        this.viewModel = itemValidator;
        synchronized (this) {
            // ORing keeps a pending full pass intact.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int index, View view) {
        ValidatorErrorViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = viewModel != null;
        // Clicks made before a view model is set are ignored.
        if (viewModelNotNull) viewModel.clearAllErrors();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ValidatorErrorViewModel validator = this.viewModel;
        SettingsClickable validatorSettings = null;
        // Settings are read only when bit 1 or 2 is pending and a view model exists; otherwise
        // validatorSettings stays null.
        boolean isDirtyAndValidatorNotNull = (dirtyFlags & 3L) != 0 && validator != null;
        if (isDirtyAndValidatorNotNull) validatorSettings = validator.getSettings();

        // Only a full pass sets the button listener, turns the toolbar notification off and loads
        // the title from the string resource, because none of these depend on the view model.
        if ((dirtyFlags & 2L) != 0L) {
            this.button.setOnClickListener(this.clickListener);
            this.settingsToolbar.setNotification(false);
            this.settingsToolbar.setTitle(this.getRoot().getResources().getString(R.string.event_error_fragment_title));
        }

        if ((dirtyFlags & 3L) != 0L) {
            // With a null view model, the toolbar receives null settings.
            this.settingsToolbar.setSettingsViewModel(validatorSettings);
        }

        // Runs the child's pending bindings in this pass, so the settings set above reach the
        // toolbar's views at once.
        executeBindingsOn(this.settingsToolbar);
    }

    private ValidatorErrorListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] keyValues) {
        // The 0 means no observed fields. The button comes from slot 1 and the recycler from slot
        // 3, matching the mapping set up in the static block.
        super(bindingComponent, root, 0, (MaterialButton) keyValues[1], (RecyclerView)keyValues[3]);

        this.button.setTag(null);
        this.settingsToolbar = (SettingsToolbarBinding) keyValues[2];
        // Registering the child makes it part of this binding's hierarchy.
        setContainedBinding(this.settingsToolbar);
        this.rootLayout = (ConstraintLayout) keyValues[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        // Source id 1 is passed back to onItemClick, which ignores it.
        this.clickListener = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (286 == variableId) {
            setViewModel((ValidatorErrorViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
