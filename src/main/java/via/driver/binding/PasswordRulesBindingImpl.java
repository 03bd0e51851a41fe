/*
 * Binds five values onto the rule rows and icons of a settings-style layout: an enabled flag, a
 * visible flag, an error flag, a title string and a subtitle string. Each setter stores its value
 * in the superclass field, sets its own bit in dirtyFlags, notifies the property id and requests a
 * rebind. executeBindings later snapshots and clears those bits and writes only the views whose
 * inputs changed. Bit 32 is the invalidate-all bit and sits in every mask, so invalidateAll,
 * called once by the constructor, forces every view to be written. setVariable routes the same
 * property ids to the setters.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import via.viavan.driver.R;

public class PasswordRulesBindingImpl extends PasswordRulesBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have ids but no binding expressions; mapBindings puts them at fixed slots
        // 11–13 of the 14-entry array, beside the tagged views in slots 0–10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayoutSettingHeader, 11);
        sViewsWithIds.put(R.id.imageViewBack, 12);
        sViewsWithIds.put(R.id.settingsTitle, 13);
    }

    /**
     * One bit per input: 1 enabled flag, 2 subtitle, 4 title, 8 error flag, 16 visible flag, 32
     * invalidate-all. Starting at -1 keeps hasPendingBindings true until the constructor's
     * invalidateAll narrows it to 32 and the first executeBindings clears it.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public PasswordRulesBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns 14 views indexed by layout tag or by sViewsWithIds;
        // the private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as the setters and executeBindings, so a bit set on another thread is
        // seen here.
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, because bit 32 alone is enough: every mask in
            // executeBindings includes it.
            dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object o, int fieldId) {
        // The superclass is given a count of 0 observable fields, so nothing is registered and no
        // field change can dirty a view.
        return false;
    }

    @Override
    public void setEnabledFlag(boolean model) {
        // The value is stored before the bit is set, so the pass scheduled by requestRebind reads
        // the new value; 122 is the id setVariable also maps here.
        super.isEnabledFlag = model;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(122);
        super.requestRebind();
    }

    @Override
    public void setVisibleFlag(boolean model) {
        super.isVisibleFlag = model;
        synchronized (this) {
            // Bit 16 feeds mask 48, which drives the visibility of firstRule and two rule texts.
            dirtyFlags |= 16L;
        }
        notifyPropertyChanged(126);
        super.requestRebind();
    }

    @Override
    public void setErrorFlag(boolean model) {
        super.isErrorFlag = model;
        synchronized (this) {
            // Bit 8 feeds mask 40, which drives the visibility of secondRule and two rule texts.
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(154);
        super.requestRebind();
    }

    @Override
    public void setTitleText(@Nullable String model) {
        super.titleText = model;
        synchronized (this) {
            // Bit 4 feeds mask 36: the title text, secondIcon visibility and firstRule's enabled
            // state.
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(185);
        super.requestRebind();
    }

    @Override
    public void setSubtitleText(@Nullable String model) {
        super.subtitleText = model;
        synchronized (this) {
            // Bit 2 feeds masks 34 and 35, so a subtitle change also re-evaluates secondRule's
            // enabled state.
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(217);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // Snapshot and clear under the lock, so a setter called while views are being written sets
        // fresh bits and gets another pass instead of being lost.
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        boolean editable = super.isEnabledFlag;
        String phoneNumber = super.subtitleText;
        // Defaults for inputs that are not dirty; they never reach a view, because each write is
        // guarded by the same mask that computes its value.
        float layoutAlpha = 0.0F;
        String licensePlate = super.titleText;
        boolean advancedVisible = super.isErrorFlag;
        boolean settingsVisible = super.isVisibleFlag;
        // Starts true and is cleared below unless the interactive branch ran and the raw subtitle
        // is null.
        boolean phoneNumberMissing = true;
        boolean interactive;
        // Each bit of dirty marks one bound variable; only the affected views are updated.
        if ((dirty & 35L) != 0L) {
            if ((dirty & 33L) != 0L) {
                dirty |= editable ? 8192L : 4096L;
            }
            if ((dirty & 33L) != 0L) {
                // Example: enabled flag true gives alpha 0.4 and interactive false, so secondRule
                // is dimmed and not clickable; false gives alpha 1.0 and interactive true.
                layoutAlpha = editable ? 0.4F : 1.0F;
            }
            interactive = !editable;
            if ((dirty & 35L) != 0L) {
                if (interactive) {
                    // Bit 524288 records the interactive branch; the phoneNumberMissing test below
                    // reads it back.
                    dirty |= 524288L;
                } else {
                    dirty |= 262144L;
                }
            }
        } else {
            interactive = false;
        }
        long phoneNumberDirty = dirty & 34L;
        boolean hasPhoneNumber;
        int phoneNumberIconVisibility;
        if (phoneNumberDirty != 0L) {
            // phoneNumber still holds the raw subtitle here; it is swapped for a prompt string
            // only further down.
            hasPhoneNumber = phoneNumber != null;
            if (phoneNumberDirty != 0L) {
                if (hasPhoneNumber) {
                    dirty |= 512L;
                    dirty |= 32768L;
                } else {
                    dirty |= 256L;
                    dirty |= 16384L;
                }
            }
            // 0 and 8 are View.VISIBLE and View.GONE, so thirdIcon shows only when a subtitle is
            // set.
            phoneNumberIconVisibility = hasPhoneNumber ? 0 : 8;
        } else {
            phoneNumberIconVisibility = 0;
            hasPhoneNumber = false;
        }
        long licensePlateDirty = dirty & 36L;
        boolean hasLicensePlate;
        int licensePlateIconVisibility;
        boolean licensePlateMissing;
        if (licensePlateDirty != 0L) {
            // licensePlateMissing and hasLicensePlate are opposites: the first sets firstRule's
            // enabled state, the second the icon and the prompt substitution.
            licensePlateMissing = licensePlate == null;
            hasLicensePlate = licensePlate != null;
            if (licensePlateDirty != 0L) {
                if (hasLicensePlate) {
                    dirty |= 131072L;
                    dirty |= 2097152L;
                } else {
                    dirty |= 65536L;
                    dirty |= 1048576L;
                }
            }
            licensePlateIconVisibility = hasLicensePlate ? 0 : 8;
        } else {
            hasLicensePlate = false;
            licensePlateIconVisibility = 0;
            licensePlateMissing = false;
        }
        long advancedDirty = dirty & 40L;
        int advancedVisibility;
        if (advancedDirty != 0L) {
            if (advancedDirty != 0L) {
                dirty |= advancedVisible ? 2048L : 1024L;
            }
            // Error flag false sets secondRule and the fifth and sixth rule texts to GONE; true
            // shows them.
            if (!advancedVisible) {
                advancedVisibility = 8;
            } else {
                advancedVisibility = 0;
            }
        } else {
            advancedVisibility = 0;
        }
        long settingsDirty = dirty & 48L;
        int settingsVisibility;
        if (settingsDirty != 0L) {
            if (settingsDirty != 0L) {
                dirty |= settingsVisible ? 128L : 64L;
            }
            // Visible flag true shows firstRule and the second and third rule texts; false sets
            // them GONE.
            settingsVisibility = settingsVisible ? 0 : 8;
        } else {
            settingsVisibility = 0;
        }
        // This runs before the subtitle is replaced by its prompt, so it tests the raw value. The
        // flag stays true only when bit 524288 is set (enabled flag false, mask 35 dirty) and the
        // subtitle is null. Example: enabled false and subtitle null give true; any non-null
        // subtitle gives false.
        if ((dirty & 524800L) == 0L || (524288L & dirty) == 0L || phoneNumber != null) {
            phoneNumberMissing = false;
        }
        long licensePlateTextDirty = dirty & 36L;
        if (licensePlateTextDirty != 0L) {
            if (!hasLicensePlate) {
                // A null plate shows the prompt string instead. firstRule is enabled only
                // in this null case.
                licensePlate = firstRuleText.getResources().getString(R.string.admin_settings_set_license_plate);
            }
        } else {
            // licensePlate is read only under this same mask, so nulling it when clean changes
            // nothing on screen.
            licensePlate = null;
        }
        long phoneNumberTextDirty = dirty & 34L;
        if (phoneNumberTextDirty != 0L) {
            if (!hasPhoneNumber) {
                // A null subtitle shows the set-phone-number prompt in fourthRuleText, while
                // thirdIcon is GONE.
                phoneNumber = fourthRuleText.getResources().getString(R.string.admin_settings_set_phone_number);
            }
        } else {
            phoneNumber = null;
        }
        long phoneNumberLayoutDirty = dirty & 35L;
        // Parses as (dirty && interactive) ? phoneNumberMissing : false, so secondRule is enabled
        // only when the enabled flag is false and the subtitle is null.
        boolean phoneNumberLayoutEnabled = phoneNumberLayoutDirty != 0L && interactive ? phoneNumberMissing : false;
        if (licensePlateTextDirty != 0L) {
            secondIcon.setVisibility(licensePlateIconVisibility);
            firstRule.setEnabled(licensePlateMissing);
            TextViewBindingAdapter.setText(firstRuleText, licensePlate);
        }
        if (phoneNumberTextDirty != 0L) {
            thirdIcon.setVisibility(phoneNumberIconVisibility);
            TextViewBindingAdapter.setText(fourthRuleText, phoneNumber);
        }
        if ((dirty & 33L) != 0L) {
            thirdIcon.setEnabled(interactive);
            secondRule.setClickable(interactive);
            // View.setAlpha exists from API 11; below that the alpha step is skipped while the
            // clickable and enabled writes still apply.
            if (getBuildSdkInt() >= 11) {
                secondRule.setAlpha(layoutAlpha);
            }
        }
        if ((dirty & 48L) != 0L) {
            firstRule.setVisibility(settingsVisibility);
            thirdRuleText.setVisibility(settingsVisibility);
            secondRuleText.setVisibility(settingsVisibility);
        }
        if ((dirty & 40L) != 0L) {
            secondRule.setVisibility(advancedVisibility);
            sixthRuleText.setVisibility(advancedVisibility);
            fifthRuleText.setVisibility(advancedVisibility);
        }
        // Mask 35 re-evaluates this when either the enabled flag or the subtitle changes, since
        // the result depends on both.
        if (phoneNumberLayoutDirty != 0L) {
            secondRule.setEnabled(phoneNumberLayoutEnabled);
        }
    }

    private PasswordRulesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objs) {
        // Slot 0 is the root LinearLayout and slots 11–13 come from sViewsWithIds. The 0 tells the
        // base class there are no observable fields to track.
        super(bindingComponent, root, 0, (ImageView) objs[12], (ImageView) objs[4], (ImageView) objs[9], (RelativeLayout) objs[2], (RelativeLayout) objs[7], (RelativeLayout) objs[11], (TextView) objs[13], (TextView) objs[3], (TextView) objs[5], (TextView) objs[1], (TextView) objs[8], (TextView) objs[10], (TextView) objs[6]);
        // Clearing the tags removes the binding markers the layout carried, now that the views are
        // resolved.
        secondIcon.setTag(null);
        thirdIcon.setTag(null);
        rootLayout = (LinearLayout) objs[0];
        rootLayout.setTag(null);
        firstRule.setTag(null);
        secondRule.setTag(null);
        firstRuleText.setTag(null);
        thirdRuleText.setTag(null);
        secondRuleText.setTag(null);
        fourthRuleText.setTag(null);
        sixthRuleText.setTag(null);
        fifthRuleText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind through bit 32, after setRootTag has tied this binding to
        // root.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false. The boolean casts unbox, so a null or non-Boolean value throws
        // instead of being ignored.
        boolean variableSet = true;
        if (122 == variableId) {
            setEnabledFlag((boolean) variable);
        } else if (126 == variableId) {
            setVisibleFlag((boolean) variable);
        } else if (154 == variableId) {
            setErrorFlag((boolean) variable);
        } else if (185 == variableId) {
            setTitleText((String) variable);
        } else if (217 == variableId) {
            setSubtitleText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
