/*
 * Connects RegisterAty's annotated fields and click handlers to the views of its layout, and
 * clears the fields on unbind. bind finds each id in source, casts the view to the field type and
 * stores it on the target. It then attaches debounced listeners that call clickCode, clickRegister
 * or clickAgreement. The quoted descriptions name the field or method in the error raised when a
 * required view is absent. unbind nulls all eight fields.
 */
package com.bralenor.environmentalprotection.ui.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralenor.environmentalprotection.R;

public class RegisterAty$$ViewBinder<T extends RegisterAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_UserName, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.et_UserName, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.et_PassWord, "field 'mPassWord'");
    target.mPassWord = finder.castView(view, R.id.et_PassWord, "field 'mPassWord'");
    view = finder.findRequiredView(source, R.id.et_Register_Verification, "field 'mVerification'");
    target.mVerification = finder.castView(view, R.id.et_Register_Verification, "field 'mVerification'");
    // The code image is both a field and the clickCode trigger, so the same found view also
    // receives the listener.
    view = finder.findRequiredView(source, R.id.iv_Code, "field 'mCode' and method 'clickCode'");
    target.mCode = finder.castView(view, R.id.iv_Code, "field 'mCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCode();
      }
    });
    view = finder.findRequiredView(source, R.id.sw_register, "field 'mSwitch'");
    target.mSwitch = finder.castView(view, R.id.sw_register, "field 'mSwitch'");
    view = finder.findRequiredView(source, R.id.Title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.Title, "field 'mTitle'");
    // The family and unit radio buttons are only bound here; RegisterAty attaches its own click
    // listeners that set the account type.
    view = finder.findRequiredView(source, R.id.rb_family, "field 'mFamily'");
    target.mFamily = finder.castView(view, R.id.rb_family, "field 'mFamily'");
    view = finder.findRequiredView(source, R.id.rb_unit, "field 'mUnit'");
    target.mUnit = finder.castView(view, R.id.rb_unit, "field 'mUnit'");
    // The register button and the agreement link have handlers but no field, so each found view is
    // used only for its listener.
    view = finder.findRequiredView(source, R.id.btn_Register, "method 'clickRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_Agreement, "method 'clickAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAgreement();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mUserName = null;
    target.mPassWord = null;
    target.mVerification = null;
    target.mCode = null;
    target.mSwitch = null;
    target.mTitle = null;
    target.mFamily = null;
    target.mUnit = null;
  }
}
