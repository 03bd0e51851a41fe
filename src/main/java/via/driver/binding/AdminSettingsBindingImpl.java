/*
 * Binds a settings screen showing a license plate and a phone number to a
 * ServiceSettingsViewModel, plus an included toolbar binding. LiveData changes and setViewModel
 * set bits in mDirtyFlags and request a rebind. executeBindings then takes a snapshot of those
 * bits, rereads only the affected LiveData, and re-registers observers. It derives visibility,
 * alpha and clickability, and writes to each view under a bit mask covering exactly its inputs.
 * Clicks on four views go through ClickForwarder into onItemClick, which calls a fresh
 * SettingsClickActions from the view model. The toolbar binding follows the same lifecycle owner,
 * invalidation and bind pass as this one.
 */
package via.driver.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.settings.ServiceSettingsViewModel;
import via.driver.v2.settings.SettingsClickActions;
import via.viavan.driver.R;

public class AdminSettingsBindingImpl extends AdminSettingsBinding implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Twelve slots. The toolbar layout is included under the root (index 0) and is stored in
        // slot 7, with slots 8 to 11 filled from sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[]{"settings_v2_screens_title"}, new int[]{7}, new int[]{R.layout.settings_v2_screens_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textViewLicensePlateTitle, 8);
        sViewsWithIds.put(R.id.textViewLicensePlateDescription, 9);
        sViewsWithIds.put(R.id.textViewPhoneNumberTitle, 10);
        sViewsWithIds.put(R.id.textViewPhoneNumberDescription, 11);
    }

    // Bits 1-16: observed LiveData fields, 32: view model, 64: full rebind
    private long mDirtyFlags = -1L;
    private final View.OnClickListener mClickCallback2;
    private final View.OnClickListener mClickCallback3;
    private final View.OnClickListener mClickCallback4;
    private final View.OnClickListener mClickCallback1;
    private final ConstraintLayout mContainer;
    private final SettingsToolbarBinding mIncludedLayout;

    private boolean onChangeData3(LiveData<Boolean> data, int fieldId) {
        // Only whole-value notifications (field id 0) are handled. Returning true lets the base
        // class schedule a rebind, while other ids return false and change nothing.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        return true;
    }

    private boolean onChangeData0(LiveData<Boolean> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeData1(LiveData<Boolean> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onChangeData2(LiveData<String> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onChangeData4(LiveData<String> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 16L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts, so callers waiting for a settled UI
        // see its state too.
        if (mIncludedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any partial bits are replaced by the full-rebind bit,
            // which every mask in executeBindings includes.
            mDirtyFlags = 64L;
        }
        mIncludedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the slots passed to updateLiveDataRegistration: 0 on-shift, 1
        // enabled, 2 phone number, 3 availability, 4 plate number.
        switch (localFieldId) {
            case 0:
                return onChangeData0((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeData1((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeData2((LiveData<String>) object, fieldId);
            case 3:
                return onChangeData3((LiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeData4((LiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that LiveData bound inside the toolbar is observed under the same owner.
        mIncludedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(ServiceSettingsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 32L;
        }
        // Uses the same variable id that setVariable accepts for the view model.
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    public AdminSettingsBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    private AdminSettingsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The count 5 is the number of observable local fields, matching the five onFieldChange
        // cases. The remaining arguments are view slots 1 to 6 and 8 to 11.
        super(bindingComponent, view, 5
                , (ImageView) bindings[2]
                , (ImageView) bindings[4]
                , (Group) bindings[5]
                , (Group) bindings[6]
                , (TextView) bindings[1]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
                , (TextView) bindings[3]
                , (TextView) bindings[11]
                , (TextView) bindings[10]
        );
        this.backIcon.setTag(null);
        this.nextIcon.setTag(null);
        this.primaryGroup.setTag(null);
        this.mIncludedLayout = (SettingsToolbarBinding) bindings[7];
        // Registers the toolbar as a child binding so that its lifecycle and pending state are
        // tied to this one.
        setContainedBinding(mIncludedLayout);
        this.mContainer = (ConstraintLayout) bindings[0];
        this.mContainer.setTag(null);
        this.secondaryGroup.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(view);
        // Action ids: 1 is the plate text, 2 the back icon, 3 the phone text, 4 the next icon.
        // onItemClick switches on these.
        mClickCallback2 = new ClickForwarder(this, 2);
        mClickCallback3 = new ClickForwarder(this, 3);
        mClickCallback4 = new ClickForwarder(this, 4);
        mClickCallback1 = new ClickForwarder(this, 1);
        // Runs after the callbacks are built, so the first bind pass can attach them.
        invalidateAll();
    }

    @Override
    public final void onItemClick(int action, View view) {
        ServiceSettingsViewModel viewModelInstance;
        SettingsClickActions settingsClickActionsInstance;

        // Each case asks the view model for a new actions object and does nothing if either the
        // view model or that object is null.
        switch (action) {
            case 1:
                viewModelInstance = this.viewModel;
                if ((viewModelInstance != null)) {
                    settingsClickActionsInstance = viewModelInstance.createActions();
                    if ((settingsClickActionsInstance != null)) {
                        settingsClickActionsInstance.licensePlateClicked();
                    }
                }
                break;
            case 2:
                viewModelInstance = this.viewModel;
                if ((viewModelInstance != null)) {
                    settingsClickActionsInstance = viewModelInstance.createActions();
                    if ((settingsClickActionsInstance != null)) {
                        settingsClickActionsInstance.clearLicensePlate();
                    }
                }
                break;
            case 3:
                viewModelInstance = this.viewModel;
                if ((viewModelInstance != null)) {
                    settingsClickActionsInstance = viewModelInstance.createActions();
                    if ((settingsClickActionsInstance != null)) {
                        settingsClickActionsInstance.phoneNumberClicked();
                    }
                }
                break;
            case 4:
                viewModelInstance = this.viewModel;
                if ((viewModelInstance != null)) {
                    settingsClickActionsInstance = viewModelInstance.createActions();
                    if ((settingsClickActionsInstance != null)) {
                        settingsClickActionsInstance.clearPhoneNumber();
                    }
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock so that changes arriving during this pass set fresh
        // bits and schedule another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ServiceSettingsViewModel viewModelInstance = this.viewModel;
        // 8 is View.GONE and 0 is View.VISIBLE throughout this method.
        int goneVisibility = 8;
        Boolean onShiftValue;
        boolean notOnShift;
        Boolean enabledValue;
        boolean enabled;
        String phoneNumber;
        boolean phoneNumberEmpty;
        boolean phoneNumberPresent;
        LiveData<Boolean> availableData;
        Boolean availableValue;
        boolean available;
        int primaryGroupVisibility;
        boolean plateNumberEmpty;
        boolean plateNumberPresent;
        boolean primaryGroupEnabled;
        int secondaryGroupVisibility;
        String plateNumber;
        float primaryGroupAlpha;
        LiveData<Boolean> onShiftData;
        SettingsClickActions settingsClickActionsInstance;
        LiveData<Boolean> enabledData;
        boolean iconsClickable;
        // 127 covers the five LiveData bits plus view model (32) and full rebind (64). When none
        // is set, every derived value takes its default and no view is touched.
        if ((dirtyFlags & 127L) != 0) {
            // 97 = 64 | 32 | 1: the on-shift value is reread only when it, the view model or
            // everything changed.
            if ((dirtyFlags & 97L) != 0) {
                if (viewModelInstance != null) {
                    onShiftData = viewModelInstance.getOnShift();
                } else {
                    onShiftData = null;
                }
                // Swaps the observer in slot 0 to the current LiveData, so a later value change
                // reaches onChangeData0.
                updateLiveDataRegistration(0, onShiftData);
                onShiftValue = onShiftData != null ? onShiftData.getValue() : null;
                // A null view model, LiveData or value unboxes to false, so the screen is treated
                // as off shift: full alpha and clickable icons.
                boolean onShift = ViewDataBinding.safeUnbox(onShiftValue);
                if ((dirtyFlags & 97L) != 0) {
                    if (onShift) {
                        // This bit records the chosen branch in the local snapshot only and never
                        // reaches mDirtyFlags.
                        dirtyFlags |= 4096L;
                    } else {
                        dirtyFlags |= 2048L;
                    }
                }
                if (onShift) {
                    // On shift the plate and phone text are dimmed to 40% opacity.
                    primaryGroupAlpha = 0.4F;
                } else {
                    primaryGroupAlpha = 1.0F;
                }
                notOnShift = !onShift;
                iconsClickable = ViewDataBinding.safeUnbox(notOnShift);
            } else {
                notOnShift = false;
                iconsClickable = false;
                primaryGroupAlpha = 0.0F;
                onShiftData = null;
                onShiftValue = null;
            }
            // 98 = 64 | 32 | 2. The enabled flag decides whether the secondary group is shown.
            if ((dirtyFlags & 98L) != 0) {
                if (viewModelInstance != null) {
                    enabledData = viewModelInstance.getEnabled();
                } else {
                    enabledData = null;
                }
                updateLiveDataRegistration(1, enabledData);
                enabledValue = enabledData != null ? enabledData.getValue() : null;
                enabled = ViewDataBinding.safeUnbox(enabledValue);
                if ((dirtyFlags & 98L) != 0) {
                    if (enabled) {
                        dirtyFlags |= 256L;
                    } else {
                        dirtyFlags |= 128L;
                    }
                }
                if (enabled) {
                    secondaryGroupVisibility = 0;
                } else {
                    secondaryGroupVisibility = 8;
                }
            } else {
                enabledData = null;
                secondaryGroupVisibility = 0;
                enabledValue = null;
                enabled = false;
            }
            // 103 adds the on-shift and enabled bits, because phone emptiness and presence combine
            // with those values below.
            if ((dirtyFlags & 103L) != 0) {
                LiveData<String> phoneNumberData;
                if (viewModelInstance != null) {
                    phoneNumberData = viewModelInstance.getPhoneNumber();
                } else {
                    phoneNumberData = null;
                }
                updateLiveDataRegistration(2, phoneNumberData);
                phoneNumber = phoneNumberData != null ? phoneNumberData.getValue() : null;
                // 101 = 64 | 32 | 4 | 1. Emptiness feeds phone clickability, which also depends on
                // shift state. TextUtils.isEmpty treats null and "" alike.
                if ((dirtyFlags & 101L) != 0) {
                    phoneNumberEmpty = TextUtils.isEmpty(phoneNumber);
                    if ((dirtyFlags & 101L) != 0) {
                        if (phoneNumberEmpty) {
                            dirtyFlags |= 16777216L;
                        } else {
                            dirtyFlags |= 8388608L;
                        }
                    }
                } else {
                    phoneNumberEmpty = false;
                }
                // 102 = 64 | 32 | 4 | 2. Presence (non-null, even if empty) feeds next-icon
                // visibility together with enabled.
                if ((dirtyFlags & 102L) != 0) {
                    phoneNumberPresent = phoneNumber != null;
                    if ((dirtyFlags & 102L) != 0) {
                        if (phoneNumberPresent) {
                            dirtyFlags |= 262144L;
                        } else {
                            dirtyFlags |= 131072L;
                        }
                    }
                } else {
                    phoneNumberPresent = false;
                }
            } else {
                phoneNumber = null;
                phoneNumberEmpty = false;
                phoneNumberPresent = false;
            }
            // 104 = 64 | 32 | 8. Availability alone decides primary group visibility: VISIBLE when
            // true, GONE otherwise.
            if ((dirtyFlags & 104L) != 0) {
                if (viewModelInstance != null) {
                    availableData = viewModelInstance.getAvailability();
                } else {
                    availableData = null;
                }
                updateLiveDataRegistration(3, availableData);
                availableValue = availableData != null ? availableData.getValue() : null;
                available = ViewDataBinding.safeUnbox(availableValue);
                if ((dirtyFlags & 104L) != 0) {
                    if (available) {
                        dirtyFlags |= 16384L;
                    } else {
                        dirtyFlags |= 8192L;
                    }
                }
                primaryGroupVisibility = available ? 0 : 8;
            } else {
                availableData = null;
                availableValue = null;
                primaryGroupVisibility = 0;
                available = false;
            }
            // 121 combines the plate bit with the bits of the values it is paired with: on-shift
            // for clickability and availability for back-icon visibility.
            if ((dirtyFlags & 121L) != 0) {
                LiveData<String> plateNumberData;
                if (viewModelInstance != null) {
                    plateNumberData = viewModelInstance.getPlateNumber();
                } else {
                    plateNumberData = null;
                }
                updateLiveDataRegistration(4, plateNumberData);
                plateNumber = plateNumberData != null ? plateNumberData.getValue() : null;
                if ((dirtyFlags & 113L) != 0) {
                    plateNumberEmpty = TextUtils.isEmpty(plateNumber);
                    if ((dirtyFlags & 113L) != 0) {
                        if (plateNumberEmpty) {
                            dirtyFlags |= 65536L;
                        } else {
                            dirtyFlags |= 32768L;
                        }
                    }
                } else {
                    plateNumberEmpty = false;
                }
                if ((dirtyFlags & 120L) != 0) {
                    plateNumberPresent = plateNumber != null;
                    if ((dirtyFlags & 120L) != 0) {
                        if (plateNumberPresent) {
                            dirtyFlags |= 1024L;
                        } else {
                            dirtyFlags |= 512L;
                        }
                    }
                } else {
                    plateNumberPresent = false;
                }
                // The primary group is enabled only when the plate is null. The mask test matters
                // because 121 also admits changes that touch only on-shift or availability.
                primaryGroupEnabled = (dirtyFlags & 112L) != 0 && plateNumber == null;
            } else {
                plateNumber = null;
                primaryGroupEnabled = false;
                plateNumberEmpty = false;
                plateNumberPresent = false;
            }
            // The toolbar receives its actions object only when the view model or everything
            // changed.
            if ((dirtyFlags & 96L) != 0 && viewModelInstance != null) {
                settingsClickActionsInstance = viewModelInstance.createActions();
            } else {
                settingsClickActionsInstance = null;
            }
        } else {
            primaryGroupAlpha = 0.0F;
            plateNumber = null;
            settingsClickActionsInstance = null;
            onShiftValue = null;
            primaryGroupEnabled = false;
            onShiftData = null;
            availableData = null;
            availableValue = null;
            phoneNumber = null;
            primaryGroupVisibility = 0;
            notOnShift = false;
            enabledData = null;
            enabledValue = null;
            enabled = false;
            phoneNumberEmpty = false;
            phoneNumberPresent = false;
            available = false;
            plateNumberEmpty = false;
            plateNumberPresent = false;
            iconsClickable = false;
            secondaryGroupVisibility = 0;
        }
        boolean phoneNumberClickable;
        // 16842752 = 16777216 (phone empty) | 65536 (plate empty). If only the phone or plate bit
        // is dirty, the on-shift block above was skipped. Shift state is reread here so
        // clickability uses the real value instead of the default false.
        if ((dirtyFlags & 16842752L) != 0) {
            if (viewModelInstance != null) {
                onShiftData = viewModelInstance.getOnShift();
            }
            phoneNumberClickable = false;
            updateLiveDataRegistration(0, onShiftData);
            // Falls back to the value read earlier when the LiveData is null, which still unboxes
            // null to false.
            boolean onShift = ViewDataBinding.safeUnbox(onShiftData != null ? onShiftData.getValue() : onShiftValue);
            if ((dirtyFlags & 97L) != 0) {
                if (onShift) {
                    dirtyFlags |= 4096L;
                } else {
                    dirtyFlags |= 2048L;
                }
            }
            notOnShift = !onShift;
        } else {
            phoneNumberClickable = false;
        }
        // The phone is non-null. If only bit 4 was dirty, enabled was never read above, so it is
        // read now for the next-icon decision.
        if ((dirtyFlags & 262144L) != 0) {
            LiveData<Boolean> enabledLiveData = viewModelInstance != null ? viewModelInstance.getEnabled() : enabledData;
            updateLiveDataRegistration(1, enabledLiveData);
            enabled = ViewDataBinding.safeUnbox(enabledLiveData != null ? enabledLiveData.getValue() : enabledValue);
            if ((dirtyFlags & 98L) != 0) {
                if (enabled) {
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 128L;
                }
            }
        }
        // The plate is non-null. Availability is reread here for the same reason, because the back
        // icon needs it when only bit 16 changed.
        if ((dirtyFlags & 1024L) != 0) {
            if (viewModelInstance != null) {
                availableData = viewModelInstance.getAvailability();
            }
            updateLiveDataRegistration(3, availableData);
            available = ViewDataBinding.safeUnbox(availableData != null ? availableData.getValue() : availableValue);
            if ((dirtyFlags & 104L) != 0) {
                if (available) {
                    dirtyFlags |= 16384L;
                } else {
                    dirtyFlags |= 8192L;
                }
            }
        }
        int backIconVisibility;
        if ((dirtyFlags & 120L) != 0) {
            // The back icon requires both a non-null plate and availability. For example, plate
            // "X" with availability true gives VISIBLE, while a null plate forces GONE.
            if (!plateNumberPresent) {
                available = false;
            }
            if ((dirtyFlags & 120L) != 0) {
                if (available) {
                    dirtyFlags |= 4194304L;
                } else {
                    dirtyFlags |= 2097152L;
                }
            }
            if (!available) {
                backIconVisibility = 8;
            } else {
                backIconVisibility = 0;
            }
        } else {
            backIconVisibility = 0;
        }
        // The plate text is clickable only when the plate is null or empty and the driver is off
        // shift. For example, "" off shift is clickable, and "" on shift is not.
        boolean plateNumberClickable = (dirtyFlags & 113L) != 0 && plateNumberEmpty && notOnShift;
        int nextIconVisibility;
        if ((dirtyFlags & 102L) != 0) {
            // The next icon shows only when the phone is non-null and enabled is true.
            if (!phoneNumberPresent) {
                enabled = false;
            }
            if ((dirtyFlags & 102L) != 0) {
                if (enabled) {
                    dirtyFlags |= 1048576L;
                } else {
                    dirtyFlags |= 524288L;
                }
            }
            nextIconVisibility = enabled ? 0 : goneVisibility;
        } else {
            nextIconVisibility = 0;
        }
        // The phone text is clickable only when the phone is empty and the driver is off shift;
        // otherwise it keeps the false set above.
        if ((dirtyFlags & 101L) != 0 && phoneNumberEmpty) {
            phoneNumberClickable = notOnShift;
        }
        if ((dirtyFlags & 120L) != 0) {
            this.backIcon.setVisibility(backIconVisibility);
        }
        if ((dirtyFlags & 97L) != 0) {
            // Both icons accept clicks only off shift. The back icon clears the plate and the next
            // icon clears the phone.
            ViewBindingAdapter.setOnClick(this.backIcon, mClickCallback2, iconsClickable);
            ViewBindingAdapter.setOnClick(this.nextIcon, mClickCallback4, iconsClickable);
            // setAlpha exists from API 11, hence the SDK check.
            if ((ViewDataBinding.getBuildSdkInt() >= 11)) {
                this.titleText.setAlpha(primaryGroupAlpha);
                this.subtitleText.setAlpha(primaryGroupAlpha);
            }
        }
        if ((dirtyFlags & 102L) != 0) {
            this.nextIcon.setVisibility(nextIconVisibility);
        }
        if ((dirtyFlags & 112L) != 0) {
            // Only the plate bit, the view model or a full rebind rewrite the title text and the
            // group's enabled state.
            this.primaryGroup.setEnabled(primaryGroupEnabled);
            TextViewBindingAdapter.setText(this.titleText, plateNumber);
        }
        if ((dirtyFlags & 104L) != 0) {
            this.primaryGroup.setVisibility(primaryGroupVisibility);
        }
        if ((dirtyFlags & 96L) != 0) {
            this.mIncludedLayout.setSettingsViewModel(settingsClickActionsInstance);
        }
        if ((dirtyFlags & 64L) != 0) {
            // Constant toolbar values, written only on a full rebind.
            this.mIncludedLayout.setNotification(Boolean.TRUE);
            this.mIncludedLayout.setTitle(getRoot()
                    .getResources()
                    .getString(R.string.settings_text_title));
        }
        if ((dirtyFlags & 98L) != 0) {
            this.secondaryGroup.setVisibility(secondaryGroupVisibility);
        }
        if ((dirtyFlags & 113L) != 0) {
            ViewBindingAdapter.setOnClick(this.titleText, mClickCallback1, plateNumberClickable);
        }
        // 100 = 64 | 32 | 4: the phone text itself depends on nothing but the phone LiveData.
        if ((dirtyFlags & 100L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, phoneNumber);
        }
        if ((dirtyFlags & 101L) != 0) {
            ViewBindingAdapter.setOnClick(this.subtitleText, mClickCallback3, phoneNumberClickable);
        }
        // Runs the toolbar's own pass after this one, so the values set above take effect in the
        // same frame.
        ViewDataBinding.executeBindingsOn(mIncludedLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other variable id is rejected with false, leaving the binding unchanged.
        if (286 == variableId) {
            setViewModel((ServiceSettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
