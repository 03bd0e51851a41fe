/*
 * Decides whether a stop's wait or break label row is shown, and fills its icon and text.
 * setStopData and setVisible each store a value, raise a dirty bit and request a rebind, and
 * executeBindings recomputes only what those bits touch. Visibility is asked of the stop data with
 * the unboxed visible flag as argument, so a change to either input re-evaluates it. The icon and
 * text resources are read from the stop's task label only when the stop data changed or on a full
 * refresh. The dirty bits, held under the instance lock, are the only state that the setters and
 * the rebind pass share.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.ui.adapter.BindingAdapters;
import via.driver.viewmodel.stops.BasicStopUiData;
import via.driver.viewmodel.stops.StopLabel;

/**
 * Shows a wait/break label row. Visibility comes from stopUiData.hasBreakLabel(breakFlag), and the
 * icon and text come from the task label. Bits: 1 stopUiData, 2 breakFlag, 4 full invalidation.
 */
public class WaitBreakLabelBindingImpl extends WaitBreakLabelBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags;
    @NonNull

    private final ConstraintLayout rootLayout;

    public WaitBreakLabelBindingImpl(@NonNull DataBindingComponent bindingComponent,
                            @NonNull View root) {
        // Three slots, all from layout tags because there is no id map: 0 is the root layout, 1
        // the icon and 2 the label text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private WaitBreakLabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        // Every bit stays set until invalidateAll at the end of the constructor narrows it to 4,
        // the full-refresh bit.
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView.setTag(null);
        this.labelText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone passes both the 7 mask and the 5 mask, so visibility, icon and text are
            // all rewritten.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId,
                                    Object object,
                                    int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setVisible(@Nullable Boolean value) {
        this.mVisible = value;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        // setVariable routes this id, and 256 in setStopData, back to these setters.
        this.notifyPropertyChanged(78);
        super.requestRebind();
    }

    @Override
    public void setStopData(@Nullable BasicStopUiData value) {
        this.mStopData = value;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(256);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;

        }

        @DrawableRes
        int taskLabelIconRes = 0;

        StopLabel.WaitOrBreakOnlyLabel stopUiDataTaskLabelWaitOnlyLabel = null;
        int rootLayoutVisibility = 0;
        @StringRes
        int stopUiDataTaskLabelTextRes = 0;

        boolean breakFlag = false;
        BasicStopUiData stopUiData = this.mStopData;
        // The value given to setVisible is used only as the argument to hasBreakLabel. It is never
        // a visibility of its own.
        Boolean breakFlagJavaLangBooleanTrue = this.mVisible;
        boolean atStopUiDataHasBreakLabelBreakFlagJavaLangBooleanTrue = false;
        // 7 = all three bits, because visibility depends on both stopUiData and breakFlag.
        if ((7L & dirtyFlags) != 0L) {

            // 5 = stopUiData | invalidation. Icon and text depend only on stopUiData, so a
            // breakFlag-only change skips them.
            if ((5L & dirtyFlags) != 0L) {
                if (stopUiData != null) {
                    // read stopUiData.taskLabel
                    stopUiDataTaskLabelWaitOnlyLabel = stopUiData.getTaskLabel();
                }


                if (stopUiDataTaskLabelWaitOnlyLabel != null) {
                    // read stopUiData.taskLabel.textRes
                    stopUiDataTaskLabelTextRes = stopUiDataTaskLabelWaitOnlyLabel.getTextRes();
                    // read stopUiData.taskLabel.iconRes
                    taskLabelIconRes = stopUiDataTaskLabelWaitOnlyLabel.getIconRes();
                }
            }

            // A null breakFlag unboxes to false.
            breakFlag = safeUnbox(breakFlagJavaLangBooleanTrue);

            // A null stopUiData leaves the result false, so the whole row is GONE. A null task
            // label leaves both resource ids at 0.
            if (stopUiData != null) {
                // read stopUiData.hasBreakLabel(breakFlag)
                atStopUiDataHasBreakLabelBreakFlagJavaLangBooleanTrue = stopUiData.hasBreakLabel(breakFlag);
            }
            if ((7L & dirtyFlags) != 0L) {
                if (atStopUiDataHasBreakLabelBreakFlagJavaLangBooleanTrue) {
                    // Bits 16 and 8 only record the branch taken, and no later mask tests them.
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }

            // Example: after setVisible(true) alone the snapshot is 2. Visibility is derived again
            // from hasBreakLabel(true) on the stored stop data. 2 & 5 is 0, so the icon and text
            // keep their earlier resources.
            rootLayoutVisibility = atStopUiDataHasBreakLabelBreakFlagJavaLangBooleanTrue ? View.VISIBLE : View.GONE;
        }
        // Root visibility is written on any of the three bits. Icon and text are written only
        // under mask 5.
        if ((7L & dirtyFlags) != 0L) {
            this.rootLayout.setVisibility(rootLayoutVisibility);
        }
        if ((5L & dirtyFlags) != 0L) {
            // Runs on every stop-data change, even when the ids are still 0 because the stop or
            // its label is missing. Those zero ids go to these adapters as they are.
            BindingAdapters.setImageResource(this.iconView, taskLabelIconRes);
            BindingAdapters.setTextRes(this.labelText, stopUiDataTaskLabelTextRes);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // An unknown id returns false and leaves both values as they were.
        if (78 == variableId) {
            setVisible((Boolean) variable);
        } else if (256 == variableId) {
            setStopData((BasicStopUiData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
