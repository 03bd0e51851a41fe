package via.driver.model.status;

/**
 * The app's state as reported to the backend: in the foreground, in the background, or closed.
 */
public enum StatusType {
    Active, Background, Terminated
}
