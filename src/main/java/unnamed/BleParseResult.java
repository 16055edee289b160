/*
 * Holds what DpDataParser decodes from one transfer: the descriptor fields and the records to
 * upload. pid, uuid and otaDesc are UTF-8 text from the descriptor, dpDesList gives the layout of
 * each record, and batchDpsList holds the records in order.
 */
package unnamed;

import java.util.List;

public class BleParseResult {
    
    public String pid;
    /**
     * Stays 0 when the descriptor has no key 2 entry; DpDataParser then treats a DP with id 0 as
     * the time field.
     */
    public int timeDpId;
    public String uuid;
    public String otaDesc;
    public List<DpDesBean> dpDesList;
    public List<BatchDps> batchDpsList;

    @Override
    public String toString() {
        return "DataParseBean{" +
                "pid='" + pid + '\'' +
                ", timeDpId=" + timeDpId +
                ", uuid='" + uuid + '\'' +
                ", otaDes='" + otaDesc + '\'' +
                ", dpDesList=" + dpDesList +
                ", batchDps data size = " + (batchDpsList == null ? "null" : batchDpsList.size()) +
                '}';
    }

    /**
     * There is one entry per DP in each record, and length is that DP's byte count. The lengths of
     * all entries add up to the size of one record.
     */
    public static class DpDesBean {
        //DP编号，APP通过对应编号识别不同DP
        public int dpId;
        //DP类型
        public int type;
        //DP数据长度
        public int length;

        @Override
        public String toString() {
            return "DpDesBean{" +
                    "dpId=" + dpId +
                    ", type=" + type +
                    ", length=" + length +
                    '}';
        }
    }

    /**
     * 一条数据上报所对应的所有 DP
     */
    public static class BatchDps {

        /**
         * Unix time in seconds as a decimal string. It is set only when the record contains the
         * time DP, and otherwise stays null.
         */
        private String dpsTime;
        /**
         * A JSON object keyed by DP id as text, such as {"1":true}.
         */
        private String dps;

        public void setDpsTime(String dpsTime) {
            this.dpsTime = dpsTime;
        }

        public void setDps(String dps) {
            this.dps = dps;
        }

        /**
         * fastjson serializes through these getters, so the uploaded JSON carries the keys dpsTime
         * and dps.
         */
        public String getDpsTime() {
            return dpsTime;
        }

        public String getDps() {
            return dps;
        }

        @Override
        public String toString() {
            return "BatchDps{" +
                    "dpsTime='" + dpsTime + '\'' +
                    ", dps='" + dps + '\'' +
                    '}';
        }
    }
}
