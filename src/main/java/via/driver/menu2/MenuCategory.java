package via.driver.menu2;

/**
 * These are the menu sections. Declaration order also fixes each constant's ordinal.
 */
public enum MenuCategory {
	UPDATE, ACTION, ACCOUNT, OTHER, DEBUG, LOGOUT, FOOTER
}
