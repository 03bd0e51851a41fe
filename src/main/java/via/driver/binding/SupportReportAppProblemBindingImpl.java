/*
 * Binds the report-app-problem card: a ReportAppIssueItem decides the card's title, whether the
 * card is shown and its top margin, while a SupportMenuCallbacks handles taps. Each setter sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings snapshots and clears those bits under
 * the lock, reads the item once, derives the visibility and margin, and then applies them. Taps on
 * the card go through a ClickForwarder to onItemClick, which calls reportAppIssueClicked on the
 * current callbacks object, if there is one.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.adapter.SupportMenuCallbacks;
import via.driver.ui.adapter.MenuItemData.ReportAppIssueItem;
import via.viavan.driver.R;

public class SupportReportAppProblemBindingImpl extends SupportReportAppProblemBinding
        implements via.driver.clicks.ClickForwarder.OnItemClickListener {

    // region Fields
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the icon button id to slot 3; slots 0 to 2 hold the root, card and title that the
     * private constructor also reads.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imgBtnIcon, 3);
    }
    private final ConstraintLayout mRoot;
    private final android.view.View.OnClickListener mCallback;
    /**
     * Bit 1 is the item, 2 the callbacks and 4 a full rebind. The value -1 keeps all bits pending
     * until invalidateAll sets 4.
     */
    private long mDirtyFlags = -1L;
    // endregion Fields

    public SupportReportAppProblemBindingImpl(DataBindingComponent bindingComponent,
        View root) {
        // Delegates to the private constructor at the end of the class, which casts the four
        // mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4,
            sIncludes, sViewsWithIds));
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
        synchronized(this) {
            // 4 falls inside both masks that executeBindings uses (0x5 and 0x4), so the first pass
            // binds the card and its listener.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
        int fieldId) {
        return false;
    }

    // region SupportReportAppProblemBinding
    @Override
    public void setViewModel(SupportMenuCallbacks ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 2 is in neither mask, so only later taps see the new callbacks object.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setHandler(ReportAppIssueItem Handler) {
        this.handler = Handler;
        synchronized(this) {
            // Bit 1 is inside mask 0x5, which drives the title, the visibility and the margin.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(183);
        super.requestRebind();
    }
    // endregion SupportReportAppProblemBinding

    // region OnItemClickListener
    @Override
    public final void onItemClick(int position, View v) {
        // viewModel is read at tap time; a null callbacks object makes the tap do nothing.
        SupportMenuCallbacks viewModelCurrent = viewModel;
        final boolean viewModelNonNull = viewModelCurrent != null;
        if (viewModelNonNull) {
            viewModelCurrent.reportAppIssueClicked();
        }
    }
    // endregion OnItemClickListener


    // region ViewDataBinding
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReportAppIssueItem handlerCurrent = handler;
        // Holds the top margin as a float pixel value from getDimension. It stays 0 when neither
        // bit 1 nor bit 4 is set, but in that case it is not applied.
        float handlerIsReportMapIssueVisibleDIMENSREPORT_APP_ISSUE_TOP_MARGIN_MAP_ISSUE_NOT_VISIBLEDIMENSREPORT_APP_ISSUE_TOP_MARGIN_MAP_ISSUE_VISIBLE = 0.0F;
        boolean handlerIsEnabled = false;
        int handlerTitleStringId = 0;
        boolean handlerIsReportMapIssueVisible = false;
        int handlerIsEnabledVISIBLEGONE = 0;

        // 0x5 is bit 1 (the item) plus bit 4 (a full rebind); the item is read only in those
        // cases.
        if ((dirtyFlags & 0X5L) != 0) {

            // With a null item the defaults stay in place: title id 0, map issue not visible and
            // enabled false, so the card becomes GONE.
            if (handlerCurrent != null) {
                // read handler.titleStringId
                handlerTitleStringId = handlerCurrent.getTitleStringId();
                // read handler.isReportMapIssueVisible
                handlerIsReportMapIssueVisible = handlerCurrent
                    .isReportMapIssueVisible();
                // read handler.isEnabled
                handlerIsEnabled = handlerCurrent.isEnabled();
            }
            if ((dirtyFlags & 0X5L) != 0) {
                if (handlerIsReportMapIssueVisible) {
                    dirtyFlags |= 0X40L;
                } else {
                    dirtyFlags |= 0X20L;
                }
            }

            if ((dirtyFlags & 0X5L) != 0) {
                if (handlerIsEnabled) {
                    dirtyFlags |= 0X10L;
                } else {
                    dirtyFlags |= 0X8L;
                }
            }
            // read handler.isReportMapIssueVisible ? @dimen/report_app_issue_top_margin_map_issue_visible : @dimen/report_app_issue_top_margin_map_issue_not_visible
            handlerIsReportMapIssueVisibleDIMENSREPORT_APP_ISSUE_TOP_MARGIN_MAP_ISSUE_NOT_VISIBLEDIMENSREPORT_APP_ISSUE_TOP_MARGIN_MAP_ISSUE_VISIBLE = this.card
                .getResources()
                .getDimension(handlerIsReportMapIssueVisible
                    ? R.dimen.report_app_issue_top_margin_map_issue_visible
                    : R.dimen.report_app_issue_top_margin_map_issue_not_visible
                );
            // read handler.isEnabled ? View.VISIBLE : View.GONE
            handlerIsEnabledVISIBLEGONE = handlerIsEnabled ? View.VISIBLE : View.GONE;
        }

        // For example, an item with isEnabled false and isReportMapIssueVisible true yields a GONE
        // card whose margin still comes from the map-issue-visible dimension.
        if ((dirtyFlags & 0X5L) != 0) {
            BindingAdapters.setTopMargin(this.card,
                handlerIsReportMapIssueVisibleDIMENSREPORT_APP_ISSUE_TOP_MARGIN_MAP_ISSUE_NOT_VISIBLEDIMENSREPORT_APP_ISSUE_TOP_MARGIN_MAP_ISSUE_VISIBLE);
            this.card.setVisibility(handlerIsEnabledVISIBLEGONE);
            this.title.setText(handlerTitleStringId);
        }
        // The listener is fixed, so it is attached only on a full rebind.
        if ((dirtyFlags & 0X4L) != 0) {
            this.card.setOnClickListener(mCallback);
        }
    }
    // endregion ViewDataBinding

    private SupportReportAppProblemBindingImpl(DataBindingComponent bindingComponent,
        View mRoot, Object[] list) {
        // Casts slot 1 to the card, slot 3 to the icon and slot 2 to the title; slot 0 is the root
        // layout kept in mRoot.
        super(bindingComponent, mRoot, 0, (CardView) list[1],
            (ImageView) list[3], (TextView) list[2]);
        this.card.setTag(null);
        this.mRoot = (ConstraintLayout) list[0];
        this.mRoot.setTag(null);
        this.title.setTag(null);
        // Here the root view parameter, named mRoot, shadows the field of the same name, so
        // setRootTag receives the root view that was passed in.
        setRootTag(mRoot);
        // listeners
        mCallback = new via.driver.clicks.ClickForwarder(this, 1);
        // invalidateAll runs last, so the first binding pass finds mCallback already created.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false and leave both fields untouched.
        if (21 == variableId) {
            setViewModel((SupportMenuCallbacks) variable);
        } else if (183 == variableId) {
            setHandler((ReportAppIssueItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
