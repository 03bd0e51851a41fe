/*
 * Binds the leave-early dialog. The title, the message and one button take their text, icon and
 * colours from a StopPrompt. Both buttons forward clicks by id to onItemClick, which acts on the
 * view models held at click time. Dirty bit 1 marks a new stop view model, bit 2 a new prompt and
 * bit 4 a full refresh set by invalidateAll. executeBindings reads the prompt when bit 2 or 4 is
 * set and attaches the listeners only on bit 4, and it never reads the stop view model.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import via.driver.ui.adapter.BindingAdapters;
import via.driver.viewmodel.stops.StopPointDetailsViewModel;
import via.driver.v2.stops.prompt.StopPrompt;

/**
 * Binds the leave-early dialog text and buttons to a StopPrompt. Button clicks go to
 * StopPointDetailsViewModel.
 */
public class LeaveEarlyDialogBindingImpl extends LeaveEarlyDialogBinding implements via.driver.clicks.ClickForwarder.OnItemClickListener {

    /**
     * There are no included layouts and no views found only by id, so all five slots come from
     * binding tags in the layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includes = null;
        viewIdMap = null;
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener firstClickListener;
    @NonNull
    private final android.view.View.OnClickListener secondClickListener;

    public LeaveEarlyDialogBindingImpl(@NonNull androidx.databinding.DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, includes, viewIdMap));
    }
    private LeaveEarlyDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.positiveButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.negativeButton.setTag(null);
        this.messageText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        this.firstClickListener = new via.driver.clicks.ClickForwarder(this, 1);
        this.secondClickListener = new via.driver.clicks.ClickForwarder(this, 2);
        // invalidate all pending bindings
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(LeaveEarlyDialogBindingImpl.this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(LeaveEarlyDialogBindingImpl.this) {
                // Only bit 4 is set, and it is the one bit that attaches the click listeners as
                // well as loading the prompt values.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setStopViewModel(@Nullable via.driver.viewmodel.stops.StopPointDetailsViewModel stopViewModel) {
        this.mStopViewModel = stopViewModel;
        synchronized(LeaveEarlyDialogBindingImpl.this) {
            // This bit lies outside the 0x6 mask in executeBindings, so a new stop view model
            // alone changes no view; it only affects later clicks.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }
    @Override
    public void setTaskViewModel(@Nullable via.driver.v2.stops.prompt.StopPrompt taskViewModel) {
        this.mTaskViewModel = taskViewModel;
        synchronized(LeaveEarlyDialogBindingImpl.this) {
            // Bit 2 drives every text, icon and colour update from the prompt.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int id, @Nullable View ignoredVar) {
        // taskViewModel
        StopPrompt taskViewModel = this.mTaskViewModel;
        // stopViewModel != null
        boolean stopViewModelJavaLangObjectNull = false;
        // stopViewModel
        StopPointDetailsViewModel stopViewModel = this.mStopViewModel;

        // Both cases do nothing when no stop view model is set; case 1 passes the current prompt
        // even when that prompt is null.
        switch(id) {
            case 1: {
                stopViewModelJavaLangObjectNull = (stopViewModel) != (null);
                if (stopViewModelJavaLangObjectNull) {
                    stopViewModel.confirmLeaveStationDialog(taskViewModel);
                }
                break;
            }
            case 2: {
                stopViewModelJavaLangObjectNull = (stopViewModel) != (null);
                if (stopViewModelJavaLangObjectNull) {
                    stopViewModel.cancelCompleteTasks();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(LeaveEarlyDialogBindingImpl.this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelValueGetTitleMessage = null;
        java.lang.String viewModelValueGetMessageNegativeButtonColor = null;
        int viewModelValueGetTextColorNegativeButtonColor = 0;
        java.lang.String viewModelValueGetPositiveButtonTextTextColor = null;
        via.driver.v2.stops.prompt.StopPrompt viewModelValue = mTaskViewModel;
        int viewModelValueGetIconButtonColorNegativeButtonColor = 0;
        int colorButtonColor = 0;

        // Without a prompt every value keeps its default, null for text and 0 for the icon and
        // colour resources, and these defaults are still passed to the adapters below.
        if ((dirtyFlags & 0x6L) != 0) {


                if (viewModelValue != null) {
                    // read viewModel.title
                    viewModelValueGetTitleMessage = viewModelValue.getTitleText();
                    // read viewModel.positiveButtonText
                    viewModelValueGetPositiveButtonTextTextColor = viewModelValue.getPositiveButtonText();
                    // read viewModel.message
                    viewModelValueGetMessageNegativeButtonColor = viewModelValue.getMessageText();
                    // read viewModel.icon
                    viewModelValueGetIconButtonColorNegativeButtonColor = viewModelValue.getIcon();
                    // read viewModel.backgroundColor
                    colorButtonColor = viewModelValue.getBackgroundColorRes();
                    // read viewModel.textColor
                    viewModelValueGetTextColorNegativeButtonColor = viewModelValue.getAccentColorRes();
                }


        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // The positive button gets the id 2 listener, which calls cancelCompleteTasks, and the
            // negative button gets the id 1 listener, which calls confirmLeaveStationDialog.
            this.positiveButton.setOnClickListener(this.secondClickListener);
            this.negativeButton.setOnClickListener(this.firstClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Only the negative button is styled from the prompt: it gets the icon, the prompt's
            // positive-button text, a background tint from getBackgroundColorRes, and both icon
            // tint and text colour from getAccentColorRes.
            BindingAdapters.setIconRes(this.negativeButton, viewModelValueGetIconButtonColorNegativeButtonColor);
            TextViewBindingAdapter.setText(this.negativeButton, viewModelValueGetPositiveButtonTextTextColor);
            BindingAdapters.setBackgroundTintRes(this.negativeButton, colorButtonColor);
            BindingAdapters.setIconTintRes(this.negativeButton, viewModelValueGetTextColorNegativeButtonColor);
            BindingAdapters.setButtonTextColorRes(this.negativeButton, viewModelValueGetTextColorNegativeButtonColor);
            TextViewBindingAdapter.setText(this.messageText, viewModelValueGetMessageNegativeButtonColor);
            TextViewBindingAdapter.setText(this.titleText, viewModelValueGetTitleMessage);
        }
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 286 and 31 select the two setters; any other id is reported as not set.
        if (286 == variableId) {
            setStopViewModel((via.driver.viewmodel.stops.StopPointDetailsViewModel) variable);
        } else if (31 == variableId) {
            setTaskViewModel((via.driver.v2.stops.prompt.StopPrompt) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
