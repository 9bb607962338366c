/*
 * Wires ModificationUserPass to its layout: bind looks up eight views by id in source, casts each
 * to its field's type and stores it on target, and unbind sets the same eight fields back to null.
 * It holds no state of its own, so one instance can serve any number of targets.
 */
package com.bralenor.environmentalprotection.ui.center;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.widegt.CustomTextView;

public class ModificationUserPass$$ViewBinder<T extends ModificationUserPass> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an error with the quoted field description when the id is missing,
    // so a layout without any of these ids fails here at bind time instead of later with a null
    // field.
    view = finder.findRequiredView(source, R.id.Title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.Title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.et_info, "field 'mEtInfo'");
    target.mEtInfo = finder.castView(view, R.id.et_info, "field 'mEtInfo'");
    view = finder.findRequiredView(source, R.id.et_info2, "field 'mEtInfo2'");
    target.mEtInfo2 = finder.castView(view, R.id.et_info2, "field 'mEtInfo2'");
    view = finder.findRequiredView(source, R.id.et_info3, "field 'mEtInfo3'");
    target.mEtInfo3 = finder.castView(view, R.id.et_info3, "field 'mEtInfo3'");
    view = finder.findRequiredView(source, R.id.tv_info2, "field 'mTvInfo2'");
    target.mTvInfo2 = finder.castView(view, R.id.tv_info2, "field 'mTvInfo2'");
    view = finder.findRequiredView(source, R.id.tv_info3, "field 'mTvInfo3'");
    target.mTvInfo3 = finder.castView(view, R.id.tv_info3, "field 'mTvInfo3'");
    view = finder.findRequiredView(source, R.id.ll_info2, "field 'mllInfo2'");
    target.mllInfo2 = finder.castView(view, R.id.ll_info2, "field 'mllInfo2'");
    view = finder.findRequiredView(source, R.id.ll_info3, "field 'mllInfo3'");
    target.mllInfo3 = finder.castView(view, R.id.ll_info3, "field 'mllInfo3'");
  }

  /**
   * Call this with the target passed to bind; after it returns, any of these eight fields is null
   * and using it throws.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mEtInfo = null;
    target.mEtInfo2 = null;
    target.mEtInfo3 = null;
    target.mTvInfo2 = null;
    target.mTvInfo3 = null;
    target.mllInfo2 = null;
    target.mllInfo3 = null;
  }
}
