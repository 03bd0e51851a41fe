/*
 * Lets a presenter switch an auth screen between code entry and a loading state.
 */
package via.driver.ui.fragment.auth;

public interface AuthScreenView {
    void showCodeInput();

    void showLoading();

    void hideLoading();
}
