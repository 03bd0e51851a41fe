/*
 * Holds one driver notification's type, title and body, set once by the constructor and read
 * through getters.
 */
package via.driver.model.driver;

import via.driver.model.BaseModel;

/**
 * A message for the driver that arrives with the heartbeat (driver_notifications).
 */
public class DriverNotification extends BaseModel {
    private String type;
    private String title;
    private String body;

    /**
     * Takes title and body before type, an order that differs from the fields, so swapped
     * arguments are not detected.
     */
    public DriverNotification(String title, String body, String type) {
        this.title = title;
        this.body = body;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
