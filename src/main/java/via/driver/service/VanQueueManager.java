/*
 * Keeps one VanQueue per queue name and merges three feeds into it: area polygons, queue info, and
 * the driver's place in a queue. When start finds the van queue feature enabled, two
 * self-reposting Handler loops ask service.heartbeatRepository to fetch areas every six hours and
 * queue info every minute; stop cancels both. A change to the map posts a sticky QueueListEvent
 * with all queues, a place change also posts a sticky QueuePlaceEvent, and entering, leaving or
 * moving within a queue is tracked for analytics.
 */
package via.driver.service;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.stream.Stream;

import via.driver.bus.event.queue.QueueListEvent;
import via.driver.bus.event.queue.QueuePlaceEvent;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.queue.PlaceInQueue;
import via.driver.model.queue.QueueArea;
import via.driver.model.queue.QueueInfo;
import via.driver.model.queue.QueueType;
import via.driver.model.queue.VanQueue;
import via.driver.location.AnalyticsEvent.AnalyticsParamsBuilder;
import via.driver.location.AnalyticsTracker;
import via.driver.location.CollectionUtils;
import via.viavan.driver.R;

public class VanQueueManager {

  /**
   * Entries are added by any of the three setters and never removed, so a queue can remain with a
   * null area, info or place.
   */
  private HashMap<String,VanQueue> queuesByName;

  /**
   * The no-argument Handler binds to the looper of the thread that constructs this manager, so the
   * refresh tasks run there.
   */
  private Handler areaHandler = new Handler();
  // refreshes the queue area polygons every 6 hours
  private Runnable areaRefreshTask = new Runnable() {
    @Override
    public void run() {
      // heartbeatRepository is read on each run, so a client swapped in later is used from the
      // next tick.
      service.heartbeatRepository.fetchVanQueueAreas();
      areaHandler.postDelayed(this, 21600000L);
    }
  };

  private Handler queueHandler = new Handler();
  // refreshes the queues info every minute
  private Runnable queueRefreshTask = new Runnable() {
    @Override
    public void run() {
      service.heartbeatRepository.fetchVanQueues();
      queueHandler.postDelayed(this, 60000L);
    }
  };

  private HeartbeatService service;

  VanQueueManager(HeartbeatService service) {
    this.service = service;
    queuesByName = new HashMap<>();
  }

  private void stopTimers() {
    stopAreaTimer();
    stopQueueTimer();
  }

  private void addQueueDetails(AnalyticsParamsBuilder analyticsParams, VanQueue queue) {
    QueueType queueType = queue.getQueueType();
    analyticsParams.put(R.string.a_key_queue_name, queue.getQueueName());
    analyticsParams.put(R.string.a_key_queue_type, queueType == null ? ViaAppContext.getResources().getString(R.string.a_value_van_queue_type_unknown) : queueType.getAnalyticsValue());
  }

  /**
   * The first matching check wins: shift ended, then not a flex supplier, then riders still to
   * pick up, else left the airport. For example, an active flex shift with 2 riders to pick up
   * reports pickup.
   */
  private void addExitReason(AnalyticsParamsBuilder analyticsParams) {
    int reason;
    if (!ViaDriverApp.getRouteManager().isShiftActive()) {
      reason = R.string.a_value_van_queue_exited_reason_end_shift;
    } else if (!ViaDriverApp.getRouteManager().isFlexSupplier()) {
      reason = R.string.a_value_van_queue_exited_reason_switch_to_blue;
    } else if (ViaDriverApp.getOfflineStore().getRidersToPickup() > 0) {
      reason = R.string.a_value_van_queue_exited_reason_pickup;
    } else {
      reason = R.string.a_value_van_queue_exited_reason_left_airport;
    }
    analyticsParams.putResValue(R.string.a_key_van_queue_exited_reason, reason);
  }

  private void addQueueSize(AnalyticsParamsBuilder analyticsParams, VanQueue queue) {
    if(queue.getQueueInfo() != null) {
      analyticsParams.put(R.string.a_key_queue_size, String.valueOf(queue.getQueueInfo().getLength()));
    }
  }

