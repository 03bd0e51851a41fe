/*
 * Holds two lookup tables that turn an enum constant's ordinal into a small case number, one for
 * PaymentMethod and one for IndicationStyle. Both are filled once in the static initializer. A
 * lookup indexes by ordinal(), so any constant not listed maps to 0.
 */
package via.driver.location;

import via.driver.model.route.PaymentMethod;

public final class SwitchMaps {
    public static final int[] $SwitchMap$via$driver$model$route$PaymentMethod = new int[PaymentMethod.values().length];
    public static final int[] $SwitchMap$via$driver$t$IndicationStyle;

    static {
        // Payment numbering is OPAL_PAY 1, CASH 2 and UNKNOWN 3. Each table is sized from
        // values().length, so every ordinal is in range.
        $SwitchMap$via$driver$model$route$PaymentMethod[PaymentMethod.OPAL_PAY.ordinal()] = 1;
        $SwitchMap$via$driver$model$route$PaymentMethod[PaymentMethod.CASH.ordinal()] = 2;
        $SwitchMap$via$driver$model$route$PaymentMethod[PaymentMethod.UNKNOWN.ordinal()] = 3;
        int[] iArr = new int[IndicationStyle.values().length];
        $SwitchMap$via$driver$t$IndicationStyle = iArr;
        iArr[IndicationStyle.ID.ordinal()] = 1;
        $SwitchMap$via$driver$t$IndicationStyle[IndicationStyle.BADGE_WITH_TEXT.ordinal()] = 2;
        $SwitchMap$via$driver$t$IndicationStyle[IndicationStyle.BADGE_WITH_NUMBER_AND_TEXT.ordinal()] = 3;
        $SwitchMap$via$driver$t$IndicationStyle[IndicationStyle.BADGE_WITH_NUMBER_AND_IMAGE.ordinal()] = 4;
        $SwitchMap$via$driver$t$IndicationStyle[IndicationStyle.OPAL.ordinal()] = 5;
        $SwitchMap$via$driver$t$IndicationStyle[IndicationStyle.CASH.ordinal()] = 6;
        $SwitchMap$via$driver$t$IndicationStyle[IndicationStyle.BADGE.ordinal()] = 7;
    }
}
