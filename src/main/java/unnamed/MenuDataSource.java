package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.ServerMenuBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The personal center's menus, from the app's assets: personal/menu_about.json (the About page) and
 * personal/menu_my.json (the "my" menu). Each is {"block_1": [IMenuBean...]}; an entry's icon is the app's
 * drawable of that name.
 */
public class MenuDataSource {

    public static ServerMenuBean loadMenu(Context context, boolean about) {
        return read(context, about ? "personal/menu_about.json" : "personal/menu_my.json");
    }

    public static ServerMenuBean loadDefaultMenu(Context context) {
        return loadMenu(context, false);
    }

    private static ServerMenuBean read(Context context, String asset) {
        try (InputStream in = context.getAssets().open(asset); Scanner scanner = new Scanner(in, "UTF-8")) {
            ServerMenuBean menu = JSON.parseObject(scanner.useDelimiter("\\A").next(), ServerMenuBean.class);
            for (IMenuBean item : menu.getBlock_1()) {
                if (item.getIcon() != null) {
                    item.setIconResId(context.getResources().getIdentifier(item.getIcon(), "drawable",
                            context.getPackageName()));
                }
            }
            return menu;
        } catch (IOException e) {
            throw new IllegalStateException("missing menu " + asset, e);
        }
    }
}
