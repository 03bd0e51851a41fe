/*
 * Connects a password-reset layout's three clickable views to a ForgotPasswordViewModel. The
 * constructor maps five views from the inflated layout and creates one ClickForwarder per
 * clickable view. It then calls invalidateAll, so the first executeBindings pass attaches those
 * forwarders as click listeners. A click reaches onItemClick, which reads whatever view model is
 * current at that moment: the icon and the next button call hideEmail, and the submit button calls
 * reset. Only invalidateAll and setViewModel ever mark the binding dirty, because no observable
 * data is watched.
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
import via.driver.ui.fragment.auth.ForgotPasswordViewModel;
import via.viavan.driver.R;

public class ForgotPasswordBindingImpl extends ForgotPasswordBinding implements ClickForwarder.OnItemClickListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the title is looked up by id, and it lands in slot 4. The root and the three
        // clickable views fill slots 0 to 3 from the layout's binding tags.
        sViewsWithIds.put(R.id.textViewTitle, 4);
    }

    /**
     * Bit 0x1 means the view model was set, and bit 0x2 means a full rebind. The field starts with
     * every bit set, so hasPendingBindings is true before the first pass.
     */
    private long dirtyFlags = -1;
    private final View.OnClickListener onClickReturn;
    private final View.OnClickListener onClickBack;
    private final View.OnClickListener onClickNext;
    private final ConstraintLayout root;

    public ForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observables are registered, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[3]
                , (ImageView) bindings[1]
                , (MaterialButton) bindings[2]
                , (TextView) bindings[4]
        );
        this.nextButton.setTag(null);
        this.iconView.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // The id given to each forwarder is the one onItemClick switches on, so a new clickable
        // view needs both a forwarder and a matching case.
        this.onClickReturn = new ClickForwarder(this, 3);
        this.onClickBack = new ClickForwarder(this, 1);
        this.onClickNext = new ClickForwarder(this, 2);
        // Replaces the all-bits value with 0x2 and schedules the pass that attaches the listeners.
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
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(ForgotPasswordViewModel viewModel) {
        this.mShiftViewModel = viewModel;
        synchronized (this) {
            // executeBindings ignores bit 0x1. Clicks read mShiftViewModel when they happen, so a
            // new view model takes effect without rewiring anything.
            dirtyFlags |= 0x1L;
        }
        // 286 is the same id that setVariable accepts for the view model.
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    // Callback ids: 1 = icon, 2 = submit button, 3 = next button
    @Override
    public final void onItemClick(int callbackId, View view) {
        switch (callbackId) {
            case 1: {
                ForgotPasswordViewModel viewModel = this.mShiftViewModel;
                // A click that arrives before a view model is set is dropped.
                if (viewModel != null) {
                    viewModel.hideEmail();
                }
                break;
            }
            case 2: {
                ForgotPasswordViewModel viewModel = this.mShiftViewModel;
                if (viewModel != null) {
                    viewModel.reset();
                }
                break;
            }
            case 3: {
                ForgotPasswordViewModel viewModel = this.mShiftViewModel;
                if (viewModel != null) {
                    viewModel.hideEmail();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change made while the pass runs then
        // sets fresh bits and requests another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Listeners are attached only on a full rebind (bit 0x2), which happens once after
        // construction and after any later invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            this.nextButton.setOnClickListener(this.onClickReturn);

            this.iconView.setOnClickListener(this.onClickBack);

            this.submitButton.setOnClickListener(this.onClickNext);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (286 == variableId) {
            // Any other object passed with id 286 fails this cast with a ClassCastException.
            setViewModel((ForgotPasswordViewModel) variable);
        } else {
            // Unknown ids return false so the caller can tell that the variable does not belong to
            // this layout.
            variableSet = false;
        }
        return variableSet;
    }
}
