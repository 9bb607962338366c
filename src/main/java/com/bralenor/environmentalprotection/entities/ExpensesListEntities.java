/*
 * Read-only Gson model of a spending summary: a total and a period as strings, plus one bean per
 * payment. Any field whose key is absent stays null.
 */
package com.bralenor.environmentalprotection.entities;

import java.util.List;

/**
 * 支出明细（shop/getpayinfo.php）：totalbonus,starttime,endtime,detaillist[{sellername,goodsname,paytime,usebouns}]。
 */
public class ExpensesListEntities extends Result {

    private String totalbonus;
    private String starttime;
    private String endtime;
    /**
     * Null when the key is missing; an empty array gives an empty list.
     */
    private List<DetaillistBean> detaillist;

    public String getTotalbonus() {
        return totalbonus;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public List<DetaillistBean> getDetaillist() {
        return detaillist;
    }

    public static class DetaillistBean {
        private String sellername;
        private String goodsname;
        private String paytime;
        /**
         * 服务器的键名就是 usebouns
         */
        private String usebouns;

        public String getSellername() {
            return sellername;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public String getPaytime() {
            return paytime;
        }

        public String getUsebouns() {
            return usebouns;
        }
    }
}
