/*
 * Read-only Gson model of a merchant's received payments: totals, remaining balance and period as
 * strings, plus one bean per payment. Fields stay null when their keys are absent.
 */
package com.bralenor.environmentalprotection.entities;

import java.util.List;

/**
 * 商户收款历史（shop/getshopgot.php）：totalbonus,leftbonus,starttime,endtime,
 * detaillist[{buyercard,paytime,goodsname,usebonus}]。
 */
public class MerchantGatheringHistoryEntities extends Result {

    private String totalbonus;
    /**
     * Kept as the string the server sends; nothing here converts it or checks it against
     * totalbonus.
     */
    private String leftbonus;
    private String starttime;
    private String endtime;
    private List<DetaillistBean> detaillist;

    public String getTotalbonus() {
        return totalbonus;
    }

    public String getLeftbonus() {
        return leftbonus;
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
        private String buyercard;
        private String paytime;
        private String goodsname;
        /**
         * Spelled usebonus here, whereas ExpensesListEntities keeps usebouns; each must match its
         * own endpoint's key.
         */
        private String usebonus;

        public String getBuyercard() {
            return buyercard;
        }

        public String getPaytime() {
            return paytime;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public String getUsebonus() {
            return usebonus;
        }
    }
}
