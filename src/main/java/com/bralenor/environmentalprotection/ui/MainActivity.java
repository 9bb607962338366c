/*
 * Home screen that fills up to eight category tiles from a server reply and opens a page per tile.
 * Its title bar's right image leads to login or the personal center, depending on whether a user
 * id is stored. initView reads the saved id, registers a connectivity receiver and gathers the
 * tile views into parallel arrays. initPresenter starts the fetch, and fetchedData stores the
 * reply in info, which the click handlers read. onDestroy releases the presenter, the receiver and
 * the tile bitmaps, and stops the polling service.
 */
package com.bralenor.environmentalprotection.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.contract.HomeContract;
import com.bralenor.environmentalprotection.entities.HomeEntities;
import com.bralenor.environmentalprotection.presenter.HomePresenter;
import com.bralenor.environmentalprotection.ui.base.BaseActivity;
import com.bralenor.environmentalprotection.ui.base.LoginAty;
import com.bralenor.environmentalprotection.ui.center.PersonalCenter;
import com.bralenor.environmentalprotection.utils.ConnectionChangeReceiver;
import com.bralenor.environmentalprotection.utils.Constant;
import com.bralenor.environmentalprotection.widegt.CustomTextView;

import java.util.Arrays;

public class MainActivity extends BaseActivity implements HomeContract.HomeView<HomeEntities>{
    @Bind(R.id.Title)
    CustomTextView mTitle;

    /**
     * Parallel to imageViews: index i holds the title of sort i, and index i of imageViews holds
     * its picture.
     */
    TextView[] textViews;
    ImageView[]imageViews;
    @Bind(R.id.tv_one)
    TextView tv_one;
    @Bind(R.id.tv_two)
    TextView tv_two;
    @Bind(R.id.tv_three)
    TextView tv_three;
    @Bind(R.id.tv_four)
    TextView tv_four;
    @Bind(R.id.tv_five)
    TextView tv_five;
    @Bind(R.id.tv_six)
    TextView tv_six;
    @Bind(R.id.tv_seven)
    TextView tv_seven;
    @Bind(R.id.tv_eight)
    TextView tv_eight;

    @Bind(R.id.iv_one)
    ImageView iv_one;
    @Bind(R.id.iv_two)
    ImageView iv_two;
    @Bind(R.id.iv_three)
    ImageView iv_three;
    @Bind(R.id.iv_four)
    ImageView iv_four;
    @Bind(R.id.iv_five)
    ImageView iv_five;
    @Bind(R.id.iv_six)
    ImageView iv_six;
    @Bind(R.id.iv_seven)
    ImageView iv_seven;
    @Bind(R.id.iv_eight)
    ImageView iv_eight;
    HomePresenter<HomeEntities>presenter;
    /**
     * Null until fetchedData runs. Both tile handlers check it through hasSort before reading
     * sorts.
     */
    HomeEntities info;
    //定义一个广播接收者
    ConnectionChangeReceiver connectionChangeReceiver;
    SharedPreferences sp;
    @Override
    public int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        sp=getSharedPreferences(Constant.UserInfo, Context.MODE_PRIVATE);
        // The stored id, or "-1" when none was saved. This class treats "-1" as logged out.
        Constant.userID=sp.getString(Constant.UserId,"-1");
        StatusBarUtil.setTransparentForImageViewInFragment(this, mTitle);
        IntentFilter filter=new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        connectionChangeReceiver=new ConnectionChangeReceiver();
        // Stays registered until onDestroy unregisters it.
        registerReceiver(connectionChangeReceiver,filter);

