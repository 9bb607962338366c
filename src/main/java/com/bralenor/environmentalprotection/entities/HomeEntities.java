/*
 * Read-only Gson model for first-level categories. sorts is null if its key is missing, and an
 * empty array gives an empty list.
 */
package com.bralenor.environmentalprotection.entities;

import java.util.List;

/**
 * 一级分类（首页八个分类、预约的一级分类）：sorts[{id,title,sketch}]。
 */
public class HomeEntities extends Result {

    private List<SortsBean> sorts;

    public List<SortsBean> getSorts() {
        return sorts;
    }

    public static class SortsBean {
        private String id;
        private String title;
        private String sketch;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSketch() {
            return sketch;
        }
    }
}
