/*
 * Four fixed categories of target: street, roundabout, highways and airport.
 */
package via.driver.v2.model.navigation

enum class TargetType {
    STREET,
    ROUNDABOUT,
    HIGHWAYS,
    AIRPORT
}
