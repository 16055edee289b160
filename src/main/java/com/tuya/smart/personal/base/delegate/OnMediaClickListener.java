package com.tuya.smart.personal.base.delegate;

import com.tuya.smart.personal.base.bean.MessageMediaBean;

/** A message's picture or video was tapped. */
public interface OnMediaClickListener {
    void onMediaClick(String title, MessageMediaBean bean);
}
