package via.driver.model.pushservice;

import com.google.gson.JsonElement;

/**
 * One action of a push message (FCM data "actions" or a Pusher event): its type and its content.
 */
public class ActionPushMessage {
    public String type;
    public JsonElement content;
}
