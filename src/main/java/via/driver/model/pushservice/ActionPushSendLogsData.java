package via.driver.model.pushservice;

import java.util.Map;

/**
 * The send_user_logs action: where to upload the logs and the form fields to send with them.
 */
public class ActionPushSendLogsData {
    public String url;
    public Map<String, String> fields;
}
