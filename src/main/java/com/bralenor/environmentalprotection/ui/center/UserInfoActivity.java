/*
 * Shows and edits the member profile kept in the SharedPreferences file named by
 * Constant.UserInfo. initView fills each row from stored values and switches labels and the
 * visibility of the mansion row on the stored Type, where "1" gives the personal layout and
 * anything else the unit layout. Most row taps start ModificationUserInfo for a result, passing a
 * modtype and the same request code. onActivityResult writes the returned extras back to
 * preferences and to the row. The region picker instead sends the change through
 * presenter.updataInfo, and the region is persisted only when fetchedData is called; sp comes from
 * initView and presenter from initPresenter, so both must run before any tap or result.
 */
package com.bralenor.environmentalprotection.ui.center;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.contract.HomeContract;
import com.bralenor.environmentalprotection.entities.Result;
import com.bralenor.environmentalprotection.presenter.HomePresenter;
import com.bralenor.environmentalprotection.ui.base.BaseActivity;
import com.bralenor.environmentalprotection.utils.Constant;
import com.bralenor.environmentalprotection.utils.PhotoSelectUtils;
import com.bralenor.environmentalprotection.widegt.AvatarImageView;
import com.bralenor.environmentalprotection.widegt.CustomTextView;

import java.io.File;

/**
 * The presenter reports finished requests back through fetchedData, the only HomeView callback
 * implemented here.
 */
public class UserInfoActivity extends BaseActivity implements HomeContract.HomeView<Result> {

    @Bind(R.id.Title)
    CustomTextView mTitle;//标题
    @Bind(R.id.ct_UserName)
    CustomTextView mUserName;//用户名称
    @Bind(R.id.ct_housing)
    CustomTextView mHousing;//小区
    @Bind(R.id.ct_City)
    CustomTextView mCity;//所在地区
    @Bind(R.id.ct_Name)
    CustomTextView mName;//姓名
    @Bind(R.id.ct_Phone)
    CustomTextView mPhone;//手机号码
    @Bind(R.id.ct_Address)
    CustomTextView mAddress;//地址
    @Bind(R.id.ct_UserPass)
    CustomTextView mUserPass;//账户密码
    @Bind(R.id.ct_payPass)
    CustomTextView mPayPass;//支付密码
    @Bind(R.id.iv_UserAvatar)
    AvatarImageView mAvatar;//用户头像
    /**
     * Shows the stored box name; it is emptied whenever the district changes through request 3 or
     * 8.
     */
    @Bind(R.id.ct_GetBox)
    CustomTextView mGetBox;
    /**
     * mMansion and its divider mlineMansion are hidden for Type "1" and shown otherwise.
     */
    @Bind(R.id.ct_Mansion)
    CustomTextView mMansion;
    @Bind(R.id.line_Mansion)
    TextView mlineMansion;


    /**
     * Assigned in initView and read by every click and result handler.
     */
    SharedPreferences sp;
    /**
     * Taken fresh from sp.edit() before each write; commit writes synchronously before the row on
     * screen is updated.
     */
    SharedPreferences.Editor edit;

    HomePresenter<Result> presenter;

    /**
     * Set by either photo result; onBackPressed then returns avatar "true" to the caller.
     */
    boolean avatarChanged;
    /**
     * Seeded from preferences only when a province is stored, and otherwise null when handed to
     * the picker; the picker overwrites them before the server answers.
     */
    String province, city, district;//省，城市，区县

