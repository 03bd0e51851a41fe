package via.driver.network.offline;

import java.util.HashMap;

import via.driver.network.ViaBaseRequest;

/**
 * The requests kept while offline, each with a flag telling whether it was already sent.
 * Listeners hear when the queue goes from empty to not empty and back.
 */
public class ViaOfflineQueue {

    public interface AppConnectivityStatusChangeListener {
        void onOfflineQueueStatusChanged(OfflineQueueStatus oldStatus, OfflineQueueStatus newStatus);
    }

    private final HashMap<OfflineRequestData, Boolean> mQueue = new HashMap<>();
    private AppConnectivityStatusChangeListener mListener;

    public void registerForChanges(AppConnectivityStatusChangeListener listener) {
        mListener = listener;
    }

    public OfflineQueueStatus getStatus() {
        return mQueue.isEmpty() ? OfflineQueueStatus.EMPTY : OfflineQueueStatus.NOT_EMPTY;
    }

    public void addRequestToQueue(ViaBaseRequest request) {
        OfflineQueueStatus oldStatus = getStatus();
        mQueue.put(new OfflineRequestData(request), false);
        if (mListener != null && oldStatus != getStatus()) {
            mListener.onOfflineQueueStatusChanged(oldStatus, getStatus());
        }
    }

    public HashMap<OfflineRequestData, Boolean> getViaOfflineQueue() {
        return mQueue;
    }
}
