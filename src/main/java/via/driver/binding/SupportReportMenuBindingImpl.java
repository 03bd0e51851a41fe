/*
 * Keeps a bit set of pending changes, which the setters and invalidateAll fill and executeBindings
 * drains after requestRebind schedules it. Each pass reads the current ReportMapIssueItem once and
 * sets the card visibility, report text, heading text and heading top margin together. The click
 * listener is attached only on a full invalidation. Card clicks go through a ClickForwarder to
 * onItemClick, which calls reportMapIssueClicked on whatever callbacks are set at that moment.
 * setVariable routes the generated variable ids to the two setters.
 */
package via.driver.binding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.clicks.ClickForwarder;
import via.driver.clicks.ClickForwarder.OnItemClickListener;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.adapter.SupportMenuCallbacks;
import via.driver.ui.adapter.MenuItemData.ReportMapIssueItem;
import via.viavan.driver.R;

/**
 * Binds a ReportMapIssueItem to a support card and title, and routes card clicks to
 * SupportMenuCallbacks. Bits: 0x1 is reportMenu, 0x2 is reportSupport and 0x4 is invalidateAll.
 */
public class SupportReportMenuBindingImpl extends SupportReportMenuBinding implements OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // imgBtnIcon has an id but no expression, so it takes slot 4 after the four bound views.
        sViewsWithIds.put(R.id.imgBtnIcon, 4);
    }

    /**
     * Starts with all bits set, and the constructor's invalidateAll narrows it to 0x4. Every read
     * and write happens under the instance lock.
     */
    private long mDirtyFlags = -1L;

    private final ConstraintLayout rootLayout;

    /**
     * One forwarder serves the binding's whole lifetime. The id 1 reaches onItemClick as sourceId,
     * which that method does not use.
     */
    private final View.OnClickListener clickListener;

    public SupportReportMenuBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 root layout, 1 title, 2 card, 3 report text, 4 icon.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SupportReportMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 local fields means no observable field is registered, which is why
        // onFieldChange can return false.
        super(bindingComponent, root, 0
            , ((CardView) bindings[2])
            , ((ImageView) bindings[4])
            , ((TextView) bindings[3])
            , ((TextView) bindings[1])
            );
        // Clearing these tags marks the views as handled by this binding. setRootTag then ties the
        // root view to this binding so the binding can be looked up from the view.
        this.reportCard.setTag(null);
        // The root is bound here but is not a parent field, so this class keeps its own reference.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.reportText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        this.clickListener = new ClickForwarder(this, 1);
        // Sets 0x4 and schedules the first pass, so views are filled and the listener is attached
        // even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is pending, including 0x2 on its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR, because 0x4 already covers every output and earlier
                // bits add nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setReportSupport(SupportMenuCallbacks reportSupport) {
        this.mReportSupport = reportSupport;
        synchronized(this) {
                // 0x2 lies outside every mask executeBindings tests. The click reads
                // mReportSupport when it happens, so swapping callbacks needs no rebinding.
                mDirtyFlags |= 0x2L;
        }
        // 21 and 183 are the same ids that setVariable matches. Notifying them lets observers of
        // this binding's properties react.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setReportMenu(ReportMapIssueItem reportMenu) {
        this.mReportMenu = reportMenu;
        synchronized(this) {
                // OR keeps any other pending bits, so a single pass applies them all.
                mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(183);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // reportSupport != null
        boolean reportSupportJavaLangObjectNull = false;
        // reportSupport
        SupportMenuCallbacks reportSupport = mReportSupport;
        // With no callbacks set, a click does nothing.
        reportSupportJavaLangObjectNull = (reportSupport) != (null);
        if (reportSupportJavaLangObjectNull) {
            reportSupport.reportMapIssueClicked();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass flags
            // a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReportMapIssueItem reportMenu = mReportMenu;
        // reportMenu.isEnabled() ? @string/reports_and_support_title : @string/support_table_title
        String reportMenuIsEnabledGetString = null;
        // reportMenu.isOngoingVisible() ? @dimen/support_report_map_issue_on_going_is_visible_top_margin : @dimen/support_report_map_issue_on_going_not_visible_top_margin
        float reportMenuIsOngoingVisibleViewDataBindingDimensionSupportReportMapIssueOnGoingIsVisibleTopMarginSupportReportMapIssueOnGoingNotVisibleTopMargin = 0;
        boolean reportMenuIsEnabled = false;
        boolean reportMenuIsOngoingVisible = false;
        int reportMenuTitleStringId = 0;
        // reportMenu.isEnabled() ? View.VISIBLE : View.GONE
        int reportMenuIsEnabledViewVISIBLEViewGONE = 0;
        // 0x5 means reportMenu changed or invalidateAll ran.
        long reportMenuFlags = dirtyFlags & 0x5L;

        // Example: an enabled item whose ongoing part is not visible gives a VISIBLE card, the
        // reports_and_support_title heading and the not-visible top margin.
        if (reportMenuFlags != 0) {
            // A null reportMenu leaves every value false or zero: card GONE, support_table_title
            // as heading, and the not-visible top margin.
            if (reportMenu != null) {
                reportMenuIsOngoingVisible = reportMenu.isOngoingVisible();
                reportMenuTitleStringId = reportMenu.getTitleStringId();
                reportMenuIsEnabled = reportMenu.isEnabled();
            }
            if (reportMenuFlags != 0) {
                if (reportMenuIsOngoingVisible) {
                        // Bits 0x8 through 0x100 go only into the local copy and record which
                        // branch was taken. Nothing below tests them.
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (reportMenuIsEnabled) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
            }

            // getDimension returns pixels as a float, and that float goes straight to
            // BindingAdapters.setTopMargin.
            reportMenuIsOngoingVisibleViewDataBindingDimensionSupportReportMapIssueOnGoingIsVisibleTopMarginSupportReportMapIssueOnGoingNotVisibleTopMargin = reportMenuIsOngoingVisible
                ? this.titleText.getResources().getDimension(R.dimen.support_report_map_issue_on_going_is_visible_top_margin)
                : this.titleText.getResources().getDimension(R.dimen.support_report_map_issue_on_going_not_visible_top_margin);
            reportMenuIsEnabledViewVISIBLEViewGONE = reportMenuIsEnabled ? View.VISIBLE : View.GONE;
            reportMenuIsEnabledGetString = reportMenuIsEnabled
                ? this.titleText.getResources().getString(R.string.reports_and_support_title)
                : this.titleText.getResources().getString(R.string.support_table_title);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.reportCard.setVisibility(reportMenuIsEnabledViewVISIBLEViewGONE);
            // The string resource id comes straight from the item and is resolved by the TextView.
            this.reportText.setText(reportMenuTitleStringId);
            BindingAdapters.setTopMargin(this.titleText, reportMenuIsOngoingVisibleViewDataBindingDimensionSupportReportMapIssueOnGoingIsVisibleTopMarginSupportReportMapIssueOnGoingNotVisibleTopMargin);
            // Goes through TextViewBindingAdapter, which skips the update when the text is
            // unchanged.
            TextViewBindingAdapter.setText(this.titleText, reportMenuIsEnabledGetString);
        }
        // The card listener is set only on invalidate, once after construction.
        if ((dirtyFlags & 0x4L) != 0) {
            this.reportCard.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false, telling the caller the variable does not belong to this
        // layout.
        if (21 == variableId) {
            setReportSupport((SupportMenuCallbacks) variable);
        } else if (183 == variableId) {
            setReportMenu((ReportMapIssueItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
