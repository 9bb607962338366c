/*
 * Gson model for unpaid bills whose OrderBean is also Parcelable, so it can travel in an Intent.
 * Gson fills the fields by name, while parceling writes and reads the eight strings in one fixed
 * order. There are no setters, so a bean is filled only by Gson or by the Parcel constructor.
 */
package com.bralenor.environmentalprotection.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 待支付账单（shop/getneedpay.php）：order[{bid,buyerid,orgname,usebonus,goodsname,goodscnt,name,addtime}]。
 * OrderBean 通过 Intent 传给 OrderActivity（Parcelable）。
 */
public class OrderInfoEntities extends Result {

    private List<OrderBean> order;

    public List<OrderBean> getOrder() {
        return order;
    }

    public static class OrderBean implements Parcelable {
        private String bid;
        private String buyerid;
        private String orgname;
        private String usebonus;
        private String goodsname;
        private String goodscnt;
        private String name;
        private String addtime;

        /**
         * The empty constructor gives Gson a way to create the bean before it sets the fields.
         */
        public OrderBean() {
        }

        /**
         * Reads must follow writeToParcel's order exactly; because every field is a string,
         * swapping two reads would quietly put one value, such as orgname, into another field,
         * such as buyerid.
         */
        protected OrderBean(Parcel in) {
            bid = in.readString();
            buyerid = in.readString();
            orgname = in.readString();
            usebonus = in.readString();
            goodsname = in.readString();
            goodscnt = in.readString();
            name = in.readString();
            addtime = in.readString();
        }

        /**
         * Android finds this field by the name CREATOR; newArray only allocates an array of the
         * given size.
         */
        public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
            @Override
            public OrderBean createFromParcel(Parcel in) {
                return new OrderBean(in);
            }

            @Override
            public OrderBean[] newArray(int size) {
                return new OrderBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because the bean holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString and readString carry null through unchanged, so unset fields arrive as
            // null.
            dest.writeString(bid);
            dest.writeString(buyerid);
            dest.writeString(orgname);
            dest.writeString(usebonus);
            dest.writeString(goodsname);
            dest.writeString(goodscnt);
            dest.writeString(name);
            dest.writeString(addtime);
        }

        public String getBid() {
            return bid;
        }

        public String getBuyerid() {
            return buyerid;
        }

        public String getOrgname() {
            return orgname;
        }

        public String getUsebonus() {
            return usebonus;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public String getGoodscnt() {
            return goodscnt;
        }

        public String getName() {
            return name;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
