/*
 * Builds a bottom popup in code: a confirm label above a spinner-style DatePicker, inside a white
 * vertical LinearLayout. The picker starts at the date already shown in the target when that text
 * parses as yyyy-MM-dd, and is limited either to dates up to today or to today onwards. Confirming
 * writes the chosen date back in the same format and dismisses the popup.
 */
package com.bralenor.environmentalprotection.utils.date;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择：底部弹出的日期选择框，确定后把 yyyy-MM-dd 写进目标 TextView。
 */
public class DateUtil {

    /**
     * @param activity 所在界面
     * @param anchor   弹窗所依附的界面中的任一 View（用于取得窗口）
     * @param target   显示日期的 TextView；有 yyyy-MM-dd 文字时以它为初始日期，否则为今天
     * @param isFilter true：查询筛选用（如商户收款历史），可选到今天为止的日期；
     *                 false：预约上门用，只能选今天及以后的日期
     */
    public static void showBottoPopupWindow(Activity activity, View anchor, final TextView target, boolean isFilter) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar today = Calendar.getInstance();
        Calendar preset = Calendar.getInstance();
        String text = target.getText().toString();
        // Empty text skips parsing, and text that fails to parse leaves preset at the current
        // time, so the picker starts on today in both cases.
        if (!text.equals("")) {
            try {
                preset.setTime(format.parse(text));
            } catch (ParseException e) {
                // 不是日期格式时用今天
            }
        }

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView confirm = new TextView(activity);
        confirm.setText("确定");
        confirm.setTextSize(16);
        confirm.setTextColor(0xFF35A854);
        // 12 dp in pixels; at density 3.0 this is 36.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        confirm.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmParams.gravity = Gravity.END;
        root.addView(confirm, confirmParams);

        // 滚轮样式的日期选择（不显示日历）
        final DatePicker datePicker = new DatePicker(activity, null, 0, android.R.style.Widget_DatePicker);
        datePicker.setCalendarViewShown(false);
        // 起止日期都放宽到当天的最早/最晚时刻，避免当天本身被排除
        Calendar bound = (Calendar) today.clone();
        // Filter mode sets only a maximum and booking mode only a minimum, so the other end keeps
        // the picker's default range.
        if (isFilter) {
            bound.set(Calendar.HOUR_OF_DAY, 23);
            bound.set(Calendar.MINUTE, 59);
            bound.set(Calendar.SECOND, 59);
            datePicker.setMaxDate(bound.getTimeInMillis());
        } else {
            bound.set(Calendar.HOUR_OF_DAY, 0);
            bound.set(Calendar.MINUTE, 0);
            bound.set(Calendar.SECOND, 0);
            bound.set(Calendar.MILLISECOND, 0);
            datePicker.setMinDate(bound.getTimeInMillis());
        }
        datePicker.updateDate(preset.get(Calendar.YEAR), preset.get(Calendar.MONTH), preset.get(Calendar.DAY_OF_MONTH));
        root.addView(datePicker, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final PopupWindow popupWindow = new PopupWindow(root,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar chosen = Calendar.getInstance();
                // DatePicker months are zero-based like Calendar's, so they pass through
                // unchanged. The time of day left in chosen is dropped by the format.
                chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                target.setText(format.format(chosen.getTime()));
                popupWindow.dismiss();
            }
        });

        // The anchor only supplies the window; the popup is placed at the bottom of that window
        // with no offset.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
