/*
 * Shows the admin settings screen, where a license plate and an admin phone number are entered
 * through input dialogs. When the view is created, it first observes the fragment-scoped
 * ServiceSettingsViewModel. It then fills that view model from city toggles, stored app and user
 * settings, and the shift state of the activity-scoped ShiftViewModel. Selection states from the
 * view model drive what happens next: going back, opening a dialog or clearing the plate. Plate
 * changes are written back to app settings by one observer, while dialog input flows through the
 * view model's handlers and validators.
 */
package via.driver.v2.settings

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.afollestad.materialdialogs.internal.MDButton
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.i18n.phonenumbers.PhoneNumberUtil
import via.driver.binding.AdminSettingsV2DialogBinding
import via.driver.binding.AdminSettingsBinding
import via.driver.general.ViaAppContext
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.location.LocaleHelper
import via.driver.location.StringUtils
import via.driver.prefs.SettingsStore
import via.driver.locking.LockingAnalytics
import via.driver.util.ui.buildDialog
import via.driver.v2.shift.ShiftApi
import via.driver.v2.shift.ShiftViewModel
import via.viavan.driver.R

class AdminSettingsV2Fragment : Fragment() {

	private lateinit var binding: AdminSettingsBinding

	/**
	 * Scoped to this fragment, so its state lasts only as long as the fragment does.
	 */
	private val viewModel: ServiceSettingsViewModel by lazy {
		ViewModelProviders.of(this).get(ServiceSettingsViewModel::class.java)
	}

