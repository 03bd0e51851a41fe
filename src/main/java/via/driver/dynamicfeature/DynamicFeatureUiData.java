/*
 * Immutable UI state for a dynamic feature install: module names, an InstallStatus, an active flag
 * and two progress counters. Instances come from the five-argument constructor, or from the mask
 * constructor, which fills in progress and max progress defaults. copy and copyDefaults build new
 * instances and leave the source unchanged. equals and hashCode both use all five fields, so equal
 * instances always hash alike.
 */
package via.driver.dynamicfeature;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DynamicFeatureUiData {
  private final boolean active;
  private final long progress;
  private final long maxProgress;
  /**
   * Never null, because both constructor paths end in the checked five-argument constructor. The
   * list is stored by reference as passed.
   */
  private final List<String> modules;
  private final InstallStatus state;

  public final boolean getActive() {
    return this.active;
  }

  public final List<String> getModules() {
    return this.modules;
  }

  public final InstallStatus getState() {
    return this.state;
  }

  // Bits 8 and 16 of the mask select the default progress and max progress.
  public DynamicFeatureUiData(List modules, InstallStatus state, boolean active, long progress, long maxProgress, int defaultsMask, DefaultConstructorMarker marker) {
    // Example: a mask of 24 (8 | 16) gives progress 0 and maxProgress Long.MAX_VALUE, whatever
    // values were passed. Bits 1, 2 and 4 are ignored here, so modules and state must still be
    // non-null.
    this(modules, state, active, (defaultsMask & 8) != 0 ? 0L : progress, (defaultsMask & 16) != 0 ? Long.MAX_VALUE : maxProgress);
  }

  public DynamicFeatureUiData(List<String> modules, InstallStatus state, boolean active, long progress, long maxProgress) {
    super();
    // A null modules or state throws before any field is assigned, so no half-built instance
    // exists.
    Intrinsics.checkNotNullParameter(modules, "modules");
    Intrinsics.checkNotNullParameter(state, "state");
    this.modules = modules;
    this.state = state;
    this.active = active;
    this.progress = progress;
    this.maxProgress = maxProgress;
  }

  @Override
  public String toString() {
    // A limit of -1 means no truncation, so the "..." marker is never emitted. For modules ["a",
    // "b"] this prints "modules=(a, b)".
    return "DynamicFeatureUiData(modules=(" + CollectionsKt.joinToString(this.modules, ", ", "", "", -1, "...", (kotlin.jvm.functions.Function1<Object, String>) item -> {
      Intrinsics.checkNotNullParameter(item, "it");
      return (String) item;
    }) + "), state=" + this.state + ", progress=" + this.progress + ", maxProgress=" + this.maxProgress + ")";
  }

  // Each set bit of the mask keeps the current value of the matching field.
  public static DynamicFeatureUiData copyDefaults(DynamicFeatureUiData source, List modules, InstallStatus state, boolean active, long progress, long maxProgress, int defaultsMask, Object unused) {
    // Example: a mask of 10 (2 | 8) keeps the source's state and progress, and takes modules,
    // active and maxProgress from the arguments. The trailing Object is never read.
    if ((defaultsMask & 1) != 0) {
      modules = source.modules;
    }

    if ((defaultsMask & 2) != 0) {
      state = source.state;
    }

    if ((defaultsMask & 4) != 0) {
      active = source.active;
    }

    if ((defaultsMask & 8) != 0) {
      progress = source.progress;
    }

    if ((defaultsMask & 16) != 0) {
      maxProgress = source.maxProgress;
    }

    // Routing through copy reruns the non-null checks on whichever modules and state were chosen.
    return source.copy(modules, state, active, progress, maxProgress);
  }

  public final DynamicFeatureUiData copy(List<String> modules, InstallStatus state, boolean active, long progress, long maxProgress) {
    Intrinsics.checkNotNullParameter(modules, "modules");
    Intrinsics.checkNotNullParameter(state, "state");
    return new DynamicFeatureUiData(modules, state, active, progress, maxProgress);
  }

  @Override
  public boolean equals(Object other) {
    // Identity short-circuits to true. Otherwise the other object must be a DynamicFeatureUiData
    // whose five fields all match; areEqual tolerates nulls on either side.
    if (this != other) {
      if (other instanceof DynamicFeatureUiData) {
        DynamicFeatureUiData otherData = (DynamicFeatureUiData)other;
        if (Intrinsics.areEqual(this.modules, otherData.modules) && Intrinsics.areEqual(this.state, otherData.state) && this.active == otherData.active && this.progress == otherData.progress && this.maxProgress == otherData.maxProgress) {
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
    List<String> modulesList = this.modules;
    int defaultHash = 0;
    int result;
    // A null reference contributes 0; the same holds for state below.
    if (modulesList != null) {
      result = modulesList.hashCode();
    } else {
      result = 0;
    }

    result *= 31;
    InstallStatus currentState = this.state;
    int stateHash = defaultHash;
    if (currentState != null) {
      stateHash = currentState.hashCode();
    }

    result = (result + stateHash) * 31;
    boolean isActive = this.active;
    boolean activeFlag = isActive;
    if (isActive) {
      activeFlag = true;
    }

    // The hash builds up as ((((modules * 31 + state) * 31 + active) * 31 + progress) * 31 +
    // maxProgress). active counts as 1 or 0, and each long goes through Long.hashCode.
    return ((result + (activeFlag ? 1 : 0)) * 31 + Long.hashCode(this.progress)) * 31 + Long.hashCode(this.maxProgress);
  }
}
