/*
 * Binds the settings screen to a SettingsViewModel. executeBindings reads thirteen LiveData
 * values, each observed through its own slot, so a later change sets that slot's bit through
 * onFieldChange and only that block runs again. Those values drive the checked state of five
 * switches, the visibility of seven groups and the text of two captions. Two plain getters, read
 * when the view model is set or on a full rebind, set one more group and the subtitle. Taps and
 * checked changes pass from forwarders with fixed ids to onItemClick and onItemChecked, which call
 * the matching view model method and do nothing while no view model is set.
 */
package via.driver.binding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import via.driver.v2.settings.SettingsViewModel;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import via.driver.clicks.CheckedChangeForwarder;
import via.driver.clicks.ClickForwarder;
import via.driver.model.settings.MapNightMode;
import via.driver.model.settings.NavigationUnitType;
import via.driver.model.settings.TextSize;
import via.driver.model.settings.ViewMode;
import via.driver.v2.settings.SwitchServiceData;

import via.viavan.driver.R;

/**
 * Settings screen (fragment_settings_v2): every view is found by its id. The switches show and set
 * their settings, the toggle buttons (whose checked state the fragment keeps) and the rows call the
 * view model, and the groups show what the city offers. Bits 0x1 to 0x1000: the LiveData observed in
 * slots 0 to 12 (onFieldChange), 0x2000 viewModel, 0x4000 full rebind.
 */
