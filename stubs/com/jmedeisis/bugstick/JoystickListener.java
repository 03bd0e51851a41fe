// Stand-in for bugstick's joystick listener (library not served): drag direction and strength.
package com.jmedeisis.bugstick;

public interface JoystickListener {
    void onDown();

    /** degrees: counter-clockwise from the positive x axis; offset: 0 at the centre, 1 at the edge. */
    void onDrag(float degrees, float offset);

    void onUp();
}
