/*
 * Factory methods build an alert dialog whose title, message, button labels and cancelability
 * travel in its arguments. Each button click is forwarded to the ActionDispatcher held in the
 * inherited handler field: positive calls runPrimary, negative calls runSecondary and neutral
 * calls runTertiary. When no handler is set, a click does nothing beyond what the base class does.
 */
package via.driver.ui.dialog.fragment;

import via.driver.ui.wrapper.ActionDispatcher;

/**
 * Shows a dialog using a strategy.
 * the primary action would be performed on primary button click.
 */

public class ViaAlertDialog extends BaseViaAlertDialog<ActionDispatcher> {

    public static ViaAlertDialog newInstance(String title,
                                             String message,
                                             int primaryTextId,
                                             int secondaryTextId) {
        // Delegates with 0 as the neutral label id and a cancelable dialog.
        return newInstanceWithExtras(title, message, primaryTextId, secondaryTextId, 0, true);
    }

    public static ViaAlertDialog newInstanceWithExtras(String title,
                                                       String message,
                                                       int positiveButtonTextId,
                                                       int negativeButtonTextId,
                                                       int neutralButtonTextId,
                                                       boolean isCancelable){

        ViaAlertDialog dialog = new ViaAlertDialog();
        // Settings go into the arguments bundle rather than into fields, so a fragment the system
        // recreates keeps them.
        dialog.setArguments(createArguments(title, message, positiveButtonTextId, negativeButtonTextId, neutralButtonTextId, isCancelable));

        return dialog;
    }

    public static ViaAlertDialog newInstanceSimple(String title,
                                                   String message,
                                                   int primaryTextId) {
        // Only a positive label is given. The negative and neutral ids are passed as 0, and the
        // dialog is cancelable.
        return newInstanceWithExtras(title, message, primaryTextId, 0, 0, true);
    }

    @Override
    void onPositiveButtonClicked() {
        if (handler != null) {
            ((ActionDispatcher) handler).runPrimary();
        }
    }

    @Override
    void onNegativeButtonClicked() {
        if (handler != null) {
            ((ActionDispatcher) handler).runSecondary();
        }
    }

    @Override
    void onNeutralButtonClicked() {
        if (handler != null) {
            ((ActionDispatcher) handler).runTertiary();
        }
    }
}
