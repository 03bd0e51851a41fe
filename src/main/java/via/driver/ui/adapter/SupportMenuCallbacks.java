/*
 * Bundles six click handlers for the support menu and exposes one method per handler that simply
 * invokes it. Every handler is required at construction and fixed afterwards. The two handlers
 * that take an argument, a SupportItem or an IssueType, also have that argument checked for null
 * before the call.
 */
package via.driver.ui.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import via.driver.network.response.config.features.SupportItem;

public final class SupportMenuCallbacks {
    private final Function0<Unit> onGoingClick;
    private final Function1<SupportItem, Unit> onSupportItemClick;
    private final Function0<Unit> onReportMapIssueClick;
    private final Function0<Unit> onSupportCallClick;
    private final Function1<SupportMenuAdapter.IssueType, Unit> onEmailQuestionIssueClick;
    private final Function0<Unit> onReportAppIssueClick;

    /**
     * Each listener is checked for null in turn, and the first null one throws before any field is
     * set. The casts narrowing the wildcard types have no runtime check. The fields are only
     * invoked with a SupportItem or an IssueType, which a handler declared for a supertype also
     * accepts.
     */
    public SupportMenuCallbacks(
            Function0<Unit> onGoingItemClickListener,
            Function1<? super SupportItem, Unit> onSupportItemClickListener,
            Function0<Unit> onReportMapIssueClickListener,
            Function0<Unit> onSupportCallItemClickListener,
            Function1<? super SupportMenuAdapter.IssueType, Unit> onEmailQuestionIssueItemClickListener,
            Function0<Unit> onReportAppIssueClickListener
    ) {
        Intrinsics.checkNotNullParameter(onGoingItemClickListener, "onGoingItemClickListener");
        Intrinsics.checkNotNullParameter(onSupportItemClickListener, "onSupportItemClickListener");
        Intrinsics.checkNotNullParameter(onReportMapIssueClickListener, "onReportMapIssueClickListener");
        Intrinsics.checkNotNullParameter(onSupportCallItemClickListener, "onSupportCallItemClickListener");
        Intrinsics.checkNotNullParameter(onEmailQuestionIssueItemClickListener, "onEmailQuestionIssueItemClickListener");
        Intrinsics.checkNotNullParameter(onReportAppIssueClickListener, "onReportAppIssueClickListener");
        
        this.onGoingClick = onGoingItemClickListener;
        this.onSupportItemClick = (Function1<SupportItem, Unit>) onSupportItemClickListener;
        this.onReportMapIssueClick = onReportMapIssueClickListener;
        this.onSupportCallClick = onSupportCallItemClickListener;
        this.onEmailQuestionIssueClick = (Function1<SupportMenuAdapter.IssueType, Unit>) onEmailQuestionIssueItemClickListener;
        this.onReportAppIssueClick = onReportAppIssueClickListener;
    }

    /**
     * Throws on a null type instead of passing it on to the handler.
     */
    public final void emailQuestionIssueClicked(
            SupportMenuAdapter.IssueType type
    ) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.onEmailQuestionIssueClick.invoke(type);
    }

    public final void onGoingClicked() {
        this.onGoingClick.invoke();
    }

    public final void reportAppIssueClicked() {
        this.onReportAppIssueClick.invoke();
    }

    public final void reportMapIssueClicked() {
        this.onReportMapIssueClick.invoke();
    }

    public final void supportCallClicked() {
        this.onSupportCallClick.invoke();
    }

    public final void supportItemClicked(
            SupportItem supportItem
    ) {
        // Throws on a null supportItem before the handler runs.
        Intrinsics.checkNotNullParameter(supportItem, "supportItem");
        this.onSupportItemClick.invoke(supportItem);
    }

}
