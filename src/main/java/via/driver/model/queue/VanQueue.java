package via.driver.model.queue;

import via.driver.model.BaseModel;

/**
 * What the app knows of one queue: its area, its info and the van's place in it.
 */
public class VanQueue extends BaseModel {
    private final String queueName;
    private QueueArea queueArea;
    private QueueInfo queueInfo;
    private PlaceInQueue placeInQueue;

    public VanQueue(String queueName) {
        this.queueName = queueName;
    }

    public String getQueueName() {
        return queueName;
    }

    /**
     * Taken from the info, else from the place in queue; null when neither is known.
     */
    public QueueType getQueueType() {
        if (queueInfo != null && queueInfo.getQueueType() != null) {
            return queueInfo.getQueueType();
        }
        return placeInQueue != null ? placeInQueue.getQueueType() : null;
    }

    public QueueArea getQueueArea() {
        return queueArea;
    }

    public void setQueueArea(QueueArea queueArea) {
        this.queueArea = queueArea;
    }

    public QueueInfo getQueueInfo() {
        return queueInfo;
    }

    public void setQueueInfo(QueueInfo queueInfo) {
        this.queueInfo = queueInfo;
    }

    public PlaceInQueue getPlaceInQueue() {
        return placeInQueue;
    }

    public void setPlaceInQueue(PlaceInQueue placeInQueue) {
        this.placeInQueue = placeInQueue;
    }
}
