/*
 * Connects OrderDetailsActivity's view fields to the views of its layout, and disconnects them
 * again. bind looks up each field's id in source through the finder and writes the view straight
 * into the target's field. unbind sets the same 27 fields back to null. Both methods must cover
 * the same set of fields, and each id must agree with that field's @Bind id in the activity. The
 * fields need at least package access, because this class assigns them directly from the same
 * package.
 */
package com.bralenor.environmentalprotection.ui.center;

import android.view.View;

import butterknife.ButterKnife;

import com.bralenor.environmentalprotection.R;

/**
 * T is bounded by OrderDetailsActivity, so this binder accepts that activity or any subclass of
 * it. The fields it writes are declared on OrderDetailsActivity itself.
 */
public class OrderDetailsActivity$$ViewBinder<T extends OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object whose view hierarchy is searched, and finder hides how that search is
     * done. findRequiredView fails with an exception when an id is absent, and the quoted field
     * text is the wording used in that error. This means a layout that lacks any of these ids
     * stops binding at the first missing one, and later fields stay unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; it holds only the latest found view and is not
        // read after its field is assigned.
        View view;
        // mAppointment and mDeliver are declared as plain View in the activity, so their lookup
        // result is stored without the castView step the other fields go through.
        view = finder.findRequiredView(source, R.id.vs_Appointment, "field 'mAppointment'");
        target.mAppointment = view;
        view = finder.findRequiredView(source, R.id.vs_Deliver, "field 'mDeliver'");
        target.mDeliver = view;
        // castView converts the found view to the field's declared type, here LinearLayout. A view
        // of another widget type under this id makes binding fail with the same field text.
        view = finder.findRequiredView(source, R.id.ll_Gone, "field 'mGone'");
        target.mGone = finder.castView(view, R.id.ll_Gone, "field 'mGone'");
        view = finder.findRequiredView(source, R.id.tv_Visittime, "field 'mVisitTime'");
        target.mVisitTime = finder.castView(view, R.id.tv_Visittime, "field 'mVisitTime'");
        view = finder.findRequiredView(source, R.id.tv_Askedprice, "field 'mAskedPrice'");
        target.mAskedPrice = finder.castView(view, R.id.tv_Askedprice, "field 'mAskedPrice'");
        view = finder.findRequiredView(source, R.id.tv_Replyprice, "field 'mReplyPrice'");
        target.mReplyPrice = finder.castView(view, R.id.tv_Replyprice, "field 'mReplyPrice'");
        view = finder.findRequiredView(source, R.id.tv_Createtime, "field 'mCreateTime'");
        target.mCreateTime = finder.castView(view, R.id.tv_Createtime, "field 'mCreateTime'");
        view = finder.findRequiredView(source, R.id.tv_Status, "field 'mState'");
        target.mState = finder.castView(view, R.id.tv_Status, "field 'mState'");
        view = finder.findRequiredView(source, R.id.tv_Checkedprice, "field 'mCheckdPrice'");
        target.mCheckdPrice = finder.castView(view, R.id.tv_Checkedprice, "field 'mCheckdPrice'");
        view = finder.findRequiredView(source, R.id.tv_Totalprice, "field 'mTotalPrice'");
        target.mTotalPrice = finder.castView(view, R.id.tv_Totalprice, "field 'mTotalPrice'");
        view = finder.findRequiredView(source, R.id.tv_Heckedtime, "field 'mHeckedTime'");
        target.mHeckedTime = finder.castView(view, R.id.tv_Heckedtime, "field 'mHeckedTime'");
        view = finder.findRequiredView(source, R.id.tv_Createtime1, "field 'mCreateTime1'");
        target.mCreateTime1 = finder.castView(view, R.id.tv_Createtime1, "field 'mCreateTime1'");
        view = finder.findRequiredView(source, R.id.tv_Status1, "field 'mState1'");
        target.mState1 = finder.castView(view, R.id.tv_Status1, "field 'mState1'");
        view = finder.findRequiredView(source, R.id.tv_Checkedprice1, "field 'mCheckdPrice1'");
        target.mCheckdPrice1 = finder.castView(view, R.id.tv_Checkedprice1, "field 'mCheckdPrice1'");
        view = finder.findRequiredView(source, R.id.tv_Totalprice1, "field 'mTotalPrice1'");
        target.mTotalPrice1 = finder.castView(view, R.id.tv_Totalprice1, "field 'mTotalPrice1'");
        view = finder.findRequiredView(source, R.id.tv_Collector, "field 'mCollector'");
        target.mCollector = finder.castView(view, R.id.tv_Collector, "field 'mCollector'");
        view = finder.findRequiredView(source, R.id.tv_CollectorPhone, "field 'mCollectorPhone'");
        target.mCollectorPhone = finder.castView(view, R.id.tv_CollectorPhone, "field 'mCollectorPhone'");
        // The quoted text repeats the field name exactly as it is declared, mCollectorMumber. It
        // only labels errors and has no effect on which view is found.
        view = finder.findRequiredView(source, R.id.tv_CollectorNumber, "field 'mCollectorMumber'");
        target.mCollectorMumber = finder.castView(view, R.id.tv_CollectorNumber, "field 'mCollectorMumber'");
        view = finder.findRequiredView(source, R.id.tv_Heckedtime1, "field 'mHeckedTime1'");
        target.mHeckedTime1 = finder.castView(view, R.id.tv_Heckedtime1, "field 'mHeckedTime1'");
        view = finder.findRequiredView(source, R.id.ll_Donate, "field 'mDonate'");
        target.mDonate = finder.castView(view, R.id.ll_Donate, "field 'mDonate'");
        view = finder.findRequiredView(source, R.id.ll_FeedBack, "field 'mLayoutFeedBack'");
        target.mLayoutFeedBack = finder.castView(view, R.id.ll_FeedBack, "field 'mLayoutFeedBack'");
        view = finder.findRequiredView(source, R.id.ll_Complain, "field 'mLayoutComplain'");
        target.mLayoutComplain = finder.castView(view, R.id.ll_Complain, "field 'mLayoutComplain'");
        // The title bar is cast to CustomTextView, which initView relies on to register its
        // left-image click listener.
        view = finder.findRequiredView(source, R.id.Title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.Title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.lv_Goods, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.lv_Goods, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.lv_FeedBack, "field 'mFeedBack'");
        target.mFeedBack = finder.castView(view, R.id.lv_FeedBack, "field 'mFeedBack'");
        view = finder.findRequiredView(source, R.id.lv_Complain, "field 'mComplain'");
        target.mComplain = finder.castView(view, R.id.lv_Complain, "field 'mComplain'");
        // The id mScroll feeds the field mSv. This is the scroll view that fetchedData scrolls
        // once data arrives.
        view = finder.findRequiredView(source, R.id.mScroll, "field 'mSv'");
        target.mSv = finder.castView(view, R.id.mScroll, "field 'mSv'");
    }

    /**
     * Clearing every field means the activity holds no views after unbinding. Any later use of
     * these fields by the activity then meets null rather than a stale view.
     */
    @Override
    public void unbind(T target) {
        target.mAppointment = null;
        target.mDeliver = null;
        target.mGone = null;
        target.mVisitTime = null;
        target.mAskedPrice = null;
        target.mReplyPrice = null;
        target.mCreateTime = null;
        target.mState = null;
        target.mCheckdPrice = null;
        target.mTotalPrice = null;
        target.mHeckedTime = null;
        target.mCreateTime1 = null;
        target.mState1 = null;
        target.mCheckdPrice1 = null;
        target.mTotalPrice1 = null;
        target.mCollector = null;
        target.mCollectorPhone = null;
        target.mCollectorMumber = null;
        target.mHeckedTime1 = null;
        target.mDonate = null;
        target.mLayoutFeedBack = null;
        target.mLayoutComplain = null;
        target.mTitle = null;
        target.mListView = null;
        target.mFeedBack = null;
        target.mComplain = null;
        target.mSv = null;
    }
}
