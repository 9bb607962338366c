/*
 * Binds GetBoxActivity's title bar and box list by id on bind, and nulls both fields on unbind.
 */
package com.bralenor.environmentalprotection.ui.center;

import android.view.View;

import butterknife.ButterKnife;

import com.bralenor.environmentalprotection.R;

/**
 * Hand-written in the form of ButterKnife 7's generated binders: binds GetBoxActivity's title and
 * box list.
 */
public class GetBoxActivity$$ViewBinder<T extends GetBoxActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.Title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.Title, "field 'mTitle'");
    // The list's adapter and item listener are set later, in initView.
    view = finder.findRequiredView(source, R.id.lv_Box, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_Box, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mListView = null;
  }
}
