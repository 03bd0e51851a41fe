package via.driver.location

/** How a ride indication is drawn; RideIndicationAdapter uses the ordinal as its view type. */
enum class IndicationStyle {
    ID,
    BADGE_WITH_TEXT,
    BADGE_WITH_NUMBER_AND_TEXT,
    BADGE_WITH_NUMBER_AND_IMAGE,
    OPAL,
    CASH,
    BADGE
}
