/*
 * A RelativeLayout built in code from three groups: a left image beside a left text with a smaller
 * text under it, a centred text, and a right text followed by a right image. The constructor picks
 * white or grey text based on a solid background colour, then fills the texts and images from XML
 * attributes, hiding any that are empty. setOnTextViewClickListener gives the left image, right
 * image and right text their own handlers; a tap anywhere else on the row goes through
 * performClick to OnTextViewClick.
 */
package com.bralenor.environmentalprotection.widegt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralenor.environmentalprotection.R;

/**
 * 标题栏 / 列表行：左图、左文字（下面可带一行小字）、居中文字、右文字、右图。
 * 内容来自 XML 属性（attrs.xml 的 CustomTextView）或 set…Tv 方法；空的部分不显示。
 * 点击：左图 → OnLeftImgClick，右图 → OnRightImgClick，右文字 → OnRightTvClick，其余 → OnTextViewClick。
 */
public class CustomTextView extends RelativeLayout {

    private ImageView mLeftImg;
    private TextView mLeftTv;
    private TextView mLeftBottomTv;
    private TextView mCenterTv;
    private TextView mRightTv;
    private ImageView mRightImg;
    private OnTextViewClickListener mListener;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 深色背景（标题栏）用白字，其余用深灰
        int textColor = 0xFF333333;
        int smallColor = 0xFF999999;
        // Only a ColorDrawable background applied by the superclass constructor is checked here; a
        // background set later does not change the text colours.
        if (getBackground() instanceof ColorDrawable) {
            int bg = ((ColorDrawable) getBackground()).getColor();
            // Weights 299/587/114 over 0 to 255 give sums from 0 to 255000, and anything below
            // 160000 counts as dark. For 0xFF35A854: 53·299 + 168·587 + 84·114 = 124039, so it
            // gets white text. Alpha must also exceed 0x80, so a mostly transparent colour keeps
            // the dark text.
            if (Color.alpha(bg) > 0x80 && Color.red(bg) * 299 + Color.green(bg) * 587 + Color.blue(bg) * 114 < 160000) {
                textColor = Color.WHITE;
                smallColor = 0xDDFFFFFF;
            }
        }
        int pad = dp(12);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(dp(48));
        // Makes the row clickable so that taps on empty space reach performClick.
        setClickable(true);

