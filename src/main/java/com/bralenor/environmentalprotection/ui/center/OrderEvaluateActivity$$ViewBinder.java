/*
 * Wires the evaluation screen's views into an OrderEvaluateActivity. bind looks up five required
 * views by id and casts each into its field on the target. It also attaches click listeners that
 * forward the commit button to clickCommit and the complaint row to Complain. unbind later clears
 * only the five view fields.
 */
package com.bralenor.environmentalprotection.ui.center;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralenor.environmentalprotection.R;

public class OrderEvaluateActivity$$ViewBinder<T extends OrderEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the id is absent from source, and the quoted text names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.rb_Operation, "field 'mOperation'");
    target.mOperation = finder.castView(view, R.id.rb_Operation, "field 'mOperation'");
    view = finder.findRequiredView(source, R.id.rb_Punctuality, "field 'mPunctuality'");
    target.mPunctuality = finder.castView(view, R.id.rb_Punctuality, "field 'mPunctuality'");
    view = finder.findRequiredView(source, R.id.rb_Service, "field 'mService'");
    target.mService = finder.castView(view, R.id.rb_Service, "field 'mService'");
    view = finder.findRequiredView(source, R.id.Title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.Title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.et_Complain, "field 'mComplain'");
    target.mComplain = finder.castView(view, R.id.et_Complain, "field 'mComplain'");
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'clickCommit'");
    // DebouncingOnClickListener drops a rapid repeat click, so a quick double tap reaches
    // clickCommit once rather than uploading twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCommit();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_Complain, "method 'Complain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Complain();
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mOperation = null;
    target.mPunctuality = null;
    target.mService = null;
    target.mTitle = null;
    target.mComplain = null;
  }
}
