/*
 * Merchant payment screen that switches between a collection (scanner) fragment and a history
 * fragment using two tab views, and holds a right-side drawer for filtering by a date range.
 * initView adds both fragments at once and shows the first. clickTab hides and shows fragments and
 * pauses or resumes the first fragment's scanner view, as onResume, onPause and onKeyDown also do.
 * The filter's confirm and reset buttons pass the chosen minimum and maximum dates to whatever
 * FragMentCallBack was registered through setCallBack.
 */
package com.bralenor.environmentalprotection.ui.center;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.listeners.FragMentCallBack;
import com.bralenor.environmentalprotection.ui.base.BaseActivity;
import com.bralenor.environmentalprotection.ui.frag.MerchantGatheringFrag;
import com.bralenor.environmentalprotection.ui.frag.MerchantGatheringHistoryFrag;
import com.bralenor.environmentalprotection.utils.DataJudgeUtils;
import com.bralenor.environmentalprotection.utils.date.DateUtil;

/**
 * 商户收款
 */
public class MerchantCharge extends BaseActivity {
    @Bind(R.id.tv_income)
    TextView mGathering;//收款
    @Bind(R.id.tv_expenses)
    TextView mHistory;//历史
    @Bind(R.id.drawer_layout)
    DrawerLayout mLayout;//drawerlayout 主布局
    @Bind(R.id.right_drawer_layout)
    LinearLayout mRightLayout;//筛选布局
    @Bind(R.id.tv_Filtrate)
    TextView mFiltrate;//筛选
    @Bind(R.id.tv_center)
    TextView mCenter;//中线
    @Bind(R.id.et_minimum)
    TextView mMin;//最小日期
    @Bind(R.id.et_maxmum)
    TextView mMax;//最大日期
    MerchantGatheringFrag gatheringFrag;//收款
    MerchantGatheringHistoryFrag historyFrag;//历史
    Fragment[] mFragments;//fragment
    TextView[] mTabs;
    FragMentCallBack callBack;
    /**
     * index is the tab just requested and currentindex is the tab on screen. Both index into
     * mFragments and mTabs, so their only values are 0 and 1.
     */
    private int index = 0;
    private int currentindex = 0;
    public String Max;
    public String Min;

    //回调方法--刷新 fragment
    public void setCallBack(FragMentCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int setLayout() {
        return R.layout.aty_incomeandexpenses;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, Color.WHITE, 80);//状态栏颜色设置
        //标签名称
        mGathering.setText("收款");
        mHistory.setText("历史");

        //初始化tabs
        mTabs = new TextView[]{mGathering, mHistory};
        // Tab 0 starts selected to match gatheringFrag, which the transaction below shows.
        mTabs[0].setSelected(true);

        gatheringFrag = new MerchantGatheringFrag();
        historyFrag = new MerchantGatheringHistoryFrag();
        mFragments = new Fragment[]{gatheringFrag, historyFrag};
        // Both fragments are added up front with the history fragment hidden, so the isAdded check
        // in clickTab normally finds the target already added.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_Content, gatheringFrag)
                .add(R.id.fl_Content, historyFrag)
                .show(gatheringFrag)
                .hide(historyFrag)
                .commit();
    }

