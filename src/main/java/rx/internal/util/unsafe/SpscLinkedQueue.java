/*
 * Unbounded linked queue with one producer and one consumer. offer appends after the tail node and
 * advances the tail, while poll and peek read the node after a dummy head. Null elements are
 * rejected.
 */
package rx.internal.util.unsafe;

import java.util.Objects;

import rx.internal.util.atomic.LinkedQueueNode;

public final class SpscLinkedQueue<E> extends BaseLinkedQueue<E> {
    public SpscLinkedQueue() {
        LinkedQueueNode<E> node = new LinkedQueueNode<>();
        spProducerNode(node);
        spConsumerNode(node);
        node.soNext(null);
    }

    @Override // java.util.Queue
    public boolean offer(E e) {
        Objects.requireNonNull(e, "null elements not allowed");
        LinkedQueueNode<E> nextNode = new LinkedQueueNode<>(e);
        // The ordered store publishes the fully built node to the consumer; the tail field is used
        // only by the producer, so a plain write is enough for it.
        this.producerNode.soNext(nextNode);
        this.producerNode = nextNode;
        return true;
    }

    @Override // java.util.Queue
    public E poll() {
        LinkedQueueNode<E> tail = this.consumerNode.lvNext();
        if (tail != null) {
            E v = tail.getAndNullValue();
            this.consumerNode = tail;
            return v;
        }
        return null;
    }

    @Override // java.util.Queue
    public E peek() {
        LinkedQueueNode<E> tail = this.consumerNode.lvNext();
        if (tail != null) {
            return tail.lpValue();
        }
        return null;
    }
}
