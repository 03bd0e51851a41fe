package rx.internal.util.unsafe;

import java.util.Objects;

import queue.internal.util.nodes.LinkedNode;

/**
 * One producer, one consumer: plain field writes and no compare-and-swap. The shared stub starts
 * with a null next.
 */
public final class SpscLinkedQueue<E> extends BaseLinkedQueue<E> {
    public SpscLinkedQueue() {
        LinkedNode<E> node = new LinkedNode<>();
        spProducerNode(node);
        spConsumerNode(node);
        node.setNext(null);
    }

    @Override // java.util.Queue
    public boolean offer(E e) {
        Objects.requireNonNull(e, "null elements not allowed");
        LinkedNode<E> nextNode = new LinkedNode<>(e);
        // Link before advancing, so the consumer, following next from its own node, never misses a
        // node.
        this.producerNode.setNext(nextNode);
        this.producerNode = nextNode;
        return true;
    }

    @Override // java.util.Queue
    public E poll() {
        LinkedNode<E> tail = this.consumerNode.getNext();
        if (tail != null) {
            E v = tail.getAndNullValue();
            this.consumerNode = tail;
            return v;
        }
        // Null means empty, since offer rejects null elements.
        return null;
    }

    @Override // java.util.Queue
    public E peek() {
        LinkedNode<E> tail = this.consumerNode.getNext();
        if (tail != null) {
            return tail.getValue();
        }
        return null;
    }
}
