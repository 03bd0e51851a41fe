/*
 * Display state for one navigation instruction banner: a title, an optional subtitle, an
 * instruction type, an icon style, the underlying instruction and a mutable next-turn visibility
 * flag. getIcon combines the icon style with the instruction type to choose an icon id. The
 * defaults constructor, the no-argument constructor and copyWithDefaults fill in missing values
 * from fixed defaults or from an existing instance. Equality and hashing cover all six fields, the
 * mutable flag included.
 */
package via.driver.v2.navigation;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import via.driver.v2.model.navigation.InstructionTypeUiData;

public final class NavigationInstructionUiData implements Serializable {
    private final String title;
    private final String subtitle;
    private final InstructionTypeUiData instructionType;
    private final IconType iconType;
    private final InstructionUiData instruction;
    /**
     * The only mutable field, and it feeds equals and hashCode, so toggling it changes both and
     * leaves an instance in a hash-based collection under a stale hash.
     */
    private boolean isNextTurnVisible;

    public NavigationInstructionUiData(String title, String subtitle, InstructionTypeUiData instructionType, IconType iconType, InstructionUiData instruction, boolean isNextTurnVisible) {
        super();
        this.title = title;
        this.subtitle = subtitle;
        this.instructionType = instructionType;
        this.iconType = iconType;
        this.instruction = instruction;
        this.isNextTurnVisible = isNextTurnVisible;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final IconType getIconType() {
        return this.iconType;
    }

    public final InstructionUiData getInstruction() {
        return this.instruction;
    }

    public final boolean isNextTurnVisible() {
        return this.isNextTurnVisible;
    }

    public final void setNextTurnVisible(boolean isNextTurnVisible) {
        this.isNextTurnVisible = isNextTurnVisible;
    }

    public final boolean isSubtitleEmpty() {
        CharSequence subtitleText = (CharSequence) subtitle;
        // Treats null and zero length alike, so "" and null both count as empty while a single
        // space does not.
        return subtitleText == null || subtitleText.length() == 0;
    }

    /**
     * Returns null when no instruction type is set, except for BREAK, which always yields the
     * BREAK type's blue icon whatever this instance's type is.
     */
    public final Integer getIcon() {
        Integer icon;
        if (iconType != null) {
            // Guarded by the null check above because switching on a null enum throws
            // NullPointerException; SMALL picks the white small icon and NOTIFICATION the blue
            // icon of this instance's type.
            switch (iconType) {
                case SMALL:
                    icon = instructionType == null ? null : instructionType.getWhiteSmallIcon();
                    return icon;
                case BREAK:
                    return InstructionTypeUiData.BREAK.getBlueIcon();
                case NOTIFICATION:
                    icon = instructionType == null ? null : instructionType.getBlueIcon();
                    return icon;
                default:
                    break;
            }
        }

        // Reached for DEFAULT and for a null icon type, both of which fall back to the white icon.
        if (instructionType == null) {
            icon = null;
        } else {
            icon = instructionType.getWhiteIcon();
        }

        return icon;
    }

    // Applies the default values for the arguments flagged in defaultsMask.
    public NavigationInstructionUiData(String title, String subtitle, InstructionTypeUiData instructionType, IconType iconType, InstructionUiData instruction, boolean isNextTurnVisible, int defaultsMask, DefaultConstructorMarker marker) {
        // Bits 1 to 32 map to the six parameters in order; the defaults are an empty title, a null
        // subtitle, type and instruction, the DEFAULT icon style and a hidden next turn.
        this((defaultsMask & 1) != 0 ? "" : title,
                (defaultsMask & 2) != 0 ? null : subtitle,
                (defaultsMask & 4) != 0 ? null : instructionType,
                (defaultsMask & 8) != 0 ? IconType.DEFAULT : iconType,
                (defaultsMask & 16) != 0 ? null : instruction,
                (defaultsMask & 32) != 0 ? false : isNextTurnVisible);
    }

    public NavigationInstructionUiData() {
        // Mask 63 sets all six bits, so every passed value is replaced; the title becomes ""
        // rather than null and iconType becomes DEFAULT.
        this((String)null, (String)null, (InstructionTypeUiData)null, (IconType)null, (InstructionUiData)null, false, 63, (DefaultConstructorMarker)null);
    }

    public final NavigationInstructionUiData copy(String title, String subtitle, InstructionTypeUiData instructionType, IconType iconType, InstructionUiData instruction, boolean isNextTurnVisible) {
        return new NavigationInstructionUiData(title, subtitle, instructionType, iconType, instruction, isNextTurnVisible);
    }

    // Copies source, keeping its own values for the arguments flagged in defaultsMask.
    public static NavigationInstructionUiData copyWithDefaults(NavigationInstructionUiData source, String title, String subtitle, InstructionTypeUiData instructionType, IconType iconType, InstructionUiData instruction, boolean isNextTurnVisible, int defaultsMask, Object unused) {
        // Each set bit keeps the source's field in place of the argument; for example mask 62
        // replaces only the title, so copyWithDefaults(src, "Turn", ..., 62, null) equals src
        // except for its title.
        if ((defaultsMask & 1) != 0) {
            title = source.title;
        }

        if ((defaultsMask & 2) != 0) {
            subtitle = source.subtitle;
        }

        if ((defaultsMask & 4) != 0) {
            instructionType = source.instructionType;
        }

        if ((defaultsMask & 8) != 0) {
            iconType = source.iconType;
        }

        if ((defaultsMask & 16) != 0) {
            instruction = source.instruction;
        }

        if ((defaultsMask & 32) != 0) {
            isNextTurnVisible = source.isNextTurnVisible;
        }

        // Builds a new instance and leaves the source unchanged.
        return source.copy(title, subtitle, instructionType, iconType, instruction, isNextTurnVisible);
    }

    @Override
    public String toString() {
        return "NavigationInstructionUiData(title=" + this.title + ", subtitle=" + this.subtitle + ", instructionType=" + this.instructionType + ", iconType=" + this.iconType + ", instruction=" + this.instruction + ", isNextTurnVisible=" + this.isNextTurnVisible + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof NavigationInstructionUiData) {
                NavigationInstructionUiData data = (NavigationInstructionUiData)other;
                if (Intrinsics.areEqual(this.title, data.title) && Intrinsics.areEqual(this.subtitle, data.subtitle) && Intrinsics.areEqual(this.instructionType, data.instructionType) && Intrinsics.areEqual(this.iconType, data.iconType) && Intrinsics.areEqual(this.instruction, data.instruction) && this.isNextTurnVisible == data.isNextTurnVisible) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String titleValue = this.title;
        int result = (titleValue != null ? titleValue.hashCode() : 0) * 31;
        String subtitleValue = this.subtitle;
        result = (result + (subtitleValue != null ? subtitleValue.hashCode() : 0)) * 31;
        InstructionTypeUiData typeValue = this.instructionType;
        result = (result + (typeValue != null ? typeValue.hashCode() : 0)) * 31;
        IconType iconValue = this.iconType;
        result = (result + (iconValue != null ? iconValue.hashCode() : 0)) * 31;
        InstructionUiData instructionValue = this.instruction;
        result = (result + (instructionValue != null ? instructionValue.hashCode() : 0)) * 31;
        return result + (this.isNextTurnVisible ? 1 : 0);
    }

    /**
     * Selects which icon getIcon returns; DEFAULT is also the value the defaults constructor
     * supplies.
     */
    public static enum IconType {
        DEFAULT,
        SMALL,
        BREAK,
        NOTIFICATION
    }
}
