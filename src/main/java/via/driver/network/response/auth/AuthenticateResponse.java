package via.driver.network.response.auth;

import via.driver.model.auth.WhoAmI;
import via.driver.network.ViaBaseResponse;

/**
 * The driver signed in by user name and password.
 */
public class AuthenticateResponse extends ViaBaseResponse {

    private WhoAmI whoAmI;

    public WhoAmI getWhoAmI() {
        return whoAmI;
    }
}
