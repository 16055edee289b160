package com.tuya.smart.personal.base.model.share;

import com.tuya.smart.android.mvp.model.IModel;

/** The share requests of the share pages (SharedModel). */
public interface ISharedModel extends IModel {
}
