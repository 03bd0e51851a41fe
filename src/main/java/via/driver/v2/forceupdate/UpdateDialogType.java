/*
 * Names four update-dialog kinds; AppUpdateDialogAssets checks for INSTALL_OR_QUIT.
 */
package via.driver.v2.forceupdate;

public enum UpdateDialogType {
    DOWNLOAD,
    INSTALL,
    FAILED,
    INSTALL_OR_QUIT;
}
