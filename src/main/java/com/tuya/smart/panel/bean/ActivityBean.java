package com.tuya.smart.panel.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * One page of a robot's cleaning history as the cloud answers it: the records (each with the
 * reported data points) and how many there are in all.
 */
public class ActivityBean {

    private int totalCount;
    private List<DatasBean> datas;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /** One record: its id and the data points reported ({"120": "..."}). */
    public static class DatasBean {

        private String uuid;
        private JSONObject[] dps;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public JSONObject[] getDps() {
            return dps;
        }

        public void setDps(JSONObject[] dps) {
            this.dps = dps;
        }
    }
}
