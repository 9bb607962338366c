/*
 * bind looks up the title and scanner views in the source and stores them in ScannerActivity's
 * package-private fields; unbind clears both fields.
 */
package com.bralenor.environmentalprotection.zxing;

import android.view.View;

import butterknife.ButterKnife;

import com.bralenor.environmentalprotection.R;

/**
 * Hand-written in the form of ButterKnife 7's generated binders: binds ScannerActivity's title and
 * scanner view.
 */
public class ScannerActivity$$ViewBinder<T extends ScannerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is missing, so a layout
    // without these ids cannot bind.
    view = finder.findRequiredView(source, R.id.Title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.Title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.scanner_view, "field 'mScannerView'");
    target.mScannerView = finder.castView(view, R.id.scanner_view, "field 'mScannerView'");
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mScannerView = null;
  }
}
