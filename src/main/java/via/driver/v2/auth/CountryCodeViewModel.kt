/*
 * Holds the chosen phone country calling code and builds the rows of the country picker. The code
 * is set once at construction from the city config, falling back to the device region. After that
 * it changes only through setSelectedCode, and buildCountryItems reads it to mark the matching
 * row.
 */
package via.driver.v2.auth

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.i18n.phonenumbers.PhoneNumberUtil
import via.driver.general.ResourceViewModel
import via.driver.general.ViaDriverApp
import via.driver.location.CountryLoader
import via.driver.location.LocaleHelper
import via.driver.location.StringUtils
import via.driver.v2.launch.CountryCodeSelectionUiData
import via.viavan.driver.R

class CountryCodeViewModel(application: Application) : ResourceViewModel(application) {

    private val selectedCode = MutableLiveData<String>()

    init {
        loadDefaultCountryCode()
    }

    private fun loadDefaultCountryCode() {
        val defaultCode = ViaDriverApp.getConfigManager().cityConfig.features
            .login.phoneNumbers.defaultPhoneCode

        // A blank configured code falls back to libphonenumber's calling code for the locale's
        // region, so region "US" gives "1" and an unknown region gives "0".
        val resolvedCode = if (StringUtils.isBlank(defaultCode)) {
            PhoneNumberUtil.getInstance()
                .getCountryCodeForRegion(LocaleHelper.countryCode())
                .toString()
        } else {
            defaultCode
        }

        selectedCode.value = resolvedCode
    }

    fun buildCountryItems(): List<CountryCodeSelectionUiData> =
        CountryLoader.loadCountries(context)
            .map { country ->
                CountryCodeSelectionUiData(
                    country.name,
                    country.code,
                    selectedCode.value != null && selectedCode.value == country.code,
                    String.format(
                        getString(R.string.country_code_selection_item),
                        country.name,
                        country.code
                    )
                )
            }

    fun getSelectedCode(): LiveData<String> = selectedCode

    fun setSelectedCode(code: String) {
        selectedCode.value = code
    }

}
