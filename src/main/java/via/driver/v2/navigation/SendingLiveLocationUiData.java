/*
 * Holds three display values for a live-location indicator: whether it shows, a line name, and
 * whether that name shows. The fields are final and set only in the constructor, and equals,
 * hashCode and toString all compare or print every one of the three.
 */
package via.driver.v2.navigation;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class SendingLiveLocationUiData {

    /**
     * May be null; equals and hashCode treat null as an ordinary value.
     */
    private final String lineName;
    private final boolean isLineNameVisible;
    private final boolean isVisible;

   public SendingLiveLocationUiData(boolean isVisible, String lineName, boolean isLineNameVisible){
       this.isVisible = isVisible;
       this.lineName = lineName;
       this.isLineNameVisible = isLineNameVisible;
   }

   public String getLineName(){
       return lineName;
   }

   public boolean isLineNameVisible(){
       return isLineNameVisible;
   }

   public boolean isVisible(){
       return isVisible;
   }

   @Override
    public boolean equals(Object other) {
       if (this != other){
           if (!(other instanceof SendingLiveLocationUiData)){
               return false;
           }

           SendingLiveLocationUiData that = (SendingLiveLocationUiData) other;
           // (!a == b) is true exactly when the two flags differ, so each flag test rejects a
           // mismatch.
           if ((!this.isVisible == that.isVisible) || !Intrinsics.areEqual(this.lineName, that.lineName) || (!this.isLineNameVisible == that.isLineNameVisible)){
               return false;
           }
       }

       return true;

   }

   @Override
    public int hashCode(){
       // Example: visible, a null name and a visible name give 1*31 = 31, then (0+31)*31 = 961,
       // then 961+1 = 962.
       int visibleHash = this.isVisible ? 1 : 0;
       if (visibleHash != 0){
           visibleHash = 1;
       }
       int result = visibleHash * 31;

       String name = this.lineName;
       int lineNameHash;
       if (name != null){
           lineNameHash = Objects.hashCode(name);
       } else {
           lineNameHash = 0;
       }

       result = (lineNameHash + result) * 31;

       boolean lineNameVisible = this.isLineNameVisible;

       return result + (lineNameVisible ? 1 : 0);

   }

   @Override
    public String toString(){
       return "SendingLiveLocationUiData(isVisible=" + this.isVisible + ", lineName=" + this.lineName + ", isLineNameVisible=" + this.isLineNameVisible + ")";

   }
}
