package via.driver.device;

/**
 * Stateless button callback that ignores the press. PermissionChecker passes its shared instance
 * as the first dialog callback.
 */
final class ConfirmDialogListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    public static final ConfirmDialogListener instance = new ConfirmDialogListener();

    // Does nothing on click.
    @Override
    public final void onClick(com.afollestad.materialdialogs.MaterialDialog it, com.afollestad.materialdialogs.DialogAction which) {
    }
}
