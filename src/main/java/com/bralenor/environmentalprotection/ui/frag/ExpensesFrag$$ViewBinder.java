/*
 * Connects each view field of the expenses fragment to the view with the matching resource id
 * inside source, and clears those fields again. bind looks up every id as required and casts it to
 * the field's declared type, passing a field description that goes into any error. unbind nulls
 * the same six fields that bind filled.
 */
package com.bralenor.environmentalprotection.ui.frag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.widegt.CustomTextView;
import com.bralenor.matecommon.xlistview.view.XListView;

public class ExpensesFrag$$ViewBinder<T extends com.bralenor.environmentalprotection.ui.frag.ExpensesFrag>
        implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // incomeView is declared as a plain View, so the found view is assigned without a castView
    // step.
    view = finder.findRequiredView(source, R.id.expenses_cv_content, "field 'incomeView'");
    target.incomeView = view;
    view = finder.findRequiredView(source, R.id.lv_Details, "field 'mListView'");
    target.mListView = (XListView) finder.castView(view, R.id.lv_Details, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_integral_Expenses, "field 'mIntegralExpenses'");
    target.mIntegralExpenses = (TextView) finder.castView(view, R.id.tv_integral_Expenses, "field 'mIntegralExpenses'");
    view = finder.findRequiredView(source, R.id.tv_TimeAll, "field 'mTime'");
    target.mTime = (TextView) finder.castView(view, R.id.tv_TimeAll, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.ct_listTitle, "field 'mListTitle'");
    target.mListTitle = (CustomTextView) finder.castView(view, R.id.ct_listTitle, "field 'mListTitle'");
    view = finder.findRequiredView(source, R.id.cd_view, "field 'mCard'");
    target.mCard = (LinearLayout) finder.castView(view, R.id.cd_view, "field 'mCard'");
  }

  /**
   * Resets every field bind assigned, in the same order, so the target no longer holds references
   * to these views.
   */
  @Override public void unbind(T target) {
    target.incomeView = null;
    target.mListView = null;
    target.mIntegralExpenses = null;
    target.mTime = null;
    target.mListTitle = null;
    target.mCard = null;
  }
}
