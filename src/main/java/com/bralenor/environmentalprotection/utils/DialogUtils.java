/*
 * Returns a new AppCompat AlertDialog.Builder for the given context, which the caller then
 * configures and shows.
 */
package com.bralenor.environmentalprotection.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * 对话框工具
 */
public class DialogUtils {

    /**
     * 新建一个提示框的 Builder，调用方设置标题、内容、按钮后 create/show
     */
    public static AlertDialog.Builder alertDialogBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }
}
