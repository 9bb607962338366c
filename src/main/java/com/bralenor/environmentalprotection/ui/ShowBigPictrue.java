/*
 * Full-screen image pager. initView reads the address list, gives the ViewPager an adapter that
 * builds one ImageView per page and loads it with Glide, then jumps to the start index. The pager
 * removes pages it no longer keeps through destroyItem.
 */
package com.bralenor.environmentalprotection.ui;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * 查看大图：左右滑动浏览 "list_img"（图片地址）中的图片，从 "position" 那张开始；点击图片关闭。
 */
public class ShowBigPictrue extends BaseActivity {
    @Bind(R.id.vp_BigPicture)
    ViewPager mViewPager;
    ArrayList<String> list_img;

    @Override
    public int setLayout() {
        return R.layout.aty_show_big_picture;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColorNoTranslucent(this, Color.BLACK);
        list_img = getIntent().getStringArrayListExtra("list_img");
        // A missing extra gives an empty pager instead of a null dereference in getCount.
        if (list_img == null) {
            list_img = new ArrayList<>();
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list_img.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page's view itself as its key, so an identity check
                // is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ShowBigPictrue.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The page must be attached to the container here; the pager only shows what
                // instantiateItem adds.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(ShowBigPictrue.this).load(list_img.get(position)).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same ImageView that instantiateItem returned for this position.
                container.removeView((View) object);
            }
        });
        // ViewPager clamps the index to the page range, so position 5 with three images shows the
        // third, and 0 is used when the extra is absent.
        mViewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
