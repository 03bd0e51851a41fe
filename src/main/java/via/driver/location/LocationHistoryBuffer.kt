package via.driver.location

import java.util.ArrayDeque

/**
 * Keeps the latest [capacity] items, oldest first; adding to a full buffer drops the oldest.
 */
class LocationHistoryBuffer<T>(private val capacity: Int) : Iterable<T> {
    private val items = ArrayDeque<T>(capacity)

    @Synchronized
    fun add(item: T) {
        if (items.size == capacity) items.removeFirst()
        items.addLast(item)
    }

    @Synchronized
    fun clear() = items.clear()

    @Synchronized
    override fun iterator(): Iterator<T> = ArrayList(items).iterator()
}
