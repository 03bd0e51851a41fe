// Stand-in for the Smooch SDK chat screen: no chat service is reachable, so there is no screen to show.
package io.smooch.ui;

import android.content.Context;

public class ConversationActivity {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder withFlags(int flags) {
            return this;
        }

        public void show(Context context) {
            // No chat screen to start.
        }
    }
}
