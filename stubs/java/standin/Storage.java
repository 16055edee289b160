// Stand-in for the vendor's cloud file storage: signed uploads kept in memory, served to the SDK's OkHttp client.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Objects live under https://{@link #HOST}/{biz}/{file name}. A PUT needs the Authorization value that
 * {@link #sign} handed out for that path; a GET answers the stored bytes.
 */
public final class Storage {
    public static final String HOST = "storage.standin.invalid";

    /** A stored object. */
    public static final class StoredObject {
        public final String contentType;
        public final byte[] data;

        StoredObject(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    private final Map<String, String> grants = new HashMap<>();
    private final Map<String, StoredObject> objects = new HashMap<>();

    /** Grants one upload of {@code fileName} under {@code biz}: the URI and the headers the PUT must carry. */
    public synchronized JSONObject sign(String biz, String fileName, String fileType) {
        String path = path(biz, fileName);
        String token = "standin " + UUID.randomUUID().toString().replace("-", "");
        grants.put(path, token);
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        JSONObject headers = new JSONObject();
        headers.put("Content-Type", contentType(fileType));
        headers.put("Authorization", token);
        headers.put("Date", format.format(new Date()));
        JSONObject sign = new JSONObject();
        sign.put("uri", url(biz, fileName));
        sign.put("headers", headers);
        return sign;
    }

    /** Stores an upload; answers the HTTP status (200, or 403 without a matching grant). */
    public synchronized int put(String path, String authorization, String contentType, byte[] data) {
        String token = grants.get(path);
        if (token == null || !token.equals(authorization)) {
            return 403;
        }
        grants.remove(path);
        objects.put(path, new StoredObject(contentType, data));
        return 200;
    }

    public synchronized StoredObject get(String path) {
        return objects.get(path);
    }

    public synchronized boolean exists(String biz, String fileName) {
        return objects.containsKey(path(biz, fileName));
    }

    public String url(String biz, String fileName) {
        return "https://" + HOST + path(biz, fileName);
    }

    private static String path(String biz, String fileName) {
        return "/" + biz + "/" + fileName;
    }

    private static String contentType(String fileType) {
        if ("image".equals(fileType)) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }
}
