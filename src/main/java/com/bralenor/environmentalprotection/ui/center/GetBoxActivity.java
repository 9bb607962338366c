/*
 * Lets the user pick a recycling box near them. initView starts the Baidu location client and sets
 * up the list. initPresenter posts the box query so it goes out with whatever coordinates have
 * arrived by then. fetchedData either fills the list or, once chosen is set, returns the chosen
 * box, and onDestroy stops location and cancels requests.
 */
package com.bralenor.environmentalprotection.ui.center;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.jaeger.library.StatusBarUtil;
import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.contract.HomeContract;
import com.bralenor.environmentalprotection.entities.BoxEntities;
import com.bralenor.environmentalprotection.presenter.HomePresenter;
import com.bralenor.environmentalprotection.ui.base.BaseActivity;
import com.bralenor.environmentalprotection.utils.Constant;
import com.bralenor.environmentalprotection.widegt.CustomTextView;
import com.bralenor.matecommon.baseadapter.CommonAdapter;
import com.bralenor.matecommon.baseadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 领取回收箱：列出用户所在地区（"province"、"city"、"area"、"district"）的回收箱，点击后以 modtype 8
 * 保存所选的箱子，成功后返回 RESULT_OK，"name" 为箱名加编号。
 */
public class GetBoxActivity extends BaseActivity implements HomeContract.HomeView<BoxEntities> {
    @Bind(R.id.Title)
    CustomTextView mTitle;
    @Bind(R.id.lv_Box)
    ListView mListView;
    HomePresenter<BoxEntities> presenter;
    List<BoxEntities.BoxBean> list;
    CommonAdapter<BoxEntities.BoxBean> adapter;
    /**
     * Created in initView and stopped in onDestroy.
     */
    public LocationClient mLocationClient = null;
    /**
     * Built with the activity, so it exists before initView registers it.
     */
    public BDLocationListener myListener = new MyLocation();
    //没有定位结果时为空
    String lati = "";
    /**
     * Kept as text: "" until a fix arrives, then the latest coordinate in decimal form.
     */
    String longti = "";
    /**
     * fetchedData receives both answers as BoxEntities: the box list, and the answer to the
     * modtype 8 save. The chosen box is set on a tap, so an answer arriving while it is set is the
     * save's.
     */
    BoxEntities.BoxBean chosen;

    @Override
    public int setLayout() {
        return R.layout.aty_get_box;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColorNoTranslucent(this, 0xFF35A854);
        // 定位：与预约页相同，先注册监听再启动
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();

        mTitle.setCenterTv("选择回收箱", null);
        mTitle.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                finish();
            }
        });
        list = new ArrayList<>();
        adapter = new CommonAdapter<BoxEntities.BoxBean>(this, list, R.layout.adapter_box_item) {
            @Override
            public void convert(ViewHolder holder, BoxEntities.BoxBean boxBean, int position) {
                // Name and sequence are joined with no separator, so "Box" and "3" show as "Box3";
                // the same join is returned as "name".
                holder.setText(R.id.tv_BoxName, boxBean.getBoxname() + boxBean.getBoxseq());
                holder.setText(R.id.tv_BoxAddress, boxBean.getAddress());
            }
        };
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A second tap while a save is pending replaces chosen and sends another save; the
                // first answer to arrive then finishes with the latest tap's box.
                chosen = list.get(position);
                // The chosen box's id is sent as the value for modtype "8"; the two trailing
                // values are empty.
                presenter.updataInfo(Constant.Url + "member/modifyusr.php", Constant.userID, "8", chosen.getId(), "", "");
            }
        });
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Created before the post, so the queued runnable finds it set.
        presenter = new HomePresenter<>(this, this);
        // The location client hands its fix over through the main thread's queue after start();
        // asking behind it in the same queue sends that fix, or "" when there is none.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Region extras are passed on as they are, null if the caller left them out;
                // longitude goes before latitude.
                Intent intent = getIntent();
                presenter.fetchBox(Constant.Url + "member/getbox.php", Constant.userID,
                        intent.getStringExtra("province"), intent.getStringExtra("city"),
                        intent.getStringExtra("area"), intent.getStringExtra("district"), longti, lati);
            }
        });
    }

    @Override
    public void fetchedData(BoxEntities result) {
        // While nothing has been tapped, every answer is the box list.
        if (chosen != null) {
            //modtype 8 保存成功
            setResult(RESULT_OK, new Intent().putExtra("name", chosen.getBoxname() + chosen.getBoxseq()));
            finish();
            return;
        }
        // Clearing first makes a repeated answer replace the rows; a null box list leaves the page
        // empty.
        list.clear();
        if (result.getBox() != null) {
            list.addAll(result.getBox());
        }
        adapter.setNotify(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the client ends location callbacks into this page.
        mLocationClient.stop();
        presenter.UnSubscribe();
    }

    //定位结果
    class MyLocation implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Appending "" turns the double into text, for example 39.9 becomes "39.9"; each fix
            // overwrites both values.
            lati = bdLocation.getLatitude() + "";
            longti = bdLocation.getLongitude() + "";
        }
    }
}
