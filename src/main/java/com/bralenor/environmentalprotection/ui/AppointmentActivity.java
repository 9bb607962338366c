/*
 * Builds and submits a booking form. The user picks a first-level category and then a second-level
 * one from lists fetched through AppointmentPresenter, along with a date, a morning or afternoon
 * slot, a quantity, an optional asked price, remarks, photos and a voice recording. fetchedData
 * and fetchedTwoData fill name lists in the same order as the category lists, and ClassifyList
 * displays those names. The chosen index comes back in onActivityResult under request codes 300
 * and 400, where it is mapped to ids, prices and the bargain row. clickCommit validates the form,
 * derives the totals and sends everything to the presenter, including the last Baidu location fix;
 * upLoadInfo then shows a dialog that closes the screen. onDestroy shuts down the recorder,
 * location client and presenter subscription and recycles the photo bitmaps.
 */
package com.bralenor.environmentalprotection.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jaeger.library.StatusBarUtil;
import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.adapter.AddPhotoGridAdapter;
import com.bralenor.environmentalprotection.contract.AppointmentContract;
import com.bralenor.environmentalprotection.entities.HomeEntities;
import com.bralenor.environmentalprotection.entities.Result;
import com.bralenor.environmentalprotection.entities.SecondaryPageEntities;
import com.bralenor.environmentalprotection.presenter.AppointmentPresenter;
import com.bralenor.environmentalprotection.ui.base.BaseActivity;
import com.bralenor.environmentalprotection.utils.Constant;
import com.bralenor.environmentalprotection.utils.PhotoSelectUtils;
import com.bralenor.environmentalprotection.utils.date.DateUtil;
import com.bralenor.environmentalprotection.widegt.CustomTextView;
import com.bralenor.environmentalprotection.widegt.recorder.AudioRecordButton;
import com.bralenor.environmentalprotection.widegt.recorder.MediaManager;
import com.bralenor.matecommon.commondialog.ActionSheetDialog;
import com.bralenor.matecommon.commondialog.AlertDialog;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppointmentActivity extends BaseActivity implements AppointmentContract.AppointmentView<HomeEntities> {

    /**
     * Created in initPresenter. Every network request and the unsubscribe in onDestroy go through
     * it.
     */
    AppointmentPresenter presenter;
    @Bind(R.id.tv_date)
    TextView mDate;
    @Bind(R.id.tv_center)
    TextView mCenter;
    /**
     * Level-one categories from the last fetchedData. Entry i pairs with NameOnelist entry i,
     * which is how the position returned for request code 300 is mapped back to an id.
     */
    List<HomeEntities.SortsBean> sorts;
    /**
     * Pairs with NameTwolist in the same way for request code 400. It is replaced each time a new
     * level-one choice triggers fetchTwoLevel.
     */
    List<SecondaryPageEntities.SecondSortsBean> secondSorts;
    @Bind(R.id.grid_photo)
    GridView mPhoto;
    @Bind(R.id.tv_Time)
    TextView mTime;
    /**
     * Photo bitmaps and their files are appended together in onActivityResult, so list and
     * listFile stay index-aligned. The files are uploaded, and the bitmaps feed the grid and are
     * recycled in onDestroy.
     */
    ArrayList<Bitmap> list;
    ArrayList<File> listFile;
    AddPhotoGridAdapter adapter;
    @Bind(R.id.recordButton)
    AudioRecordButton mAddRecord;
    @Bind(R.id.tv_one_level)
    TextView mOneLevel;
    @Bind(R.id.tv_two_level)
    TextView mTwoLevel;
    @Bind(R.id.ll_Bargain)
    LinearLayout mBargain;
    @Bind(R.id.tv_price)
    TextView mPrice;
    @Bind(R.id.et_Number)
    EditText mNumber;
    @Bind(R.id.et_Bargain)
    EditText mEtBargain;
    @Bind(R.id.et_Remarks)
    EditText mRemarks;
    ArrayList<String> NameOnelist;
    ArrayList<String> NameTwolist;
    /**
     * Null or empty means not chosen, and both clickTwoLevel and clickCommit refuse that. A new
     * level-one choice resets TwoLevelId to an empty string.
     */
    String OneLevelId;
    String TwoLevelId;
    /**
     * Set to "1" by the morning sheet item and "2" by the afternoon one. It stays null until a
     * slot is picked, and clickCommit guards this through mTime's text.
     */
    String timezone;
    /**
     * The piece value of the chosen level-two category, passed unchanged to the upload.
     */
    String piece;
    /**
     * totalprice and askprice hold amounts multiplied by 100. The server price is divided by 100
     * for display and multiplied back in clickCommit.
     */
    String totalprice;
    String donate;
    String askprice;
    File voice;
    @Bind(R.id.Title)
    CustomTextView mTitle;

    @Override
    public int setLayout() {
        return R.layout.aty_appointment;
    }

    @Bind(R.id.recorder_length)
    FrameLayout mLength;
    @Bind(R.id.id_recorder_anim)
    View mAnim;
    @Bind(R.id.recorder_time)
    TextView mVoiceTime;
    @Bind(R.id.tv_delete)
    TextView mDelete;
    @Bind(R.id.ll_voice)
    LinearLayout mLLVoice;
    @Bind(R.id.tv_photoSize)
    TextView mPhotoSize;
    @Bind(R.id.tv_HintVoice)
    TextView mHintVoice;
    @Bind(R.id.rb_Donate1)
    RadioButton mDonate1;
    @Bind(R.id.rb_Donate2)
    RadioButton mDonate2;
    /**
     * Path of the last finished recording. Null means no recording exists, so clickCommit sends no
     * voice file.
     */
    private String FileName = null;
    private int mMinItemWith;// 设置录音条的最小长度
    private int mMaxItemWith;// 设置录音条的最大长度
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocation();
    /**
     * MyLocation writes both values when a fix arrives. Until then they keep Java's default 0.0,
     * which is what clickCommit would send.
     */
    double lati;
    double longti;

    /**
     * Starts a one-shot location request, creates the empty name and photo lists, sizes the
     * recording bar from the screen width, and wires the title and recorder callbacks. list and
     * listFile must exist before the adapter is built, because the adapter receives both.
     */
    @Override
    public void initView() {

        // 百度地图
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        initLocation();
        mLocationClient.start();

        // 设置状态栏颜色
        StatusBarUtil.setColorNoTranslucent(this, 0xFF35A854);

        NameTwolist = new ArrayList<String>();
        NameOnelist = new ArrayList<String>();

        // 按屏幕宽度计算录音条的最大和最小长度
        WindowManager wManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wManager.getDefaultDisplay().getMetrics(outMetrics);
        // Example: on a 1080-pixel-wide screen the maximum is 324 pixels and the minimum 162.
        mMaxItemWith = (int) (outMetrics.widthPixels * 0.3f);
        mMinItemWith = (int) (outMetrics.widthPixels * 0.15f);

        list = new ArrayList<>();
        listFile = new ArrayList<File>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Prefills today's date as yyyy-MM-dd. The date picker later overwrites this text, and
        // clickCommit sends the text as it stands.
        mDate.setText(format.format(new Date(System.currentTimeMillis())));
        adapter = new AddPhotoGridAdapter(list, this, listFile, mPhotoSize);
        mPhoto.setAdapter(adapter);
        mTitle.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                finish();
            }
        });
        mAddRecord.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinished(float seconds, String filePath) {
                mHintVoice.setVisibility(View.GONE);
                mLLVoice.setVisibility(View.VISIBLE);
                mDelete.setVisibility(View.VISIBLE);
                // Seconds are rounded for the label, so 4.6 seconds shows as 5".
                mVoiceTime.setText(Math.round(seconds) + "\"");
                ViewGroup.LayoutParams lParams = mLength.getLayoutParams();
                // The bar grows by mMaxItemWith/60 pixels per second on top of the minimum. With
                // 162 and 324, a 30-second clip gives 162 + 5.4 × 30 = 324 pixels, and a 60-second
                // clip gives 486.
                lParams.width = (int) (mMinItemWith + mMaxItemWith / 60f * seconds);
                mLength.setLayoutParams(lParams);// 设置录音条的长度
                // Keeping the path here lets clickVoice play the recording and clickCommit upload
                // it.
                FileName = filePath;
            }
        });
    }

    @OnClick(R.id.recorder_length)
    public void clickVoice() {
        // The play drawable is set first so that the background cast below yields an animation.
        // When playback completes, the background is switched to the static drawable.
        mAnim.setBackgroundResource(R.drawable.play);
        // 获取语音条的背景，显示播放语音的动画
        AnimationDrawable animationDrawable = (AnimationDrawable) mAnim.getBackground();
        animationDrawable.start();
        MediaManager.playSound(FileName, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 播放完毕回调
                mAnim.setBackgroundResource(R.drawable.adj);
            }
        });
    }

    @OnClick(R.id.tv_delete)
    public void clickDelete() {
        // Hides the recording bar and delete label and shows the recording hint again.
        mLLVoice.setVisibility(View.GONE);
        mDelete.setVisibility(View.GONE);
        mHintVoice.setVisibility(View.VISIBLE);
        // a deleted recording is not sent with the booking
        FileName = null;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        presenter = new AppointmentPresenter(this, this);
        // The level-one list is requested as soon as the presenter exists. NameOnelist stays empty
        // until fetchedData runs, so opening the level-one picker earlier shows an empty list.
        presenter.fetchOneLevel(Constant.Url + "sort/get1subscribe.php");
    }

    //选择日期
    @OnClick(R.id.tv_date)
    public void clickDate() {
        DateUtil.showBottoPopupWindow(this, mCenter, mDate, false);
    }

    //选择时间
    @OnClick(R.id.tv_Time)
    public void clickTime() {
        // The sheet is built with cancel and outside-touch dismissal turned off.
        new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(false)
                .addSheetItem("上午", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The slot code and the visible label are set together, so a
                                // non-empty mTime in clickCommit means timezone holds a code.
                                timezone = "1";
                                mTime.setText("上午");
                            }
                        }).addSheetItem("下午", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        timezone = "2";
                        mTime.setText("下午");
                    }
                }).show();
    }

    //选择一级分类
    @OnClick(R.id.ll_one_level)
    public void clickOneLevel() {
        // Passes the display names to ClassifyList, which returns the chosen index as the
        // "position" extra under request code 300.
        startActivityForResult(new Intent(this, ClassifyList.class).putExtra("Title", "一级分类").putStringArrayListExtra("list", NameOnelist), 300);
    }

    //选择二级分类
    @OnClick(R.id.ll_two_level)
    public void clickTwoLevel() {
        // Level-two names exist only after a level-one choice has triggered fetchTwoLevel, so the
        // picker is refused until OneLevelId is set.
        if (OneLevelId == null || OneLevelId.equals("")) {
            Toast.makeText(AppointmentActivity.this, "请选择一级分类", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivityForResult(new Intent(this, ClassifyList.class).putExtra("Title", "二级分类").putStringArrayListExtra("list", NameTwolist), 400);
    }

    @Override
    public void fetchedData(HomeEntities result) {
        sorts = result.getSorts();
        // The name list is cleared before refilling so that its indices stay aligned with sorts if
        // data is delivered again.
        NameOnelist.clear();
        for (int i = 0; i < result.getSorts().size(); i++) {
            NameOnelist.add(result.getSorts().get(i).getTitle());
        }
    }

    @Override
    public void fetchedTwoData(SecondaryPageEntities result) {
        secondSorts = result.getSecondSorts();
        NameTwolist.clear();
        for (int i = 0; i < result.getSecondSorts().size(); i++) {
            NameTwolist.add(result.getSecondSorts().get(i).getTitle());
        }
    }

    //提交预约
    @OnClick(R.id.btn_commit)
    public void clickCommit() {
        // An empty quantity defaults to 1 and is written back to the field, so both the price
        // calculation and the upload see "1".
        if (mNumber.getText().toString().equals("")) {
            mNumber.setText("1");
        }
        if (OneLevelId == null || OneLevelId.equals("") || TwoLevelId == null || TwoLevelId.equals("") || mTime.getText().toString().equals("")) {
            Toast.makeText(this, "请完善信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // mPrice holds text such as "12.5/件", set in onActivityResult, and the part before the
        // slash is the unit price. A non-empty TwoLevelId means that text has been set.
        String[] price = mPrice.getText().toString().split("/");
        // Example: 12.5 × 3 = 37.5, and multiplying by 100 gives 3750. After rounding to two
        // places and converting back through double, totalprice is "3750.0".
        BigDecimal total = new BigDecimal((Double.parseDouble(price[0]) * Integer.parseInt(mNumber.getText().toString())) * 100);
        totalprice = String.valueOf(total.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        if (mBargain.getVisibility() == View.VISIBLE) {
            // The bargain field must hold a number whenever the bargain row is visible, so an empty
            // field is refused. The value is scaled by 100 and rounded like totalprice.
            if (mEtBargain.getText().toString().equals("")) {
                Toast.makeText(this, "请完善信息", Toast.LENGTH_SHORT).show();
                return;
            }
            // Example: an asked price of 8 becomes 800, so askprice is "800.0". When the bargain
            // row is hidden, askprice is "0" instead.
            BigDecimal ask = new BigDecimal(Double.parseDouble(mEtBargain.getText().toString()) * 100);
            askprice = String.valueOf(ask.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        } else {
            askprice = "0";
        }
        // FileName is the last recorded path; clickDelete clears it.
        if (FileName != null) {
            voice = new File(FileName);
        } else {
            voice = null;
        }
        // A checked mDonate1 sends "1"; any other state, including neither button checked, sends
        // "2".
        if (mDonate1.isChecked()) {
            donate = "1";
        } else {
            donate = "2";
        }
        // Longitude is passed before latitude, and both are turned into strings by concatenation.
        presenter.upLoadInfo(Constant.Url + "order/submitsubscribe.php", Constant.userID, OneLevelId, TwoLevelId, mNumber.getText().toString(), totalprice, askprice, piece, mDate.getText().toString(), timezone, mRemarks.getText().toString(), listFile, voice, donate, longti + "", lati + "");
    }

    @Override
    public void upLoadInfo(Result result) {
        // Both buttons close the screen; the dialog only tells the user that the booking awaits
        // confirmation.
        new AlertDialog(this).builder().setTitle("预约成功，请等待工作员确认上门\n请确认您个人中心中地址联系信息准确完整").setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK are ignored for every request code, so cancelling a picker keeps
        // the previous state.
        if (resultCode == Activity.RESULT_OK) {
            // The camera and gallery branches each append one bitmap and one file in the same
            // order, then show the new photo count in mPhotoSize.
            if (requestCode == PhotoSelectUtils.REQUEST_CAMERA) {
                list.add(PhotoSelectUtils.getCameraBitmap());
                listFile.add(PhotoSelectUtils.getCameraFile());
                mPhotoSize.setText(list.size() + "");
                adapter.setNotify(list);
            }
            if (requestCode == PhotoSelectUtils.REQUEST_GALLERY) {
                list.add(PhotoSelectUtils.getGalleryBitmap(data, AppointmentActivity.this));
                listFile.add(PhotoSelectUtils.getGalleryFile(data, AppointmentActivity.this));
                mPhotoSize.setText(list.size() + "");
                adapter.setNotify(list);
            }
            if (requestCode == 300) {
                // The position defaults to 0 if the extra is absent. Choosing a level-one category
                // clears the level-two text, the price and the asked price and empties TwoLevelId,
                // so a level-two choice from another parent cannot be submitted.
                mOneLevel.setText(sorts.get(data.getIntExtra("position", 0)).getTitle());
                mTwoLevel.setText("");
                mPrice.setText("");
                mEtBargain.setText("");
                OneLevelId = sorts.get(data.getIntExtra("position", 0)).getId();
                TwoLevelId = "";

                // The reply arrives in fetchedTwoData, which replaces secondSorts and NameTwolist
                // for the next level-two pick.
                presenter.fetchTwoLevel(Constant.Url + "sort/get2subscribe.php", sorts.get(data.getIntExtra("position", 0)).getId());
            }
            if (requestCode == 400) {
                TwoLevelId = secondSorts.get(data.getIntExtra("position", 0)).getId();
                mTwoLevel.setText(secondSorts.get(data.getIntExtra("position", 0)).getTitle());
                // A discuss value of "1" shows the asked-price row. Null or any other value hides
                // it, and clickCommit then sends askprice "0".
                if (secondSorts.get(data.getIntExtra("position", 0)).getDiscuss() != null && secondSorts.get(data.getIntExtra("position", 0)).getDiscuss().equals("1")) {
                    mBargain.setVisibility(View.VISIBLE);
                } else {
                    mBargain.setVisibility(View.GONE);
                }
                // The server price is divided by 100 for display, so "1250" becomes 12.5 and the
                // label reads "12.5/件".
                double price = Double.parseDouble(secondSorts.get(data.getIntExtra("position", 0)).getPrice()) / 100;
                mPrice.setText(price + "/件");
                piece = secondSorts.get(data.getIntExtra("position", 0)).getPiece();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recorder, presenter subscription, location listener and client are shut down first,
        // then each photo bitmap is recycled.
        mAddRecord.Destory();
        presenter.UnSubscribe();
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).recycle();
        }
    }

    // 获取经纬度
    private void initLocation() {
        // initView calls this before mLocationClient.start(), so these options apply to the first
        // and only request.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置定位模式为高精度

        option.setCoorType("bd09ll");
        //设置返回经纬度坐标类型：百度经纬度坐标

        option.setScanSpan(0);
        //设置为0，则代表单次定位，即仅定位一次

        option.setOpenGps(true);
        //使用gps

        option.setIsNeedLocationDescribe(true);
        //需要地址描述

        option.setIsNeedLocationPoiList(true);
        //需要POI结果，可以在BDLocation.getPoiList()中获得

        option.setIgnoreKillProcess(false);
        //stop的时候杀死定位服务进程

        option.SetIgnoreCacheException(false);

        option.setEnableSimulateGps(false);
        //过滤GPS仿真结果
        mLocationClient.setLocOption(option);
    }


    //实现BDLocationListener接口,BDLocationListener为结果监听接口，异步获取定位结果
    class MyLocation implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // 百度地图回调

            lati = bdLocation.getLatitude();
            // Only the coordinates are kept; the address and POI data requested in initLocation
            // are not read here.
            longti = bdLocation.getLongitude();

        }
    }
}
