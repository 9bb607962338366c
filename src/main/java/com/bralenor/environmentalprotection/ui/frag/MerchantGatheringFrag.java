/*
 * Scans a code with the camera scanner view and hands the decoded text to the gathering screen.
 * initData registers the fragment as the scanner's completion listener and sets the success beep
 * and laser line images. On completion, a null result shows a not-found toast; a decoded one
 * starts GatheringActivity with the text as the "name" extra. Either way the host activity is then
 * finished, so each visit to this screen handles a single scan.
 */
package com.bralenor.environmentalprotection.ui.frag;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.ui.base.BaseFragment;
import com.bralenor.environmentalprotection.ui.center.GatheringActivity;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerView;

public class MerchantGatheringFrag extends BaseFragment implements OnScannerCompletionListener {
    @Bind(R.id.scanner_view)
    public ScannerView mScannerView;
    public Result mLastResult;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.frag_merchant_gathering, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        mScannerView.setOnScannerCompletionListener(this);
        //识别成功声音
        mScannerView.setMediaResId(R.raw.beep);
        //扫描线的样子
        mScannerView.setLaserLineResId(R.mipmap.wx_scan_line);
    }

    public void resetStatusView() {
        mLastResult = null;
    }

    @Override
    public void OnScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        // With no decoded result, the host closes after the toast instead of scanning again.
        if (rawResult == null) {
            Toast.makeText(getActivity(), "未发现二维码", Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return;
        }
        // The raw decoded text is passed unchanged under the key "name".
        startActivity(new Intent(getContext(), GatheringActivity.class).putExtra("name", rawResult.getText()));
        getActivity().finish();
    }
}
