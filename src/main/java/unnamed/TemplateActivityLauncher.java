/*
 * Starts a template activity with title, template key, JSON text, extra data, scroll, login and
 * style settings packed into intent extras under fixed keys. The two full methods differ only in
 * the ActivityUtils call they end with, and the two short ones delegate with defaults.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.syteno.stencil.utils.ActivityUtils;

import java.io.Serializable;

public class TemplateActivityLauncher {

    public static void startTemplateActivity(Class activity, Activity context,String title, String key, String data, Object extras,boolean scroll,boolean needlogin,String style, int requestCode) {
        Intent intent = new Intent(context, activity);
        intent.putExtra("_title_",title);
        intent.putExtra("_template_id_",key);
        intent.putExtra("_template_json_",data);
        // extras must be Serializable or null; any other object throws ClassCastException at this
        // cast.
        intent.putExtra("_template_data_", (Serializable) extras);
        intent.putExtra("_scroll_",scroll);
        intent.putExtra("_needlogin_",needlogin);
        intent.putExtra("style", style);
        ActivityUtils.startActivity(context, intent, requestCode,false);
    }
    /**
     * Parameter order differs from startTemplateActivity: style comes last, after requestCode and
     * resultCode.
     */
    public static void startTemplateActivityForResult(Class activity, Activity context,String title, String key, String data, Object extras,boolean scroll,boolean needlogin, int requestCode,int resultCode,String style) {
        Intent intent = new Intent(context, activity);
        intent.putExtra("_title_",title);
        intent.putExtra("_template_id_",key);
        intent.putExtra("_template_json_",data);
        intent.putExtra("_template_data_", (Serializable) extras);
        intent.putExtra("_scroll_",scroll);
        intent.putExtra("_needlogin_",needlogin);
        intent.putExtra("style", style);
        ActivityUtils.startActivityForResult(context, intent, requestCode, resultCode,false);
    }

    /**
     * Example: startTemplate(A.class, act, "k", data, 5) sends title, JSON and style as empty
     * strings, key "k", scroll false, needlogin true, requestCode 5 and resultCode 0.
     */
    public static void startTemplate(Class activity,Activity context,String key,Object data,int requestCode) {
        TemplateActivityLauncher.startTemplateActivityForResult(activity, context, "", key, "", data,false, true,requestCode,0, "");
    }

    /**
     * Same defaults, but uses the plain start path with requestCode 0 and keeps the caller's
     * style.
     */
    public static void startTemplateWithStyle(Class activity,Activity context,String key,Object data, String style) {
        TemplateActivityLauncher.startTemplateActivity(activity, context, "", key, "", data,false, true, style, 0);
    }
}