        // 左边：图片 + （文字 / 下面一行小字）
        LinearLayout left = new LinearLayout(context);
        left.setOrientation(LinearLayout.HORIZONTAL);
        left.setGravity(Gravity.CENTER_VERTICAL);
        mLeftImg = new ImageView(context);
        left.addView(mLeftImg, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout leftTexts = new LinearLayout(context);
        leftTexts.setOrientation(LinearLayout.VERTICAL);
        mLeftTv = newText(context, 15, textColor);
        mLeftBottomTv = newText(context, 12, smallColor);
        leftTexts.addView(mLeftTv);
        leftTexts.addView(mLeftBottomTv);
        LinearLayout.LayoutParams textsLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textsLp.leftMargin = dp(8);
        left.addView(leftTexts, textsLp);
        RelativeLayout.LayoutParams leftLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftLp.addRule(ALIGN_PARENT_LEFT);
        leftLp.addRule(CENTER_VERTICAL);
        addView(left, leftLp);

        // 中间
        mCenterTv = newText(context, 18, textColor);
        RelativeLayout.LayoutParams centerLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerLp.addRule(CENTER_IN_PARENT);
        addView(mCenterTv, centerLp);

        // 右边：文字 + 图片
        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        mRightTv = newText(context, 14, textColor);
        right.addView(mRightTv);
        mRightImg = new ImageView(context);
        LinearLayout.LayoutParams rightImgLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rightImgLp.leftMargin = dp(4);
        right.addView(mRightImg, rightImgLp);
        RelativeLayout.LayoutParams rightLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightLp.addRule(ALIGN_PARENT_RIGHT);
        rightLp.addRule(CENTER_VERTICAL);
        addView(right, rightLp);

        // Both images stay null without XML attributes, so both image views are hidden.
        Drawable leftImage = null;
        Drawable rightImage = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            leftImage = a.getDrawable(R.styleable.CustomTextView_leftImage);
            rightImage = a.getDrawable(R.styleable.CustomTextView_rightImage);
            setText(mLeftTv, a.getText(R.styleable.CustomTextView_leftText));
            setText(mLeftBottomTv, a.getText(R.styleable.CustomTextView_leftBottomText));
            setText(mCenterTv, a.getText(R.styleable.CustomTextView_centerText));
            setText(mRightTv, a.getText(R.styleable.CustomTextView_rightText));
            // recycle hands the TypedArray back for reuse; it must not be read after this call.
            a.recycle();
        } else {
            // Null hides each text, so an instance created in code starts with every text hidden.
            setText(mLeftTv, null);
            setText(mLeftBottomTv, null);
            setText(mCenterTv, null);
            setText(mRightTv, null);
        }
        mLeftImg.setImageDrawable(leftImage);
        mLeftImg.setVisibility(leftImage == null ? GONE : VISIBLE);
        mRightImg.setImageDrawable(rightImage);
        mRightImg.setVisibility(rightImage == null ? GONE : VISIBLE);
    }

    private TextView newText(Context context, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setCompoundDrawablePadding(dp(4));
        return tv;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static void setText(TextView tv, CharSequence text) {
        tv.setText(text);
        // TextUtils.isEmpty treats null and "" the same, so either one hides the view.
        tv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** 文字和图标（null：不带图标）；图标在文字左边。 */
    private static void setText(TextView tv, CharSequence text, Drawable drawable, boolean drawableRight) {
        if (drawable != null) {
            // setCompoundDrawables draws only within bounds set beforehand, and the intrinsic size
            // draws the icon at its natural size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        if (drawableRight) {
            tv.setCompoundDrawables(null, null, drawable, null);
        } else {
            tv.setCompoundDrawables(drawable, null, null, null);
        }
        tv.setText(text);
        // The view stays visible when it has only an icon and no text.
        tv.setVisibility(TextUtils.isEmpty(text) && drawable == null ? GONE : VISIBLE);
    }

    public void setCenterTv(CharSequence text, Drawable drawable) {
        setText(mCenterTv, text, drawable, false);
    }

    public void setLeftTv(CharSequence text, Drawable drawable) {
        setText(mLeftTv, text, drawable, false);
    }

    /** 只换左文字（可带 Span），保留原来的图标。 */
    public void setLeftTv(CharSequence text) {
        mLeftTv.setText(text);
        // Index 0 is the left drawable, the only slot setLeftTv(text, drawable) fills, so a left
        // icon alone keeps the view visible.
        mLeftTv.setVisibility(TextUtils.isEmpty(text) && mLeftTv.getCompoundDrawables()[0] == null ? GONE : VISIBLE);
    }

    public void setLeftBottomTv(CharSequence text, Drawable drawable) {
        setText(mLeftBottomTv, text, drawable, false);
    }

    /** 右文字，图标在文字右边。 */
    public void setRightTv(CharSequence text, Drawable drawable) {
        setText(mRightTv, text, drawable, true);
    }

    public void setOnTextViewClickListener(OnTextViewClickListener listener) {
        // Each call replaces the listener and reattaches the three child handlers. Child views
        // with click listeners become clickable and take their own taps, so those taps never reach
        // the row's performClick.
        mListener = listener;
        // 有监听时左图、右图、右文字各自接收点击；没有时点击落到整行（布局里绑定的 OnClickListener）
        mLeftImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnLeftImgClick();
                }
            }
        });
        mRightImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnRightImgClick();
                }
            }
        });
        mRightTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnRightTvClick();
                }
            }
        });
    }

    /** 整行的点击：先交给 setOnClickListener 设置的监听，再通知 OnTextViewClick。 */
    @Override
    public boolean performClick() {
        // super.performClick runs any OnClickListener set on the row itself.
        boolean handled = super.performClick();
        if (mListener != null) {
            mListener.OnTextViewClick();
            // With a listener set, the click always counts as handled, even when no
            // OnClickListener ran.
            return true;
        }
        return handled;
    }

    /** 按需重写其中的回调。 */
    public static class OnTextViewClickListener {
        public void OnLeftImgClick() {
        }

        public void OnRightImgClick() {
        }

        public void OnTextViewClick() {
        }

        public void OnRightTvClick() {
        }
    }
}
