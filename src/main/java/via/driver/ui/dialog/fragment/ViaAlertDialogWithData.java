/*
 * Works like the action-based alert dialog, but carries a Serializable payload and hands it to a
 * SerializableDispatcher on every click. The factory stores the payload in the arguments, and
 * onCreate reads it back into the data field. The matching button then passes it to
 * dispatchPrimary, dispatchSecondary or dispatchTertiary.
 */
package via.driver.ui.dialog.fragment;

import android.os.Bundle;

import java.io.Serializable;

import via.driver.ui.wrapper.SerializableDispatcher;

public class ViaAlertDialogWithData extends BaseViaAlertDialog<SerializableDispatcher> {

    private static final String KEY_DIALOG_DATA = "KEY_DIALOG_DATA";
    private Serializable data;

    public static ViaAlertDialogWithData newInstance(String title,
                                                     String message,
                                                     int positiveButtonTextId,
                                                     int negativeButtonTextId,
                                                     int neutralButtonTextId,
                                                     boolean isCancelable,
                                                     Serializable data){

        ViaAlertDialogWithData dialog = new ViaAlertDialogWithData();

        Bundle args = createArguments(title, message, positiveButtonTextId, negativeButtonTextId, neutralButtonTextId, isCancelable);
        // The payload is kept in the arguments bundle, so it survives fragment recreation, which a
        // plain field would not.
        args.putSerializable(KEY_DIALOG_DATA, data);

        dialog.setArguments(args);
        return dialog;
    }

    public static ViaAlertDialogWithData newInstanceSimple(String title,
                                                           String message,
                                                           int primaryTextId,
                                                           int secondaryTextId,
                                                           boolean isCancelable,
                                                           Serializable data) {
        // Passes 0 as the neutral label id and forwards everything else unchanged.
        return newInstance(title, message, primaryTextId, secondaryTextId, 0, isCancelable, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, data stays null and is dispatched as null.
        if (getArguments() != null) {
            data = getArguments().getSerializable(KEY_DIALOG_DATA);
        }
    }

    @Override
    void onPositiveButtonClicked() {
        if (handler != null) {
            ((SerializableDispatcher) handler).dispatchPrimary(data);
        }
    }

    @Override
    void onNegativeButtonClicked() {
        if (handler != null) {
            ((SerializableDispatcher) handler).dispatchSecondary(data);
        }
    }

    @Override
    void onNeutralButtonClicked() {
        if (handler != null) {
            ((SerializableDispatcher) handler).dispatchTertiary(data);
        }
    }

    /**
     * Returns null until onCreate has read the arguments.
     */
    public Serializable getData() {
        return data;
    }
}
