/*
 * Footer actions that MenuClickHandler passes on to its footer listener.
 */
package via.driver.menu2;

public enum FooterClickType {
	RATE, TERMS_OF_USE, PRIVACY_POLICY, CHANGE_PLATE
}
