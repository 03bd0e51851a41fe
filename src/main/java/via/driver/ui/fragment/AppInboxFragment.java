/*
 * Lists the driver's in-app inbox messages from Leanplum, with active messages first and expired
 * ones after a header. onCreate builds the change listener, records an opened event and loads the
 * items. setupViews, which the base class calls while creating the view, hands those items to the
 * adapter. Between onStart and onStop the listener is registered with AnalyticsTracker, and each
 * inbox change rebuilds the list and pushes it to the adapter. Closing syncs the inbox and
 * finishes the host activity.
 */
package via.driver.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.leanplum.Leanplum;
import com.leanplum.LeanplumInbox;
import com.leanplum.LeanplumInboxMessage;
import com.leanplum.callbacks.InboxChangedCallback;

import java.util.ArrayDeque;
import java.util.ArrayList;

import logging.core.Logger;

import via.driver.binding.ExpandableListBinding;
import via.driver.general.ViaAppContext;
import via.driver.location.AnalyticsEvent;
import via.driver.location.AnalyticsTracker;
import via.driver.model.inbox.InboxHeaderItem;
import via.driver.model.inbox.InboxItem;
import via.driver.model.inbox.InboxMessageItem;
import via.driver.ui.adapter.InboxAdapter;
import via.viavan.driver.R;

public class AppInboxFragment extends BaseFragment<ExpandableListBinding> {

    public static Fragment newInstance() {
        return new AppInboxFragment();
    }

    private LeanplumInbox getInbox() {
        return Leanplum.getInbox();
    }

    /**
     * Registered only between onStart and onStop, which come after setupViews, so adapter is
     * already set whenever this callback runs.
     */
    private InboxChangedCallback inboxListener;
    /**
     * Replaced by a new list on each load. The adapter only sees a new list through its
     * constructor or setItems.
     */
    private ArrayList<InboxItem> items;
    private RecyclerView recyclerView;
    private InboxAdapter adapter;

    private void createInboxListener() {
        inboxListener = new InboxChangedCallback() {
            @Override
            public void inboxChanged() {
                Logger.d("AppInboxFragment::InboxChangedEvent received.");
                // Rebuilds items first, so the setItems call below receives the fresh list.
                loadInboxItems();
                updateEmptyState();
                AnalyticsTracker.getInstance().refreshInbox();
                //Updating inbox items list visible to user
                adapter.setItems(items);
            }
        };
    }

    private void onCloseClicked(View v) {
        closeInbox();
    }

    private void trackInboxOpened() {
        // The badge state and both message counts are sent as strings with the opened event.
        boolean isNotificationBadgeDisplay = AnalyticsTracker.getInstance().isInboxBadgeDisplayed();

        AnalyticsEvent.AnalyticsParamsBuilder analyticsParamsBuilder = new AnalyticsEvent.AnalyticsParamsBuilder();

        analyticsParamsBuilder.put(getString(R.string.a_key_unread_notifications_count), String.valueOf(getInbox().unreadCount()));
        analyticsParamsBuilder.put(getString(R.string.a_key_total_notifications_count), String.valueOf(getInbox().count()));
        analyticsParamsBuilder.put(getString(R.string.a_key_badge_displayed), String.valueOf(isNotificationBadgeDisplay));

        AnalyticsTracker.getInstance().trackEvent(R.string.a_event_notifications_inbox_opened, analyticsParamsBuilder);
    }

    private void closeInbox() {
        AnalyticsTracker.getInstance().syncInbox();
        getActivity().finish();
    }

    private void updateEmptyState() {
        // The binding's expanded flag is true exactly when the inbox holds no messages.
        boolean isEmpty = getInbox().allMessages().size() == 0;
        binding.setExpanded(isEmpty);
    }

    /**
     * addFirst reverses the id order within each group. For example, ids m1 active, m2 expired and
     * m3 active give m3, m1, the expired header, m2.
     */
    public void loadInboxItems() {
        ArrayDeque<InboxItem> activeMessages = new ArrayDeque<>();
        ArrayDeque<InboxItem> expiredMessages = new ArrayDeque<>();

        for (String id : getInbox().messagesIds()) {
            LeanplumInboxMessage inboxMessage = getInbox().messageForId(id);
            InboxMessageItem item = new InboxMessageItem(inboxMessage);
            if (item.isActive()) {
                activeMessages.addFirst(item);
            } else {
                expiredMessages.addFirst(item);
            }
        }

        // The header is added after the loop so it lands ahead of every expired message, and only
        // when at least one expired message exists.
        if (expiredMessages.size() > 0) {
            String headline = ViaAppContext.getResources().getString(R.string.inbox_expired_headline);
            expiredMessages.addFirst(new InboxHeaderItem(headline));
        }

        items = new ArrayList<>();
        items.addAll(activeMessages);
        items.addAll(expiredMessages);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createInboxListener();
        // Because the base class retains the instance, this event is tracked once per fragment
        // rather than on each configuration change.
        trackInboxOpened();
        AnalyticsTracker.getInstance().refreshInbox();
        loadInboxItems();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Syncs on every start, then listens for changes until onStop.
        AnalyticsTracker.getInstance().syncInbox();
        AnalyticsTracker.getInstance().addInboxListener(inboxListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsTracker.getInstance().removeInboxListener(inboxListener);
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // Relies on binding, which the base class inflates just before it calls setupViews.
        updateEmptyState();
        recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new InboxAdapter(items);
        recyclerView.setAdapter(adapter);

        binding.arrowIcon.setOnClickListener(this::onCloseClicked);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inbox;
    }

}
