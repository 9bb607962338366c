/*
 * Binds the views and click handlers of UserInfoActivity from a layout source, and clears the
 * bound fields again on unbind. bind looks up each view by resource id and casts it into the
 * matching field of the target. For three ids it attaches a DebouncingOnClickListener that
 * forwards the tap to a method on the target. unbind nulls the thirteen fields that bind set and
 * leaves the click listeners on the views.
 */
package com.bralenor.environmentalprotection.ui.center;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralenor.environmentalprotection.R;

public class UserInfoActivity$$ViewBinder<T extends com.bralenor.environmentalprotection.ui.center.UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception instead of returning null when the id is absent
    // from source; the quoted text only describes the binding in that failure message.
    view = finder.findRequiredView(source, R.id.Title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.Title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.ct_housing, "field 'mHousing'");
    target.mHousing = finder.castView(view, R.id.ct_housing, "field 'mHousing'");
    view = finder.findRequiredView(source, R.id.ct_UserName, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.ct_UserName, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.ct_City, "field 'mCity'");
    target.mCity = finder.castView(view, R.id.ct_City, "field 'mCity'");
    // One lookup serves both the mName field and its click handler, so the description names both.
    view = finder.findRequiredView(source, R.id.ct_Name, "field 'mName' and method 'clickName'");
    target.mName = finder.castView(view, R.id.ct_Name, "field 'mName'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap runs clickName once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickName();
      }
    });
    view = finder.findRequiredView(source, R.id.ct_Phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.ct_Phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.ct_Address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.ct_Address, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.ct_UserPass, "field 'mUserPass'");
    target.mUserPass = finder.castView(view, R.id.ct_UserPass, "field 'mUserPass'");
    view = finder.findRequiredView(source, R.id.ct_payPass, "field 'mPayPass'");
    target.mPayPass = finder.castView(view, R.id.ct_payPass, "field 'mPayPass'");
    view = finder.findRequiredView(source, R.id.ct_GetBox, "field 'mGetBox'");
    target.mGetBox = finder.castView(view, R.id.ct_GetBox, "field 'mGetBox'");
    view = finder.findRequiredView(source, R.id.iv_UserAvatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.iv_UserAvatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.ct_Mansion, "field 'mMansion'");
    target.mMansion = finder.castView(view, R.id.ct_Mansion, "field 'mMansion'");
    view = finder.findRequiredView(source, R.id.line_Mansion, "field 'mlineMansion'");
    target.mlineMansion = finder.castView(view, R.id.line_Mansion, "field 'mlineMansion'");
    // btn_exit and ll_UserAvatar are looked up only to attach listeners; no field holds them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_exit, "method 'clickExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExit();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_UserAvatar, "method 'clickUserAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUserAvatar();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After this the fields stay null until bind runs again, so code that reads them after unbind
    // would throw a NullPointerException.
    target.mTitle = null;
    target.mHousing = null;
    target.mUserName = null;
    target.mCity = null;
    target.mName = null;
    target.mPhone = null;
    target.mAddress = null;
    target.mUserPass = null;
    target.mPayPass = null;
    target.mGetBox = null;
    target.mAvatar = null;
    target.mMansion = null;
    target.mlineMansion = null;
  }
}
