package via.driver.v2.stoplessTasks

/**
 * Action of the stopless tasks search bar: clearing the search.
 */
fun interface StoplessTasksSearchActions {
    fun onClearSearch()
}
