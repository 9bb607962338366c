/*
 * Binds SecondaryPage's title bar and list view by id when ButterKnife.bind runs, and nulls both
 * fields again on unbind.
 */
package com.bralenor.environmentalprotection.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.bralenor.environmentalprotection.R;

/**
 * Hand-written in the form of ButterKnife 7's generated binders: binds SecondaryPage's title and
 * list by id.
 */
public class SecondaryPage$$ViewBinder<T extends SecondaryPage> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.Title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.Title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.lv_Secondary, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_Secondary, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    // Only the references are cleared; the adapter and listener set on the list stay on the view.
    target.mTitle = null;
    target.mListView = null;
  }
}
