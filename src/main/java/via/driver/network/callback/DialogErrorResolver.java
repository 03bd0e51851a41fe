/*
 * Shows a BaseError to the user as an alert dialog with its title, its message and an OK button.
 */
package via.driver.network.callback;

import via.driver.network.BaseError;
import via.driver.ui.dialogs.DialogManager;
import via.driver.location.StringUtils;
import via.viavan.driver.R;
import timber.log.Timber;

public class DialogErrorResolver implements ErrorResolver {
    private DialogManager mDialogManager;

    public DialogErrorResolver(DialogManager dialogManager) {
        mDialogManager = dialogManager;
    }

    @Override
    public void processError(BaseError baseError) {
        // A null, empty or blank message returns early, so no dialog appears and only a log line
        // is written.
        if (StringUtils.isBlank(baseError.getMessage())) {
            Timber.e("content is null - don't show empty dialog");
            return;
        }
        mDialogManager.showAlertDialog(baseError.getTitle(), baseError.getMessage(), R.string.dialog_button_ok);
    }
}
