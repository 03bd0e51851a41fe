/*
 * Maps concession strings on a route to a fixed set of rider categories, each carrying a drop-off
 * drawable, a pick-up drawable and a small notification drawable. Both lookups lowercase the input
 * with the English locale and check it against each entry's names list. isKnown reports whether
 * any entry matches, while toConcession returns the first matching entry in declaration order and
 * falls back to MISC when nothing matches or the input is null.
 */
package via.driver.model.route

import java.util.Locale
import via.viavan.driver.R

/**
 * The names are the aliases an entry answers to; they must already be lowercase, because input is
 * lowercased before it is compared.
 */
enum class Concession(
    var drawableDO: Int,
    var drawablePU: Int,
    var smallDrawablePU: Int,
    var names: List<String>
) {
    STUDENT(R.drawable.indication_student_do, R.drawable.indication_student_pu, R.drawable.ic_notification_student_pu, listOf("student", "学生")),
    SENIOR(R.drawable.indication_senior_do, R.drawable.indication_senior_pu, R.drawable.ic_notification_senior_pu, listOf("senior", "65歳以上")),
    EMPLOYEE(R.drawable.indication_employee_do, R.drawable.indication_employee_pu, R.drawable.ic_notification_employee_pu, listOf("employee")),
    CHILD(R.drawable.child_do_concession, R.drawable.child_pu_concession, R.drawable.ic_notification_child_pu, listOf("child", "子ども")),
    VETERAN(R.drawable.veteran_do_concession, R.drawable.veteran_pu_concession, R.drawable.ic_notification_veteran_pu, listOf("veteran")),
    /**
     * DISABLED and ACCESSIBLE share the same drawables and differ only in their aliases.
     */
    DISABLED(R.drawable.indication_wav_do, R.drawable.indication_wav_pu, R.drawable.ic_notification_wav_pu, listOf("disabled", "車椅子対応", "車椅子")),
    ACCESSIBLE(R.drawable.indication_wav_do, R.drawable.indication_wav_pu, R.drawable.ic_notification_wav_pu, listOf("accessible")),
    PET(R.drawable.pet_do_concession, R.drawable.pet_pu_concession, R.drawable.ic_notification_pet_pu, listOf("pet")),
    /**
     * PCA and ASSISTANT share their drawables in the same way.
     */
    PCA(R.drawable.indication_assistant_do, R.drawable.indication_assistant_pu, R.drawable.ic_notification_pca_pu, listOf("pca")),
    ASSISTANT(R.drawable.indication_assistant_do, R.drawable.indication_assistant_pu, R.drawable.ic_notification_pca_pu, listOf("assistant")),
    DELIVERY(R.drawable.delivery_do, R.drawable.delivery_pu, R.drawable.ic_notification_delivery_pu, listOf("deliveries")),
    WALKER(R.drawable.indication_walker_do, R.drawable.indication_walker_pu, R.drawable.ic_notification_walker_pu, listOf("walker")),
    TICKET(R.drawable.ticket_do, R.drawable.ticket_pu, R.drawable.ic_notification_ticket_pu, listOf("ticket", "mitfahrer (mit ticket)")),
    NO_TICKET(R.drawable.no_ticket_do, R.drawable.no_ticket_pu, R.drawable.ic_notification_no_ticket_pu, listOf("no_ticket", "mitfahrer (ohne ticket)")),
    HEARING_IMPAIRED(R.drawable.hearing_impaired_do, R.drawable.hearing_impaired_pu, R.drawable.ic_notification_hearing_impaired_pu, listOf("hearing_impaired")),
    VISION_IMPAIRED(R.drawable.vision_impaired_do, R.drawable.vision_impaired_pu, R.drawable.ic_notification_vision_impaired_pu, listOf("vision_impaired")),
    COGNITIVE_IMPAIRED(R.drawable.cognitive_impaired_do, R.drawable.cognitive_impaired_pu, R.drawable.ic_notification_cognitive_impaired_pu, listOf("cognitive_impaired")),
    BICYCLE(R.drawable.ic_bicycle_do, R.drawable.ic_bicycle_pu, R.drawable.ic_notification_bicycle_pu, listOf("bike")),
    STROLLER(R.drawable.ic_stroller_do, R.drawable.ic_stroller_pu, R.drawable.ic_notification_stroller_pu, listOf("stroller")),
    CHILD_SEAT(R.drawable.ic_booster_do, R.drawable.ic_booster_pu, R.drawable.ic_notification_booster_pu, listOf("cseat")),
    /**
     * MISC has no aliases, so no string matches it directly; it is reached only as the fallback in
     * toConcession.
     */
    MISC(R.drawable.indication_misc_do, R.drawable.indication_misc_pu, R.drawable.ic_notification_other_pu, listOf());

    companion object {
        /**
         * A null input becomes a null key, which no names list contains, so the result is false;
         * for example "Senior" lowercases to "senior" and returns true.
         */
        fun isKnown(concessionString: String?) = values().any { concession -> concessionString?.lowercase(Locale.ENGLISH) in concession.names }

        fun toConcession(concessionString: String?): Concession {
            // For example "Mitfahrer (ohne Ticket)" lowercases to an alias of NO_TICKET, while
            // "wheelchair" matches nothing and yields MISC.
            return values().find { concession -> concessionString?.lowercase(Locale.ENGLISH) in concession.names } ?: MISC
        }
    }
}
