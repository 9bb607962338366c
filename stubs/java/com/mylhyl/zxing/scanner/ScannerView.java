// Stand-in for the zxing-scanner library's ScannerView (a camera device, not rebuilt here): draws
// a viewfinder; the camera's decoded Result is handed over with deliver(Result).
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;

public class ScannerView extends FrameLayout {

    private OnScannerCompletionListener listener;
    private int mediaResId;
    private int laserLineResId;
    private boolean previewing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    /** Sound played when a code is read. */
    public void setMediaResId(int resId) {
        this.mediaResId = resId;
    }

    /** Image drawn as the scan line while previewing. */
    public void setLaserLineResId(int resId) {
        this.laserLineResId = resId;
        invalidate();
    }

    /**
     * This only marks the preview as running and redraws. No camera is opened, unlike the
     * library's ScannerView, which starts the camera and decoding here.
     */
    public void onResume() {
        previewing = true;
        invalidate();
    }

    public void onPause() {
        previewing = false;
        invalidate();
    }

    public void restartPreviewAfterDelay(long delayMS) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                onResume();
            }
        }, delayMS);
    }

    /** What the camera would do on a read: the preview stops and the listener gets the result (null: nothing found). */
    public void deliver(Result result) {
        previewing = false;
        invalidate();
        if (result != null && mediaResId != 0) {
            MediaPlayer player = MediaPlayer.create(getContext(), mediaResId);
            if (player != null) {
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                player.start();
            }
        }
        if (listener != null) {
            listener.OnScannerCompletion(result, result == null ? null : ResultParser.parseResult(result), null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(0xFF202020);
        int side = Math.min(w, h) * 3 / 5;
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF505050);
        canvas.drawRect(left, top, left + side, top + side, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xFFE0E0E0);
        canvas.drawRect(left, top, left + side, top + side, paint);
        // The laser line is drawn still, across the middle of the frame, where the library
        // animates it over the frame.
        if (previewing && laserLineResId != 0) {
            Drawable line = getResources().getDrawable(laserLineResId, null);
            int lineH = Math.min(side / 8, Math.max(4, line.getIntrinsicHeight()));
            int y = top + side / 2 - lineH / 2;
            line.setBounds(left, y, left + side, y + lineH);
            line.draw(canvas);
        }
    }
}
