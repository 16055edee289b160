// Stand-in for the vendor's cloud record of data point reports: the history rows of a device's logged data points.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * State reached with {@code Cloud.get().state(History.class)}: each report of a logged data point (dp 120, a
 * robot's cleaning record) by a device becomes a row, newest first. {@link Homes#report} records them;
 * {@link PanelApis} answers the history APIs from it.
 */
public final class History {
    /** The data points whose reports are kept. */
    public static final String[] LOGGED_DPS = {"120"};

    public static final class Row {
        public final String uuid = UUID.randomUUID().toString().replace("-", "");
        public final String devId;
        public final long time = System.currentTimeMillis();
        public final Map<String, Object> dps = new LinkedHashMap<>();

        Row(String devId) {
            this.devId = devId;
        }
    }

    private final List<Row> rows = new ArrayList<>();

    /** Keeps the logged data points among a device's report as a new row. */
    public void record(String devId, Map<String, Object> dps) {
        Row row = new Row(devId);
        for (String dpId : LOGGED_DPS) {
            if (dps.containsKey(dpId)) {
                row.dps.put(dpId, dps.get(dpId));
            }
        }
        if (!row.dps.isEmpty()) {
            rows.add(0, row);
        }
    }

    /** The device's rows holding any of the data points, newest first. */
    public List<Row> rows(String devId, Collection<String> dpIds) {
        List<Row> result = new ArrayList<>();
        for (Row row : rows) {
            if (row.devId.equals(devId) && !Collections.disjoint(row.dps.keySet(), dpIds)) {
                result.add(row);
            }
        }
        return result;
    }

    /** Removes the device's rows with these uuids; returns how many went. */
    public int delete(String devId, Collection<String> uuids) {
        int removed = 0;
        for (int i = rows.size() - 1; i >= 0; i--) {
            Row row = rows.get(i);
            if (row.devId.equals(devId) && uuids.contains(row.uuid)) {
                rows.remove(i);
                removed++;
            }
        }
        return removed;
    }
}
