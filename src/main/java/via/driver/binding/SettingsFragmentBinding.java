/*
 * Holds references to the views of a settings screen and declares the state it binds: a title and
 * a set of boolean flags. A concrete subclass passes every view into the protected constructor in
 * a fixed order and implements the abstract setters, which is where the flag and title values
 * reach the layout. Code outside the binding reads the public final view fields directly and
 * changes bound state only through the setters. No inflate factory is declared here, so, as the
 * class is abstract, every instance comes from a subclass.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsFragmentBinding extends ViewDataBinding {

    /**
     * Backing values for the boolean setters below. They start false, as Java initialises boolean
     * fields, and then hold whatever the subclass stores from the matching setter.
     */
    protected boolean mIsExpanded;
    protected boolean mIsSelected;
    protected boolean mIsActive;
    protected boolean mIsValid;
    protected boolean mIsChecked;
    protected boolean mIsLoading;
    protected boolean mIsEnabled;
    protected boolean mIsVisible;
    /**
     * Starts null, unlike the flags, until the subclass stores a value from setTitle.
     */
    protected String mTitle;
    protected boolean mIsEditable;
    /**
     * The view fields are final and set once in the constructor, so a binding points at the same
     * view instances for its whole life.
     */
    public final RelativeLayout settingsRoot;
    public final RelativeLayout settingsRootRelative;
    public final ImageView settingsIcon;
    public final TextView settingsTitle;
    /**
     * Item rows are numbered One to Seven in field order, but the constructor takes them
     * interleaved with footer and layout arguments, so match them by name, not by position.
     */
    public final RelativeLayout settingsItemOne;
    public final RelativeLayout settingsItemTwo;
    public final ConstraintLayout settingsFooter;
    public final RelativeLayout settingsItemThree;
    public final RelativeLayout settingsItemFour;
    public final RelativeLayout settingsItemFive;
    public final RelativeLayout settingsItemSix;
    public final RelativeLayout settingsItemSeven;
    /**
     * settingsActive is a separate switch from the four numbered ones. All five are public, so
     * code outside the binding can read or change their checked state directly.
     */
    public final Switch settingsActive;
    public final Switch settingsSwitchOne;
    public final Switch settingsSwitchTwo;
    public final TextView settingsTextOne;
    public final TextView settingsTextTwo;
    public final Switch settingsSwitchThree;
    public final Switch settingsSwitchFour;
    public final TextView settingsTextThree;
    public final TextView settingsTextFour;
    public final TextView settingsTextFive;
    public final TextView settingsTextSix;
    public final TextView settingsTextSeven;
    public final TextView settingsTextEight;
    public final TextView settingsTextNine;
    public final TextView settingsTextTen;
    public final TextView settingsTextEleven;
    public final TextView settingsTextTwelve;
    public final TextView settingsTextThirteen;
    public final TextView settingsTextFourteen;
    public final TextView settingsTextFifteen;
    public final TextView settingsTextSixteen;

    /**
     * Arguments are positional and many share a type, so swapping two RelativeLayout or TextView
     * arguments still compiles but wires the wrong views. The subclass call must follow this exact
     * order; for example, settingsItemFive is the twelfth view argument after _localFieldCount,
     * after settingsLayoutOne and settingsLayoutTwo.
     */
    protected SettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 RelativeLayout settingsRoot, RelativeLayout settingsRootRelative, ImageView settingsIcon,
                                 TextView settingsTitle, RelativeLayout settingsItemOne, RelativeLayout settingsItemTwo,
                                 ConstraintLayout settingsFooter, RelativeLayout settingsItemThree, RelativeLayout settingsItemFour,
                                 RelativeLayout settingsLayoutOne, RelativeLayout settingsLayoutTwo, RelativeLayout settingsItemFive,
                                 RelativeLayout settingsLayoutThree, RelativeLayout settingsItemSix, RelativeLayout settingsLayoutFour,
                                 RelativeLayout settingsLayoutFive, RelativeLayout settingsItemSeven, TextView settingsLabelOne,
                                 Switch settingsActive, Switch settingsSwitchOne, Switch settingsSwitchTwo,
                                 TextView settingsTextOne, TextView settingsTextTwo, Switch settingsSwitchThree,
                                 Switch settingsSwitchFour, TextView settingsTextThree, TextView settingsTextFour,
                                 TextView settingsTextFive, TextView settingsTextSix, TextView settingsLabelTwo,
                                 TextView settingsTextSeven, TextView settingsLabelThree, TextView settingsTextEight,
                                 TextView settingsTextNine, TextView settingsTextTen, TextView settingsTextEleven,
                                 TextView settingsLabelFour, TextView settingsTextTwelve, TextView settingsTextThirteen,
                                 TextView settingsLabelFive, TextView settingsLabelSix, TextView settingsTextFourteen,
                                 TextView settingsTextFifteen, TextView settingsLabelSeven, TextView settingsTextSixteen,
                                 TextView settingsLabelEight, RelativeLayout settingsLayoutSix){

        // Java requires the super call first; it hands the binding component, root view and local
        // field count to ViewDataBinding before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment writes a distinct final field, so their order is free, but every final
        // field must be assigned here or the class does not compile.
        this.settingsRoot = settingsRoot;
        this.settingsRootRelative = settingsRootRelative;
        this.settingsIcon = settingsIcon;
        this.settingsTitle = settingsTitle;
        this.settingsItemOne = settingsItemOne;
        this.settingsItemTwo = settingsItemTwo;
        this.settingsFooter = settingsFooter;
        this.settingsItemThree = settingsItemThree;
        this.settingsItemFour = settingsItemFour;
        this.settingsItemFive = settingsItemFive;
        this.settingsItemSix = settingsItemSix;
        this.settingsItemSeven = settingsItemSeven;
        this.settingsActive = settingsActive;
        this.settingsSwitchOne = settingsSwitchOne;
        this.settingsSwitchTwo = settingsSwitchTwo;
        this.settingsTextOne = settingsTextOne;
        this.settingsTextTwo = settingsTextTwo;
        this.settingsSwitchThree = settingsSwitchThree;
        this.settingsSwitchFour = settingsSwitchFour;
        this.settingsTextThree = settingsTextThree;
        this.settingsTextFour = settingsTextFour;
        this.settingsTextFive = settingsTextFive;
        this.settingsTextSix = settingsTextSix;
        this.settingsTextSeven = settingsTextSeven;
        this.settingsTextEight = settingsTextEight;
        this.settingsTextNine = settingsTextNine;
        this.settingsTextTen = settingsTextTen;
        this.settingsTextEleven = settingsTextEleven;
        this.settingsTextTwelve = settingsTextTwelve;
        this.settingsTextThirteen = settingsTextThirteen;
        this.settingsTextFourteen = settingsTextFourteen;
        this.settingsTextFifteen = settingsTextFifteen;
        this.settingsTextSixteen = settingsTextSixteen;
    }

    /**
     * The setters are abstract: a concrete binding decides how each value is stored in its m field
     * and pushed to the views, so calling one on this type always runs subclass code.
     */
    public abstract void setIsExpanded(boolean isExpanded);

    public abstract void setIsSelected(boolean isSelected);

    /**
     * setTitle takes a String, which may be null; the other setters take primitives and cannot
     * receive null.
     */
    public abstract void setTitle(String title);

    public abstract void setIsActive(boolean isActive);

    public abstract void setIsValid(boolean isValid);

    public abstract void setIsChecked(boolean isChecked);

    public abstract void setIsLoading(boolean isLoading);

    public abstract void setIsEnabled(boolean isEnabled);

    public abstract void setIsVisible(boolean isVisible);
    
    public abstract void setIsEditable(boolean isEditable);

}
