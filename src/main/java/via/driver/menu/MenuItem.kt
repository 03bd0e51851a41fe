/*
 * Defines the base type for driver menu entries, whose identity is its MenuItemType alone, and the
 * enum of those types with a mapping to MenuViewModel.MenuItemId. Items extend BaseObservable so
 * data-bound views can observe them. Because equals and hashCode use only type, list diffing and
 * hashed collections treat two items of the same subclass and type as one entry, whatever their
 * other state.
 */
package via.driver.menu

import androidx.databinding.BaseObservable
import via.driver.menu.MenuViewModel.MenuItemId

abstract class MenuItem(open val type: MenuItemType) : BaseObservable() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means items of different subclasses are never equal, even when
        // they share a type.
        if (javaClass != other?.javaClass) return false

        other as MenuItem

        return type == other.type
    }

    override fun hashCode(): Int {
        // Matches equals, which compares only type, so equal items always hash alike.
        return type.hashCode()
    }

    enum class MenuItemType {
        HEADER,
        END_SHIFT,
        LINE,
        START_BREAK,
        CANCEL_RIDE,
        DRD,
        DRR,
        EARNINGS,
        HISTORY,
        SUPPORT,
        CONTACT_US,
        SETTINGS,
        APP_INBOX,
        ACCOUNT,
        RIDE_PREFERENCES,
        QUICK_PAY,
        CUSTOM_MENU_ITEM_ONE,
        CUSTOM_MENU_ITEM_TWO,
        ADD_A_RIDE,
        LOGOUT,

        DROP_OFF_ALL,
        TYPE_STUDENT_ID,

        RENTAL,

        VIACAL,

        SHIFT_PLAN,
        INCIDENT_REPORT,

        ADD_RIDER,

        EVENT_VALIDATION_ERROR,

        //footer
        FOOTER;


        /**
         * The when has no else branch, so adding an enum constant fails to compile until it is
         * mapped here.
         */
        fun toMenuItemId(): MenuItemId? = when (this) {
            DRD -> MenuItemId.DRD
            DRR -> MenuItemId.DRR
            EARNINGS -> MenuItemId.EARNINGS
            HISTORY -> MenuItemId.HISTORY
            SUPPORT -> MenuItemId.SUPPORT
            CONTACT_US -> MenuItemId.CONTACT_US
            SETTINGS -> MenuItemId.SETTINGS
            APP_INBOX -> MenuItemId.APP_INBOX
            ACCOUNT -> MenuItemId.ACCOUNT
            RIDE_PREFERENCES -> MenuItemId.RIDE_PREFERENCES
            QUICK_PAY -> MenuItemId.QUICK_PAY
            CUSTOM_MENU_ITEM_ONE -> MenuItemId.CUSTOM_MENU_ITEM_ONE
            CUSTOM_MENU_ITEM_TWO -> MenuItemId.CUSTOM_MENU_ITEM_TWO
            ADD_A_RIDE -> MenuItemId.ADD_A_RIDE
            END_SHIFT -> MenuItemId.END_SHIFT
            LINE -> MenuItemId.LINE
            START_BREAK -> MenuItemId.START_BREAK
            CANCEL_RIDE -> MenuItemId.CANCEL_RIDE
            LOGOUT -> MenuItemId.LOGOUT
            DROP_OFF_ALL -> MenuItemId.DROP_OFF_ALL
            TYPE_STUDENT_ID -> MenuItemId.TYPE_STUDENT_ID
            // Header and footer rows have no menu id, so callers get null for them and must handle
            // it.
            HEADER, FOOTER -> null
            SHIFT_PLAN -> MenuItemId.SHIFT_PLAN
            INCIDENT_REPORT -> MenuItemId.INCIDENT_REPORT
            RENTAL -> MenuItemId.RENTAL
            VIACAL -> MenuItemId.VIACAL
            ADD_RIDER -> MenuItemId.ADD_RIDER
            EVENT_VALIDATION_ERROR -> MenuItemId.EVENT_VALIDATION_ERROR
        }
    }
}
