/*
 * Names two update sources; ViaAppUpdateInfo keeps one as its screen field.
 */
package via.driver.v2.forceupdate;

public enum UpdateProvider {
    VIA,
    GOOGLE;
}
