/*
 * Binds the PIN entry field and the title bar of a PayActivity by id, casting each into its field.
 * unbind nulls both. A missing view makes bind fail.
 */
package com.bralenor.environmentalprotection.ui.center;

import android.view.View;

import butterknife.ButterKnife;

import com.bralenor.environmentalprotection.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_pin_entry2, "field 'mPass'");
    target.mPass = finder.castView(view, R.id.txt_pin_entry2, "field 'mPass'");
    view = finder.findRequiredView(source, R.id.Title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.Title, "field 'mTitle'");
  }

  @Override public void unbind(T target) {
    target.mPass = null;
    target.mTitle = null;
  }
}
