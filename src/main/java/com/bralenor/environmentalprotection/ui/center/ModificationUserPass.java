/*
 * Screen for changing either the login password or the pay password, chosen by the "modtype"
 * intent extra. initView sets up three masked fields for old, new and confirmed password, applies
 * the input rules for the chosen type and prefills the old field from the "info" extra. The title
 * bar's right button checks that the two new entries match and sends the change through the
 * presenter. fetchedData is the presenter's success callback; for a pay password it records on the
 * device whether one is now set, then closes the screen.
 */
package com.bralenor.environmentalprotection.ui.center;

import android.content.SharedPreferences;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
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

public class ModificationUserPass extends BaseActivity implements HomeContract.HomeView<Result>{

    @Bind(R.id.Title)
    CustomTextView mTitle;
    @Bind(R.id.et_info)
    EditText mEtInfo;
    @Bind(R.id.et_info2)
    EditText mEtInfo2;
    @Bind(R.id.et_info3)
    EditText mEtInfo3;
    @Bind(R.id.tv_info2)
    TextView mTvInfo2;
    @Bind(R.id.tv_info3)
    TextView mTvInfo3;

    @Bind(R.id.ll_info2)
    LinearLayout mllInfo2;
    @Bind(R.id.ll_info3)
    LinearLayout mllInfo3;
    /**
     * 1 means login password and any other value means pay password; it also picks the title, so
     * only 1 and 2 have a title.
     */
    int modtype ;

    String info;
    /**
     * Indexed by modtype - 1, so modtype 1 shows the first entry and modtype 2 the second.
     */
    String[] Title = {"修改登录密码","修改支付密码"};
    HomePresenter<Result> presenter ;
    SharedPreferences sp;
    SharedPreferences.Editor edit;

    @Override
    public int setLayout() {
        return R.layout.aty_upload_userinfo;
    }
    @Override
    public void initView() {
        // Opened here and read again in fetchedData, so initView must run before any result
        // arrives.
        sp = getSharedPreferences(Constant.UserInfo,
                MODE_PRIVATE);
        StatusBarUtil.setColorNoTranslucent(this,
                0xFF35A854);
        mllInfo2.setVisibility(View.VISIBLE);
        mTvInfo2.setVisibility(View.GONE);
        mllInfo3.setVisibility(View.VISIBLE);
        mTvInfo3.setVisibility(View.GONE);
        mEtInfo.setHint("请输入旧密码，如果没有直接输入新密码即可");
        mEtInfo2.setHint("请输入新密码");
        mEtInfo3.setHint("请确认新密码");
        mEtInfo.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mEtInfo2.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mEtInfo3.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // Falls back to 0 when the extra is absent.
        modtype = getIntent().getIntExtra("modtype",0);
        if (modtype == 1) {
            mEtInfo2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mEtInfo3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }else{
            //支付密码限制为6位数字
            mEtInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
            // For a pay password, all three fields accept only digits and at most six of them, so
            // a seventh typed digit is dropped.
            mEtInfo2.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEtInfo3.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEtInfo.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(6)
            });
            mEtInfo2.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(6)
            });
            mEtInfo3.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(6)
            });
        }
        // modtype 2 selects index 1, the second title.
        mTitle.setCenterTv(Title[modtype-1],null);

        // The old-password field is prefilled from this extra; when it is absent the field stays
        // empty.
        info = getIntent().getStringExtra("info");
        mEtInfo.setText(info);
        mTitle.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                finish();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                // An empty old password is sent as an empty string, which the hint says is
                // accepted when no password was set before.
                if (mEtInfo.getText().toString().equals("")) {
                    info = "";
                }else{
                    info = mEtInfo.getText().toString();
                }

                // Only the new and confirm fields are compared. An equal pair of two empty strings
                // passes, so an empty new password is sent.
                if (!mEtInfo2.getText().toString().equals(mEtInfo3.getText().toString())) {
                    Toast.makeText(ModificationUserPass.this,"两次密码输入不一样",Toast.LENGTH_SHORT).show();
                }else{
                    // The type goes as a string, e.g. modtype 2 becomes "2". The new password is
                    // read from the field again at the moment of sending.
                    presenter.modificationPass(Constant.Url + "member/modifypasswd.php",Constant.userID,modtype+"",info,mEtInfo2.getText().toString());
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // The activity is both context and view, so results come back through fetchedData.
        presenter = new HomePresenter<>(this,this);
    }

    @Override
    public void fetchedData(Result result) {
        // A login password change leaves the stored flag untouched.
        if (modtype !=1) {
            edit = sp.edit();
            // only whether a pay password is set is kept on the device, never the password itself
            edit.putString(Constant.PayPassWord, TextUtils.isEmpty(mEtInfo2.getText()) ? "" : "1");
            // commit writes synchronously before finish closes the screen.
            edit.commit();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the presenter's subscription so no callback reaches the activity after it is
        // destroyed.
        presenter.UnSubscribe();
    }
}
