/*
 * Draws a toggle entirely in onDraw: a rounded track filling the padded area, green when checked,
 * and a white circle at its left or right end. Clicks toggle the checked state through
 * CompoundButton. The setChecked override invalidates the view so every change repaints. onMeasure
 * asks for 48×28 dp plus padding.
 */
package com.bralenor.environmentalprotection.widegt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关：圆角轨道加圆形滑块，选中时轨道为绿色、滑块在右边。点击切换，isChecked / setOnCheckedChangeListener
 * 来自 CompoundButton。
 */
public class SwitchButton extends CompoundButton {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    private int dp(int dp) {
        // Adds 0.5 before truncating, so 10 dp at density 1.33 (13.3) becomes 13, and at 1.5
        // (15.0) stays 15.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps this desired size unless the parent's spec is exact or caps it lower.
        setMeasuredDimension(resolveSize(dp(48) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(dp(28) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        float h = bottom - top;
        // 轨道
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(isChecked() ? 0xFF35A854 : 0xFFDDDDDD);
        mRect.set(left, top, right, bottom);
        // A corner radius of half the height makes both ends of the track semicircles.
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        // 滑块
        float inset = h * 0.1f;
        float radius = h / 2 - inset;
        // Example: height 40 gives inset 4 and radius 16, so the thumb centre sits 20 px in from
        // the left or right edge.
        float cx = isChecked() ? right - inset - radius : left + inset + radius;
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, top + h / 2, radius, mPaint);
    }
}
