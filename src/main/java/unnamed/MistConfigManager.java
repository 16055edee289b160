/*
 * Lazily created singleton that reads a MistConfigBean from a JSON asset with fastjson and finds
 * pages under its home section by name. Until loadConfig succeeds, isLoaded is false and getConfig
 * and getDevListPage return null.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONReader;
import com.tuya.smart.mistbase.bean.MistConfigBean;
import com.tuya.smart.mistbase.bean.PageBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MistConfigManager {
    private static MistConfigManager instance;

    private MistConfigBean config;

    private MistConfigManager() {
    }

    public static MistConfigManager getInstance() {
        if (instance == null) {
            instance = new MistConfigManager();
        }
        return instance;
    }

    /**
     * Each call replaces the previous config; an IOException, such as a missing asset, is rethrown
     * as an unchecked RuntimeException.
     */
    public void loadConfig(Context context, String configPath) {
        InputStream is;
        try {
            is = context.getAssets().open(configPath);
            JSONReader jr = new JSONReader(new InputStreamReader(is));
            config = jr.readObject(MistConfigBean.class);
            is.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public boolean isLoaded() {
        return config != null;
    }

    public MistConfigBean getConfig() {
        return config;
    }

    public PageBean getDevListPage() {
        return findSubPage("dev_list");
    }

    /**
     * Returns the first sub-page whose name equals pageName, or null.
     */
    private PageBean findSubPage(String pageName) {
        if (isLoaded()) {
            for (PageBean pageBean : config.getHome().getSubPages()) {
                if (pageBean.getName().equals(pageName)) {
                    return pageBean;
                }
            }
        }
        return null;
    }
}
