/*
 * Shows and dismisses DialogFragments through one FragmentManager, finding them by tag. Each show
 * method builds a dialog, attaches a dispatcher where given, and hands it to showDialog.
 * showDialog commits the dialog and runs pending transactions at once unless a batch is open, so
 * the dialog is attached before the method returns. startBatch and endBatch bracket several shows,
 * and endBatch flushes them together. Progress dialogs use fixed tags that pair each show with its
 * dismiss.
 */
package via.driver.ui.dialogs;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.Serializable;

import logging.core.Logger;
import via.driver.general.ViaAppContext;
import via.driver.model.person.PersonName;
import via.driver.model.task.RiderTask;
import via.driver.ui.dialog.fragment.BaseDialogFragmentWithCallback;
import via.driver.ui.dialog.fragment.DialogDefaultTemplate;
import via.driver.ui.dialog.fragment.ViaAlertDialog;
import via.driver.ui.dialog.fragment.ViaAlertDialogWithData;
import via.driver.ui.dialog.fragment.ViaProgressDialog;
import via.driver.ui.dialog.fragment.ViaProgressWithTextDialog;
import via.driver.ui.wrapper.ActionDispatcher;
import via.driver.ui.wrapper.SerializableDispatcher;
import via.viavan.driver.R;

/**
 * Generic class for showing all kind of single use dialogs within the app.
 * Responsibilities are:
 * <li> create the dialog with respective data if necessary</li>
 * <li> provide interface to show the dialog</li>
 * <li> provide interface to dismiss the dialog</li>
 */
public class DialogManager {
    private FragmentManager fragmentManager;
    /**
     * Read only by showDialog. It is set by startBatch and cleared by endBatch.
     */
    private boolean batching;