  /**
   * Returns true if any place caused an entry or an update; a null list changes nothing.
   */
  private boolean applyPlaceUpdates(List<PlaceInQueue> placeInQueues) {
    boolean updated = false;
    if (placeInQueues == null) {
      return false;
    }
    for (PlaceInQueue placeInQueue : placeInQueues) {
      VanQueue vanQueue = queuesByName.get(placeInQueue.getQueueName());
      // Because || short-circuits, a queue that was just entered is not also compared as an
      // update, and applyPlaceUpdate only sees a queue that exists and already has a place.
      if (enterQueue(placeInQueue, vanQueue)
              || applyPlaceUpdate(placeInQueue, vanQueue)) {
        notifyQueueChanged(placeInQueue);
        if (!updated) {
          updated = true;
        }
      }
    }
    return updated;
  }

  private boolean applyPlaceUpdate(PlaceInQueue newPlaceInQueue, VanQueue vanQueue) {
    if (!vanQueue.getPlaceInQueue().equals(newPlaceInQueue)) {
      // Only a change in the numeric position is logged; other differences in the PlaceInQueue are
      // stored without logging. For example, moving from 3 to 2 logs old 3 and new 2.
      boolean reportPlaceInQueueChanged = !(vanQueue.getPlaceInQueue().getPlaceInQueue() == newPlaceInQueue.getPlaceInQueue());
      if (reportPlaceInQueueChanged) {
        // Logged before the new place is stored, because logPositionUpdated reads the old position
        // from vanQueue.
        logPositionUpdated(vanQueue, newPlaceInQueue.getPlaceInQueue());
      }
      vanQueue.setPlaceInQueue(newPlaceInQueue);
      return true;
    }
    return false;
  }

  /**
   * A queue with an active place counts as exited when its name is absent from the new list; a
   * null list exits every queue that has a place.
   */
  private boolean removeExitedQueues(List<PlaceInQueue> placeInQueues) {
    boolean updated = false;
    for (Map.Entry<String, VanQueue> queueEntry : queuesByName.entrySet()) {
      VanQueue vanQueue = queueEntry.getValue();
      PlaceInQueue activePlaceInQueue = vanQueue.getPlaceInQueue();
      if (activePlaceInQueue != null) {
        boolean exitedQueue = true;
        if (placeInQueues != null) {
          for (PlaceInQueue placeInQueue : placeInQueues) {
            if (activePlaceInQueue.getQueueName().equals(placeInQueue.getQueueName())) {
              exitedQueue = false;
            }
          }
        }
        if (exitedQueue) {
          logQueueExited(vanQueue);
          vanQueue.setPlaceInQueue(null);
          notifyQueueChanged(null);
          if (!updated) {
            updated = true;
          }
        }
      }
    }
    return updated;
  }

  /**
   * Creates and registers a queue for an unknown name, or fills the place of a known queue that
   * has none; a queue that already has a place is left to applyPlaceUpdate.
   */
  private boolean enterQueue(PlaceInQueue placeInQueue, VanQueue vanQueue) {
    boolean entered = false;
    String queueName = placeInQueue.getQueueName();
    if (vanQueue == null) {
      vanQueue = new VanQueue(queueName);
      entered = true;
      vanQueue.setPlaceInQueue(placeInQueue);
      queuesByName.put(queueName, vanQueue);
    } else if (vanQueue.getPlaceInQueue() == null) {
      entered = true;
      vanQueue.setPlaceInQueue(placeInQueue);
    }
    if (entered) {
      logQueueEntered(vanQueue);
    }
    return entered;
  }

  private void notifyQueueChanged(PlaceInQueue placeInQueue) {
    ViaAppContext.getAppAdapter().postSticky(new QueuePlaceEvent(placeInQueue));
  }

  private void logQueueEntered(VanQueue vanQueue) {
    AnalyticsParamsBuilder params = new AnalyticsParamsBuilder();
    addQueueDetails(params, vanQueue);
    addQueueSize(params, vanQueue);
    AnalyticsTracker.getInstance().trackEvent(R.string.a_event_van_entered_queue, params);
  }

  private void logQueueExited(VanQueue vanQueue) {
    AnalyticsParamsBuilder params = new AnalyticsParamsBuilder();
    addQueueDetails(params, vanQueue);
    addQueueSize(params, vanQueue);
    addExitReason(params);
    AnalyticsTracker.getInstance().trackEvent(R.string.a_event_van_exited_queue, params);
  }

