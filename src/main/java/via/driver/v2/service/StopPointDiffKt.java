/*
 * Compares two versions of a stop point, with stopPointData as the new one and currentStopPoint as
 * the present one, and reports which break, wait and rider tasks were added or removed. It also
 * offers boolean checks on stop identity, on wait task types and on lists of pickup ids. Each diff
 * method builds an id list from one point, then filters the other point's tasks with a linear
 * contains test on that list and keeps only uncompleted tasks, so the cost grows with the product
 * of the two sizes. The functions hold no state and can be called in any order. Each returns a new
 * ArrayList in the order of the point it filters.
 */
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

public final class StopPointDiffKt {
  /**
   * Returns the uncompleted break tasks of stopPointData whose id is not among currentStopPoint's
   * break tasks; a completed task is dropped even when it is new. For example, current ids [b1]
   * and new tasks b1, b2 (uncompleted) and b3 (completed) give [b2].
   */
  public static final List<BreakTaskData> getAddedBreakTasks(
      StopPointData stopPointData,
      StopPointData currentStopPoint) {
    List currentBreakTasks = currentStopPoint.getBreakTasks();
    // collectionSizeOrDefault presizes the id list to the source size and uses 10 only when the
    // source is not a Collection.
    Collection currentIdList = new ArrayList(CollectionsKt.collectionSizeOrDefault(currentBreakTasks, 10));
    Iterator it = currentBreakTasks.iterator();
    while (it.hasNext()) {
      currentIdList.add(((BreakTaskData) it.next()).getId());
    }
    Collection currentIds = currentIdList;
    List newBreakTasks = stopPointData.getBreakTasks();
    Collection added = (Collection) new ArrayList();
    Iterator newIterator = newBreakTasks.iterator();
    while (newIterator.hasNext()) {
      Object next = newIterator.next();
      BreakTaskData breakTask = (BreakTaskData) next;
      // ArrayList.contains compares with equals, so a null id matches a null id in the current
      // list.
      if (!currentIds.contains(breakTask.getId()) && breakTask.isUncompleted()) added.add(next);
    }
    return (List) added;
  }

  /**
   * Same pattern as getAddedBreakTasks, applied to rider tasks that are not pickups. Only current
   * drop-off ids are gathered, so a new drop-off whose id equals a current pickup's id still
   * counts as added.
   */
  public static final List<RiderTaskData> getAddedDropOffs(
      StopPointData stopPointData,
      StopPointData currentStopPoint) {
    Iterable currentRiderTasks = currentStopPoint.getRiderTasks();
    Collection destination = new ArrayList();
    for (Object t : currentRiderTasks) {
      if (!((RiderTaskData) t).isPickup()) destination.add(t);
    }
    Iterable dropOffs = (List) destination;
    Collection currentIdList = new ArrayList(CollectionsKt.collectionSizeOrDefault(dropOffs, 10));
    Iterator it = dropOffs.iterator();
    while (it.hasNext()) {
      currentIdList.add(((RiderTaskData) it.next()).getId());
    }
    Collection currentIds = currentIdList;
    Iterable newRiderTasks = (Iterable) stopPointData.getRiderTasks();
    Collection added = (Collection) new ArrayList();
    Iterator newIterator = newRiderTasks.iterator();
    while (newIterator.hasNext()) {
      Object next = newIterator.next();
      RiderTaskData riderTask = (RiderTaskData) next;
      // isPickup is also tested on the new task, so pickups of stopPointData never appear here;
      // current drop-off ids [r1] with new tasks r1 and r2 (drop-offs) and r3 (pickup) give [r2].
      if (!riderTask.isPickup() && !currentIds.contains(riderTask.getId()) && riderTask.isUncompleted())
        added.add(next);
    }
    return (List) added;
  }

