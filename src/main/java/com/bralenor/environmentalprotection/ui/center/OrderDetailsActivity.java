/*
 * Shows one order's details. It reads an order id and type from the launching intent and has a
 * presenter fetch that order. When the result arrives in fetchedData, it fills either the
 * appointment views (type "1") or the delivery views (any other type), plus goods, feedback and
 * complaint lists. One MediaPlayer, created in initView and wired to this activity's listeners,
 * plays feedback voice clips: a row click resets and prepares it, onPrepared starts it, and
 * onError reports failure. Both back paths set RESULT_OK before finishing.
 */
package com.bralenor.environmentalprotection.ui.center;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.jaeger.library.StatusBarUtil;
import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.contract.HomeContract;
import com.bralenor.environmentalprotection.entities.OrderDetailsEntities;
import com.bralenor.environmentalprotection.presenter.HomePresenter;
import com.bralenor.environmentalprotection.ui.ShowBigPictrue;
import com.bralenor.environmentalprotection.ui.base.BaseActivity;
import com.bralenor.environmentalprotection.utils.Constant;
import com.bralenor.environmentalprotection.widegt.CustomTextView;
import com.bralenor.matecommon.baseadapter.CommonAdapter;
import com.bralenor.matecommon.baseadapter.ViewHolder;

import java.util.ArrayList;

/**
 * HomeView is the callback through which the presenter hands the fetched order to fetchedData. The
 * three MediaPlayer listener interfaces are registered on mediaPlayer in initView.
 */
