/*
 * Buttons a stop can offer, each with a text resource and an optional icon; both break-start
 * constants share one label and differ only by identity.
 */
package via.driver.viewmodel.stops

import via.viavan.driver.R

enum class StopButtonType(val textRes: Int, val iconRes: Int? = null) {
    IM_HERE(R.string.infobar_button_i_am_here),
    VIEW_DETAILS(R.string.view_details),
    START_BREAK_ARRIVED(R.string.start_break_map_action_button),
    START_BREAK_NOT_ARRIVED(R.string.start_break_map_action_button),
    END_BREAK(R.string.break_button_back_from_break, R.drawable.ic_end_break_task_button),
    NONE(0)
}