    public DialogManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Builds the cash collect message for the rider of the given task
     * @param riderTask current User's riderTask
     * @return the formatted text to be shown on the message part of the cash collection pop up
     */
    private CharSequence buildCashCollectMessage(RiderTask riderTask) {

        // The shortened form of the rider's name is placed into the message and then located again
        // to bold it.
        String riderName = riderTask.getRiderName(PersonName.NameType.FIRST_NAME_CUT_SURNAME);
        String message = ViaAppContext.getResources().getString(R.string.dialog_cash_collect_message, riderName);
        SpannableString spannableMessage = new SpannableString(message);
        try {
            // The bold span starts at the first place the name appears in the formatted message. A
            // name of length 6 found at index 12 spans 12 to 18. If the name is absent, indexOf
            // gives -1 and setSpan throws, so the catch logs and returns the text without bold.
            spannableMessage.setSpan(new StyleSpan(Typeface.BOLD),
                    message.indexOf(riderName),
                    message.indexOf(riderName) + riderName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            Logger.d("could not set span: %s", e.getMessage());
        }

        return spannableMessage;
    }

    /**
     * Dialogs shown or dismissed until endBatch are applied together there.
     */
    public void startBatch() {
        batching = true;
    }

    /**
     * The flag is cleared before the flush, and executePendingTransactions then runs every show
     * committed during the batch. Only showDialog checks the flag, so the dismiss methods are not
     * held for the batch.
     */
    public void endBatch() {
        batching = false;
        fragmentManager.executePendingTransactions();
    }

    public void dismissAlertDialog() {
        // Only a fragment found under id 0 that is a ViaAlertDialog and is added gets dismissed,
        // and state loss is allowed.
        Fragment  fragment = fragmentManager.findFragmentById(0);
        if (fragment != null && fragment instanceof ViaAlertDialog && fragment.isAdded()) {
            ((ViaAlertDialog) fragment).dismissAllowingStateLoss();
        }
    }

    public void dismissDialog(String tag) {
        // The cast assumes the tagged fragment is a DialogFragment, so another fragment type under
        // this tag throws ClassCastException. Plain dismiss throws if the host state is already
        // saved, unlike the variant below.
        DialogFragment f = (DialogFragment) fragmentManager.findFragmentByTag(tag);
        if (f != null && f.isAdded()) {
            f.dismiss();
        }
    }

    public void dismissDialogAllowingStateLoss(String tag) {
        DialogFragment f = (DialogFragment) fragmentManager.findFragmentByTag(tag);
        if (f != null && f.isAdded()) {
            f.dismissAllowingStateLoss();
        }
    }

    public void dismissDialogWithDataIfMatch(String tag, long data) {
        ViaAlertDialogWithData f = (ViaAlertDialogWithData) fragmentManager.findFragmentByTag(tag);
        // The long is boxed to a Long for equals, so only stored data equal to that Long matches.
        // For example, a stored Integer 5 does not match 5.
        if (f != null && f.getData() != null && f.getData().equals(data)) {
            f.dismissAllowingStateLoss();
        }
    }

    public void dismissProgressDialog() {
        // This tag must stay the same as the one used in showProgressDialog for this dismiss to
        // find the dialog.
        dismissDialogAllowingStateLoss("PROGRESS_DIALOG");
    }

    public void dismissProgressWithTextDialog() {
        dismissDialogAllowingStateLoss("PROGRESS_DIALOG_WITH_TEXT");
    }

    /**
     * A dialog counts as showing only once its fragment is found under the tag and is added.
     */
    public boolean isDialogShowing(String tag) {
        Fragment f = fragmentManager.findFragmentByTag(tag);
        return (f != null && f.isAdded());
    }
    /**
     * Shows a generic alert dialog where you can edit title, text and one positive button only
     */
    public void showAlertDialog(String title, String message, int positiveBtnText) {
        // This uses the fixed tag "ViaAlertDialog", so dismissDialog with that tag closes it.
        BaseDialogFragmentWithCallback dialog = ViaAlertDialog.newInstanceSimple(title, message, positiveBtnText);
        this.showDialog(dialog, "ViaAlertDialog");
    }

    public void showAlertDialogWithCallback(ActionDispatcher dispatcher, String title, String message, int positiveBtnText, int negativeBtnText, String tag) {
        BaseDialogFragmentWithCallback dialog = ViaAlertDialog.newInstance(title, message, positiveBtnText, negativeBtnText);
        dialog.setCallback(dispatcher);
        this.showDialog(dialog, tag);
    }

    public void showSimpleAlertDialog(ActionDispatcher dispatcher, String title, String message, int positiveBtnText, String tag) {
        BaseDialogFragmentWithCallback dialog = ViaAlertDialog.newInstanceSimple(title, message, positiveBtnText);
        dialog.setCallback(dispatcher);
        this.showDialog(dialog, tag);
    }

    /**
     * data travels inside the dialog and is what dismissDialogWithDataIfMatch later compares
     * against.
     */
    public void showAlertDialogWithData(SerializableDispatcher serializableDispatcher, String title, String message, int positiveBtnText, int negativeBtnText, boolean addLinkToText, String tag, Serializable data) {
        BaseDialogFragmentWithCallback dialog = ViaAlertDialogWithData.newInstanceSimple(title, message, positiveBtnText, negativeBtnText, addLinkToText, data);
        dialog.setCallback(serializableDispatcher);
        this.showDialog(dialog, tag);
    }

    public void showCancelRideDialog(SerializableDispatcher serializableDispatcher, String tag, String text, String title) {
        BaseDialogFragmentWithCallback dialog;
        DialogDefaultTemplate.Builder defaultTemplate = new DialogDefaultTemplate.Builder();
        defaultTemplate.setTitle(title);
        defaultTemplate.setMessage(text);
        defaultTemplate.setDismissButtonVisible(true);
        // code point of the pensive face emoji
        defaultTemplate.setEmojiCode(128532);

        // The OK button is the "keep going" label and the cancel button is the cancel-ride label,
        // so the positive action keeps the ride.
        defaultTemplate.setOkText(ViaAppContext.getAppSettings().getConfigString(R.string.key_menu_cancel_ride_dialog_button_keep_going));
        defaultTemplate.setCancelText(ViaAppContext.getAppSettings().getConfigString(R.string.key_menu_cancel_ride_dialog_button_cancel));

        dialog = defaultTemplate.build();
        dialog.setCallback(serializableDispatcher);
        showDialog(dialog, tag);
    }

    public void showCashCollectDialog(SerializableDispatcher serializableDispatcher, RiderTask riderTask, String tag) {
        CharSequence message = buildCashCollectMessage(riderTask);

        DialogDefaultTemplate.Builder builder = new DialogDefaultTemplate.Builder();
        // The title is formatted with the ride's fleet-formatted cost.
        builder.setTitle(ViaAppContext.getResources().getString(R.string.dialog_cash_collect_title, riderTask.getRideDetails().getFleetFormattedCost()));
        builder.setMessage(message);
        builder.setOkText(ViaAppContext.getResources().getString(R.string.dialog_cash_collect_confirm_button));
        builder.setImageDrawableId(R.drawable.popup_coins_icon);
        builder.setDismissButtonVisible(true);
        // The rider task is attached as the dialog's data alongside the callback.
        builder.setData(riderTask);

        BaseDialogFragmentWithCallback dialog = builder.build();
        dialog.setCallback(serializableDispatcher);
        showDialog(dialog, tag);
    }

    public void showDialog(DialogFragment dialog, String tag) {
        // Unless a batch is open, pending transactions run right away. An IllegalStateException
        // from either call is logged and swallowed, so the dialog is simply not shown.
        try {
            dialog.show(fragmentManager, tag);
            if (!batching) {
                fragmentManager.executePendingTransactions();
            }
        }
        catch (IllegalStateException e) {
            Logger.e(e,"Most likely we would not want to show this dialog in case of this Exception");
        }
    }

    public void showDoNotCollectCashDialog(SerializableDispatcher serializableDispatcher, RiderTask riderTask, String tag) {
        String riderName = riderTask.getRiderName(PersonName.NameType.FIRST_NAME_CUT_SURNAME);
        String message = ViaAppContext.getResources().getString(R.string.do_not_collect_cash_popup_message, riderName);
        SpannableString spannableMessage = new SpannableString(message);
        // Unlike buildCashCollectMessage, this bolding has no try, so a name missing from the
        // message throws out of this method.
        spannableMessage.setSpan(new StyleSpan(Typeface.BOLD),
                message.indexOf(riderName),
                message.indexOf(riderName) + riderName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        DialogDefaultTemplate.Builder builder = new DialogDefaultTemplate.Builder();
        builder.setTitle(ViaAppContext.getResources().getString(R.string.do_not_collect_cash_popup_title));
        builder.setMessage(spannableMessage);
        builder.setOkText(ViaAppContext.getResources().getString(R.string.do_not_collect_cash_popup_action));
        builder.setImageDrawableId(R.drawable.do_not_collect);
        // Unlike the cash-collect dialog, no dismiss button is offered.
        builder.setDismissButtonVisible(false);
        builder.setData(riderTask);

        BaseDialogFragmentWithCallback dialog = builder.build();
        dialog.setCallback(serializableDispatcher);
        showDialog(dialog, tag);
    }

    public void showProgressDialog() {
        DialogFragment dialog = ViaProgressDialog.newInstance();
        // The fixed tag pairs with dismissProgressDialog. showProgressWithTextDialog uses its own
        // separate tag.
        showDialog(dialog, "PROGRESS_DIALOG");
    }

    public void showProgressWithTextDialog(String text) {
        DialogFragment dialog = ViaProgressWithTextDialog.newInstance(text);
        showDialog(dialog, "PROGRESS_DIALOG_WITH_TEXT");
    }
}
