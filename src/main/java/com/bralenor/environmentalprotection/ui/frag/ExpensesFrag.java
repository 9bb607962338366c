/*
 * Shows a paged list of expense entries with their total and time span, and a card above it that
 * folds and unfolds with an animation. initPresenter requests page 0; callback (registered with
 * the host activity in onAttach), onRefresh and onLoadMore request again using the shared page
 * counter and the stored mMin and mMax. fetchedData then either rebuilds the adapter for page 0 or
 * appends to detaillist for later pages. clickListTitle flips collapsing and starts anim, which
 * sizes mCard from the height captured on the first click.
 */
package com.bralenor.environmentalprotection.ui.frag;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.contract.HomeContract;
import com.bralenor.environmentalprotection.entities.ExpensesListEntities;
import com.bralenor.environmentalprotection.listeners.FragMentCallBack2;
import com.bralenor.environmentalprotection.presenter.HomePresenter;
import com.bralenor.environmentalprotection.ui.base.BaseFragment;
import com.bralenor.environmentalprotection.ui.center.IncomeAndExpensesActivity;
import com.bralenor.environmentalprotection.utils.Constant;
import com.bralenor.environmentalprotection.widegt.CustomTextView;
import com.bralenor.matecommon.baseadapter.CommonAdapter;
import com.bralenor.matecommon.baseadapter.ViewHolder;
import com.bralenor.matecommon.xlistview.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class ExpensesFrag extends BaseFragment implements FragMentCallBack2, HomeContract.HomeView<ExpensesListEntities>, XListView.IXListViewListener {

    @Bind(R.id.expenses_cv_content)
    View incomeView;
    @Bind(R.id.lv_Details)
    XListView mListView;
    @Bind(R.id.tv_integral_Expenses)
    TextView mIntegralExpenses;
    @Bind(R.id.tv_TimeAll)
    TextView mTime;
    @Bind(R.id.ct_listTitle)
    CustomTextView mListTitle;
    @Bind(R.id.cd_view)
    LinearLayout mCard;
    /**
     * False until the first click, so the first click collapses the card; anim reads this on every
     * frame to choose shrinking or growing.
     */
    boolean collapsing;
    HomePresenter<ExpensesListEntities> presenter;
    List<ExpensesListEntities.DetaillistBean> detaillist;
    CommonAdapter adapter;
    /**
     * Zero-based page index sent as a string with page size 15. Refresh and callback reset it to
     * 0, load more raises it, and fetchedData lowers it again when a later page comes back empty.
     */
    int page;
    /**
     * Last values passed to callback and reused by refresh and load more; both stay null until
     * callback runs, matching the initial request.
     */
    String mMin,mMax;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((IncomeAndExpensesActivity)context).setCallBack2(this);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.frag_income_total, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        incomeView.setVisibility(View.VISIBLE);
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);
        detaillist = new ArrayList<>();
        // Clicks on the right-hand text and on the view itself both go to clickListTitle.
        mListTitle.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                clickListTitle();
            }

            @Override
            public void OnTextViewClick() {
                super.OnTextViewClick();
                clickListTitle();
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new HomePresenter<>(getActivity(), this);
        presenter.fetchExpenses(Constant.Url + "shop/getpayinfo.php", Constant.userID, page + "", "15", null, null);//更新获取数据
    }
    @Override
    public void callback(String Min, String Max) {
        mMin=Min;
        mMax=Max;
        // With page at 0, fetchedData replaces the list instead of appending to it.
        page=0;
        presenter.fetchExpenses(Constant.Url + "shop/getpayinfo.php", Constant.userID, page + "", "15", Min, Max);//更新获取数据
    }

    @Override
    public void fetchedData(ExpensesListEntities result) {
        mTime.setText(result.getStarttime() + "－" + result.getEndtime());
        mIntegralExpenses.setText(result.getTotalbonus()); //支出总积分
        // An empty later page undoes the increment. For example, load more raises page to 2; if
        // page 2 is empty, page drops back to 1, so the next load more asks for 2 again.
        if (result.getDetaillist().size() > 0) { //判断是否有数据
            if (page == 0) { //判断添加条目还是更新条目
                detaillist.clear();
                detaillist.addAll(result.getDetaillist());
                mListView.setRefreshTime(Constant.Data());
                // A new adapter is built for every non-empty page-0 result, and it is bound to the
                // shared detaillist.
                adapter = new CommonAdapter<ExpensesListEntities.DetaillistBean>(getContext(), detaillist, R.layout.adapter_expenses_item) {
                    @Override
                    public void convert(ViewHolder holder, ExpensesListEntities.DetaillistBean detaillistBean, int position) {
                        holder.setText(R.id.tv_Merchant, detaillistBean.getSellername()); //设置店铺
                        holder.setText(R.id.tv_GoodsName, detaillistBean.getGoodsname());//设置商品名称
                        holder.setText(R.id.tv_Time, detaillistBean.getPaytime());//时间
                        holder.setText(R.id.tv_GoodsPrice, detaillistBean.getUsebouns());//积分
                    }
                };
                mListView.setAdapter(adapter);
            } else {
                // Later pages reuse the adapter from page 0, which exists because page only rises
                // above 0 after a load.
                detaillist.addAll(result.getDetaillist());
                adapter.setNotify(detaillist);
            }
            mListView.stopRefresh();
            mListView.stopLoadMore();
        } else {
            if (page == 0) {
                mListView.setRefreshTime(Constant.Data());
                detaillist.clear();
                // The adapter is still null if no non-empty page 0 has arrived yet.
                if (adapter != null) {
                    adapter.setNotify(detaillist);
                }
            } else {
                page--;
            }
            mListView.stopRefresh();
            mListView.LoadMoreBottom();
        }
    }

    public void clickListTitle() {
        // The title stays disabled until anim's last frame enables it again, so a second click
        // cannot restart the animation midway.
        mListTitle.setEnabled(false);
        if (collapsing) {
            mListTitle.setRightTv("列表最大化", null);
            collapsing = false;
            mCard.getLayoutParams().height = 2;
            mCard.requestLayout();
        } else {
            mListTitle.setRightTv("恢复列表", null);
            collapsing = true;
        }
        animateCard(mCard);
    }

    @Override
    public void onRefresh() {
        page = 0;
        presenter.fetchExpenses(Constant.Url + "shop/getpayinfo.php", Constant.userID, page + "", "15", mMin, mMax);//更新获取数据
    }

    @Override
    public void onLoadMore() {
        page++;
        presenter.fetchExpenses(Constant.Url + "shop/getpayinfo.php", Constant.userID, page + "", "15", mMin, mMax);//更新获取数据
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's pending requests when the fragment is destroyed.
        presenter.UnSubscribe();
    }
    /**
     * Set only on the first click, while the card still has its laid-out height; both animation
     * directions scale from it.
     */
    int initialHeight;
    /**
     * Duration in milliseconds, as passed to Animation.setDuration.
     */
    static final int ANIMATION_DURATION = 300;
    /**
     * One Animation instance serves both directions, and the collapsing flag selects the
     * direction.
     */
    Animation anim = new Animation() {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            if (collapsing) {
                // Collapsing: at interpolatedTime 0.5 with initialHeight 400 the height is
                // 400 - 200 = 200.
                mCard.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                mCard.requestLayout();
            } else {
                // Growing. At interpolatedTime 0.25 with initialHeight 400, the height is 100.
                mCard.getLayoutParams().height = (int) (initialHeight * interpolatedTime);
                mCard.requestLayout();
            }
            // The title is usable again on the animation's last frame (interpolatedTime 1.0), so
            // clicks stay blocked while the card folds or unfolds.
            if (interpolatedTime >= 1) {
                mListTitle.setEnabled(true);
            }
        }

        @Override
        public boolean willChangeBounds() {
            // Tells the framework that this animation resizes the view rather than only
            // transforming how it is drawn.
            return true;
        }
    };
    boolean first = true;
    private void animateCard(View v) {
        // On later clicks the card has been resized by the animation, so its measured height is
        // not read again.
        if (first) {
            initialHeight = v.getMeasuredHeight();
        }
        first = false;
        anim.setDuration(ANIMATION_DURATION);
        v.startAnimation(anim);
    }
}
