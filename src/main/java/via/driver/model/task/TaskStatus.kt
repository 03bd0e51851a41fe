/*
 * Converts between server status codes and TaskStatus. Codes 2 and 3 mean different statuses for
 * drop-offs and pick-ups.
 */
package via.driver.model.task

enum class TaskStatus {
    LIVE, COMPLETED, NO_SHOW, CANCELLED, UNSUCCESSFUL;

    companion object {
        @JvmStatic
        @JvmOverloads
        fun findByCode(isDropOff: Boolean = false, serverCode: Int): TaskStatus? = when (serverCode) {
            0 -> LIVE
            1 -> COMPLETED
            2 -> if (isDropOff) CANCELLED else NO_SHOW
            3 -> if (isDropOff) UNSUCCESSFUL else CANCELLED
            else -> null
        }

        @JvmStatic
        @JvmOverloads
        fun ordinal(isDropOff: Boolean = false, status: TaskStatus) = when (status) {
            LIVE -> 0
            COMPLETED -> 1
            NO_SHOW -> 2
            CANCELLED -> if (isDropOff) 2 else 3
            // For a pick-up, UNSUCCESSFUL gives -1, which findByCode never maps back.
            UNSUCCESSFUL -> if (isDropOff) 3 else -1
        }
    }
}
