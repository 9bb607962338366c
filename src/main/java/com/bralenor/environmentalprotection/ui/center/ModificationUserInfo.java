/*
 * Screen for editing one user-profile value, chosen by the "modtype" intent extra. initView picks
 * the title, prefills the inputs from the "info", "info2" and "info3" extras, and sets the input
 * type and extra rows for the given modtype. The title bar's right button posts the values through
 * HomePresenter. fetchedData then returns the entered values to the caller and closes.
 */
package com.bralenor.environmentalprotection.ui.center;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.jaeger.library.StatusBarUtil;
import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.contract.HomeContract;
import com.bralenor.environmentalprotection.entities.Result;
import com.bralenor.environmentalprotection.presenter.HomePresenter;
import com.bralenor.environmentalprotection.ui.base.BaseActivity;
import com.bralenor.environmentalprotection.utils.Constant;
import com.bralenor.environmentalprotection.widegt.CustomTextView;

public class ModificationUserInfo extends BaseActivity implements HomeContract.HomeView<Result> {
    @Bind(R.id.Title)
    CustomTextView mTitle;
    /**
     * Indexed by modtype - 1, so modtype 1 maps to the first title and modtype 8 maps to the last.
     * The second entry is an empty title.
     */
    String[] Title = {
            "修改称呼",
            "",
            "修改小区名称",
            "修改详细地址",
            "修改联系电话",
            "修改单位名称",
            "修改单位地址",
            "小区/大厦"
    };
    @Bind(R.id.tv_info)
    TextView mTvInfo;
    @Bind(R.id.et_info)
    EditText mEtInfo;
    @Bind(R.id.ll_info2)
    LinearLayout mLInfo2;
    @Bind(R.id.et_info2)
    EditText mEtInfo2;
    @Bind(R.id.ll_info3)
    LinearLayout mLInfo3;
    @Bind(R.id.et_info3)
    EditText mEtInfo3;
    HomePresenter<Result> presenter;
    int modtype;

    @Override
    public int setLayout() {
        return R.layout.aty_upload_userinfo;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColorNoTranslucent(this, 0xFF35A854);
        modtype = getIntent().getIntExtra("modtype", 0);
        // modtype is expected in 1..8, because the intent's default of 0 would index Title at -1.
        mTitle.setCenterTv(Title[modtype - 1], null);
        mEtInfo.setText(getIntent().getStringExtra("info"));
        // modtype 5 switches the main input to numeric. modtype 4 does the same, also fills the
        // second and third inputs and shows their rows and the label. Every other modtype keeps a
        // single visible input.
        if (modtype == 5) {
            mEtInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (modtype == 4) {
            mEtInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEtInfo2.setText(getIntent().getStringExtra("info2"));
            mEtInfo3.setText(getIntent().getStringExtra("info3"));
            mLInfo2.setVisibility(View.VISIBLE);
            mLInfo3.setVisibility(View.VISIBLE);
            mTvInfo.setVisibility(View.VISIBLE);
        }
        mTitle.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                finish();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                // modtype 8 is sent to the server as type 3. The field itself is overwritten, so
                // later clicks also send 3.
                if (modtype == 8) {
                    modtype = 3;
                }
                // All three inputs are always posted. When their rows are hidden, the second and
                // third are empty unless their extras were supplied.
                presenter.updataInfo(
                        Constant.Url + "member/modifyusr.php",
                        Constant.userID,
                        modtype + "",
                        mEtInfo.getText().toString(),
                        mEtInfo2.getText().toString(),
                        mEtInfo3.getText().toString()
                );
            }
        });
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // The presenter gets this activity as both arguments and reports back through fetchedData.
        presenter = new HomePresenter<>(this, this);
    }

    @Override
    public void fetchedData(Result mData) {
        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
        // The caller receives the values under "info1", "info2" and "info3", while the prefill
        // extras are read as "info", "info2" and "info3".
        setResult(RESULT_OK,
                new Intent()
                        .putExtra("info1", mEtInfo.getText().toString())
                        .putExtra("info2", mEtInfo2.getText().toString())
                        .putExtra("info3", mEtInfo3.getText().toString()));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is unsubscribed on destroy.
        presenter.UnSubscribe();
    }
}
