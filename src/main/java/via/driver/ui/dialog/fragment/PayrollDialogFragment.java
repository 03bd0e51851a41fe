/*
 * Shows the payroll panel as a dimmed dialog at the bottom of the screen, bound to the
 * activity-scoped PayrollIndicatorViewModel and to the host activity as MapMenuCallbacks. onCreate
 * fetches both, onCreateDialog inflates and binds the layout, and onStart logs a display event
 * built from the trigger passed in the arguments. Dismissals are reported to the view model as
 * taps outside the dialog, unless dismissWithoutTracking was used.
 */
package via.driver.ui.dialog.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;

import via.driver.binding.TripCardBinding;
import via.driver.location.AnalyticsTracker;
import via.driver.payroll.PayrollIndicatorViewModel;
import via.driver.ui.activity.map.MapMenuCallbacks;
import via.viavan.driver.R;

public class PayrollDialogFragment extends DialogFragment {

    private TripCardBinding binding;
    private PayrollIndicatorViewModel viewModel;
    private MapMenuCallbacks mapActivity;
    /**
     * True by default, so any dismissal not made through dismissWithoutTracking is reported;
     * onDismiss sets it back to true after each dismissal.
     */
    private boolean trackDismiss = true;

    public static PayrollDialogFragment newInstance() {
        return new PayrollDialogFragment();
    }

    public void dismissWithoutTracking() {
        trackDismiss = false;
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateDialog, so bindData can use both fields. The host activity must
        // implement MapMenuCallbacks, or the cast throws ClassCastException.
        viewModel = ViewModelProviders.of(getActivity()).get(PayrollIndicatorViewModel.class);
        mapActivity = (MapMenuCallbacks) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.PayrollDimmedDialog);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.payroll_opened_layout,
                (ViewGroup) getActivity().getWindow().getDecorView(), false);

        dialogBuilder.setView(binding.getRoot());

        bindData();

        return dialogBuilder.create();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Pins the window to the bottom centre of the screen.
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(wlp);

        wlp.y = getResources().getDimensionPixelSize(R.dimen.payroll_closed_menu_bottom_margin);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void bindData() {
        binding.setMarker(viewModel.getIndicatorState());
        binding.setMapViewModel(mapActivity);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (trackDismiss) {
            viewModel.onCloseClick(PayrollIndicatorViewModel.CloseReason.TAPPED_OUTSIDE_DIALOG);
        }
        trackDismiss = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The arguments must hold a JSON DisplayTrigger under the payroll source key; newInstance
        // sets no arguments, so the caller has to add them before the fragment starts. onStart
        // runs on every start, so each return to the foreground logs the display again.
        String payrollSource = getArguments().getString(getString(R.string.a_key_payroll_source));
        PayrollIndicatorViewModel.DisplayTrigger source = new Gson().fromJson(payrollSource, PayrollIndicatorViewModel.DisplayTrigger.class);
        AnalyticsTracker.getInstance().logEventWithParams(R.string.a_event_payroll_pop_up_display, viewModel.buildAnalytics(source));
    }
}
