package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

/**
 * Signs the driver in with a user name and password.
 */
public class AuthenticateRequestBody extends BaseRequestBodyV1 {
    private String username;
    private String password;

    public AuthenticateRequestBody(String username, String password) {
        super();
        this.username = username;
        this.password = password;
    }
}
