/*
 * Read-only Gson model of the message list. All fields are strings, so read state comes from
 * whether userid is filled rather than from a boolean.
 */
package com.bralenor.environmentalprotection.entities;

import java.util.List;

/**
 * 消息列表（member/getnews.php）：news[{nid,nname,nurl,pubtime,userid,needread}]，
 * userid 不为空表示该用户已读。
 */
public class NewsEntities extends Result {

    private List<NewsBean> news;

    public List<NewsBean> getNews() {
        return news;
    }

    public static class NewsBean {
        private String nid;
        private String nname;
        private String nurl;
        private String pubtime;
        private String userid;
        /**
         * Kept as the raw string; nothing here interprets it.
         */
        private String needread;

        public String getNid() {
            return nid;
        }

        public String getNname() {
            return nname;
        }

        public String getNurl() {
            return nurl;
        }

        public String getPubtime() {
            return pubtime;
        }

        public String getUserid() {
            return userid;
        }

        public String getNeedread() {
            return needread;
        }
    }
}
