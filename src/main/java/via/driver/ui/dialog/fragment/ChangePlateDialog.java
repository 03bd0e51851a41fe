package via.driver.ui.dialog.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.network.response.auth.SetPlateResponse;
import via.driver.network.via.SetPlateRequestBody;
import via.viavan.driver.R;

/**
 * Lets the driver enter a new license plate (from the admin settings and the map menu) and sends it
 * with a set-plate request; on success the van info and plate number are saved.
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

    private void setPlate(String plateNumber) {
        ViaDriverApp.getNetworkManager().via().setPlateRequest(new SetPlateRequestBody(plateNumber), new ViaCallback<SetPlateResponse>() {
            @Override
            public void onSuccess(SetPlateResponse response) {
                ViaAppContext.getAppSettings().saveVanInfo(response.getVanInfo());
                ViaAppContext.getAppSettings().savePlateNumber(plateNumber);
            }

            @Override
            public void onError(BaseError error) {
                Toast.makeText(ViaAppContext.getApp(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
