// Stand-in for the Easemob IM SDK's com.hyphenate.chat.EMChatManager.
package com.hyphenate.chat;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps every message sent while the client is connected, in sending order. */
public class EMChatManager {
    private final EMClient client;
    private final List<EMMessage> sentMessages = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** There is no message store to load conversations from. */
    public void loadAllConversations() {
    }

    /** A message sent while disconnected is not delivered and not kept. */
    public void sendMessage(EMMessage message) {
        if (client.isConnected()) {
            sentMessages.add(message);
        }
    }

    /** The messages sent so far, oldest first. */
    public List<EMMessage> getSentMessages() {
        return Collections.unmodifiableList(sentMessages);
    }
}
