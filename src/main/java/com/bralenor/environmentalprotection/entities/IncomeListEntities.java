/*
 * Read-only Gson model of the order-list answer, with totals, a period, two badge counts and the
 * orders. IncomeListAdapter takes now for its cancel rule and reads each OrderBean's status, price
 * and score fields. Every value except the badges is a string, so prices and scores stay as sent
 * and are converted only where they are shown.
 */
package com.bralenor.environmentalprotection.entities;

import java.util.List;

/**
 * 订单列表（order/getorder.php）：totalbonus,totalmoney,startdate,endate,discuss,wrong,now,
 * order[{oid,type,status,createtime,visittime,totalprice,askedprice,replyprice,checkedprice,eval1,eval2,eval3}]。
 * discuss/wrong 是议价中、积分调整两个标签的角标数字。
 */
public class IncomeListEntities extends Result {

    private String totalbonus;
    private String totalmoney;
    private String startdate;
    private String endate;
    /**
     * As an int, a missing badge count reads as 0, while a non-numeric value makes Gson parsing
     * fail.
     */
    private int discuss;
    private int wrong;
    /**
     * 服务器时间 yyyy-MM-dd HH:mm:ss
     */
    private String now;
    /**
     * Null when the answer has no order key, so check it before binding.
     */
    private List<OrderBean> order;

    public String getTotalbonus() {
        return totalbonus;
    }

    public String getTotalmoney() {
        return totalmoney;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getEndate() {
        return endate;
    }

    public int getDiscuss() {
        return discuss;
    }

    public int getWrong() {
        return wrong;
    }

    public String getNow() {
        return now;
    }

    public List<OrderBean> getOrder() {
        return order;
    }

    public static class OrderBean {
        private String oid;
        private String type;
        private String status;
        private String createtime;
        private String visittime;
        /**
         * IncomeListAdapter treats totalprice and checkedprice as fen and shows checkedprice only
         * for status 6.
         */
        private String totalprice;
        private String askedprice;
        private String replyprice;
        private String checkedprice;
        /**
         * eval1 to eval3 may be null or empty for unrated orders; the adapter sends them on as
         * "0".
         */
        private String eval1;
        private String eval2;
        private String eval3;

        public String getOid() {
            return oid;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getVisittime() {
            return visittime;
        }

        public String getTotalprice() {
            return totalprice;
        }

        public String getAskedprice() {
            return askedprice;
        }

        public String getReplyprice() {
            return replyprice;
        }

        public String getCheckedprice() {
            return checkedprice;
        }

        public String getEval1() {
            return eval1;
        }

        public String getEval2() {
            return eval2;
        }

        public String getEval3() {
            return eval3;
        }
    }
}
