// Stand-in for the vendor's cloud notices: messages that the server shows each account once in the app.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class Notices {

    private final List<JSONObject> waiting = new ArrayList<>();
    private final List<String> owners = new ArrayList<>();
    private long nextId = 1;

    /** Posts a notice for the account {@code uid}: its title, the URL of its page and its button's text. */
    public synchronized long post(String uid, String title, String content, String buttonText) {
        JSONObject notice = new JSONObject();
        notice.put("id", nextId);
        notice.put("title", title);
        notice.put("content", content);
        notice.put("buttonText", buttonText);
        waiting.add(notice);
        owners.add(uid);
        return nextId++;
    }

    /** The oldest notice of the account not given yet (now given), or null. */
    public synchronized JSONObject next(String uid) {
        int i = owners.indexOf(uid);
        if (i < 0) {
            return null;
        }
        owners.remove(i);
        return waiting.remove(i);
    }
}
