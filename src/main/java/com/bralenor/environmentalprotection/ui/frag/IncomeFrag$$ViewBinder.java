/*
 * Binds the income fragment's views and tab click handlers for ButterKnife. bind looks up each
 * view by id in the inflated layout, casts it to its field's type and stores it on the fragment.
 * The five tab labels also get a debounced click listener that forwards to clickTabs, so all five
 * share one handler that tells them apart by view id. unbind nulls the same fields, so the
 * fragment keeps no view references after unbinding. The string passed with each lookup only names
 * the field in the error raised when a view is missing or has the wrong type.
 */
package com.bralenor.environmentalprotection.ui.frag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.widegt.CustomTextView;
import com.bralenor.matecommon.xlistview.view.XListView;

/**
 * ButterKnife 框架
 */
public class IncomeFrag$$ViewBinder<T extends IncomeFrag> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once per bind, with source as the inflated root. findRequiredView throws instead of
     * returning null, so an id missing from the layout fails here rather than as a later
     * NullPointerException in the fragment.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each listener captures target, not view, so
        // reassigning view later does not affect listeners already set.
        View view;
        view = finder.findRequiredView(source, R.id.tv_total, "field 'mTotal' and method 'clickTabs'");
        target.mTotal = finder.castView(view, R.id.tv_total, "field 'mTotal'");
        // DebouncingOnClickListener drops a repeat click that lands before the previous click's
        // reset has run on the main thread, so a quick double tap on a tab calls clickTabs only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTabs(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_appointment, "field 'mAppointment' and method 'clickTabs'");
        target.mAppointment = finder.castView(view, R.id.tv_appointment, "field 'mAppointment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTabs(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_deliver, "field 'mDeliver' and method 'clickTabs'");
        target.mDeliver = finder.castView(view, R.id.tv_deliver, "field 'mDeliver'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTabs(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_bargain, "field 'mBargain' and method 'clickTabs'");
        target.mBargain = finder.castView(view, R.id.tv_bargain, "field 'mBargain'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTabs(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_integral, "field 'mIntegral' and method 'clickTabs'");
        target.mIntegral = finder.castView(view, R.id.tv_integral, "field 'mIntegral'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTabs(p0);
            }
        });
        // The underline views under each tab are bound without listeners; the fragment only
        // toggles their selected state.
        view = finder.findRequiredView(source, R.id.line_total, "field 'mlineTotal'");
        target.mlineTotal = finder.castView(view, R.id.line_total, "field 'mlineTotal'");
        view = finder.findRequiredView(source, R.id.line_appointment, "field 'mlineAppointment'");
        target.mlineAppointment = finder.castView(view, R.id.line_appointment, "field 'mlineAppointment'");
        view = finder.findRequiredView(source, R.id.line_deliver, "field 'mlineDeliver'");
        target.mlineDeliver = finder.castView(view, R.id.line_deliver, "field 'mlineDeliver'");
        view = finder.findRequiredView(source, R.id.line_bargain, "field 'mlineBargain'");
        target.mlineBargain = finder.castView(view, R.id.line_bargain, "field 'mlineBargain'");
        view = finder.findRequiredView(source, R.id.line_integral, "field 'mlineIntegral'");
        target.mlineIntegral = finder.castView(view, R.id.line_integral, "field 'mlineIntegral'");
        view = finder.findRequiredView(source, R.id.lv_Details, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.lv_Details, "field 'mListView'");
        // incomeView is a plain View field, so the found view is stored without a cast.
        view = finder.findRequiredView(source, R.id.income_cv_content, "field 'incomeView'");
        target.incomeView = view;
        view = finder.findRequiredView(source, R.id.cd_view, "field 'mCard'");
        target.mCard = finder.castView(view, R.id.cd_view, "field 'mCard'");
        view = finder.findRequiredView(source, R.id.tv_integral_income, "field 'mIntegralIncome'");
        target.mIntegralIncome = finder.castView(view, R.id.tv_integral_income, "field 'mIntegralIncome'");
        view = finder.findRequiredView(source, R.id.tv_cash_income, "field 'mCashIncome'");
        target.mCashIncome = finder.castView(view, R.id.tv_cash_income, "field 'mCashIncome'");
        view = finder.findRequiredView(source, R.id.tv_Time, "field 'mTime'");
        target.mTime = finder.castView(view, R.id.tv_Time, "field 'mTime'");
        view = finder.findRequiredView(source, R.id.ct_listTitle, "field 'mListTitle'");
        target.mListTitle = finder.castView(view, R.id.ct_listTitle, "field 'mListTitle'");
    }

    /**
     * Clears exactly the fields that bind filled. The click listeners set in bind are not removed
     * here and still reference target.
     */
    @Override
    public void unbind(T target) {
        target.mTotal = null;
        target.mAppointment = null;
        target.mDeliver = null;
        target.mBargain = null;
        target.mIntegral = null;
        target.mlineTotal = null;
        target.mlineAppointment = null;
        target.mlineDeliver = null;
        target.mlineBargain = null;
        target.mlineIntegral = null;
        target.mListView = null;
        target.incomeView = null;
        target.mCard = null;
        target.mIntegralIncome = null;
        target.mCashIncome = null;
        target.mTime = null;
        target.mListTitle = null;
    }
}
