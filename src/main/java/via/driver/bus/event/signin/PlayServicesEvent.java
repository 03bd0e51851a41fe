package via.driver.bus.event.signin;

public class PlayServicesEvent {

    public com.google.android.gms.common.b getConnectionResult() {
        throw null;
    }
}
