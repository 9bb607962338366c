/*
 * Binds IncomeAndExpensesActivity's eight views and wires its click handlers. Both tabs go to
 * clickTab with the clicked view, the filter label to clickFiltrate, and the two date fields to
 * clickMin and clickMax. Back, confirm and reset go to their own methods. Every listener is a
 * DebouncingOnClickListener, and unbind clears only the fields.
 */
package com.bralenor.environmentalprotection.ui.center;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralenor.environmentalprotection.R;

/**
 * Hand-written in the form of ButterKnife 7's generated binders (the same ids as
 * MerchantCharge$$ViewBinder): binds IncomeAndExpensesActivity's views and click handlers.
 */
public class IncomeAndExpensesActivity$$ViewBinder<T extends com.bralenor.environmentalprotection.ui.center.IncomeAndExpensesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names both the field and the method, so an error for a missing view mentions
    // both uses.
    view = finder.findRequiredView(source, R.id.tv_income, "field 'mIncome' and method 'clickTab'");
    // castView casts to the field's declared type and fails with the quoted text if the view is of
    // another type.
    target.mIncome = finder.castView(view, R.id.tv_income, "field 'mIncome'");
    // The debouncing listener ignores a click that comes before the previous click's handling has
    // been posted back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed on so clickTab can switch on its id; both tabs share this one
        // method.
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_expenses, "field 'mExpenses' and method 'clickTab'");
    target.mExpenses = finder.castView(view, R.id.tv_expenses, "field 'mExpenses'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    // The drawer and its right-hand panel are kept only as fields, for opening and closing the
    // drawer; they get no click handler.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.drawer_layout, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.right_drawer_layout, "field 'mRightLayout'");
    target.mRightLayout = finder.castView(view, R.id.right_drawer_layout, "field 'mRightLayout'");
    view = finder.findRequiredView(source, R.id.tv_Filtrate, "field 'mFiltrate' and method 'clickFiltrate'");
    target.mFiltrate = finder.castView(view, R.id.tv_Filtrate, "field 'mFiltrate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickFiltrate();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_center, "field 'mCenter'");
    target.mCenter = finder.castView(view, R.id.tv_center, "field 'mCenter'");
    // The date fields take clicks: clickMin and clickMax fill them from a date picker.
    view = finder.findRequiredView(source, R.id.et_minimum, "field 'mMin' and method 'clickMin'");
    target.mMin = finder.castView(view, R.id.et_minimum, "field 'mMin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickMin();
      }
    });
    view = finder.findRequiredView(source, R.id.et_maxmum, "field 'mMax' and method 'clickMax'");
    target.mMax = finder.castView(view, R.id.et_maxmum, "field 'mMax'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickMax();
      }
    });
    // Back, confirm and reset are looked up only to attach handlers, with no field, so unbind
    // leaves them alone.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'clickConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickConfirm();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reset, "method 'clickReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickReset();
      }
    });
  }

  /**
   * Only the eight field references are nulled; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.mIncome = null;
    target.mExpenses = null;
    target.mLayout = null;
    target.mRightLayout = null;
    target.mFiltrate = null;
    target.mCenter = null;
    target.mMin = null;
    target.mMax = null;
  }
}