    @Override
    public int setLayout() {
        return R.layout.aty_user_info;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColorNoTranslucent(this, 0xFF35A854);

        sp = getSharedPreferences(Constant.UserInfo, MODE_PRIVATE);

        // A missing Type defaults to "1", so an account with no stored type gets the personal
        // layout.
        if (sp.getString(Constant.Type, "1").equals("1")) {
            mTitle.setCenterTv("个人信息", null);
            mHousing.setLeftTv("小区名称", null);
            mMansion.setVisibility(View.GONE);
            mlineMansion.setVisibility(View.GONE);

            mHousing.setRightTv(sp.getString(Constant.District, ""), null);
            // The address is built only when a building is stored; for example Building "3", Unit
            // "2" and Number "501" give "3号楼2单元501室".
            if (!sp.getString(Constant.Building, "").equals("")) {
                mAddress.setRightTv(sp.getString(Constant.Building, "") + "号楼" + sp.getString(Constant.Unit, "") + "单元" + sp.getString(Constant.Number, "") + "室", null);
            }

        } else {
            mTitle.setCenterTv("单位信息", null);
            mHousing.setLeftTv("单位名称", null);
            mAddress.setLeftTv("单位地址", null);
            mMansion.setVisibility(View.VISIBLE);
            mlineMansion.setVisibility(View.VISIBLE);

            mMansion.setRightTv(sp.getString(Constant.District, ""), null);
            mHousing.setRightTv(sp.getString(Constant.Orgname, ""), null);
            mAddress.setRightTv(sp.getString(Constant.Orgaddress, ""), null);

        }

        // Shown as "Province-City-Area", for example "A-B-C"; with no stored province the row
        // keeps its layout text and the picker fields stay null.
        if (!sp.getString(Constant.Province, "").equals("")) {
            mCity.setRightTv(sp.getString(Constant.Province, "") + "-" + sp.getString(Constant.City, "") + "-" + sp.getString(Constant.Area, ""), null);

            province = sp.getString(Constant.Province, "");
            city = sp.getString(Constant.City, "");
            district = sp.getString(Constant.Area, "");
        }

        mGetBox.setRightTv(sp.getString(Constant.BoxName, ""), null);

        mName.setRightTv(sp.getString(Constant.Name, ""), null);
        mPhone.setRightTv(sp.getString(Constant.Phone, ""), null);
        mUserName.setRightTv(sp.getString(Constant.UserName, ""), null);

        if (!sp.getString(Constant.UserAvatar, "").equals("")) {
            // The decoded bitmap is kept in avatarBitmap so that onDestroy can recycle it.
            File picture = new File(sp.getString(Constant.UserAvatar, ""));
            avatarBitmap = BitmapFactory.decodeFile(picture.getAbsolutePath());
            mAvatar.setBitmap(avatarBitmap);
            mAvatar.setBoarderColor(R.color.white);
        }

        // The left image closes the screen, and the right text opens NewsDetails with the service
        // url and title.
        mTitle.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                finish();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                startActivity(new Intent(UserInfoActivity.this, NewsDetails.class)
                        .putExtra("url", Constant.ServiceUrl)
                        .putExtra("title", "客服"));
            }
        });

        //所在地区
        mCity.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            // Tapping either the row or its right text opens the same picker; the later rows
            // follow the same pattern.
            @Override
            public void OnTextViewClick() {
                super.OnTextViewClick();
                selectCity();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                selectCity();
            }
        });

        //小区
        mHousing.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnTextViewClick() {
                super.OnTextViewClick();
                selectHousing();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                selectHousing();
            }
        });
        //地址
        mAddress.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnTextViewClick() {
                super.OnTextViewClick();
                selectAddress();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                selectAddress();
            }
        });

        //登陆密码
        mUserPass.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {

            @Override
            public void OnTextViewClick() {
                super.OnTextViewClick();
                startActivity(new Intent(UserInfoActivity.this, ModificationUserPass.class).putExtra("modtype", 1));
            }
        });
        //支付密码
        mPayPass.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {

            @Override
            public void OnTextViewClick() {
                super.OnTextViewClick();
                startActivity(new Intent(UserInfoActivity.this, ModificationUserPass.class).putExtra("modtype", 2));
            }
        });

        // Request code 8 edits District just as request 3 does, but the result is shown in the
        // mansion row.
        mMansion.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnTextViewClick() {
                super.OnTextViewClick();
                startActivityForResult(new Intent(UserInfoActivity.this, ModificationUserInfo.class).putExtra("modtype", 8).putExtra("info", sp.getString(Constant.District, "")), 8);
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                startActivityForResult(new Intent(UserInfoActivity.this, ModificationUserInfo.class).putExtra("modtype", 8).putExtra("info", sp.getString(Constant.District, "")), 8);
            }
        });

        mPhone.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnTextViewClick() {
                super.OnTextViewClick();
                selectPhone();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                selectPhone();
            }
        });

        mGetBox.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnTextViewClick() {
                super.OnTextViewClick();
                selectGetBox();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                selectGetBox();
            }
        });


    }

    /**
     * 领取箱子
     */
    private void selectGetBox() {
        // Needs a stored province: with Province "" only a toast appears; otherwise the four
        // stored location values go to GetBoxActivity under request code 300.
        if (sp.getString(Constant.Province, "").equals("")) {
            Toast.makeText(this, "请选择省市区", Toast.LENGTH_SHORT).show();
        } else {
            startActivityForResult(new Intent(this, GetBoxActivity.class)
                    .putExtra("province", sp.getString(Constant.Province, ""))
                    .putExtra("city", sp.getString(Constant.City, ""))
                    .putExtra("area", sp.getString(Constant.Area, ""))
                    .putExtra("district", sp.getString(Constant.District, "")), 300);
        }
    }

    //修改手机号
    private void selectPhone() {
        // Request code 5; the reply's "info1" extra becomes the new phone number.
        startActivityForResult(new Intent(UserInfoActivity.this, ModificationUserInfo.class).putExtra("modtype", 5).putExtra("info", sp.getString(Constant.Phone, "")), 5);
    }

    //地址
    private void selectAddress() {
        // Type "1" sends building, unit and number as info, info2 and info3 under modtype 4, and
        // Type "2" sends the organisation address under modtype 7. A missing Type already matches
        // the first branch; any other value starts nothing.
        if (sp.getString(Constant.Type, "1").equals("1")) {
            startActivityForResult(new Intent(UserInfoActivity.this, ModificationUserInfo.class)
                    .putExtra("modtype", 4)
                    .putExtra("info", sp.getString(Constant.Building, ""))
                    .putExtra("info2", sp.getString(Constant.Unit, ""))
                    .putExtra("info3", sp.getString(Constant.Number, "")), 4);
        } else if (sp.getString(Constant.Type, "0").equals("2")) {
            startActivityForResult(new Intent(UserInfoActivity.this, ModificationUserInfo.class).putExtra("modtype", 7).putExtra("info", sp.getString(Constant.Orgaddress, "")), 7);
        }
    }

    //小区
    private void selectHousing() {
        // Type "1" edits District under modtype 3, and Type "2" edits Orgname under modtype 6; any
        // other value starts nothing.
        if (sp.getString(Constant.Type, "1").equals("1")) {
            startActivityForResult(new Intent(UserInfoActivity.this, ModificationUserInfo.class).putExtra("modtype", 3).putExtra("info", sp.getString(Constant.District, "")), 3);
        } else if (sp.getString(Constant.Type, "0").equals("2")) {
            startActivityForResult(new Intent(UserInfoActivity.this, ModificationUserInfo.class).putExtra("modtype", 6).putExtra("info", sp.getString(Constant.Orgname, "")), 6);
        }
    }

    //城市选择
    private void selectCity() {
        // The wheels start on the current province, city and district fields and do not wrap
        // around at their ends.
        CityPicker cityPicker = new CityPicker.Builder(UserInfoActivity.this)
                .textSize(20)
                .title("所在地区")
                .titleBackgroundColor("#cccccc")
                .confirTextColor("#000000")
                .cancelTextColor("#000000")
                .province(province)
                .city(city)
                .district(district)
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .build();
        // show returns at once; the choice arrives later through the listener set below.
        cityPicker.show();
        //监听方法，获取选择结果
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // The fields change at once, while the row and preferences change only in
                // fetchedData, so until that callback the two can differ.
                province = citySelected[0];
                city = citySelected[1];
                district = citySelected[2];


                // modtype "2" is the region update of modifyusr.php; the three picked values go as
                // its arguments.
                presenter.updataInfo(Constant.Url + "member/modifyusr.php", Constant.userID, "2", citySelected[0], citySelected[1], citySelected[2]);
            }
        });
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // This activity is passed both as context and as the view that receives fetchedData.
        presenter = new HomePresenter<>(this, this);
    }

    @Override
    public void fetchedData(Result result) {
        // The same code runs for every finished request, including the box reset from request 3 or
        // 8, and in that case it rewrites the unchanged picker values.
        mCity.setRightTv(province + "-" + city + "-" + district, null);

        edit = sp.edit();
        edit.putString(Constant.Province, province);
        edit.putString(Constant.City, city);
        edit.putString(Constant.Area, district);
        edit.commit();

    }

    @OnClick(R.id.ct_Name)
    public void clickName() {
        startActivityForResult(new Intent(UserInfoActivity.this, ModificationUserInfo.class).putExtra("modtype", 1).putExtra("info", sp.getString(Constant.Name, "")), 1);
    }

    @OnClick(R.id.btn_exit)
    public void clickExit() {
        // The userID is reset to "-1" and the whole preference file is cleared, including Type,
        // avatar path and box name; the caller then gets RESULT_OK with avatar "false".
        Constant.userID = "-1";
        edit = sp.edit();
        edit.clear();
        edit.commit();

        setResult(RESULT_OK, new Intent().putExtra("avatar", "false"));
        finish();

    }

    @OnClick(R.id.ll_UserAvatar)
    public void clickUserAvatar() {
        PhotoSelectUtils.SelectType(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch needs RESULT_OK, so a cancelled child changes nothing; the branches that
        // read extras assume data is not null.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                //姓名
                edit = sp.edit();
                edit.putString(Constant.Name, data.getStringExtra("info1"));
                edit.commit();
                mName.setRightTv(data.getStringExtra("info1"), null);
            }
            // If a box was stored, request type "8" with id "0" clears it on the server. BoxName
            // is emptied locally in any case, without waiting for the reply.
            if (requestCode == 3) {
                //小区
                if (!sp.getString(Constant.BoxName, "").equals("")){//修改了小区，领取回收箱变成无
                    presenter.updataInfo(Constant.Url + "member/modifyusr.php", Constant.userID, "8", "0", "", "");//8修改回收箱ID
                }
                edit = sp.edit();
                edit.putString(Constant.District, data.getStringExtra("info1"));
                edit.putString(Constant.BoxName, "");
                edit.commit();

                mGetBox.setRightTv("", null);
                mHousing.setRightTv(data.getStringExtra("info1"), null);
            }

            if (requestCode == 6) {
                //单位名称
                edit = sp.edit();
                edit.putString(Constant.Orgname, data.getStringExtra("info1"));
                edit.commit();
                mHousing.setRightTv(data.getStringExtra("info1"), null);
            }

            if (requestCode == 5) {
                //手机号码
                edit = sp.edit();
                edit.putString(Constant.Phone, data.getStringExtra("info1"));
                edit.commit();
                mPhone.setRightTv(data.getStringExtra("info1"), null);
            }

            // Saves the three parts and shows them in the same "号楼…单元…室" form as initView.
            if (requestCode == 4) {
                edit = sp.edit();
                edit.putString(Constant.Building, data.getStringExtra("info1"));
                edit.putString(Constant.Unit, data.getStringExtra("info2"));
                edit.putString(Constant.Number, data.getStringExtra("info3"));
                edit.commit();
                mAddress.setRightTv(data.getStringExtra("info1") + "号楼" + data.getStringExtra("info2") + "单元" + data.getStringExtra("info3") + "室", null);
            }

            if (requestCode == 7) {
                //单位地址
                edit = sp.edit();
                edit.putString(Constant.Orgaddress, data.getStringExtra("info1"));
                edit.commit();
                mAddress.setRightTv(data.getStringExtra("info1"), null);
            }
            // Same steps as request 3, but the new District is shown in the mansion row instead of
            // the housing row.
            if (requestCode == 8) {
                //小区
                if (!sp.getString(Constant.BoxName, "").equals("")){//修改了小区，领取回收箱变成无
                    presenter.updataInfo(Constant.Url + "member/modifyusr.php", Constant.userID, "8", "0", "", "");//8修改回收箱ID
                }
                edit = sp.edit();
                edit.putString(Constant.District, data.getStringExtra("info1"));
                edit.putString(Constant.BoxName, "");
                edit.commit();

                mGetBox.setRightTv("", null);
                mMansion.setRightTv(data.getStringExtra("info1"), null);
            }


            //头像获取
            if (requestCode == PhotoSelectUtils.REQUEST_CAMERA) {
                // The camera file path is stored so that initView reloads this avatar the next
                // time the screen opens.
                avatarChanged = true;
                mAvatar.setBitmap(PhotoSelectUtils.getCameraBitmap());
                edit = sp.edit();
                edit.putString(Constant.UserAvatar, PhotoSelectUtils.getCameraFile().getAbsolutePath());
                edit.commit();
                mAvatar.setBoarder(R.color.white, 1);
                PhotoSelectUtils.getCameraBitmap().recycle();
            }
            // The gallery result, decoded from the returned data.
            if (requestCode == PhotoSelectUtils.REQUEST_GALLERY) {
                avatarChanged = true;
                mAvatar.setBitmap(PhotoSelectUtils.getGalleryBitmap(data, this));
                PhotoSelectUtils.getGalleryBitmap(data, this).recycle();
                edit = sp.edit();
                // The path of the chosen gallery file is stored so that initView can decode it the
                // next time the screen opens.
                edit.putString(Constant.UserAvatar, PhotoSelectUtils.getGalleryFile(data, this).getAbsolutePath());
                edit.commit();
                mAvatar.setBoarder(R.color.white, 1);
            }

            //领取回收箱
            if (requestCode == 300) {
                edit = sp.edit();
                edit.putString(Constant.BoxName, data.getStringExtra("name"));
                edit.commit();
                mGetBox.setRightTv(data.getStringExtra("name"), null);
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Without an avatar change no result is set, so the caller receives the default
        // RESULT_CANCELED.
        if (avatarChanged) {
            setResult(RESULT_OK, new Intent().putExtra("avatar", "true"));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is never null here because initPresenter creates it.
        presenter.UnSubscribe();
        // Only the bitmap decoded in initView is recycled, and the isRecycled check keeps it from
        // being recycled twice.
        if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
            avatarBitmap.recycle();
        }
    }

    Bitmap avatarBitmap;

}
