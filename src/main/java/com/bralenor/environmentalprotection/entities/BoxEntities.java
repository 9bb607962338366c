/*
 * Read-only Gson model for the box list. Each BoxBean has getters only, so its values stay as
 * parsed, and box is null when the answer lacks that key.
 */
package com.bralenor.environmentalprotection.entities;

import java.util.List;

/**
 * 回收箱列表（member/getbox.php，也是 modifyusr.php modtype 8 的应答）：box[{id,boxname,boxseq,address}]。
 */
public class BoxEntities extends Result {

    private List<BoxBean> box;

    public List<BoxBean> getBox() {
        return box;
    }

    public static class BoxBean {
        /**
         * Field names must match the JSON keys, because Gson maps them by name; renaming a field
         * leaves it null.
         */
        private String id;
        private String boxname;
        private String boxseq;
        private String address;

        public String getId() {
            return id;
        }

        public String getBoxname() {
            return boxname;
        }

        public String getBoxseq() {
            return boxseq;
        }

        public String getAddress() {
            return address;
        }
    }
}
