/*
 * An Android screen for the user's personal center. It shows a QR code made from the stored user
 * name with the avatar drawn into it, along with the card number, points, badge counts, and
 * entries that open news lists, web pages or other screens. initView reads the saved user info
 * from SharedPreferences. initPresenter creates two presenters and asks whether any order is
 * waiting to be paid, with the answer arriving in fetchedData. onResume requests personal info
 * each time, and fetchInfo stores it, refreshes the badges and points line, and clears the first
 * flag. onActivityResult either closes the screen with RESULT_OK or rebuilds the avatar and QR
 * code, and onDestroy recycles the bitmaps.
 */
package com.bralenor.environmentalprotection.ui.center;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.zxing.WriterException;
import com.jaeger.library.StatusBarUtil;
import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.contract.HomeContract;
import com.bralenor.environmentalprotection.contract.PersonalCenterContract;
import com.bralenor.environmentalprotection.entities.OrderInfoEntities;
import com.bralenor.environmentalprotection.entities.PersonalInfoEntities;
import com.bralenor.environmentalprotection.presenter.HomePresenter;
import com.bralenor.environmentalprotection.presenter.PersonalCenterPresenter;
import com.bralenor.environmentalprotection.ui.PollingExamineService;
import com.bralenor.environmentalprotection.ui.base.BaseActivity;
import com.bralenor.environmentalprotection.utils.Constant;
import com.bralenor.environmentalprotection.utils.DialogUtils;
import com.bralenor.environmentalprotection.utils.ServiceUtils;
import com.bralenor.environmentalprotection.widegt.BadgeView;
import com.bralenor.environmentalprotection.widegt.CustomTextView;
import com.bralenor.environmentalprotection.widegt.ImageZoomButton;
import com.mylhyl.zxing.scanner.encode.QREncode;

import java.io.File;
import java.text.DecimalFormat;

public class PersonalCenter extends BaseActivity implements HomeContract.HomeView<OrderInfoEntities>, PersonalCenterContract.PersonalView<PersonalInfoEntities> {
    /**
     * Assigned by the generated ViewBinder, and set back to null by its unbind.
     */
    @Bind(R.id.ll_QRcode) LinearLayout mQRcode;
    @Bind(R.id.tv_number) TextView mNumber;
    @Bind(R.id.iv_QRcode) ImageZoomButton mIvQRcode;
    @Bind(R.id.IncomeAndExpenses) CustomTextView mIE;
    @Bind(R.id.ct_Consult) CustomTextView mConsult;
    @Bind(R.id.Title) CustomTextView mTitle;
    @Bind(R.id.ct_Commuting) CustomTextView mCommuting;
    @Bind(R.id.ct_MerchantJoin) CustomTextView mMerchantJoin;
    @Bind(R.id.ct_garbage_classification) CustomTextView mGarbage;
    @Bind(R.id.iv_inform) ImageView mIvInform;
    @Bind(R.id.iv_living) ImageView mIvLiving;
    @Bind(R.id.iv_consult) ImageView mIvConsult;
    @Bind(R.id.iv_Avatar) ImageView mAvatar;
    @Bind(R.id.tv_Name) TextView mName;

    /**
     * Holds the saved avatar file path, card number and user name. It is opened in initView and
     * read again in onActivityResult.
     */
    SharedPreferences sp;
    /**
     * Stays true until the first fetchInfo result arrives, and is passed to fetchPersonalInfo on
     * each resume.
     */
    boolean first = true;
    /**
     * Logo is the avatar image, shown in mAvatar and drawn into the QR code. bitmap is the
     * generated QR code. Both are recycled in onDestroy.
     */
    Bitmap Logo;
    Bitmap bitmap;
    /**
     * Stays null until the first fetchInfo result. clickMerchantCharge relies on that null check.
     */
    PersonalInfoEntities info;
    @Override
    public int setLayout() {
        return R.layout.aty_personal_center;
    }

