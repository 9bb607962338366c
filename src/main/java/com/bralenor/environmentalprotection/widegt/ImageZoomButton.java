/*
 * Keeps a private copy of a bitmap and, on every click while that copy is usable, opens a
 * full-screen dialog showing it scaled to fit; tapping the enlarged image dismisses the dialog.
 * setBit replaces the copy, RecycleBit closes any open dialog before freeing the copy, and
 * performClick runs the normal click handling before opening the dialog.
 */
package com.bralenor.environmentalprotection.widegt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 点一下把图片（二维码）全屏放大显示，再点一下关闭。放大写在 performClick 里，
 * 调用方自己的 OnClickListener 照常执行。setBit 保存一份副本，RecycleBit 释放它。
 */
public class ImageZoomButton extends ImageView {

    private Bitmap mBit;
    private Dialog mDialog;

    public ImageZoomButton(Context context) {
        this(context, null);
    }

    public ImageZoomButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageZoomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    /** 放大时显示的图片（保存副本，调用方可以自己回收原图）。 */
    public void setBit(Bitmap bitmap) {
        // The previous copy is freed first, so a null or already recycled argument leaves the view
        // with nothing to zoom.
        RecycleBit();
        if (bitmap != null && !bitmap.isRecycled()) {
            // When getConfig returns null the copy is made as ARGB_8888; either way the copy is
            // immutable.
            mBit = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
        }
    }

    /** 关掉放大窗口并回收副本。 */
    public void RecycleBit() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        if (mBit != null && !mBit.isRecycled()) {
            mBit.recycle();
        }
        mBit = null;
    }

    @Override
    public boolean performClick() {
        // super.performClick runs the caller's listener first; true is returned whenever the zoom
        // opens, even with no listener set.
        boolean handled = super.performClick();
        if (mBit != null && !mBit.isRecycled()) {
            showZoom();
            return true;
        }
        return handled;
    }

    private void showZoom() {
        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView big = new ImageView(getContext());
        big.setScaleType(ScaleType.FIT_CENTER);
        big.setImageBitmap(mBit);
        big.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(big, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Kept so RecycleBit can dismiss it before recycling the bitmap it displays.
        mDialog = dialog;
        dialog.show();
    }
}
