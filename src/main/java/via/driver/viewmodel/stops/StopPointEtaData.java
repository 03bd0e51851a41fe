/*
 * Immutable ETA snapshot for one stop. It has a required id, and both the seconds until arrival
 * and the server timestamp are optional. getArriveTs combines the two when both are present. The
 * class is Serializable and has value semantics: equals, hashCode and toString cover all three
 * fields, and copy builds a new instance instead of changing this one.
 */
package via.driver.viewmodel.stops;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class StopPointEtaData implements Serializable {
  private final String id;
  private final Double secondsToEta;
  private final Double serverTs;

  public StopPointEtaData(String id, Double secondsToEta, Double serverTs) {
    Intrinsics.checkNotNullParameter(id, "id");
    this.id = id;
    this.secondsToEta = secondsToEta;
    this.serverTs = serverTs;
  }

  // Server timestamp plus the seconds to the ETA, or null when either is unknown.
  public final Long getArriveTs() {
    Double secondsToEta = this.secondsToEta;
    Double serverTs = this.serverTs;
    if (secondsToEta == null || serverTs == null) {
      return null;
    }
    // Adds the two doubles before narrowing, and the cast to long drops the fraction toward zero.
    // For example, serverTs 1000.0 and secondsToEta 90.7 give 1090.7, which is returned as 1090.
    return Long.valueOf((long) (serverTs + this.secondsToEta));
  }

  public final String getId() {
    return this.id;
  }

  public final Double getSecondsToEta() {
    return this.secondsToEta;
  }

  /**
   * Default-argument helper: each set bit in mask takes that field from the existing instance
   * instead of the argument, with bit 1 for id, 2 for secondsToEta and 4 for serverTs. For
   * example, mask 5 keeps the old id and serverTs and takes only the passed secondsToEta.
   */
  public static StopPointEtaData copy$default(StopPointEtaData stopPointEtaData, String id, Double secondsToEta, Double serverTs, int mask, Object handler) {
    if ((mask & 1) != 0) {
      id = stopPointEtaData.id;
    }
    if ((mask & 2) != 0) {
      secondsToEta = stopPointEtaData.secondsToEta;
    }
    if ((mask & 4) != 0) {
      serverTs = stopPointEtaData.serverTs;
    }
    return stopPointEtaData.copy(id, secondsToEta, serverTs);
  }

  public final StopPointEtaData copy(String id, Double secondsToEta, Double serverTs) {
    Intrinsics.checkNotNullParameter(id, "id");
    return new StopPointEtaData(id, secondsToEta, serverTs);
  }

  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof StopPointEtaData) {
        StopPointEtaData stopPointEtaData = (StopPointEtaData) obj;
        // The Doubles are compared through areEqual, which uses Double.equals, so two NaN values
        // count as equal while 0.0 and -0.0 do not; this matches Double.hashCode in hashCode.
        return Intrinsics.areEqual(this.id, stopPointEtaData.id) && Intrinsics.areEqual(this.secondsToEta, stopPointEtaData.secondsToEta) && Intrinsics.areEqual(this.serverTs, stopPointEtaData.serverTs);
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    String id = this.id;
    int serverTsHash = 0;
    int hashCode = (id != null ? id.hashCode() : 0) * 31;
    Double secondsToEta = this.secondsToEta;
    int hashCode2 = (hashCode + (secondsToEta != null ? secondsToEta.hashCode() : 0)) * 31;
    Double serverTs = this.serverTs;
    if (serverTs != null) {
      serverTsHash = serverTs.hashCode();
    }
    return hashCode2 + serverTsHash;
  }

  @Override
  public String toString() {
    return "StopPointEtaData(id=" + this.id + ", secondsToEta=" + this.secondsToEta + ", serverTs=" + this.serverTs + ")";
  }
}
