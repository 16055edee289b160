/*
 * Renders one Mist template into a container: MistCore downloads the template for the key with the
 * shared Env, and only when that returns true is a MistItem created with empty JSON data, given
 * its display node, rendered and appended as the container's last child.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.flex.MistItem;

import java.util.Collections;

public class MistTemplateRenderer {
    public static void renderTemplate(ViewGroup container, String key) {
        TemplateModel templateModel = new TemplateModel(key, null, null);
        boolean downloaded = MistCore.getInstance().downloadTemplate(container.getContext(), MistEnvHolder.getInstance().getEnv(), Collections.singletonList(templateModel));
        if (downloaded) {
            MistItem mistItem = MistCore.getInstance().createMistItem(container.getContext(), templateModel, MistEnvHolder.getInstance().getEnv(), new JSONObject());
            mistItem.buildDisplayNode();
            View view = mistItem.render(container.getContext(), container);
            container.addView(view);
        }
    }
}
