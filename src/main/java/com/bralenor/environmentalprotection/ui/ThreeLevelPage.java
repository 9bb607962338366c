/*
 * Shows one selected recycling item together with a basket of chosen items kept in a local
 * database through DataBaseDao, and lets the user change the item's quantity or remove basket
 * rows. initView reads the item from the launching intent, inserts it with count 1 if the database
 * has no row for it, then builds the list adapter and totals. Each later change writes to the
 * database first, rereads list, refreshes the adapter and recomputes totals through setTotal.
 * Submit starts a scanner; its result in onActivityResult becomes order lines handed to
 * HomePresenter, whose success callback fetchedData clears the basket.
 */
package com.bralenor.environmentalprotection.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.contract.HomeContract;
import com.bralenor.environmentalprotection.db.DataBaseDao;
import com.bralenor.environmentalprotection.entities.Result;
import com.bralenor.environmentalprotection.entities.SecondaryPageEntities;
import com.bralenor.environmentalprotection.presenter.HomePresenter;
import com.bralenor.environmentalprotection.ui.base.BaseActivity;
import com.bralenor.environmentalprotection.ui.base.LoginAty;
import com.bralenor.environmentalprotection.ui.center.PersonalCenter;
import com.bralenor.environmentalprotection.utils.Constant;
import com.bralenor.environmentalprotection.widegt.CustomTextView;
import com.bralenor.environmentalprotection.zxing.ScannerActivity;
import com.bralenor.matecommon.baseadapter.CommonAdapter;
import com.bralenor.matecommon.baseadapter.ViewHolder;
import com.bralenor.matecommon.commondialog.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 三级页面
 *
 */
public class ThreeLevelPage extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener,HomeContract.HomeView<Result> {

    @Bind(R.id.Title)
    CustomTextView mTitle;
    @Bind(R.id.iv_select)
    ImageView mImageView;
    @Bind(R.id.tv_select)
    TextView mName;
    @Bind(R.id.tv_select_integral)
    TextView mIntegral;
    @Bind(R.id.btn_Subtract)
    Button mSubtract;
    @Bind(R.id.btn_Add)
    Button mAdd;
    @Bind(R.id.et_Number)
    EditText mNumber;
    @Bind(R.id.lv_Goods)
    ListView mListView;
    @Bind(R.id.tv_Total_Number)
    TextView mTotalNumber;
    @Bind(R.id.tv_Total_Price)
    TextView mTotalPrice;
    @Bind(R.id.tv_explain)
    TextView mExplain;
    @Bind(R.id.ll_root)
    LinearLayout mLayout;
    @Bind(R.id.et_Focusable)
    EditText mFocusable;

    /**
     * Local basket store; every count change, row delete and the final clear go through it, and
     * list is always a fresh read from it.
     */
    DataBaseDao mDataBaseDao;
    /**
     * Extra from the launching intent, stored with the item by add when the item is first
     * inserted.
     */
    String first;
    /**
     * The item shown at the top. It starts as the intent's goods extra and is replaced by the
     * first remaining row when row 0 is deleted; its id keys the count updates.
     */
    SecondaryPageEntities.SecondSortsBean info;
    /**
     * Current rows from the database; setTotal and the upload loop both iterate it, so it is
     * reassigned after each database change.
     */
    ArrayList<SecondaryPageEntities.SecondSortsBean>list;
    /**
     * Stored count of info as text, with "-1" treated as no stored row.
     */
    String number;
    CommonAdapter adapter;
    /**
     * Length in milliseconds of the row collapse run by collapse.
     */
    static final int ANIMATION_DURATION = 600;
    /**
     * User-info preferences; the box name read from them decides in onActivityResult whether a
     * scan can be submitted.
     */
    SharedPreferences sp;
    HomePresenter<Result> presenter;

    @Override
    public int setLayout() {
        return R.layout.aty_three_level_page;
    }


