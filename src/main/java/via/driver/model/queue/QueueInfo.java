/*
 * Carries one queue's type, terminal location and length, with display texts for the length. All
 * of it is read-only.
 */
package via.driver.model.queue;

import via.driver.model.BaseModel;
import via.driver.model.location.Locality;

/**
 * A queue's terminal and length, from the van queues info call.
 */
public class QueueInfo extends BaseModel {
    private String queueName;
    private QueueType queueType;
    private Locality terminal;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int length;
    private String lengthDescription;
    private String lengthDescriptionSubtitle;

    public String getQueueName() {
        return queueName;
    }

    public QueueType getQueueType() {
        return queueType;
    }

    public Locality getTerminal() {
        return terminal;
    }

    public int getLength() {
        return length;
    }

    public String getLengthDescription() {
        return lengthDescription;
    }

    public String getLengthDescriptionSubtitle() {
        return lengthDescriptionSubtitle;
    }
}
