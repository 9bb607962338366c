/*
 * Login screen. It checks that the name and password are filled in and that the typed picture code
 * matches the one drawn by Code. It then sends the credentials, with the device's push token, to
 * the login endpoint through LoginRegisterPresenter. A successful answer arrives in fetchedData,
 * which copies the first returned member's profile into the user-info preferences and into
 * Constant.userID, returns RESULT_OK to the caller and closes. Registration is started for a
 * result with request code 100; when it reports success, onActivityResult logs in straight away
 * with the name and password it hands back. setLayout, initView and initPresenter override
 * BaseActivity to supply the layout, the widget wiring and the presenter.
 */
package com.bralenor.environmentalprotection.ui.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.contract.LoginRegisterContract;
import com.bralenor.environmentalprotection.entities.LoginEntities;
import com.bralenor.environmentalprotection.presenter.LoginRegisterPresenter;
import com.bralenor.environmentalprotection.ui.center.NewsDetails;
import com.bralenor.environmentalprotection.utils.Code;
import com.bralenor.environmentalprotection.utils.Constant;
import com.bralenor.environmentalprotection.widegt.CustomTextView;
import com.bralenor.environmentalprotection.widegt.SwitchButton;
import com.tencent.android.tpush.XGPushConfig;

public class LoginAty extends BaseActivity implements LoginRegisterContract.LoginRegisterView<LoginEntities> {
    @Bind(R.id.et_LUserName)
    EditText mUserName;
    @Bind(R.id.et_LPassWord)
    EditText mPassWord;
    @Bind(R.id.sw_pass)
    SwitchButton mSwitch;
    @Bind(R.id.iv_code)
    ImageView mCode;
    @Bind(R.id.et_Verification)
    EditText mVerification;
    @Bind(R.id.Title)
    CustomTextView mTitle;
    /**
     * Lower-cased text of the code image currently shown; it is compared with the lower-cased
     * input, so "Ab3x" and "aB3X" both match.
     */
    private String realCode;
    LoginRegisterPresenter<LoginEntities> presenter;
    SharedPreferences sp;
    SharedPreferences.Editor edit;
    /**
     * The first code image, kept so that onDestroy can recycle it.
     */
    Bitmap bitmap;

    @Override
    public int setLayout() {
        return R.layout.aty_login;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColorNoTranslucent(this,0xff35a854);
        sp = getSharedPreferences(Constant.UserInfo, MODE_PRIVATE);
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With the switch on the password shows as plain text; with it off the password is
                // masked again.
                if (isChecked)
                    mPassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                else
                    mPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
        bitmap = Code.getInstance().createBitmap();
        mCode.setImageBitmap(bitmap);
        // getCode is read after createBitmap so that realCode matches the image just drawn.
        realCode = Code.getInstance().getCode().toLowerCase();
        mTitle.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener(){
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                finish();
            }
        });
    }

    @Override
    public void initPresenter() {
        presenter = new LoginRegisterPresenter<>(this, this);
    }

    @OnClick(R.id.tv_Register)
    public void clickRegister() {
        // Request code 100 is the one onActivityResult checks before logging in with the new
        // account.
        startActivityForResult(new Intent(this,RegisterAty.class),100);
    }

    @OnClick(R.id.RetrievePassword)
    public void clickRetrievePassword() {
        startActivity(new Intent(this, NewsDetails.class).putExtra("url",Constant.ServiceUrl).putExtra("title","客服"));
    }

    @OnClick(R.id.btn_Login)
    public void clickLogin() {
        // An empty name or password is rejected before the code is checked; whitespace-only text
        // does not count as empty.
        if (!mUserName.getText().toString().equals("") && !mPassWord.getText().toString().equals("")){
            if (!mVerification.getText().toString().toLowerCase().equals(realCode)){
                Toast.makeText(LoginAty.this,"验证码错误",Toast.LENGTH_SHORT).show();
            }
            else{
                // XGPushConfig.getToken supplies the device's push token as the fourth argument of
                // the login request.
                presenter.Login(Constant.MemberUrl+"login.php",mUserName.getText().toString(),mPassWord.getText().toString(), XGPushConfig.getToken(getApplicationContext()));
            }
        }
        else{
            Toast.makeText(LoginAty.this,"用户名密码不能为空",Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.iv_code)
    public void clickCode(){
        // A tap draws a new code and replaces realCode to match it, so the answer to the previous
        // image no longer passes.
        mCode.setImageBitmap(Code.getInstance().createBitmap());
        realCode = Code.getInstance().getCode().toLowerCase();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.UnSubscribe();
        bitmap.recycle();
    }

    @Override
    public void fetchedData(LoginEntities result) {
        // Every stored profile value comes from the first member in the result. Constant.userID is
        // also set in memory, so requests such as the unpaid-order check can use it without
        // reading preferences.
        Constant.userID = result.getMember().get(0).getId();
        edit = sp.edit();
        edit.putString(Constant.UserId, result.getMember().get(0).getId());
        edit.putString(Constant.UserName, result.getMember().get(0).getLoginname());
        edit.putString(Constant.Type, result.getMember().get(0).getType());
        edit.putString(Constant.Province, result.getMember().get(0).getProvince());
        edit.putString(Constant.City, result.getMember().get(0).getCity());
        edit.putString(Constant.Area, result.getMember().get(0).getArea());
        edit.putString(Constant.District, result.getMember().get(0).getDistrict());
        edit.putString(Constant.Building, result.getMember().get(0).getBuilding());
        edit.putString(Constant.Unit, result.getMember().get(0).getUnit());
        edit.putString(Constant.Number, result.getMember().get(0).getNumber());
        edit.putString(Constant.Orgname, result.getMember().get(0).getOrgname());
        edit.putString(Constant.Orgaddress, result.getMember().get(0).getOrgaddress());
        edit.putString(Constant.Name, result.getMember().get(0).getName());
        edit.putString(Constant.Phone, result.getMember().get(0).getPhone());
        edit.putString(Constant.CardNo, result.getMember().get(0).getCardno());
        // only whether a pay password is set is kept on the device, never the password itself
        edit.putString(Constant.PayPassWord, TextUtils.isEmpty(result.getMember().get(0).getPaypassword()) ? "" : "1");
        // A missing box name or seq, or the literal text "null", becomes empty, so BoxName never
        // contains "null"; e.g. name "A" with seq null stores "A".
        if (result.getMember().get(0).getBoxname() == null || result.getMember().get(0).getBoxname().equals("null")){
            result.getMember().get(0).setBoxname("");
        }
        if (result.getMember().get(0).getBoxseq() == null || result.getMember().get(0).getBoxseq().equals("null")){
            result.getMember().get(0).setBoxseq("");
        }
        edit.putString(Constant.BoxName, result.getMember().get(0).getBoxname() + result.getMember().get(0).getBoxseq());
        // commit writes synchronously, before the result is set and the screen closes.
        edit.commit();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the request-100 registration screen triggers a login, using the
        // "name" and "pass" extras that screen set.
        if (resultCode == RESULT_OK && requestCode == 100){
            presenter.Login(Constant.MemberUrl+"login.php",data.getStringExtra("name"),data.getStringExtra("pass"), XGPushConfig.getToken(getApplicationContext()));
        }
    }
}
