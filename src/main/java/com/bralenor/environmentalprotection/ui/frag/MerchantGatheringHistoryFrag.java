/*
 * Shows a merchant's collection history: two income totals, a time range and a paged list of
 * payment rows, with a header that animates the top card between full and zero height. In onAttach
 * the host activity receives this fragment as its callback, and it later hands over a start and
 * end through callback. The first load, pull-to-refresh, load-more and that callback each call the
 * presenter's fetchHistory with the current page, and the results come back through fetchedData.
 * page and detaillist are shared state: page 0 replaces the list and builds a fresh adapter, while
 * any higher page appends to it.
 */
package com.bralenor.environmentalprotection.ui.frag;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.bralenor.environmentalprotection.entities.MerchantGatheringHistoryEntities;
import com.bralenor.environmentalprotection.listeners.FragMentCallBack;
import com.bralenor.environmentalprotection.presenter.HomePresenter;
import com.bralenor.environmentalprotection.ui.base.BaseFragment;
import com.bralenor.environmentalprotection.ui.center.MerchantCharge;
import com.bralenor.environmentalprotection.utils.Constant;
import com.bralenor.environmentalprotection.widegt.CustomTextView;
import com.bralenor.matecommon.baseadapter.CommonAdapter;
import com.bralenor.matecommon.baseadapter.ViewHolder;
import com.bralenor.matecommon.xlistview.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：商家收款交易记录Fragment
 */
