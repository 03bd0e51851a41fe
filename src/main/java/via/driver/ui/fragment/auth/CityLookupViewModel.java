package via.driver.ui.fragment.auth;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.x;

import java.util.List;

import kotlin.m0.n_2;
import kotlin.r0.d.g_2;
import kotlin.r0.d.l_2;

import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityConfigCallback;
import via.driver.model.location.Locality;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.network.cityconfig.BaseCityConfigRequestBody;
import via.driver.network.response.City;
import via.driver.network.response.FindCitiesResponse;

/**
 * Exposes the results of the city search and the config fetch as LiveData.
 */
public final class CityLookupViewModel {

    private final x<CitiesData> citiesData = new x<>();
    private final x<CityConfigData> cityConfigData = new x<>();

    public static final class CitiesData {
        private final List<City> cities;
        private final BaseError error;

        public CitiesData(List<? extends City> cities, BaseError baseError) {
            l_2.h(cities, "cities");
            this.cities = (List<City>) cities;
            this.error = baseError;
        }

        public final List<City> getCities() { return this.cities; }

        public final BaseError getError() { return this.error; }

        // Bits set in mask mark arguments that take their default value.
        public CitiesData(List list, BaseError baseError, int mask, g_2 marker) {
            // Bit 1 replaces the list with the default from n_2.h(). Bit 2 makes the error null.
            this((mask & 1) != 0 ? n_2.h() : list, (mask & 2) != 0 ? null : baseError);
        }

        public CitiesData() {
            // Mask 3 applies both defaults, so the null list passed here is never used.
            this(null, null, 3, null);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CitiesData)) {
                return false;
            }
            CitiesData other = (CitiesData) o;
            return l_2.d(cities, other.cities) && l_2.d(error, other.error);
        }

        @Override
        public int hashCode() {
            int result = (cities != null ? cities.hashCode() : 0) * 31;
            return result + (error != null ? error.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "CitiesData(cities=" + cities + ", error=" + error + ")";
        }
    }

    public static final class CityConfigData {
        private final String cityId;
        private final boolean isError;

        public CityConfigData(String cityId, boolean isError) {
            l_2.h(cityId, "cityId");
            this.cityId = cityId;
            this.isError = isError;
        }

        public final String getCityId() { return this.cityId; }

        public final boolean isError() { return this.isError; }

        // Bit 2 set in mask means isError takes its default value.
        public CityConfigData(String cityId, boolean isError, int mask, g_2 marker) {
            // Only bit 2 is honoured. cityId has no default, so it must always be supplied.
            this(cityId, (mask & 2) != 0 ? false : isError);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CityConfigData)) {
                return false;
            }
            CityConfigData other = (CityConfigData) o;
            return l_2.d(cityId, other.cityId) && isError == other.isError;
        }

        @Override
        public int hashCode() {
            int result = (cityId != null ? cityId.hashCode() : 0) * 31;
            return result + (isError ? 1 : 0);
        }

        @Override
        public String toString() {
            return "CityConfigData(cityId=" + cityId + ", isError=" + isError + ")";
        }
    }

    public final LiveData<CitiesData> getCities() { return this.citiesData; }

    public final LiveData<CityConfigData> getCityConfig() { return this.cityConfigData; }

    public final void findCities(Locality locality) {
        ViaDriverApp.getNetworkManager().cityConfig().findCities(new BaseCityConfigRequestBody(null, locality, null), new ViaCallback<FindCitiesResponse>() {
            @Override
            public void onSuccess(FindCitiesResponse response) {
                l_2.h(response, "response");
                List<City> cities = response.getCities();
                l_2.g(cities, "response.cities");
                // Mask 2 keeps the response list and defaults the error to null.
                citiesData.o(new CitiesData(cities, null, 2, null));
            }

            @Override
            public void onError(BaseError error) {
                l_2.h(error, "error");
                // Mask 1 swaps the null list for the default, so an error result still carries a
                // list.
                citiesData.o(new CitiesData(null, error, 1, null));
            }
        });
    }

    /**
     * cityId is final so the callback can report which city the result belongs to.
     */
    public final void loadCityConfig(final String cityId) {
        l_2.h(cityId, "cityId");
        ViaDriverApp.getConfigManager().fetchCityConfig(cityId, new CityConfigCallback() {
            @Override
            public void onSuccess() {
                cityConfigData.o(new CityConfigData(cityId, false, 2, null));
            }

            @Override
            public void onError(final BaseError error) {
                // On failure, only the flag is set. The BaseError is not passed on.
                cityConfigData.o(new CityConfigData(cityId, true));
            }
        });
    }
}
