/*
 * Drives one break-task row, with a label showing a formatted break duration, an icon and an
 * action button, from six plain fields rather than observables. Each setter stores its value, ORs
 * its own dirty bit (setSelected 0x1 for mChecked, setTitle 0x2, setChecked 0x4 for mSelected,
 * setOnClickListener 0x8, setEnabled 0x10, setBusy 0x20; 0x40 is a full rebind), announces the
 * change and requests a rebind. executeBindings takes and clears the bits, works out visibilities,
 * text and margin from the current fields, and writes each view property only when one of its
 * input bits is set. Bits above 0x40 are scratch marks for that pass alone. The button's clicks go
 * through one reused ClickDelegate.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;

import via.driver.ui.adapter.BindingAdapters;
import via.viavan.driver.R;

public class BreakTaskBindingImpl extends BreakTaskBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * -1 marks everything dirty until the constructor's invalidateAll sets the full-rebind bit
     * 0x40.
     */
    private long dirtyFlags = -1;
    /**
     * Created on the first non-null listener and then kept, so later listener changes retarget the
     * same object.
     */
    private BreakTaskBindingImpl.ClickDelegate clickDelegate;
    /**
     * The row's root view is held here because the super constructor receives only the three child
     * views.
     */
    private final ConstraintLayout root;

    public BreakTaskBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private BreakTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 means no observable fields, which is why onFieldChange always reports no change;
        // bindings[3], [1] and [2] become actionButton, iconView and labelText.
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[3]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.actionButton.setTag(null);
        this.iconView.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setBusy(boolean Busy) {
        this.mBusy = Busy;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public void setEnabled(boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(103);
        super.requestRebind();
    }

    /**
     * Writes mChecked and bit 0x1, and announces variable id 110, the id setVariable routes here.
     */
    @Override
    public void setSelected(boolean Checked) {
        this.mChecked = Checked;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(110);
        super.requestRebind();
    }

    /**
     * Writes mSelected and bit 0x4, and announces variable id 162, the id setVariable routes here.
     */
    @Override
    public void setChecked(boolean Selected) {
        this.mSelected = Selected;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(162);
        super.requestRebind();
    }

    @Override
    public void setOnClickListener(View.OnClickListener OnClickListener) {
        this.mClickListener = OnClickListener;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(208);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing under the lock keeps changes made during this pass for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean checked = this.mChecked;
        String title = this.mTitle;
        boolean selected = this.mSelected;
        View.OnClickListener onClickListener = this.mClickListener;
        boolean enabled = this.mEnabled;
        boolean busy = this.mBusy;
        // The 0x80 and 0x100 marks set here are scratch bits; only the 0x100 test further down
        // reads them.
        long checkedMask = dirtyFlags & 0x45L;
        if (checkedMask != 0L && checkedMask != 0L) {
            if (checked) {
                dirtyFlags |= 0x100L;
            } else {
                dirtyFlags |= 0x80L;
            }
        }
        BreakTaskBindingImpl.ClickDelegate clickHandler = null;
        int iconVisibility = 0;
        // The string resource is formatted with the title as its argument, and only when the title
        // or a full rebind is dirty.
        String durationText = (dirtyFlags & 0x42L) != 0L
                ? String.format(this.labelText.getResources().getString(R.string.break_duration_in_minutes), title) : null;
        long selectedMask = dirtyFlags & 0x44L;
        int labelVisibility;
        if (selectedMask != 0L) {
            if (selectedMask != 0L) {
                if (selected) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            // The label hides (8 is View.GONE) when mSelected is true and shows (0, View.VISIBLE)
            // otherwise.
            if (selected) {
                labelVisibility = 8;
            } else {
                labelVisibility = 0;
            }
        } else {
            labelVisibility = 0;
        }
        // A null listener leaves clickHandler null, so the button's listener is cleared below
        // rather than left pointing at the old one.
        if ((dirtyFlags & 0x48L) != 0L && onClickListener != null) {
            BreakTaskBindingImpl.ClickDelegate delegate = clickDelegate;
            if (delegate == null) {
                delegate = new BreakTaskBindingImpl.ClickDelegate();
                clickDelegate = delegate;
            }
            clickHandler = delegate.setDelegate(onClickListener);
        }
        long busyMask = dirtyFlags & 0x74L;
        if (busyMask != 0L && busyMask != 0L) {
            dirtyFlags |= busy ? 1048576L : 524288L;
        }
        if ((0x100L & dirtyFlags) != 0L && (dirtyFlags & 0x44L) != 0L) {
            if (selected) {
                dirtyFlags |= 0x10000L;
            } else {
                dirtyFlags |= 0x8000L;
            }
        }
        long buttonMask = dirtyFlags & 0x45L;
        int buttonVisibility;
        if (buttonMask != 0L) {
            boolean checkedAndSelected;
            // Example: mChecked and mSelected both true give 0 (VISIBLE); mChecked true with
            // mSelected false gives 8 (GONE).
            if (checked) {
                checkedAndSelected = selected;
            } else {
                checkedAndSelected = false;
            }
            if (buttonMask != 0L) {
                dirtyFlags |= checkedAndSelected ? 262144L : 131072L;
            }
            if (!checkedAndSelected) {
                buttonVisibility = 8;
            } else {
                buttonVisibility = 0;
            }
        } else {
            buttonVisibility = 0;
        }
        long marginMask = dirtyFlags & 0x74L;
        float startMargin;
        if (marginMask != 0L) {
            // A busy state is treated like the enabled state for the margin and icon
            if (busy) {
                enabled = true;
            }
            if (marginMask != 0L) {
                if (enabled) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x70L) != 0L) {
                dirtyFlags |= enabled ? 16384L : 8192L;
            }
            // Example: mEnabled and mBusy both false give margin_8; either one true gives
            // zero_margin. The margin is written only under 0x70, so a change of mSelected alone
            // computes it without applying it.
            if ((dirtyFlags & 0x70L) != 0L) {
                startMargin = this.labelText.getResources().getDimension(enabled ? R.dimen.zero_margin : R.dimen.margin_8);
            } else {
                startMargin = 0.0F;
            }
        } else {
            enabled = false;
            startMargin = 0.0F;
        }
        if ((0x800L & dirtyFlags) != 0L && (dirtyFlags & 0x44L) != 0L) {
            if (selected) {
                dirtyFlags |= 0x10000L;
            } else {
                dirtyFlags |= 0x8000L;
            }
        }
        long iconMask = dirtyFlags & 0x74L;
        // selected is reused here and becomes true when mSelected, mEnabled or mBusy is true, so
        // the icon shows only when all three are false; the label's visibility was already taken
        // from the unchanged mSelected.
        if (iconMask != 0L) {
            if (enabled) {
                selected = true;
            }
            if (iconMask != 0L) {
                dirtyFlags |= selected ? 1024L : 512L;
            }
            if (selected) {
                iconVisibility = 8;
            }
        }
        if ((dirtyFlags & 0x48L) != 0L) {
            this.actionButton.setOnClickListener(clickHandler);
        }
        if ((0x45L & dirtyFlags) != 0L) {
            this.actionButton.setVisibility(buttonVisibility);
        }
        if ((dirtyFlags & 0x74L) != 0L) {
            this.iconView.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 0x42L) != 0L) {
            TextViewBindingAdapter.setText(this.labelText, durationText);
        }
        if ((dirtyFlags & 0x44L) != 0L) {
            this.labelText.setVisibility(labelVisibility);
        }
        if ((dirtyFlags & 0x70L) != 0L) {
            BindingAdapters.setStartMargin(this.labelText, startMargin);
        }
    }

    /**
     * One fixed OnClickListener that forwards each click to the listener last set; setDelegate
     * returns null for a null listener, so its result can go straight to setOnClickListener.
     */
    public static class ClickDelegate implements View.OnClickListener {
        private View.OnClickListener delegate;

        public ClickDelegate setDelegate(View.OnClickListener listener) {
            this.delegate = listener;
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.delegate.onClick(view);
        }
    }

    /**
     * Unknown ids return false. The boolean ids unbox their argument, so passing null for them
     * throws NullPointerException, and a wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
            setTitle((String) variable);
        } else if (82 == variableId) {
            setBusy((boolean) variable);
        } else if (103 == variableId) {
            setEnabled((boolean) variable);
        } else if (110 == variableId) {
            setSelected((boolean) variable);
        } else if (162 == variableId) {
            setChecked((boolean) variable);
        } else if (208 == variableId) {
            setOnClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
