/*
 * Shows an order's three ratings and a complaint box, then submits the evaluation. Ratings arrive
 * as the string extras eval1 to eval3 and are halved for the RatingBars. On commit they are
 * doubled back and sent through HomePresenter with the user id, the "oid" extra and the complaint
 * text. When the presenter answers through fetchedData, the activity returns RESULT_OK and closes.
 * initPresenter must run before a commit, because clickCommit uses presenter.
 */
package com.bralenor.environmentalprotection.ui.center;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.contract.HomeContract;
import com.bralenor.environmentalprotection.entities.Result;
import com.bralenor.environmentalprotection.presenter.HomePresenter;
import com.bralenor.environmentalprotection.ui.base.BaseActivity;
import com.bralenor.environmentalprotection.utils.Constant;
import com.bralenor.environmentalprotection.widegt.CustomTextView;

public class OrderEvaluateActivity extends BaseActivity implements HomeContract.HomeView<Result> {
    @Bind(R.id.Title)
    CustomTextView mTitle;
    @Bind(R.id.rb_Operation)
    RatingBar mOperation;
    @Bind(R.id.rb_Punctuality)
    RatingBar mPunctuality;
    @Bind(R.id.rb_Service)
    RatingBar mService;
    @Bind(R.id.et_Complain)
    EditText mComplain;

    /**
     * Assigned in initPresenter, then used by clickCommit and onDestroy.
     */
    HomePresenter<Result> presenter;

    InputMethodManager imm;
    @Override
    public int setLayout() {
        return R.layout.aty_orderevaluate;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        presenter = new HomePresenter<Result>(this,this);
    }

    @Override
    public void initView() {
        StatusBarUtil.setColorNoTranslucent(this, 0xff35a854);
        // Extras map eval1 to punctuality, eval2 to operation and eval3 to service, unlike the
        // field order. "8" becomes 8.0 / 2 = 4.0 stars. A missing extra makes parseFloat throw
        // NullPointerException, and non-numeric text throws NumberFormatException.
        mPunctuality.setRating(Float.parseFloat(this.getIntent().getStringExtra("eval1"))/2);
        mOperation.setRating(Float.parseFloat(this.getIntent().getStringExtra("eval2"))/2);
        mService.setRating(Float.parseFloat(this.getIntent().getStringExtra("eval3"))/2);
        // The back icon closes without setting RESULT_OK.
        mTitle.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener(){
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                OrderEvaluateActivity.this.finish();
            }
        });
    }

    @OnClick(R.id.btn_commit)
    public void clickCommit(){
        // Each rating is doubled and turned into a string: 4.0 stars sends "8.0", and 2.5 sends
        // "5.0". Arguments go punctuality, operation, service, matching eval1 to eval3.
        presenter.upLoadEvaluate(Constant.Url+"order/evalorder.php",Constant.userID,this.getIntent().getStringExtra("oid"),""+mPunctuality.getRating()*2,""+mOperation.getRating()*2,""+mService.getRating()*2,mComplain.getText().toString());
    }

    @Override
    public void fetchedData(Result result) {
        // Success path from the presenter; the caller sees RESULT_OK only here.
        this.setResult(RESULT_OK);
        this.finish();
    }

    @OnClick(R.id.ll_Complain)
    public void Complain(){
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.UnSubscribe();
    }
}
