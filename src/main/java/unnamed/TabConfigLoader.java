/*
 * Loads tab configurations from a JSON asset into a TabModule and sorts its tab list by ascending
 * index. The sorted list is memoized per file name in a static concurrent map shared by all
 * callers.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONReader;
import com.tuya.smart.appshell.config.TabConfig;
import com.tuya.smart.appshell.model.TabModule;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TabConfigLoader {
    private static Map<String, List<TabConfig>> cache = new ConcurrentHashMap<>();

    public static List<TabConfig> loadTabConfigs(Context context, String fileName) {
        // A cached list is returned as the same object, so a caller's changes show up in every
        // later load of that file.
        List<TabConfig> cached = cache.get(fileName);
        if (cached != null) {
            return cached;
        }

        JSONReader reader = null;
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            reader = new JSONReader(new InputStreamReader(inputStream, "utf-8"));
            TabModule tabModule = reader.readObject(TabModule.class);
            if (tabModule != null && tabModule.tabList != null) {
                Collections.sort(tabModule.tabList, new Comparator<TabConfig>() {
                    public int compare(TabConfig lhs, TabConfig rhs) {
                        // Three-way compare on index. Tabs with equal indices keep their file
                        // order, since Collections.sort is stable.
                        return lhs.index < rhs.index ? -1 : (lhs.index == rhs.index ? 0 : 1);
                    }
                });
                // Only successful loads are cached, so a failed or empty load is attempted again
                // on the next call.
                cache.put(fileName, tabModule.tabList);
                return tabModule.tabList;
            }
        } catch (Exception e) {
            AppShellLog.error("AppShellConfigLoader", "getTabList error: " + e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception ignored) {
                ;
            }

        }

        // A missing asset, a parse error or a module without a tab list all end here with a new
        // empty list.
        return new ArrayList<>();
    }
}
