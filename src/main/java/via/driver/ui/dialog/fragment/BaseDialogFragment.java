package via.driver.ui.dialog.fragment;

import androidx.fragment.app.DialogFragment;

/**
 * Common base of the app's dialog fragments.
 */
public abstract class BaseDialogFragment extends DialogFragment {
}
