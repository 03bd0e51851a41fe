/*
 * Lists the timer display variants with the drawable each shows: countdown and ended-message forms
 * for no-show and wait-at-station, plus LOADING_SHIFT, which gets an empty banner.
 */
package via.driver.v2.stops.timer

import androidx.annotation.DrawableRes
import via.viavan.driver.R

enum class StopTimerViewType(@DrawableRes val icon: Int) {
    NO_SHOW_TIMER(icon = R.drawable.ic_no_show_timer_small),
    NO_SHOW_MESSAGE(icon = R.drawable.ic_no_show_timer_small),
    WAIT_AT_STATION_TIMER(icon = R.drawable.ic_wait_at_station),
    WAIT_AT_STATION_MESSAGE(icon = R.drawable.ic_time_to_leave_station),
    LOADING_SHIFT(icon = R.drawable.ic_wait_at_station)
}
