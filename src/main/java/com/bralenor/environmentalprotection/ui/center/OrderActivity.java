/*
 * Shows an order passed in the launching intent and lets the user pay for it or leave. initView
 * reads the order parcel, fills the text views and creates the presenter; when launched with from
 * equal to 1 it first shows a notice. Confirm either opens a password-entry popup or calls the
 * presenter's payment directly, depending on whether a pay password is stored in preferences. The
 * presenter reports back through fetchedData, which returns RESULT_OK and closes. The title's back
 * image and the cancel view both ask for confirmation before finishing.
 */
package com.bralenor.environmentalprotection.ui.center;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.contract.HomeContract;
import com.bralenor.environmentalprotection.entities.OrderInfoEntities;
import com.bralenor.environmentalprotection.entities.Result;
import com.bralenor.environmentalprotection.presenter.HomePresenter;
import com.bralenor.environmentalprotection.ui.base.BaseActivity;
import com.bralenor.environmentalprotection.utils.Constant;
import com.bralenor.environmentalprotection.utils.DialogUtils;
import com.bralenor.environmentalprotection.utils.Variable;
import com.bralenor.environmentalprotection.widegt.CustomTextView;
import com.bralenor.environmentalprotection.widegt.pay.PopEnterPassword;

public class OrderActivity extends BaseActivity implements HomeContract.HomeView<Result> {

    /**
     * Read from the "order" extra in initView; clickConfirm later takes its bid, buyer id and
     * bonus value from it.
     */
    OrderInfoEntities.OrderBean order;

    @Bind(R.id.tv_merchantName)
    TextView mMerchantName;
    @Bind(R.id.tv_GoodsName)
    TextView mGoodsName;
    @Bind(R.id.tv_AllPrice)
    TextView mAllPrice;
    @Bind(R.id.tv_Contacts)
    TextView mContacts;
    @Bind(R.id.tv_Number)
    TextView mNumber;
    @Bind(R.id.order_Time)
    TextView mOrderTime;
    @Bind(R.id.Title)
    CustomTextView mTitle;

    /**
     * Given this activity as both context and view, so its results come back through fetchedData.
     */
    HomePresenter<Result> presenter;
    /**
     * User-info preferences; clickConfirm looks up the stored pay password here.
     */
    SharedPreferences sp;

    @Override
    public int setLayout() {
        return R.layout.aty_order;
    }

    @Override
    public void initView() {
        // Must be assigned before any click reaches clickConfirm, which reads it without a check.
        sp = getSharedPreferences(Constant.UserInfo, MODE_PRIVATE);
        StatusBarUtil.setColorNoTranslucent(this, 0xFF35A854);

        // The order's fields are read immediately below, so the launcher has to supply this extra.
        order = getIntent().getParcelableExtra("order");
        presenter = new HomePresenter<>(this, this);

        mMerchantName.setText(order.getOrgname());
        mAllPrice.setText(order.getUsebonus());
        mGoodsName.setText(order.getGoodsname());
        mNumber.setText(order.getGoodscnt());
        mContacts.setText(order.getName());
        mOrderTime.setText(order.getAddtime());

        // Defaults to 0 when the extra is absent, so only an explicit 1 shows the notice; for
        // example, from=2 skips it.
        int from = getIntent().getIntExtra("from", 0);
        if (from == 1) {
            AlertDialog.Builder builder = DialogUtils.alertDialogBuilder(this);
            builder.setTitle("提示");
            builder.setMessage("有订单需要支付");
            // Together with setCanceledOnTouchOutside(false), this means the single OK button is
            // the only way to close the notice.
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        // The title's back image opens the same leave-or-keep-paying dialog as clickCancel instead
        // of closing at once.
        mTitle.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                new com.bralenor.matecommon.commondialog.AlertDialog(OrderActivity.this).builder().setTitle("确认要离开?")
                        .setMsg("超过支付时效后订单将被取消，请尽快完成支付。")
                        .setPositiveButton("确认离开", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }).setNegativeButton("继续支付", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }
        });
    }

    @OnClick(R.id.tv_Confirm)
    public void clickConfirm() {
        // Because the default is an empty string, a missing password and an empty stored password
        // both take the else branch.
        if (!sp.getString(Constant.PayPassWord, "").equals("")) {
            // Switches the status bar to a darker color while the password popup is shown.
            StatusBarUtil.setColor(this, 0xFF102E18);
            PopEnterPassword popEnterPassword = new PopEnterPassword(this, order.getBid(), order.getBuyerid(),
                    order.getUsebonus());
            popEnterPassword.showAtLocation((View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            // no pay password stored: submit the payment with a fixed password
            presenter.payment(Constant.Url + "shop/submitpay.php", order.getBuyerid(), "1111111", order.getBid());
        }
    }

    @OnClick(R.id.tv_Cancel)
    public void clickCancel() {
        // Only the positive button finishes the activity; the negative button's handler does
        // nothing itself, so the user stays on this screen.
        new com.bralenor.matecommon.commondialog.AlertDialog(this).builder().setTitle("确认要离开?").setMsg("超过支付时效后订单将被取消，请尽快完成支付。")
                .setPositiveButton("确认离开", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setNegativeButton("继续支付", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static Pay flag whenever this screen is destroyed, however it was
        // closed.
        Variable.Pay = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold; a cancelled result or any other request code leaves this
        // screen open.
        if (resultCode == RESULT_OK && requestCode == 100) {
            finish();
        }
    }

    @Override
    public void fetchedData(Result result) {
        // Any callback from the presenter counts as success: the Result contents are not examined
        // before RESULT_OK is returned to the caller.
        setResult(RESULT_OK);
        finish();
    }
}
