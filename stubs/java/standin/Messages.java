// Stand-in for the vendor's cloud message centre: each account's messages and its push switch, in memory.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/** Reached with {@code Cloud.get().state(Messages.class)}; tests and other areas add messages with {@link #add}. */
public final class Messages {

    public static final class Message {
        public final long id;
        public final String uid;
        public String msgContent;
        public String icon;
        public String actionURL;
        /** Picture or video URLs, comma-separated; empty for a text message. */
        public String attachPics = "";
        /** Seconds since 1970. */
        public long time = System.currentTimeMillis() / 1000;

        Message(long id, String uid) {
            this.id = id;
            this.uid = uid;
        }
    }

    private final AtomicLong ids = new AtomicLong(5000);
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Boolean> pushOn = new HashMap<>();

    /** Sends the account {@code uid} a message; newest messages come first in its list. */
    public synchronized Message add(String uid, String content) {
        Message message = new Message(ids.incrementAndGet(), uid);
        message.msgContent = content;
        messages.add(0, message);
        return message;
    }

    public synchronized List<Message> of(String uid) {
        List<Message> result = new ArrayList<>();
        for (Message message : messages) {
            if (message.uid.equals(uid)) {
                result.add(message);
            }
        }
        return result;
    }

    /** Removes the account's messages with these ids; answers how many went. */
    public synchronized int remove(String uid, List<Long> ids) {
        int removed = 0;
        for (Message message : new ArrayList<>(messages)) {
            if (message.uid.equals(uid) && ids.contains(message.id)) {
                messages.remove(message);
                removed++;
            }
        }
        return removed;
    }

    /** Whether push messages are on for the account (on until it turns them off). */
    public synchronized boolean pushOn(String uid) {
        Boolean on = pushOn.get(uid);
        return on == null || on;
    }

    public synchronized void setPushOn(String uid, boolean on) {
        pushOn.put(uid, on);
    }
}
