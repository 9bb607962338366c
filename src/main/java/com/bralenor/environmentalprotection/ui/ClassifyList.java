/*
 * Shows a list of strings passed in by the caller under a title and returns which row was picked.
 * initView reads the "Title" and "list" extras, fills the list view through a one-line adapter,
 * and on a row tap sets RESULT_OK with the row's position and closes. The title bar's left image
 * closes the screen without setting a result.
 */
package com.bralenor.environmentalprotection.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.jaeger.library.StatusBarUtil;
import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.ui.base.BaseActivity;
import com.bralenor.environmentalprotection.widegt.CustomTextView;
import com.bralenor.matecommon.baseadapter.CommonAdapter;
import com.bralenor.matecommon.baseadapter.ViewHolder;

import java.util.ArrayList;

public class ClassifyList extends BaseActivity {

    @Bind(R.id.Title)
    CustomTextView mTitle;
    @Bind(R.id.lv_classify)
    ListView mClassify;
    /**
     * Taken as-is from the launching intent. The adapter shows it in order, so the returned
     * position indexes this same list.
     */
    ArrayList<String>list;
    @Override
    public int setLayout() {
        return R.layout.aty_classifylist;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColorNoTranslucent(this, Color.parseColor("#35A854"));
        mTitle.setCenterTv(getIntent().getStringExtra("Title"),null);
        list=getIntent().getStringArrayListExtra("list");
        mClassify.setAdapter(new CommonAdapter<String>(this,list,R.layout.adapter_classify_item) {
            @Override
            public void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.classify_item,s);
            }
        });
        mClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller gets the zero-based row index: tapping the third row returns position
                // 2.
                setResult(RESULT_OK,new Intent().putExtra("position",position));
                finish();
            }
        });
        mTitle.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener(){
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                finish();
            }
        });
    }
}
