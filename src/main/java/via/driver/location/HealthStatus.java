/*
 * Holds a fixed status string that nothing in this class changes.
 */
package via.driver.location;

public class HealthStatus {

    private static String status = "good";

    public static String getStatus(){
        return status;
    }
}
