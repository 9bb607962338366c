/*
 * Binds OrderActivity's views by ID. bind looks up each required view in the source, casts it and
 * stores it in the matching field of the target. It then attaches click listeners to the confirm
 * and cancel views, which call the target's clickConfirm and clickCancel. unbind later clears the
 * stored view fields.
 */
package com.bralenor.environmentalprotection.ui.center;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.widegt.CustomTextView;

/**
 * Generic over OrderActivity and its subclasses, so one binder serves any of them.
 */
public class OrderActivity$$ViewBinder<T extends OrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is absent from the source, and the quoted description
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.tv_merchantName, "field 'mMerchantName'");
    target.mMerchantName = (TextView) finder.castView(view, R.id.tv_merchantName, "field 'mMerchantName'");
    view = finder.findRequiredView(source, R.id.tv_GoodsName, "field 'mGoodsName'");
    target.mGoodsName = (TextView) finder.castView(view, R.id.tv_GoodsName, "field 'mGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_AllPrice, "field 'mAllPrice'");
    target.mAllPrice = (TextView) finder.castView(view, R.id.tv_AllPrice, "field 'mAllPrice'");
    view = finder.findRequiredView(source, R.id.tv_Contacts, "field 'mContacts'");
    target.mContacts = (TextView) finder.castView(view, R.id.tv_Contacts, "field 'mContacts'");
    view = finder.findRequiredView(source, R.id.tv_Number, "field 'mNumber'");
    target.mNumber = (TextView) finder.castView(view, R.id.tv_Number, "field 'mNumber'");
    view = finder.findRequiredView(source, R.id.order_Time, "field 'mOrderTime'");
    target.mOrderTime = (TextView) finder.castView(view, R.id.order_Time, "field 'mOrderTime'");
    view = finder.findRequiredView(source, R.id.Title, "field 'mTitle'");
    // Title is cast to CustomTextView rather than TextView, matching the declared type of mTitle.
    target.mTitle = (CustomTextView) finder.castView(view, R.id.Title, "field 'mTitle'");
    // Here the description names a method, not a field: no field is assigned, and the view is only
    // used to attach the listener.
    view = finder.findRequiredView(source, R.id.tv_Confirm, "method 'clickConfirm'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not start
    // two confirmations.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clickConfirm();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_Cancel, "method 'clickCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clickCancel();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are nulled; the click listeners set in bind stay attached to their
    // views.
    target.mMerchantName = null;
    target.mGoodsName = null;
    target.mAllPrice = null;
    target.mContacts = null;
    target.mNumber = null;
    target.mOrderTime = null;
    target.mTitle = null;
  }
}
