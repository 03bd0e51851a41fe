/*
 * Enumerates the options the stop menu can offer, each with icon and title resources, a name sent
 * in analytics events, the key that city config uses to list it, and an index that fixes display
 * order once sorted ascending: SEARCH_STUDENT 1, ADD_RIDER 2, LEAVE_STATION 3, OPEN_SCANNER 4,
 * DROPOFF_ALL 5.
 */
package via.driver.v2.stops.moreoptions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import via.viavan.driver.R

enum class MoreOptionsItem(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    val analyticsString: String,
    val cityConfigId: String,
    val index: Int,
) {
    LEAVE_STATION(
        icon = R.drawable.ic_leave_station_more_options,
        title = R.string.leave_station,
        analyticsString = "leave_station",
        cityConfigId = "leave_station",
        index = 3,
    ),
    ADD_RIDER(
        icon = R.drawable.ic_add_rider_more_options,
        title = R.string.add_a_student,
        analyticsString = "add_student_manually",
        cityConfigId = "add_a_rider",
        index = 2,
    ),
    DROPOFF_ALL(
        icon = R.drawable.ic_dropoff_all_more_options,
        title = R.string.drop_off_all_students,
        analyticsString = "drop_off_all_students",
        cityConfigId = "dropoff_all",
        index = 5,
    ),
    SEARCH_STUDENT(
        icon = R.drawable.ic_search_black_24_dp,
        title = R.string.search_a_student,
        analyticsString = "search_a_student",
        cityConfigId = "search_a_rider",
        index = 1,
    ),
    OPEN_SCANNER(
        icon = R.drawable.ic_scan_black_24_dp,
        title = R.string.stopless_tasks_main_open_scanner_title,
        analyticsString = "open_scanner",
        cityConfigId = "open_scanner",
        index = 4,
    );

    companion object {
        fun fromCityConfigId(value: String): MoreOptionsItem? {
            // Scans the values in declaration order and returns the item whose key matches
            // exactly, or null for any unknown key; for example "add_a_rider" gives ADD_RIDER
            // while "add_rider" gives null.
            return values().firstOrNull { it.cityConfigId == value }
        }
    }
}
