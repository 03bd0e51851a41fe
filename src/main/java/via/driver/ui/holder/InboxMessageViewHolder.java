/*
 * Binds one inbox message card: on bind it stores the message, sets the icon, highlight and badge
 * flags, fills title, body, category title and time label, and picks the category icon. A tap on
 * the value text sends an analytics event with the message title and delivery date, then marks the
 * message read.
 */
package via.driver.ui.holder;

import android.content.Context;
import android.view.View;

import via.driver.binding.CardLayoutBinding;
import via.driver.general.ViaAppContext;
import via.driver.location.AnalyticsEvent;
import via.driver.location.AnalyticsTracker;
import via.driver.model.inbox.InboxMessageItem;
import via.viavan.driver.R;

public class InboxMessageViewHolder extends TypedViewHolder<InboxMessageItem> {
    private CardLayoutBinding binding;
    /**
     * Set on each bind; the tap handler reads it, so a tap reports the message currently shown.
     */
    private InboxMessageItem message;

    public InboxMessageViewHolder(CardLayoutBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private void onActionClick(View v) {
        handleTap();
    }

    private void sendTapAnalytics() {
        AnalyticsEvent.AnalyticsParamsBuilder params = new AnalyticsEvent.AnalyticsParamsBuilder();
        Context context = ViaAppContext.getApp();

        //noinspection ConstantConditions
        params.put(context.getString(R.string.a_key_message_title), message.getTitle());
        // The delivery date is sent as its toString value.
        params.put(context.getString(R.string.a_key_message_sent_date), message.getDelivered().toString());

        AnalyticsTracker.getInstance().logEvent(R.string.a_event_inbox_msg_tap, params);
    }

    private void handleTap() {
        sendTapAnalytics();
        // Analytics go out before the message is marked read.
        message.read();
    }

    private void bindIcon(InboxMessageItem.Categories category) {
        int resId;

        // Reads the active flag from the binding, so setShowBadge must run before this.
        if (binding.getShowBadge())
            resId = category.mIcon;
        else
            resId = category.mExpiredIcon;

        binding.iconView.setImageResource(resId);
    }

    @Override
    public void bind(InboxMessageItem modelType) {
        this.message = modelType;

        binding.setShowIcon(modelType.getHasAction());
        // The highlight flag takes the message's read state as it is.
        binding.setHighlighted(modelType.isRead());
        binding.setShowBadge(modelType.isActive());

        binding.titleText.setText(modelType.getTitle());
        binding.subtitleText.setText(modelType.getBody());
        binding.badgeText.setText(modelType.getCategory().mTitle);
        binding.footerText.setText(modelType.getTimeLabel());
        // Runs after setShowBadge so the icon matches the active or expired state.
        bindIcon(modelType.getCategory());

        binding.valueText.setOnClickListener(this::onActionClick);
    }
}
