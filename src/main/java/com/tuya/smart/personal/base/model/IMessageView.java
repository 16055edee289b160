/*
 * Callbacks through which the message center's logic sets or extends the rows, opens other screens
 * and shows the total count.
 */
package com.tuya.smart.personal.base.model;

import android.content.Intent;

import com.tuya.smart.personal.base.item.IDisplayableItem;

import java.util.List;

/** The message center page. */
public interface IMessageView {
    void updateData(List<IDisplayableItem> items);

    void addData(List<IDisplayableItem> items);

    void gotoActivity(Intent intent);

    void upTotalCount(int count);
}
