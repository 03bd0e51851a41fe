/*
 * Declares one data-binding id constant, _all, fixed at 0.
 */
package via.viavan.driver;

public class BR {
    public static final int _all = 0;
}