public class SettingsV2FragmentBindingImpl extends SettingsV2FragmentBinding implements ClickForwarder.OnItemClickListener, CheckedChangeForwarder.OnItemCheckedListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each value is the view's index in the bindings array. Index 0 is the root ScrollView, which
     * mapBindings finds by its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1L until the constructor's invalidateAll replaces it with 0x4000.
     */
    private long mDirtyFlags = -1L;
    // Click ids 1-9 are the toggle buttons in slot order (2D, 3D, auto, day, default, km, large, mile,
    // night), 10 admin, 11 language, 12 switch service, 13 developer, 14 copyright.
    private final View.OnClickListener[] mClickCallbacks = new View.OnClickListener[15];
    // Checked-change ids 1-5 are switchOne to switchFive.
    private final CompoundButton.OnCheckedChangeListener[] mCheckedCallbacks = new CompoundButton.OnCheckedChangeListener[6];
    // The captions the base class keeps no field for: voice guidance's description, the selected
    // language and the current city.
    private final TextView mVoiceGuidanceCaption;
    private final TextView mLanguageCaption;
    private final TextView mCityCaption;

    static {
        // These indices must line up with the casts in the private constructor. Renumbering one
        // without the cast list would hand the wrong view to the base class.
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.subtitleText, 3);
        sViewsWithIds.put(R.id.btn2D, 4);
        sViewsWithIds.put(R.id.btn3D, 5);
        sViewsWithIds.put(R.id.btnAuto, 6);
        sViewsWithIds.put(R.id.btnDay, 7);
        sViewsWithIds.put(R.id.btnDefault, 8);
        sViewsWithIds.put(R.id.btnKm, 9);
        sViewsWithIds.put(R.id.btnLarge, 10);
        sViewsWithIds.put(R.id.btnMile, 11);
        sViewsWithIds.put(R.id.btnNight, 12);
        sViewsWithIds.put(R.id.groupOne, 13);
        sViewsWithIds.put(R.id.groupTwo, 14);
        sViewsWithIds.put(R.id.groupThree, 15);
        sViewsWithIds.put(R.id.groupFour, 16);
        sViewsWithIds.put(R.id.groupFive, 17);
        sViewsWithIds.put(R.id.groupSix, 18);
        sViewsWithIds.put(R.id.groupSeven, 19);
        sViewsWithIds.put(R.id.groupEight, 20);
        sViewsWithIds.put(R.id.labelOne, 21);
        sViewsWithIds.put(R.id.separatorOne, 22);
        sViewsWithIds.put(R.id.separatorTwo, 23);
        sViewsWithIds.put(R.id.containerLayout, 24);
        sViewsWithIds.put(R.id.separatorThree, 25);
        sViewsWithIds.put(R.id.switchOne, 26);
        sViewsWithIds.put(R.id.switchTwo, 27);
        sViewsWithIds.put(R.id.switchThree, 28);
        sViewsWithIds.put(R.id.labelTwo, 29);
        sViewsWithIds.put(R.id.switchFour, 30);
        sViewsWithIds.put(R.id.switchFive, 31);
        sViewsWithIds.put(R.id.separatorFour, 32);
        sViewsWithIds.put(R.id.captionOne, 33);
        sViewsWithIds.put(R.id.captionTwo, 34);
        sViewsWithIds.put(R.id.captionThree, 35);
        sViewsWithIds.put(R.id.captionFour, 36);
        sViewsWithIds.put(R.id.labelThree, 37);
        sViewsWithIds.put(R.id.labelFour, 38);
        sViewsWithIds.put(R.id.captionFive, 39);
        sViewsWithIds.put(R.id.captionSix, 40);
        sViewsWithIds.put(R.id.captionSeven, 41);
        sViewsWithIds.put(R.id.captionEight, 42);
        sViewsWithIds.put(R.id.captionNine, 43);
        sViewsWithIds.put(R.id.captionTen, 44);
        sViewsWithIds.put(R.id.captionEleven, 45);
        sViewsWithIds.put(R.id.captionTwelve, 46);
        sViewsWithIds.put(R.id.captionThirteen, 47);
        sViewsWithIds.put(R.id.captionFourteen, 48);
        sViewsWithIds.put(R.id.labelFive, 49);
        sViewsWithIds.put(R.id.labelSix, 50);
        sViewsWithIds.put(R.id.labelSeven, 51);
        sViewsWithIds.put(R.id.captionFifteen, 52);
        sViewsWithIds.put(R.id.labelEight, 53);
        sViewsWithIds.put(R.id.toggleGroupOne, 54);
        sViewsWithIds.put(R.id.toggleGroupTwo, 55);
        sViewsWithIds.put(R.id.toggleGroupThree, 56);
        sViewsWithIds.put(R.id.toggleGroupFour, 57);
        sViewsWithIds.put(R.id.captionSixteen, 58);
        sViewsWithIds.put(R.id.separatorFive, 59);
        sViewsWithIds.put(R.id.captionSeventeen, 60);
        sViewsWithIds.put(R.id.separatorSix, 61);
        sViewsWithIds.put(R.id.layoutOne, 62);
        sViewsWithIds.put(R.id.layoutTwo, 63);
        sViewsWithIds.put(R.id.separatorSeven, 64);
    }

    public SettingsV2FragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 65 is the array size: indices 1 to 64 from the table plus the root at 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 65, sIncludes, sViewsWithIds));
    }

    private SettingsV2FragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 local fields match slots 0 to 12, the slots that observed() registers.
        super(bindingComponent, root, 13, (TextView) bindings[1], (View) bindings[2], (TextView) bindings[3], (MaterialButton) bindings[4], (MaterialButton) bindings[5], (MaterialButton) bindings[6], (MaterialButton) bindings[7], (MaterialButton) bindings[8], (MaterialButton) bindings[9], (MaterialButton) bindings[10], (MaterialButton) bindings[11], (MaterialButton) bindings[12], (Group) bindings[13], (Group) bindings[14], (Group) bindings[15], (Group) bindings[16], (Group) bindings[17], (Group) bindings[18], (Group) bindings[19], (Group) bindings[20], (TextView) bindings[21], (View) bindings[22], (View) bindings[23], (ConstraintLayout) bindings[24], (ScrollView) bindings[0], (View) bindings[25], (SwitchMaterial) bindings[26], (SwitchMaterial) bindings[27], (SwitchMaterial) bindings[28], (TextView) bindings[29], (SwitchMaterial) bindings[30], (SwitchMaterial) bindings[31], (View) bindings[32], (TextView) bindings[33], (TextView) bindings[34], (TextView) bindings[35], (TextView) bindings[36], (TextView) bindings[37], (TextView) bindings[38], (TextView) bindings[39], (TextView) bindings[40], (TextView) bindings[41], (TextView) bindings[42], (TextView) bindings[43], (TextView) bindings[44], (TextView) bindings[45], (TextView) bindings[46], (TextView) bindings[47], (TextView) bindings[48], (TextView) bindings[49], (TextView) bindings[50], (TextView) bindings[51], (TextView) bindings[52], (TextView) bindings[53], (MaterialButtonToggleGroup) bindings[54], (MaterialButtonToggleGroup) bindings[55], (MaterialButtonToggleGroup) bindings[56], (MaterialButtonToggleGroup) bindings[57], (TextView) bindings[58], (View) bindings[59], (TextView) bindings[60], (View) bindings[61], (ConstraintLayout) bindings[62], (ConstraintLayout) bindings[63], (View) bindings[64]);
        ((View) bindings[0]).setTag(null);
        // The same views that the base class receives at indices 39 to 41 are also kept here under
        // names that say what they show.
        this.mVoiceGuidanceCaption = (TextView) bindings[39];
        this.mLanguageCaption = (TextView) bindings[40];
        this.mCityCaption = (TextView) bindings[41];
        setRootTag(root);
        // Index 0 stays null, so each forwarder's id equals its array index and matches the cases
        // in onItemClick and onItemChecked.
        for (int i = 1; i < mClickCallbacks.length; i++) {
            mClickCallbacks[i] = new ClickForwarder(this, i);
        }
        for (int i = 1; i < mCheckedCallbacks.length; i++) {
            mCheckedCallbacks[i] = new CheckedChangeForwarder(this, i);
        }
        // This must run after the callbacks exist, since the full-rebind pass attaches them.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. In executeBindings, 0x4000 widens changed to 0x1fff,
            // re-reads every slot and attaches all listeners.
            this.mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    /**
     * Slots: 0 voice guidance, 1 lock on north, 2 auto Waze, 3 pedal release, 4 sound, 5 Waze
     * available, 6 HUD available, 7 sound available, 8 admin available, 9 language selection
     * available, 10 developer mode, 11 selected language, 12 shift state. Only field id 0 counts.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // LiveData changes arrive with field id 0. Any other id is ignored and no rebind follows.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Example: a change in slot 11, the selected language, sets 1 << 11 = 0x800, so the
            // next pass rewrites only the language caption.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        // Returning true lets the base class schedule a rebind.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 286 is the only id this layout accepts. A value of the wrong type throws
        // ClassCastException at the cast.
        if (286 == variableId) {
            setViewModel((SettingsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(SettingsViewModel viewModel) {
        this.mSettingsViewModel = viewModel;
        synchronized (this) {
            // 0x2000 makes the next pass re-read all thirteen slots and both getters, but it does
            // not re-attach the listeners.
            this.mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int action, View view) {
        SettingsViewModel viewModel = this.mSettingsViewModel;
        if (viewModel == null) {
            return;
        }
        // Action ids are the mClickCallbacks indices. An id outside 1 to 14 matches no case and
        // does nothing.
        switch (action) {
            case 1: viewModel.onViewModeChanged(ViewMode.MODE_2D); break;
            case 2: viewModel.onViewModeChanged(ViewMode.MODE_3D); break;
            case 3: viewModel.onMapNightModeChanged(MapNightMode.AUTO); break;
            case 4: viewModel.onMapNightModeChanged(MapNightMode.DAY); break;
            case 5: viewModel.onTextSizeChanged(TextSize.DEFAULT); break;
            case 6: viewModel.onNavigationUnitChanged(NavigationUnitType.KILOMETERS); break;
            case 7: viewModel.onTextSizeChanged(TextSize.LARGE); break;
            case 8: viewModel.onNavigationUnitChanged(NavigationUnitType.MILES); break;
            case 9: viewModel.onMapNightModeChanged(MapNightMode.NIGHT); break;
            case 10: viewModel.onAdminSettingsClicked(); break;
            case 11: viewModel.onLanguageSelectionClicked(); break;
            case 12: viewModel.onSwitchServiceTapped(); break;
            case 13: viewModel.onDeveloperModeClicked(); break;
            case 14: viewModel.onCopyrightClicked(); break;
        }
    }

    @Override
    public final void onItemChecked(int position, CompoundButton buttonView, boolean isChecked) {
        SettingsViewModel viewModel = this.mSettingsViewModel;
        if (viewModel == null) {
            return;
        }
        // Positions 1 to 5 are switchOne to switchFive. For example, switchFive reports to
        // onVoiceGuidanceChanged, the setting that slot 0 shows on the same switch.
        switch (position) {
            case 1: viewModel.onAutoWazeChanged(isChecked); break;
            case 2: viewModel.onLockOnNorthChanged(isChecked); break;
            case 3: viewModel.onPedalReleaseChanged(isChecked); break;
            case 4: viewModel.onSharingEnabledChanged(isChecked); break;
            case 5: viewModel.onVoiceGuidanceChanged(isChecked); break;
        }
    }

    /** Observes data in the slot (dropping the slot's earlier data) and returns its value, null without data. */
    private <T> T observed(int slot, LiveData<T> data) {
        // Passing null unregisters whatever the slot held. Example: with no view model every slot
        // is cleared, null comes back, and safeUnbox turns it into false, which hides the groups
        // and unchecks the switches.
        updateLiveDataRegistration(slot, data);
        return data != null ? data.getValue() : null;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SettingsViewModel viewModel = this.mSettingsViewModel;
        boolean hasModel = viewModel != null;
        // A new view model or a full rebind re-reads every slot; otherwise only the slots whose bit is set.
        long changed = (dirtyFlags & 0x6000L) != 0 ? 0x1fffL : dirtyFlags;

        if ((changed & 0x1L) != 0) {
            // A null value unboxes to false, which unchecks the switch and shows the "off"
            // description.
            boolean voiceGuidance = safeUnbox(observed(0, hasModel ? viewModel.getVoiceGuidance() : null));
            // setChecked writes only when the state differs. Once the listeners are attached, such
            // a write also reaches onItemChecked.
            CompoundButtonBindingAdapter.setChecked(this.switchFive, voiceGuidance);
            this.mVoiceGuidanceCaption.setText(voiceGuidance ? R.string.settings_text_voice_guidance_on_description : R.string.settings_text_voice_guidance_off_description);
        }
        if ((changed & 0x2L) != 0) {
            // Slots 1 to 4 map to switchTwo, switchOne, switchThree and switchFour in that order,
            // matching the checked ids 2, 1, 3 and 4 that report back for the same settings.
            CompoundButtonBindingAdapter.setChecked(this.switchTwo, safeUnbox(observed(1, hasModel ? viewModel.getLockOnNorth() : null)));
        }
        if ((changed & 0x4L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchOne, safeUnbox(observed(2, hasModel ? viewModel.getAutoWaze() : null)));
        }
        if ((changed & 0x8L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchThree, safeUnbox(observed(3, hasModel ? viewModel.getPedalRelease() : null)));
        }
        if ((changed & 0x10L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchFour, safeUnbox(observed(4, hasModel ? viewModel.getSharingEnabled() : null)));
        }
        // 8 is View.GONE and 0 is View.VISIBLE: each group shows only while its value is true.
        if ((changed & 0x20L) != 0) {
            // Slots 5 to 10 drive groupTwo, groupFour, groupSix, groupOne, groupFive and
            // groupThree in that order.
            this.groupTwo.setVisibility(safeUnbox(observed(5, hasModel ? viewModel.getCarPlayAvailable() : null)) ? 0 : 8);
        }
        if ((changed & 0x40L) != 0) {
            this.groupFour.setVisibility(safeUnbox(observed(6, hasModel ? viewModel.getHudAvailable() : null)) ? 0 : 8);
        }
        if ((changed & 0x80L) != 0) {
            this.groupSix.setVisibility(safeUnbox(observed(7, hasModel ? viewModel.getSharingAvailable() : null)) ? 0 : 8);
        }
        if ((changed & 0x100L) != 0) {
            this.groupOne.setVisibility(safeUnbox(observed(8, hasModel ? viewModel.getAdminAvailable() : null)) ? 0 : 8);
        }
        if ((changed & 0x200L) != 0) {
            this.groupFive.setVisibility(safeUnbox(observed(9, hasModel ? viewModel.getLanguageSelectionAvailable() : null)) ? 0 : 8);
        }
        if ((changed & 0x400L) != 0) {
            this.groupThree.setVisibility(safeUnbox(observed(10, hasModel ? viewModel.getDeveloperMode() : null)) ? 0 : 8);
        }
        if ((changed & 0x800L) != 0) {
            // The language caption follows slot 11 directly. A null value clears it.
            TextViewBindingAdapter.setText(this.mLanguageCaption, observed(11, hasModel ? viewModel.getSelectedLanguage() : null));
        }
        if ((changed & 0x1000L) != 0) {
            // The switch-service row shows while the city offers it, takes taps only off shift, and names the current city.
            SwitchServiceData shiftState = observed(12, hasModel ? viewModel.getShiftState() : null);
            // Example: a null shift state hides the row, disables layoutOne and clears the city
            // caption.
            this.groupEight.setVisibility(shiftState != null && shiftState.isServiceAvailable() ? 0 : 8);
            this.layoutOne.setEnabled(shiftState != null && shiftState.isEnabled());
            TextViewBindingAdapter.setText(this.mCityCaption, shiftState != null ? shiftState.getCityName() : null);
        }
        // This tests dirtyFlags, not changed, so a LiveData bit alone never re-reads these two
        // getters.
        if ((dirtyFlags & 0x6000L) != 0) {
            // Read once from the city config and the build, so they follow the view model only.
            this.groupSeven.setVisibility(hasModel && viewModel.isLargeFontsAvailable() ? 0 : 8);
            TextViewBindingAdapter.setText(this.subtitleText, hasModel ? viewModel.getVersionDetails() : null);
        }
        if ((dirtyFlags & 0x4000L) != 0) {
            // The listeners never change, so they are attached on the full rebind only.
            MaterialButton[] buttons = {this.buttonOne, this.buttonTwo, this.buttonThree, this.buttonFour, this.buttonFive, this.buttonSix, this.buttonSeven, this.buttonEight, this.buttonNine};
            // buttonOne to buttonNine get ids 1 to 9, so each button lands on the case of the same
            // number in onItemClick.
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].setOnClickListener(mClickCallbacks[i + 1]);
            }
            this.labelOne.setOnClickListener(mClickCallbacks[10]);
            this.layoutTwo.setOnClickListener(mClickCallbacks[11]);
            this.layoutOne.setOnClickListener(mClickCallbacks[12]);
            this.labelEight.setOnClickListener(mClickCallbacks[13]);
            this.labelFour.setOnClickListener(mClickCallbacks[14]);
            SwitchMaterial[] switches = {this.switchOne, this.switchTwo, this.switchThree, this.switchFour, this.switchFive};
            for (int i = 0; i < switches.length; i++) {
                // switchOne to switchFive get checked ids 1 to 5 in array order.
                switches[i].setOnCheckedChangeListener(mCheckedCallbacks[i + 1]);
            }
        }
    }
}
