/*
 * Admin screen for setting or clearing a locked license plate and an admin phone number, with each
 * tap reported through LockingAnalytics. A chosen plate reaches the screen through the
 * activity-scoped PlateSelectionViewModel and is applied by onPhoneSaved. The phone number is
 * typed into an edit dialog whose OK button is enabled only while the text parses as a valid
 * number; on OK, applyPhone stores and shows it. The reset icons pass null, which unlocks the
 * plate or clears the stored phone number.
 */
package via.driver.settings.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import timber.log.Timber;
import via.driver.binding.EditTextBinding;
import via.driver.binding.PasswordRulesBinding;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.location.LocaleHelper;
import via.driver.location.StringUtils;
import via.driver.prefs.SettingsStore;
import via.driver.locking.LockingAnalytics;
import via.driver.ui.dialog.fragment.ChangePlateDialog;
import via.driver.ui.driverflow.PlateSelectionViewModel;
import via.driver.ui.fragment.BaseFragment;
import via.viavan.driver.R;

public class AdminSettingsFragment extends BaseFragment<PasswordRulesBinding> {
  /**
   * Receives the confirmed dialog text; the only one used here is applyPhone.
   */
  private interface EditValueCallback {
    void onValueEntered(String value);
  }

  private final SettingsStore appSettings;
  private final LockingAnalytics store;
  private final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

  /**
   * The dialog that is currently open; the phone watcher enables its OK button through this
   * reference, and it is set to null after a confirm.
   */
  private AlertDialog alertDialog;

  public AdminSettingsFragment() {
    store = new LockingAnalytics();
    appSettings = SettingsStore.getInstance();
  }

  /**
   * The city config's code is used when set; otherwise libphonenumber's calling code for the
   * locale's region is used, which is 0 for an unknown region.
   */
  private String getDefaultPhoneCode() {
    String result = ViaDriverApp.getConfigManager().getCityConfig().features.login.getPhoneNumbers().defaultPhoneCode;

    if (StringUtils.isBlank(result)) {
      result = String.valueOf(phoneUtil.getCountryCodeForRegion(LocaleHelper.countryCode()));
    }

    return result;
  }

