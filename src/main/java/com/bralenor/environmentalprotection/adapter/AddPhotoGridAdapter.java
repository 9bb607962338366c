/*
 * Shows one grid cell per bitmap followed by a trailing add cell, so the cell count is always one
 * more than the bitmap count. The bitmap list and the file list are parallel: index i in each must
 * describe the same photo, because a delete removes that index from both. The caller owns both
 * lists and the count label, and the adapter changes them in place when a photo is deleted. Each
 * cell is a reused ImageView whose look and click action are set again for every position.
 */
package com.bralenor.environmentalprotection.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralenor.environmentalprotection.utils.PhotoSelectUtils;

import java.io.File;
import java.util.List;

/**
 * 预约页的照片网格：每张照片一格，最后一格是“添加”（打开 PhotoSelectUtils.SelectType）。
 * 点一张照片可删除它：图片、对应的文件一起移除，数量显示随之更新。
 */
public class AddPhotoGridAdapter extends BaseAdapter {

    /**
     * Cell height in dp; at density 2.0 this becomes 160 px.
     */
    private static final int CELL_DP = 80;

    private List<Bitmap> list;
    private Activity activity;
    /**
     * Parallel to list, with the same size and order; deletion relies on this.
     */
    private List<File> files;
    private TextView count;

    public AddPhotoGridAdapter(List<Bitmap> list, Activity activity, List<File> files, TextView count) {
        this.list = list;
        this.activity = activity;
        this.files = files;
        this.count = count;
    }

    /**
     * 照片变化后刷新
     */
    public void setNotify(List<Bitmap> list) {
        // Only the bitmap list is replaced here; files still refers to the list passed at
        // construction, so the caller has to keep the two in step.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra slot is the add cell, so with no photos the grid still shows one cell.
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no backing bitmap, so it yields null.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(activity);
            // Converts dp to px by multiplying by density and truncating, e.g. 80 × 1.5 = 120 px.
            int size = (int) (CELL_DP * activity.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        }
        // A position equal to the bitmap count is the trailing add cell; with 3 photos that is
        // position 3.
        if (position == list.size()) {
            // 添加
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            // Both branches set the scale type, background and listener, since a recycled view may
            // have been the other kind of cell.
            imageView.setBackgroundColor(0xFFEEEEEE);
            imageView.setImageResource(android.R.drawable.ic_input_add);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoSelectUtils.SelectType(activity);
                }
            });
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(0x00000000);
            imageView.setImageBitmap(list.get(position));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured position goes stale after a delete, but notifyDataSetChanged
                    // rebinds every cell with its new position.
                    confirmDelete(position);
                }
            });
        }
        return imageView;
    }

    private void confirmDelete(final int position) {
        new AlertDialog.Builder(activity)
                .setMessage("删除这张照片？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removing the bitmap and then the same index from files keeps the two
                        // lists aligned.
                        Bitmap bitmap = list.remove(position);
                        files.remove(position);
                        count.setText(list.size() + "");
                        notifyDataSetChanged();
                        if (bitmap != null) {
                            // The bitmap is recycled only after it has left the list and the grid
                            // has been told to rebind.
                            bitmap.recycle();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
