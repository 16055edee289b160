package com.tuya.smart.personal.base.model;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.personal.base.item.IDisplayableItem;

import java.util.List;

/** The message center's messages, loaded page by page, and their removal. */
public interface IMessageModel extends IModel {
    List<IDisplayableItem> getItems();

    List<IDisplayableItem> getNewItems();

    void loadMessages();

    void deleteMessages(List<String> ids);
}
