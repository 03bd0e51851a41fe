/*
 * Six constants naming support menu item events, with no fields or behavior.
 */
package via.driver.ui.adapter;

public enum SupportMenuEvent {
    OnGoingItem, OnSupportItem, OnReportMapIssueItem, OnSupportCallItem, OnEmailQuestionIssueItem, OnReportAppIssueItem
}
