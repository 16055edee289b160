package com.tuya.smart.personal.base.bean;

import java.util.List;

/**
 * A page of the message center: its messages and how many there are in all.
 */
public class MessageListBean {
    private int totalCount;
    private List<MessageBean> datas;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<MessageBean> getDatas() {
        return datas;
    }

    public void setDatas(List<MessageBean> datas) {
        this.datas = datas;
    }
}
