/*
 * Lists the items of one top-level category. initView reads "pid" and "title", builds the adapter
 * over list and wires the taps. initPresenter runs after it and asks for the category's items by
 * pid. fetchedData replaces the list contents and refreshes the adapter, and onDestroy cancels the
 * presenter's requests.
 */
package com.bralenor.environmentalprotection.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.contract.HomeContract;
import com.bralenor.environmentalprotection.entities.SecondaryPageEntities;
import com.bralenor.environmentalprotection.presenter.HomePresenter;
import com.bralenor.environmentalprotection.ui.base.BaseActivity;
import com.bralenor.environmentalprotection.utils.Constant;
import com.bralenor.environmentalprotection.widegt.CustomTextView;
import com.bralenor.matecommon.baseadapter.CommonAdapter;
import com.bralenor.matecommon.baseadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级页面：一个一级分类下的物品。点击物品进入回收筐（ThreeLevelPage），回收筐返回 RESULT_OK 时本页也返回
 * RESULT_OK 并关闭（MainActivity 的 100 号请求接着处理）。
 */
public class SecondaryPage extends BaseActivity implements HomeContract.HomeView<SecondaryPageEntities> {
    /**
     * ThreeLevelPage 的请求码
     */
    static final int REQUEST_GOODS = 1;
    @Bind(R.id.Title)
    CustomTextView mTitle;
    @Bind(R.id.lv_Secondary)
    ListView mListView;
    HomePresenter<SecondaryPageEntities> presenter;
    /**
     * Category id from the intent, read in initView before initPresenter sends it; null if the
     * extra is absent.
     */
    String pid;
    /**
     * The same list object is given to the adapter and filled in place, so a position from
     * onItemClick indexes what is shown.
     */
    List<SecondaryPageEntities.SecondSortsBean> list;
    CommonAdapter<SecondaryPageEntities.SecondSortsBean> adapter;

    @Override
    public int setLayout() {
        return R.layout.aty_secondary_page;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColorNoTranslucent(this, Color.parseColor("#35A854"));
        // Must be read here, because initPresenter runs after initView and sends this value.
        pid = getIntent().getStringExtra("pid");
        mTitle.setCenterTv(getIntent().getStringExtra("title"), null);
        mTitle.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                finish();
            }
        });
        list = new ArrayList<>();
        adapter = new CommonAdapter<SecondaryPageEntities.SecondSortsBean>(this, list, R.layout.adapter_secondary_item) {
            @Override
            public void convert(ViewHolder holder, SecondaryPageEntities.SecondSortsBean bean, int position) {
                holder.setText(R.id.tv_secondary_Title, bean.getTitle());
                // price 为每单位的分值，与回收筐列表的写法相同，例如 "50分/公斤"
                holder.setText(R.id.tv_secondary_Price, bean.getPrice() + "分/" + bean.getPiece());
                // Glide is bound to this activity, so pending image loads are dropped when the
                // page is destroyed.
                Glide.with(SecondaryPage.this).load(bean.getSketch()).into((ImageView) holder.getView(R.id.iv_secondary_Image));
            }
        };
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ThreeLevelPage gets the tapped item under "goods" and the category id under
                // "first"; its answer comes back to onActivityResult with REQUEST_GOODS.
                startActivityForResult(new Intent(SecondaryPage.this, ThreeLevelPage.class)
                        .putExtra("goods", list.get(position))
                        .putExtra("first", pid), REQUEST_GOODS);
            }
        });
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        presenter = new HomePresenter<>(this, this);
        // The address is Constant.BaseUrl plus the script name; the answer arrives in fetchedData.
        presenter.fetchSecondaryPage(Constant.BaseUrl + "getsecondsorts.php", pid);
    }

    @Override
    public void fetchedData(SecondaryPageEntities result) {
        // Clearing first makes a repeated answer replace the rows instead of appending; a null
        // item list leaves the page empty.
        list.clear();
        if (result.getSecondSorts() != null) {
            list.addAll(result.getSecondSorts());
        }
        adapter.setNotify(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the basket, leaves this page open.
        if (requestCode == REQUEST_GOODS && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter was created in initPresenter during onCreate, so it is set here.
        presenter.UnSubscribe();
    }
}
