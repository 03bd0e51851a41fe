package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import via.viavan.driver.R;

public class FragmentCopyrightBindingImpl extends FragmentCopyrightBinding  {

    /**
     * Root layout index 0 includes settings_v2_screens_title, and its binding goes into slot 2 of
     * the 4-slot array that mapBindings builds.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(
            0
            , new String[] {"settings_v2_screens_title"}
            , new int[] {2}
            , new int[] {R.layout.settings_v2_screens_title});
        sViewsWithIds = new SparseIntArray();
        // The web view is found by its id rather than by a tag, and is stored in slot 3.
        sViewsWithIds.put(R.id.webViewCopyRight, 3);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final SettingsToolbarBinding settingsTitle;
    /**
     * Bit 0x1 marks a new visible value, 0x2 a new SettingsClickable, 0x4 new settings data and
     * 0x8 a full refresh; 0x10 and 0x20 record which visibility branch ran. Starting at -1 keeps
     * every bit set until the constructor's invalidateAll narrows the flags to 0x8.
     */
    private long mDirtyFlags = -1L;
    public FragmentCopyrightBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings fills slot 0 with the root layout, 1 with the progress bar, 2 with the title
        // binding and 3 with the web view; the private constructor then casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCopyrightBindingImpl(DataBindingComponent bindingComponent, View root, java.lang.Object[] bindings) {
        // The 1 is the number of locally observed fields, and only field 0 (the visible LiveData)
        // is ever registered.
        super(bindingComponent, root, 1
            , (ProgressBar) bindings[1]
            , (WebView) bindings[3]
            );
        // Clearing the tag frees the view's tag once the view has been located during mapping.
        this.progressBar.setTag(null);
        this.settingsTitle = (SettingsToolbarBinding) bindings[2];
        setContainedBinding(this.settingsTitle);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first bind with bit 0x8, which every view mask below contains.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (settingsTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Every mask tested in executeBindings (0xd, 0x8 and 0xa) contains 0x8, so a full
            // refresh reapplies the progress bar, title text, notification flag and settings view
            // model.
            mDirtyFlags = 0x8L;
        }
        settingsTitle.invalidateAll();
        requestRebind();
    }

    /**
     * fieldId 0 means the LiveData's value changed. Setting 0x1 makes the next pass read it again,
     * and returning true asks for a rebind; any other field id is ignored.
     */
    private boolean onChangeLiveData(LiveData<java.lang.Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local field 0 is the slot passed to updateLiveDataRegistration in executeBindings, and
        // no other slot is registered, so other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeLiveData((LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets LiveData inside the title binding observe the same
        // lifecycle.
        settingsTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setSettingsState(@Nullable via.driver.v2.settings.SettingsClickable SettingsState) {

        // Bit 0x2 falls inside mask 0xa, so the next pass hands this value to the title binding;
        // property id 21 is the same id that setVariable routes here.
        this.mSettingsState = SettingsState;
        synchronized(this) {
            mDirtyFlags = mDirtyFlags | 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setSettingsData(@Nullable via.driver.v2.settings.AvailabilityViewModel SettingsData) {
        // Bit 0x4 lies in mask 0xd, so the next pass reads getVisible from the new object and
        // moves the LiveData registration to it.
        this.mSettingsData = SettingsData;
        synchronized(this) {
            mDirtyFlags = mDirtyFlags | 0x4L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means any bit a setter sets after this point
            // stays in mDirtyFlags for the following pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        via.driver.v2.settings.SettingsClickable settingsState = this.mSettingsState;
        via.driver.v2.settings.AvailabilityViewModel settingsData = this.mSettingsData;

        // 0xd is 0x1 | 0x4 | 0x8, meaning the visible value changed, the settings data was
        // replaced, or a full refresh was requested.
        long dirtyFlagsPartialEnabled = dirtyFlags & 0xdL;
        boolean settingsData_VisibleGetSafe = false;
        int settingsDataVisibleGetSafeViewVISIBLEViewGONE = 0;
        if (dirtyFlagsPartialEnabled != 0) {
            LiveData<java.lang.Boolean> settingsData_Visible = null;
            if (settingsData != null) {
                settingsData_Visible = settingsData.getVisible();
            }
            // Moves observation to the current LiveData, or drops it when settings data is null,
            // so a replaced object no longer drives the progress bar.
            updateLiveDataRegistration(0, settingsData_Visible);

            // safeUnbox maps a null Boolean to false. With no settings data or no value yet,
            // visible is false and the bar becomes View.GONE.
            settingsData_VisibleGetSafe = ViewDataBinding.safeUnbox(settingsData_Visible != null ? settingsData_Visible.getValue() : null);
            if (dirtyFlagsPartialEnabled != 0) {
                if(settingsData_VisibleGetSafe) {
                        dirtyFlags |= 0x20L;
                } else {
                        dirtyFlags |= 0x10L;
                }
            }
            settingsDataVisibleGetSafeViewVISIBLEViewGONE = settingsData_VisibleGetSafe ? View.VISIBLE : View.GONE;
        }
        long dirtyFlagsPartialEnabled_1_1 = dirtyFlags & 0x8L;
        java.lang.String attributionsTitle = null;
        if (dirtyFlagsPartialEnabled_1_1 != 0) {
            // Resolved only on a full refresh, because the string does not depend on any variable.
            attributionsTitle = getRoot().getResources().getString(R.string.attributions);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.progressBar.setVisibility(settingsDataVisibleGetSafeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.settingsTitle.setTitle(attributionsTitle);
            // This is a constant TRUE, so like the title it is pushed only on bit 0x8.
            this.settingsTitle.setNotification(Boolean.TRUE);
        }
        // 0xa is 0x2 | 0x8, meaning a new SettingsClickable or a full refresh.
        if ((dirtyFlags & 0xaL) != 0) {
            this.settingsTitle.setSettingsViewModel(settingsState);
        }
        // Runs the title binding's pending work now, after its inputs were set, so the title
        // updates in this same pass.
        ViewDataBinding.executeBindingsOn(settingsTitle);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (21 == variableId) {
            setSettingsState((via.driver.v2.settings.SettingsClickable) variable);
        } else if (286 == variableId) {
            setSettingsData((via.driver.v2.settings.AvailabilityViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
