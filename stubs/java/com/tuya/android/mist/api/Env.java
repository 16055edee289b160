// Stand-in for the vendor template engine's environment: the app whose resources templates name.
package com.tuya.android.mist.api;

/** Where templates look up resources ("@string/x", drawable names): the app's package. */
public class Env {
    public String packageName;
}
