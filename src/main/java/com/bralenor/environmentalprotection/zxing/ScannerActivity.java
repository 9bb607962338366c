/*
 * A scanning screen whose two views are filled in by ScannerActivity$$ViewBinder through the @Bind
 * fields. gotoActivity starts it for result with two extras. initView reads the return flag, wires
 * the title's back icon to finish, and registers this activity as the scanner's completion
 * listener with a beep and a laser-line image. Each decode arrives in OnScannerCompletion, which
 * either hands the text back and finishes, or shows it and resumes scanning. The camera preview
 * follows the activity's onResume and onPause.
 */
package com.bralenor.environmentalprotection.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import butterknife.Bind;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.jaeger.library.StatusBarUtil;
import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.ui.base.BaseActivity;
import com.bralenor.environmentalprotection.widegt.CustomTextView;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerView;

/**
 * 扫码页：扫描回收箱上的二维码。以 188 号请求启动，识别出的文字作为 "SCAN_RESULT" 随 RESULT_OK 返回。
 */
public class ScannerActivity extends BaseActivity implements OnScannerCompletionListener {
    /**
     * ThreeLevelPage.onActivityResult expects this request code.
     */
    public static final int REQUEST_CODE_SCANNER = 188;
    public static final String EXTRA_RETURN_SCANNER_RESULT = "return_scanner_result";
    public static final String EXTRA_SHOW_TYPE = "show_type";
    @Bind(R.id.Title)
    CustomTextView mTitle;
    @Bind(R.id.scanner_view)
    ScannerView mScannerView;
    /**
     * true: the decoded text goes back to the caller; false: it is only shown and scanning goes on.
     */
    boolean mReturnScanResult;

    /**
     * showType is carried in the intent; only type 0 (a QR code) is used by the app.
     */
    public static void gotoActivity(Activity activity, boolean isBackResult, int showType) {
        activity.startActivityForResult(new Intent(activity, ScannerActivity.class)
                .putExtra(EXTRA_RETURN_SCANNER_RESULT, isBackResult)
                .putExtra(EXTRA_SHOW_TYPE, showType), REQUEST_CODE_SCANNER);
    }

    @Override
    public int setLayout() {
        return R.layout.aty_scanner;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColorNoTranslucent(this, 0xFF35A854);
        // A missing extra means false, so by default the screen only shows what it reads.
        mReturnScanResult = getIntent().getBooleanExtra(EXTRA_RETURN_SCANNER_RESULT, false);
        mTitle.setCenterTv("扫一扫", null);
        mTitle.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                // Finishing here sets no result, so the caller gets RESULT_CANCELED.
                finish();
            }
        });
        mScannerView.setOnScannerCompletionListener(this);
        //识别成功声音
        mScannerView.setMediaResId(R.raw.beep);
        //扫描线的样子
        mScannerView.setLaserLineResId(R.mipmap.wx_scan_line);
    }

    @Override
    protected void onResume() {
        mScannerView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mScannerView.onPause();
        super.onPause();
    }

    @Override
    public void OnScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        // A null result means nothing was decoded; the preview restarts at once so the user can
        // try again.
        if (rawResult == null) {
            Toast.makeText(this, "未发现二维码", Toast.LENGTH_SHORT).show();
            mScannerView.restartPreviewAfterDelay(0L);
            return;
        }
        if (mReturnScanResult) {
            // The text is stored under the literal key "SCAN_RESULT", not under one of the EXTRA_
            // constants.
            setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", rawResult.getText()));
            finish();
        } else {
            Toast.makeText(this, rawResult.getText(), Toast.LENGTH_SHORT).show();
            // With no delay, scanning resumes right after the toast.
            mScannerView.restartPreviewAfterDelay(0L);
        }
    }
}
