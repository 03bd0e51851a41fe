/*
 * Shows an alert dialog with an indeterminate gray spinner and a text label. newInstance keeps the
 * message both in a field and in the arguments. onCreateDialog prefers the argument value, then
 * inflates the layout and calls setupViews to fill the label and tint the spinner.
 */
package via.driver.ui.dialog.fragment;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import via.driver.binding.ProgressBinding;
import via.driver.location.ResourceUtils;
import via.driver.util.ui.DrawableTinter;
import via.viavan.driver.R;

public class ViaProgressWithTextDialog extends BaseDialogFragment {
    private String message;

    private ProgressBinding binding;

    private void setupViews() {

        // message must be resolved before this runs, which onCreateDialog does first.
        binding.label.setText(message);

        binding.progressBar.setIndeterminate(true);

        Drawable spinner = ResourceUtils.getDrawable(R.drawable.spinner);

        // The tint is a fixed gray and does not depend on any argument.
        DrawableTinter.tint(spinner, R.color.gray55);

        binding.progressBar.setIndeterminateDrawable(spinner);
    }

    public static ViaProgressWithTextDialog newInstance(String message) {
        ViaProgressWithTextDialog dialog = new ViaProgressWithTextDialog();

        // The message is also kept in the arguments, so a fragment the system recreates can
        // restore it.
        dialog.message = message;
        Bundle args = new Bundle();
        args.putString("message", message);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DefaultDialog);

        if (getArguments() != null) {
            // The field serves as the default, so a missing key keeps the value newInstance
            // stored.
            message = getArguments().getString("message", message);
        }

        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                R.layout.dialog_progress_with_text, (ViewGroup) (getActivity().getWindow().getDecorView()), false);

        builder.setView(binding.getRoot());

        setupViews();

        return builder.create();
    }

}
