package com.bralenor.environmentalprotection.ui.center;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.contract.PersonalCenterContract;
import com.bralenor.environmentalprotection.entities.NewsEntities;
import com.bralenor.environmentalprotection.presenter.PersonalCenterPresenter;
import com.bralenor.environmentalprotection.ui.base.BaseActivity;
import com.bralenor.environmentalprotection.utils.Constant;
import com.bralenor.environmentalprotection.widegt.BadgeView;
import com.bralenor.environmentalprotection.widegt.CustomTextView;
import com.bralenor.matecommon.baseadapter.CommonAdapter;
import com.bralenor.matecommon.baseadapter.ViewHolder;
import com.bralenor.matecommon.xlistview.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged news list with pull-to-refresh and load-more. The search bar is shown only for type "1".
 */
public class NewsListActivity extends BaseActivity implements PersonalCenterContract.PersonalView<NewsEntities>,XListView.IXListViewListener {

    @Bind(R.id.lv_News)
    XListView mNews;

    @Bind(R.id.et_Search)
    EditText mSearch;
    @Bind(R.id.Title)
    CustomTextView mTitle;
    @Bind(R.id.ll_SearchLayout)
    LinearLayout mSearchLayout;
    @Bind(R.id.division)
    TextView mDivision;
    //分页
    int page ;
    List<NewsEntities.NewsBean> list;
    CommonAdapter adapter ;
    private BadgeView unreadBadge;
    PersonalCenterPresenter<NewsEntities> presenter ;
    String type ;
    String BaseURL = Constant.Url + "webapp/news.php?";
    NewsEntities result ;
    String url ;
    @Override
    public int setLayout() {
        return R.layout.aty_newslist;
    }

    @Override
    public void initView() {
        mNews.setXListViewListener(this);
        // Enables the footer that calls onLoadMore().
        mNews.setPullLoadEnable(true);
        StatusBarUtil.setColorNoTranslucent(this,
                0xFF35A854);
        type = getIntent().getStringExtra("type");
        mTitle.setCenterTv(getIntent().getStringExtra("title"),null);
        list = new ArrayList<>();
        // Any type other than "1" hides the search row and its divider.
        if (!type.equals("1")) {
            mSearchLayout.setVisibility(View.GONE);
            mDivision.setVisibility(View.GONE);
        }

        mNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("mate",position+"");
                // The click position runs one ahead of the list index, so position - 1 picks the
                // item. A non-empty nurl is opened as is. Otherwise the news.php URL is built from
                // the item id and the user id.
                if (list.get(position -1 ).getNurl() != null && !list.get(position -1 ).getNurl().equals("")) {
                    url = list.get(position -1 ).getNurl();
                }else{
                    url = BaseURL+"id="+list.get(position -1 ).getNid()+"&uid="+Constant.userID;
                }
                // Request code 100. A RESULT_OK return reloads the first page in
                // onActivityResult().
                startActivityForResult(new Intent(NewsListActivity.this,NewsDetails.class).putExtra("url",url).putExtra("name",list.get(position -1 ).getNname()),100);

            }
        });

        mTitle.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                finish();
            }
        });
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        presenter = new PersonalCenterPresenter<>(this,this);
        // The first load asks for page 0 with the current search text. The last argument is true
        // here and for searches, and false for refresh, load-more and the reload after the details
        // screen.
        presenter.fetchNews(Constant.Url+"member/getnews.php",Constant.userID,""+page,type,mSearch.getText().toString(),true);
    }

    @Override
    public void fetchInfo(NewsEntities result) {
        this.result = result;
        // A non-empty reply for page 0 replaces the list and builds a new adapter. A non-empty
        // reply for a later page appends to the list and notifies the existing adapter.
        if (result.getNews() != null && result.getNews().size() > 0) {
            if (page == 0) list.clear();
            list.addAll(result.getNews());
            if (page == 0) {
                mNews.setRefreshTime(Constant.Data());
                adapter = new CommonAdapter<NewsEntities.NewsBean>(this,list,R.layout.adapter_news_item) {
                    @Override
                    public void convert(ViewHolder holder, NewsEntities.NewsBean newsBean, int position) {
                        holder.setText(R.id.tv_News_Title,newsBean.getNname());
                        // Only the text before the first space of pubtime is shown.
                        holder.setText(R.id.tv_News_Time,newsBean.getPubtime().split(" ")[0]);
                        // 每行用自己的角标（存在该行 iv_Right 的 tag 里）
                        unreadBadge = (BadgeView) holder.getView(R.id.iv_Right).getTag();
                        // A badge with count 1 is shown when the item has no userid and needread
                        // is "1". Otherwise a badge cached on the row is set to 0. The badge is
                        // kept in the row's tag so a recycled row reuses its own badge.
                        if (newsBean.getUserid() == null && newsBean.getNeedread().equals("1")) {
                            if (unreadBadge == null) unreadBadge = new BadgeView(NewsListActivity.this);
                            unreadBadge.setBadgeCount(1);
                            unreadBadge.setColor();
                            unreadBadge.setBadgeMargin(0,0,0,0);
                            unreadBadge.setTargetView(holder.getView(R.id.iv_Right));
                            holder.getView(R.id.iv_Right).setTag(unreadBadge);
                        }else {
                            if (unreadBadge != null) {
                                unreadBadge.setBadgeCount(0);
                            }
                        }
                    }
                };
                mNews.setAdapter(adapter);
            }else{
                adapter.setNotify(list);
            }
            mNews.stopRefresh();
            mNews.stopLoadMore();
        }else {
            // An empty reply for page 0 empties the list. An empty reply for a later page undoes
            // the increment from onLoadMore(). For example, page goes from 2 to 3, the reply is
            // empty, and page returns to 2, so the next load-more asks for 3 again.
            if (page == 0) {
                mNews.setRefreshTime(Constant.Data());
                list.clear();
                if (adapter !=null) {
                    adapter.setNotify(list);
                }
            }else{
                page = page-1;
            }
            mNews.stopRefresh();
            mNews.LoadMoreBottom();
        }

    }

    @OnClick(R.id.tv_Search)
    public void clickSearch(){
        // A search always starts again from the first page.
        page =0;
        presenter.fetchNews(Constant.Url+"member/getnews.php",Constant.userID,""+page,type,mSearch.getText().toString(),true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100 :
                    page = 0;
                    presenter.fetchNews(Constant.Url+"member/getnews.php",Constant.userID,""+page,type,mSearch.getText().toString(),false);
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        page = 0;
        presenter.fetchNews(Constant.Url+"member/getnews.php",Constant.userID,""+page,type,mSearch.getText().toString(),false);

    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request. fetchInfo() rolls it back if that page comes back
        // empty.
        page ++;
        presenter.fetchNews(Constant.Url+"member/getnews.php",Constant.userID,""+page,type,mSearch.getText().toString(),false);

    }
}
