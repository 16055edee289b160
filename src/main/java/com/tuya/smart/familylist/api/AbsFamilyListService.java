package com.tuya.smart.familylist.api;

import android.content.Context;

import unnamed.BaseService;

/**
 * The family switcher of the home page's title.
 */
public abstract class AbsFamilyListService extends BaseService {

    /** Shows the user's families; choosing one makes it current. */
    public abstract void show(Context context);
}
