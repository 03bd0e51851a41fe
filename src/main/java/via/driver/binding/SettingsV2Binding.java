package via.driver.binding;

import android.view.View;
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

import via.viavan.driver.R;

/**
 * Settings screen (fragment_settings_v2): every view is found by its id; the fragment drives the
 * toggles itself, and the binding keeps the view model. Bits: 0x1 viewModel, 0x2 full rebind.
 */
public class SettingsV2Binding extends SettingsV2FragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.subtitleText, 3);
        sViewsWithIds.put(R.id.buttonOne, 4);
        sViewsWithIds.put(R.id.buttonTwo, 5);
        sViewsWithIds.put(R.id.buttonThree, 6);
        sViewsWithIds.put(R.id.buttonFour, 7);
        sViewsWithIds.put(R.id.buttonFive, 8);
        sViewsWithIds.put(R.id.buttonSix, 9);
        sViewsWithIds.put(R.id.buttonSeven, 10);
        sViewsWithIds.put(R.id.buttonEight, 11);
        sViewsWithIds.put(R.id.buttonNine, 12);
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

    public SettingsV2Binding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 65, sIncludes, sViewsWithIds));
    }

    private SettingsV2Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (View) bindings[2], (TextView) bindings[3], (MaterialButton) bindings[4], (MaterialButton) bindings[5], (MaterialButton) bindings[6], (MaterialButton) bindings[7], (MaterialButton) bindings[8], (MaterialButton) bindings[9], (MaterialButton) bindings[10], (MaterialButton) bindings[11], (MaterialButton) bindings[12], (Group) bindings[13], (Group) bindings[14], (Group) bindings[15], (Group) bindings[16], (Group) bindings[17], (Group) bindings[18], (Group) bindings[19], (Group) bindings[20], (TextView) bindings[21], (View) bindings[22], (View) bindings[23], (ConstraintLayout) bindings[24], (ScrollView) bindings[0], (View) bindings[25], (SwitchMaterial) bindings[26], (SwitchMaterial) bindings[27], (SwitchMaterial) bindings[28], (TextView) bindings[29], (SwitchMaterial) bindings[30], (SwitchMaterial) bindings[31], (View) bindings[32], (TextView) bindings[33], (TextView) bindings[34], (TextView) bindings[35], (TextView) bindings[36], (TextView) bindings[37], (TextView) bindings[38], (TextView) bindings[39], (TextView) bindings[40], (TextView) bindings[41], (TextView) bindings[42], (TextView) bindings[43], (TextView) bindings[44], (TextView) bindings[45], (TextView) bindings[46], (TextView) bindings[47], (TextView) bindings[48], (TextView) bindings[49], (TextView) bindings[50], (TextView) bindings[51], (TextView) bindings[52], (TextView) bindings[53], (MaterialButtonToggleGroup) bindings[54], (MaterialButtonToggleGroup) bindings[55], (MaterialButtonToggleGroup) bindings[56], (MaterialButtonToggleGroup) bindings[57], (TextView) bindings[58], (View) bindings[59], (TextView) bindings[60], (View) bindings[61], (ConstraintLayout) bindings[62], (ConstraintLayout) bindings[63], (View) bindings[64]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void setViewModel(SettingsViewModel viewModel) {
        this.mSettingsViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
