/*
 * Mutable pair of double timestamps, an ETA and a server time, compared by value and hashed over
 * both fields.
 */
package via.driver.service;

public final class EtaTimestamps {

    private double etaTs;

    private double serverTs;

    public EtaTimestamps(double etaTs, double serverTs) {
        this.etaTs = etaTs;
        this.serverTs = serverTs;
    }

    public final double getEtaTs() {
        return etaTs;
    }

    public final double getServerTs() {
        return serverTs;
    }

    public final void setEtaTs(double etaTs) {
        this.etaTs = etaTs;
    }

    public final void setServerTs(double serverTs) {
        this.serverTs = serverTs;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof EtaTimestamps) {
                EtaTimestamps other = (EtaTimestamps) o;
                // Double.compare treats two NaN values as equal and keeps 0.0 and -0.0 apart,
                // unlike ==, which matches the bit-based Double.hashCode used below.
                if (Double.compare(this.etaTs, other.etaTs) == 0 && Double.compare(this.serverTs, other.serverTs) == 0) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Both hashes are combined with a factor of 31, so swapping the two values usually gives a
        // different hash.
        return (Double.hashCode(this.etaTs) * 31) + Double.hashCode(this.serverTs);
    }

    @Override
    public String toString() {
        return "LastNextStopPointUpdatedEtaData(etaTs=" + this.etaTs + ", serverTs=" + this.serverTs + ")";
    }
}
