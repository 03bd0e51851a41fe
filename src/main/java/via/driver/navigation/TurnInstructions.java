/*
 * Builds default and stop TurnInstruction values, each with an empty first argument and zero.
 */
package via.driver.navigation;

import via.driver.model.route.TurnInstruction;

public class TurnInstructions {

    public static TurnInstruction createDefaultTurn(){
        return new TurnInstruction("", "DEFAULT", 0);
    }

    public static TurnInstruction createStopTurn(){
        return new TurnInstruction("", "STOP", 0);
    }
}
