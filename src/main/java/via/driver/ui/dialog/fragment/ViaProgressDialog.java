/*
 * Shows a frameless, untitled dialog that holds only an indeterminate spinner. onCreateDialog
 * drops the title, and onCreateView supplies a ProgressBar built in code. onStart clears the
 * window background so that only the spinner is drawn over the screen.
 */
package via.driver.ui.dialog.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import via.viavan.driver.R;

import via.driver.location.ResourceUtils;
import via.driver.util.ui.DrawableTinter;

public class ViaProgressDialog extends BaseDialogFragment {
    /**
     * Argument key for a color resource id used to tint the spinner. newInstance sets no
     * arguments, so callers add this key themselves.
     */
    public static final String PROGRESS_COLOR_ID = "PROGRESS_COLOR_ID";

    public static ViaProgressDialog newInstance() {
        return new ViaProgressDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Title removal is requested here, before any content is set, because window features must
        // be requested before content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ProgressBar progress = new ProgressBar(getActivity());

        // Gives the bar built in code the progressBar id, as an inflated layout would have.
        progress.setId(R.id.progressBar);
        progress.setIndeterminate(true);
        Drawable spinner = ResourceUtils.getDrawable(via.viavan.driver.R.drawable.spinner);
        if (getArguments() != null) {
            int colorId = getArguments().getInt(PROGRESS_COLOR_ID, 0);
            // getInt defaults to 0, so a missing key and an explicit 0 both leave the spinner
            // untinted.
            if (colorId != 0) {
                DrawableTinter.tint(spinner, colorId);
            }
        }

        progress.setIndeterminateDrawable(spinner);

        return progress;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // A transparent background removes the default dialog backdrop, so the spinner appears
            // on its own.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
