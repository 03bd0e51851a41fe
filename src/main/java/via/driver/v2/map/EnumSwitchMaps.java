/*
 * Holds int arrays that map each enum constant's ordinal to a small case label, so a switch
 * elsewhere can read table[constant.ordinal()] and branch on that label. All arrays are sized to
 * the enum's values().length and filled once, in the static initializer, when the class is first
 * loaded. Any constant that is never assigned keeps the default 0, which no case label uses, so a
 * switch sends it to its default branch. Nothing here reads the tables; they are only built.
 */
package via.driver.v2.map;

import via.driver.i.change.ChangeAction;
import via.driver.menu2.FooterClickType;
import via.driver.menu2.ListItemType;
import via.driver.network.NetworkCallState;
import via.driver.ui.adapter.SupportMenuAdapter;
import via.driver.ui.adapter.SupportMenuEvent;
import via.driver.v2.plan.PromptType;
import via.driver.v2.shift.ShiftDialogEvent;

// Ordinal-to-case lookup tables used by switches over these enums.
public final class EnumSwitchMaps {
    /**
     * This table is created in its field initializer. Static initializers run in text order, so
     * the array exists before the static block below fills it.
     */
    public static final int[] $SwitchMap$via$driver$network$NetworkCallState$State = new int[NetworkCallState.State.values().length];
    /**
     * These fields have no initializer, so the Java rules for static final fields require the
     * static block to assign each one exactly once.
     */
    public static final int[] $SwitchMap$via$driver$events$changes$ChangeType;
    public static final int[] $SwitchMap$via$driver$events$changes$ChangeType$;
    public static final int[] $SwitchMap$via$driver$events$changes$ChangeType$$;
    public static final int[] $SwitchMap$via$driver$events$changes$ChangeType$$$;
    public static final int[] $SwitchMap$via$driver$menu$items$AboutItemType;
    public static final int[] $SwitchMap$via$driver$menu$items$MenuItemType;
    public static final int[] $SwitchMap$via$driver$ui$support$SupportItem;
    public static final int[] $SwitchMap$via$driver$ui$support$SupportIssue$Type;
    public static final int[] $SwitchMap$via$driver$v2$plate$PlateAction;
    public static final int[] $SwitchMap$via$driver$v2$plan$PlanDisplayType;

