/*
 * Starts an activity for a result, passing the template id, data and display options as intent
 * extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.syteno.stencil.utils.ActivityUtils;

import java.io.Serializable;

public class MistPageLauncher {

    public static void launchTemplate(Class cls, Activity context, String templateId, Object data,
                                  int reqCode){
        // The defaults are an empty title and JSON, no scrolling, login required and no animation.
        String title = "";
        String json = "";
        boolean scroll = false;
        boolean needLogin = true;
        int anim = 0;
        launchForResult(cls,context,title,templateId,json,data,scroll,needLogin,reqCode,anim);
    }

    public static void launchForResult(Class cls, Activity context, String title, String templateId, String json,
                                       Object data, boolean isScroll, boolean needLogin, int reqCode, int anim) {
        Intent intent;
        intent = new Intent(context, cls);
        intent.putExtra("_title_", title);
        intent.putExtra("_template_id_", templateId);
        intent.putExtra("_template_json_", json);
        // data must implement Serializable or this cast throws ClassCastException. anim is passed
        // to the start call rather than stored as an extra.
        intent.putExtra("_template_data_", (Serializable) data);
        intent.putExtra("_scroll_", isScroll);
        intent.putExtra("_needlogin_", needLogin);
        ActivityUtils.startActivityForResult(context, intent, reqCode, anim, false);
    }
}
