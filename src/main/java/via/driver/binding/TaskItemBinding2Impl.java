/*
 * Connects a TaskInfoTravelReasonItemUiData to a row with two text views and an icon, through the
 * data binding framework. Setting the view model or invalidating marks dirty bits under the
 * instance lock and asks for a rebind. Later, executeBindings takes those bits and writes all
 * three views in one pass. No observable field is registered, so changes inside the view model
 * show up only after it is set again or all bindings are invalidated.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import via.driver.ui.adapter.BindingAdapters;
import via.driver.v2.tasks.TaskInfoTravelReasonItemUiData;

/**
 * Binds a travel reason item: a title, a subtitle and an icon. Bit 0x1 marks a new view model and
 * 0x2 a full pass.
 */
public class TaskItemBinding2Impl extends TaskItemBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1;

    public TaskItemBinding2Impl(DataBindingComponent bindingComponent, View root) {
        // There are 4 slots: container 0, icon 1, subtitle 2 and title 3, matching the casts
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TaskItemBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of watched observable fields. With none, onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (ImageView) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[2]);
        // The layout tags that mapBindings used to find the views are cleared once the views are
        // held.
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // invalidate target instances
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

    /**
     * Invalidates all binding expressions.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x1 is dropped, but 0x2 alone still
            // passes the 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }


    @Override
    @SuppressWarnings("unchecked")
    public void setViewModel(@Nullable TaskInfoTravelReasonItemUiData ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 0x1L;
        }
        // 274 is the same id that setVariable accepts for the view model.
        notifyPropertyChanged(274);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step. A setViewModel that runs during
        // binding then sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, so all four values come from the same view model.
        TaskInfoTravelReasonItemUiData viewModel = this.viewModel;
        java.lang.String viewModelTitle = null;
        int viewModelIconId = 0;
        java.lang.String viewModelSubtitle = null;
        java.lang.String viewModelIconUrl = null;

        // With a null view model every value keeps its default: null texts, icon id 0 and a null
        // URL.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            viewModelTitle = viewModel.getTitle();
            viewModelIconId = viewModel.getIconRes();
            // The subtitle text comes from getContent.
            viewModelSubtitle = viewModel.getContent();
            viewModelIconUrl = viewModel.getIconUrl();
        }

        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
            // The URL and the icon id are passed together. This class does not choose between
            // them.
            BindingAdapters.loadImageWithPlaceHolder(this.iconView, viewModelIconUrl, viewModelIconId);
            TextViewBindingAdapter.setText(this.subtitleView, viewModelSubtitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (274 == variableId) {
            setViewModel((TaskInfoTravelReasonItemUiData) variable);
        } else {
            // Any other id returns false, which tells the caller that this layout has no such
            // variable.
            variableSet = false;
        }
        return variableSet;
    }
}
