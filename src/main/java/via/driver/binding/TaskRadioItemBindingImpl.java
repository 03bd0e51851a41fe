/*
 * Binds one selectable payment-method card: the amount display as title, the method name as
 * subtitle, and the radio button checked from the model's chosen flag. The two setters record
 * dirty bits and request a rebind; executeBindings applies the model to the views and, on full
 * invalidation, attaches the click listeners. Clicks on the card and on the radio button both go
 * through ClickForwarder instances with source ids 1 and 2 into onItemClick, which hands the
 * current model to the PaymentMethodChooser. No observable fields are registered, so views change
 * only through the setters or invalidateAll.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.tasks.AvailablePaymentMethodUiData;
import via.driver.v2.tasks.PaymentMethodChooser;

public class TaskRadioItemBindingImpl extends TaskRadioItemBinding implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Root card view, held here because the base binding exposes only the title, radio and
     * subtitle views.
     */
    private final MaterialCardView card;

    private final View.OnClickListener clickListenerOne;

    private final View.OnClickListener clickListenerTwo;

    /**
     * Pending-change bits: 0x1 task option set, 0x2 task model set, 0x4 full invalidation; -1
     * marks everything dirty until invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public TaskRadioItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four views are mapped: card 0, radio 1, subtitle 2, title 3, matching the casts in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TaskRadioItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.titleText.setTag(null);
        this.card = (MaterialCardView) bindings[0];
        this.card.setTag(null);
        this.selectRadio.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        clickListenerOne = new ClickForwarder(this, 1);
        clickListenerTwo = new ClickForwarder(this, 2);
        // End of listeners
        invalidateAll();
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
            // Leaves only the full-invalidation bit, which lies in both the 0x6 view mask and the
            // 0x4 listener check.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setTaskOption(PaymentMethodChooser taskOption) {
        this.taskOption = taskOption;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 21 is the variable id for the task option; 31 below is the id for the task model,
        // matching setVariable.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setTaskModel(AvailablePaymentMethodUiData taskModel) {
        this.taskModel = taskModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                PaymentMethodChooser taskOption = this.taskOption;
                AvailablePaymentMethodUiData taskModel = this.taskModel;
                boolean taskOptionJavaLangObjectNull = false;

                taskOptionJavaLangObjectNull = (taskOption) != (null);
                if (taskOptionJavaLangObjectNull) {
                    taskOption.selectPaymentMethod(taskModel);
                }
                break;
            }
            case 2: {
                PaymentMethodChooser taskOption = this.taskOption;
                AvailablePaymentMethodUiData taskModel = this.taskModel;
                boolean taskOptionJavaLangObjectNull = false;

                taskOptionJavaLangObjectNull = (taskOption) != (null);
                if (taskOptionJavaLangObjectNull) {
                    taskOption.selectPaymentMethod(taskModel);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean taskModelChosen = false;
        AvailablePaymentMethodUiData taskModel = this.taskModel;
        // 0x6 = model set (0x2) or full invalidation (0x4); setting only the option (0x1) leaves
        // the views as they are, since the option is read only on click.
        long bindingFlags = dirtyFlags & 0x6L;
        String taskModelAmountDisplay = null;
        String taskModelName;
        // With a null model the title and subtitle are set to null and the radio button is
        // unchecked.
        if (bindingFlags != 0 && taskModel != null) {
            taskModelName = taskModel.getName();
            taskModelChosen = taskModel.isChosen();
            taskModelAmountDisplay = taskModel.getAmountDisplay();
        } else {
            taskModelName = null;
        }
        if (bindingFlags != 0) {
            TextViewBindingAdapter.setText(this.titleText, taskModelAmountDisplay);
            CompoundButtonBindingAdapter.setChecked(this.selectRadio, taskModelChosen);
            TextViewBindingAdapter.setText(this.subtitleText, taskModelName);
        }
        // Listeners are attached only on full invalidation; they read the current fields on each
        // click, so they need no reattaching when the variables change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.card.setOnClickListener(clickListenerOne);
            this.selectRadio.setOnClickListener(clickListenerTwo);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (21 == variableId) {
            setTaskOption((PaymentMethodChooser) variable);
        } else if (31 == variableId) {
            setTaskModel((AvailablePaymentMethodUiData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
