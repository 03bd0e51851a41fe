/*
 * Drives a button-with-icon layout from five boolean variables. Each setter stores its argument in
 * a field and sets one dirty bit: setActive writes showIcon (0x1), setShowIcon writes loading
 * (0x2), setLoading writes active (0x4), setShowLabel writes highlighted (0x8) and setHighlighted
 * writes showLabel (0x10), while 0x20 is a full rebind. executeBindings turns the set bits into
 * the button's enabled state and text color, the icon drawable, the label text and color, and the
 * visibility of the loading bar and the info and secondary layouts. It touches only the views
 * whose inputs changed.
 */
package via.driver.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;

import via.viavan.driver.R;

public class ButtonIconBindingImpl extends ButtonIconBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null because all seven mapped slots, 0 to 6, are views the constructor reads directly and
     * clears tags on.
     */
    private static final SparseIntArray viewsWithIds = null;
    // views
    private final LinearLayout chargingLayout;
    private final RelativeLayout infoLayout;
    private final ProgressBar loadingBar;
    private final RelativeLayout secondaryLayout;
    // bit set of pending updates
    private long dirtyFlags = -1;

    public ButtonIconBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private ButtonIconBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[2]
                , (ImageView) bindings[5]
                , (TextView) bindings[6]
        );
        this.button.setTag(null);
        this.icon.setTag(null);
        this.chargingLayout = (LinearLayout) bindings[0];
        this.chargingLayout.setTag(null);
        this.infoLayout = (RelativeLayout) bindings[1];
        this.infoLayout.setTag(null);
        this.loadingBar = (ProgressBar) bindings[3];
        this.loadingBar.setTag(null);
        this.secondaryLayout = (RelativeLayout) bindings[4];
        this.secondaryLayout.setTag(null);
        this.label.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of every input mask executeBindings tests, so a full rebind recomputes
            // and reapplies every view.
            this.dirtyFlags = 0x20;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setShowIcon(boolean showIcon) {
        // The field written is loading; bit 0x2 feeds only the info and secondary layout
        // visibility.
        this.loading = showIcon;
        synchronized (this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public void setShowLabel(boolean showLabel) {
        // The field written is highlighted; bit 0x8 feeds the label text, the icon choice and the
        // label color.
        this.highlighted = showLabel;
        synchronized (this) {
            dirtyFlags |= 0x8;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }

    @Override
    public void setLoading(boolean loading) {
        // The field written is active; bit 0x4 feeds the choice of the red charging icon and the
        // red label color.
        this.active = loading;
        synchronized (this) {
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(107);
        super.requestRebind();
    }

    @Override
    public void setActive(boolean active) {
        // The field written is showIcon; bit 0x1 gates both the button's enabled state and the
        // info layout.
        this.showIcon = active;
        synchronized (this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(116);
        super.requestRebind();
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        // The field written is showLabel; bit 0x10 feeds the enabled state, the button text color
        // and the loading bar.
        this.showLabel = highlighted;
        synchronized (this) {
            dirtyFlags |= 0x10;
        }
        notifyPropertyChanged(117);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean className = false;
        boolean className1 = false;
        boolean className2 = false;
        boolean className3 = false;
        boolean className4 = false;

        // Fields are read into locals once so the whole pass works on one snapshot. className to
        // className4 are showIcon, loading, active, highlighted and showLabel, in that order.
        className = this.showIcon;
        className1 = this.loading;
        className2 = this.active;
        className3 = this.highlighted;
        className4 = this.showLabel;

        String labelString = null;
        int buttonTextColor = 0;
        int loadingBarVisibility = 0;
        Drawable chargingIcon = null;
        boolean buttonEnabled = false;
        Drawable iconDrawable = null;
        int labelTextColor = 0;
        int infoLayoutVisibility = 0;
        int secondaryLayoutVisibility = 0;

        int dirtyFlags63and0x33 = (int) dirtyFlags & 0x33;
        if (dirtyFlags63and0x33 != 0) {

            // Derived bit 0x200 records that showIcon is true, and a later block uses it to decide
            // whether to compute buttonEnabled; 0x100 is the false case.
            if ((dirtyFlags & 0x31L) != 0) {
                if (className) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x23L) != 0) {
                if (className) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
        }
        int dirtyFlags63and0x2c = (int) dirtyFlags & 0x2c;
        if (dirtyFlags63and0x2c != 0) {
            if ((dirtyFlags & 0x2cL) != 0) {
                // Bit 0x80 records that highlighted is true and gates loading of the charging
                // drawable below, since only a highlighted button uses it.
                if (className3) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x1000000L;
                }
            }
            if ((dirtyFlags & 0x28L) != 0) {
                if (className3) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x28L) != 0) {
                // read (highlighted) ? (@string/info_bar_charging_station) : (@string/infobar_task_text_terminal)
                labelString = this.label.getResources().getString(className3 ? R.string.info_bar_charging_station : R.string.infobar_task_text_terminal);
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {

            if ((dirtyFlags & 0x30L) != 0) {
                if (className4) {
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x40000L;
                }
            }

            // read (showLabel) ? (View.VISIBLE) : (View.GONE)
            loadingBarVisibility = (className4) ? View.VISIBLE : View.GONE;
            // read (showLabel) ? (@color/white_alpha20) : (@color/white)
            buttonTextColor = (className4) ? getColorFromResource(this.button, R.color.white_alpha20) : getColorFromResource(this.button, R.color.white);
        }
        if ((dirtyFlags & 0x2000080L) != 0) {
            if ((dirtyFlags & 0x80L) != 0) {
                if (className2) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x80L) != 0) {
                // active true picks the red charging drawable. When highlighted is false this
                // stays null, but it is then not used because the icon falls back to the terminal
                // drawable.
                chargingIcon = className2 ? AppCompatResources.getDrawable(this.icon.getContext(), R.drawable.charging_task_list_icon_red) : AppCompatResources.getDrawable(this.icon.getContext(), R.drawable.charging_task_list_icon);
            }
        }
        if ((dirtyFlags & 0x200L) != 0) {
            if ((dirtyFlags & 0x30L) != 0) {
                if (className4) {
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x40000L;
                }
            }

            // read !(showLabel)
            buttonEnabled = !(className4);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            iconDrawable = !className3 ? AppCompatResources.getDrawable(this.icon.getContext(), R.drawable.task_terminal_icon) : chargingIcon;
            // the red style applies only to charging stations
            if (!className3) {
                // Clearing active when not highlighted makes the label red only when highlighted
                // and active are both true. Example: highlighted false with active true still
                // gives blue_main.
                className2 = false;
            }
            if ((dirtyFlags & 0x2cL) != 0) {
                if (className2) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
            labelTextColor = getColorFromResource(this.label, className2 ? R.color.red_charging_station : R.color.blue_main);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Example: showIcon true with showLabel false leaves buttonEnabled true; showIcon
            // false forces false even though 0x200 was never set.
            if (!className) {
                buttonEnabled = false;
            }
            if ((dirtyFlags & 0x31L) != 0) {
                if (buttonEnabled) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        } else {
            // Without a 0x31 change the value goes unused, because setEnabled below is gated by
            // the same mask.
            buttonEnabled = false;
        }
        if ((dirtyFlags & 0x23L) != 0) {
            if (!className) {
                // The info layout shows only when showIcon and loading are both true, and the
                // secondary layout shows in every other case, so exactly one of the two is
                // visible.
                className1 = false;
            }
            if ((dirtyFlags & 0x23L) != 0) {
                if (className1) {
                    dirtyFlags |= 0x20000L;
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x10000L;
                    dirtyFlags |= 0x100000L;
                }
            }
            secondaryLayoutVisibility = className1 ? View.GONE : View.VISIBLE;
            infoLayoutVisibility = className1 ? View.VISIBLE : View.GONE;
        }
        // View updates run after all values are computed. Each is gated by the same mask as its
        // inputs, so unchanged views are left alone.
        if ((dirtyFlags & 0x31L) != 0) {

            this.button.setEnabled(buttonEnabled);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.button.setTextColor(buttonTextColor);

            this.loadingBar.setVisibility(loadingBarVisibility);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.icon, iconDrawable);


            this.label.setTextColor(labelTextColor);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.infoLayout.setVisibility(infoLayoutVisibility);

            this.secondaryLayout.setVisibility(secondaryLayoutVisibility);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            TextViewBindingAdapter.setText(this.label, labelString);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each id goes to the setter of that name and so to the field noted at that setter. The
        // unboxing cast throws on a null or non-Boolean value.
        if (82 == variableId) {
            setShowIcon((boolean) variable);
        } else if (101 == variableId) {
            setShowLabel((boolean) variable);
        } else if (107 == variableId) {
            setLoading((boolean) variable);
        } else if (116 == variableId) {
            setActive((boolean) variable);
        } else if (117 == variableId) {
            setHighlighted((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
