/*
 * Draws the image as a circle with a border. On each draw, the bitmap is scaled so its shorter
 * side fills the diameter and is centred in the padded area through a BitmapShader. A stroke
 * circle of the border width is then drawn on top. Drawables that are not bitmaps fall back to
 * plain ImageView drawing. The border defaults to opaque white, 2 dp wide.
 */
package com.bralenor.environmentalprotection.widegt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把图片居中裁成圆形绘制，外面一圈边框。边框颜色以颜色资源 id 给出，宽度以 dp 给出。
 */
public class AvatarImageView extends ImageView {

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private int mBorderColor = 0xFFFFFFFF;
    private int mBorderWidth;

    public AvatarImageView(Context context) {
        this(context, null);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderWidth = dp(2);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel; at density 2.75, 2 dp is 5.5 + 0.5, which truncates to 6
        // pixels.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 头像图片。 */
    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    /** 边框颜色（颜色资源 id，如 R.color.white）。 */
    public void setBoarderColor(int colorRes) {
        // Expects a colour resource id; getColor throws NotFoundException for an id that does not
        // exist.
        mBorderColor = getResources().getColor(colorRes);
        invalidate();
    }

    /** 边框颜色（颜色资源 id）和宽度（dp）。 */
    public void setBoarder(int colorRes, int widthDp) {
        mBorderColor = getResources().getColor(colorRes);
        mBorderWidth = dp(widthDp);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // A recycled bitmap would throw when drawn, so nothing is drawn, not even the border.
        if (bitmap.isRecycled()) {
            return;
        }
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float radius = Math.min(w, h) / 2f;

        // 居中裁剪：按短边缩放到圆的直径
        float scale = 2 * radius / Math.min(bitmap.getWidth(), bitmap.getHeight());
        mMatrix.reset();
        mMatrix.setScale(scale, scale);
        // The translation is applied after scaling, so it moves the centre of the scaled bitmap
        // onto cx, cy.
        mMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        // A new shader is made on every draw, so a changed bitmap or view size takes effect with
        // no extra state.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(mMatrix);
        mBitmapPaint.setShader(shader);
        canvas.drawCircle(cx, cy, radius, mBitmapPaint);

        if (mBorderWidth > 0) {
            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            // A stroke is centred on its path, so the radius shrinks by half the width to keep the
            // border inside the circle; a 6 px border on radius 50 spans 44 to 50.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
