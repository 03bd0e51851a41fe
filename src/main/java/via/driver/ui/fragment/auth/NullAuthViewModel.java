/*
 * An AuthViewModel whose username and default password hooks both return null. Any username-based
 * login from it therefore sends nulls to the repository.
 */
package via.driver.ui.fragment.auth;

import android.app.Application;

public class NullAuthViewModel extends AuthViewModel {

    NullAuthViewModel(Application namey, ChooseLoginRepository cognitoNetworkService, String sessionId) {
        super(namey, cognitoNetworkService, sessionId);
    }

    @Override
    protected String getUsername() {
        return null;
    }

    @Override
    protected String getDefaultPassword() {
        return null;
    }
}
