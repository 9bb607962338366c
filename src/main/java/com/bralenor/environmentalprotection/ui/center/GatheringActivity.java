/*
 * Bills a scanned customer. initView shows the customer's "name", and initPresenter only creates
 * the presenter. clickGathering checks that the three fields are filled, then asks the presenter
 * to create the order with the customer, goods, count, points and current user id. The answer in
 * fetchedData closes the page.
 */
package com.bralenor.environmentalprotection.ui.center;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.contract.HomeContract;
import com.bralenor.environmentalprotection.entities.Result;
import com.bralenor.environmentalprotection.presenter.HomePresenter;
import com.bralenor.environmentalprotection.ui.base.BaseActivity;
import com.bralenor.environmentalprotection.utils.Constant;
import com.bralenor.environmentalprotection.widegt.CustomTextView;

/**
 * 商户收款：扫到的顾客（"name"，即顾客的登录名）、商品名称、数量和积分，提交后生成待支付的账单。
 */
public class GatheringActivity extends BaseActivity implements HomeContract.HomeView<Result> {
    @Bind(R.id.Title)
    CustomTextView mTitle;
    @Bind(R.id.tv_Customer)
    TextView mCustomer;
    @Bind(R.id.et_GoodsName)
    EditText mGoodsName;
    @Bind(R.id.et_GoodsCount)
    EditText mGoodsCount;
    @Bind(R.id.et_Points)
    EditText mPoints;
    HomePresenter<Result> presenter;
    /**
     * Null if the extra is absent; it is shown and sent as it is.
     */
    String name;

    @Override
    public int setLayout() {
        return R.layout.aty_gathering;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColorNoTranslucent(this, 0xFF35A854);
        name = getIntent().getStringExtra("name");
        mCustomer.setText(name);
        mTitle.setCenterTv("收款", null);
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
        // No request is sent here, so the only answer fetchedData can get is the one for
        // createOrder.
        presenter = new HomePresenter<>(this, this);
    }

    @OnClick(R.id.btn_Gathering)
    public void clickGathering() {
        String goods = mGoodsName.getText().toString().trim();
        String count = mGoodsCount.getText().toString().trim();
        String points = mPoints.getText().toString().trim();
        // Fields are trimmed first, so one holding only spaces counts as empty: "  " becomes ""
        // and shows the toast.
        if (goods.equals("") || count.equals("") || points.equals("")) {
            Toast.makeText(this, "请完善信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // 积分按输入的整数原样发送
        presenter.createOrder(Constant.Url + "shop/createorder.php", name, goods, count, points, Constant.userID);
    }

    /**
     * Any Result closes the page; its content is not read.
     */
    @Override
    public void fetchedData(Result result) {
        //账单已生成
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter was created in initPresenter during onCreate, so it is set here.
        presenter.UnSubscribe();
    }
}