    @Override
    public void initView() {
        sp = getSharedPreferences(Constant.UserInfo,Context.MODE_PRIVATE);

        //沉浸式状态栏
        StatusBarUtil.setColorNoTranslucent(this, 0xFF35A854);
        // Each tap on the QR button changes the status bar from the plain color to the same color
        // at alpha 178. This listener replaces the one Butter Knife bound, so it also runs
        // clickQRcode.
        mIvQRcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatusBarUtil.setColor(PersonalCenter.this, 0xFF35A854,178);
                clickQRcode();
            }
        });
        // When no avatar path is saved, the default mipmap avatar is used.
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
        if(!sp.getString(Constant.UserAvatar,"").equals("")) {
            File picture = new File(sp.getString(Constant.UserAvatar, ""));
            Logo = BitmapFactory.decodeFile(picture.getAbsolutePath());
        }
        else
            Logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_avatar);

        mNumber.setText(sp.getString(Constant.CardNo,""));
        try {
            // The QR content is the saved user name, or an empty string if none is saved. mAvatar
            // is set inside the try, so a WriterException leaves both the QR button and the avatar
            // image unset.
            bitmap = QREncode.createCode(sp.getString(Constant.UserName, ""), Logo);
            mIvQRcode.setBit(bitmap);
            mIvQRcode.setImageBitmap(bitmap);
            mAvatar.setImageBitmap(Logo);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // Only the title's left icon is handled, and it closes this screen.
        mTitle.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {

            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                finish();
            }

        });
        mName.setText(sp.getString(Constant.UserName,""));
        // The icon, the text and the right-hand text of the points row all open the income and
        // expenses screen.
        mIE.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                clickIncomeAndExpenses();
            }

            @Override
            public void OnTextViewClick() {
                super.OnTextViewClick();
                clickIncomeAndExpenses();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                clickIncomeAndExpenses();
            }
        });
        // Tapping either the text or the left icon opens NewsDetails on the commuting page, with
        // the title 绿色出行.
        mCommuting.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnTextViewClick() {
                super.OnTextViewClick();
                startActivity(new Intent(PersonalCenter.this,NewsDetails.class)
                        .putExtra("url", Constant.CommutingUrl)
                        .putExtra("title","绿色出行"));
            }

            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                startActivity(new Intent(PersonalCenter.this,NewsDetails.class)
                        .putExtra("url", Constant.CommutingUrl)
                        .putExtra("title","绿色出行"));
            }
        });

        // Works the same way as the commuting entry, but uses the merchant-join URL and the title
        // 商家加盟.
        mMerchantJoin.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnTextViewClick() {
                super.OnTextViewClick();
                startActivity(new Intent(PersonalCenter.this,NewsDetails.class)
                        .putExtra("url", Constant.MerchantJoinUrl)
                        .putExtra("title","商家加盟"));
            }

            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                startActivity(new Intent(PersonalCenter.this,NewsDetails.class)
                        .putExtra("url", Constant.MerchantJoinUrl)
                        .putExtra("title","商家加盟"));
            }
        });

        // When the launching intent carries from=info, the user info screen opens at once with
        // request code 200, the same as clickUserInfo, so its result goes through
        // onActivityResult. The null check comes first so that equals is never called on null.
        if(getIntent().getStringExtra("from")!=null&&getIntent().getStringExtra("from").equals("info")){
            startActivityForResult(new Intent(this, UserInfoActivity.class),200);
        }


    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @OnClick(R.id.iv_QRcode)
    public void clickQRcode(){
        Toast.makeText(this,"轮询开始",Toast.LENGTH_SHORT).show();
        if (!ServiceUtils.isServiceRunning(this, PollingExamineService.class.getName())) {
            startService(new Intent(this, PollingExamineService.class));
        }
    }

    @Override
    public void initPresenter() {
        super.initPresenter();

        // Both presenters receive this activity as context and as view. examinePay asks the shop
        // endpoint for orders waiting to be paid, and any result comes back through fetchedData.
        presenterInfo = new PersonalCenterPresenter<>(this,this);
        presenter = new HomePresenter<>(this,this);
        presenter.examinePay(Constant.Url+"shop/getneedpay.php", Constant.userID);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the points and badges are refreshed after returning from
        // other screens. It needs presenterInfo, which initPresenter creates.
        presenterInfo.fetchPersonalInfo(Constant.Url + "member/getdigest.php", Constant.userID,first);
    }

    public void clickIncomeAndExpenses() {
        startActivity(new Intent(this, IncomeAndExpensesActivity.class));
    }

    @OnClick(R.id.ll_UserInfo)
    public void clickUserInfo() {
        startActivityForResult(new Intent(this, UserInfoActivity.class),200);
    }

    @OnClick(R.id.ct_garbage_classification)
    public void clickClassification() {
        // The type extra picks the list category: 1 is garbage classification, 2 green living, 3
        // notices, 4 community merchants and 5 merchant news, and each also passes its own title.
        startActivity(new Intent(this, NewsListActivity.class)
                .putExtra("type", "1")
                .putExtra("title", "垃圾分类"));
    }

    @OnClick({R.id.ll_living,R.id.ct_living})
    public void clickLiving() {
        startActivity(new Intent(this, NewsListActivity.class)
                .putExtra("type", "2")
                .putExtra("title", "绿色生活"));
    }

    @OnClick({R.id.ll_inform,R.id.ct_inform})
    public void clickInform() {
        startActivity(new Intent(this, NewsListActivity.class)
                .putExtra("type", "3")
                .putExtra("title", "通知提醒"));

    }

    @OnClick(R.id.ct_Merchant)
    public void clickMerchant() {
        startActivity(new Intent(this, NewsListActivity.class)
                .putExtra("type", "4")
                .putExtra("title", "社区商家"));

    }

    @OnClick({R.id.ll_consult,R.id.ct_Consult})
    public void clickConsult() {
        startActivity(new Intent(this, NewsListActivity.class)
                .putExtra("type", "5")
                .putExtra("title", "商家资讯"));

    }

    @OnClick(R.id.tv_merchant_charge)
    public void clickMerchantCharge() {
        // Entry is allowed only once info has loaded and havepay is neither null nor "0". Before
        // the first fetchInfo, info is null, so the toast saying only merchants may enter is shown
        // instead.
        if(info != null && info.getHavepay() != null && !info.getHavepay().equals("0")) {
            startActivity(new Intent(PersonalCenter.this, MerchantCharge.class));
        }
        else {
            Toast.makeText(PersonalCenter.this, "只有商家才可以进入", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // RecycleBit runs on the zoom button before the bitmaps are recycled here. The isRecycled
        // checks keep any bitmap from being recycled twice.
        presenter.UnSubscribe();
        mIvQRcode.RecycleBit();
        if(Logo!=null&&!Logo.isRecycled()){
            Logo.recycle();
            Logo=null;
        }

        if(bitmap!=null&&!bitmap.isRecycled()){
            bitmap.recycle();
            bitmap = null;
        }


    }

    /**
     * Formats an integer with thousands grouping, for example 1234567 to "1,234,567" and 0 to "0".
     * The trailing 0 in the pattern keeps at least one digit, and the grouping symbol comes from
     * the default locale.
     */
    public static String qianweifenge(int num){
        DecimalFormat df = new DecimalFormat("#,##0");
        return df.format(num);
    }

    /**
     * Created lazily by setPoint the first time it runs, and reused on later calls.
     */
    private BadgeView detailBadge;
    private BadgeView notifyBadge;
    private BadgeView lifeBadge;
    private BadgeView businessBadge;

    @Override
    public void fetchedData(final OrderInfoEntities result) {
        // The dialog cannot be closed with back or by touching outside it, so its only button is
        // the way out. That button opens OrderActivity with the first order, which means
        // result.getOrder() must hold at least one order.
        AlertDialog.Builder builder = DialogUtils.alertDialogBuilder(this);
        builder.setTitle("提示");
        builder.setMessage("有订单需要支付");
        builder.setCancelable(false);
        builder.setPositiveButton("去支付", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(PersonalCenter.this
                        , OrderActivity.class)
                        .putExtra("order", result.getOrder().get(0)));
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    PersonalCenterPresenter<PersonalInfoEntities> presenterInfo;
    HomePresenter<OrderInfoEntities> presenter;
    @Override
    public void fetchInfo(PersonalInfoEntities result) {
        first = false;
        info = result;
        setPoint(result);
        // Shows the merchant info text under the consult entry.
        mConsult.setLeftBottomTv(result.getBusinfo(),null);
        // A null or empty score becomes "0" before Integer.parseInt. Any other non-numeric score
        // would make parseInt throw.
        if(result.getScore()==null || result.getScore().equals(""))
            result.setScore("0");
        // With a score of "1234" the text is "1,234  可用积分". text_style1 covers indices 0 to 5
        // ("1,234"), and text_style2 starts at index 6, so it covers the second space and the
        // label, while the first space stays unstyled.
        SpannableString styledText = new SpannableString(qianweifenge(Integer.parseInt(result.getScore()))+"  可用积分");
        styledText.setSpan(new TextAppearanceSpan(this, R.style.text_style1), 0,
                qianweifenge(Integer.parseInt(result.getScore())).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(this, R.style.text_style2),
                qianweifenge(Integer.parseInt(result.getScore())).length() + 1, styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mIE.setLeftTv(styledText);
    }

    /**
     * 更新各入口上的角标数字
     */
    public void setPoint(PersonalInfoEntities point) {

        // The first call creates each badge, colours it, sets its margins and attaches it to its
        // view. Later calls only update the count, so each entry keeps a single badge. Only the
        // badge on the points row uses different margins.
        if (detailBadge == null) {
            detailBadge = new BadgeView(this);
            detailBadge.setBadgeCount(point.getDetail());
            detailBadge.setColor();
            detailBadge.setBadgeMargin(0,7,20,0);
            detailBadge.setTargetView(mIE);
        } else {
            detailBadge.setBadgeCount(point.getDetail());
        }

        if (notifyBadge == null) {
            notifyBadge = new BadgeView(this);
            notifyBadge.setBadgeCount(point.getNotify());
            notifyBadge.setColor();
            notifyBadge.setBadgeMargin(0,2,0,0);
            notifyBadge.setTargetView(mIvInform);
        } else {
            notifyBadge.setBadgeCount(point.getNotify());
        }

        if (lifeBadge == null) {
            lifeBadge = new BadgeView(this);
            lifeBadge.setBadgeCount(point.getLife());
            lifeBadge.setColor();
            lifeBadge.setBadgeMargin(0,2,0,0);
            lifeBadge.setTargetView(mIvLiving);
        } else {
            lifeBadge.setBadgeCount(point.getLife());
        }

        if (businessBadge == null) {
            businessBadge = new BadgeView(this);
            businessBadge.setBadgeCount(point.getBusiness());
            businessBadge.setColor();
            businessBadge.setBadgeMargin(0,2,0,0);
            businessBadge.setTargetView(mIvConsult);
        } else {
            businessBadge.setBadgeCount(point.getBusiness());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and 200 is the request code used for the user info
        // screen. data must be non-null and carry an "avatar" extra, or the equals call throws.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    // When avatar is "false", RESULT_OK is passed on to whichever screen opened
                    // this one, and this screen closes.
                    if (data.getStringExtra("avatar").equals("false")){
                        setResult(RESULT_OK);
						finish();
                    }else{
                        // In any other case the avatar and QR code are rebuilt from the saved
                        // preferences, the same way initView builds them, so a changed avatar or
                        // name shows up right away.
                        if(!sp.getString(Constant.UserAvatar,"").equals("")) {
                            File picture = new File(sp.getString(Constant.UserAvatar, ""));
                            Logo = BitmapFactory.decodeFile(picture.getAbsolutePath());
                        }
                        else
                            Logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_avatar);

                        try {
                            bitmap = QREncode.createCode(sp.getString(Constant.UserName, ""), Logo);
                            mIvQRcode.setBit(bitmap);
                            mIvQRcode.setImageBitmap(bitmap);
                            mAvatar.setImageBitmap(Logo);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
