package via.driver.ui.touch;

import java.util.HashMap;

class ClickThrottle {
    /**
     * Static map keyed by caller key; entries are never removed.
     */
    private static HashMap<String, Long> lastClickTimes = new HashMap<>();

    // A click is refused when the same key was clicked less than 250 ms ago
    static boolean allowClick(String key) {
        boolean allowed;

        if(lastClickTimes.keySet().contains(key) && System.currentTimeMillis() - lastClickTimes.get(key) < 250L) {
            allowed = false;
        }
        else {
            // Time is stored only for accepted clicks, so refused clicks do not extend the window.
            lastClickTimes.put(key, System.currentTimeMillis());
            allowed = true;
        }

        return allowed;
    }
}