        mTitle.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnRightImgClick() {
                super.OnRightImgClick();
                // When logged out this opens login with request 100; when logged in it opens the
                // personal center with request 200. onActivityResult branches on these codes.
                if (Constant.userID.equals("-1")){
                    startActivityForResult(new Intent(MainActivity.this, LoginAty.class),100);
                }else {
                    startActivityForResult(new Intent(MainActivity.this, PersonalCenter.class),200);
                }
            }
        });
        // Built after binding so the arrays hold the bound views. The order follows tile number,
        // so index 0 is tile one.
        textViews=new TextView[]{tv_one,tv_two,tv_three,tv_four,tv_five,tv_six,tv_seven,tv_eight};
        imageViews=new ImageView[]{iv_one,iv_two,iv_three,iv_four,iv_five,iv_six,iv_seven,iv_eight};

    }
    @OnClick(R.id.tv_one)
    public void clickPlasic(){
        // Tapping the first tile's text acts the same as tapping the first tile.
        clickOne();
    }
    @Override
    public void initPresenter() {
        super.initPresenter();
        presenter=new HomePresenter<>(this,this);
        // The endpoint is appended to the shared base URL, and the reply arrives in fetchedData.
        presenter.fetchHomePager(Constant.BaseUrl+"getfirstsorts.php");

    }

    @Override
    public void fetchedData(HomeEntities result) {
        info=result;
        // Each sort i fills text view i and image view i, so a reply must carry at most eight
        // sorts. With fewer, the remaining tiles keep their layout contents.
        for (int i=0;i<result.getSorts().size();i++){
            textViews[i].setText(result.getSorts().get(i).getTitle());
            Glide.with(this)
                    .load(result.getSorts().get(i).getSketch())
                    .into(imageViews[i]);
        }
    }
    /**
     * Whether info, which is set only in fetchedData, holds a sort at index. A tile does nothing
     * before the home data arrives, or when fewer sorts came than tiles.
     */
    boolean hasSort(int index){
        return info!=null&&info.getSorts().size()>index;
    }
    /**
     * Tile one maps to sort index 0.
     */
    @OnClick(R.id.ll_one)
    public void clickOne(){
        if (!hasSort(0)) return;
        startActivityForResult(new Intent(this,SecondaryPage.class)
        .putExtra("title",info.getSorts().get(0).getTitle())
        .putExtra("pid",info.getSorts().get(0).getId()),100);
    }
    @OnClick({R.id.ll_two,R.id.ll_three,R.id.ll_four,R.id.ll_five,R.id.ll_six,R.id.ll_seven,R.id.ll_eight})
    public void onClick(View view){
        // Finds the tapped tile's sort index from its position in this id list. For example,
        // ll_four sits at index 3, so the tap goes ahead only if at least four sorts arrived.
        if (!hasSort(Arrays.asList(R.id.ll_one,R.id.ll_two,R.id.ll_three,R.id.ll_four,R.id.ll_five,R.id.ll_six,
                R.id.ll_seven,R.id.ll_eight).indexOf(view.getId()))) return;
        // Tiles two to seven open the detail page with the title and id of sorts 1 to 6, under
        // request 100.
        switch (view.getId()){
            case R.id.ll_two:
                startActivityForResult(new Intent(this,SecondaryPage.class)
                .putExtra("title",info.getSorts().get(1).getTitle())
                .putExtra("pid",info.getSorts().get(1).getId()),100);
                break;
            case R.id.ll_three:
                startActivityForResult(new Intent(this,SecondaryPage.class)
                .putExtra("title",info.getSorts().get(2).getTitle())
                .putExtra("pid",info.getSorts().get(2).getId()),100);
                break;
            case R.id.ll_four:
                startActivityForResult(new Intent(this,SecondaryPage.class)
                .putExtra("title",info.getSorts().get(3).getTitle())
                .putExtra("pid",info.getSorts().get(3).getId()),100);
                break;
            case R.id.ll_five:
                startActivityForResult(new Intent(this,SecondaryPage.class)
                .putExtra("title",info.getSorts().get(4).getTitle())
                .putExtra("pid",info.getSorts().get(4).getId()),100);
                break;
            case R.id.ll_six:
                startActivityForResult(new Intent(this,SecondaryPage.class)
                .putExtra("title",info.getSorts().get(5).getTitle())
                .putExtra("pid",info.getSorts().get(5).getId()),100);
                break;
            case R.id.ll_seven:
                startActivityForResult(new Intent(this,SecondaryPage.class)
                .putExtra("title",info.getSorts().get(6).getTitle())
                .putExtra("pid",info.getSorts().get(6).getId()),100);
                break;
            case R.id.ll_eight:
                // The last tile opens the appointment screen instead of a detail page.
                if (info.getSorts().size()>=8){
                    startActivity(new Intent(this, AppointmentActivity.class));
                }
                break;
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return the newest one.
        setIntent(intent);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each step undoes earlier setup: the presenter's subscription, the connectivity receiver
        // and the tile bitmaps. Stopping the polling service also ends its poll loop, through its
        // onDestroy.
        presenter.UnSubscribe();
        unregisterReceiver(connectionChangeReceiver);
        for (int i=0;i<imageViews.length;i++) {
            releaseImageViewResouce(imageViews[i]);
        }
        stopService(new Intent(this,PollingExamineService.class));
    }
    public static void releaseImageViewResouce(ImageView imageView) {
        // Recycles the bitmap only when the view holds an unrecycled BitmapDrawable. Other
        // drawables, an empty view or a null view are left alone.
        if (imageView == null) return;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bmpDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results reroute; a cancelled return leaves the home screen showing.
        if (resultCode==RESULT_OK){
            // Request 100 is used by both login and the tile detail pages. An OK from either
            // re-checks the stored id and opens login or the personal center.
            if (requestCode==100){
                if (Constant.userID.equals("-1")){
                    startActivityForResult(new Intent(MainActivity.this, LoginAty.class),100);
                }else {
                    startActivityForResult(new Intent(MainActivity.this, PersonalCenter.class),200);
                }
            }
            // An OK from the personal center sends the user to login under request 100.
            if (requestCode==200){
                startActivityForResult(new Intent(MainActivity.this, LoginAty.class),100);
            }
        }
    }
}
