package via.driver.model.auth;

import via.driver.model.BaseModel;

/**
 * The signed-in driver as the backend names them: id and the token sent with each request.
 */
public class WhoAmI extends BaseModel {

    private long id;
    private String authToken;
    private int accountType;
    private int accountTypeLegacy;

    /**
     * Rebuilds a WhoAmI stored in the legacy form: the legacy account type becomes the account type.
     */
    public WhoAmI(WhoAmI legacy) {
        id = legacy.id;
        authToken = legacy.authToken;
        accountType = legacy.accountTypeLegacy;
    }

    public int getAccountTypeLegacy() {
        return accountTypeLegacy;
    }

    public long getId() {
        return id;
    }

    public String getAuthToken() {
        return authToken;
    }
}
