package via.driver.model.flex;

/**
 * Who supplies the driver's rides in the current shift mode; serverCode is the backend's mode code.
 */
public enum RideSupplier {
    VIA(1), FLEX(2);

    private final int serverCode;

    RideSupplier(int serverCode) {
        this.serverCode = serverCode;
    }

    public int getServerCode() {
        return serverCode;
    }

    /**
     * Unknown codes give VIA, the regular supplier.
     */
    public static RideSupplier findByCode(int serverCode) {
        for (RideSupplier supplier : values()) {
            if (supplier.serverCode == serverCode) {
                return supplier;
            }
        }
        return VIA;
    }
}
