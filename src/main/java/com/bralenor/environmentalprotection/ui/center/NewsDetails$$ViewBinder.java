/*
 * Binds NewsDetails' title bar and web view from the views found under the given source, and sets
 * both fields back to null on unbind.
 */
package com.bralenor.environmentalprotection.ui.center;

import android.view.View;

import butterknife.ButterKnife;

import com.bralenor.environmentalprotection.R;

/**
 * Hand-written in the form of ButterKnife 7's generated binders: binds NewsDetails' title and web
 * view.
 */
public class NewsDetails$$ViewBinder<T extends NewsDetails> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description when the id is missing, so a layout
    // without R.id.Title or R.id.wv_News stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.Title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.Title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.wv_News, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.wv_News, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mWebView = null;
  }
}
