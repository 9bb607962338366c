/*
 * Wires NewsListActivity to its layout: bind looks up five views by id in source and stores each
 * on target, then attaches a click listener on the search button that calls clickSearch. unbind
 * nulls those five fields.
 */
package com.bralenor.environmentalprotection.ui.center;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.widegt.CustomTextView;
import com.bralenor.matecommon.xlistview.view.XListView;

public class NewsListActivity$$ViewBinder<T extends NewsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws with the quoted description when the id is missing, so the layout must
    // contain all six ids.
    view = finder.findRequiredView(source, R.id.lv_News, "field 'mNews'");
    target.mNews = finder.castView(view, R.id.lv_News, "field 'mNews'");
    view = finder.findRequiredView(source, R.id.et_Search, "field 'mSearch'");
    target.mSearch = finder.castView(view, R.id.et_Search, "field 'mSearch'");
    view = finder.findRequiredView(source, R.id.Title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.Title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.ll_SearchLayout, "field 'mSearchLayout'");
    target.mSearchLayout = finder.castView(view, R.id.ll_SearchLayout, "field 'mSearchLayout'");
    view = finder.findRequiredView(source, R.id.division, "field 'mDivision'");
    target.mDivision = finder.castView(view, R.id.division, "field 'mDivision'");
    // The search button gets no field; it is only looked up to attach the listener.
    // DebouncingOnClickListener drops taps that arrive right after another one, so a quick double
    // tap starts one search.
    view = finder.findRequiredView(source, R.id.tv_Search, "method 'clickSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickSearch();
      }
    });
  }

  /**
   * The click listener stays attached to the search button, because only the fields are cleared.
   */
  @Override public void unbind(T target) {
    target.mNews = null;
    target.mSearch = null;
    target.mTitle = null;
    target.mSearchLayout = null;
    target.mDivision = null;
  }
}
