/*
 * Binds each order row with its type, status, creation time and a price converted from fen to
 * yuan. It then shows only the action buttons that the status allows and wires them up. Accept,
 * refuse, cancel and retry call the presenter directly with the order id and the global user id.
 * Evaluate and row clicks start activities through the fragment, so their results return to it.
 * The one-hour cancel check compares the visit against now, which is set only in the constructor.
 */
package com.bralenor.environmentalprotection.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.entities.IncomeListEntities;
import com.bralenor.environmentalprotection.entities.Result;
import com.bralenor.environmentalprotection.presenter.IncomePresenter;
import com.bralenor.environmentalprotection.ui.center.OrderDetailsActivity;
import com.bralenor.environmentalprotection.ui.center.OrderEvaluateActivity;
import com.bralenor.environmentalprotection.ui.frag.IncomeFrag;
import com.bralenor.environmentalprotection.utils.Constant;
import com.bralenor.environmentalprotection.utils.DataJudgeUtils;
import com.bralenor.matecommon.baseadapter.CommonAdapter;
import com.bralenor.matecommon.baseadapter.ViewHolder;

import java.math.BigDecimal;
import java.util.List;

/**
 * 收入明细的订单列表：种类、状态、时间、金额（元），并按状态提供操作：
 * 议价中 → 接受/拒绝；待回收 → 取消订单（距上门时间超过一小时才可取消）；客户取消 → 撤回取消；已完成 → 评价。
 * 操作的结果由 presenter 交给 IncomeFrag.fetchedData，后者重新获取列表。
 * 点击一行经 fragment 打开订单详情（请求码 1）。
 */
public class IncomeListAdapter extends CommonAdapter<IncomeListEntities.OrderBean> {
    Context mContext;
    IncomeFrag fragment;
    IncomePresenter<Result> presenter;
    /**
     * The server time (yyyy-MM-dd HH:mm:ss) of the answer this list came with; the one-hour
     * cancel rule is measured from it, not from the device clock.
     */
    String now;

    public IncomeListAdapter(Context context, IncomeFrag fragment, List<IncomeListEntities.OrderBean> datas, int layoutId,
                             IncomePresenter<Result> presenter, String now) {
        super(context, datas, layoutId);
        this.mContext = context;
        this.fragment = fragment;
        this.presenter = presenter;
        this.now = now;
    }

