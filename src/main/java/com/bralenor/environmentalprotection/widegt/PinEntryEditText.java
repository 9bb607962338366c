/*
 * Turns an EditText into a fixed six-digit entry field. Input filters limit the text to digits and
 * six characters, and the caret is pinned to the end. onDraw paints six square boxes, with a dot
 * for each digit typed, instead of the text. onTextChanged hands the full code to the listener
 * once the sixth digit arrives.
 */
package com.bralenor.environmentalprotection.widegt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 6 位支付密码输入框：只收数字、最多 6 位，画 6 个格子，已输入的格子里画一个圆点。
 * 输满第 6 位时回调 OnPinEnteredListener.onPinEntered。
 */
public class PinEntryEditText extends EditText {

    private static final int PIN_LENGTH = 6;

    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPinEnteredListener mListener;

    public PinEntryEditText(Context context) {
        this(context, null);
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The digit filter drops any non-digit, pasted text included, and LengthFilter cuts
        // anything past six characters, so the text never exceeds PIN_LENGTH.
        setFilters(new InputFilter[]{DigitsKeyListener.getInstance("0123456789"), new InputFilter.LengthFilter(PIN_LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackgroundDrawable(null);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        // At least one pixel: density 0.75 still gives 1, and density 3 gives 3.
        mBoxPaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        mBoxPaint.setColor(0xFFCCCCCC);
        mDotPaint.setStyle(Paint.Style.FILL);
        mDotPaint.setColor(0xFF333333);
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        mListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Fires only when the text has just grown to exactly six characters, so deleting from six
        // does not fire it, while reaching six again after a deletion does.
        if (mListener != null && text.length() == PIN_LENGTH && lengthAfter > lengthBefore) {
            mListener.onPinEntered(text);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // 光标总在末尾：只能在最后追加或删除
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            // Moving the caret to the end calls this method again with both ends at the length,
            // which passes the check and ends the recursion.
            setSelection(getText().length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // 6 个正方形格子，横向居中，格子间留一点空
        float gap = width / PIN_LENGTH * 0.1f;
        // Example: a 600×120 content area gives gap 10 and box min(550/6, 120) ≈ 91.7, which fills
        // the width. With height 60 the box is 60, and start moves right by (600-360-50)/2 = 95 to
        // centre the row.
        float box = Math.min((width - gap * (PIN_LENGTH - 1)) / PIN_LENGTH, height);
        float start = left + (width - box * PIN_LENGTH - gap * (PIN_LENGTH - 1)) / 2;
        float boxTop = top + (height - box) / 2;
        int typed = getText() == null ? 0 : getText().length();
        for (int i = 0; i < PIN_LENGTH; i++) {
            float x = start + i * (box + gap);
            canvas.drawRect(x, boxTop, x + box, boxTop + box, mBoxPaint);
            if (i < typed) {
                canvas.drawCircle(x + box / 2, boxTop + box / 2, box / 8, mDotPaint);
            }
        }
    }

    public interface OnPinEnteredListener {
        void onPinEntered(CharSequence str);
    }
}
