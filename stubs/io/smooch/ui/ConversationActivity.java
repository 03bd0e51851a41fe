// Stand-in for the Smooch SDK chat screen: a plain screen that shows the current conversation by its name (no messages
// arrive without the chat service).
package io.smooch.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import io.smooch.core.Conversation;
import io.smooch.core.Smooch;

public class ConversationActivity extends Activity {
    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Conversation conversation = Smooch.getConversation();
        TextView title = new TextView(this);
        title.setText(conversation == null ? "" : conversation.getDisplayName());
        setContentView(title);
    }

    public static class Builder {
        private int flags;

        public Builder withFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public void show(Context context) {
            context.startActivity(new Intent(context, ConversationActivity.class).addFlags(flags));
        }
    }
}
