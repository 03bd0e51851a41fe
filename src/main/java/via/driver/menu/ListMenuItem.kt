/*
 * Holds one menu row's icon, text, badge and flags. Changes to badged, icon and text are reported
 * through notifyPropertyChanged so bound views can refresh. Whether the row can be acted on is
 * worked out from enabled and isRestricted at each read.
 */
package via.driver.menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import via.driver.menu.MenuItem.MenuItemType

/**@property isRestricted Items that can't be interacted with are marked
 *             as restricted. Restricted items are never actionable.
 * @property subtitle, badgeCount what the row's badge reads and counts (none by default).*/
class ListMenuItem(type: MenuItemType,
                   @DrawableRes icon: Int,
                   val iconUrl: String? = null,
                   text: String,
                   enabled: Boolean = true,
                   badged: Boolean = false,
                   val highlighted: Boolean = false,
                   @param:StringRes
                   @get:StringRes
                   val analyticsRes: Int? = null,
                   val subtitle: String? = null,
                   val badgeCount: Int = 0) : MenuItem(type) {
    /**
     * Each setter stores the value before notifying, so an observer that reads the property sees
     * the new value; each property passes its own id.
     */
    var badged: Boolean = badged
        set(value) {
            field = value
            notifyPropertyChanged(9)
        }
    @get:DrawableRes
    var icon: Int = icon
        set(value) {
            field = value
            notifyPropertyChanged(75)
        }
    var text: String = text
        set(value) {
            field = value
            notifyPropertyChanged(275)
        }
    private val enabled: Boolean
    /**
     * Since isRestricted is fixed at false, this currently equals enabled.
     */
    val isActionable: Boolean
        get() = enabled && !isRestricted
    val isRestricted = false
    /** A restricted item's row shows its restriction. */
    val isRestrictionVisible: Boolean
        get() = isRestricted

    /**
     * Equality first needs the same runtime class and the parent's equality, then compares the
     * listed fields one by one; subtitle and badgeCount take no part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ListMenuItem

        if (analyticsRes != other.analyticsRes) return false
        if (iconUrl != other.iconUrl) return false
        if (text != other.text) return false
        if (badged != other.badged) return false
        if (highlighted != other.highlighted) return false
        if (enabled != other.enabled) return false
        if (isActionable != other.isActionable) return false
        if (isRestricted != other.isRestricted) return false
        if (icon != other.icon) return false
        return true
    }

    /**
     * Every field hashed here is also compared in equals, so equal items hash alike; because
     * badged, icon and text are mutable, an item's hash changes when they are set.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (analyticsRes ?: 0)
        result = 31 * result + highlighted.hashCode()
        result = 31 * result + isRestricted.hashCode()
        result = 31 * result + isActionable.hashCode()
        result = 31 * result + badged.hashCode()
        result = 31 * result + icon
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + text.hashCode()
        return result
    }

    /**
     * enabled is declared without an initializer, so this block is where it takes the constructor
     * value.
     */
    init {
        this.enabled = enabled
    }
}
