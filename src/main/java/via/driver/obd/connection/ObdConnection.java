package via.driver.obd.connection;

public class ObdConnection {

    public int getState() {
        throw null;
    }

    public void connect() {
        throw null;
    }
}
