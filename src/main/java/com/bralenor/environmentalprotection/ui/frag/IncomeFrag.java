/*
 * Shows the user's income orders in a paged pull-to-refresh list split across five tabs, with a
 * card of totals above it that can be folded away by an animation. Every request goes through the
 * presenter's fetchOrderList with the tab position plus one as the type, the current page and the
 * date range last received from the host activity. The presenter answers in fetchedOrderData,
 * which refreshes the totals and two tab badges and then replaces or extends the one shared order
 * list. page, currentindex, mMin and mMax are the state that each refetch path reuses: tab click,
 * date callback, refresh, load more and a returned activity result.
 */
package com.bralenor.environmentalprotection.ui.frag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import butterknife.OnClick;

import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.adapter.IncomeListAdapter;
import com.bralenor.environmentalprotection.contract.IncomeComtract;
import com.bralenor.environmentalprotection.entities.IncomeListEntities;
import com.bralenor.environmentalprotection.entities.Result;
import com.bralenor.environmentalprotection.listeners.FragMentCallBack;
import com.bralenor.environmentalprotection.presenter.IncomePresenter;
import com.bralenor.environmentalprotection.ui.base.BaseFragment;
import com.bralenor.environmentalprotection.ui.center.IncomeAndExpensesActivity;
import com.bralenor.environmentalprotection.utils.Constant;
import com.bralenor.environmentalprotection.widegt.BadgeView;
import com.bralenor.environmentalprotection.widegt.CustomTextView;
import com.bralenor.matecommon.xlistview.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收入明细：所有的、预约的、配送中、议价中的、等等。
 */
public class IncomeFrag extends BaseFragment implements IncomeComtract.IncomeView<Result>, FragMentCallBack, XListView.IXListViewListener {
    /**
     * Replaced for each non-empty first page; for later pages and empty first pages it only gets
     * the grown or cleared order list. It stays null until the first non-empty first page arrives.
     */
    IncomeListAdapter adapter;
    IncomePresenter<Result> presenter;
    /**
     * index is the tab just clicked (0 to 4). currentindex keeps the previous tab until clickTabs
     * has deselected it.
     */
    private int index = 0;
    private int currentindex = 0;     //当前选中的标签
    @Bind(R.id.tv_total)
    TextView mTotal;
    @Bind(R.id.tv_appointment)
    TextView mAppointment;
    @Bind(R.id.tv_deliver)
    TextView mDeliver;
    @Bind(R.id.tv_bargain)
    TextView mBargain;
    @Bind(R.id.tv_integral)
    TextView mIntegral;
    @Bind(R.id.line_total)
    TextView mlineTotal;
    @Bind(R.id.line_appointment)
    TextView mlineAppointment;
    @Bind(R.id.line_deliver)
    TextView mlineDeliver;
    @Bind(R.id.line_bargain)
    TextView mlineBargain;
    @Bind(R.id.line_integral)
    TextView mlineIntegral;
    @Bind(R.id.lv_Details)
    XListView mListView;
    /**
     * mLines and mTabs are parallel arrays in tab order, so one position selects both a label and
     * its underline.
     */
    private TextView[] mLines;
    private TextView[] mTabs;
    @Bind(R.id.income_cv_content)
    View incomeView;
    @Bind(R.id.cd_view)
    LinearLayout mCard;
    @Bind(R.id.tv_integral_income)
    TextView mIntegralIncome;
    @Bind(R.id.tv_cash_income)
    TextView mCashIncome;
    @Bind(R.id.tv_Time)
    TextView mTime;
    @Bind(R.id.ct_listTitle)
    CustomTextView mListTitle;
    //tv_bargain 右上角的气泡
    private BadgeView bargainBadge;
    //tv_integral 右上角的气泡
    private BadgeView wrongBadge;
    //用来接收从activity传过来的信息
    String mMin;
    String mMax;
    //判断折叠时是否是第一次使用动画
    boolean first = true;
    //第几页的值
    int page;
    //判断动画是否是缩小的
    boolean collapsing;
    //所有列表的数据：同一个集合
    List<IncomeListEntities.OrderBean> order;
    /**
     * Full card height. It is measured before the first animation only and then reused as the
     * start or end height of every fold and unfold.
     */
    int initialHeight;
    //判断设置是否已经修改了红包或者钱相关的信息。
    boolean skipListUpdate;

