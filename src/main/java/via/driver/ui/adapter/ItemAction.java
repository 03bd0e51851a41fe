/*
 * Models the actions a support menu item click can produce, as a closed family of nested
 * subclasses that each fix a SupportMenuEvent when built. getEventType returns that event, so code
 * can branch on the enum without checking the subclass. Two variants carry a payload (an issue
 * type or a SupportItem) and compare by that payload. The other four have a single shared INSTANCE
 * and compare by identity.
 */
package via.driver.ui.adapter;

import kotlin.jvm.internal.Intrinsics;

import via.driver.network.response.config.features.SupportItem;

public abstract class ItemAction {
    private final SupportMenuEvent type;

    /**
     * Being private, the constructor lets only the nested subclasses extend ItemAction, so the set
     * of actions is fixed to those declared here.
     */
    private ItemAction(SupportMenuEvent type) {
        this.type = type;
    }

    public final SupportMenuEvent getEventType() {
        return this.type;
    }

    public static final class EmailQuestionIssueItemClick extends ItemAction {
        private final SupportMenuAdapter.IssueType type;

        public EmailQuestionIssueItemClick(SupportMenuAdapter.IssueType type) {
            super(SupportMenuEvent.OnEmailQuestionIssueItem);
            this.type = type;
        }

        public final SupportMenuAdapter.IssueType getType() {
            return this.type;
        }

        /**
         * Two clicks are equal when they are the same object, or both are
         * EmailQuestionIssueItemClick whose types match; areEqual also treats two null types as
         * equal.
         */
        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof EmailQuestionIssueItemClick) {
                    EmailQuestionIssueItemClick otherItem = (EmailQuestionIssueItemClick)other;
                    if (Intrinsics.areEqual(this.type, otherItem.type)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * A null type hashes to 0, which agrees with equals treating two null types as equal.
         */
        @Override
        public int hashCode() {
            SupportMenuAdapter.IssueType issueType = this.type;
            return issueType != null ? issueType.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "OnEmailQuestionIssueItemClick(type=" + this.type + ")";
        }
    }

    public static final class OnGoingItemClick extends ItemAction {
        /**
         * The constructor is private, so INSTANCE is the only object of this class, and the
         * inherited identity equals is enough to compare it.
         */
        public static final ItemAction.OnGoingItemClick INSTANCE = new ItemAction.OnGoingItemClick();

        private OnGoingItemClick() {
            super(SupportMenuEvent.OnGoingItem);
        }
    }

    public static final class ReportMapIssueItemClick extends ItemAction {
        public static final ItemAction.ReportMapIssueItemClick INSTANCE = new ItemAction.ReportMapIssueItemClick();

        private ReportMapIssueItemClick() {
            super(SupportMenuEvent.OnReportMapIssueItem);
        }
    }

    public static final class ReportAppIssueItemClick extends ItemAction {
        public static final ItemAction.ReportAppIssueItemClick INSTANCE = new ItemAction.ReportAppIssueItemClick();

        private ReportAppIssueItemClick() {
            super(SupportMenuEvent.OnReportAppIssueItem);
        }
    }

    public static final class SupportCallItemClick extends ItemAction {
        public static final ItemAction.SupportCallItemClick INSTANCE = new ItemAction.SupportCallItemClick();

        private SupportCallItemClick() {
            super(SupportMenuEvent.OnSupportCallItem);
        }
    }

    public static final class SupportItemClick extends ItemAction {
        private final SupportItem supportItem;

        public SupportItemClick(SupportItem supportItem) {
            super(SupportMenuEvent.OnSupportItem);
            this.supportItem = supportItem;
        }

        public final SupportItem getSupportItem() {
            return this.supportItem;
        }

        /**
         * Same pattern as the issue click: the same object, or another SupportItemClick whose
         * supportItem matches under areEqual, nulls included.
         */
        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof SupportItemClick) {
                    SupportItemClick otherItem = (SupportItemClick)other;
                    if (Intrinsics.areEqual(this.supportItem, otherItem.supportItem)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // A null support item hashes to 0, so two clicks without an item stay equal and share
            // a hash.
            SupportItem item = this.supportItem;
            return item != null ? item.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "OnSupportItemClick(supportItem=" + this.supportItem + ")";
        }
    }
}
