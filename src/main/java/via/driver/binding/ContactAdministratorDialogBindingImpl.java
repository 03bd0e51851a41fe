/*
 * Binds the contact-administrator dialog layout to a ShiftViewModel and turns taps on its icon and
 * confirm button into view-model calls. The constructor maps four view slots, makes two
 * ClickForwarder listeners keyed 1 and 2, and calls invalidateAll, so the first executeBindings
 * attaches them. dirtyFlags, guarded by synchronized(this), is shared by the setter and
 * executeBindings: bit 1 marks a new view model and bit 2 a full rebind. The view model is read
 * only when a click arrives, so it can be set before or after binding.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.shift.ShiftViewModel;
import via.viavan.driver.R;

public class ContactAdministratorDialogBindingImpl extends ContactAdministratorDialogBinding implements ClickForwarder.OnItemClickListener {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots of the bindings array. Only the title (slot 3) is looked up by id;
     * slot 0 is the root, and slots 1 and 2 are filled by mapBindings without an entry here.
     */
    private static final SparseIntArray viewsIdMap = new SparseIntArray();

    static {
        viewsIdMap.put(R.id.textViewTitle, 3);
    }
    public ContactAdministratorDialogBindingImpl(DataBindingComponent component, View root) {
        // Four slots: 0 root layout, 1 icon, 2 confirm button, 3 title.
        this(component, root, mapBindings(component, root, 4, includes, viewsIdMap));
    }
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener positiveClickListener;
    private final View.OnClickListener negativeClickListener;

    private ContactAdministratorDialogBindingImpl(DataBindingComponent component, View root, Object[] bindings)
    {
        super(component, root, 0, (ImageView)bindings[1], (TextView)bindings[3], (MaterialButton)bindings[2]);
        this.iconImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.confirmButton.setTag(null);
        this.dirtyFlags = -1;
        setRootTag(root);
        // The ids 1 and 2 given here are the values onItemClick switches on; any other id falls to
        // the default branch and does nothing.
        this.positiveClickListener = new ClickForwarder(this, 1);
        this.negativeClickListener = new ClickForwarder(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 2 and drops any pending bit 1. executeBindings acts on bit 2 alone, so
            // this is what re-attaches the listeners.
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int bindableIndex) {
        return false;
    }

    @Override
    public void setViewModel(ShiftViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 1;
        }
        // 286 is the same id that setVariable accepts for the view model.
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // A null view model makes either case a no-op, so taps that arrive before setViewModel are
        // dropped.
        switch(position) {
            case 1:
                // viewModel
                ShiftViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onVerifyPlateDialogClosed(true);
                }
                break;
            case 2:
                // viewModel
                ShiftViewModel viewModel1 = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull1 = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull1) {
                    viewModel1.onVerifyPlateDialogClosed(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 2 is only set by invalidateAll, so the click listeners are bound once.
        if ((dirtyFlags & 2) != 0) {
            this.iconImage.setOnClickListener(this.positiveClickListener);
            this.confirmButton.setOnClickListener(this.negativeClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller the variable is not part of this layout.
        // A value that is not a ShiftViewModel fails the cast with ClassCastException.
        if (286 == variableId) {
            setViewModel((ShiftViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
