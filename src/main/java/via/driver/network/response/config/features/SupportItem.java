/*
 * Lists the support topics a driver can pick. Each constant binds a JSON name to an Android string
 * resource for its title and a drawable resource for its icon.
 */
package via.driver.network.response.config.features;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

import via.viavan.driver.R;

public enum SupportItem {
    /**
     * Gson maps the JSON value "driver_plus_one" to this constant. Each serialized name equals the
     * lowercased constant name, which getTag relies on.
     */
    @SerializedName("driver_plus_one")
    DRIVER_PLUS_ONE(R.string.support_additional_rider, R.drawable.pickup_plus_one_icon),

    @SerializedName("driver_pickup_issue")
    DRIVER_PICKUP_ISSUE(R.string.support_driver_pickup_issue, R.drawable.support_pickup_issue_icon),

    @SerializedName("driver_map_issue")
    DRIVER_MAP_ISSUE(R.string.support_navigation_problem, R.drawable.support_street_closed_icon),

    @SerializedName("driver_emergency")
    DRIVER_EMERGENCY(R.string.support_emergency, R.drawable.support_emergency_icon),

    @SerializedName("driver_other_issue")
    DRIVER_OTHER_ISSUE(R.string.support_other_ride_related_issue, R.drawable.support_other_rider_issues_icon),

    @SerializedName("driver_change_do")
    DRIVER_CHANGE_DO(R.string.support_change_destination, R.drawable.support_change_do_icon),

    @SerializedName("driver_unexpected_rider")
    DRIVER_UNEXPECTED_RIDER(R.string.support_unexpected_rider, R.drawable.support_unexpected_rider_icon),

    @SerializedName("driver_false_no_show")
    DRIVER_FALSE_NO_SHOW(R.string.support_undo_no_show, R.drawable.support_false_no_show_icon),

    @SerializedName("driver_late")
    DRIVER_LATE(R.string.support_running_late, R.drawable.support_running_late_icon),

    /**
     * Shares its icon drawable with DRIVER_PICKUP_ISSUE; only the title differs.
     */
    @SerializedName("driver_change_pu")
    DRIVER_CHANGE_PU(R.string.support_at_alternate_location, R.drawable.support_pickup_issue_icon),

    @SerializedName("driver_unruly_rider")
    DRIVER_UNRULY_RIDER(R.string.support_rider_behaviour, R.drawable.support_rider_behavior_icon),

    @SerializedName("driver_pay_question")
    DRIVER_PAY_QUESTION(R.string.support_pay_question, R.drawable.support_pay_icon),

    @SerializedName("driver_promo_question")
    DRIVER_PROMO_QUESTION(R.string.support_promo_question, R.drawable.support_promo_icon),

    @SerializedName("driver_account_access")
    DRIVER_ACCOUNT_ACCESS(R.string.support_account_access, R.drawable.support_restricted_icon),

    @SerializedName("driver_update_documents")
    DRIVER_UPDATE_DOCUMENTS(R.string.support_update_documents, R.drawable.support_documents_icon),

    @SerializedName("driver_add_new_vehicle")
    DRIVER_ADD_NEW_VEHICLE(R.string.support_add_new_vehicle, R.drawable.support_add_vehicle_icon),

    @SerializedName("driver_other_off_shift_question")
    DRIVER_OTHER_OFF_SHIFT_QUESTION(R.string.support_other_question, R.drawable.support_other_icon);

    /**
     * Android resource IDs, fixed per constant by the constructor and final afterwards.
     */
    public final int titleStringId;
    public final int iconDrawableId;

    SupportItem(int titleStringId, int iconDrawableId) {
        this.titleStringId = titleStringId;
        this.iconDrawableId = iconDrawableId;
    }

    public String getTag() {
        return name().toLowerCase(Locale.ROOT);
    }

}