  private final TextWatcher phoneTextWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      // Stub is required by the interface but is not used by the watcher
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Stub is required by the interface but is not used by the watcher
    }

    @Override
    public void afterTextChanged(Editable s) {
      // Nothing can be enabled when no dialog is open.
      if (alertDialog == null) return;

      boolean valid = false;
      try {
        // With a null default region, libphonenumber parses only international numbers starting
        // with "+"; any other text throws, and OK stays disabled.
        Phonenumber.PhoneNumber numberObj = phoneUtil.parse(s, null);
        valid = phoneUtil.isValidNumber(numberObj);
      } catch (NumberParseException e) {
        Timber.e(e, "showEditValueDialog");
      }
      // Every edit re-evaluates the text, so OK follows the current input.
      alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(valid);
    }
  };

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_admin_settings;
  }

  @Override
  protected Integer getToolbarId() {
    return R.string.a_val_screen_admin_settings;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    store.trackAdminSettingsDisplayed();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The view model is scoped to the activity, so a plate chosen elsewhere in that activity
    // reaches this fragment; the observer is tied to the view's lifecycle.
    PlateSelectionViewModel plateSelectionViewModel = ViewModelProviders.of(getActivity()).get(PlateSelectionViewModel.class);
    plateSelectionViewModel.getSelectedPlateNumber().observe(getViewLifecycleOwner(), this::onPhoneSaved);
  }

  @Override
  protected void setupViews() {
    super.setupViews();
    bindPlateSection();
    bindPhoneSection();

    // Rows are enabled only while a shift is active.
    binding.setEnabledFlag(ViaDriverApp.getRouteManager().isShiftActive());
    binding.firstIcon.setOnClickListener(this::onBackClick);
  }

  private void bindPlateSection() {
    // Plate rows follow the plate-locking toggle; the phone rows below follow the phone-locking
    // toggle through setErrorFlag.
    binding.setVisibleFlag(CityFeatureToggles.isLicensePlateLockingAdminEnabled());

    String plateNumber = ViaAppContext.getAppSettings().getLockedPlateNumber();
    binding.firstRule.setOnClickListener(this::onPlateClick);
    binding.setTitleText(plateNumber);
    binding.secondIcon.setOnClickListener(this::onPlateResetClick);
  }

  private void bindPhoneSection() {
    binding.setErrorFlag(CityFeatureToggles.isPhoneNumberLockingEnabled());

    String phoneNumber = appSettings.getAdminPhoneNumber();
    binding.secondRule.setOnClickListener(this::onPhoneClick);
    binding.setSubtitleText(phoneNumber);
    binding.thirdIcon.setOnClickListener(this::onPhoneResetClick);
  }

  private void onPlateClick(View v) {
    store.trackSetLicenseNumberTapped();

    FragmentManager fm = getFragmentManager();
    // getFragmentManager() returns null when the fragment is detached, and then no dialog is
    // shown.
    if (fm != null) {
      ChangePlateDialog dialog = ChangePlateDialog.newInstance();
      dialog.show(fm, ChangePlateDialog.class.getName());
    }
  }

  private void onPlateResetClick(View v) {
    // The shown plate is read before clearing so the analytics event records the old value.
    String plateNumber = binding.getTitleText();
    store.trackLicensePlateClearTapped(plateNumber);
    applyPlate(null);
  }

  private void onPhoneClick(View v) {
    store.trackSetPhoneNumberTapped();

    // The default phone code is shown as a hint, not as text, so the field starts empty.
    showEditValueDialog(R.string.admin_settings_enter_phone_number, getDefaultPhoneCode(), this::applyPhone);
  }

  private void onPhoneResetClick(View v) {
    String phoneNumber = binding.getSubtitleText();
    store.trackPhoneNumberClearTapped(phoneNumber);
    applyPhone(null);
  }

  private void onBackClick(View v) {
    if (getActivity() != null) {
      getActivity().onBackPressed();
    }
  }

  private void onPhoneSaved(String plateNumber) {
    store.trackLicensePlateOkTapped(plateNumber);
    applyPlate(plateNumber);
  }

  private void onEditValueConfirmed(EditTextBinding editTextBinding, EditValueCallback callback, DialogInterface dialog, int which) {
    // Raw text is passed on; blank input is converted to null in applyPhone.
    String phoneNumber = editTextBinding.inputField.getText().toString();
    store.trackPhoneNumberOkTapped(phoneNumber);
    callback.onValueEntered(phoneNumber);

    // Cleared so the watcher does nothing after the dialog closes.
    alertDialog = null;
  }

  public static Fragment newInstance() {
    return new AdminSettingsFragment();
  }

  private void applyPlate(String plateNum) {
    // The lock flag is true only for a non-blank plate, so the null from a reset unlocks it.
    ViaAppContext.getAppSettings().setPlateLocked(!StringUtils.isBlankOrNullString(plateNum));
    binding.setTitleText(plateNum);
  }

  private void applyPhone(String phoneNum) {
    // Whitespace such as "  " is stored as null, the same as a reset.
    if (StringUtils.isBlank(phoneNum)) {
      phoneNum = null;
    }

    appSettings.setAdminPhoneNumber(phoneNum);
    showPhone(phoneNum);
  }

  private void showPhone(String phoneNum) {
    binding.setSubtitleText(phoneNum);
  }

  private void showEditValueDialog(int titleRes, String hint, EditValueCallback resultHandler) {
    if (getActivity() == null) {
      return;
    }

    EditTextBinding editTextBinding = DataBindingUtil.inflate(
        LayoutInflater.from(getActivity()),
        R.layout.layout_edit_value_dialog,
        null,
        true);

    editTextBinding.inputField.setHint(hint);
    editTextBinding.inputField.requestFocus();
    editTextBinding.inputField.addTextChangedListener(phoneTextWatcher);
    // Shows the phone keypad.
    editTextBinding.inputField.setInputType(InputType.TYPE_CLASS_PHONE);
    editTextBinding.labelText.setText(titleRes);

    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.DefaultDialog);
    dialogBuilder.setView(editTextBinding.getRoot());
    dialogBuilder.setPositiveButton(android.R.string.ok, (dialog, which) -> onEditValueConfirmed(editTextBinding, resultHandler, dialog, which));
    dialogBuilder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
    });

    alertDialog = dialogBuilder.create();
    // Opens the keyboard together with the dialog.
    alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    alertDialog.show();
    // getButton works only after show(); OK starts disabled because the empty field is not a valid
    // number.
    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
  }
}
