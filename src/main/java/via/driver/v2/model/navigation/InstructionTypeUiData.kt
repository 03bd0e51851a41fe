/*
 * Gives each maneuver kind three Android drawable resource ids: a large white icon, a small white
 * icon and a blue icon. Entries repeat every InstructionType name and add TERMINAL and BREAK.
 * Several kinds share drawables, so two different maneuvers can look the same on screen.
 */
package via.driver.v2.model.navigation

import via.viavan.driver.R

/**
 * Each property holds an R.drawable int id rather than a loaded image. Ordinals match
 * InstructionType only up to STOP; DEFAULT is ordinal 16 there but 18 here, so matching the two
 * enums by ordinal would pick the wrong icons.
 */
enum class InstructionTypeUiData(val whiteIcon: Int, val whiteSmallIcon: Int, val blueIcon: Int) {
    LEFT(
        whiteIcon = R.drawable.direction_left,
        whiteSmallIcon = R.drawable.direction_left_small,
        blueIcon = R.drawable.direction_left_bb
    ),
    RIGHT(
        whiteIcon = R.drawable.direction_right,
        whiteSmallIcon = R.drawable.direction_right_small,
        blueIcon = R.drawable.direction_right_bb
    ),
    KEEP_STRAIGHT(
        whiteIcon = R.drawable.direction_straight,
        whiteSmallIcon = R.drawable.direction_straight_small,
        blueIcon = R.drawable.direction_straight_b
    ),
    SLIGHTLY_LEFT(
        whiteIcon = R.drawable.direction_easy_left,
        whiteSmallIcon = R.drawable.direction_easy_left_small,
        blueIcon = R.drawable.direction_easy_left_bb
    ),
    /**
     * Has its own white icons, but its blue icon is the easy-left drawable, also used by
     * SLIGHTLY_LEFT and KEEP_LEFT.
     */
    EXIT_LEFT_HIGHWAY(
        whiteIcon = R.drawable.direction_exit_left_highway,
        whiteSmallIcon = R.drawable.direction_exit_left_highway_small,
        blueIcon = R.drawable.direction_easy_left_bb
    ),
    /**
     * All three ids are the same as SLIGHTLY_LEFT's, so the two kinds render identically.
     */
    KEEP_LEFT(
        whiteIcon = R.drawable.direction_easy_left,
        whiteSmallIcon = R.drawable.direction_easy_left_small,
        blueIcon = R.drawable.direction_easy_left_bb
    ),
    SLIGHTLY_RIGHT(
        whiteIcon = R.drawable.direction_easy_right,
        whiteSmallIcon = R.drawable.direction_easy_right_small,
        blueIcon = R.drawable.direction_easy_right_bb
    ),
    /**
     * Has its own white icons, but its blue icon is the easy-right drawable, also used by
     * SLIGHTLY_RIGHT and KEEP_RIGHT.
     */
    EXIT_RIGHT_HIGHWAY(
        whiteIcon = R.drawable.direction_exit_right_highway,
        whiteSmallIcon = R.drawable.direction_exit_right_highway_small,
        blueIcon = R.drawable.direction_easy_right_bb
    ),
    /**
     * All three ids are the same as SLIGHTLY_RIGHT's, so the two kinds render identically.
     */
    KEEP_RIGHT(
        whiteIcon = R.drawable.direction_easy_right,
        whiteSmallIcon = R.drawable.direction_easy_right_small,
        blueIcon = R.drawable.direction_easy_right_bb
    ),
    HARD_LEFT(
        whiteIcon = R.drawable.direction_hard_left,
        whiteSmallIcon = R.drawable.direction_hard_left_small,
        blueIcon = R.drawable.direction_hard_left_bb
    ),
    HARD_RIGHT(
        whiteIcon = R.drawable.direction_hard_right,
        whiteSmallIcon = R.drawable.direction_hard_right_small,
        blueIcon = R.drawable.direction_hard_right_bb
    ),
    LEFT_U_TURN(
        whiteIcon = R.drawable.direction_uturn_left,
        whiteSmallIcon = R.drawable.direction_uturn_left_small,
        blueIcon = R.drawable.direction_uuturn_left_bb
    ),
    RIGHT_U_TURN(
        whiteIcon = R.drawable.direction_uturn_right,
        whiteSmallIcon = R.drawable.direction_uturn_right_small,
        blueIcon = R.drawable.direction_uturn_right_bb
    ),
    EXIT_COUNTERCLOCKWISE_ROUNDABOUT(
        whiteIcon = R.drawable.direction_roundabout_counter_clockwise,
        whiteSmallIcon = R.drawable.direction_roundabout_counter_clockwise_small,
        blueIcon = R.drawable.direction_roundabout_counter_clockwise_bb
    ),
    EXIT_CLOCKWISE_ROUNDABOUT(
        whiteIcon = R.drawable.direction_roundabout_clockwise,
        whiteSmallIcon = R.drawable.direction_roundabout_clockwise_small,
        blueIcon = R.drawable.direction_round_about_clockwise_bb
    ),
    STOP(
        whiteIcon = R.drawable.direction_stop,
        whiteSmallIcon = R.drawable.direction_stop_small,
        blueIcon = R.drawable.direction_stop_bb
    ),
    /**
     * Has its own white icons but reuses STOP's blue drawable.
     */
    TERMINAL(
        whiteIcon = R.drawable.ic_nav_terminal_big,
        whiteSmallIcon = R.drawable.ic_nav_terminal_small,
        blueIcon = R.drawable.direction_stop_bb
    ),
    /**
     * A single drawable fills all three slots, so size and colour variants look the same.
     */
    BREAK(
        whiteIcon = R.drawable.nav_coffee_icon,
        whiteSmallIcon = R.drawable.nav_coffee_icon,
        blueIcon = R.drawable.nav_coffee_icon
    ),
    /**
     * Uses the large notification icon for both whiteIcon and blueIcon, and the small one only for
     * whiteSmallIcon.
     */
    DEFAULT(
        whiteIcon = R.drawable.image_notification_icon_large,
        whiteSmallIcon = R.drawable.image_notification_icon_small,
        blueIcon = R.drawable.image_notification_icon_large
    )
}
