/*
 * Connects LoginAty's annotated view fields and click handlers to the views of its layout, and
 * clears those fields again on unbind. bind looks up each id in source through the finder, casts
 * the view to the field's type and assigns it to the target. It then attaches debounced click
 * listeners that call the matching LoginAty method. The quoted strings only describe the field or
 * method in the error raised when a required view is missing. unbind nulls the six fields.
 */
package com.bralenor.environmentalprotection.ui.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralenor.environmentalprotection.R;

public class LoginAty$$ViewBinder<T extends LoginAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_LUserName, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.et_LUserName, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.et_LPassWord, "field 'mPassWord'");
    target.mPassWord = finder.castView(view, R.id.et_LPassWord, "field 'mPassWord'");
    view = finder.findRequiredView(source, R.id.sw_pass, "field 'mSwitch'");
    target.mSwitch = finder.castView(view, R.id.sw_pass, "field 'mSwitch'");
    // The code image is both stored in mCode and made clickable, so one lookup serves the field
    // and the clickCode handler.
    view = finder.findRequiredView(source, R.id.iv_code, "field 'mCode' and method 'clickCode'");
    target.mCode = finder.castView(view, R.id.iv_code, "field 'mCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCode();
      }
    });
    view = finder.findRequiredView(source, R.id.et_Verification, "field 'mVerification'");
    target.mVerification = finder.castView(view, R.id.et_Verification, "field 'mVerification'");
    view = finder.findRequiredView(source, R.id.Title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.Title, "field 'mTitle'");
    // The register, retrieve-password and login views have handlers but no field, so each found
    // view is used only to attach its listener.
    view = finder.findRequiredView(source, R.id.tv_Register, "method 'clickRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.RetrievePassword, "method 'clickRetrievePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRetrievePassword();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_Login, "method 'clickLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mUserName = null;
    target.mPassWord = null;
    target.mSwitch = null;
    target.mCode = null;
    target.mVerification = null;
    target.mTitle = null;
  }
}
