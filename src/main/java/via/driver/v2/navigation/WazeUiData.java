/*
 * Carries two Waze-related UI flags: a fixed button visibility, and an auto-launch setting that
 * setAutoWazeEnabled can change after construction. Equality and hashing use both flags.
 */
package via.driver.v2.navigation;

public final class WazeUiData {
    /**
     * Not final, and part of equals and hashCode, so changing it changes both results; an instance
     * held as a key in a hash-based collection must not be changed while it is stored there.
     */
    private boolean isAutoWazeEnabled;
    private final boolean isButtonVisible;

    public WazeUiData(boolean isButtonVisible, boolean isAutoWazeEnabled){
        this.isButtonVisible = isButtonVisible;
        this.isAutoWazeEnabled = isAutoWazeEnabled;
    }

    public final boolean isAutoWazeEnabled(){
        return isAutoWazeEnabled;
    }

    public final boolean isButtonVisible(){
        return isButtonVisible;
    }

    public final void setAutoWazeEnabled(boolean enabled){
        this.isAutoWazeEnabled = enabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other){
            if (!(other instanceof WazeUiData)){
                return false;
            }

            WazeUiData otherData = (WazeUiData) other;

            // The first test uses (!a == b), which is true when the button flags differ; the
            // second test compares the auto flags directly.
            if (!this.isButtonVisible == otherData.isButtonVisible ||  this.isAutoWazeEnabled!=otherData.isAutoWazeEnabled){
                return false;
            }
        }

        return true;

    }

    @Override
    public int hashCode(){
        // Example: button visible with auto off gives 1*31 + 0 = 31, and both flags on give 32.
        int buttonHash = this.isButtonVisible ? 1 : 0;

        if (buttonHash!=0){
            buttonHash = 1;
        }

        int result = buttonHash * 31;

        int autoWazeHash = this.isAutoWazeEnabled ? 1 : 0;

        return result + autoWazeHash ;
    }

    @Override
    public String toString(){
        StringBuilder s1 = new StringBuilder();
        s1.append("WazeUiData(isButtonVisible=");
        s1.append(this.isButtonVisible);
        s1.append(", isAutoWazeEnabled=");
        s1.append(this.isAutoWazeEnabled);
        s1.append(")");

        return s1.toString();
    }

}