  /**
   * Works in the other direction: ids come from every rider task of stopPointData, pickups and
   * drop-offs alike, and the result is the uncompleted pickups of currentStopPoint whose id is
   * absent there. A current pickup that comes back in the new point as a drop-off with the same id
   * is therefore not reported as removed.
   */
  public static final List<RiderTaskData> getRemovedPickups(
      StopPointData stopPointData,
      StopPointData currentStopPoint) {
    Iterable newRiderTasks = (Iterable) stopPointData.getRiderTasks();
    Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(newRiderTasks, 10));
    Iterator idIterator = newRiderTasks.iterator();
    while (idIterator.hasNext()) {
      destination.add(((RiderTaskData) idIterator.next()).getId());
    }
    Collection newIds = destination;
    Iterable currentRiderTasks = (Iterable) currentStopPoint.getRiderTasks();
    Collection removed = (Collection) new ArrayList();
    Iterator it = currentRiderTasks.iterator();
    while (it.hasNext()) {
      Object next = it.next();
      RiderTaskData riderTask = (RiderTaskData) next;
      // Example: new ids [p1, d1] and current pickups p1, p2 (uncompleted) and p3 (completed) give
      // [p2].
      if (riderTask.isPickup() && !newIds.contains(riderTask.getId()) && riderTask.isUncompleted())
        removed.add(next);
    }
    return (List) removed;
  }

  /**
   * Mirror of getRemovedPickups with the points swapped: uncompleted pickups of
   * stopPointData whose id is absent from every rider task of currentStopPoint.
   */
  public static final List<RiderTaskData> getAddedPickups(
      StopPointData stopPointData,
      StopPointData currentStopPoint) {
    Iterable currentRiderTasks = (Iterable) currentStopPoint.getRiderTasks();
    Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(currentRiderTasks, 10));
    Iterator idIterator = currentRiderTasks.iterator();
    while (idIterator.hasNext()) {
      destination.add(((RiderTaskData) idIterator.next()).getId());
    }
    Collection currentIds = destination;
    Iterable newRiderTasks = (Iterable) stopPointData.getRiderTasks();
    Collection added = (Collection) new ArrayList();
    Iterator it = newRiderTasks.iterator();
    while (it.hasNext()) {
      Object next = it.next();
      RiderTaskData riderTask = (RiderTaskData) next;
      // Example: current ids [p1, d1] and new pickups p1, p2 and d1 give [p2], because d1 matches
      // a current drop-off id.
      if (riderTask.isPickup() && !currentIds.contains(riderTask.getId()) && riderTask.isUncompleted())
        added.add(next);
    }
    return (List) added;
  }

  /**
   * Same pattern as getAddedBreakTasks, applied to wait tasks with no filter on their type.
   */
  public static final List<WaitTaskData> getAddedWaitTasks(
      StopPointData stopPointData,
      StopPointData currentStopPoint) {
    List currentWaitTasks = currentStopPoint.getWaitTasks();
    Collection currentIdList = new ArrayList(CollectionsKt.collectionSizeOrDefault(currentWaitTasks, 10));
    Iterator it = currentWaitTasks.iterator();
    while (it.hasNext()) {
      currentIdList.add(((WaitTaskData) it.next()).getId());
    }
    Collection currentIds = currentIdList;
    List newWaitTasks = stopPointData.getWaitTasks();
    Collection added = (Collection) new ArrayList();
    Iterator newIterator = newWaitTasks.iterator();
    while (newIterator.hasNext()) {
      Object next = newIterator.next();
      WaitTaskData waitTask = (WaitTaskData) next;
      if (!currentIds.contains(waitTask.getId()) && waitTask.isUncompleted()) added.add(next);
    }
    return (List) added;
  }

  /**
   * True when the other point is non-null and has the same stop id.
   */
  public static final boolean isSameStop(StopPointData stopPoint, StopPointData stopPointData) {
    // stopPoint is dereferenced without a check, so it must be non-null; through Objects.equals,
    // two null ids count as the same stop.
    return stopPointData != null && Objects.equals(stopPoint.getId(), stopPointData.getId());
  }

  /**
   * True only when both points are non-null and each has at least one wait task whose type equals
   * WaitTaskType.WAIT. A null point or a null or empty wait list on either side gives false, and
   * the second point is not scanned once the first fails.
   */
  public static final boolean bothHaveCheckpointType(
      StopPointData stopPoint,
      StopPointData stopPointData) {
    List waitTasks;
    List waitTasks2;
    boolean firstHasType = false;
    if ((stopPoint != null) && (waitTasks = stopPoint.getWaitTasks()) != null
        && (!(waitTasks instanceof Collection) || !waitTasks.isEmpty())) {
      Iterator it = waitTasks.iterator();
      while (it.hasNext()) {
        if (Objects.equals(((WaitTaskData) it.next()).getType(), WaitTaskType.WAIT)) {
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
        if (Objects.equals(((WaitTaskData) it2.next()).getType(), WaitTaskType.WAIT)) {
          secondHasType = true;
          break;
        }
      }
    }
    return secondHasType;
  }

  /**
   * Same two-sided test as bothHaveCheckpointType, but it matches WaitTaskType.REST.
   */
  public static final boolean bothHaveSecondaryType(
      StopPointData stopPoint,
      StopPointData stopPointData) {
    List waitTasks;
    List waitTasks2;
    boolean firstHasType = false;
    if ((stopPoint != null) && (waitTasks = stopPoint.getWaitTasks()) != null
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
   * Takes the pickup ids of the new point that are missing from currentPointPickups, then returns
   * true as soon as one of them is also missing from currentAllPickups. Duplicates in
   * newPointPickups are kept and checked again. Example: new [a, b, c], current point [a] and all
   * current [a, b] give newly added [b, c]; b is found in the full list and c is not, so the
   * result is true.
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
        Iterator currentIterator = currentPickups.iterator();
        while (true) {
          if (!currentIterator.hasNext()) {
            break;
          } else if (Objects.equals(pu, (String) currentIterator.next())) {
            isNew = false;
            break;
          }
        }
      }
      if (isNew) newlyAddedHeldPUs.add(it);
    }
    // When nothing is newly added, this loop is skipped and the result is false.
    if (!((Collection) newlyAddedHeldPUs).isEmpty()) {
      for (Object newPickup : newlyAddedHeldPUs) {
        boolean held = false;
        for (String pickup : currentAllPickups) {
          if (Objects.equals(pickup, (String) newPickup)) {
            held = true;
            break;
          }
        }
        if (!held) return true;
      }
    }
    return false;
  }

  /**
   * True when some id in currentPointPickups is absent from newPointPickups, and the scan stops at
   * the first such id. An empty current list gives false, and ids that only the new list holds
   * never matter. Example: current [a, b] and new [a, c] give true, because b is missing.
   */
  public static final boolean hasRemovedPickups(List<String> newPointPickups, List<String> currentPointPickups) {
    Iterable currentPickups = (Iterable) currentPointPickups;
    boolean allKept = true;
    if (!(currentPickups instanceof Collection) || !((Collection) currentPickups).isEmpty()) {
      Iterator iterator = currentPickups.iterator();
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
