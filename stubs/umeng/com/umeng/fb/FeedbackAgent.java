/*
 * Stand-in for the Umeng feedback SDK's FeedbackAgent: there is no Umeng server here, so sync()
 * "sends" the replies added to the default conversation into getSentReplies(), kept for this run.
 */
package com.umeng.fb;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedbackAgent {
    private static final Conversation DEFAULT_CONVERSATION = new Conversation();
    private static final List<String> SENT_REPLIES = new ArrayList<>();

    public FeedbackAgent(Context context) {
    }

    public Conversation getDefaultConversation() {
        return DEFAULT_CONVERSATION;
    }

    /** Sends the replies not sent yet, in the order they were added. */
    public void sync() {
        synchronized (SENT_REPLIES) {
            // Only the user's own replies move; replies from the app's makers never arrive in the
            // conversation, unlike the real SDK.
            SENT_REPLIES.addAll(DEFAULT_CONVERSATION.takeUnsent());
        }
    }

    /** The replies that sync() has sent, oldest first. */
    public static List<String> getSentReplies() {
        synchronized (SENT_REPLIES) {
            return Collections.unmodifiableList(new ArrayList<>(SENT_REPLIES));
        }
    }

    /** The user's thread with the app's makers; replies wait in it until sync() sends them. */
    public static class Conversation {
        private final List<String> unsent = new ArrayList<>();

        public synchronized void addUserReply(String content) {
            unsent.add(content);
        }

        synchronized List<String> takeUnsent() {
            List<String> taken = new ArrayList<>(unsent);
            unsent.clear();
            return taken;
        }
    }
}
