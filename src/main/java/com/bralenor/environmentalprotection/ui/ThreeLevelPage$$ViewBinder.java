/*
 * Wires ThreeLevelPage's widget fields and click handling to views found in a source by resource
 * id, through ButterKnife's ViewBinder interface. bind looks up each required view and casts it
 * into the matching target field. For the subtract, add, continue and submit buttons it also
 * attaches a click listener that forwards to clickBTN; continue and submit get only the listener
 * and no field. unbind nulls the thirteen fields again so the target stops holding those view
 * references.
 */
package com.bralenor.environmentalprotection.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralenor.environmentalprotection.R;

public class ThreeLevelPage$$ViewBinder<T extends ThreeLevelPage> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each lookup names the field or method that needed the view,
   * so a missing view or one of the wrong type can be reported by that name. All these lookups are
   * required ones, so binding fails rather than leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.Title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.Title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.iv_select, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.tv_select, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_select, "field 'mName'");
    view = finder.findRequiredView(source, R.id.tv_select_integral, "field 'mIntegral'");
    target.mIntegral = finder.castView(view, R.id.tv_select_integral, "field 'mIntegral'");
    view = finder.findRequiredView(source, R.id.btn_Subtract, "field 'mSubtract' and method 'clickBTN'");
    target.mSubtract = finder.castView(view, R.id.btn_Subtract, "field 'mSubtract'");
    // DebouncingOnClickListener suppresses a click that arrives before the previous one has been
    // handled, so a quick double tap on these buttons leads to one clickBTN call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBTN(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_Add, "field 'mAdd' and method 'clickBTN'");
    target.mAdd = finder.castView(view, R.id.btn_Add, "field 'mAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBTN(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_Number, "field 'mNumber'");
    target.mNumber = finder.castView(view, R.id.et_Number, "field 'mNumber'");
    view = finder.findRequiredView(source, R.id.lv_Goods, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_Goods, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_Total_Number, "field 'mTotalNumber'");
    target.mTotalNumber = finder.castView(view, R.id.tv_Total_Number, "field 'mTotalNumber'");
    view = finder.findRequiredView(source, R.id.tv_Total_Price, "field 'mTotalPrice'");
    target.mTotalPrice = finder.castView(view, R.id.tv_Total_Price, "field 'mTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_explain, "field 'mExplain'");
    target.mExplain = finder.castView(view, R.id.tv_explain, "field 'mExplain'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.ll_root, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.et_Focusable, "field 'mFocusable'");
    target.mFocusable = finder.castView(view, R.id.et_Focusable, "field 'mFocusable'");
    // Continue and submit have no field in the target, so only the listener is attached to them.
    view = finder.findRequiredView(source, R.id.btn_Continue, "method 'clickBTN'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBTN(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_Submit, "method 'clickBTN'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBTN(p0);
      }
    });
  }

  /**
   * Only fields are cleared here; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mImageView = null;
    target.mName = null;
    target.mIntegral = null;
    target.mSubtract = null;
    target.mAdd = null;
    target.mNumber = null;
    target.mListView = null;
    target.mTotalNumber = null;
    target.mTotalPrice = null;
    target.mExplain = null;
    target.mLayout = null;
    target.mFocusable = null;
  }
}
