/*
 * Gathers what opening a route needs: a context and a key fixed when it is built, one Bundle of
 * extras, and a request code that starts at 0. Each put method writes into that Bundle and returns
 * this, so calls chain. addParam and putParam are the same as putString, and addParams, setExtras,
 * withExtras and setParams are the same as putExtras.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * A route to open through UrlRouter: the context that opens it, the route key, its extras and an
 * optional request code (a value above 0 opens the page for a result).
 */
public class FamilyLocationRoute {

    private final Context context;
    private final String key;
    /**
     * Created once and never replaced, so getParams hands out the live Bundle, and changes made
     * through it show in the route.
     */
    private final Bundle params = new Bundle();
    private int requestCode;

    public FamilyLocationRoute(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    public Context getContext() {
        return context;
    }

    public String getKey() {
        return key;
    }

    public Bundle getParams() {
        return params;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public FamilyLocationRoute putString(String name, String value) {
        params.putString(name, value);
        return this;
    }

    public FamilyLocationRoute addParam(String name, String value) {
        return putString(name, value);
    }

    public FamilyLocationRoute putParam(String name, String value) {
        return putString(name, value);
    }

    public FamilyLocationRoute putExtras(Bundle extras) {
        // A null bundle is skipped. putAll overwrites names already present, so the later value
        // wins: putString("a", "1") followed by extras holding a = "2" leaves "2".
        if (extras != null) {
            params.putAll(extras);
        }
        return this;
    }

    public FamilyLocationRoute addParams(Bundle extras) {
        return putExtras(extras);
    }

    public FamilyLocationRoute setExtras(Bundle extras) {
        return putExtras(extras);
    }

    public FamilyLocationRoute withExtras(Bundle extras) {
        return putExtras(extras);
    }

    /**
     * Merges into the extras already held, as putExtras does, and keeps the earlier ones.
     */
    public FamilyLocationRoute setParams(Bundle extras) {
        return putExtras(extras);
    }

    public FamilyLocationRoute setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
