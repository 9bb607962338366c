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
import com.bralenor.environmentalprotection.listeners.FragMentCallBack2;
import com.bralenor.environmentalprotection.ui.base.BaseActivity;
import com.bralenor.environmentalprotection.ui.frag.ExpensesFrag;
import com.bralenor.environmentalprotection.ui.frag.IncomeFrag;
import com.bralenor.environmentalprotection.utils.DataJudgeUtils;
import com.bralenor.environmentalprotection.utils.date.DateUtil;

/**
 * 收支明细：收入（IncomeFrag）与支出（ExpensesFrag）两个标签，右侧抽屉按日期筛选。
 * 与 MerchantCharge 同一布局、同一结构；筛选结果同时交给两个 fragment。
 */
public class IncomeAndExpensesActivity extends BaseActivity {
    @Bind(R.id.tv_income)
    TextView mIncome;//收入
    @Bind(R.id.tv_expenses)
    TextView mExpenses;//支出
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
    IncomeFrag incomeFrag;//收入
    ExpensesFrag expensesFrag;//支出
    /**
     * mFragments and mTabs share an index: 0 is income, 1 is expenses.
     */
    Fragment[] mFragments;//fragment
    TextView[] mTabs;
    /**
     * Set by IncomeFrag and ExpensesFrag in onAttach; both fragments are added in initView, so
     * both are set before confirm or reset can be clicked.
     */
    FragMentCallBack callBack;
    FragMentCallBack2 callBack2;
    /**
     * index is the tab tapped last; currentindex is the tab shown.
     */
    private int index = 0;
    private int currentindex = 0;

    //回调方法--刷新收入 fragment
    public void setCallBack(FragMentCallBack callBack) {
        // Each call replaces the previous callback; only the last fragment that set it is told of
        // filters.
        this.callBack = callBack;
    }

    //回调方法--刷新支出 fragment
    public void setCallBack2(FragMentCallBack2 callBack2) {
        this.callBack2 = callBack2;
    }

    @Override
    public int setLayout() {
        return R.layout.aty_incomeandexpenses;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, Color.WHITE, 80);//状态栏颜色设置
        //标签名称
        mIncome.setText("收入");
        mExpenses.setText("支出");

        //初始化tabs
        mTabs = new TextView[]{mIncome, mExpenses};
        // Matches the initial transaction, which shows incomeFrag.
        mTabs[0].setSelected(true);

        incomeFrag = new IncomeFrag();
        expensesFrag = new ExpensesFrag();
        mFragments = new Fragment[]{incomeFrag, expensesFrag};
        // Both fragments are added at once and toggled with show/hide, so neither is recreated
        // when switching tabs, and both receive the date filter.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_Content, incomeFrag)
                .add(R.id.fl_Content, expensesFrag)
                .show(incomeFrag)
                .hide(expensesFrag)
                .commit();
    }

    //切换fragment
    @OnClick({R.id.tv_income, R.id.tv_expenses})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.tv_income:
                index = 0;
                break;
            case R.id.tv_expenses:
                index = 1;
                break;
        }
        if (currentindex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(mFragments[currentindex]);
            // Both were added in initView, so this add normally does not run.
            if (!mFragments[index].isAdded()) {
                trx.add(R.id.fl_Content, mFragments[index]);
            }
            trx.show(mFragments[index]).commit();
        }
        // Selection is updated even when the tapped tab is already current.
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

    //筛选判断--两个 fragment 都按新的日期范围重新获取
    @OnClick(R.id.tv_confirm)
    public void clickConfirm() {
        // An inverted date pair only shows a toast; the drawer stays open and nothing is sent.
        if (!DataJudgeUtils.DataJudge(mMin.getText().toString(), mMax.getText().toString())) {
            Toast.makeText(this, "请正确输入日期", Toast.LENGTH_SHORT).show();
        } else {
            // With both dates empty the filter icon is left as it is; the callbacks still fire,
            // meaning no filter.
            if (!(mMax.getText().toString().equals("") && mMin.getText().toString().equals(""))) {
                // The selected icon marks an active filter; clickReset restores the normal icon.
                mFiltrate.setSelected(true);
                setTextDrawable(mFiltrate, R.mipmap.select_filtrate);
            }
            //回调：起始日期、结束日期
            callBack.callback(mMin.getText().toString(), mMax.getText().toString());
            callBack2.callback(mMin.getText().toString(), mMax.getText().toString());
            mLayout.closeDrawer(mRightLayout);
        }
    }

    //重置
    @OnClick(R.id.tv_reset)
    public void clickReset() {
        // Reset fires the callbacks right away but leaves the drawer open.
        mMin.setText("");
        mMax.setText("");
        mFiltrate.setSelected(false);
        setTextDrawable(mFiltrate, R.mipmap.normal_filtrate);
        //回调：空字符串即不筛选
        callBack.callback("", "");
        callBack2.callback("", "");
    }

    //获取时间
    @OnClick(R.id.et_minimum)
    public void clickMin() {
        DateUtil.showBottoPopupWindow(IncomeAndExpensesActivity.this, mCenter, mMin, true);
    }

    //获取时间
    @OnClick(R.id.et_maxmum)
    public void clickMax() {
        DateUtil.showBottoPopupWindow(IncomeAndExpensesActivity.this, mCenter, mMax, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the drawer open, back only closes it.
        if (keyCode == KeyEvent.KEYCODE_BACK && mLayout.isDrawerVisible(mRightLayout)) {
            mLayout.closeDrawer(mRightLayout);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置右侧图标
     */
    public void setTextDrawable(TextView text, int pic) {
        Drawable icon = getResources().getDrawable(pic);
        // setCompoundDrawables draws nothing without bounds, so they are set to the icon's own
        // size first.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        //设置图片在右边
        text.setCompoundDrawables(null, null, icon, null);
    }
}
