package via.driver.viewmodel.stops;

/**
 * Maps each StopButtonType ordinal to a case number from 1 to 5. Constants not listed here keep
 * 0 and match no case.
 */
public final class ActionSwitchMap {
    public static final int[] $SwitchMap$via$driver$v2$stops$StopButtonAction;

    static {
        int[] iArr = new int[StopButtonType.values().length];
        $SwitchMap$via$driver$v2$stops$StopButtonAction = iArr;
        iArr[StopButtonType.VIEW_DETAILS.ordinal()] = 1;
        $SwitchMap$via$driver$v2$stops$StopButtonAction[StopButtonType.END_BREAK.ordinal()] = 2;
        $SwitchMap$via$driver$v2$stops$StopButtonAction[StopButtonType.START_BREAK_ARRIVED.ordinal()] = 3;
        $SwitchMap$via$driver$v2$stops$StopButtonAction[StopButtonType.START_BREAK_NOT_ARRIVED.ordinal()] = 4;
        $SwitchMap$via$driver$v2$stops$StopButtonAction[StopButtonType.IM_HERE.ordinal()] = 5;
    }
}
