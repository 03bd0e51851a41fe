/*
 * Looks up cities for a locality and loads one city's configuration, publishing each outcome
 * through LiveData that the screen observes. findCities sends a request carrying only the locality
 * to the network manager's city-config service and turns the reply into a CitiesData holding
 * either the city list or the error. loadCityConfig asks the config manager for one city's
 * settings and turns the result into a CityConfigData holding the city id and an error flag. The
 * two flows are independent, and each call overwrites the last value of its own holder, so
 * observers see only the latest result.
 */
package via.driver.ui.fragment.auth;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityConfigCallback;
import via.driver.model.location.Locality;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.network.cityconfig.BaseCityConfigRequestBody;
import via.driver.network.response.City;
import via.driver.network.response.FindCitiesResponse;

public final class CityLookupViewModel {

    /**
     * Written only by the findCities callbacks and handed out as read-only LiveData by getCities,
     * so outside code cannot post into it.
     */
    private final MutableLiveData<CitiesData> citiesData = new MutableLiveData<>();
    /**
     * Written only by the loadCityConfig callbacks and handed out read-only by getCityConfig.
     */
    private final MutableLiveData<CityConfigData> cityConfigData = new MutableLiveData<>();

    /**
     * Result of one city search. On success the list is filled and the error is null. On failure
     * the list is empty and the error is set, so getCities never returns null.
     */
    public static final class CitiesData {
        private final List<City> cities;
        private final BaseError error;

        public CitiesData(List<? extends City> cities, BaseError baseError) {
            Intrinsics.checkNotNullParameter(cities, "cities");
            // The unchecked cast only narrows the wildcard type; the caller's list object itself
            // is stored.
            this.cities = (List<City>) cities;
            this.error = baseError;
        }

        public final List<City> getCities() { return this.cities; }

        public final BaseError getError() { return this.error; }

        // Bits set in mask mark arguments that take their default value.
        public CitiesData(List list, BaseError baseError, int mask, DefaultConstructorMarker marker) {
            // Bit 1 replaces the list with the default from CollectionsKt.emptyList(). Bit 2 makes the error null.
            this((mask & 1) != 0 ? CollectionsKt.emptyList() : list, (mask & 2) != 0 ? null : baseError);
        }

        /**
         * Mask 3 sets both bits, giving an empty list and a null error; the null arguments passed
         * here are ignored.
         */
        public CitiesData() {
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
            // Two results are equal when their lists are equal element by element and their errors
            // are equal, so two default instances compare equal.
            return Intrinsics.areEqual(cities, other.cities) && Intrinsics.areEqual(error, other.error);
        }

        @Override
        public int hashCode() {
            // Combines the hashes as 31 * hash(cities) + hash(error). For the default instance the
            // empty list hashes to 1 and the null error to 0, giving 31.
            int result = (cities != null ? cities.hashCode() : 0) * 31;
            return result + (error != null ? error.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "CitiesData(cities=" + cities + ", error=" + error + ")";
        }
    }

    /**
     * Result of one config load: the requested city id plus whether loading failed. The error
     * details are not kept.
     */
    public static final class CityConfigData {
        private final String cityId;
        private final boolean isError;

        public CityConfigData(String cityId, boolean isError) {
            // A null id fails here rather than surfacing later in an observer.
            Intrinsics.checkNotNullParameter(cityId, "cityId");
            this.cityId = cityId;
            this.isError = isError;
        }

        public final String getCityId() { return this.cityId; }

        public final boolean isError() { return this.isError; }

        // Bit 2 set in mask means isError takes its default value.
        public CityConfigData(String cityId, boolean isError, int mask, DefaultConstructorMarker marker) {
            // Only bit 2 is honoured, turning isError into false; the city id has no default and
            // is passed through unchanged.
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
            return Intrinsics.areEqual(cityId, other.cityId) && isError == other.isError;
        }

        @Override
        public int hashCode() {
            int result = (cityId != null ? cityId.hashCode() : 0) * 31;
            // Adds 1 for an error and 0 otherwise, so results for the same city differ only in
            // this last step.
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
        // The request body carries only the locality; its first and third arguments are null. The
        // callback writes straight into citiesData, so whichever request finishes last decides
        // what observers see.
        ViaDriverApp.getNetworkManager().cityConfig().findCities(new BaseCityConfigRequestBody(null, locality, null), new ViaCallback<FindCitiesResponse>() {
            @Override
            public void onSuccess(FindCitiesResponse response) {
                Intrinsics.checkNotNullParameter(response, "response");
                List<City> cities = response.getCities();
                Intrinsics.checkNotNullExpressionValue(cities, "response.cities");
                // Mask 2 forces the error to null. The response's list is checked for null first,
                // so a missing list fails here instead of being published.
                citiesData.setValue(new CitiesData(cities, null, 2, null));
            }

            @Override
            public void onError(BaseError error) {
                Intrinsics.checkNotNullParameter(error, "error");
                // Mask 1 swaps the null list for an empty one, keeping getCities non-null.
                // Observers must check getError to tell a failure from a search that found
                // nothing.
                citiesData.setValue(new CitiesData(null, error, 1, null));
            }
        });
    }

    public final void loadCityConfig(final String cityId) {
        Intrinsics.checkNotNullParameter(cityId, "cityId");
        // The callback captures cityId, so each result is tagged with the city it was requested
        // for, even if another load started in the meantime.
        ViaDriverApp.getConfigManager().requestCityConfig(cityId, new CityConfigCallback() {
            @Override
            public void onSuccess() {
                // Mask 2 yields isError false, the same as passing false directly.
                cityConfigData.setValue(new CityConfigData(cityId, false, 2, null));
            }

            @Override
            public void onError(final BaseError error) {
                // Only the error flag is published; the BaseError itself is dropped.
                cityConfigData.setValue(new CityConfigData(cityId, true));
            }
        });
    }
}