  private void logPositionUpdated(VanQueue vanQueue, int newPosition) {
    AnalyticsParamsBuilder params = new AnalyticsParamsBuilder();
    addQueueDetails(params, vanQueue);
    params.put(R.string.a_key_old_queue_position, String.valueOf(vanQueue.getPlaceInQueue().getPlaceInQueue()));
    params.put(R.string.a_key_new_queue_position, String.valueOf(newPosition));
    AnalyticsTracker.getInstance().trackEvent(R.string.a_event_queue_van_position_updated, params);
  }

  private void postQueuesChanged() {
    ViaAppContext.getAppAdapter().postSticky(new QueueListEvent(queuesByName.values()));
  }

  private void startAreaTimer() {
    areaHandler.post(areaRefreshTask);
  }

  private void startQueueTimer() {
    queueHandler.post(queueRefreshTask);
  }

  private void startTimers() {
    startAreaTimer();
    startQueueTimer();
  }

  private void stopAreaTimer() {
    // Passing null removes every pending post on this handler, which ends the loop because each
    // run schedules the next one.
    areaHandler.removeCallbacksAndMessages(null);
  }

  private void stopQueueTimer() {
    queueHandler.removeCallbacksAndMessages(null);
  }

  public void setPlaceInQueues(List<PlaceInQueue> placeInQueues) {
    // only the first place in queue is tracked
    if (placeInQueues != null && !placeInQueues.isEmpty()) {
      // An empty list is passed on unchanged and makes every queue with a place count as exited.
      placeInQueues = placeInQueues.subList(0, 1);
    }
    // The non-short-circuit | makes both steps always run, removals first. For example, moving
    // from queue A to B with list [B] clears A's place, then enters B, and posts one
    // QueueListEvent.
    if (removeExitedQueues(placeInQueues) | applyPlaceUpdates(placeInQueues)) {
      postQueuesChanged();
    }
  }

  /**
   * All areas are rebuilt unless CollectionUtils.containsSameElements reports the current and new
   * areas as the same. A null list clears every area and still posts; otherwise areas are cleared,
   * then reassigned by queue name, creating queues for new names.
   */
  public void setQueueAreas(List<QueueArea> queueAreas) {
    List<QueueArea> oldAreas = new ArrayList<>();
    Stream.of(queuesByName.entrySet()).forEach(e -> {
      if(e.getValue().getQueueArea() != null) {
        oldAreas.add(e.getValue().getQueueArea());
      }
    });

    if(queueAreas == null || !CollectionUtils.containsSameElements(oldAreas, queueAreas)) {
      Stream.of(queuesByName.entrySet()).forEach(e -> e.getValue().setQueueArea(null));

      if (queueAreas != null) {
        for (QueueArea queueArea : queueAreas) {
          String queueName = queueArea.getQueueName();
          if (queuesByName.containsKey(queueName)) {
            queuesByName.get(queueName).setQueueArea(queueArea);
          } else {
            VanQueue vanQueue = new VanQueue(queueName);
            vanQueue.setQueueArea(queueArea);
            queuesByName.put(queueName, vanQueue);
          }
        }
      }
      postQueuesChanged();
    }
  }

  /**
   * Same rebuild rule as setQueueAreas, applied to queue info.
   */
  public void setQueueInfos(List<QueueInfo> queueInfos) {
    List<QueueInfo> oldInfos = new ArrayList<>();
    Stream.of(queuesByName.entrySet()).forEach(e -> {
      if(e.getValue().getQueueInfo() != null) {
        oldInfos.add(e.getValue().getQueueInfo());
      }
    });

    if(queueInfos == null || !CollectionUtils.containsSameElements(oldInfos, queueInfos)) {
      Stream.of(queuesByName.entrySet()).forEach(e -> e.getValue().setQueueInfo(null));

      if (queueInfos != null) {
        for (QueueInfo queueInfo : queueInfos) {
          String queueName = queueInfo.getQueueName();
          if (queuesByName.containsKey(queueName)) {
            queuesByName.get(queueName).setQueueInfo(queueInfo);
          } else {
            VanQueue vanQueue = new VanQueue(queueName);
            vanQueue.setQueueInfo(queueInfo);
            queuesByName.put(queueName, vanQueue);
          }
        }
      }
      postQueuesChanged();
    }
  }

  public void stop() {
    stopTimers();
  }

  /**
   * The feature flag is read on every call, so calling start after the flag turns off cancels the
   * loops.
   */
  public void start() {
    if (ViaDriverApp.getConfigManager().getCityConfig().features.map.vanQueues.enabled) {
      startTimers();
    } else {
      stopTimers();
    }
  }
}