    /**
     * The order of steps matters: mNumber's text decides the minus button state, and the adapter
     * must exist before setTotal and before the focus listener calls adapter.setNotify.
     */
    @Override
    public void initView() {
        StatusBarUtil.setColorNoTranslucent(this, 0xFF35A854);
        sp = getSharedPreferences(Constant.UserInfo, MODE_PRIVATE);
        first=getIntent().getStringExtra("first");
        mTitle.setCenterTv("物品回收筐", null);
        mTitle.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                finish();
            }
        });

        info=getIntent().getParcelableExtra("goods");
        mDataBaseDao=new DataBaseDao(this);
        // Looks up the saved count for this item so a return to the screen shows what was chosen
        // before.
        number= mDataBaseDao.selectNumber(info.getId());
        Glide.with(this).load(info.getSketch()).into(mImageView);
        mName.setText(info.getTitle());
        mIntegral.setText(info.getPrice()+"/"+info.getPiece());
        if (info.getRemark()!=null){
            mExplain.setText("说明:"+info.getRemark());
        }


        // A stored count is shown in the box; otherwise the item is inserted with count 1 and the
        // box keeps its layout text.
        if(!number.equals("-1")){
            mNumber.setText(number);
        }else {
            mDataBaseDao.add(info,"1",first,info.getId());
        }

        // Minus starts disabled at 1 so tapping cannot go below one; a stored 3, for example,
        // leaves it enabled.
        if(mNumber.getText().toString().equals("1")){
            mSubtract.setEnabled(false);
        }
        //初始化物品编辑框
        mNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.e("mate","focus");
                // Empty text is reset to 1 before saving, so this path never writes an empty
                // count. The save and the total refresh run both when the box gains focus and when
                // it loses it.
                if (mNumber.getText().toString().trim().equals("")){
                    mNumber.setText("1");
                }
                mNumber.setSelection(mNumber.getText().toString().length());
                mDataBaseDao.upData(mNumber.getText().toString(),info.getId());
                list=mDataBaseDao.selectAll(info.getId());
                adapter.setNotify(list);
                setTotal();
            }
        });
        //设置软键盘弹起监听
        mLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);


        list=mDataBaseDao.selectAll(info.getId());


        // Each row shows title, unit price, chosen count and count times price; for example count
        // "3" and price "5" show a total of 15. Only row 0 shows the state marker.
        adapter = new CommonAdapter<SecondaryPageEntities.SecondSortsBean>(ThreeLevelPage.this, list, R.layout.adapter_selected_goods) {
            @Override
            public void convert(final ViewHolder holder, final SecondaryPageEntities.SecondSortsBean secondSortsBean, final int position) {
                holder.setText(R.id.tv_selected_Title, secondSortsBean.getTitle());
                holder.setText(R.id.tv_selected_Price, secondSortsBean.getPrice() + "分/" + secondSortsBean.getPiece());
                holder.setText(R.id.tv_selected_Number, "已选" + secondSortsBean.getNumber() + secondSortsBean.getPiece());
                holder.setText(R.id.tv_selected_Total, "合计" + Integer.parseInt(secondSortsBean.getNumber()) * Integer.parseInt(secondSortsBean.getPrice()) + "分");
                if (position == 0) {
                    holder.getView(R.id.tv_selected_State).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_selected_State).setVisibility(View.INVISIBLE);
                }

                holder.getView(R.id.tv_selected_Del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getConvertView gives the row view that collapse shrinks; position
                        // decides whether the header must switch to another item after the delete.
                        deleteCell(holder.getConvertView(), position,secondSortsBean);
                    }
                });
            }
        };
        mListView.setAdapter(adapter);

        setTotal();
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Built with this activity as its view, so upload results arrive in fetchedData.
        presenter=new HomePresenter<>(this,this);

    }



    /**
     * 设置列表总计订单
     */
    public void setTotal() {
        // Sums counts and count times price over list; for example rows (2 at 5) and (1 at 10)
        // give 3 chosen and a total of 20. An empty list shows 0 for both, and every count and
        // price must parse as an int.
        int count = 0;
        int price = 0;
        for (int i = 0; i < list.size(); i++) {
            count = count + Integer.parseInt(list.get(i).getNumber());
            price = Integer.parseInt(list.get(i).getNumber()) * Integer.parseInt(list.get(i).getPrice()) + price;
        }
        mTotalNumber.setText("已选" + count);
        mTotalPrice.setText("总计" + price + "分");
    }

    /**
     * Minus and plus both read the box, write the new count to the database under info's id,
     * reread list and redo totals, so box, database and list agree after each tap.
     */
    @OnClick({R.id.btn_Subtract, R.id.btn_Add, R.id.btn_Continue, R.id.btn_Submit})
    public void clickBTN(View view) {
        switch (view.getId()) {
            case R.id.btn_Subtract:
                // The box text must parse as an integer here; for example 4 becomes 3 and is
                // saved.
                int number = Integer.parseInt(mNumber.getText().toString());
                // never below 1, also when 1 was typed into the box while minus was enabled
                number = Math.max(1, number - 1);
                mNumber.setText(number+"");
                mDataBaseDao.upData(number+"",info.getId());
                list=mDataBaseDao.selectAll(info.getId());
                adapter.setNotify(list);
                setTotal();

                // Reaching 1 disables minus; plus enables it again.
                if(number==1){
                    mSubtract.setEnabled(false);
                }
                break;
            case R.id.btn_Add:
                int number1 = Integer.parseInt(mNumber.getText().toString());
                // No upper limit is applied; for example 9 becomes 10.
                number1++;
                mNumber.setText(number1+"");
                mDataBaseDao.upData(number1+"",info.getId());
                list=mDataBaseDao.selectAll(info.getId());
                adapter.setNotify(list);
                setTotal();
                mSubtract.setEnabled(true);
                break;
            case R.id.btn_Continue:
                // Continue just closes the screen; the basket stays in the database.
                finish();
                break;
            case R.id.btn_Submit:
                // The scan result comes back in onActivityResult under REQUEST_CODE_SCANNER.
                ScannerActivity.gotoActivity(ThreeLevelPage.this, true, 0);
                break;
        }

    }
    /**
     * Detects the soft keyboard by comparing the root view's height with mLayout's; a gap over 100
     * pixels counts as open. For example a 1920 root and a 1200 layout give 720, so focus goes to
     * mNumber; once the gap closes, focus moves to mFocusable and mNumber's save listener runs.
     */
    @Override
    public void onGlobalLayout() {
        int heightDiff = mLayout.getRootView().getHeight() - mLayout.getHeight();
        if (heightDiff > 100) { // 说明键盘是弹出状态
            mFocusable.clearFocus();
            mNumber.requestFocus();
        } else {
            // The hasFocus check stops focus from being moved again on every layout pass while the
            // keyboard is closed.
            if(!mFocusable.hasFocus()){
                mNumber.clearFocus();
                mFocusable.requestFocus();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.UnSubscribe();
        // The layout listener added in initView is removed so later layout passes do not reach
        // onGlobalLayout on this destroyed activity.
        mLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * 删除Item
     */
    private void deleteCell(final View v, final int position, final SecondaryPageEntities.SecondSortsBean secondSortsBean) {
        // The database delete waits for onAnimationEnd, so the row visibly shrinks first and only
        // then is the adapter refreshed from the store.
        Animation.AnimationListener al = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // the collapsed row view is reused for another item: its animation is stopped before
                // a last frame can shrink it again, and it gets its height back
                v.clearAnimation();
                v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mDataBaseDao.delete(secondSortsBean.getId());
                list=mDataBaseDao.selectAll();
                // When the deleted row was the top one and rows remain, the header and info switch
                // to the new first row, so later plus and minus act on it. If the list became
                // empty, the header keeps showing the deleted item.
                if(position==0&&list.size()>0){
                    info= list.get(0);
                    Glide.with(ThreeLevelPage.this).load(list.get(0).getSketch()).into(mImageView);
                    mName.setText(list.get(0).getTitle());
                    mIntegral.setText(list.get(0).getPrice() + "/" +list.get(0).getPiece());
                    mNumber.setText(list.get(0).getNumber());
                    mExplain.setText(list.get(0).getRemark()!=null ? "说明:"+list.get(0).getRemark() : "");
                }
                adapter.setNotify(list);
                setTotal();
            }
        };
        collapse(v, al);
    }

    /**
     * Shrinks v from its measured height to zero by setting its layout height on each frame; for
     * example with 200 px and an interpolated time of 0.25 the height is 200 - 50 = 150.
     * AccelerateInterpolator makes the shrink start slowly and speed up.
     */
    private void collapse(final View v, Animation.AnimationListener al) {
        // Read once before the animation starts, so v must already have been measured.
        final int initialHeight = v.getMeasuredHeight();
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the framework the view's bounds change on each frame, since the height is
                // rewritten.
                return true;
            }
        };

        if (al != null) {
            anim.setAnimationListener(al);
        }
        anim.setDuration(ANIMATION_DURATION);
        anim.setInterpolator(new AccelerateInterpolator());
        v.startAnimation(anim);
    }

    @Override
    public void fetchedData(Result result) {
        // The server accepted the order, so the local basket is cleared before the dialog. Either
        // button returns RESULT_OK to the caller.
        mDataBaseDao.delAll();
        new AlertDialog(this).builder().setTitle("录入成功，请等待平台回收确认").setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();//录入数据成功
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        }).show();
    }

    /**
     * Acts only on RESULT_OK and handles three returns: the scanner, login under 100 and the
     * personal centre under 200. After login the user is sent on to the personal centre, and
     * coming back from it finishes this screen with RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            if(requestCode==ScannerActivity.REQUEST_CODE_SCANNER){
                // An empty saved box name stops the submit: "前往" sends a user whose id is "-1" to
                // login and anyone else to the personal centre to pick a box, and the scan is
                // dropped either way.
                if(sp.getString(Constant.BoxName,"").equals("")){
                    new AlertDialog(this).builder().setTitle("请到个人中心选择回收箱后，重新投递").setPositiveButton("前往",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (Constant.userID.equals("-1")) {
                                        Toast.makeText(ThreeLevelPage.this, "请先登录", Toast.LENGTH_SHORT).show();
                                        startActivityForResult(new Intent(ThreeLevelPage.this, LoginAty.class), 100);//去登录
                                    } else {
                                        startActivityForResult(new Intent(ThreeLevelPage.this, PersonalCenter.class).putExtra("from", "info"), 200);//去个人中心
                                    }
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                    return;
                }
                if (null!=data){
                    // Builds one map per basket row plus the order total; for example rows (2 at
                    // 5) and (3 at 4) give sumprice values 10 and 12 and a price of 22.
                    ArrayList<HashMap<String,String>>goods=new ArrayList<>();
                    int price=0;
                    for (int i=0;i<list.size();i++){
                        int sumprice = Integer.parseInt(list.get(i).getNumber()) * Integer.parseInt(list.get(i).getPrice());
                        price=sumprice+price;
                        HashMap<String,String>item=new HashMap<>();
                        //购物车所有数据
                        item.put("columnid1",list.get(i).getFirst());//一级分类id
                        item.put("columnid2",list.get(i).getId());//二级分类id
                        item.put("count",list.get(i).getNumber());//数量
                        item.put("piece",list.get(i).getPrice());//单位分值
                        item.put("sumprice",Integer.parseInt(list.get(i).getNumber())*Integer.parseInt(list.get(i).getPrice())+"");//合计积分
                        goods.add(item);
                    }
                    // The scanned code is sent with the user id, the fixed "0", the total and the
                    // rows to the submitorder endpoint; success arrives in fetchedData.
                    String barCode=data.getStringExtra("SCAN_RESULT");
                    presenter.upLoadGoods(Constant.Url+"order/submitorder.php",Constant.userID,"0",
                            price+"",barCode,goods);//获取到数据
                }
            }
            if(requestCode==100){
                startActivityForResult(new Intent(ThreeLevelPage.this, PersonalCenter.class), 200);//去个人中心
            }
            if(requestCode==200){
                setResult(RESULT_OK);
                finish();//录入数据成功
            }
        }
    }
}