    //切换fragment
    @OnClick({R.id.tv_income, R.id.tv_expenses})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.tv_income:
                gatheringFrag.mScannerView.onResume();
                gatheringFrag.resetStatusView();
                index = 0;
                break;
            case R.id.tv_expenses:
                gatheringFrag.mScannerView.onPause();
                index = 1;
                break;
        }
        // A transaction runs only when the tab changes, but the selection update below always
        // runs. For example, with currentindex 0, tapping history sets index 1, hides fragment 0,
        // shows fragment 1 and moves the selection. Tapping history again skips the transaction.
        if (currentindex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(mFragments[currentindex]);
            if (!mFragments[index].isAdded()) {
                trx.add(R.id.fl_Content, mFragments[index]);
            }
            trx.show(mFragments[index]).commit();
        }
        mTabs[currentindex].setSelected(false);
        mTabs[index].setSelected(true);
        currentindex = index;
    }

    //返回
    @OnClick(R.id.ll_back)
    public void clickBack() {
        finish();
    }

    //显示筛选栏
    @OnClick(R.id.tv_Filtrate)
    public void clickFiltrate() {
        mLayout.openDrawer(mRightLayout);
    }

    //筛选判断--初始化
    @OnClick(R.id.tv_confirm)
    public void clickConfirm() {
        // If DataJudgeUtils rejects the min/max pair, a toast asks for valid dates and the drawer
        // stays open without any callback.
        if (!DataJudgeUtils.DataJudge(mMin.getText().toString(), mMax.getText().toString())) {
            Toast.makeText(this, "请正确输入日期", Toast.LENGTH_SHORT).show();
        } else {
            // The selected filter icon is shown only when at least one date is filled in. With
            // both empty, the icon is left as it is, yet the callback still fires with two empty
            // strings.
            if (!(mMax.getText().toString().equals("") && mMin.getText().toString().equals(""))) {
                mFiltrate.setSelected(true);
                setTextDrawable(mFiltrate, R.mipmap.select_filtrate);
            }
            //回调
            callBack.callback(mMin.getText().toString(), mMax.getText().toString());
            mLayout.closeDrawer(mRightLayout);
        }
    }

    //重置
    @OnClick(R.id.tv_reset)
    public void clickReset() {
        // Reset clears both dates, restores the normal icon, stores the now-empty values in Max
        // and Min, and notifies the callback. The drawer is left open.
        mMin.setText("");
        mMax.setText("");
        mFiltrate.setSelected(false);
        setTextDrawable(mFiltrate, R.mipmap.normal_filtrate);
        Max = mMax.getText().toString();
        Min = mMin.getText().toString();
        //回调
        callBack.callback(mMin.getText().toString(), mMax.getText().toString());
    }

    //获取时间
    @OnClick(R.id.et_minimum)
    public void clickMin() {
        // Opens DateUtil's bottom popup with mCenter as the first view and mMin as the target text
        // view. clickMax does the same with mMax.
        DateUtil.showBottoPopupWindow(MerchantCharge.this, mCenter, mMin, true);
    }

    //获取时间
    @OnClick(R.id.et_maxmum)
    public void clickMax() {
        DateUtil.showBottoPopupWindow(MerchantCharge.this, mCenter, mMax, true);
    }

    @Override
    protected void onResume() {
        // The scanner is resumed only while the collection tab is showing. onPause always pauses
        // it, whichever tab is active.
        if (currentindex == 0) {
            gatheringFrag.mScannerView.onResume();
            gatheringFrag.resetStatusView();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        gatheringFrag.mScannerView.onPause();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in order. An open filter drawer is closed first. Otherwise, if the
        // collection fragment holds a last scan result, the preview restarts at once (0 ms) and
        // the status view is reset. Both paths consume the key, and only when neither applies does
        // the default back handling run.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // With the drawer open, back only closes it.
                if (mLayout.isDrawerVisible(mRightLayout)) {
                    mLayout.closeDrawer(mRightLayout);
                    return true;
                }
                if (gatheringFrag.mLastResult != null) {
                    restartPreviewAfterDelay(0L);
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void restartPreviewAfterDelay(long delayMS) {
        gatheringFrag.mScannerView.restartPreviewAfterDelay(delayMS);
        gatheringFrag.resetStatusView();
    }

    /**
     * 设置右侧图标
     */
    public void setTextDrawable(TextView text, int pic) {
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
        // minimum size first. Without this the icon would have empty bounds.
        Drawable icon = getResources().getDrawable(pic);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        //设置图片在右边
        text.setCompoundDrawables(null, null, icon, null);
    }
}