    @Override
    public void convert(ViewHolder holder, final IncomeListEntities.OrderBean bean, int position) {
        // Type "1" is booked recycling; any other value, including null, shows the drop-off label.
        holder.setText(R.id.tv_income_Kind, "1".equals(bean.getType()) ? "预约回收" : "投递回收");
        holder.setText(R.id.tv_income_Status, statusText(bean.getStatus()));
        holder.setText(R.id.tv_income_Time, bean.getCreatetime());
        // 已完成的订单显示核定的金额，其余显示下单时的金额
        String price = bean.getTotalprice();
        // Checked price replaces the total only for status 6 with a non-empty value; for example,
        // status 6, total "1000" and checked "950" shows 9.50元.
        if ("6".equals(bean.getStatus()) && bean.getCheckedprice() != null && !bean.getCheckedprice().equals("")) {
            price = bean.getCheckedprice();
        }
        holder.setText(R.id.tv_income_Price, yuan(price) + "元");

        // Every row sets all five buttons, since a recycled row may carry another status.
        View accept = holder.getView(R.id.btn_income_Accept);
        View refuse = holder.getView(R.id.btn_income_Refuse);
        View cancel = holder.getView(R.id.btn_income_Cancel);
        View retry = holder.getView(R.id.btn_income_Retry);
        View evaluate = holder.getView(R.id.btn_income_Evaluate);
        // Accept and refuse share one condition, so the action-bar test below checks only accept
        // for both.
        accept.setVisibility("3".equals(bean.getStatus()) ? View.VISIBLE : View.GONE);
        refuse.setVisibility("3".equals(bean.getStatus()) ? View.VISIBLE : View.GONE);
        // Cancel needs both status 0 and the time rule, so a waiting order whose visit is within
        // the hour shows no cancel button.
        cancel.setVisibility("0".equals(bean.getStatus()) && canCancel(bean.getVisittime()) ? View.VISIBLE : View.GONE);
        retry.setVisibility("7".equals(bean.getStatus()) ? View.VISIBLE : View.GONE);
        evaluate.setVisibility("6".equals(bean.getStatus()) ? View.VISIBLE : View.GONE);
        // The bar collapses when no button is visible, for example for status 2, 4, 5 or 8.
        holder.getView(R.id.ll_income_Actions).setVisibility(
                accept.getVisibility() == View.VISIBLE || cancel.getVisibility() == View.VISIBLE
                        || retry.getVisibility() == View.VISIBLE || evaluate.getVisibility() == View.VISIBLE
                        ? View.VISIBLE : View.GONE);

        //接受议价
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last argument "1" accepts the price; refuse sends "0" to the same endpoint.
                presenter.takePrice(Constant.Url + "order/takeprice.php", Constant.userID, bean.getOid(), "1");
            }
        });
        //拒绝议价
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.takePrice(Constant.Url + "order/takeprice.php", Constant.userID, bean.getOid(), "0");
            }
        });
        //取消订单
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.CancelOrder(Constant.Url + "order/cancelorder.php", Constant.userID, bean.getOid(), "1");
            }
        });
        //撤回取消
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.RetryIssue(Constant.Url + "order/retryorder.php", Constant.userID, bean.getOid());
            }
        });
        //评价：评分为 0..10，未评价的订单按 0 显示
        evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Missing scores go out as "0". Both this and the detail screen use request code
                // 1.
                fragment.startActivityForResult(new Intent(mContext, OrderEvaluateActivity.class)
                        .putExtra("oid", bean.getOid())
                        .putExtra("eval1", orZero(bean.getEval1()))
                        .putExtra("eval2", orZero(bean.getEval2()))
                        .putExtra("eval3", orZero(bean.getEval3())), 1);
            }
        });
        //订单详情
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.startActivityForResult(new Intent(mContext, OrderDetailsActivity.class)
                        .putExtra("oid", bean.getOid())
                        .putExtra("type", bean.getType()), 1);
            }
        });
    }

    /**
     * A waiting order can be cancelled while its visit is more than an hour after the server's
     * now. visittime is the booked day (yyyy-MM-dd, the morning/afternoon choice is not in the
     * list), so the visit is taken to start at 00:00:00 of that day; a value that already has a
     * time is used as it is.
     */
    boolean canCancel(String visittime) {
        // A missing visit time or server time hides the cancel button instead of guessing.
        if (visittime == null || visittime.equals("") || now == null || now.equals("")) {
            return false;
        }
        // Trimming comes first, so a day with trailing spaces still counts as a bare day. A bare
        // day gets " 00:00:00" appended, so a visit on day D is measured from midnight of D.
        String visit = visittime.trim().contains(" ") ? visittime.trim() : visittime.trim() + " 00:00:00";
        return DataJudgeUtils.isOverAnHourAfter(visit, now);
    }

    //与订单详情相同的状态文字
    static String statusText(String status) {
        // Codes not listed, including "1" and null, give an empty string.
        if ("0".equals(status)) {
            return "待回收";
        } else if ("2".equals(status)) {
            return "待评估";
        } else if ("3".equals(status)) {
            return "议价中";
        } else if ("4".equals(status)) {
            return "接受议价";
        } else if ("5".equals(status)) {
            return "拒绝议价";
        } else if ("6".equals(status)) {
            return "已完成";
        } else if ("7".equals(status)) {
            return "客户取消";
        } else if ("8".equals(status)) {
            return "平台取消";
        }
        return "";
    }

    //分 → 元，保留两位小数（与收入卡片的累计收入相同），例如 "80" → "0.80"
    static String yuan(String fen) {
        // A null or empty price reads as 0 and shows "0.00".
        if (fen == null || fen.equals("")) {
            fen = "0";
        }
        // On an integer string, movePointLeft(2) gives scale 2: "1234" becomes "12.34" and "5"
        // becomes "0.05". A non-numeric string makes the BigDecimal constructor throw
        // NumberFormatException.
        return new BigDecimal(fen).movePointLeft(2).toPlainString();
    }

    static String orZero(String eval) {
        // A null or empty score becomes "0"; any other value passes through unchanged.
        return eval == null || eval.equals("") ? "0" : eval;
    }
}
