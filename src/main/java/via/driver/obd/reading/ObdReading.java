/*
 * Base for timestamped readings, where each subclass supplies its value and a key naming what it
 * measures.
 */
package via.driver.obd.reading;

import via.driver.model.BaseModel;

public abstract class ObdReading extends BaseModel {
    private long timestamp;

    public ObdReading(long timestamp) {
        this.timestamp = timestamp;
    }

    public abstract Object getValue();

    public abstract String getKey();

    public long getTimestamp() {
        return this.timestamp;
    }
}