    static {
        // Only SUCCESS and FAILURE get labels, so a switch reading table[SUCCESS.ordinal()] sees
        // 1. Every other State constant reads 0.
        $SwitchMap$via$driver$network$NetworkCallState$State[NetworkCallState.State.SUCCESS.ordinal()] = 1;
        $SwitchMap$via$driver$network$NetworkCallState$State[NetworkCallState.State.FAILURE.ordinal()] = 2;
        // Each ChangeAction switch has its own table because the same constant maps to different
        // labels. REMOVE is 3 here but 2 in the next table, so a switch must read only the table
        // built for it.
        $SwitchMap$via$driver$events$changes$ChangeType = new int[ChangeAction.values().length];
        // These locals are reused by the later ChangeAction tables. Every table therefore indexes
        // the same constants.
        ChangeAction add = ChangeAction.ADD;
        $SwitchMap$via$driver$events$changes$ChangeType[add.ordinal()] = 1;
        ChangeAction update = ChangeAction.UPDATE;
        $SwitchMap$via$driver$events$changes$ChangeType[update.ordinal()] = 2;
        ChangeAction remove = ChangeAction.REMOVE;
        $SwitchMap$via$driver$events$changes$ChangeType[remove.ordinal()] = 3;
        // This is the only ChangeAction table with a label for IGNORE (4). In the other three,
        // IGNORE stays 0 and reaches the default branch.
        $SwitchMap$via$driver$events$changes$ChangeType$ = new int[ChangeAction.values().length];
        // Because REMOVE is assigned before UPDATE here, UPDATE gets 3 in this table but 2 in the
        // first, third and fourth tables.
        $SwitchMap$via$driver$events$changes$ChangeType$[add.ordinal()] = 1;
        $SwitchMap$via$driver$events$changes$ChangeType$[remove.ordinal()] = 2;
        $SwitchMap$via$driver$events$changes$ChangeType$[update.ordinal()] = 3;
        $SwitchMap$via$driver$events$changes$ChangeType$[ChangeAction.IGNORE.ordinal()] = 4;
        // This table and the next have the same contents as the first one (ADD 1, UPDATE 2, REMOVE
        // 3), but each is a separate array.
        $SwitchMap$via$driver$events$changes$ChangeType$$ = new int[ChangeAction.values().length];
        $SwitchMap$via$driver$events$changes$ChangeType$$[add.ordinal()] = 1;
        $SwitchMap$via$driver$events$changes$ChangeType$$[update.ordinal()] = 2;
        $SwitchMap$via$driver$events$changes$ChangeType$$[remove.ordinal()] = 3;
        $SwitchMap$via$driver$events$changes$ChangeType$$$ = new int[ChangeAction.values().length];
        $SwitchMap$via$driver$events$changes$ChangeType$$$[add.ordinal()] = 1;
        $SwitchMap$via$driver$events$changes$ChangeType$$$[update.ordinal()] = 2;
        $SwitchMap$via$driver$events$changes$ChangeType$$$[remove.ordinal()] = 3;
        // The table is sized by FooterClickType, although the field name says otherwise. RATE,
        // TERMS_OF_USE and PRIVACY_POLICY get 1 to 3, and any other FooterClickType constant stays
        // 0.
        $SwitchMap$via$driver$menu$items$AboutItemType = new int[FooterClickType.values().length];
        $SwitchMap$via$driver$menu$items$AboutItemType[FooterClickType.RATE.ordinal()] = 1;
        $SwitchMap$via$driver$menu$items$AboutItemType[FooterClickType.TERMS_OF_USE.ordinal()] = 2;
        $SwitchMap$via$driver$menu$items$AboutItemType[FooterClickType.PRIVACY_POLICY.ordinal()] = 3;
        // Labels run 1 to 21 with no gaps. A new ListItemType constant gets 0 here until an entry
        // is added.
        $SwitchMap$via$driver$menu$items$MenuItemType = new int[ListItemType.values().length];
        // For example, a switch reading table[SETTINGS.ordinal()] gets 1 and one reading
        // table[APP_UPDATE.ordinal()] gets 21. Each label is used only once, so no two constants
        // share a branch.
        $SwitchMap$via$driver$menu$items$MenuItemType[ListItemType.SETTINGS.ordinal()] = 1;
        $SwitchMap$via$driver$menu$items$MenuItemType[ListItemType.SUPPORT.ordinal()] = 2;
        $SwitchMap$via$driver$menu$items$MenuItemType[ListItemType.ACCOUNT.ordinal()] = 3;
        $SwitchMap$via$driver$menu$items$MenuItemType[ListItemType.RIDE_PREFERENCES.ordinal()] = 4;
        $SwitchMap$via$driver$menu$items$MenuItemType[ListItemType.CUSTOM_MENU_ITEM_ONE.ordinal()] = 5;
        $SwitchMap$via$driver$menu$items$MenuItemType[ListItemType.CUSTOM_MENU_ITEM_TWO.ordinal()] = 6;
        $SwitchMap$via$driver$menu$items$MenuItemType[ListItemType.END_SHIFT.ordinal()] = 7;
        $SwitchMap$via$driver$menu$items$MenuItemType[ListItemType.DROP_OFF_ALL.ordinal()] = 8;
        $SwitchMap$via$driver$menu$items$MenuItemType[ListItemType.TYPE_STUDENT_ID.ordinal()] = 9;
        $SwitchMap$via$driver$menu$items$MenuItemType[ListItemType.RENTAL.ordinal()] = 10;
        $SwitchMap$via$driver$menu$items$MenuItemType[ListItemType.VIACAL.ordinal()] = 11;
        $SwitchMap$via$driver$menu$items$MenuItemType[ListItemType.SHIFT_PLAN.ordinal()] = 12;
        $SwitchMap$via$driver$menu$items$MenuItemType[ListItemType.INCIDENT_REPORT.ordinal()] = 13;
        $SwitchMap$via$driver$menu$items$MenuItemType[ListItemType.ADD_RIDER.ordinal()] = 14;
        $SwitchMap$via$driver$menu$items$MenuItemType[ListItemType.TODAY_MANIFEST.ordinal()] = 15;
        $SwitchMap$via$driver$menu$items$MenuItemType[ListItemType.TOMORROW_MANIFEST.ordinal()] = 16;
        $SwitchMap$via$driver$menu$items$MenuItemType[ListItemType.PROMO_TRACKING.ordinal()] = 17;
        $SwitchMap$via$driver$menu$items$MenuItemType[ListItemType.START_BREAK.ordinal()] = 18;
        $SwitchMap$via$driver$menu$items$MenuItemType[ListItemType.EVENT_VALIDATION_ERROR.ordinal()] = 19;
        $SwitchMap$via$driver$menu$items$MenuItemType[ListItemType.MOCK_SERVER_SETTINGS.ordinal()] = 20;
        $SwitchMap$via$driver$menu$items$MenuItemType[ListItemType.APP_UPDATE.ordinal()] = 21;
        // SupportMenuEvent constants are indexed by ordinal like the others. Their case-style names do
        // not change the lookup.
        $SwitchMap$via$driver$ui$support$SupportItem = new int[SupportMenuEvent.values().length];
        $SwitchMap$via$driver$ui$support$SupportItem[SupportMenuEvent.OnGoingItem.ordinal()] = 1;
        $SwitchMap$via$driver$ui$support$SupportItem[SupportMenuEvent.OnSupportItem.ordinal()] = 2;
        $SwitchMap$via$driver$ui$support$SupportItem[SupportMenuEvent.OnReportMapIssueItem.ordinal()] = 3;
        $SwitchMap$via$driver$ui$support$SupportItem[SupportMenuEvent.OnSupportCallItem.ordinal()] = 4;
        $SwitchMap$via$driver$ui$support$SupportItem[SupportMenuEvent.OnEmailQuestionIssueItem.ordinal()] = 5;
        $SwitchMap$via$driver$ui$support$SupportItem[SupportMenuEvent.OnReportAppIssueItem.ordinal()] = 6;
        // IssueType is nested in SupportMenuAdapter. PAY_ISSUE maps to 1 and OTHER_ISSUE to 2, and
        // anything else falls to the default branch.
        $SwitchMap$via$driver$ui$support$SupportIssue$Type = new int[SupportMenuAdapter.IssueType.values().length];
        $SwitchMap$via$driver$ui$support$SupportIssue$Type[SupportMenuAdapter.IssueType.PAY_ISSUE.ordinal()] = 1;
        $SwitchMap$via$driver$ui$support$SupportIssue$Type[SupportMenuAdapter.IssueType.OTHER_ISSUE.ordinal()] = 2;
        // This table is indexed by ShiftDialogEvent ordinals. SHOW, CONFIRM, CLOSE and
        // INCORRECT_PLATE take labels 1 to 4 in that order.
        $SwitchMap$via$driver$v2$plate$PlateAction = new int[ShiftDialogEvent.values().length];
        $SwitchMap$via$driver$v2$plate$PlateAction[ShiftDialogEvent.SHOW.ordinal()] = 1;
        $SwitchMap$via$driver$v2$plate$PlateAction[ShiftDialogEvent.CONFIRM.ordinal()] = 2;
        $SwitchMap$via$driver$v2$plate$PlateAction[ShiftDialogEvent.CLOSE.ordinal()] = 3;
        $SwitchMap$via$driver$v2$plate$PlateAction[ShiftDialogEvent.INCORRECT_PLATE.ordinal()] = 4;
        // Only POPUP (1) and CONFIRMATION (2) are mapped. Any other PromptType constant reads 0.
        $SwitchMap$via$driver$v2$plan$PlanDisplayType = new int[PromptType.values().length];
        $SwitchMap$via$driver$v2$plan$PlanDisplayType[PromptType.POPUP.ordinal()] = 1;
        $SwitchMap$via$driver$v2$plan$PlanDisplayType[PromptType.CONFIRMATION.ordinal()] = 2;
    }
}
