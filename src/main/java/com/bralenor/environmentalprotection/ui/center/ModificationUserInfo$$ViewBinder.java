/*
 * Binds the ModificationUserInfo screen's title bar, label, three text inputs and two extra input
 * rows to its fields. bind resolves each id in source and stores the cast view. unbind clears the
 * same seven fields, and no click listeners are attached here.
 */
package com.bralenor.environmentalprotection.ui.center;

import android.view.View;

import butterknife.ButterKnife;

import com.bralenor.environmentalprotection.R;

public class ModificationUserInfo$$ViewBinder<T extends com.bralenor.environmentalprotection.ui.center.ModificationUserInfo> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent, and castView
   * fails when the view's type does not match the field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.Title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.Title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'mTvInfo'");
    target.mTvInfo = finder.castView(view, R.id.tv_info, "field 'mTvInfo'");
    view = finder.findRequiredView(source, R.id.et_info, "field 'mEtInfo'");
    target.mEtInfo = finder.castView(view, R.id.et_info, "field 'mEtInfo'");
    view = finder.findRequiredView(source, R.id.et_info2, "field 'mEtInfo2'");
    target.mEtInfo2 = finder.castView(view, R.id.et_info2, "field 'mEtInfo2'");
    view = finder.findRequiredView(source, R.id.et_info3, "field 'mEtInfo3'");
    target.mEtInfo3 = finder.castView(view, R.id.et_info3, "field 'mEtInfo3'");
    view = finder.findRequiredView(source, R.id.ll_info2, "field 'mLInfo2'");
    target.mLInfo2 = finder.castView(view, R.id.ll_info2, "field 'mLInfo2'");
    view = finder.findRequiredView(source, R.id.ll_info3, "field 'mLInfo3'");
    target.mLInfo3 = finder.castView(view, R.id.ll_info3, "field 'mLInfo3'");
  }

  /**
   * Every field bound above is nulled here, so the views are not used after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mTvInfo = null;
    target.mEtInfo = null;
    target.mEtInfo2 = null;
    target.mEtInfo3 = null;
    target.mLInfo2 = null;
    target.mLInfo3 = null;
  }
}
