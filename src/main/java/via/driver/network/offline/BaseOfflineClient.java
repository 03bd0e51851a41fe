package via.driver.network.offline;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import via.driver.bus.event.navigation.NavigationStartEvent;
import via.driver.general.ViaAppContext;
import via.driver.network.BaseError;
import via.driver.network.IOfflineBulkHandler;
import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;

/**
 * Keeps offline requests in a queue and sends them to the server as one bulk request once the
 * queue becomes non-empty.
 */
public abstract class BaseOfflineClient implements ViaOfflineQueue.AppConnectivityStatusChangeListener {

    private static final long RELEASE_QUEUE_RETRY_DELAY = TimeUnit.SECONDS.toMillis(10);

    protected IOfflineBulkHandler mListener;

    // We read this list to gain offline support and then flush it later after
    // we connect again
    private ViaOfflineQueue mQueue;

    private Handler mReleaseQueueHandler;

    private boolean mIsBulkRequestInProgress;

    private long mLastBulkRequestSentMillis;

    /**
     * Keeps releasing the queue every RELEASE_QUEUE_RETRY_DELAY until it is empty
     */
    private Runnable releaseQueueRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends once the queue is no longer NOT_EMPTY. Nothing restarts it until the
            // status goes from EMPTY to NOT_EMPTY again.
            if (mQueue.getStatus() != OfflineQueueStatus.NOT_EMPTY) {
                return;
            }

            BaseOfflineClient.this.releaseQueue();
            // Reposts every 10 seconds whether or not a bulk was sent, so a skipped or failed
            // release is tried again.
            mReleaseQueueHandler.postDelayed(this, RELEASE_QUEUE_RETRY_DELAY);
        }
    };

    public BaseOfflineClient(IOfflineBulkHandler listener) {
        mQueue = new ViaOfflineQueue();
        mQueue.registerForChanges(this);
        mListener = listener;
    }

    private void onBulkRequestSent() {
        mIsBulkRequestInProgress = true;
        mLastBulkRequestSentMillis = System.currentTimeMillis();
    }

    private void onBulkResponse() {
        mIsBulkRequestInProgress = false;
    }

    /**
     * Releases the offline queue
     */
    private void releaseOfflineQueue() {
        // The Handler binds to the calling thread's Looper. Each EMPTY to NOT_EMPTY change creates
        // a new Handler and starts a new loop.
        mReleaseQueueHandler = new Handler();
        mReleaseQueueHandler.post(releaseQueueRunnable);
    }

    /**
     * Sends the queued requests as one bulk request and clears the queue on success,
     * unless a previous bulk request sent less than a minute ago is still pending
     */
    private void releaseQueue() {
        long sinceLastBulkSent = System.currentTimeMillis() - mLastBulkRequestSentMillis;
        // A pending bulk blocks a new one for at most one minute. For example, a bulk sent 70 s
        // ago with no reply yet is sent again.
        if (sinceLastBulkSent < TimeUnit.MINUTES.toMillis(1) && mIsBulkRequestInProgress) {
            Timber.w("skip bulk request - have not got any response to the previous AND last " +
                    "response received only %d seconds ago", TimeUnit.MILLISECONDS.toSeconds(sinceLastBulkSent));
            return;
        }

        // Marked before the call, so a retry tick during the call sees a bulk in progress.
        onBulkRequestSent();
        final Collection<?> sentRequests = new ArrayList<>(mQueue.getViaOfflineQueue().keySet());
        mListener.onReleaseQueue(mQueue.getViaOfflineQueue(), new ViaCallback<ViaBaseResponse>() {
            @Override
            public void onError(BaseError error) {
                onBulkResponse();
            }

            @Override
            public void onSuccess(ViaBaseResponse response) {
                onBulkResponse();
                // Only success removes the sent entries from the queue. On error the entries stay
                // and the next tick resends them.
                mQueue.getViaOfflineQueue().keySet().removeAll(sentRequests);
                ViaAppContext.getAppAdapter().post(new NavigationStartEvent());
            }
        });
    }

    protected void handleOfflineRequest(ViaBaseRequest request, boolean fromValidation) {
        // To prevent us from adding the same request we did before
        if (!fromValidation) {
            mQueue.addRequestToQueue(request);
        }

        // The request is always answered locally with a success response, whether or not it was
        // queued.
        ViaBaseResponse response = handleRequest(request);
        if (request.getCallback() != null) {
            request.getCallback().onSuccess(response);
        }
    }

    public abstract ViaBaseResponse handleRequest(ViaBaseRequest request);

    boolean hasOfflineQueue() {
        return mQueue.getStatus() == OfflineQueueStatus.NOT_EMPTY;
    }

    /**
     * The queue status has changed - notice when the queue becomes not-empty and then
     * try to flush it.
     */
    @Override
    public void onOfflineQueueStatusChanged(OfflineQueueStatus oldStatus, OfflineQueueStatus newStatus) {
        Timber.i("Offline ::onOfflineQueueStatusChanged - Old = %1$s, New = %2$s",
                oldStatus, newStatus);
        // Only the EMPTY to NOT_EMPTY change starts the release loop. Later additions rely on the
        // loop that is already running.
        if (oldStatus == OfflineQueueStatus.EMPTY && newStatus == OfflineQueueStatus.NOT_EMPTY) {
            releaseOfflineQueue();
        }
    }
}
