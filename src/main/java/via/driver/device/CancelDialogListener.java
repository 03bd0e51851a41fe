/*
 * Stateless button callback that ignores the press. PermissionChecker passes its shared INSTANCE
 * as the last dialog callback.
 */
package via.driver.device;

final class CancelDialogListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    // Does nothing on click.
    @Override
    public final void onClick(com.afollestad.materialdialogs.MaterialDialog it, com.afollestad.materialdialogs.DialogAction which) {
    }
}
