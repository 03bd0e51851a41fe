/*
 * Binds the drawer menu's two header texts and its MotionLayout progress to a MenuBaseViewModel.
 * setViewModel and invalidateAll set dirty bits and request a rebind, and onFieldChange turns
 * change events from the two observed LiveData into bits. executeBindings snapshots and clears the
 * bits, re-registers whichever LiveData its mask covers and writes the current values to the
 * views. Registration happens inside executeBindings, so the observers follow the view model in
 * use at the latest pass.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.menu2.MenuBaseViewModel;
import via.driver.menu2.MenuHeaderUiData;
import via.viavan.driver.R;

/**
 * Binds the drawer menu (layout_menu_v3): the header's title and plate, and the open progress of
 * the motion layout. Bits: 0x1 header LiveData, 0x2 progress LiveData, 0x4 viewModel, 0x8 full
 * rebind.
 */
public class DrawerMenuBindingImpl extends DrawerMenuBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 17 are found by view id, while slots 0 to 2 are the tagged views whose tags the
     * constructor clears. The size 18 passed to mapBindings must stay above the highest slot, 17.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.menuIcon, 3);
        sViewsWithIds.put(R.id.header, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.iconView, 6);
        sViewsWithIds.put(R.id.barrier, 7);
        sViewsWithIds.put(R.id.footer, 8);
        sViewsWithIds.put(R.id.footerIcon, 9);
        sViewsWithIds.put(R.id.footerText, 10);
        sViewsWithIds.put(R.id.arrowIcon, 11);
        sViewsWithIds.put(R.id.details, 12);
        sViewsWithIds.put(R.id.versionText, 13);
        sViewsWithIds.put(R.id.copyrightText, 14);
        sViewsWithIds.put(R.id.menuList, 15);
        sViewsWithIds.put(R.id.signOutText, 16);
        sViewsWithIds.put(R.id.helpText, 17);
    }

    public DrawerMenuBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private DrawerMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, matching slot 0 (header) and slot 1 (progress)
        // used by updateLiveDataRegistration and onFieldChange. Arguments follow the superclass
        // parameter order, so slot 0 appears twelfth.
        super(bindingComponent, root, 2, (ImageView) bindings[3], (View) bindings[4], (View) bindings[5],
                (ImageView) bindings[6], (TextView) bindings[1], (TextView) bindings[2], (Barrier) bindings[7],
                (View) bindings[8], (ImageView) bindings[9], (TextView) bindings[10], (ImageView) bindings[11],
                (MotionLayout) bindings[0], (ConstraintLayout) bindings[12], (TextView) bindings[13],
                (TextView) bindings[14], (RecyclerView) bindings[15], (TextView) bindings[16], (TextView) bindings[17]);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.motionLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks only this binding's own word. It stays non-zero from any setter, field change
            // or invalidateAll until executeBindings clears it.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in both masks, 0xd and 0xe, so the next pass rewrites the texts and the
            // progress.
            this.mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No id is accepted here, so the view model can only be set through setViewModel.
        return false;
    }

    @Override
    public void setViewModel(MenuBaseViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 is in both masks, so the next pass re-registers the header and progress LiveData
            // against the new model.
            this.mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ignores other field ids and any local field above 1. For example localFieldId 1 with
        // fieldId 0 sets 0x2, which only the progress mask 0xe reads.
        if (fieldId != 0 || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MenuBaseViewModel viewModel = this.viewModel;
        // 0xd is header (0x1), viewModel (0x4) and full rebind (0x8). With no view model the
        // header is null and both texts are set to null.
        if ((dirtyFlags & 0xdL) != 0) {
            LiveData<MenuHeaderUiData> header = viewModel != null ? viewModel.getHeader() : null;
            // Passing null drops the observer on slot 0.
            updateLiveDataRegistration(0, header);
            MenuHeaderUiData headerData = header != null ? header.getValue() : null;
            TextViewBindingAdapter.setText(this.titleText, headerData != null ? headerData.getTitle() : null);
            TextViewBindingAdapter.setText(this.subtitleText, headerData != null ? headerData.getPlate() : null);
        }
        // 0xe is progress (0x2), viewModel (0x4) and full rebind (0x8).
        if ((dirtyFlags & 0xeL) != 0) {
            LiveData<Float> progress = viewModel != null ? viewModel.getProgress() : null;
            updateLiveDataRegistration(1, progress);
            Float progressValue = progress != null ? progress.getValue() : null;
            // safeUnbox maps a missing LiveData or a null value to 0f, so progress 0 is applied.
            this.motionLayout.setProgress(ViewDataBinding.safeUnbox(progressValue));
        }
    }
}