    /**
     * The host must be IncomeAndExpensesActivity, or the cast throws. Registering here routes the
     * chosen date range into callback.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((IncomeAndExpensesActivity) context).setCallBack(this);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.frag_income, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);
        incomeView.setVisibility(View.VISIBLE);
        // Position 0 (total) starts selected, matching the initial currentindex of 0.
        mLines = new TextView[]{mlineTotal, mlineAppointment, mlineDeliver, mlineBargain, mlineIntegral};
        mLines[0].setSelected(true);
        mTabs = new TextView[]{mTotal, mAppointment, mDeliver, mBargain, mIntegral};
        mTabs[0].setSelected(true);
        //列表的集合
        order = new ArrayList<>();
        // Tapping either the title or its right-hand text toggles the card the same way.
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

    /**
     * The first request asks for type 1 (the total tab) at page 0 with no date range. This is the
     * only call that passes true as the last argument.
     */
    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new IncomePresenter<>(getActivity(), this);
        //收入明细
        presenter.fetchOrderList(Constant.Url + "order/getorder.php", Constant.userID, page + "", "1", null, null, true);
    }

    /**
     * Maps the clicked id to a position from 0 to 4. For example, tapping tv_deliver gives index
     * 2, so type "3" is requested from page 0 under the current date range.
     */
    @OnClick({R.id.tv_total, R.id.tv_appointment, R.id.tv_deliver, R.id.tv_bargain, R.id.tv_integral})
    public void clickTabs(View view) {
        switch (view.getId()) {
            case R.id.tv_total:
                index = 0;
                break;
            case R.id.tv_appointment:
                index = 1;
                break;
            case R.id.tv_deliver:
                index = 2;
                break;
            case R.id.tv_bargain:
                index = 3;
                break;
            case R.id.tv_integral:
                index = 4;
                break;
        }
        page = 0;
        presenter.fetchOrderList(Constant.Url + "order/getorder.php", Constant.userID, page + "", (index + 1) + "", mMin, mMax, false);
        // Tabs 3 and 4 hide the card only while it is expanded, since a folded card ends at height
        // 0 or 2. The other tabs always make it visible again at whatever height it had.
        if (index == 3 || index == 4) {
            if (mCard.getLayoutParams().height > 10) {
                mCard.setVisibility(View.GONE);
            }
        } else {
            mCard.setVisibility(View.VISIBLE);
        }
        // The old tab is deselected before the new one is selected. If the same tab is clicked
        // again, both steps hit one position, and it ends up selected.
        mTabs[currentindex].setSelected(false);
        mLines[currentindex].setSelected(false);
        mTabs[index].setSelected(true);
        mLines[index].setSelected(true);
        currentindex = index;
    }

    //点击合并列表的标题
    public void clickListTitle() {
        // The title stays disabled until the animation's last frame. This stops a second tap from
        // starting a new animation part-way through; tabs 3 and 4 run no animation.
        if (currentindex != 3 && currentindex != 4) {
            mListTitle.setEnabled(false);
            // collapsing is true after a fold, so this branch unfolds. It starts the card at
            // height 2, and the animation then grows it toward initialHeight.
            if (collapsing) {
                mListTitle.setRightTv("列表最大化", null);
                collapsing = false;
                mCard.getLayoutParams().height = 2;
                mCard.requestLayout();
            } else {
                // Fold: the animation shrinks the card from initialHeight down to 0.
                mListTitle.setRightTv("恢复列表", null);
                collapsing = true;

            }
            animateCard(mCard);
        }
    }


    //动画的执行时间
    static final int ANIMATION_DURATION = 300;
    /**
     * A single Animation instance is shared by every fold and unfold, and each frame reads the
     * direction from collapsing. Example: with initialHeight 400 and interpolatedTime 0.25, the
     * card is 300 while folding and 100 while unfolding, truncated to int.
     */
    Animation anim = new Animation() {
        // 根据interpolated插入值应用于当前动画
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            if (collapsing) {
                // 根据view的高度来应用到动画上
                mCard.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                mCard.requestLayout();
            } else {
                mCard.getLayoutParams().height = (int) (initialHeight * interpolatedTime);
                mCard.requestLayout();
            }
            // The title is usable again on the animation's last frame (interpolatedTime 1.0).
            if (interpolatedTime >= 1) {
                mListTitle.setEnabled(true);
            }
        }

        @Override
        public boolean willChangeBounds() {
            // 动画会改变视图的大小
            return true;
        }
    };

    // 折叠的展开的动画
    private void animateCard(View v) {
        // Measured only before the first animation, while the card is still at full height. After
        // a fold the measured height would be 0 or 2, and the full height would be lost.
        if (first) {
            initialHeight = v.getMeasuredHeight();
        }
        first = false;
        anim.setDuration(ANIMATION_DURATION);
        v.startAnimation(anim);
    }

    /**
     * Receives the date range from the host activity and restarts at page 0 for the current tab.
     * mMin and mMax then apply to every later request until the next callback.
     */
    @Override
    public void callback(String start, String end) {
        this.mMin = start;
        this.mMax = end;
        page = 0;
        presenter.fetchOrderList(Constant.Url + "order/getorder.php", Constant.userID, page + "", (currentindex + 1) + "", mMin, mMax, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the result comes back from request code 1, skipListUpdate makes the next
        // fetchedOrderData skip updating the list; only the totals and badges are refreshed.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            presenter.fetchOrderList(Constant.Url + "order/getorder.php", Constant.userID, page + "", (currentindex + 1) + "", mMin, mMax, false);
            skipListUpdate = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.UnSubscribe();
    }

    @Override
    public void fetchedOrderData(IncomeListEntities result) {
        // Totals and the date text are written only for tabs 0 to 2. For tabs 3 and 4, where the
        // card is hidden, its content is left unchanged.
        if (currentindex != 3 && currentindex != 4) {
            if (result.getTotalbonus() != null) {
                mIntegralIncome.setText(result.getTotalbonus());//mIntegralIncome红包总数
            }
            if (result.getTotalmoney() != null) {
                mCashIncome.setText(result.getTotalmoney());//mCashIncome累计收入
            }
            mTime.setText(result.getStartdate() + "－" + result.getEndate());
        }
        // Each badge is created on the first result and attached to the bargain or integral tab.
        // Later results only update its count from getDiscuss or getWrong.
        if (bargainBadge == null) {
            bargainBadge = new BadgeView(getActivity());
            bargainBadge.setBadgeCount(result.getDiscuss());
            bargainBadge.setColor();
            bargainBadge.setBadgeMargin(0, 7, 9, 0);
            bargainBadge.setTargetView(mBargain);
        } else {
            bargainBadge.setBadgeCount(result.getDiscuss());
        }
        if (wrongBadge == null) {
            wrongBadge = new BadgeView(getActivity());
            wrongBadge.setBadgeCount(result.getWrong());
            wrongBadge.setColor();
            wrongBadge.setBadgeMargin(0, 7, 9, 0);
            wrongBadge.setTargetView(mIntegral);
        } else {
            wrongBadge.setBadgeCount(result.getWrong());
        }
        // The flag is consumed by exactly one result, so the following fetch updates the list
        // again.
        if (skipListUpdate) {
            skipListUpdate = false;
        } else if (result.getOrder().size() > 0) {
            // A first page replaces the shared list's contents and builds a fresh adapter with the
            // server time. Later pages append to the same list and only notify the existing
            // adapter.
            if (page == 0) {
                order.clear();
                order.addAll(result.getOrder());
                mListView.setRefreshTime(Constant.Data());
                //result.getNow:服务器返回的时间
                adapter = new IncomeListAdapter(getContext(), IncomeFrag.this, order, R.layout.adapter_income_total_item, presenter, result.getNow());
                mListView.setAdapter(adapter);
            } else {
                order.addAll(result.getOrder());
                adapter.setNotify(order);
            }
            mListView.stopRefresh();
            mListView.stopLoadMore();
        } else {
            // An empty first page clears the list in place, so the adapter shows nothing. An empty
            // later page steps page back: if page 2 comes back empty, page returns to 1 and the
            // next load more asks for page 2 again.
            if (page == 0) {
                mListView.setRefreshTime(Constant.Data());
                order.clear();
                if (adapter != null) {
                    adapter.setNotify(order);
                }
            } else {
                page--;
            }
            mListView.stopRefresh();
            mListView.LoadMoreBottom();
        }
    }

    //操作完成后重新获取列表
    @Override
    public void fetchedData(Result result) {
        // Any Result delivered here restarts at page 0 for the current tab with the current date
        // range, so the list is rebuilt from the first page.
        page = 0;
        presenter.fetchOrderList(Constant.Url + "order/getorder.php", Constant.userID, page + "", (currentindex + 1) + "", mMin, mMax, false);
    }

    @Override
    public void onRefresh() {
        page = 0;//page等于0的状态回传给服务器。
        presenter.fetchOrderList(Constant.Url + "order/getorder.php", Constant.userID, page + "", (currentindex + 1) + "", mMin, mMax, false);
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request; if that page comes back empty, fetchedOrderData
        // lowers it again.
        page++;
        presenter.fetchOrderList(Constant.Url + "order/getorder.php", Constant.userID, page + "", (currentindex + 1) + "", mMin, mMax, false);
    }
}
