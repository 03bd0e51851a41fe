/*
 * Wraps an inbox message from the messaging library as an InboxItem, adding a category, an action
 * flag and delivery-time helpers. The constructor reads the active window from app config and
 * parses the category and action flag from the message's JSON data once. The remaining getters
 * read through to the wrapped message, so read state and delivery time come from it. getTimeLabel
 * and isActive both compare the delivery time with the current clock through isDeliveredWithin.
 */
package via.driver.model.inbox;

import android.text.format.DateUtils;

import com.leanplum.LeanplumInboxMessage;

import java.util.Date;

import logging.core.Logger;

import org.json.JSONObject;

import via.driver.general.ViaAppContext;
import via.viavan.driver.R;

/**
 * Our Custom Facade for Inbox Messages
 */
public class InboxMessageItem extends InboxItem {

    /**
     * Each category carries an icon, an icon for expired messages and a title string resource.
     */
    public enum Categories {
        RATES(R.drawable.inbox_rates_icon, R.drawable.inbox_rates_expired, R.string.inbox_category_rates),
        PROMOTIONS(R.drawable.inbox_promotion_icon, R.drawable.inbox_promotion_expired, R.string.inbox_category_promotions),
        ROCKETS(R.drawable.inbox_rocket_icon, R.drawable.inbox_rockets_expired, R.string.inbox_category_rockets),
        ANNOUNCEMENTS(R.drawable.inbox_announcement_icon, R.drawable.inbox_announcement_expired, R.string.inbox_category_announcement);

        public int mIcon;
        public int mExpiredIcon;
        public int mTitle;

        Categories(int iconResId, int expiredIconResId, int titleId) {
            mIcon = iconResId;
            mExpiredIcon = expiredIconResId;
            mTitle = titleId;
        }
    }
    private boolean mHasAction;
    private Categories mCategory;
    private LeanplumInboxMessage mMessage;
    private long mActiveHoursInMilis;

    public InboxMessageItem(LeanplumInboxMessage message) {
        super(message.getTitle());
        mMessage = message;
        // The config value is read as hours: "48" gives 48 × 60000 × 60 = 172,800,000 ms. A
        // non-numeric value makes Long.parseLong throw, so construction fails.
        mActiveHoursInMilis = Long.parseLong(
                ViaAppContext.getAppSettings()
                        .getConfigString(R.string.config_inbox_message_active_timeframe))*
                60000*60;
        initExtraData(message.getData());

    }

    private void initExtraData(JSONObject data) {

        // ANNOUNCEMENTS is the fallback when data is null, the category key is missing or its
        // value names no constant.
        mCategory = Categories.ANNOUNCEMENTS;
        if (data != null) {
            try {
                // The value is upper-cased before valueOf, so "rates" matches RATES.
                mCategory = Categories.valueOf(data.getString(ViaAppContext.getResources()
                        .getString(R.string.inbox_category_key)).toUpperCase());
            } catch (Exception e) {
                Logger.e("Message category not defined properly");
            }
            // This has its own try, so a bad category does not skip it; if the key is absent,
            // mHasAction stays false.
            try {
                mHasAction = data.getBoolean(ViaAppContext.getResources()
                        .getString(R.string.inbox_has_action_key));
            } catch (Exception e) {
                Logger.e("Message has_action not defined");
            }
        }
    }

    private boolean isDeliveredWithin(long intervalInMiliSecond) {
        long now = System.currentTimeMillis();
        // The comparison is strict: a message delivered exactly intervalInMiliSecond ago is not
        // within the interval.
        return getDelivered().getTime() > now - intervalInMiliSecond;
    }


    public String getBody() {
        return mMessage.getSubtitle();
    }

    public Categories getCategory() {
        return mCategory;
    }

    public Date getDelivered() {
        return mMessage.getDeliveryTimestamp();

    }

    public boolean getHasAction() {
        return mHasAction;
    }

    public String getTimeLabel() {

        if (isDeliveredWithin(86400000)) {// 1 day
            String time = DateUtils.formatDateTime(ViaAppContext.getApp(),
                    getDelivered().getTime(),
                    DateUtils.FORMAT_SHOW_TIME);

            // Compacts the meridiem, so "9:05 AM" becomes "9:05am"; 24-hour output has no match
            // and passes unchanged.
            time = time
                    .replace(" AM","am")
                    .replace(" PM","pm");

            return time;
        } else if (isDeliveredWithin(172800000)) {// 2 days
            return ViaAppContext.getResources().getString(R.string.inbox_yesterday);
        } else {
            return DateUtils.formatDateTime(ViaAppContext.getApp(),
                    getDelivered().getTime(),
                    DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
        }
    }

    public boolean isActive() {
        return isDeliveredWithin(mActiveHoursInMilis);
    }

    public boolean isRead() {
        return mMessage.isRead();
    }

    public void read() {
        mMessage.read();
    }
}
