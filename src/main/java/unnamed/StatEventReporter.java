/*
 * Turns stat calls into stored data in two ways. reportEvent wraps the event id, the current user
 * id, a TimeStampManager timestamp and the attributes in an Event tagged with the cached
 * file-header id, then passes it to StatFileWriter.write. reportRecord serialises the map into a
 * LogRecord for StatFileWriter.writeRecord.
 */
package unnamed;

import com.tuya.smart.android.network.util.TimeStampManager;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.stat.bean.Data;
import com.tuya.smart.stat.bean.Event;

import java.util.Map;

public class StatEventReporter {

    private static StatEventReporter INSTANCE = new StatEventReporter();
    private JsonSerializer serializer = new JsonSerializer();

    public static StatEventReporter getInstance() {
        return INSTANCE;
    }


    public void reportEvent(String eventId, Map<String, String> attrs) {

        User user = TuyaHomeSdk.getUserInstance().getUser();
        // With no logged-in user, the event carries an empty user id rather than null.
        String mTuyaId = user != null ? user.getUid() : "";


        // Every event carries the id of the header that StatFileWriter caches for the process.
        final Event event = new Event(StatFileWriter.getFileHeader().getId(), eventId, mTuyaId, TimeStampManager.instance().getCurrentTimeStamp(), attrs);

        Data data = new Data(event);

        StatFileWriter.getInstance().write(data);
    }

    /**
     * 上报事件流水
     */
    public void reportRecord(String eventId, Map<String, String> object) {
        LogRecord log = new LogRecord();
        log.setEventId(eventId);
        log.setTimestamp(TimeStampManager.instance().getCurrentTimeStamp());
        log.setLog(serializer.toJson(object));

        StatFileWriter.getInstance().writeRecord(log);
    }
}
