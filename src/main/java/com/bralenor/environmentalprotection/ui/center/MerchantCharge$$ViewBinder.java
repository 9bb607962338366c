/*
 * Binds the MerchantCharge screen's views to its fields and routes their clicks to its handler
 * methods. bind looks up each id in source, stores the cast view in the matching field, and
 * attaches a DebouncingOnClickListener that forwards the click. unbind clears the stored fields.
 */
package com.bralenor.environmentalprotection.ui.center;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralenor.environmentalprotection.R;

public class MerchantCharge$$ViewBinder<T extends com.bralenor.environmentalprotection.ui.center.MerchantCharge> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the given description if the id is absent, and castView
   * fails if the view's type does not match the field. The description strings only feed those
   * error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_income, "field 'mGathering' and method 'clickTab'");
    target.mGathering = finder.castView(view, R.id.tv_income, "field 'mGathering'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
    // handled. Only clickTab gets the clicked view, because it switches on the view id to tell the
    // two tabs apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_expenses, "field 'mHistory' and method 'clickTab'");
    target.mHistory = finder.castView(view, R.id.tv_expenses, "field 'mHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.drawer_layout, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.right_drawer_layout, "field 'mRightLayout'");
    target.mRightLayout = finder.castView(view, R.id.right_drawer_layout, "field 'mRightLayout'");
    view = finder.findRequiredView(source, R.id.tv_Filtrate, "field 'mFiltrate' and method 'clickFiltrate'");
    target.mFiltrate = finder.castView(view, R.id.tv_Filtrate, "field 'mFiltrate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickFiltrate();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_center, "field 'mCenter'");
    target.mCenter = finder.castView(view, R.id.tv_center, "field 'mCenter'");
    view = finder.findRequiredView(source, R.id.et_minimum, "field 'mMin' and method 'clickMin'");
    target.mMin = finder.castView(view, R.id.et_minimum, "field 'mMin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickMin();
      }
    });
    view = finder.findRequiredView(source, R.id.et_maxmum, "field 'mMax' and method 'clickMax'");
    target.mMax = finder.castView(view, R.id.et_maxmum, "field 'mMax'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickMax();
      }
    });
    // The back, confirm and reset views are never stored in fields. They only receive listeners,
    // so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'clickConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickConfirm();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reset, "method 'clickReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickReset();
      }
    });
  }

  /**
   * unbind nulls the eight stored fields but leaves every click listener attached to its view.
   */
  @Override public void unbind(T target) {
    target.mGathering = null;
    target.mHistory = null;
    target.mLayout = null;
    target.mRightLayout = null;
    target.mFiltrate = null;
    target.mCenter = null;
    target.mMin = null;
    target.mMax = null;
  }
}
