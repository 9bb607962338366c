/*
 * Wires the booking screen's widgets to an AppointmentActivity instance. bind looks up each view
 * by its resource id in the given source, casts it to the type of the matching target field and
 * stores it; for clickable ids it also attaches a listener that calls the matching click method on
 * the target. unbind clears the same fields, so it belongs after bind, and the activity must not
 * read those fields afterwards. The description strings passed to the finder name the field or
 * method being bound and appear in the error raised when a required view is missing from the
 * layout.
 */
package com.bralenor.environmentalprotection.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.widegt.CustomTextView;
import com.bralenor.environmentalprotection.widegt.recorder.AudioRecordButton;

public class AppointmentActivity$$ViewBinder<T extends com.bralenor.environmentalprotection.ui.AppointmentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each looked-up view in turn, and every findRequiredView call replaces it
        // before the next cast or listener uses it.
        View view;
        // tv_date is both stored in mDate and made clickable. findRequiredView fails the whole
        // bind when the layout lacks an id, so every id used here must exist in the activity's
        // layout.
        view = finder.findRequiredView(source, R.id.tv_date, "field 'mDate' and method 'clickDate'");
        target.mDate = finder.castView(view, R.id.tv_date, "field 'mDate'");
        // The debouncing listener ignores a further tap that arrives before the previous one has
        // been handled, so a quick double tap opens the date picker once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDate();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_center, "field 'mCenter'");
        target.mCenter = finder.castView(view, R.id.tv_center, "field 'mCenter'");
        view = finder.findRequiredView(source, R.id.grid_photo, "field 'mPhoto'");
        target.mPhoto = finder.castView(view, R.id.grid_photo, "field 'mPhoto'");
        view = finder.findRequiredView(source, R.id.tv_Time, "field 'mTime' and method 'clickTime'");
        target.mTime = finder.castView(view, R.id.tv_Time, "field 'mTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTime();
            }
        });
        // recordButton is stored as the custom audio record button; the activity registers its
        // finish callback on this same instance.
        view = finder.findRequiredView(source, R.id.recordButton, "field 'mAddRecord'");
        target.mAddRecord = finder.castView(view, R.id.recordButton, "field 'mAddRecord'");
        view = finder.findRequiredView(source, R.id.tv_one_level, "field 'mOneLevel'");
        target.mOneLevel = finder.castView(view, R.id.tv_one_level, "field 'mOneLevel'");
        view = finder.findRequiredView(source, R.id.tv_two_level, "field 'mTwoLevel'");
        target.mTwoLevel = finder.castView(view, R.id.tv_two_level, "field 'mTwoLevel'");
        view = finder.findRequiredView(source, R.id.ll_Bargain, "field 'mBargain'");
        target.mBargain = finder.castView(view, R.id.ll_Bargain, "field 'mBargain'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'mPrice'");
        target.mPrice = finder.castView(view, R.id.tv_price, "field 'mPrice'");
        view = finder.findRequiredView(source, R.id.et_Number, "field 'mNumber'");
        target.mNumber = finder.castView(view, R.id.et_Number, "field 'mNumber'");
        view = finder.findRequiredView(source, R.id.et_Bargain, "field 'mEtBargain'");
        target.mEtBargain = finder.castView(view, R.id.et_Bargain, "field 'mEtBargain'");
        view = finder.findRequiredView(source, R.id.et_Remarks, "field 'mRemarks'");
        target.mRemarks = finder.castView(view, R.id.et_Remarks, "field 'mRemarks'");
        view = finder.findRequiredView(source, R.id.Title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.Title, "field 'mTitle'");
        // recorder_length is the visible recording bar; a tap on it calls clickVoice to play the
        // stored recording.
        view = finder.findRequiredView(source, R.id.recorder_length, "field 'mLength' and method 'clickVoice'");
        target.mLength = finder.castView(view, R.id.recorder_length, "field 'mLength'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickVoice();
            }
        });
        // mAnim is declared as a plain View, so it is assigned with no cast. Its background is
        // later swapped between the play animation and a static drawable.
        view = finder.findRequiredView(source, R.id.id_recorder_anim, "field 'mAnim'");
        target.mAnim = view;
        view = finder.findRequiredView(source, R.id.recorder_time, "field 'mVoiceTime'");
        target.mVoiceTime = finder.castView(view, R.id.recorder_time, "field 'mVoiceTime'");
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'mDelete' and method 'clickDelete'");
        target.mDelete = finder.castView(view, R.id.tv_delete, "field 'mDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDelete();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_voice, "field 'mLLVoice'");
        target.mLLVoice = finder.castView(view, R.id.ll_voice, "field 'mLLVoice'");
        view = finder.findRequiredView(source, R.id.tv_photoSize, "field 'mPhotoSize'");
        target.mPhotoSize = finder.castView(view, R.id.tv_photoSize, "field 'mPhotoSize'");
        view = finder.findRequiredView(source, R.id.tv_HintVoice, "field 'mHintVoice'");
        target.mHintVoice = finder.castView(view, R.id.tv_HintVoice, "field 'mHintVoice'");
        // The two donate radio buttons are stored separately; clickCommit reads only whether
        // mDonate1 is checked.
        view = finder.findRequiredView(source, R.id.rb_Donate1, "field 'mDonate1'");
        target.mDonate1 = finder.castView(view, R.id.rb_Donate1, "field 'mDonate1'");
        view = finder.findRequiredView(source, R.id.rb_Donate2, "field 'mDonate2'");
        target.mDonate2 = finder.castView(view, R.id.rb_Donate2, "field 'mDonate2'");
        // The two category rows and the submit button are bound for clicks only. The activity
        // keeps no field for them, so unbind has nothing to clear for these ids.
        view = finder.findRequiredView(source, R.id.ll_one_level, "method 'clickOneLevel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOneLevel();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_two_level, "method 'clickTwoLevel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTwoLevel();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_commit, "method 'clickCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCommit();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the click listeners attached in bind stay on their
        // views.
        target.mDate = null;
        target.mCenter = null;
        target.mPhoto = null;
        target.mTime = null;
        target.mAddRecord = null;
        target.mOneLevel = null;
        target.mTwoLevel = null;
        target.mBargain = null;
        target.mPrice = null;
        target.mNumber = null;
        target.mEtBargain = null;
        target.mRemarks = null;
        target.mTitle = null;
        target.mLength = null;
        target.mAnim = null;
        target.mVoiceTime = null;
        target.mDelete = null;
        target.mLLVoice = null;
        target.mPhotoSize = null;
        target.mHintVoice = null;
        target.mDonate1 = null;
        target.mDonate2 = null;
    }
}
