/*
 * Registration screen. The user enters a name, a password and a picture code, and picks a family
 * or unit account, which sets type to "1" or "2". After the same empty-field and case-insensitive
 * code checks as the login screen, LoginRegisterPresenter sends the data to the sign-up endpoint.
 * On success, fetchedData returns RESULT_OK with the typed name and password as "name" and "pass"
 * extras, which LoginAty uses to log in, and the screen closes. The agreement link opens
 * NewsDetails with the agreement URL.
 */
package com.bralenor.environmentalprotection.ui.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.contract.LoginRegisterContract;
import com.bralenor.environmentalprotection.entities.Result;
import com.bralenor.environmentalprotection.presenter.LoginRegisterPresenter;
import com.bralenor.environmentalprotection.ui.center.NewsDetails;
import com.bralenor.environmentalprotection.utils.Code;
import com.bralenor.environmentalprotection.utils.Constant;
import com.bralenor.environmentalprotection.widegt.CustomTextView;
import com.bralenor.environmentalprotection.widegt.SwitchButton;

public class RegisterAty extends BaseActivity implements LoginRegisterContract.LoginRegisterView<Result> {
    @Bind(R.id.et_UserName)
    EditText mUserName;
    @Bind(R.id.et_PassWord)
    EditText mPassWord;
    @Bind(R.id.et_Register_Verification)
    EditText mVerification;
    @Bind(R.id.iv_Code)
    ImageView mCode;
    @Bind(R.id.sw_register)
    SwitchButton mSwitch;
    @Bind(R.id.Title)
    CustomTextView mTitle;
    LoginRegisterPresenter<Result> presenter;
    private String realCode;
    Bitmap bitmap;
    @Bind(R.id.rb_family)
    RadioButton mFamily;
    @Bind(R.id.rb_unit)
    RadioButton mUnit;
    /**
     * Account type sent with the sign-up request. It starts as "1", matching the family option,
     * and changes only when a radio button is clicked.
     */
    String type = "1";

    @Override
    public int setLayout() {
        return R.layout.aty_register;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColorNoTranslucent(this,0xff35a854);
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    mPassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                else
                    mPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
        bitmap = Code.getInstance().createBitmap();
        mCode.setImageBitmap(bitmap);
        // realCode is read after createBitmap so that it matches the image shown.
        realCode = Code.getInstance().getCode().toLowerCase();
        mTitle.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener(){
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                finish();
            }
        });
        mFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "1";
            }
        });
        mUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "2";
            }
        });
    }

    @Override
    public void initPresenter() {
        presenter = new LoginRegisterPresenter<>(this, this);
    }

    @OnClick(R.id.btn_Register)
    public void clickRegister() {
        // An empty name or password is reported before the code is checked, and a wrong code stops
        // the request from being sent.
        if (!mUserName.getText().toString().equals("") && !mPassWord.getText().toString().equals("")){
            if (!mVerification.getText().toString().toLowerCase().equals(realCode)){
                Toast.makeText(RegisterAty.this,"验证码错误",Toast.LENGTH_SHORT).show();
            }
            else{
                presenter.Register(Constant.MemberUrl+"signup.php",mUserName.getText().toString(),mPassWord.getText().toString(),type);
            }
        }
        else{
            Toast.makeText(RegisterAty.this,"请将信息补充完整",Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.iv_Code)
    public void clickCode(){
        mCode.setImageBitmap(Code.getInstance().createBitmap());
        // A new code image replaces the old one, and realCode follows it so that only the new
        // answer passes.
        realCode = Code.getInstance().getCode().toLowerCase();
    }

    @OnClick(R.id.tv_Agreement)
    public void clickAgreement(){
        startActivity(new Intent(this, NewsDetails.class).putExtra("url",Constant.AgreeMentUrl).putExtra("title","用户协议"));
    }

    @Override
    public void fetchedData(Result result) {
        // The result body is not read; the name and password come from the input fields as they
        // stand when the answer arrives.
        setResult(RESULT_OK,new Intent().putExtra("name",mUserName.getText().toString()).putExtra("pass",mPassWord.getText().toString()));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told to unsubscribe, and the first code image is recycled.
        presenter.UnSubscribe();
        bitmap.recycle();
    }
}
