/*
 * Holds the observable state of a login form for data binding: phone, password and code fields,
 * which login methods are enabled, the busy and show-password flags, and an error text. Each
 * setter stores its value and notifies its own distinct property id, so only the views bound to
 * that property refresh. The getters only read. isValid combines the fields with the enabled flags
 * into one readiness check.
 */
package via.driver.ui.fragment.auth;

import androidx.databinding.BaseObservable;

import via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem;

public class LoginFormState extends BaseObservable {

    private boolean showPassword;
    private boolean busy;
    private boolean phoneEnabled;
    private boolean emailEnabled;
    private boolean passwordRequired;
    /**
     * The three fields start as fresh items, so their getters return null only if a setter has
     * been passed null.
     */
    private SearchItem phoneField = new SearchItem();
    private SearchItem passwordField = new SearchItem();
    private SearchItem codeField = new SearchItem();
    private String errorMessage;


    public LoginFormState() {

    }

    public SearchItem getCodeField() {
        return codeField;
    }

    public boolean isPhoneEnabled() {
        return phoneEnabled;
    }

    public boolean isEmailEnabled() {
        return emailEnabled;
    }

    public SearchItem getPhoneField() {
        return phoneField;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isBusy() {
        return busy;
    }

    public SearchItem getPasswordField() {
        return passwordField;
    }

    public boolean isShowPassword() {
        return showPassword;
    }

    public boolean isPasswordRequired() {
        return passwordRequired;
    }

    /**
     * The phone field must be selected in every case. The password field counts only when email is
     * enabled, and the code field only when phone is enabled. Example: phone selected,
     * emailEnabled false, phoneEnabled true and code not selected gives true && true && false, so
     * the result is false.
     */
    public boolean isValid() {
        return phoneField.isSelected() &&
                (passwordField.isSelected() || !emailEnabled) &&
                (codeField.isSelected() || !phoneEnabled);
    }

    public void setCodeField(SearchItem codeField) {
        this.codeField = codeField;
        notifyPropertyChanged(50);
    }

    public void setPhoneEnabled(boolean phoneEnabled) {
        this.phoneEnabled = phoneEnabled;
        notifyPropertyChanged(61);
    }

    public void setEmailEnabled(boolean emailEnabled) {
        this.emailEnabled = emailEnabled;
        notifyPropertyChanged(68);
    }

    public void setPhoneField(SearchItem phoneField) {
        this.phoneField = phoneField;
        notifyPropertyChanged(187);
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        notifyPropertyChanged(202);
    }

    public void setShowPassword(boolean showPassword) {
        this.showPassword = showPassword;
        notifyPropertyChanged(216);
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
        notifyPropertyChanged(244);
    }

    public void setPasswordRequired(boolean passwordRequired) {
        this.passwordRequired = passwordRequired;
        notifyPropertyChanged(248);
    }

    public void setPasswordField(SearchItem passwordField) {
        this.passwordField = passwordField;
        notifyPropertyChanged(282);
    }
}
