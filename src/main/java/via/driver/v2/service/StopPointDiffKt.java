package via.driver.v2.service;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import via.driver.viewmodel.stops.BreakTaskData;
import via.driver.viewmodel.stops.RiderTaskData;
import via.driver.viewmodel.stops.StopPointData;
import via.driver.v2.network.plan.WaitTaskType;
import via.driver.viewmodel.stops.WaitTaskData;

/**
 * Diffs between two stop points. Each function keeps the order of the list it filters and matches
 * by id with linear lookups, so cost grows with the product of the two list sizes.
 */
public final class StopPointDiffKt {
  /**
   * Break tasks of stopPointData whose id is not among currentStopPoint's break tasks and that are
   * still uncompleted. New break tasks that are already completed are dropped.
   */
  public static final List<BreakTaskData> getAddedPickups(
      StopPointData stopPointData,
      StopPointData currentStopPoint) {
    List breakTasks = currentStopPoint.getBreakTasks();
    Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(breakTasks, 10));
    Iterator it = breakTasks.iterator();
    while (it.hasNext()) {
      collection.add(((BreakTaskData) it.next()).getId());
    }
    Collection collection2 = collection;
    List breakTasks2 = stopPointData.getBreakTasks();
    Collection collection3 = (Collection) new ArrayList();
    Iterator it2 = breakTasks2.iterator();
    while (it2.hasNext()) {
      Object next = it2.next();
      BreakTaskData it3 = (BreakTaskData) next;
      if (!collection2.contains(it3.getId()) && it3.isUncompleted()) collection3.add(next);
    }
    return (List) collection3;
  }

  /**
   * Uncompleted drop-offs (isPickup false) of stopPointData whose id is not among
   * currentStopPoint's drop-offs.
   */
  public static final List<RiderTaskData> getAddedUncompletedStops(
      StopPointData stopPointData,
      StopPointData currentStopPoint) {
    // Only drop-off ids are collected, so a drop-off whose id matches only a current pickup still
    // counts as added.
    Iterable dropOffs = currentStopPoint.getRiderTasks();
    Collection destination = new ArrayList();
    for (Object t : dropOffs) {
      if (!((RiderTaskData) t).isPickup()) destination.add(t);
    }
    Iterable dropOffs2 = (List) destination;
    Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(dropOffs2, 10));
    Iterator it = dropOffs2.iterator();
    while (it.hasNext()) {
      collection.add(((RiderTaskData) it.next()).getId());
    }
    Collection collection2 = collection;
    Iterable pickups = (Iterable) stopPointData.getRiderTasks();
    Collection collection3 = (Collection) new ArrayList();
    Iterator it2 = pickups.iterator();
    while (it2.hasNext()) {
      Object next = it2.next();
      RiderTaskData it3 = (RiderTaskData) next;
      if (!it3.isPickup() && !collection2.contains(it3.getId()) && it3.isUncompleted())
        collection3.add(next);
    }
    return (List) collection3;
  }

  /**
   * Uncompleted pickups of currentStopPoint whose id appears in no rider task of stopPointData,
   * pickup or drop-off.
   */
  public static final List<RiderTaskData> getRemovedCompletedStops(
      StopPointData stopPointData,
      StopPointData currentStopPoint) {
    Iterable receiver$iv = (Iterable) stopPointData.getRiderTasks();
    Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(receiver$iv, 10));
    Iterator toMutableList$iv$iv = receiver$iv.iterator();
    while (toMutableList$iv$iv.hasNext()) {
      destination.add(((RiderTaskData) toMutableList$iv$iv.next()).getId());
    }
    Collection collection = destination;
    Iterable pickups = (Iterable) currentStopPoint.getRiderTasks();
    Collection collection2 = (Collection) new ArrayList();
    Iterator it = pickups.iterator();
    while (it.hasNext()) {
      Object next = it.next();
      RiderTaskData it2 = (RiderTaskData) next;
      if (it2.isPickup() && !collection.contains(it2.getId()) && it2.isUncompleted())
        collection2.add(next);
    }
    return (List) collection2;
  }

  /**
   * Mirror of getRemovedCompletedStops with the points swapped: uncompleted pickups of
   * stopPointData whose id is absent from every rider task of currentStopPoint.
   */
  public static final List<RiderTaskData> getAddedCompletedStops(
      StopPointData stopPointData,
      StopPointData currentStopPoint) {
    Iterable receiver$iv = (Iterable) currentStopPoint.getRiderTasks();
    Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(receiver$iv, 10));
    Iterator toMutableList$iv$iv = receiver$iv.iterator();
    while (toMutableList$iv$iv.hasNext()) {
      destination.add(((RiderTaskData) toMutableList$iv$iv.next()).getId());
    }
    Collection collection = destination;
    Iterable pickups = (Iterable) stopPointData.getRiderTasks();
    Collection collection2 = (Collection) new ArrayList();
    Iterator it = pickups.iterator();
    while (it.hasNext()) {
      Object next = it.next();
      RiderTaskData it2 = (RiderTaskData) next;
      if (it2.isPickup() && !collection.contains(it2.getId()) && it2.isUncompleted())
        collection2.add(next);
    }
    return (List) collection2;
  }

  /**
   * Uncompleted wait tasks of stopPointData whose id is absent from currentStopPoint's wait tasks.
   */
  public static final List<WaitTaskData> getAddedStopActions(
      StopPointData stopPointData,
      StopPointData currentStopPoint) {
    List waitTasks = currentStopPoint.getWaitTasks();
    Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(waitTasks, 10));
    Iterator it = waitTasks.iterator();
    while (it.hasNext()) {
      collection.add(((WaitTaskData) it.next()).getId());
    }
    Collection collection2 = collection;
    List waitTasks2 = stopPointData.getWaitTasks();
    Collection collection3 = (Collection) new ArrayList();
    Iterator it2 = waitTasks2.iterator();
    while (it2.hasNext()) {
      Object next = it2.next();
      WaitTaskData it3 = (WaitTaskData) next;
      if (!collection2.contains(it3.getId()) && it3.isUncompleted()) collection3.add(next);
    }
    return (List) collection3;
  }

  /**
   * True when the other point is non-null and has the same stop id.
   */
  public static final boolean isSameStop(StopPointData $this$isSameStop, StopPointData stopPointData) {
    return stopPointData != null && Objects.equals($this$isSameStop.getId(), stopPointData.getId());
  }

  /**
   * True only when both points are non-null and each has at least one Checkpoint wait task. A null
   * point or a null wait-task list gives false.
   */
  public static final boolean bothHaveCheckpointType(
      StopPointData $this$bothHaveCheckpointType,
      StopPointData stopPointData) {
    List waitTasks;
    List waitTasks2;
    boolean firstHasType = false;
    if (($this$bothHaveCheckpointType != null) && (waitTasks = $this$bothHaveCheckpointType.getWaitTasks()) != null
        && (!(waitTasks instanceof Collection) || !waitTasks.isEmpty())) {
      Iterator it = waitTasks.iterator();
      while (it.hasNext()) {
        if (Objects.equals(((WaitTaskData) it.next()).getType(), WaitTaskType.WAIT)) {
          firstHasType = true;
          break;
        }
      }
    }
    // The second point is not examined once the first lacks the type.
    if (!firstHasType) {
      return false;
    }
    boolean secondHasType = false;
    if ((stopPointData != null) && (waitTasks2 = stopPointData.getWaitTasks()) != null
        && (!(waitTasks2 instanceof Collection) || !waitTasks2.isEmpty())) {
      Iterator it2 = waitTasks2.iterator();
      while (it2.hasNext()) {
        if (Objects.equals(((WaitTaskData) it2.next()).getType(), WaitTaskType.WAIT)) {
          secondHasType = true;
          break;
        }
      }
    }
    return secondHasType;
  }

  /**
   * Same rule as bothHaveCheckpointType, applied to Secondary wait tasks.
   */
  public static final boolean bothHaveSecondaryType(
      StopPointData $this$bothHaveSecondaryType,
      StopPointData stopPointData) {
    List waitTasks;
    List waitTasks2;
    boolean firstHasType = false;
    if (($this$bothHaveSecondaryType != null) && (waitTasks = $this$bothHaveSecondaryType.getWaitTasks()) != null
        && (!(waitTasks instanceof Collection) || !waitTasks.isEmpty())) {
      Iterator it = waitTasks.iterator();
      while (it.hasNext()) {
        if (Objects.equals(((WaitTaskData) it.next()).getType(), WaitTaskType.REST)) {
          firstHasType = true;
          break;
        }
      }
    }
    if (!firstHasType) {
      return false;
    }
    boolean secondHasType = false;
    if ((stopPointData != null) && (waitTasks2 = stopPointData.getWaitTasks()) != null
        && (!(waitTasks2 instanceof Collection) || !waitTasks2.isEmpty())) {
      Iterator it2 = waitTasks2.iterator();
      while (it2.hasNext()) {
        if (Objects.equals(((WaitTaskData) it2.next()).getType(), WaitTaskType.REST)) {
          secondHasType = true;
          break;
        }
      }
    }
    return secondHasType;
  }

  /**
   * Example: new [A, B], currentPoint [A], currentAll [A, C] gives true, since B is new to the
   * point and absent from currentAll. With currentAll [A, B] it gives false. An empty
   * newPointPickups gives false.
   */
  public static final boolean hasUnheldNewPickups(
      List<String> newPointPickups,
      List<String> currentPointPickups,
      List<String> currentAllPickups) {
    // pickups of the new point that the current point does not have
    List newlyAddedHeldPUs = new ArrayList();
    for (Object it : newPointPickups) {
      String pu = (String) it;
      Iterable currentPickups = (Iterable) currentPointPickups;
      boolean isNew = true;
      if (!(currentPickups instanceof Collection) || !((Collection) currentPickups).isEmpty()) {
        Iterator it2 = currentPickups.iterator();
        while (true) {
          if (!it2.hasNext()) {
            break;
          } else if (Objects.equals(pu, (String) it2.next())) {
            isNew = false;
            break;
          }
        }
      }
      // Duplicates in newPointPickups are kept; they only repeat the same lookup.
      if (isNew) newlyAddedHeldPUs.add(it);
    }
    if (!((Collection) newlyAddedHeldPUs).isEmpty()) {
      for (Object it3 : newlyAddedHeldPUs) {
        boolean held = false;
        for (String pickup : currentAllPickups) {
          if (Objects.equals(pickup, (String) it3)) {
            held = true;
            break;
          }
        }
        // The first new pickup missing from currentAllPickups ends the search.
        if (!held) return true;
      }
    }
    return false;
  }

  /**
   * True when some current pickup is missing from newPointPickups, e.g. current [A, B] and new [A]
   * gives true. An empty currentPointPickups gives false, and pickups that are only added do not
   * count.
   */
  public static final boolean hasRemovedPickups(List<String> newPointPickups, List<String> currentPointPickups) {
    Iterable $this$all$iv = (Iterable) currentPointPickups;
    boolean allKept = true;
    if (!($this$all$iv instanceof Collection) || !((Collection) $this$all$iv).isEmpty()) {
      Iterator iterator = $this$all$iv.iterator();
      while (true) {
        if (!iterator.hasNext()) {
          break;
        }
        String pickup = (String) iterator.next();
        boolean kept = false;
        for (String newPickup : newPointPickups) {
          if (Objects.equals(pickup, newPickup)) {
            kept = true;
            break;
          }
        }
        if (!kept) {
          allKept = false;
          break;
        }
      }
    }
    return !allKept;
  }
}
