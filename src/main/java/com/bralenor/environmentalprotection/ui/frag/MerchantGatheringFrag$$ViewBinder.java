/*
 * Binds the scanner view to MerchantGatheringFrag for ButterKnife. bind throws if the layout lacks
 * scanner_view or it is not a ScannerView, and unbind clears the field again.
 */
package com.bralenor.environmentalprotection.ui.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.bralenor.environmentalprotection.R;
import com.mylhyl.zxing.scanner.ScannerView;

/**
 * ButterKnife 框架
 */
public class MerchantGatheringFrag$$ViewBinder<T extends MerchantGatheringFrag> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.scanner_view, "field 'mScannerView'");
        target.mScannerView = finder.castView(view, R.id.scanner_view, "field 'mScannerView'");
    }

    @Override
    public void unbind(T target) {
        target.mScannerView = null;
    }
}
