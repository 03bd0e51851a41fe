/*
 * Holds the van's position in a named queue and compares by value, so two heartbeat reports of the
 * same place are equal.
 */
package via.driver.model.queue;

import java.util.Objects;

import via.driver.model.BaseModel;

/**
 * The van's place in a queue, as the heartbeat reports it.
 */
public class PlaceInQueue extends BaseModel {
    private String queueName;
    private QueueType queueType;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int placeInQueue;
    private String placeInQueueDescription;
    private String placeInQueueStatusDescription;

    public String getQueueName() {
        return queueName;
    }

    public QueueType getQueueType() {
        return queueType;
    }

    public int getPlaceInQueue() {
        return placeInQueue;
    }

    public String getPlaceInQueueDescription() {
        return placeInQueueDescription;
    }

    public String getPlaceInQueueStatusDescription() {
        return placeInQueueStatusDescription;
    }

    /**
     * Equal only when all five fields match. queueType is an enum, so == compares it. The strings
     * go through Objects.equals, so a null on both sides counts as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also admits subclasses, and it is false for null.
        if (!(o instanceof PlaceInQueue)) return false;
        PlaceInQueue that = (PlaceInQueue) o;
        return placeInQueue == that.placeInQueue && Objects.equals(queueName, that.queueName)
                && queueType == that.queueType
                && Objects.equals(placeInQueueDescription, that.placeInQueueDescription)
                && Objects.equals(placeInQueueStatusDescription, that.placeInQueueStatusDescription);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(queueName, queueType, placeInQueue, placeInQueueDescription, placeInQueueStatusDescription);
    }
}
