// Stand-in for the vendor's cloud feedback desk: each account's feedback talks and the subjects to write about, in memory.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Reached with {@code Cloud.get().state(Feedbacks.class)}. A talk is the messages of one account about one
 * subject (hdId, hdType); {@link #reply} adds the support team's answer to a talk.
 */
public final class Feedbacks {

    public static final class Message {
        public final long id;
        public final String content;
        /** 1: written by the user, 2: the reply. */
        public final int type;
        /** Seconds since 1970. */
        public final long ctime;

        Message(long id, String content, int type, long ctime) {
            this.id = id;
            this.content = content;
            this.type = type;
            this.ctime = ctime;
        }
    }

    public static final class Talk {
        public final String uid;
        public final String hdId;
        public final int hdType;
        public String title;
        public final List<Message> messages = new ArrayList<>();

        Talk(String uid, String hdId, int hdType) {
            this.uid = uid;
            this.hdId = hdId;
            this.hdType = hdType;
        }
    }

    /** The subjects offered by type title: {title, hdType, hdId}. */
    public final Map<String, List<String[]>> subjects = new LinkedHashMap<>();
    private final List<Talk> talks = new ArrayList<>();
    private final AtomicLong ids = new AtomicLong(100);
    /** The clock of the messages, in seconds; each message is one second after the last. */
    private long clock = System.currentTimeMillis() / 1000;

    public synchronized Talk talk(String uid, String hdId, int hdType) {
        for (Talk talk : talks) {
            if (talk.uid.equals(uid) && talk.hdId.equals(hdId) && talk.hdType == hdType) {
                return talk;
            }
        }
        Talk talk = new Talk(uid, hdId, hdType);
        talks.add(talk);
        return talk;
    }

    public synchronized List<Talk> of(String uid) {
        List<Talk> result = new ArrayList<>();
        for (Talk talk : talks) {
            if (talk.uid.equals(uid) && !talk.messages.isEmpty()) {
                result.add(talk);
            }
        }
        return result;
    }

    public synchronized Message add(Talk talk, String content, int type) {
        Message message = new Message(ids.incrementAndGet(), content, type, ++clock);
        talk.messages.add(message);
        return message;
    }

    /** The support team answers the account's talk about (hdId, hdType). */
    public Message reply(String uid, String hdId, int hdType, String content) {
        return add(talk(uid, hdId, hdType), content, 2);
    }
}
