/*
 * Gson model for second-level items whose bean also travels by Intent and serves as a basket row.
 * Seven fields come from the server's keys; number and first are not among them and are filled
 * through setters. Every field except discuss has a setter, so a bean can be built from stored
 * data as well as parsed. Parceling writes and reads all nine strings in one fixed order.
 */
package com.bralenor.environmentalprotection.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 二级分类（某一级分类下的物品）：secondSorts[{id,title,sketch,price,piece,remark,discuss}]。
 * SecondSortsBean 也是回收篮（db.DataBaseDao）的一行，number 为数量，first 为一级分类 id，
 * 并通过 Intent 传递（Parcelable）。
 */
public class SecondaryPageEntities extends Result {

    private List<SecondSortsBean> secondSorts;

    public List<SecondSortsBean> getSecondSorts() {
        return secondSorts;
    }

    public static class SecondSortsBean implements Parcelable {
        private String id;
        private String title;
        private String sketch;
        private String price;
        private String piece;
        private String remark;
        /**
         * discuss has no setter, so only parsing or a Parcel fills it; a bean built through
         * setters leaves it null.
         */
        private String discuss;
        /**
         * Kept as a string and null until set; callers convert it when they need a count.
         */
        private String number;
        private String first;

        /**
         * The empty constructor lets both Gson and local code start from a blank bean.
         */
        public SecondSortsBean() {
        }

        /**
         * Reads must match writeToParcel's order. number and first are included, so values set
         * locally survive an Intent trip.
         */
        protected SecondSortsBean(Parcel in) {
            id = in.readString();
            title = in.readString();
            sketch = in.readString();
            price = in.readString();
            piece = in.readString();
            remark = in.readString();
            discuss = in.readString();
            number = in.readString();
            first = in.readString();
        }

        /**
         * Android finds this field by the name CREATOR; newArray only allocates an array of the
         * given size.
         */
        public static final Creator<SecondSortsBean> CREATOR = new Creator<SecondSortsBean>() {
            @Override
            public SecondSortsBean createFromParcel(Parcel in) {
                return new SecondSortsBean(in);
            }

            @Override
            public SecondSortsBean[] newArray(int size) {
                return new SecondSortsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the nine strings, nulls included, in exactly the order the Parcel constructor
            // reads them; adding a field means adding it in both places at the same position.
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(sketch);
            dest.writeString(price);
            dest.writeString(piece);
            dest.writeString(remark);
            dest.writeString(discuss);
            dest.writeString(number);
            dest.writeString(first);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSketch() {
            return sketch;
        }

        public void setSketch(String sketch) {
            this.sketch = sketch;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPiece() {
            return piece;
        }

        public void setPiece(String piece) {
            this.piece = piece;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getDiscuss() {
            return discuss;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            // Replaces the stored count string as given, with no check that it is numeric.
            this.number = number;
        }

        public String getFirst() {
            return first;
        }

        public void setFirst(String first) {
            this.first = first;
        }
    }
}
