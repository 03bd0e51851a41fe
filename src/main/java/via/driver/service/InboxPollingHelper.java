/*
 * Refreshes the inbox every 15 minutes on a Handler, starting at construction only when the inbox
 * feature flag is on. stop() drops every pending callback and nulls the handler, and tick() checks
 * for null, so a run already under way does not reschedule.
 */
package via.driver.service;

import android.os.Handler;

import via.driver.general.ViaAppContext;
import via.driver.location.AnalyticsTracker;
import via.viavan.driver.R;

class InboxPollingHelper {
  private volatile Handler handler;
  private volatile Runnable pollRunnable = () -> tick();

  InboxPollingHelper() {
    start();
  }

  private void tick() {
    if (handler != null) {
      AnalyticsTracker.getInstance().refreshInbox();
      // 1000 * 60 * 15 = 900,000 ms, the 15-minute period between refreshes.
      handler.postDelayed(pollRunnable, 1000 * 60 * 15);
    }
  }

  private synchronized void start() {
    if (ViaAppContext.getAppSettings().getFeatureFlag(R.string.feature_enable_driver_inbox_screen)
            && handler == null) {
      // A Handler created this way uses the current thread's Looper, so construction must happen
      // on a looper thread.
      handler = new Handler();
      handler.post(pollRunnable);
    }
  }

  synchronized void stop() {
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
  }
}
