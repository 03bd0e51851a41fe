/*
 * Shows cities as radio rows in which at most one is checked, and exposes the chosen city. The
 * choice lives in selectedPosition, which is -1 until set. Rows bound before any choice fall back
 * to the configured real city id, or to the first row when no id is configured. Tapping a row
 * toggles its radio button. The button's change listener then records the row position, optionally
 * sends a switch-service analytics event and rebinds every row, so only the selected row is
 * checked.
 */
package via.driver.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import via.driver.analytics.event.SwitchServiceEventScreen;
import via.driver.analytics.event.SwitchServiceSelectedService;
import via.driver.binding.ListSelectionItemBinding;
import via.driver.general.ViaDriverApp;
import via.driver.location.AnalyticsTracker;
import via.driver.network.response.City;

public class CitySelectionAdapter extends RecyclerView.Adapter<CitySelectionAdapter.CityViewHolder> {

    private Context context;
    private List<City> cities;
    /**
     * -1 means no explicit choice. Until selectCurrentCity runs or a row is tapped,
     * getSelectedCity returns null, even if a row is drawn checked from the configured city.
     */
    private int selectedPosition = -1;
    private boolean trackSelection;
    /**
     * Written on every bind and every selection, so it holds the id of the last bound or tapped
     * city.
     */
    private int selectedCityId = -1;

    public CitySelectionAdapter(Context context, List<City> cities, boolean trackSelection) {
        this.context = context;
        this.cities = cities;
        this.trackSelection = trackSelection;
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListSelectionItemBinding binding = ListSelectionItemBinding.inflate(LayoutInflater.from(context));
        return new CityViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    /*
      this method checks if a given city is selected.
      if a city has already been selected, the given position is compared with it.
      otherwise the given city id is compared with the current real city id,
      and if there is none the first city is selected.
     */
    private boolean isCitySelected(int position, String cityId) {
        String currentSelectedServiceID = ViaDriverApp.getConfigManager().getCityConfig().getRealCityId();
        if (selectedPosition >= 0) {
            return selectedPosition == position;
        } else if (currentSelectedServiceID != null) {
            return currentSelectedServiceID.equals(cityId);
        } else return position == 0;
    }

    private boolean hasValidSelection() {
        return cities != null
                && !cities.isEmpty() &&
                (selectedPosition >= 0
                        && selectedPosition <= cities.size() - 1);
    }

    public City getSelectedCity() {
        return hasValidSelection() ? cities.get(selectedPosition) : null;
    }

    public void selectCurrentCity() {
        // Select the city matching the current real city id
        String currentSelectedServiceID = ViaDriverApp.getConfigManager().getCityConfig().getRealCityId();
        // If no city matches the id, selectedPosition keeps its previous value.
        if (currentSelectedServiceID != null) {
            for (int i = 0; i < cities.size(); i++) {
                if (currentSelectedServiceID.equals(cities.get(i).getCityId())) {
                    selectedPosition = i;
                    break;
                }
            }
        } else {
            // This mirrors the first-row fallback in isCitySelected; an empty list still yields no
            // valid selection.
            selectedPosition = 0;
        }
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {

        public ListSelectionItemBinding binding;
        private City city;

        CityViewHolder(ListSelectionItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.itemLayout.setOnClickListener(this::onRowClicked);
        }

        public void bind(int position) {
            city = cities.get(position);
            String cityId = city.getCityId();
            // The city id must parse as an int, or bind throws NumberFormatException.
            selectedCityId = Integer.parseInt(cityId);
            binding.labelText.setText(cities.get(position).getName());
            // The listener is removed before setChecked so that restoring state during bind does
            // not count as a user choice.
            binding.radioButton.setOnCheckedChangeListener(null);
            binding.radioButton.setChecked(isCitySelected(position, cityId));
            binding.radioButton.setOnCheckedChangeListener(this::onCheckedChanged);
        }

        private void onRowClicked(View view) {
            // Toggles rather than only checking, so tapping an already checked row also reaches
            // onCheckedChanged.
            binding.radioButton.setChecked(!binding.radioButton.isChecked());
        }

        private void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // The position is recorded whether the button became checked or unchecked, and the
            // full rebind then redraws it as checked. For example, with the configured city at row
            // 2, tapping row 0 sets selectedPosition to 0, and after the rebind only row 0 is
            // checked.
            selectedPosition = getAdapterPosition();
            selectedCityId = Integer.parseInt(city.getCityId());
            // The event carries the lowercase name of the LOGIN screen constant and the tapped
            // city id.
            if (trackSelection && selectedCityId >= 0) {
                SwitchServiceSelectedService cityAnalyticsEvent = new SwitchServiceSelectedService(SwitchServiceEventScreen.LOGIN.name()
                        .toLowerCase(), selectedCityId);
                AnalyticsTracker.getInstance()
                        .track(cityAnalyticsEvent);
            }
            notifyDataSetChanged();
        }
    }
}
