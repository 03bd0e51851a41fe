/*
 * Holds typed references to the controls of a settings screen (buttons, toggle groups, switches,
 * labels, separators, visibility groups and two constraint sections) plus one bindable
 * SettingsViewModel slot. The constructor stores the views it keeps in final public fields, so
 * code reaches them directly. The view model goes in through the abstract setViewModel, which a
 * concrete subclass implements. The inflate methods build the screen from its layout resource
 * without a parent, leaving the returned root for the caller to place.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

import via.driver.v2.settings.SettingsViewModel;
import via.viavan.driver.R;

public abstract class SettingsV2FragmentBinding extends ViewDataBinding {
    /**
     * Fields are declared alphabetically while the constructor assigns them in another order, so
     * declaration order says nothing about where a view sits on screen; buttonOne through
     * buttonNine are each fixed at construction.
     */
    @NonNull
    public final MaterialButton buttonEight;
    @NonNull
    public final MaterialButton buttonFive;
    @NonNull
    public final MaterialButton buttonFour;
    @NonNull
    public final MaterialButton buttonNine;
    @NonNull
    public final MaterialButton buttonOne;
    @NonNull
    public final MaterialButton buttonSeven;
    @NonNull
    public final MaterialButton buttonSix;
    @NonNull
    public final MaterialButton buttonThree;
    @NonNull
    public final MaterialButton buttonTwo;
    @NonNull
    public final View divider;
    /**
     * A ConstraintLayout Group applies one visibility to every view it references, so changing one
     * of these shows or hides all its members at once.
     */
    @NonNull
    public final Group groupEight;
    @NonNull
    public final Group groupFive;
    @NonNull
    public final Group groupFour;
    @NonNull
    public final Group groupOne;
    @NonNull
    public final Group groupSeven;
    @NonNull
    public final Group groupSix;
    @NonNull
    public final Group groupThree;
    @NonNull
    public final Group groupTwo;
    @NonNull
    public final TextView labelEight;
    @NonNull
    public final TextView labelFive;
    @NonNull
    public final TextView labelFour;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelSeven;
    @NonNull
    public final TextView labelSix;
    @NonNull
    public final TextView labelThree;
    @NonNull
    public final TextView labelTwo;
    /**
     * Two ConstraintLayout sections kept as separate references, so each can be handled as a unit.
     */
    @NonNull
    public final ConstraintLayout layoutOne;
    @NonNull
    public final ConstraintLayout layoutTwo;
    /**
     * A MaterialButtonToggleGroup tracks the checked state of the MaterialButtons inside it; which
     * of the nine buttons sits in which group is set by the layout, not here.
     */
    @NonNull
    public final MaterialButtonToggleGroup toggleGroupFour;
    @NonNull
    public final MaterialButtonToggleGroup toggleGroupOne;
    @NonNull
    public final MaterialButtonToggleGroup toggleGroupThree;
    @NonNull
    public final MaterialButtonToggleGroup toggleGroupTwo;
    @NonNull
    public final TextView subtitleText;
    /**
     * Five SwitchMaterial switches, each holding its own checked state on the widget.
     */
    @NonNull
    public final SwitchMaterial switchFive;
    @NonNull
    public final SwitchMaterial switchFour;
    @NonNull
    public final SwitchMaterial switchOne;
    @NonNull
    public final SwitchMaterial switchThree;
    @NonNull
    public final SwitchMaterial switchTwo;
    /**
     * Seven separators typed only as View, so any view class in the layout can fill these slots.
     */
    @NonNull
    public final View separatorFive;
    @NonNull
    public final View separatorFour;
    @NonNull
    public final View separatorOne;
    @NonNull
    public final View separatorSeven;
    @NonNull
    public final View separatorSix;
    @NonNull
    public final View separatorThree;
    @NonNull
    public final View separatorTwo;
    @NonNull
    public final TextView titleText;
    /**
     * Set through the abstract setViewModel; null until then.
     */
    @Bindable
    protected SettingsViewModel mSettingsViewModel;

    /**
     * The parameter list is positional and holds many views of the same type, for example eight
     * Group and nine MaterialButton arguments, so a call that shifts one argument still compiles
     * but stores views in the wrong fields.
     */
    protected SettingsV2FragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, View divider,
                                        TextView subtitleText, MaterialButton buttonOne, MaterialButton buttonTwo,
                                        MaterialButton buttonThree, MaterialButton buttonFour, MaterialButton buttonFive,
                                        MaterialButton buttonSix, MaterialButton buttonSeven, MaterialButton buttonEight,
                                        MaterialButton buttonNine, Group groupOne, Group groupTwo, Group groupThree,
                                        Group groupFour, Group groupFive, Group groupSix, Group groupSeven,
                                        Group groupEight, TextView labelOne, View separatorOne, View separatorTwo,
                                        ConstraintLayout containerLayout, ScrollView scrollView, View separatorThree,
                                        SwitchMaterial switchOne, SwitchMaterial switchTwo, SwitchMaterial switchThree,
                                        TextView labelTwo, SwitchMaterial switchFour, SwitchMaterial switchFive,
                                        View separatorFour, TextView captionOne, TextView captionTwo,
                                        TextView captionThree, TextView captionFour, TextView labelThree,
                                        TextView labelFour, TextView captionFive, TextView captionSix,
                                        TextView captionSeven, TextView captionEight, TextView captionNine,
                                        TextView captionTen, TextView captionEleven, TextView captionTwelve,
                                        TextView captionThirteen, TextView captionFourteen, TextView labelFive,
                                        TextView labelSix, TextView labelSeven, TextView captionFifteen,
                                        TextView labelEight,
                                        MaterialButtonToggleGroup toggleGroupOne, MaterialButtonToggleGroup toggleGroupTwo,
                                        MaterialButtonToggleGroup toggleGroupThree,
                                        MaterialButtonToggleGroup toggleGroupFour, TextView captionSixteen,
                                        View separatorFive, TextView captionSeventeen, View separatorSix,
                                        ConstraintLayout layoutOne, ConstraintLayout layoutTwo, View separatorSeven) {
        // Must come first, as Java requires; it records the binding component, root view and local
        // field count.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment runs once here, so the public fields stay fixed for the binding's
        // lifetime.
        this.titleText = titleText;
        this.divider = divider;
        this.subtitleText = subtitleText;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
        this.buttonFive = buttonFive;
        this.buttonSix = buttonSix;
        this.buttonSeven = buttonSeven;
        this.buttonEight = buttonEight;
        this.buttonNine = buttonNine;
        this.groupOne = groupOne;
        this.groupTwo = groupTwo;
        this.groupThree = groupThree;
        this.groupFour = groupFour;
        this.groupFive = groupFive;
        this.groupSix = groupSix;
        this.groupSeven = groupSeven;
        this.groupEight = groupEight;
        this.labelOne = labelOne;
        this.separatorOne = separatorOne;
        this.separatorTwo = separatorTwo;
        this.separatorThree = separatorThree;
        this.switchOne = switchOne;
        this.switchTwo = switchTwo;
        this.switchThree = switchThree;
        this.labelTwo = labelTwo;
        this.switchFour = switchFour;
        this.switchFive = switchFive;
        this.separatorFour = separatorFour;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.toggleGroupOne = toggleGroupOne;
        this.toggleGroupTwo = toggleGroupTwo;
        this.toggleGroupThree = toggleGroupThree;
        this.toggleGroupFour = toggleGroupFour;
        this.separatorFive = separatorFive;
        this.separatorSix = separatorSix;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.separatorSeven = separatorSeven;
    }

    /**
     * Accepts null; what a null model does to the views is decided by the subclass.
     */
    public abstract void setViewModel(@Nullable SettingsViewModel ViewModel);

    @NonNull
    public static SettingsV2FragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default binding component from DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SettingsV2FragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable Object component) {
        // With a null root and attachToRoot false, the inflated view has no parent and
        // LayoutInflater gives its root view no layout params from a parent, so the caller places
        // getRoot() itself; the cast throws ClassCastException if the layout does not bind to this
        // type.
        return (SettingsV2FragmentBinding)inflateInternal(inflater, R.layout.fragment_settings_v2, null, false, component);
    }

}
