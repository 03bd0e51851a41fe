/*
 * Lists queue kinds, each with its night and day map pin drawables, and derives an analytics label
 * from the JSON name.
 */
package via.driver.model.queue;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import via.driver.json.GsonProvider;
import via.viavan.driver.R;

public enum QueueType implements Serializable {
    @SerializedName("airport")
    AIRPORT(R.drawable.airport_icon_night, R.drawable.airport_icon_day);

    public final int pinIconNight;
    public final int pinIconDay;

    QueueType(int pinIconNight, int pinIconDay) {
        this.pinIconNight = pinIconNight;
        this.pinIconDay = pinIconDay;
    }

    public String getAnalyticsValue() {
        // Gson writes the enum as its @SerializedName value inside quotes, and removing the quotes
        // leaves the bare label, e.g. airport for AIRPORT.
        return GsonProvider.getGson().toJson(this).replace("\"", "");
    }
}
