// Replacement for the maker's common library (matecommon) XListView, written for this project:
// a ListView with one header (pull down to refresh; callers read item positions minus 1) and a
// "加载更多" footer whose click loads more.
package com.bralenor.matecommon.xlistview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    private TextView header;
    private TextView footer;
    private boolean refreshing;
    private boolean loading;
    private String refreshTime;
    private float downY = -1;
    private float pullThreshold;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        pullThreshold = 60 * density;
        int pad = (int) (10 * density);

        // header and footer sit in wrappers, so hiding the text leaves a zero-height row
        LinearLayout headerBox = new LinearLayout(context);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        header.setTextColor(0xFF888888);
        header.setPadding(pad, pad, pad, pad);
        header.setVisibility(GONE);
        headerBox.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addHeaderView(headerBox, null, false);

        LinearLayout footerBox = new LinearLayout(context);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        footer.setTextColor(0xFF666666);
        footer.setPadding(pad, pad, pad, pad);
        footer.setText("加载更多");
        footer.setVisibility(GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loading && listener != null) {
                    loading = true;
                    footer.setText("正在加载...");
                    listener.onLoadMore();
                }
            }
        });
        footerBox.addView(footer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(footerBox, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        loading = false;
        footer.setText("加载更多");
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    public void stopRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("加载更多");
    }

    /** No more rows came: the footer says so; a later click may still ask again. */
    public void LoadMoreBottom() {
        loading = false;
        footer.setText("没有更多了");
    }

    private void showHeader(String hint) {
        header.setText(refreshTime == null ? hint : hint + "\n最后更新: " + refreshTime);
        header.setVisibility(VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) {
                    downY = ev.getRawY();
                }
                float dy = ev.getRawY() - downY;
                if (!refreshing && getFirstVisiblePosition() == 0 && dy > 0) {
                    showHeader(dy > pullThreshold ? "松开刷新数据" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float pulled = downY < 0 ? 0 : ev.getRawY() - downY;
                downY = -1;
                if (!refreshing && header.getVisibility() == VISIBLE) {
                    if (ev.getAction() == MotionEvent.ACTION_UP && getFirstVisiblePosition() == 0
                            && pulled > pullThreshold && listener != null) {
                        refreshing = true;
                        showHeader("正在刷新...");
                        listener.onRefresh();
                    } else {
                        header.setVisibility(GONE);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
