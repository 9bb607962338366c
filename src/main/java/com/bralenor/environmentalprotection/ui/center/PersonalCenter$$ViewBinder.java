/*
 * Connects PersonalCenter's view fields and click handlers to its inflated layout. bind looks up
 * each view by resource id, casts it to the field's type and stores it on the target, then
 * attaches debounced click listeners that forward to the target's methods. Some handlers serve
 * several ids: clickLiving is wired to ll_living and ct_living, clickInform to ll_inform and
 * ct_inform, and clickConsult to ct_Consult and ll_consult. unbind clears only the fields and
 * leaves the listeners on the views. bind must run before PersonalCenter reads any of these
 * fields.
 */
package com.bralenor.environmentalprotection.ui.center;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralenor.environmentalprotection.R;

/**
 * The type parameter lets the same binder serve PersonalCenter or any subclass of it, since it
 * only touches the fields and methods declared there.
 */
public class PersonalCenter$$ViewBinder<T extends PersonalCenter> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_QRcode, "field 'mQRcode'");
    target.mQRcode = finder.castView(view, R.id.ll_QRcode, "field 'mQRcode'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'mNumber'");
    target.mNumber = finder.castView(view, R.id.tv_number, "field 'mNumber'");
    // The same view serves both as a field and as a click target, so it is cast and stored first,
    // and the listener is then set on the view it was found from.
    view = finder.findRequiredView(source, R.id.iv_QRcode, "field 'mIvQRcode' and method 'clickQRcode'");
    target.mIvQRcode = finder.castView(view, R.id.iv_QRcode, "field 'mIvQRcode'");
    // DebouncingOnClickListener drops extra taps that arrive while an earlier one is still
    // pending, so a quick double tap does not run clickQRcode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickQRcode();
      }
    });
    view = finder.findRequiredView(source, R.id.IncomeAndExpenses, "field 'mIE'");
    target.mIE = finder.castView(view, R.id.IncomeAndExpenses, "field 'mIE'");
    view = finder.findRequiredView(source, R.id.ct_Consult, "field 'mConsult' and method 'clickConsult'");
    target.mConsult = finder.castView(view, R.id.ct_Consult, "field 'mConsult'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConsult();
      }
    });
    view = finder.findRequiredView(source, R.id.Title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.Title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.ct_Commuting, "field 'mCommuting'");
    target.mCommuting = finder.castView(view, R.id.ct_Commuting, "field 'mCommuting'");
    view = finder.findRequiredView(source, R.id.ct_MerchantJoin, "field 'mMerchantJoin'");
    target.mMerchantJoin = finder.castView(view, R.id.ct_MerchantJoin, "field 'mMerchantJoin'");
    view = finder.findRequiredView(source, R.id.ct_garbage_classification, "field 'mGarbage' and method 'clickClassification'");
    target.mGarbage = finder.castView(view, R.id.ct_garbage_classification, "field 'mGarbage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClassification();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_inform, "field 'mIvInform'");
    target.mIvInform = finder.castView(view, R.id.iv_inform, "field 'mIvInform'");
    view = finder.findRequiredView(source, R.id.iv_living, "field 'mIvLiving'");
    target.mIvLiving = finder.castView(view, R.id.iv_living, "field 'mIvLiving'");
    view = finder.findRequiredView(source, R.id.iv_consult, "field 'mIvConsult'");
    target.mIvConsult = finder.castView(view, R.id.iv_consult, "field 'mIvConsult'");
    view = finder.findRequiredView(source, R.id.iv_Avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.iv_Avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.tv_Name, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_Name, "field 'mName'");
    // These ids have no field and are only click targets, so the view is never cast or stored and
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_UserInfo, "method 'clickUserInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUserInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_living, "method 'clickLiving'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLiving();
      }
    });
    // ct_living shares clickLiving with ll_living, so both entries open the same list.
    view = finder.findRequiredView(source, R.id.ct_living, "method 'clickLiving'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLiving();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_inform, "method 'clickInform'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInform();
      }
    });
    view = finder.findRequiredView(source, R.id.ct_inform, "method 'clickInform'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInform();
      }
    });
    view = finder.findRequiredView(source, R.id.ct_Merchant, "method 'clickMerchant'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMerchant();
      }
    });
    // ll_consult and ct_Consult both forward to clickConsult.
    view = finder.findRequiredView(source, R.id.ll_consult, "method 'clickConsult'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConsult();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_merchant_charge, "method 'clickMerchantCharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMerchantCharge();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mQRcode = null;
    target.mNumber = null;
    target.mIvQRcode = null;
    target.mIE = null;
    target.mConsult = null;
    target.mTitle = null;
    target.mCommuting = null;
    target.mMerchantJoin = null;
    target.mGarbage = null;
    target.mIvInform = null;
    target.mIvLiving = null;
    target.mIvConsult = null;
    target.mAvatar = null;
    target.mName = null;
  }
}
