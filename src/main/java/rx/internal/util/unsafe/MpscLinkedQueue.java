/*
 * Unbounded linked queue in which any number of threads may offer. Each producer atomically swaps
 * in a new tail node with compare-and-swap and then links the old tail to it. The consumer walks
 * next links from a dummy head, nulling each taken value and making that node the new head. The
 * head is read and written without compare-and-swap, so only one thread may poll or peek at a
 * time, and null elements are rejected.
 */
package rx.internal.util.unsafe;

import java.util.Objects;

import rx.internal.util.atomic.LinkedQueueNode;

public final class MpscLinkedQueue<E> extends BaseLinkedQueue<E> {
    public MpscLinkedQueue() {
        LinkedQueueNode<E> node = new LinkedQueueNode<>();
        this.consumerNode = node;
        xchgProducerNode(node);
    }

    @Override // java.util.Queue
    public final boolean offer(E nextValue) {
        Objects.requireNonNull(nextValue, "null elements not allowed");
        LinkedQueueNode<E> nextNode = new LinkedQueueNode<>(nextValue);
        // The swap publishes the node as tail before the old tail's next link is set, so for a
        // moment the chain is broken and consumers spin until the link appears.
        xchgProducerNode(nextNode).soNext(nextNode);
        return true;
    }

    protected final LinkedQueueNode<E> xchgProducerNode(LinkedQueueNode<E> newVal) {
        LinkedQueueNode<E> oldVal;
        do {
            oldVal = this.producerNode;
        } while (!UnsafeAccess.UNSAFE.compareAndSwapObject(this, BaseLinkedQueueProducerNodeRef.P_NODE_OFFSET, oldVal, newVal));
        return oldVal;
    }

    @Override // java.util.Queue
    public final E peek() {
        LinkedQueueNode<E> currConsumerNode = this.consumerNode;
        LinkedQueueNode<E> nextNode = currConsumerNode.lvNext();
        if (nextNode != null) {
            return nextNode.lpValue();
        }
        // Head equal to tail means the queue is empty; otherwise a producer has swapped the tail
        // but not yet linked it, so wait for the link.
        if (currConsumerNode == lvProducerNode()) {
            return null;
        }
        do {
            nextNode = currConsumerNode.lvNext();
        } while (nextNode == null);
        return nextNode.lpValue();
    }

    @Override // java.util.Queue
    public final E poll() {
        LinkedQueueNode<E> currConsumerNode = lpConsumerNode();
        LinkedQueueNode<E> nextNode = currConsumerNode.lvNext();
        if (nextNode != null) {
            E nextValue = nextNode.getAndNullValue();
            spConsumerNode(nextNode);
            return nextValue;
        }
        if (currConsumerNode == lvProducerNode()) {
            return null;
        }
        do {
            nextNode = currConsumerNode.lvNext();
        } while (nextNode == null);
        E nextValue2 = nextNode.getAndNullValue();
        this.consumerNode = nextNode;
        return nextValue2;
    }
}
