/*
 * Lists the steps of the sign-in flow and ties each step to the navigation destination id of the
 * fragment that shows it; getId returns that id to whoever navigates.
 */
package via.driver.ui.fragment.auth;

import via.viavan.driver.R;

public enum AuthScreen {
    SET_PLATE(R.id.plateInputFragment),
    TEMPORARY_PASSWORD(R.id.temporaryPasswordFragment),
    CODE_INPUT(R.id.codeInputFragment),
    ENTER_PASSWORD(R.id.enterPasswordFragment),
    ENTER_BARCODE_MANUALLY(R.id.barcodeInputFragment),
    CHOOSE_LOGIN_METHOD(R.id.chooseLoginTypeFragment),
    PHONE_INPUT(R.id.phoneInputFragment),
    CREATE_PASSWORD(R.id.createPasswordFragment),
    INITIAL(R.id.initialAuthFragment),
    BARCODE_SCAN(R.id.barcodeScanFragment),
    USER_PASSWORD(R.id.userPasswordFragment),
    USERNAME(R.id.usernameFragment);

    /**
     * Set once per constant by the constructor and not changed afterwards.
     */
    private int mId;

    AuthScreen(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }
}
