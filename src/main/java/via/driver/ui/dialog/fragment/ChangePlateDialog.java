package via.driver.ui.dialog.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import via.driver.general.ViaAppContext;
import via.driver.network.NetworkCallState;
import via.driver.ui.driverflow.PlateSelectionViewModel;
import via.viavan.driver.R;

/**
 * Lets the driver enter a new license plate (from the admin settings and the map menu) and sets it
 * through PlateSelectionViewModel; on success the plate number is saved.
 */
public class ChangePlateDialog extends BaseDialogFragment {

    public static ChangePlateDialog newInstance() {
        return new ChangePlateDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText plateInput = new EditText(requireContext());
        plateInput.setHint(R.string.admin_settings_hint_license_plate);
        plateInput.setText(ViaAppContext.getAppSettings().getSavedPlateNumber());
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.admin_settings_enter_license_plate)
                .setView(plateInput)
                .setPositiveButton(R.string.admin_settings_set_license_plate, (dialog, which) -> setPlate(plateInput.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /** Through the activity's plate model, whose new plate the admin settings hear (and lock). */
    private void setPlate(String plateNumber) {
        FragmentActivity activity = requireActivity();
        ViewModelProviders.of(activity).get(PlateSelectionViewModel.class).setPlate(plateNumber).observe(activity, state -> {
            if (state.getState() == NetworkCallState.State.SUCCESS) {
                ViaAppContext.getAppSettings().savePlateNumber(plateNumber);
            } else if (state.getState() == NetworkCallState.State.FAILURE) {
                Toast.makeText(ViaAppContext.getApp(), state.getNetworkError().getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
