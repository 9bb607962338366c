/*
 * Shows a three-page swipe introduction on the first launch only and otherwise goes straight to
 * MainActivity. onCreate reads a boolean flag from the "first" preferences to choose the path.
 * init inflates the three page views through initData, gives them to the pager's adapter and wires
 * a button on the last page to open MainActivity and close this screen.
 */
package com.bralenor.environmentalprotection.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.adapter.WelcomeViewPagerAdapter;

import java.util.ArrayList;

public class WelcomeViewPager extends Activity{


    private ViewPager viewPager;//viewpager对象
    private ArrayList<View>data;//存储view对象的集合
    private View v1;
    private View v2;
    private View v3;

    private TextView btn;
    boolean first;
    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //inflate
        setContentView(R.layout.viewpager_layour);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices keep the normal status
        // bar.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The flag is set to false right after the intro is set up, so a later launch skips it
        // even if the user never reached the last page; commit writes it synchronously.
        SharedPreferences sp = getSharedPreferences("first", MODE_PRIVATE);
        first = sp.getBoolean("first", true);
        if (first) {
            //初始化
            init();
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("first", false);
            editor.commit();
        } else {
            // 如果不是第一次打开程序，就直接进行跳转
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void init(){
        viewPager=(ViewPager) findViewById(R.id.viewPager);

        //实例化适配器对象
        WelcomeViewPagerAdapter adapter=new WelcomeViewPagerAdapter(initData());
        // btn is looked up inside v3, so initData must run first; the adapter constructor call
        // above makes sure of that.
        btn=(TextView)v3.findViewById(R.id.intent_btn);
        //viewpager设置适配器
        viewPager.setAdapter(adapter);

        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WelcomeViewPager.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * The order of the adds is the page order, so the button page v3 is the last one.
     */
    private ArrayList<View> initData(){
        data=new ArrayList<View>();

        v1=View.inflate(this, R.layout.viewpager_one, null);
        v2=View.inflate(this, R.layout.viewpager_two, null);
        v3=View.inflate(this, R.layout.viewpager_three, null);

        data.add(v1);
        data.add(v2);
        data.add(v3);

        return data;
    }

}
