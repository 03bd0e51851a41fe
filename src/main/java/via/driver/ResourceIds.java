/*
 * Holds three integer resource identifiers, each assigned once in the static initializer.
 */
package via.driver;

public final class ResourceIds {
    public static final int firstId;
    public static final int secondId;
    public static final int thirdId;

    static {
        firstId = 2131361938;
        secondId = 2131361949;
        thirdId = 2131362966;
    }
}
