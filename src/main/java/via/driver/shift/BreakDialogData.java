/*
 * Carries a break dialog's title and message, and whether the break starts now (true) or after the
 * current route (false).
 */
package via.driver.shift;

public class BreakDialogData {

    public String title;
    public String message;
    public boolean immediate;

    public BreakDialogData(String title, String message, boolean immediate) {
        this.title = title;
        this.message = message;
        this.immediate = immediate;
    }
}