public class OrderDetailsActivity extends BaseActivity implements HomeContract.HomeView<OrderDetailsEntities>, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    /**
     * oid and type come from the intent extras "oid" and "type" in initView. type is read again in
     * fetchedData to pick the same branch.
     */
    String oid;
    String type;
    /**
     * Holds the status label worked out by the latest fetchedData call. It is empty when the
     * status code has no match.
     */
    String status;
    @Bind(R.id.vs_Appointment)
    View mAppointment;
    @Bind(R.id.vs_Deliver)
    View mDeliver;
    @Bind(R.id.ll_Gone)
    LinearLayout mGone;
    @Bind(R.id.ll_FeedBack)
    LinearLayout mLayoutFeedBack;
    @Bind(R.id.ll_Complain)
    LinearLayout mLayoutComplain;
    @Bind(R.id.ll_Donate)
    LinearLayout mDonate;
    @Bind(R.id.tv_CollectorNumber)
    TextView mCollectorMumber;
    @Bind(R.id.Title)
    CustomTextView mTitle;
    @Bind(R.id.lv_Goods)
    ListView mListView;
    @Bind(R.id.lv_FeedBack)
    ListView mFeedBack;
    @Bind(R.id.lv_Complain)
    ListView mComplain;
    @Bind(R.id.tv_Visittime)
    TextView mVisitTime;
    @Bind(R.id.tv_Askedprice)
    TextView mAskedPrice;
    @Bind(R.id.tv_Replyprice)
    TextView mReplyPrice;
    @Bind(R.id.tv_Createtime)
    TextView mCreateTime;
    @Bind(R.id.tv_Createtime1)
    TextView mCreateTime1;
    @Bind(R.id.tv_Status)
    TextView mState;
    @Bind(R.id.tv_Status1)
    TextView mState1;
    @Bind(R.id.tv_Checkedprice)
    TextView mCheckdPrice;
    @Bind(R.id.tv_Totalprice)
    TextView mTotalPrice;
    @Bind(R.id.tv_Collector)
    TextView mCollector;
    @Bind(R.id.tv_CollectorPhone)
    TextView mCollectorPhone;
    @Bind(R.id.tv_Checkedprice1)
    TextView mCheckdPrice1;
    @Bind(R.id.tv_Totalprice1)
    TextView mTotalPrice1;
    @Bind(R.id.tv_Heckedtime)
    TextView mHeckedTime;
    @Bind(R.id.mScroll)
    ScrollView mSv;
    @Bind(R.id.tv_Heckedtime1)
    TextView mHeckedTime1;
    /**
     * Created in initPresenter and unsubscribed in onDestroy.
     */
    HomePresenter<OrderDetailsEntities> presenter;
    /**
     * Reassigned with a new list for each feedback row that is built. Click listeners therefore
     * keep their own reference to the list instead of reading this field later.
     */
    ArrayList<String> list_img;
    /**
     * Shared by every feedback row's voice button. It is released and set to null in onDestroy.
     */
    public MediaPlayer mediaPlayer;

    @Override
    public int setLayout() {
        // The layout must contain every id the ViewBinder looks up, or binding fails.
        return R.layout.aty_orderdetails;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColorNoTranslucent(OrderDetailsActivity.this, 0xff35a854);
        oid = getIntent().getStringExtra("oid");
        type = getIntent().getStringExtra("type");
        // Reading type with equals requires the "type" extra to be present. Only the exact string
        // "1" selects the appointment view; every other value shows the delivery view.
        if (type.equals("1")) {
            mAppointment.setVisibility(View.VISIBLE);
        } else {
            mDeliver.setVisibility(View.VISIBLE);
        }
        // A click on the title's left image behaves like onBackPressed: it returns RESULT_OK and
        // finishes.
        mTitle.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                setResult(RESULT_OK);
                OrderDetailsActivity.this.finish();
            }
        });
        // Player setup failures are only logged, so the activity still opens.
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        } catch (Exception e) {
            Log.e("mediaPlayer", "error", e);
        }

    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // The fetch sends oid and type, which initView reads. The presenter must therefore be set
        // up after initView has run. The answer comes back through fetchedData.
        presenter = new HomePresenter<>(this, this);
        presenter.fetchOrderDetails(Constant.Url + "order/getorderdetail.php", Constant.userID, oid, type);
    }

    @Override
    public void fetchedData(OrderDetailsEntities result) {
        mSv.smoothScrollTo(0, 20);
        // A status code with no match here, for example "1", shows no status word.
        if (result.getOrder().get(0).getStatus().equals("0")) {
            status = "待回收";
        } else if (result.getOrder().get(0).getStatus().equals("2")) {
            status = "待评估";
        } else if (result.getOrder().get(0).getStatus().equals("3")) {
            status = "议价中";
        } else if (result.getOrder().get(0).getStatus().equals("4")) {
            status = "接受议价";
        } else if (result.getOrder().get(0).getStatus().equals("5")) {
            status = "拒绝议价";
        } else if (result.getOrder().get(0).getStatus().equals("7")) {
            status = "客户取消";
        } else if (result.getOrder().get(0).getStatus().equals("8")) {
            status = "平台取消";
        } else if (result.getOrder().get(0).getStatus().equals("6")) {
            status = "已完成";
        } else {
            status = "";
        }
        // Every field shown comes from the first entry of the order list only.
        if (type.equals("1")) {
            mCreateTime.setText(result.getOrder().get(0).getCreatetime());
            mState.setText(status);
            mHeckedTime.setText(result.getOrder().get(0).getCheckedtime());
            if (result.getOrder().get(0).getWname() != null) {
                mCollector.setText(result.getOrder().get(0).getWname());
            }

            if (result.getOrder().get(0).getPhone() != null) {
                mCollectorPhone.setText(result.getOrder().get(0).getPhone());
            }
            if (result.getOrder().get(0).getVisittimes() != null) {
                mCollectorMumber.setText(result.getOrder().get(0).getVisittimes());
            }
            // The donate row is shown only when the donate value is exactly "2". A null or any
            // other value hides it.
            if (result.getOrder().get(0).getDonate() != null && result.getOrder().get(0).getDonate().equals("2")) {
                mDonate.setVisibility(View.VISIBLE);
            } else {
                mDonate.setVisibility(View.GONE);
            }
            if (result.getOrder().get(0).getCheckedprice() != null) {
                // The price string must hold a decimal integer for parseInt. Integer division by
                // 100 drops the remainder; for example "1250" shows as "12".
                mCheckdPrice.setText(Integer.parseInt(result.getOrder().get(0).getCheckedprice()) / 100 + "");
            }
            mTotalPrice.setText(Integer.parseInt(result.getOrder().get(0).getTotalprice()) / 100 + "");
            mVisitTime.setText(result.getOrder().get(0).getVisittime());
            // A null or "0" asked price hides mGone. Otherwise the asked price, and the reply
            // price if present, are divided by 100 the same way as above.
            if (result.getOrder().get(0).getAskedprice() == null || result.getOrder().get(0).getAskedprice().equals("0")) {
                mGone.setVisibility(View.GONE);
            } else {
                mAskedPrice.setText(Integer.parseInt(result.getOrder().get(0).getAskedprice()) / 100 + "");
                if (result.getOrder().get(0).getReplyprice() != null) {
                    mReplyPrice.setText(Integer.parseInt(result.getOrder().get(0).getReplyprice()) / 100 + "");
                }
            }

        } else {
            // In this branch the prices are shown as the strings received, without the division by
            // 100 used in the type "1" branch.
            mCreateTime1.setText(result.getOrder().get(0).getCreatetime());
            mState1.setText(status);
            mCheckdPrice1.setText(result.getOrder().get(0).getCheckedprice());
            mTotalPrice1.setText(result.getOrder().get(0).getTotalprice());
            mHeckedTime1.setText(result.getOrder().get(0).getCheckedtime());
        }
        // Each goods row shows a category and a name next to their confirmed versions, then a
        // count next to the real count.
        mListView.setAdapter(new CommonAdapter<OrderDetailsEntities.GoodsBean>(OrderDetailsActivity.this, result.getGoods(), R.layout.adapter_orderdetails_item) {
            @Override
            public void convert(ViewHolder holder, OrderDetailsEntities.GoodsBean goodsBean, int position) {
                holder.setText(R.id.tv_GoodsClassify, goodsBean.getC1name());
                holder.setText(R.id.tv_AffirmGoodsClassify, goodsBean.getRealc1name());
                holder.setText(R.id.tv_GoodsName, goodsBean.getC2name());
                holder.setText(R.id.tv_AffirmGoodsName, goodsBean.getRealc2name());
                holder.setText(R.id.tv_Count, goodsBean.getCount());
                holder.setText(R.id.tv_RealCount, goodsBean.getRealcount());
            }
        });
        // An empty or null feedback list hides the whole feedback section. The adapter below is
        // still set with that same list.
        if (result.getFeedback()==null||result.getFeedback().size()==0){
            mLayoutFeedBack.setVisibility(View.GONE);
        }
        // Builds each feedback row: a time, an optional remark, an optional voice button and up to
        // three photos.
        mFeedBack.setAdapter(new CommonAdapter<OrderDetailsEntities.FeedbackBean>(OrderDetailsActivity.this, result.getFeedback(), R.layout.adapter_feedback_item) {
            @Override
            public void convert(ViewHolder holder, final OrderDetailsEntities.FeedbackBean feedbackBean, int position) {
                holder.setText(R.id.tv_FeedBackTime, feedbackBean.getAddtime());
                if (feedbackBean.getRemark() != null) {
                    // The remark gets a fixed leading indent string, the same one used for
                    // complaint text.
                    holder.setText(R.id.tv_Remark, "　　" + feedbackBean.getRemark());
                }
                // The voice row and its divider show only when the voice value is non-null and
                // non-empty. Any other value hides both.
                if (feedbackBean.getVoice() != null && !feedbackBean.getVoice().equals("")) {
                    holder.getView(R.id.ll_Voice).setVisibility(View.VISIBLE);
                    holder.getView(R.id.line_Voice).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.ll_Voice).setVisibility(View.GONE);
                    holder.getView(R.id.line_Voice).setVisibility(View.GONE);
                }
                list_img = new ArrayList<>();
                // each row's click listeners keep this row's own image list
                final ArrayList<String> rowImages = list_img;
                // Images are added only when non-empty, so indexes close up. With img1 empty, img2
                // sits at index 0, and its photo opens that index.
                if (feedbackBean.getImg1() != null && !feedbackBean.getImg1().equals("")) {
                    list_img.add(feedbackBean.getImg1());
                    holder.getView(R.id.iv_Photo1).setVisibility(View.VISIBLE);
                    holder.setImageUrl(OrderDetailsActivity.this, R.id.iv_Photo1, feedbackBean.getImg1());
                } else {
                    holder.getView(R.id.iv_Photo1).setVisibility(View.GONE);
                }
                if (feedbackBean.getImg2() != null && !feedbackBean.getImg2().equals("")) {
                    list_img.add(feedbackBean.getImg2());
                    holder.getView(R.id.iv_Photo2).setVisibility(View.VISIBLE);
                    holder.setImageUrl(OrderDetailsActivity.this, R.id.iv_Photo2, feedbackBean.getImg2());
                } else {
                    holder.getView(R.id.iv_Photo2).setVisibility(View.GONE);
                }
                if (feedbackBean.getImg3() != null && !feedbackBean.getImg3().equals("")) {
                    list_img.add(feedbackBean.getImg3());
                    holder.getView(R.id.iv_Photo3).setVisibility(View.VISIBLE);
                    holder.setImageUrl(OrderDetailsActivity.this, R.id.iv_Photo3, feedbackBean.getImg3());
                } else {
                    holder.getView(R.id.iv_Photo3).setVisibility(View.GONE);
                }
                // A first photo, when it exists, is always added first and is index 0. Its view is
                // visible only in that case, so a fixed position of 0 is enough here.
                holder.getView(R.id.iv_Photo1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderDetailsActivity.this, ShowBigPictrue.class);
                        intent.putExtra("position", 0);
                        intent.putExtra("list_img", rowImages);
                        startActivity(intent);
                    }
                });
                holder.getView(R.id.iv_Photo2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderDetailsActivity.this, ShowBigPictrue.class);
                        intent.putExtra("position", rowImages.indexOf(feedbackBean.getImg2()));
                        intent.putExtra("list_img", rowImages);
                        startActivity(intent);
                    }
                });
                holder.getView(R.id.iv_Photo3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderDetailsActivity.this, ShowBigPictrue.class);
                        // Trace: with img1 and img2 present the third photo is at index 2; with
                        // only img2 present it is at index 1.
                        intent.putExtra("position", rowImages.indexOf(feedbackBean.getImg3()));
                        intent.putExtra("list_img", rowImages);
                        startActivity(intent);
                    }
                });
                // Playback only starts later, in onPrepared, after the asynchronous prepare
                // completes.
                holder.getView(R.id.iv_Voice).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // reset() drops any clip that is playing or prepared, so one player
                            // serves every row. A failure here is told to the user and nothing
                            // plays.
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(feedbackBean.getVoice());
                            // The source loads off the UI thread; once prepared, onPrepared
                            // starts playback.
                            mediaPlayer.prepareAsync();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(OrderDetailsActivity.this, "语音播放失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        // An empty or null complaint list hides the complaint section. The adapter is still set
        // below.
        if (result.getComplain()==null||result.getComplain().size()==0){
            mLayoutComplain.setVisibility(View.GONE);
        }
        // Each complaint row shows the question and the reply, each with the same indent, but only
        // when that value is non-null.
        mComplain.setAdapter(new CommonAdapter<OrderDetailsEntities.ComplainBean>(OrderDetailsActivity.this, result.getComplain(), R.layout.adapter_complain_item) {
            @Override
            public void convert(ViewHolder holder, OrderDetailsEntities.ComplainBean complainBean, int position) {
                if (complainBean.getQuestion()!=null){
                    holder.setText(R.id.tv_ComplainContent, "　　" + complainBean.getQuestion());
                }
                if (complainBean.getReply()!=null){
                    holder.setText(R.id.tv_Reply, "　　" + complainBean.getReply());
                }
            }
        });

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Runs once prepareAsync has loaded the clip chosen by the latest voice click.
        mp.start();
    }

    /**
     * Nothing is done on completion. The player stays in its completed state until the next voice
     * click calls reset.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    // a source that cannot be loaded (prepareAsync) is told to the user
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(this, "语音播放失败", Toast.LENGTH_SHORT).show();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Returns the same RESULT_OK as the title's left-image click, so the caller sees the same
        // result on either path.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's native resources. The field is nulled afterwards, so it must not be
        // used once the activity is destroyed.
        mediaPlayer.release();
        mediaPlayer = null;
        presenter.UnSubscribe();
    }
}
