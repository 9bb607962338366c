/*
 * Binds GatheringActivity's title, customer label and three input fields, and routes clicks on
 * btn_Gathering to clickGathering. The button itself is not kept in a field; only its listener is
 * set.
 */
package com.bralenor.environmentalprotection.ui.center;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralenor.environmentalprotection.R;

/**
 * Hand-written in the form of ButterKnife 7's generated binders: binds GatheringActivity's views
 * and its confirm button.
 */
public class GatheringActivity$$ViewBinder<T extends GatheringActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.Title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.Title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_Customer, "field 'mCustomer'");
    target.mCustomer = finder.castView(view, R.id.tv_Customer, "field 'mCustomer'");
    view = finder.findRequiredView(source, R.id.et_GoodsName, "field 'mGoodsName'");
    target.mGoodsName = finder.castView(view, R.id.et_GoodsName, "field 'mGoodsName'");
    view = finder.findRequiredView(source, R.id.et_GoodsCount, "field 'mGoodsCount'");
    target.mGoodsCount = finder.castView(view, R.id.et_GoodsCount, "field 'mGoodsCount'");
    view = finder.findRequiredView(source, R.id.et_Points, "field 'mPoints'");
    target.mPoints = finder.castView(view, R.id.et_Points, "field 'mPoints'");
    // The quoted text names the method, because this view is looked up only to attach the click
    // handler.
    view = finder.findRequiredView(source, R.id.btn_Gathering, "method 'clickGathering'");
    // The debouncing listener ignores a click that comes before the previous one's handling has
    // been posted back, so a quick double tap calls clickGathering only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickGathering();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the five field references are cleared; the button's listener stays on the view.
    target.mTitle = null;
    target.mCustomer = null;
    target.mGoodsName = null;
    target.mGoodsCount = null;
    target.mPoints = null;
  }
}
