/*
 * Gson model of the login answer, in which member is a list of users. Every MemberBean field is a
 * string filled by parsing. Only the box name and box sequence have setters, so those two can be
 * changed in place after login while the rest stay as the server sent them.
 */
package com.bralenor.environmentalprotection.entities;

import java.util.List;

/**
 * 登录应答（member/login.php）：ret 为 0 时 member[0] 是登录的用户。
 */
public class LoginEntities extends Result {

    /**
     * Stays null if the answer has no member key, so check it before reading index 0.
     */
    private List<MemberBean> member;

    public List<MemberBean> getMember() {
        return member;
    }

    public static class MemberBean {
        private String id;
        private String loginname;
        private String type;
        private String province;
        private String city;
        private String area;
        private String district;
        private String building;
        private String unit;
        private String number;
        private String orgname;
        private String orgaddress;
        private String name;
        private String phone;
        private String cardno;
        private String paypassword;
        private String boxname;
        private String boxseq;

        /**
         * All values, ids included, are kept as strings; callers convert them if they need
         * numbers.
         */
        public String getId() {
            return id;
        }

        public String getLoginname() {
            return loginname;
        }

        public String getType() {
            return type;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getDistrict() {
            return district;
        }

        public String getBuilding() {
            return building;
        }

        public String getUnit() {
            return unit;
        }

        public String getNumber() {
            return number;
        }

        public String getOrgname() {
            return orgname;
        }

        public String getOrgaddress() {
            return orgaddress;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getCardno() {
            return cardno;
        }

        public String getPaypassword() {
            return paypassword;
        }

        public String getBoxname() {
            return boxname;
        }

        /**
         * boxname and boxseq share their names with BoxBean's fields, so a chosen box can be
         * copied into the logged-in member with these two setters.
         */
        public void setBoxname(String boxname) {
            this.boxname = boxname;
        }

        public String getBoxseq() {
            return boxseq;
        }

        public void setBoxseq(String boxseq) {
            this.boxseq = boxseq;
        }
    }
}
