/*
 * Sets the visibility of a menu's primary button, secondary button, icon and progress bar from
 * five boolean variables. Each setter stores a value, marks one dirty bit from 0x1 to 0x10 and
 * requests a rebind. executeBindings snapshots the flags and works out a view's visibility only
 * when one of that view's input bits is set, then applies only those visibilities. The titles and
 * button container have no bound logic and are only looked up by id.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.viavan.driver.R;

public class ProgressButtonsBindingImpl extends ProgressButtonsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.textViewMenuTitle, 5);
        VIEWS_WITH_IDS.put(R.id.textViewMenuSubTitle, 6);
        VIEWS_WITH_IDS.put(R.id.buttonsContainer, 7);
    }
    // one bit per variable, 0x20 requests a full rebind
    private long mDirtyFlags = -1L;

    public ProgressButtonsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are eight slots: the five views reset below take 0 to 4 and the three mapped ids
        // take 5 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
    }
    private ProgressButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (MaterialButton) bindings[3]
            , (MaterialButton) bindings[1]
            , (ConstraintLayout) bindings[7]
            , (ImageView) bindings[2]
            , (ProgressBar) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            );
        this.rootLayout.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.iconImage.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever reported.
        return false;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x20 is in every mask in executeBindings, so all four views get a visibility.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public void setLoading(boolean Loading) {
        this.loading = Loading;
        synchronized(this) {
            // Bit 0x1 is an input to the primary button, secondary button and progress bar steps.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    public void setHidden(boolean Hidden) {
        this.checked = Hidden;
        synchronized(this) {
            // Bit 0x8 feeds only the icon step.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setChecked(boolean Checked) {
        this.visible = Checked;
        synchronized(this) {
            // Bit 0x4 feeds only the secondary button step.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(166);
        super.requestRebind();
    }

    @Override
    public void setVisible(boolean Visible) {
        this.hidden = Visible;
        synchronized(this) {
            // Bit 0x2 feeds only the progress bar step.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(172);
        super.requestRebind();
    }

    @Override
    public void setExpandable(boolean Expandable) {
        this.expandable = Expandable;
        synchronized(this) {
            // Bit 0x10 feeds only the primary button step.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(243);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean loading = this.loading;
        boolean hidden = this.hidden;
        boolean visible = this.visible;
        boolean checked = this.checked;
        boolean expandable = this.expandable;

        // the extra high bits record which branch each condition took
        if ((dirtyFlags & 0x23L) != 0) {
            // Bit 0x80 marks the progress bar condition's first operand as true, and it is one of
            // the bits that asks for notLoading below.
            dirtyFlags |= hidden ? 0x80L : 0x40L;
        }
        boolean notVisible;
        if ((dirtyFlags & 0x25L) != 0) {
            notVisible = !visible;
            dirtyFlags |= notVisible ? 0x2000L : 0x1000L;
        } else {
            notVisible = false;
        }
        int iconImageVisibility;
        if ((dirtyFlags & 0x28L) != 0) {
            dirtyFlags |= checked ? 0x8000L : 0x4000L;
            // The icon uses INVISIBLE rather than GONE, so it keeps its space in the layout when
            // hidden.
            iconImageVisibility = checked ? View.VISIBLE : View.INVISIBLE;
        } else {
            iconImageVisibility = View.VISIBLE;
        }
        if ((dirtyFlags & 0x31L) != 0) {
            dirtyFlags |= expandable ? 0x20000L : 0x10000L;
        }
        boolean notLoading = false;
        // notLoading is needed only when bit 0x80 or 0x2000 is set. Otherwise it stays false, and
        // both conditions that use it already evaluate to false.
        if ((dirtyFlags & 0x22080L) != 0) {
            if ((dirtyFlags & 0x2080L) != 0) {
                notLoading = !loading;
            }
        }
        int progressBarVisibility;
        if ((dirtyFlags & 0x23L) != 0) {
            // For example, with the hidden field true and loading false, notLoading is true and
            // the bar is VISIBLE. With loading true, the bar is GONE.
            boolean showProgressBar = hidden ? notLoading : false;
            dirtyFlags |= showProgressBar ? 0x200L : 0x100L;
            progressBarVisibility = showProgressBar ? View.VISIBLE : View.GONE;
        } else {
            // This default is never applied, because the setVisibility call below is guarded by
            // the same mask.
            progressBarVisibility = View.VISIBLE;
        }
        int secondaryButtonVisibility;
        if ((dirtyFlags & 0x25L) != 0) {
            // The secondary button shows only when the visible field is false and nothing is
            // loading, and is GONE otherwise.
            boolean showSecondaryButton = notVisible ? notLoading : false;
            dirtyFlags |= showSecondaryButton ? 0x800L : 0x400L;
            secondaryButtonVisibility = showSecondaryButton ? View.VISIBLE : View.GONE;
        } else {
            secondaryButtonVisibility = View.VISIBLE;
        }
        int primaryButtonVisibility = View.VISIBLE;
        if ((dirtyFlags & 0x31L) != 0) {
            // For example, with expandable and loading both true the primary button shows, and if
            // either is false it is GONE.
            boolean showPrimaryButton = expandable ? loading : false;
            dirtyFlags |= showPrimaryButton ? 0x80000L : 0x40000L;
            if (!showPrimaryButton) {
                primaryButtonVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.primaryButton.setVisibility(primaryButtonVisibility);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            this.secondaryButton.setVisibility(secondaryButtonVisibility);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.iconImage.setVisibility(iconImageVisibility);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each id is the one its setter reports. A null value, or one that is not a Boolean, fails
        // at the unboxing cast.
        if (92 == variableId) {
            setLoading((boolean) variable);
        } else if (147 == variableId) {
            setHidden((boolean) variable);
        } else if (166 == variableId) {
            setChecked((boolean) variable);
        } else if (172 == variableId) {
            setVisible((boolean) variable);
        } else if (243 == variableId) {
            setExpandable((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
