/*
 * Binds ShowBigPictrue's ViewPager by id on bind, throwing if the layout lacks it, and clears the
 * reference on unbind.
 */
package com.bralenor.environmentalprotection.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.bralenor.environmentalprotection.R;

/**
 * Hand-written in the form of ButterKnife 7's generated binders: binds ShowBigPictrue's pager.
 */
public class ShowBigPictrue$$ViewBinder<T extends ShowBigPictrue> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_BigPicture, "field 'mViewPager'");
    // castView casts to the field's declared type, ViewPager here.
    target.mViewPager = finder.castView(view, R.id.vp_BigPicture, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
  }
}
