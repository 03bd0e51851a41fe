/*
 * Delays calling iterable.iterator() until the first hasNext, next or remove, and then delegates
 * every call to that iterator.
 */
package app.stream.iterator;

import java.util.Iterator;

public class LazyIterator<T> implements Iterator<T> {

    private final Iterable<? extends T> iterable;
    private Iterator<? extends T> iterator;

    /**
     * Creates an iterator that obtains the iterable's iterator on first use.
     * @param iterable the source iterable
     */
    public LazyIterator(Iterable<? extends T> iterable) {
        this.iterable = iterable;
    }

    /**
     * The null check makes the fetch happen once, so later calls keep walking the same iterator
     * instead of restarting the iterable.
     */
    private void ensureIterator() {
        if (null != iterator) {
            return;
        }

        iterator = iterable.iterator();
    }

    @Override
    public boolean hasNext() {
        ensureIterator();
        return iterator.hasNext();
    }

    @Override
    public T next() {
        ensureIterator();

        return iterator.next();
    }

    @Override
    public void remove() {
        ensureIterator();

        // Whether removal works depends on the underlying iterator; one that does not support it
        // throws.
        iterator.remove();
    }
}
