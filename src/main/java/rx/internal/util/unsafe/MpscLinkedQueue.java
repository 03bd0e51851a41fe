package rx.internal.util.unsafe;

import java.util.Objects;

import queue.internal.util.nodes.LinkedNode;

/**
 * Many producers, one consumer. The consumer node is an empty stub whose next holds the head
 * element.
 */
public final class MpscLinkedQueue<E> extends BaseLinkedQueue<E> {
    public MpscLinkedQueue() {
        LinkedNode<E> node = new LinkedNode<>();
        this.consumerNode = node;
        xchgProducerNode(node);
    }

    @Override // java.util.Queue
    public final boolean offer(E nextValue) {
        Objects.requireNonNull(nextValue, "null elements not allowed");
        LinkedNode<E> nextNode = new LinkedNode<>(nextValue);
        // Swap, then link. In between, a consumer can see a moved producer node while the old
        // tail's next is still null.
        xchgProducerNode(nextNode).setNext(nextNode);
        return true;
    }

    protected final LinkedNode<E> xchgProducerNode(LinkedNode<E> newVal) {
        LinkedNode<E> oldVal;
        do {
            oldVal = this.producerNode;
        } while (!UnsafeAccess.UNSAFE.compareAndSwapObject(this, BaseLinkedQueueProducerNodeRef.P_NODE_OFFSET, oldVal, newVal));
        return oldVal;
    }

    @Override // java.util.Queue
    public final E peek() {
        LinkedNode<E> currConsumerNode = this.consumerNode;
        LinkedNode<E> nextNode = currConsumerNode.getNext();
        if (nextNode != null) {
            return nextNode.getValue();
        }
        // A null next while the producer has moved means an offer is mid-link, so spin until the
        // link appears.
        if (currConsumerNode == lvProducerNode()) {
            return null;
        }
        do {
            nextNode = currConsumerNode.getNext();
        } while (nextNode == null);
        return nextNode.getValue();
    }

    @Override // java.util.Queue
    public final E poll() {
        LinkedNode<E> currConsumerNode = lpConsumerNode();
        LinkedNode<E> nextNode = currConsumerNode.getNext();
        if (nextNode != null) {
            // This node becomes the stub, so its value is cleared.
            E nextValue = nextNode.getAndNullValue();
            spConsumerNode(nextNode);
            return nextValue;
        }
        if (currConsumerNode == lvProducerNode()) {
            return null;
        }
        do {
            nextNode = currConsumerNode.getNext();
        } while (nextNode == null);
        E nextValue2 = nextNode.getAndNullValue();
        this.consumerNode = nextNode;
        return nextValue2;
    }
}
