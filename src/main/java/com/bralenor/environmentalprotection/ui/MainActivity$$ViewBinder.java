/*
 * Connects MainActivity's title bar, eight text views and eight image views to its fields, and
 * routes clicks on the eight tiles to its handlers. bind finds each view by id, fails if the
 * layout lacks it, and casts it into the matching field. Clickable views get a debouncing listener
 * that drops taps arriving too soon after an earlier one. unbind only nulls the fields, so the
 * click listeners stay on the views.
 */
package com.bralenor.environmentalprotection.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.widegt.CustomTextView;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.Title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.Title, "field 'mTitle'");
    // The first text view is both kept as a field and made clickable. Its click goes to
    // clickPlasic, which forwards to the same handler as the first tile.
    view = finder.findRequiredView(source, R.id.tv_one, "field 'tv_one' and method 'clickPlasic'");
    target.tv_one = finder.castView(view, R.id.tv_one, "field 'tv_one'");
    // The debouncing wrapper keeps one quick double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlasic();
      }
    });
    // The remaining seven text views are only stored, with no click handling.
    view = finder.findRequiredView(source, R.id.tv_two, "field 'tv_two'");
    target.tv_two = finder.castView(view, R.id.tv_two, "field 'tv_two'");
    view = finder.findRequiredView(source, R.id.tv_three, "field 'tv_three'");
    target.tv_three = finder.castView(view, R.id.tv_three, "field 'tv_three'");
    view = finder.findRequiredView(source, R.id.tv_four, "field 'tv_four'");
    target.tv_four = finder.castView(view, R.id.tv_four, "field 'tv_four'");
    view = finder.findRequiredView(source, R.id.tv_five, "field 'tv_five'");
    target.tv_five = finder.castView(view, R.id.tv_five, "field 'tv_five'");
    view = finder.findRequiredView(source, R.id.tv_six, "field 'tv_six'");
    target.tv_six = finder.castView(view, R.id.tv_six, "field 'tv_six'");
    view = finder.findRequiredView(source, R.id.tv_seven, "field 'tv_seven'");
    target.tv_seven = finder.castView(view, R.id.tv_seven, "field 'tv_seven'");
    view = finder.findRequiredView(source, R.id.tv_eight, "field 'tv_eight'");
    target.tv_eight = finder.castView(view, R.id.tv_eight, "field 'tv_eight'");
    // The eight image views are only stored. The activity puts them and the text views into
    // parallel arrays, so the same index addresses both.
    view = finder.findRequiredView(source, R.id.iv_one, "field 'iv_one'");
    target.iv_one = finder.castView(view, R.id.iv_one, "field 'iv_one'");
    view = finder.findRequiredView(source, R.id.iv_two, "field 'iv_two'");
    target.iv_two = finder.castView(view, R.id.iv_two, "field 'iv_two'");
    view = finder.findRequiredView(source, R.id.iv_three, "field 'iv_three'");
    target.iv_three = finder.castView(view, R.id.iv_three, "field 'iv_three'");
    view = finder.findRequiredView(source, R.id.iv_four, "field 'iv_four'");
    target.iv_four = finder.castView(view, R.id.iv_four, "field 'iv_four'");
    view = finder.findRequiredView(source, R.id.iv_five, "field 'iv_five'");
    target.iv_five = finder.castView(view, R.id.iv_five, "field 'iv_five'");
    view = finder.findRequiredView(source, R.id.iv_six, "field 'iv_six'");
    target.iv_six = finder.castView(view, R.id.iv_six, "field 'iv_six'");
    view = finder.findRequiredView(source, R.id.iv_seven, "field 'iv_seven'");
    target.iv_seven = finder.castView(view, R.id.iv_seven, "field 'iv_seven'");
    view = finder.findRequiredView(source, R.id.iv_eight, "field 'iv_eight'");
    target.iv_eight = finder.castView(view, R.id.iv_eight, "field 'iv_eight'");
    // The first tile has its own handler rather than the shared one, and no field keeps this view.
    view = finder.findRequiredView(source, R.id.ll_one, "method 'clickOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOne();
      }
    });
    // Tiles two to eight all call the shared onClick, which needs the clicked view to tell them
    // apart.
    view = finder.findRequiredView(source, R.id.ll_two, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked tile, and onClick switches on its id to choose the sort index.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_three, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_four, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_five, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_six, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_seven, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_eight, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.tv_one = null;
    target.tv_two = null;
    target.tv_three = null;
    target.tv_four = null;
    target.tv_five = null;
    target.tv_six = null;
    target.tv_seven = null;
    target.tv_eight = null;
    target.iv_one = null;
    target.iv_two = null;
    target.iv_three = null;
    target.iv_four = null;
    target.iv_five = null;
    target.iv_six = null;
    target.iv_seven = null;
    target.iv_eight = null;
  }
}
