package via.driver.ui.driverflow;

/**
 * One preset test environment of the server settings dialog. A null url, van id or email leaves
 * the current value in place.
 */
public class ServerEntry {
    public final String name;
    public final String email;
    public final String vanId;
    public final String password;
    public final String url;

    public ServerEntry(String name, String email, String vanId, String password, String url) {
        this.name = name;
        this.email = email;
        this.vanId = vanId;
        this.password = password;
        this.url = url;
    }

    // The spinner shows the entry by its name.
    @Override
    public String toString() {
        return name;
    }
}
