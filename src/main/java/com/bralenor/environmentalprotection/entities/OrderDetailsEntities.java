/*
 * Read-only Gson model for one order's detail, carried as four separate lists that each stay null
 * when their key is absent. This OrderBean has no oid, so the caller keeps the id it asked with;
 * IncomeListAdapter passes that id as the "oid" extra. Each goods entry holds its category names
 * and count twice, once plain and once with the real prefix, and nothing here chooses between
 * them.
 */
package com.bralenor.environmentalprotection.entities;

import java.util.List;

/**
 * 订单详情（order/getorderdetail.php）：order[0] 订单本身，goods 物品，feedback 回收员反馈（图片、语音），
 * complain 投诉与回复。
 */
public class OrderDetailsEntities extends Result {

    /**
     * Expected to hold one order, but it is still a list, so check for null or empty before
     * reading index 0.
     */
    private List<OrderBean> order;
    private List<GoodsBean> goods;
    private List<FeedbackBean> feedback;
    private List<ComplainBean> complain;

    public List<OrderBean> getOrder() {
        return order;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public List<FeedbackBean> getFeedback() {
        return feedback;
    }

    public List<ComplainBean> getComplain() {
        return complain;
    }

    public static class OrderBean {
        private String status;
        private String createtime;
        private String checkedtime;
        private String wname;
        private String phone;
        /**
         * visittimes and visittime are separate keys, and both are kept under the names the server
         * uses.
         */
        private String visittimes;
        private String donate;
        /**
         * Both price fields are strings and are not converted here; the list adapter reads the
         * same names as fen.
         */
        private String checkedprice;
        private String totalprice;
        private String visittime;
        private String askedprice;
        private String replyprice;

        public String getStatus() {
            return status;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getCheckedtime() {
            return checkedtime;
        }

        public String getWname() {
            return wname;
        }

        public String getPhone() {
            return phone;
        }

        public String getVisittimes() {
            return visittimes;
        }

        public String getDonate() {
            return donate;
        }

        public String getCheckedprice() {
            return checkedprice;
        }

        public String getTotalprice() {
            return totalprice;
        }

        public String getVisittime() {
            return visittime;
        }

        public String getAskedprice() {
            return askedprice;
        }

        public String getReplyprice() {
            return replyprice;
        }
    }

    public static class GoodsBean {
        private String c1name;
        private String realc1name;
        private String c2name;
        private String realc2name;
        private String count;
        private String realcount;

        public String getC1name() {
            return c1name;
        }

        public String getRealc1name() {
            return realc1name;
        }

        public String getC2name() {
            return c2name;
        }

        public String getRealc2name() {
            return realc2name;
        }

        public String getCount() {
            return count;
        }

        public String getRealcount() {
            return realcount;
        }
    }

    public static class FeedbackBean {
        private String addtime;
        private String remark;
        private String voice;
        /**
         * Three fixed image fields, so one feedback entry holds at most three images; unused ones
         * may be null or empty.
         */
        private String img1;
        private String img2;
        private String img3;

        public String getAddtime() {
            return addtime;
        }

        public String getRemark() {
            return remark;
        }

        public String getVoice() {
            return voice;
        }

        public String getImg1() {
            return img1;
        }

        public String getImg2() {
            return img2;
        }

        public String getImg3() {
            return img3;
        }
    }

    /**
     * Holds a question and its reply as separate strings; reply stays null when its key is
     * missing.
     */
    public static class ComplainBean {
        private String question;
        private String reply;

        public String getQuestion() {
            return question;
        }

        public String getReply() {
            return reply;
        }
    }
}
