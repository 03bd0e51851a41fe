/*
 * Presents the language list in a bottom sheet and confirms a locale change before applying it.
 * The fragment and the activity-scoped LanguageViewModel pass control back and forth. Tapping an
 * unselected row calls chooseLanguage, which publishes to selectedLanguage. The observer shows a
 * confirmation dialog, and confirming it clears the selection, works out a country code, then
 * calls LocaleHelper.applyLocaleAndRestart and refreshLanguage. Subclasses must call
 * setupRecyclerView while creating their view, because it also registers the view-lifecycle
 * observers.
 */
package via.driver.language

import android.app.Dialog
import android.content.DialogInterface
import android.location.Geocoder
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import via.driver.location.LocaleHelper
import via.driver.general.ViaDriverApp
import via.driver.util.ui.createAlertDialog
import via.driver.viewmodel.stops.CustomBottomSheetFragment
import via.viavan.driver.R
import timber.log.Timber

/**
 * Shared base for language-selection screens: choosing a locale, the confirmation dialog, and the language RecyclerView.
 */
abstract class LanguageSelectionBaseFragment : CustomBottomSheetFragment(true), LanguageSelectListener {
    /**
     * Scoped to the activity, so every fragment of that activity shares one instance with its
     * list, selection and events. It is lazy because requireActivity throws until the fragment is
     * attached.
     */
    protected val viewModel: LanguageViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(LanguageViewModel::class.java)
    }

    /**
     * Kept so onDestroy can dismiss a confirmation still on screen; each new dialog replaces the
     * reference.
     */
    private var languageDialog: AlertDialog? = null
    /**
     * Assigned only in setupRecyclerView; reading it before that throws.
     */
    private lateinit var languageAdapter: LanguageAdapter

    override fun onLanguageSelected(item: LanguageItem) {
        viewModel.trackLanguageTapped(item)
        // Tapping the row already marked as current only logs the tap and opens no dialog.
        if (!item.isSelected) {
            viewModel.chooseLanguage(item)
        }
    }

    private fun showLanguageDialog(selectedLanguageItem: LanguageItem) {
        viewModel.trackRestartRequest(selectedLanguageItem)
        val trackConfirm = DialogInterface.OnClickListener { dialogInterface, _ ->
            dialogInterface.dismiss()
            // Resetting selectedLanguage to null stops the observer from showing the dialog again,
            // since LiveData replays its last value to an observer registered later, such as after
            // the view is recreated.
            viewModel.clearSelection()

            // Stays null when the locale has no country and geocoding is unavailable, finds no
            // location or returns no country code.
            var countryCode: String? = null
            val selectedLocale = selectedLanguageItem.locale
            if (!TextUtils.isEmpty(selectedLocale.country)) {
                countryCode = selectedLocale.country
            } else if (Geocoder.isPresent()) {
                // Locale has no country: fall back to the country of the driver's current location.
                val location = ViaDriverApp.getSessionManager().getCurrentLocation()
                if (location != null) {
                    try {
                        val geocoder = Geocoder(requireContext())
                        // Asks for one result only. Geocoding can block or throw, and the catch
                        // below still lets the locale be applied without a country.
                        val addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1)
                        if (!addresses.isNullOrEmpty()) {
                            if (!TextUtils.isEmpty(addresses[0].countryCode)) {
                                countryCode = addresses[0].countryCode
                            }
                        }
                    } catch (e: Exception) {
                        Timber.e(e, "onDisplayLanguageSelectionDialogEvent: ")
                    }
                }
            }

            // For example, a country-less locale such as "es" with a geocoded country code "MX" is
            // applied as "es" together with "MX".
            LocaleHelper.applyLocaleAndRestart(activity, selectedLocale, countryCode)
            // Re-marks isSelected in the list from LocaleHelper.currentLocale after the change.
            viewModel.refreshLanguage()
        }
        val trackCancel = DialogInterface.OnClickListener { dialogInterface, _ ->
            dialogInterface.dismiss()
            // The chosen item was never marked selected, so tapping it again publishes it again
            // and reopens the dialog.
            viewModel.clearSelection()
        }
        languageDialog = createAlertDialog(
            requireActivity(),
            R.style.AppMaterialAlertDialog,
            getString(R.string.language_selection_dialog_title),
            getString(R.string.language_selection_dialog_text),
            getString(R.string.dialog_button_ok),
            getString(R.string.dialog_button_cancel),
            null,
            trackConfirm,
            trackCancel,
            null,
        ) { }
        languageDialog?.show()
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so these observers stop with the view and are registered
        // again each time setupRecyclerView runs for a new view.
        viewModel.backPressedEvent.observe(viewLifecycleOwner, Observer { requireActivity().onBackPressed() })
        viewModel.dismissEvent.observe(viewLifecycleOwner, Observer { dismiss() })
        // Null, set by clearSelection, is ignored.
        viewModel.selectedLanguage.observe(viewLifecycleOwner, Observer { selectedItem ->
            if (selectedItem != null) showLanguageDialog(selectedItem)
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Runs only when the fragment is shown as a dialog. The flag lets emitDialogEvent choose
        // dismissal over a back press.
        viewModel.markDialogShown()
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the confirmation so it does not outlive the fragment's window.
        languageDialog?.dismiss()
    }

    /** Sorts the languages, attaches [languageAdapter] to [recyclerView] and wires up the view-model listeners. */
    protected fun setupRecyclerView(recyclerView: RecyclerView) {
        val languages = viewModel.languages
        // Sorts the view model's own list in place, so the analytics name lists also follow this
        // order.
        languages.sortWith(LanguageNameComparator)
        languageAdapter = LanguageAdapter(languages, this)
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL))
        recyclerView.adapter = languageAdapter
        viewModel.trackListDisplay()
        observeViewModel()
    }

    /**
     * Orders by localeName with String.compareTo, which compares UTF-16 code units rather than
     * collating. Uppercase letters come before lowercase ones, and accented first letters come
     * after unaccented ones.
     */
    private object LanguageNameComparator : Comparator<LanguageItem> {
        override fun compare(o1: LanguageItem, o2: LanguageItem): Int =
            o1.localeName.compareTo(o2.localeName)
    }
}
