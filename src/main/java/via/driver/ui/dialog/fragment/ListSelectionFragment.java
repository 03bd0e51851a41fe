/*
 * Lets the user pick a city from a list in a dialog and hands the chosen City to the callback.
 * onCreateDialog inflates the binding, builds the adapter from the serialized list in the
 * arguments, and wires the recycler and the button. In full-screen mode, onStart resizes and
 * restyles the window. When analytics are enabled in the arguments, confirming a selection also
 * logs a switch-service event with the city id.
 */
package via.driver.ui.dialog.fragment;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;
import java.util.Locale;

import via.driver.analytics.event.SwitchServiceEventScreen;
import via.driver.analytics.event.SwitchServiceWarningPopupSwitchServiceTapped;
import via.driver.binding.ListSelectionDialogBinding;
import via.driver.location.AnalyticsTracker;
import via.driver.network.response.City;
import via.driver.ui.adapter.CitySelectionAdapter;
import via.driver.ui.wrapper.SerializableDispatcher;
import via.driver.util.ui.ScreenUtils;
import via.viavan.driver.R;

public class ListSelectionFragment extends BaseDialogFragmentWithCallback<SerializableDispatcher> {

    private ListSelectionDialogBinding binding;
    private CitySelectionAdapter adapter;
    private boolean sendAnalytics;

    public ListSelectionFragment() {
        this.sendAnalytics = false;
    }

    private void setupRecyclerView() {

        // Argument keys are literal strings here, so callers must use exactly "KEY_TITLE" and
        // "KEY_DATA".
        binding.setTitle(getArguments().getString("KEY_TITLE"));
        binding.itemList.setHasFixedSize(true);
        binding.itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.itemList.setAdapter(adapter);
        binding.cancelButton.setOnClickListener(this::onConfirmClick);
    }

    private void setupAdapter() {
        // Unchecked cast: the "KEY_DATA" value must be a serialized List of City.
        // selectCurrentCity marks the starting selection before the list is shown.
        List<City> citiesList = (List<City>) getArguments().getSerializable("KEY_DATA");
        adapter = new CitySelectionAdapter(getActivity(), citiesList, sendAnalytics);
        adapter.selectCurrentCity();
    }

    private void setupWindowStyle() {
        final Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            Drawable drawable = getResources().getDrawable(R.drawable.rounded_corners_shape);
            // Insets the rounded background by 15 pixels on each side inside the full-size window.
            InsetDrawable inset = new InsetDrawable(drawable, 15);
            dialog.getWindow().setBackgroundDrawable(inset);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                getActivity(), R.style.SelectAreaDialog);
        binding = ListSelectionDialogBinding.inflate(
                LayoutInflater.from(getActivity()),
                (ViewGroup) getActivity().getWindow().getDecorView(),
                false);
        dialogBuilder.setView(binding.getRoot());

        // The adapter has to exist before setupRecyclerView attaches it.
        setupAdapter();
        setupRecyclerView();

        sendAnalytics = getArguments() != null && getArguments().getBoolean("send_switch_service_analytics", false);

        return dialogBuilder.create();

    }

    /**
     * The selection, which is null when nothing is chosen, goes to dispatchPrimary. The event is
     * logged only when there is a selection; it parses the city id as an int, which throws
     * NumberFormatException for a non-numeric id.
     */
    private void onConfirmClick(View v) {
        if (callback != null) {
            callback.dispatchPrimary(adapter.getSelectedCity());
            if(sendAnalytics && adapter.getSelectedCity() != null) {
                City city = adapter.getSelectedCity();
                // Locale.ROOT keeps the lowercased screen name the same under every device locale.
                AnalyticsTracker.getInstance().logEvent(new SwitchServiceWarningPopupSwitchServiceTapped(SwitchServiceEventScreen.LOGIN.name().toLowerCase(Locale.ROOT),
                        Integer.parseInt(city.getCityId())));
            }
        }
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if(ScreenUtils.isFullScreen()) {
            setupWindowStyle();
        }
    }
}
