package app.stream;

import app.stream.function.ItemAction;
import app.stream.iterator.LazyIterator;

import java.io.Closeable;
import java.util.Iterator;

/**
 * Single-pass sequence over an iterable. forEach consumes elements, so a second forEach on the
 * same stream sees none.
 */
public class Stream<T> implements Closeable {

    private final Iterator<? extends T> iterator;

    private app.stream.internal.Closer closer;

    private Stream(Iterable<? extends T> targetIterable) {
        this(null, new LazyIterator<>(targetIterable));
    }

    /**
     * Creates a stream over the given iterable.
     *
     * @param targetIterable source value
     * @param <T>            generic type
     * @return a new stream
     */
    public static <T> Stream<T> of(Iterable<? extends T> targetIterable) {
        // Null is rejected at creation, because the iterator itself is only obtained at first use.
        Preconditions.requireNonNull(targetIterable);
        return new Stream<>(targetIterable);
    }

    /**
     * Performs the action for each remaining element.
     * @param action ItemAction
     */
    public void forEach(ItemAction<? super T> action) {
        while (iterator.hasNext()) {
            final T element = iterator.next();

            action.accept(element);
        }
    }

    @Override
    public void close() {
        if (null != closer) {
            // The close action runs at most once and is cleared after running.
            if (null != closer.closeAction) {
                closer.closeAction.run();
                closer.closeAction = null;
            }
        }
    }

    Stream(app.stream.internal.Closer closer, Iterator<? extends T> iterator) {
        this.closer = closer;
        this.iterator = iterator;
    }
}
