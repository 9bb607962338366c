/*
 * Builds a bottom-sheet payment confirmation entirely in code inside its constructor: a title bar
 * with a close mark, a divider, the points amount and a green pay button. The pay button starts
 * PayActivity for result from the host activity, passing the buyer and order ids, and then
 * dismisses the popup. The outcome therefore reaches that activity's onActivityResult under
 * request code 100. The popup spans the full width, wraps its height, takes focus and is
 * outside-touchable.
 */
package com.bralenor.environmentalprotection.widegt.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralenor.environmentalprotection.ui.center.PayActivity;

/**
 * 付款确认弹窗（从底部弹出）：显示本单要付的积分，「支付」打开 PayActivity（request 100，
 * 带 buyerid、orderid）去输入支付密码，「×」关闭。
 */
public class PopEnterPassword extends PopupWindow {

    /**
     * The request code the host activity's onActivityResult sees for the payment result.
     */
    private static final int REQUEST_PAY = 100;

    private final Activity mActivity;
    private final String mOrderId;
    private final String mBuyerId;

    /**
     * bid is kept as the order id and buyerid as the buyer id. usebonus is only displayed, so a
     * null value shows as "null 积分".
     */
    public PopEnterPassword(Activity activity, String bid, String buyerid, String usebonus) {
        super(activity);
        mActivity = activity;
        mOrderId = bid;
        mBuyerId = buyerid;

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        content.setPadding(0, 0, 0, dp(16));

        // 标题行：左边关闭，中间标题
        RelativeLayout titleBar = new RelativeLayout(activity);
        TextView close = text("×", 24, 0xFF999999);
        close.setPadding(dp(16), dp(8), dp(16), dp(8));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RelativeLayout.LayoutParams closeLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        closeLp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBar.addView(close, closeLp);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(text("付款详情", 17, 0xFF333333), titleLp);
        // The title bar is 48 dp tall; the title is centred over the whole bar, not over the space
        // beside the close mark.
        content.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        View line = new View(activity);
        line.setBackgroundColor(0xFFE5E5E5);
        // The divider height is 1 pixel, not 1 dp.
        content.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // 金额
        TextView amount = text(usebonus + " 积分", 30, 0xFF333333);
        LinearLayout.LayoutParams amountLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        amountLp.topMargin = dp(24);
        amountLp.bottomMargin = dp(24);
        content.addView(amount, amountLp);

        // 支付
        TextView pay = text("支付", 17, 0xFFFFFFFF);
        GradientDrawable payBg = new GradientDrawable();
        payBg.setColor(0xFF35A854);
        payBg.setCornerRadius(dp(4));
        pay.setBackgroundDrawable(payBg);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra keys are plain strings, so renaming one here needs the same change
                // wherever PayActivity reads it.
                mActivity.startActivityForResult(new Intent(mActivity, PayActivity.class)
                        .putExtra("buyerid", mBuyerId)
                        .putExtra("orderid", mOrderId), REQUEST_PAY);
                dismiss();
            }
        });
        LinearLayout.LayoutParams payLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44));
        payLp.leftMargin = dp(16);
        payLp.rightMargin = dp(16);
        content.addView(pay, payLp);

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes key input, such as the back key, while it is shown.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    private TextView text(String s, int sp, int color) {
        // Every label is centred and sized in sp, so it follows the user's font scale.
        TextView tv = new TextView(mActivity);
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private int dp(int dp) {
        // dp(16) at density 1.5 gives 24, and at density 0.75 gives 12.5, which truncates to 12.
        return (int) (dp * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
