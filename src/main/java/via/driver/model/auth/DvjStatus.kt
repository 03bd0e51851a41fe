package via.driver.model.auth

/**
 * A plate's driver-vehicle status as the plates call returns it.
 */
enum class DvjStatus {
    ACTIVE
}
