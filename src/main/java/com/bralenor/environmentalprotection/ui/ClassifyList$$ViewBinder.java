/*
 * Wires the ClassifyList screen's list view and title bar from its layout. bind finds each view by
 * id, fails if the layout lacks it, casts it and stores it in the activity's field, and unbind
 * clears both fields.
 */
package com.bralenor.environmentalprotection.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.widegt.CustomTextView;

public class ClassifyList$$ViewBinder<T extends ClassifyList> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_classify, "field 'mClassify'");
    target.mClassify = finder.castView(view, R.id.lv_classify, "field 'mClassify'");
    view = finder.findRequiredView(source, R.id.Title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.Title, "field 'mTitle'");
  }

  @Override
  public void unbind(T target) {
    target.mClassify = null;
    target.mTitle = null;
  }
}
