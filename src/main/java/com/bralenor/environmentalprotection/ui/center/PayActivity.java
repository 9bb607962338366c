/*
 * Collects a payment PIN and submits it. initView focuses the PIN field and raises the keyboard
 * after a delay. Once PinEntryEditText reports a finished PIN, it passes that PIN with the buyerid
 * and orderid extras to HomePresenter's payment call. fetchedData, the presenter's callback,
 * toggles the keyboard, returns RESULT_OK and closes the screen. The back icon closes without a
 * result.
 */
package com.bralenor.environmentalprotection.ui.center;

import android.view.inputmethod.InputMethodManager;

import butterknife.Bind;

import com.jaeger.library.StatusBarUtil;
import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.contract.HomeContract;
import com.bralenor.environmentalprotection.entities.Result;
import com.bralenor.environmentalprotection.presenter.HomePresenter;
import com.bralenor.environmentalprotection.ui.base.BaseActivity;
import com.bralenor.environmentalprotection.utils.Constant;
import com.bralenor.environmentalprotection.widegt.CustomTextView;
import com.bralenor.environmentalprotection.widegt.PinEntryEditText;

import java.util.Timer;
import java.util.TimerTask;

public class PayActivity extends BaseActivity implements HomeContract.HomeView<Result>  {
    @Bind(R.id.txt_pin_entry2)
    PinEntryEditText mPass;
    @Bind(R.id.Title)
    CustomTextView mTitle;
    HomePresenter<Result> presenter;
    /**
     * Set only inside the delayed timer task; fetchedData reads it, so that task must have run
     * first.
     */
    InputMethodManager imm;

    @Override
    public int setLayout() {
        return R.layout.aty_pay;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColorNoTranslucent(this, 0xff35a854);
        mPass.requestFocus();
        // The keyboard is raised 300 ms later, once the window can take input. The timer's thread
        // ends after that one task.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                // run executes on the Timer's background thread, not on the UI thread.
                imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }
        }, 300);
        mPass.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {
                // The PIN text is sent as entered, together with two extras read from the
                // launching intent.
                presenter.payment(Constant.Url+"shop/submitpay.php",PayActivity.this.getIntent().getStringExtra("buyerid"),str.toString(),PayActivity.this.getIntent().getStringExtra("orderid"));
            }
        });
        mTitle.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener(){
            @Override
            public void OnLeftImgClick() {
                // Leaving here sets no result, so the caller does not get RESULT_OK.
                super.OnLeftImgClick();
                PayActivity.this.finish();
            }
        });
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        presenter = new HomePresenter<Result>(this,this);
    }

    @Override
    public void fetchedData(Result result) {
        // Toggles the keyboard that initView opened before the screen closes.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.UnSubscribe();
    }
}