	/**
	 * Scoped to the activity, so the factory runs only when the activity has no ShiftViewModel
	 * yet; otherwise the existing instance, shared with the activity's other fragments, is
	 * returned.
	 */
	private val networkViewModel: ShiftViewModel by lazy {
		ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
			override fun <T : ViewModel> create(modelClass: Class<T>): T {
				val networkManager = ViaDriverApp.getNetworkManager().feng()
				val shiftApi = ShiftApi(networkManager)
				@Suppress("UNCHECKED_CAST")
				return ShiftViewModel(requireActivity().application, shiftApi) as T
			}
		}).get(ShiftViewModel::class.java)
	}

	private val tracker = LockingAnalytics()

	/**
	 * Holds the last dialog shown, so onDestroy can dismiss it if it is still open.
	 */
	private var dialog: MaterialDialog? = null

	private val phoneCodeHelper: PhoneNumberUtil = PhoneNumberUtil.getInstance()

	private fun showPhoneNumberDialog() {
		// In the phone dialog, the default country code is shown as the hint text.
		showInputDialog(
				getDefaultPhoneCode() ?: "",
				ViaAppContext.getResources().getString(R.string.admin_settings_enter_phone_number),
				viewModel.getPhoneNumberHandler(),
				viewModel.getPhoneValidator())
	}

	/**
	 * Uses the configured city code unless it is blank; in that case libphonenumber supplies the
	 * calling code for the locale region, e.g. region "GB" gives 44 and so "44", while an unknown
	 * region gives 0 and so "0".
	 */
	private fun getDefaultPhoneCode(): String? {
		val defaultCode = ViaDriverApp.getConfigManager().cityConfig.features.login.phoneNumbers.defaultPhoneCode
		return if (StringUtils.isBlank(defaultCode)) {
			phoneCodeHelper.getCountryCodeForRegion(LocaleHelper.countryCode()).toString()
		} else {
			defaultCode
		}
	}

	private fun loadAppSettings() {
		viewModel.setAvailability(CityFeatureToggles.isLicensePlateLockingAdminEnabled())

		val plateNumber = ViaAppContext.getAppSettings().lockedPlateNumber
		viewModel.setPlateNumber(plateNumber)
	}

	private fun loadUserSettings() {
		viewModel.setEnabled(CityFeatureToggles.isPhoneNumberLockingEnabled())

		val phoneNumber = SettingsStore.getInstance().getAdminPhoneNumber()
		viewModel.setPhoneNumber(phoneNumber)
	}

	private fun loadAllSettings() {
		loadAppSettings()
		loadUserSettings()
		// The shift state is read from the activity-shared shift view model once, at load time.
		viewModel.setOnShift(networkViewModel.isShiftActive())
	}


	private fun observeViewModel() {
		// Every plate value reaches this observer, including the one loaded in loadAllSettings,
		// and the observer saves it again and recomputes the locked flag.
		viewModel.getPlateNumber().observe(viewLifecycleOwner, plateNumberSettingsObserver)
		observeNavigation()
	}

	private fun observeNavigation() {
		// Each branch that does not open a dialog calls clearSelection; a branch that opens a
		// dialog leaves the selection set, and the dialog's cancel button clears it.
		viewModel.getState().observe(viewLifecycleOwner, {
			state ->

			when (state) {
				is SettingsOptionState.LanguageSelectionState -> {
					// Choosing a language just returns to the previous screen.
					activity?.onBackPressed()
					viewModel.clearSelection()
				}
				is SettingsOptionState.AdminSettingsState -> {
					tracker.trackSetLicenseNumberTapped()
					showLicensePlateDialog()
				}
				is SettingsOptionState.CopyrightState -> {
					tracker.trackLicensePlateClearTapped(viewModel.getPlateNumber().value)
					// The clear icon unlocks the plate (plateNumberSettingsObserver), so the admin can lock another.
					viewModel.setPlateNumber(null)
					viewModel.clearSelection()
				}
				is SettingsOptionState.SwitchServiceState -> {
					tracker.trackSetPhoneNumberTapped()
					showPhoneNumberDialog()
				}
				is SettingsOptionState.DeveloperModeState -> {
					tracker.trackPhoneNumberClearTapped(viewModel.getPhoneNumber().value)
					viewModel.clearSelection()
				}
			}
		})
	}

	private fun showLicensePlateDialog() {
		showInputDialog(
				ViaAppContext.getResources().getString(R.string.admin_settings_hint_license_plate),
				ViaAppContext.getResources().getString(R.string.admin_settings_enter_license_plate),
				viewModel.getPlateNumberHandler(),
				viewModel.getPlateValidator())
	}

	/**
	 * Builds a dialog with one text field. The hint and the typed text go through the view model,
	 * positiveCallback receives the text on OK, and doAfterTextChangedCallback decides after each
	 * edit whether OK is enabled.
	 */
	private fun showInputDialog(hint: String,
															title: String,
															positiveCallback: (String) -> Unit,
															doAfterTextChangedCallback: (String) -> Boolean,
															inputType: Int? = null) {
		val bindingDialog = AdminSettingsV2DialogBinding.inflate(layoutInflater)
		bindingDialog.setLifecycleOwner(this)
		bindingDialog.setViewModel(viewModel)
		viewModel.setHint(hint)

		val onNegativeButtonClickListener = MaterialDialog.SingleButtonCallback { dialog, _ ->
			viewModel.clearSelection()
			dialog?.dismiss()
		}

		val dialog = buildDialog(
				context = requireContext(),
				title = title,
				message = null,
				positiveButtonText = R.string.dialog_button_ok,
				negativeCallback = onNegativeButtonClickListener,
				negativeButtonText = R.string.dialog_button_cancel,
				customView = bindingDialog.root,
				positiveColor = ContextCompat.getColor(requireContext(),R.color.blue_dialog_button_ok),
				negativeColor = ContextCompat.getColor(requireContext(),R.color.black_alpha55)
		)

		val ok = dialog.getActionButton(DialogAction.POSITIVE)

		// Before any edit, OK is enabled only if the field already holds text; after that, the
		// watcher below sets it.
		ok?.setEnabled(bindingDialog.phoneNumberInput.text.isNotEmpty())

		ok?.setOnClickListener(PositiveClickListener(positiveCallback, bindingDialog, dialog))

		inputType?.let {
			bindingDialog.phoneNumberInput.inputType = InputType.TYPE_CLASS_PHONE
		}

		// Added before the prefill below, so restored text is also validated and sets the button
		// state.
		bindingDialog.phoneNumberInput.addTextChangedListener(ButtonEnablingWatcher(
				doAfterTextChangedCallback, ok))

		bindingDialog.phoneNumberInput.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				// Copies every change into the view model, so the text can be restored the next
				// time a dialog opens.
				viewModel.setText(s.toString())
			}
		})

		// Restores text typed in an earlier dialog; setting it fires both watchers above.
		viewModel.getText()?.let {
			bindingDialog.phoneNumberInput.setText(it)
		}

		dialog.show()
		// Stored after show, so onDestroy can dismiss the dialog.
		this.dialog = dialog
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		tracker.trackAdminSettingsDisplayed()
	}

	override fun onCreateView(inflater: LayoutInflater,
														container: ViewGroup?,
														savedInstanceState: Bundle?): View {
		binding = AdminSettingsBinding.inflate(inflater)

		binding.setLifecycleOwner(this)
		binding.setViewModel(viewModel)

		observeViewModel()
		loadAllSettings()

		return binding.root
	}

	override fun onDestroy() {
		super.onDestroy()
		this.dialog?.dismiss()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	/**
	 * A single stateless object that holds no reference to the fragment. It saves each plate value
	 * and marks the plate locked only when the value is not blank, e.g. null or "  " unlocks,
	 * while "ABC123" locks.
	 */
	private object plateNumberSettingsObserver : Observer<String> {

		override fun onChanged(t: String?) {
			ViaAppContext.getAppSettings().savePlateNumber(t)
			ViaAppContext.getAppSettings().setPlateLocked(!StringUtils.isBlankOrNullString(t))
		}
	}

	private class PositiveClickListener(val callback: (String) -> Unit,
																			val dialogBinding: AdminSettingsV2DialogBinding,
																			val materialDialog: MaterialDialog)
		: View.OnClickListener {

		/**
		 * Hands the raw text of the field to the callback, then closes the dialog.
		 */
		override fun onClick(v: View?) {
			callback.invoke(dialogBinding.phoneNumberInput.text.toString())
			materialDialog.dismiss()
		}
	}

	private class ButtonEnablingWatcher(val callback: (String) -> Boolean,
																			val button: MDButton?)
		: TextWatcher {

		/**
		 * Runs the validator on the final text after each edit; if the button is null, nothing is
		 * enabled or disabled.
		 */
		override fun afterTextChanged(s: Editable?) {
			val enabled = callback.invoke(s.toString())
			button?.isEnabled = enabled
		}

		override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
		}

		override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
		}
	}
}
