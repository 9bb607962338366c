// Replacement for the citypickerview library's CityPicker, written for this project: a bottom
// dialog with three linked NumberPickers (province → city → district) over RegionData.
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Map;

public class CityPicker {

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);
    }

    private final Builder b;
    private final Dialog dialog;
    private final RegionPicker provincePicker;
    private final RegionPicker cityPicker;
    private final RegionPicker districtPicker;
    private OnCityItemClickListener listener;

    private CityPicker(Builder builder) {
        b = builder;
        Context context = b.context;
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor(b.titleBackgroundColor));
        int pad = (int) (12 * density);
        TextView cancel = barText(context, "取消", b.cancelTextColor, pad);
        TextView title = barText(context, b.title, "#000000", pad);
        title.setGravity(Gravity.CENTER);
        TextView confirm = barText(context, "确定", b.confirmTextColor, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout pickers = new LinearLayout(context);
        provincePicker = addPicker(pickers, b.provinceCyclic);
        cityPicker = addPicker(pickers, b.cityCyclic);
        districtPicker = addPicker(pickers, b.districtCyclic);
        root.addView(pickers);

        provincePicker.next = new Runnable() {
            @Override
            public void run() {
                Map<String, String[]> cities = RegionData.REGIONS.get(provincePicker.selected());
                cityPicker.fill(cities.keySet().toArray(new String[0]), 0);
            }
        };
        cityPicker.next = new Runnable() {
            @Override
            public void run() {
                String[] districts = RegionData.REGIONS.get(provincePicker.selected()).get(cityPicker.selected());
                districtPicker.fill(districts, 0);
            }
        };
        // presets pick the starting rows when the data has them
        provincePicker.fill(RegionData.REGIONS.keySet().toArray(new String[0]), 0);
        provincePicker.select(b.province);
        cityPicker.select(b.city);
        districtPicker.select(b.district);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only three values are passed; the library's listener also gets the
                    // district's postal code as a fourth value.
                    listener.onSelected(provincePicker.selected(), cityPicker.selected(), districtPicker.selected());
                }
                dialog.dismiss();
            }
        });
    }

    private TextView barText(Context context, String text, String color, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.parseColor(color));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private RegionPicker addPicker(LinearLayout parent, boolean cyclic) {
        RegionPicker picker = new RegionPicker(b.context, cyclic);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setTextColor(b.textColor);
        picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.textSize,
                b.context.getResources().getDisplayMetrics()));
        picker.setPadding(b.itemPadding, 0, b.itemPadding, 0);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void show() {
        dialog.show();
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /** A NumberPicker over a list of names; any change of its row (scrolled or set) refills the next picker. */
    private static class RegionPicker extends NumberPicker {
        private final boolean cyclic;
        private String[] names = new String[0];
        Runnable next;

        RegionPicker(Context context, boolean cyclic) {
            super(context);
            this.cyclic = cyclic;
            setOnValueChangedListener(new OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    changed();
                }
            });
        }

        void fill(String[] values, int index) {
            names = values;
            setDisplayedValues(null);
            setMinValue(0);
            setMaxValue(values.length - 1);
            setDisplayedValues(values);
            setWrapSelectorWheel(cyclic);
            setValue(index);
        }

        void select(String name) {
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(name)) {
                    setValue(i);
                    return;
                }
            }
        }

        String selected() {
            return names[getValue()];
        }

        @Override
        public void setValue(int value) {
            super.setValue(value);
            changed();
        }

        private void changed() {
            if (next != null) {
                next.run();
            }
        }
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private String title = "选择地区";
        private String titleBackgroundColor = "#E9E9E9";
        private String confirmTextColor = "#0000FF";
        private String cancelTextColor = "#0000FF";
        private String province;
        private String city;
        private String district;
        private int textColor = 0xFF585858;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private int itemPadding = 5;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        // Accepted for the caller; a NumberPicker always shows three rows.
        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            this.itemPadding = padding;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
