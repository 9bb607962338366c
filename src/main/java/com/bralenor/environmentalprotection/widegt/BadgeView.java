/*
 * A small red count label that sits in the top-right corner of another view inside a FrameLayout.
 * setTargetView places it, wrapping the target in a new FrameLayout when the target's parent is
 * another kind of layout. setBadgeCount sets the text and shows the label only for positive
 * counts; it starts hidden.
 */
package com.bralenor.environmentalprotection.widegt;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：一个红色圆角的小 TextView，白字显示数量，叠在目标 View 的右上角。数量为 0 时隐藏。
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setTextColor(0xFFFFFFFF);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        // A 16 dp minimum in both directions, with the 8 dp corner radius below, makes a single
        // digit a circle and longer counts a pill.
        setMinWidth(dp(16));
        setMinHeight(dp(16));
        setPadding(dp(4), 0, dp(4), 0);
        setIncludeFontPadding(false);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
        setColor();
        setVisibility(GONE);
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 数量；0（或更小）隐藏角标。 */
    public void setBadgeCount(int count) {
        // Zero or negative counts still set their text but keep the badge hidden.
        setText(String.valueOf(count));
        setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /** 红色圆角背景。 */
    public void setColor() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFF23030);
        bg.setCornerRadius(dp(8));
        setBackgroundDrawable(bg);
    }

    /** 角标距目标右上角的边距（dp）。 */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        // The cast relies on the FrameLayout params set in the constructor. setTargetView adds the
        // badge without new params, so those params stay in place.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.leftMargin = dp(left);
        lp.topMargin = dp(top);
        lp.rightMargin = dp(right);
        lp.bottomMargin = dp(bottom);
        setLayoutParams(lp);
    }

    /**
     * 放到目标上：目标的父布局是 FrameLayout 时直接加进去；否则用一个 FrameLayout 在原位置替换目标，
     * 里面放目标和角标。
     */
    public void setTargetView(View target) {
        // Detaches from any earlier target first, so calling this again moves the badge instead of
        // failing because the child already has a parent.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A null target, or one whose parent is not a ViewGroup, leaves the badge detached.
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // In a FrameLayout parent the badge aligns to that parent's top-right corner, which
        // matches the target only when the target fills the parent.
        if (parent instanceof FrameLayout) {
            parent.addView(this);
        } else {
            // The wrapper takes the target's index and layout params, so the parent lays it out
            // exactly where the target was.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetLp = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            parent.addView(container, index, targetLp);
            // 目标原来是 wrap_content 的方向仍按内容大小，其余填满容器（容器接过了目标原来的尺寸）
            container.addView(target, new FrameLayout.LayoutParams(
                    targetLp.width == ViewGroup.LayoutParams.WRAP_CONTENT ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                    targetLp.height == ViewGroup.LayoutParams.WRAP_CONTENT ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
            // Added after the target, so the badge draws on top of it.
            container.addView(this);
        }
    }
}
