/*
 * Wires the fragment's six annotated view fields to views found in the inflated layout, and clears
 * them again on unbind. bind looks up each id as a required view, casts it to the field's declared
 * type and stores it straight into the target's package-visible field. unbind sets the same six
 * fields back to null, so the fragment no longer holds those view references.
 */
package com.bralenor.environmentalprotection.ui.frag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.widegt.CustomTextView;
import com.bralenor.matecommon.xlistview.view.XListView;

public class MerchantGatheringHistoryFrag$$ViewBinder<T extends MerchantGatheringHistoryFrag> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A missing id makes the lookup fail at bind time, and the quoted string names the field.
        // The single view local is reused for every lookup.
        View view = (View) finder.findRequiredView(source, R.id.tv_Total_Income, "field 'mTotalIncome'");
        target.mTotalIncome = (TextView) finder.castView(view, R.id.tv_Total_Income, "field 'mTotalIncome'");
        view = (View) finder.findRequiredView(source, R.id.tv_Usable_Income, "field 'mUsableIncome'");
        target.mUsableIncome = (TextView) finder.castView(view, R.id.tv_Usable_Income, "field 'mUsableIncome'");
        view = (View) finder.findRequiredView(source, R.id.tv_Time, "field 'mTime'");
        target.mTime = (TextView) finder.castView(view, R.id.tv_Time, "field 'mTime'");
        view = (View) finder.findRequiredView(source, R.id.lv_Details, "field 'mListView'");
        target.mListView = (XListView) finder.castView(view, R.id.lv_Details, "field 'mListView'");
        view = (View) finder.findRequiredView(source, R.id.ct_listTitle, "field 'mListTitle'");
        target.mListTitle = (CustomTextView) finder.castView(view, R.id.ct_listTitle, "field 'mListTitle'");
        view = (View) finder.findRequiredView(source, R.id.cd_view, "field 'mCard'");
        target.mCard = (LinearLayout) finder.castView(view, R.id.cd_view, "field 'mCard'");
    }

    @Override
    public void unbind(T target) {
        // After this, any target code that touches these fields, such as the card animation, must
        // not run until bind is called again.
        target.mTotalIncome = null;
        target.mUsableIncome = null;
        target.mTime = null;
        target.mListView = null;
        target.mListTitle = null;
        target.mCard = null;
    }
}
