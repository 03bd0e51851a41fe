/*
 * Eight compass points listed clockwise from north, so ordinals follow that order.
 */
package via.driver.v2.model.navigation

enum class InstructionDirection {
    NORTH, NORTHEAST, EAST, SOUTHEAST, SOUTH, SOUTHWEST, WEST, NORTHWEST
}
