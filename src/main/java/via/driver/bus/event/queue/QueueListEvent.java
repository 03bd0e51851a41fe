/*
 * Carries van queues, keeping the list that CollectionUtils.cloneAll returns for the given
 * collection rather than the collection itself.
 */
package via.driver.bus.event.queue;

import java.util.Collection;
import java.util.List;

import via.driver.location.CollectionUtils;
import via.driver.model.queue.VanQueue;

public class QueueListEvent {

    private List<VanQueue> queues;

    public QueueListEvent(Collection<VanQueue> queues) {
        this.queues = CollectionUtils.cloneAll(queues);
    }

    public List<VanQueue> getQueues() {
        return queues;
    }
}
