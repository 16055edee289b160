// Stand-in for the vendor template engine's item context.
package com.tuya.android.mist.flex;

import android.content.Context;

import com.tuya.android.mist.api.Env;

/** What an item was created with: the Context (usually the hosting Activity) and the Env. */
public class MistContext {
    public final Context context;
    public final Env env;

    public MistContext(Context context, Env env) {
        this.context = context;
        this.env = env;
    }
}
