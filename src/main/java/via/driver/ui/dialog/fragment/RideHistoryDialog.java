/*
 * Shows the driver's ride history in an alert dialog whose rows are loaded through a presenter.
 * onCreate makes the presenter, and onCreateDialog inflates the layout, sets up the list and calls
 * showLoading. showLoading shows the progress container and asks the presenter to load rides. The
 * presenter answers through the view interface with showRides or showError, and it is detached in
 * onDestroy.
 */
package via.driver.ui.dialog.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import via.driver.binding.ProgressListBinding;
import via.driver.model.history.Ride;
import via.driver.network.BaseError;
import via.driver.ui.activity.BaseBindingActivity;
import via.driver.ui.adapter.RideAdapter;
import via.driver.ui.driverflow.RideHistoryPresenter;
import via.driver.util.ui.DrawableTinter;
import via.viavan.driver.R;

public class RideHistoryDialog extends BaseDialogFragment implements RideHistoryPresenter.RideHistoryView {
    private ProgressListBinding binding;
    private RideHistoryPresenter presenter;
    private RideAdapter adapter;

    /**
     * Needs binding to be inflated first. The adapter made here is the one that showRides later
     * fills.
     */
    private void setupViews() {

        adapter = new RideAdapter();

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);

        // Only the spinner of the progress bar is tinted, using the main blue color resource.
        DrawableTinter.tint(binding.progress.getIndeterminateDrawable(), R.color.blue_main);
    }

    private void onOkClicked(DialogInterface dialog, int which) {
        dismiss();
    }

    public static RideHistoryDialog newInstance() {
        return new RideHistoryDialog();
    }

    @Override
    public void showError(BaseError error) {
        ((BaseBindingActivity<?>) getActivity()).getErrorResolver().processError(error);
        // The error goes to the host activity's resolver, so the host must be a
        // BaseBindingActivity. The dialog then closes instead of staying on its loading state.
        dismiss();
    }

    @Override
    public void showRides(List<Ride> items) {
        // The dialog becomes cancelable only once a result has arrived.
        setCancelable(true);

        binding.container.setVisibility(View.GONE);

        // An empty result shows the text view instead of an empty list, so the driver sees a
        // message rather than a blank area.
        if (items.isEmpty()) {
            binding.loadingText.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            adapter.setRides(items);
        }
    }

    /**
     * Hides both result views before starting the load, so a repeated call puts the dialog back
     * into its loading state.
     */
    public void showLoading() {
        binding.loadingText.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.GONE);

        binding.container.setVisibility(View.VISIBLE);
        presenter.loadRides();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new RideHistoryPresenter(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with creating the presenter in onCreate, and runs before the fragment itself is
        // torn down.
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DefaultDialog);

        // The decor view only supplies layout parameters for the root. attachToRoot is false
        // because builder.setView places the view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                R.layout.dialog_ride_history, (ViewGroup) (getActivity().getWindow().getDecorView()), false);

        builder.setPositiveButton(R.string.dialog_button_ok, (this::onOkClicked));

        builder.setView(binding.getRoot());

        setupViews();

        // Loading starts as soon as the dialog is built, so the presenter must already exist from
        // onCreate.
        showLoading();

        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window is sized here, once the dialog is showing, so it spans the full width while
        // its height follows the content.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
