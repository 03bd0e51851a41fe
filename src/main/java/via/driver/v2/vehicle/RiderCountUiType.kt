/*
 * Lists the rider types a count can have, each tying its title string and plural resource ids to
 * the fixed name sent as its analytics value.
 */
package via.driver.v2.vehicle

import via.viavan.driver.R

enum class RiderCountUiType(
    val titleStringId: Int,
    val quantityId: Int,
    val analyticsValue: String,
) {

    REGULAR(
        titleStringId = R.string.rider_count_type_regular_title,
        quantityId = R.plurals.total_onboard_details_type_regular,
        analyticsValue = "REGULAR"
    ),
    WAV(
        titleStringId = R.string.rider_count_type_wav_title,
        quantityId = R.plurals.total_onboard_details_type_wav,
        analyticsValue = "WAV"
    );
}
