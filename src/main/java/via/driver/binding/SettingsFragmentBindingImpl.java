/*
 * Binds ten values on a settings screen to the visibility, enabled state and text of its rows.
 * Each setter stores its value in a field, sets one bit in mDirtyFlags, notifies a property id and
 * requests a rebind. executeBindings later takes and clears the flags under the lock and updates
 * only the views whose mask overlaps the bits it took. Bit 0x800, set by invalidateAll, is part of
 * every view-update mask, so a full invalidation refreshes every bound view. setVariable sends
 * numeric ids to the same setters.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

public class SettingsFragmentBindingImpl extends SettingsFragmentBinding  {

    /**
     * Null means the layout pulls in no other bound layouts through includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to the bindings-array slots 19–49; views found by their binding tags fill
     * slots 0–18.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayoutSettingHeader, 19);
        sViewsWithIds.put(R.id.imageViewClose, 20);
        sViewsWithIds.put(R.id.settingsTitle, 21);
        sViewsWithIds.put(R.id.relativeLayoutModeChange, 22);
        sViewsWithIds.put(R.id.textViewDay, 23);
        sViewsWithIds.put(R.id.textViewAuto, 24);
        sViewsWithIds.put(R.id.textViewNight, 25);
        sViewsWithIds.put(R.id.relativeLayoutModeContainer, 26);
        sViewsWithIds.put(R.id.relativeLayoutViewMode, 27);
        sViewsWithIds.put(R.id.textView3d, 28);
        sViewsWithIds.put(R.id.textView2d, 29);
        sViewsWithIds.put(R.id.relativeLayoutLockOnNorth, 30);
        sViewsWithIds.put(R.id.textViewLockOnNorth, 31);
        sViewsWithIds.put(R.id.switchLockOnNorth, 32);
        sViewsWithIds.put(R.id.unitLabel, 33);
        sViewsWithIds.put(R.id.relativeLayoutUnitChange, 34);
        sViewsWithIds.put(R.id.textViewMile, 35);
        sViewsWithIds.put(R.id.textViewKm, 36);
        sViewsWithIds.put(R.id.textViewAutoWaze, 37);
        sViewsWithIds.put(R.id.switchAutoWaze, 38);
        sViewsWithIds.put(R.id.textViewReleasePedal, 39);
        sViewsWithIds.put(R.id.switchReleasePedal, 40);
        sViewsWithIds.put(R.id.textViewSoundEnable, 41);
        sViewsWithIds.put(R.id.switchSoundEnable, 42);
        sViewsWithIds.put(R.id.textViewVoiceGuidance, 43);
        sViewsWithIds.put(R.id.switchVoiceGuidance, 44);
        sViewsWithIds.put(R.id.languageSelectionCurrentLanguage, 45);
        sViewsWithIds.put(R.id.textViewAppInfoTitle, 46);
        sViewsWithIds.put(R.id.version_layout, 47);
        sViewsWithIds.put(R.id.textVersion, 48);
        sViewsWithIds.put(R.id.copyright_layout, 49);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView0, mboundView12 and mRelativeLayoutUnit are held only here because the parent
     * takes no parameter for them; slot 4 is a LinearLayout despite the field's name.
     */
    private final android.widget.TextView mboundView12;
    private final android.widget.LinearLayout mRelativeLayoutUnit;

    // variables
    private long mDirtyFlags = -1;

    public SettingsFragmentBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // The 50 slots are indexes 0–49, covering both the tagged views and the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    private SettingsFragmentBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The casts must follow the parent constructor's parameter order and match the real view
        // types in the layout, or a ClassCastException is thrown here; the 0 means no observable
        // fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[49]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[45]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[21]
            , (android.widget.Switch) bindings[38]
            , (android.widget.Switch) bindings[32]
            , (android.widget.Switch) bindings[40]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Switch) bindings[42]
            , (android.widget.Switch) bindings[44]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[33]
            , (android.widget.RelativeLayout) bindings[47]
            );
        // After the views have been found, their binding tags are reset to null.
        this.settingsRootRelative.setTag(null);
        this.settingsItemThree.setTag(null);
        this.settingsItemOne.setTag(null);
        this.settingsItemSix.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mRelativeLayoutUnit = (android.widget.LinearLayout) bindings[4];
        this.mRelativeLayoutUnit.setTag(null);
        this.settingsItemTwo.setTag(null);
        this.settingsItemFive.setTag(null);
        this.settingsFooter.setTag(null);
        this.settingsItemSeven.setTag(null);
        this.settingsTextTwo.setTag(null);
        this.settingsTextOne.setTag(null);
        this.settingsTextSix.setTag(null);
        this.settingsTextNine.setTag(null);
        this.settingsTextEleven.setTag(null);
        this.settingsTextFifteen.setTag(null);
        this.settingsTextFourteen.setTag(null);
        this.settingsTextSixteen.setTag(null);
        // setRootTag links the root view to this binding; invalidateAll then schedules the first
        // full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means at least one input has not yet been applied to the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs, because 0x800 alone already selects every view update.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public void setIsLoading(final boolean loading) {
        // The value goes into mIsValid and marks bit 0x4; under mask 0x804 it shows or hides
        // settingsItemThree and settingsTextSix, so setIsLoading(false) makes both GONE.
        this.mIsValid = loading;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // The id 84 matches the branch in setVariable that calls this setter.
        notifyPropertyChanged(84);
        // requestRebind schedules executeBindings instead of running it, so several setters called
        // in a row build up bits and are applied in one pass.
        super.requestRebind();
    }
    @Override
    public void setIsEnabled(final boolean enabled) {
        // The value goes into mIsChecked and marks 0x80; under mask 0x880 it drives only the
        // visibility of settingsItemTwo.
        this.mIsChecked = enabled;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }
    @Override
    public void setIsVisible(final boolean visible) {
        // The value goes into mIsLoading and marks 0x40; under mask 0x840 it drives
        // settingsRootRelative and settingsTextNine.
        this.mIsLoading = visible;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(104);
        super.requestRebind();
    }
    @Override
    public void setIsValid(final boolean valid) {
        // The value goes into mIsSelected and marks 0x400; under mask 0xc00 it drives
        // settingsItemOne and settingsTextEleven.
        this.mIsSelected = valid;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(124);
        super.requestRebind();
    }
    @Override
    public void setIsChecked(final boolean checked) {
        // The value goes into mIsExpanded and marks 0x1; under mask 0x801 it drives only
        // settingsItemFive.
        this.mIsExpanded = checked;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }
    @Override
    public void setIsExpanded(final boolean expanded) {
        // The value goes into mIsVisible and marks 0x100; it drives settingsItemSeven and
        // settingsTextSixteen, and it is also half of the combined 0x902 rule.
        this.mIsVisible = expanded;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(170);
        super.requestRebind();
    }
    @Override
    public void setIsSelected(final boolean selected) {
        // The value goes into mIsEnabled and marks 0x2; it drives settingsFooter and is the other
        // half of the combined 0x902 rule.
        this.mIsEnabled = selected;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(171);
        super.requestRebind();
    }
    @Override
    public void setIsActive(final boolean active) {
        // Marks 0x200; under mask 0xa00 this value sets whether settingsItemSix can be clicked and
        // focused, and whether mboundView12 and settingsTextOne are enabled.
        this.mIsActive = active;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(176);
        super.requestRebind();
    }

    @Override
    public void setIsEditable(final boolean editable) {
        // Marks 0x10; under mask 0x810 it drives the visibility of settingsItemSix,
        // settingsTextTwo and settingsTextFourteen.
        this.mIsEditable = editable;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(177);
        super.requestRebind();
    }
    @Override
    public void setTitle(final String title) {
        // Marks 0x8; under mask 0x808 the title becomes the text of settingsTextTwo.
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(270);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so a setter that runs during this
        // pass sets fresh bits for the next pass and its change is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so the whole pass works from one consistent set of
        // values.
        final boolean isExpanded = this.mIsExpanded;
        boolean isEnabled = this.mIsEnabled;
        final boolean isValid = this.mIsValid;
        java.lang.String title = this.mTitle;
        final boolean isEditable = this.mIsEditable;
        final boolean isLoading = this.mIsLoading;
        final boolean isChecked = this.mIsChecked;
        final boolean isVisible = this.mIsVisible;
        final boolean isActive = this.mIsActive;
        final boolean isSelected = this.mIsSelected;
        // These defaults are written to a view only when their mask bit is set, and in that case
        // they have already been replaced.
        int mapModeLayoutViewGONE = 0;
        int soundLayoutViewGONE = 0;
        int viewModeLayoutViewGONE = 0;
        int lockOnNorthLayoutViewGONE = 0;
        int settingsRootRelativeViewGONE = 0;
        int unitLayoutViewGONE = 0;
        int languageLayoutViewGONE = 0;
        int mRelativeLayoutUnitViewGONE = 0;
        int autoWazeLayoutViewGONEViewGONE = 0;
        // Each block maps true to VISIBLE and false to GONE, so a hidden row takes up no space in
        // the layout.
        if ((dirtyFlags & 0x801L) != 0) {
            if((dirtyFlags & 0x801L) != 0) {
                if(isExpanded) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
                    mapModeLayoutViewGONE = isExpanded ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x802L) != 0) {
            if((dirtyFlags & 0x802L) != 0) {
                if(isEnabled) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
                    soundLayoutViewGONE = isEnabled ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x804L) != 0) {
            if((dirtyFlags & 0x804L) != 0) {
                if(isValid) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
                    viewModeLayoutViewGONE = isValid ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x810L) != 0) {
            if((dirtyFlags & 0x810L) != 0) {
                if(isEditable) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
                    lockOnNorthLayoutViewGONE = isEditable ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x840L) != 0) {
            if((dirtyFlags & 0x840L) != 0) {
                if(isLoading) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
                    settingsRootRelativeViewGONE = isLoading ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x880L) != 0) {
            if((dirtyFlags & 0x880L) != 0) {
                if(isChecked) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
                    unitLayoutViewGONE = isChecked ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // This block runs for 0x2, 0x100 or 0x800, but the language visibility depends only on
        // mIsVisible and is computed only under 0x900.
        if ((dirtyFlags & 0x902L) != 0) {
            if((dirtyFlags & 0x902L) != 0) {
                if(isVisible) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
                if((dirtyFlags & 0x900L) != 0) {
                    if(isVisible) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x900L) != 0) {
                    languageLayoutViewGONE = isVisible ? android.view.View.VISIBLE : android.view.View.GONE;
                }
        }
        if ((dirtyFlags & 0xc00L) != 0) {
            if((dirtyFlags & 0xc00L) != 0) {
                if(isSelected) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
                    mRelativeLayoutUnitViewGONE = isSelected ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            if((dirtyFlags & 0x802L) != 0) {
                if(isEnabled) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
        }
        // Example: isVisible true and isEnabled false makes the local isEnabled true, so the
        // result is VISIBLE; only when both are false is it GONE. Only the local is changed, and
        // soundLayoutViewGONE was computed earlier, so settingsFooter still follows mIsEnabled
        // alone.
        if ((dirtyFlags & 0x902L) != 0) {
            // shown when either flag is set
            if(isVisible) {
                    isEnabled = true;
            }
            if((dirtyFlags & 0x902L) != 0) {
                if(isEnabled) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
                    autoWazeLayoutViewGONEViewGONE = isEnabled ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // All values are computed before any view is changed; each write repeats the mask of the
        // block that computed its value.
        if ((dirtyFlags & 0x840L) != 0) {
            this.settingsRootRelative.setVisibility(settingsRootRelativeViewGONE);
            this.settingsTextNine.setVisibility(settingsRootRelativeViewGONE);
        }
        if ((dirtyFlags & 0x804L) != 0) {
            this.settingsItemThree.setVisibility(viewModeLayoutViewGONE);
            this.settingsTextSix.setVisibility(viewModeLayoutViewGONE);
        }
        if ((dirtyFlags & 0xc00L) != 0) {
            this.settingsItemOne.setVisibility(mRelativeLayoutUnitViewGONE);
            this.settingsTextEleven.setVisibility(mRelativeLayoutUnitViewGONE);
        }
        // settingsItemSix gets its clickable and focusable state from mIsActive here, but its
        // visibility from mIsEditable under 0x810; the two inputs change independently.
        if ((dirtyFlags & 0xa00L) != 0) {
            this.settingsItemSix.setClickable(isActive);
            this.settingsItemSix.setFocusable(isActive);
            this.mboundView12.setEnabled(isActive);
            this.settingsTextOne.setEnabled(isActive);
        }
        if ((dirtyFlags & 0x810L) != 0) {
            this.settingsItemSix.setVisibility(lockOnNorthLayoutViewGONE);
            this.settingsTextTwo.setVisibility(lockOnNorthLayoutViewGONE);
            this.settingsTextFourteen.setVisibility(lockOnNorthLayoutViewGONE);
        }
        if ((dirtyFlags & 0x902L) != 0) {
            // mRelativeLayoutUnit and settingsTextFifteen use the combined value, so a change to
            // either mIsEnabled or mIsVisible updates them.
            this.mRelativeLayoutUnit.setVisibility(autoWazeLayoutViewGONEViewGONE);
            this.settingsTextFifteen.setVisibility(autoWazeLayoutViewGONEViewGONE);
        }
        if ((dirtyFlags & 0x880L) != 0) {
            this.settingsItemTwo.setVisibility(unitLayoutViewGONE);
        }
        if ((dirtyFlags & 0x801L) != 0) {
            this.settingsItemFive.setVisibility(mapModeLayoutViewGONE);
        }
        if ((dirtyFlags & 0x802L) != 0) {
            this.settingsFooter.setVisibility(soundLayoutViewGONE);
        }
        if ((dirtyFlags & 0x900L) != 0) {
            this.settingsItemSeven.setVisibility(languageLayoutViewGONE);
            this.settingsTextSixteen.setVisibility(languageLayoutViewGONE);
        }
        if ((dirtyFlags & 0x808L) != 0) {
            // The title is applied under 0x808, so only setTitle or invalidateAll rewrites it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.settingsTextTwo, title);
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, so no outside change ever triggers a rebind through
        // this path.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The ids match those sent by the setters; an unknown id returns false. A null passed for
        // a boolean id throws NullPointerException when unboxed, and a value of the wrong type
        // throws ClassCastException.
        boolean variableSet = true;
        if (84 == variableId) {
            setIsLoading((boolean) variable);
        } else if (91 == variableId) {
            setIsEnabled((boolean) variable);
        } else if (104 == variableId) {
            setIsVisible((boolean) variable);
        } else if (124 == variableId) {
            setIsValid((boolean) variable);
        } else if (161 == variableId) {
            setIsChecked((boolean) variable);
        } else if (170 == variableId) {
            setIsExpanded((boolean) variable);
        } else if (171 == variableId) {
            setIsSelected((boolean) variable);
        } else if (176 == variableId) {
            setIsActive((boolean) variable);
        } else if (177 == variableId) {
            setIsEditable((boolean) variable);
        } else if (270 == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