public class MerchantGatheringHistoryFrag extends BaseFragment implements HomeContract.HomeView<MerchantGatheringHistoryEntities>,
        XListView.IXListViewListener, FragMentCallBack {


    @Bind(R.id.tv_Total_Income)
    TextView mTotalIncome;//总收益
    @Bind(R.id.tv_Usable_Income)
    TextView mUsableIncome;//可用收益
    @Bind(R.id.tv_Time)
    TextView mTime;//起止时间
    @Bind(R.id.lv_Details)
    XListView mListView;
    @Bind(R.id.ct_listTitle)
    CustomTextView mListTitle;//列表标题
    @Bind(R.id.cd_view)
    LinearLayout mCard;
    /**
     * Created in initPresenter; onRefresh, onLoadMore and callback all use it, so they depend on
     * initPresenter having run first.
     */
    HomePresenter<MerchantGatheringHistoryEntities> presenter;
    /**
     * Zero-based request index, starting at 0. onLoadMore raises it before requesting, and
     * fetchedData lowers it again when that page comes back empty, so it stays on the last page
     * that had rows.
     */
    int page;
    CommonAdapter adapter;
    /**
     * Backing list shared with the adapter. It is refilled in place with clear and addAll, never
     * reassigned, so the adapter keeps the same reference.
     */
    List<MerchantGatheringHistoryEntities.DetaillistBean> detaillist;
    /**
     * True once the card has been told to shrink; anim reads it on every frame to choose the
     * direction.
     */
    boolean collapsing;
    /**
     * The card's measured height, captured on the first toggle only; both directions scale from
     * it.
     */
    int initialHeight;
    static final int ANIMATION_DURATION = 300;
    /**
     * Range passed in through callback, null until then; it is sent with every refresh and
     * load-more request.
     */
    String mMin, mMax;
    SharedPreferences sp;


    /**
     * Each frame sets the card height from interpolatedTime, which runs from 0 to 1. With
     * initialHeight 600 and time 0.25, collapsing gives 600 - 150 = 450 and expanding gives 150.
     * requestLayout is needed because editing LayoutParams.height alone does not lay the view out
     * again.
     */
    Animation anim = new Animation() {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            if (MerchantGatheringHistoryFrag.this.collapsing) {
                mCard.getLayoutParams().height = initialHeight
                        - (int) (initialHeight * interpolatedTime);
                mCard.requestLayout();
            } else {
                mCard.getLayoutParams().height = (int) (initialHeight * interpolatedTime);
                mCard.requestLayout();
            }
            // the title is usable again once the animation has run to its end
            if (interpolatedTime >= 1) {
                mListTitle.setEnabled(true);
            }
        }

        // Reports that the animation changes the view's bounds, which matches the height edits
        // above.
        @Override
        public boolean willChangeBounds() {
            return true;
        }
    };


    @Override
    public void onAttach(Context context) {
        // The host must be a MerchantCharge, otherwise the cast below throws ClassCastException.
        // That call is how the activity gets this fragment as its date-range callback.
        super.onAttach(context);
        ((MerchantCharge) context).setCallBack(this);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; ButterKnife.bind then fills the @Bind fields through the
        // ViewBinder.
        View view = View.inflate(getContext(), R.layout.frag_merchant_gathering_history, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void initData() {
        mListView.setXListViewListener(this);
        // Enables pull-up loading, so onLoadMore fires at the list bottom.
        mListView.setPullLoadEnable(true);
        detaillist = new ArrayList<>();
        // The preferences are read in the adapter to compare each row's buyer card with the stored
        // card number.
        sp = getContext().getSharedPreferences(Constant.UserInfo, Context.MODE_PRIVATE);
        // Both the right-hand label and the title as a whole toggle the card through
        // clickListTitle.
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
        // First request: page is still 0 and the start and end are passed as null.
        presenter.fetchHistory(Constant.Url + "shop/getshopgot.php", Constant.userID, page + "", "15", null, null);
    }

    @Override
    public void fetchedData(MerchantGatheringHistoryEntities result) {
        // Integer.parseInt followed by integer division by 100 drops the remainder, so "12345"
        // shows as 123. A non-numeric string throws NumberFormatException, and null leaves the
        // previous text in place.
        if (result.getTotalbonus() != null) {
            mTotalIncome.setText((Integer.parseInt(result.getTotalbonus()) / 100) + "");
        }
        if (result.getLeftbonus() != null) {
            mUsableIncome.setText((Integer.parseInt(result.getLeftbonus()) / 100) + "");
        }
        // A null start or end appears as the text "null" through string concatenation.
        mTime.setText(result.getStarttime() + "－" + result.getEndtime());
        // getDetaillist must not be null; whether it is empty decides which branch runs.
        if (result.getDetaillist().size() > 0) {
            if (page == 0) {
                detaillist.clear();
                detaillist.addAll(result.getDetaillist());
                mListView.setRefreshTime(Constant.Data());
                // A new adapter is built on every non-empty first page. Each field is written only
                // when non-null, so a recycled row can still show an older row's value for a null
                // field.
                adapter = new CommonAdapter<MerchantGatheringHistoryEntities.DetaillistBean>(getActivity(), detaillist, R.layout.adapter_history_item) {
                    @Override
                    public void convert(ViewHolder holder, MerchantGatheringHistoryEntities.DetaillistBean detaillistBean, int position) {
                        if (detaillistBean.getBuyercard() != null) {
                            holder.setText(R.id.tv_CardNumber, detaillistBean.getBuyercard());
                        }
                        if (detaillistBean.getPaytime() != null) {
                            holder.setText(R.id.tv_Time, detaillistBean.getPaytime());
                        }
                        if (detaillistBean.getGoodsname() != null) {
                            // rows are reused: only the user's own purchases are red
                            if (sp.getString(Constant.CardNo, "").equals(detaillistBean.getBuyercard())) {
                                holder.setTextColor(R.id.tv_GoodsName, getResources().getColor(R.color.red));
                            } else {
                                holder.setTextColor(R.id.tv_GoodsName, getResources().getColor(R.color.text));
                            }
                            holder.setText(R.id.tv_GoodsName, detaillistBean.getGoodsname());
                        }
                        // Rows bought with the stored card show the amount in red with a leading
                        // "-". Other rows use a fixed ARGB colour constant and the raw value.
                        if (detaillistBean.getUsebonus() != null) {
                            if (sp.getString(Constant.CardNo, "").equals(detaillistBean.getBuyercard())) {
                                holder.setTextColor(R.id.tv_GoodsPrice, getResources().getColor(R.color.red));
                                holder.setText(R.id.tv_GoodsPrice, "-" + detaillistBean.getUsebonus());
                            }else {
                                holder.setTextColor(R.id.tv_GoodsPrice, 0xFFFF8F00);
                                holder.setText(R.id.tv_GoodsPrice, detaillistBean.getUsebonus());
                            }
                        }

                    }
                };
                mListView.setAdapter(adapter);
            } else {
                // Later pages append to the same list and hand it back to the existing adapter.
                detaillist.addAll(result.getDetaillist());
                adapter.setNotify(detaillist);
            }
            // Both indicators are stopped, because either a refresh or a load-more may have
            // triggered this result.
            mListView.stopRefresh();
            mListView.stopLoadMore();
        } else {
            // An empty first page clears the list. The adapter is null if no non-empty first page
            // has arrived yet.
            if (page == 0) {
                mListView.setRefreshTime(Constant.Data());
                detaillist.clear();
                if (adapter != null) {
                    adapter.setNotify(detaillist);
                }
            } else {
                // Undoes onLoadMore's increment, so the next load-more asks for the same page
                // again.
                page--;

            }
            mListView.stopRefresh();
            // On empty results this is called in place of stopLoadMore.
            mListView.LoadMoreBottom();

        }
    }

    @Override
    public void onRefresh() {
        // Restarts paging but keeps mMin and mMax, so a refresh stays within the chosen range.
        page = 0;
        presenter.fetchHistory(Constant.Url + "shop/getshopgot.php", Constant.userID, page + "", "15", mMin, mMax);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; fetchedData decrements it if the page comes back empty.
        page++;
        presenter.fetchHistory(Constant.Url + "shop/getshopgot.php", Constant.userID, page + "", "15", mMin, mMax);
    }

    @Override
    public void callback(String start, String end) {
        // Stores the range for later refresh and load-more calls and reloads from page 0.
        mMin = start;
        mMax = end;
        page = 0;
        presenter.fetchHistory(Constant.Url + "shop/getshopgot.php", Constant.userID, page + "", "15", mMin, mMax);
    }

    /**
     * Disables the title until anim's final frame enables it again, so taps during the 300 ms run
     * are ignored. When the card is collapsed, this switches to expanding, sets the height to 2
     * and then animates; otherwise it switches to collapsing. Either way the right-hand label text
     * is changed.
     */
    public void clickListTitle() {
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

    /**
     * Stays true until animateCard has measured the card once.
     */
    boolean first = true;

    /**
     * initialHeight is taken from the measured height only on the first call, while the card is
     * still at its laid-out size. Later calls reuse it because the height is being changed by the
     * animation. Each call then starts the shared anim on the view with ANIMATION_DURATION.
     */
    private void animateCard(View v) {
        if (first) {
            initialHeight = v.getMeasuredHeight();
        }
        first = false;
        anim.setDuration(ANIMATION_DURATION);
        v.startAnimation(anim);
    }


}
