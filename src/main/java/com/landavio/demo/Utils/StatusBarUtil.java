/*
 * Applies a status bar color and font shade to the top Activity through ImmersionBar.
 */
package com.landavio.demo.Utils;

import com.blankj.utilcode.util.ActivityUtils;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 状态栏工具
 */
public class StatusBarUtil {

    /**
     * 设置状态栏颜色，mode 为 dark-content 时字体为深色
     */
    public static void setStatusBarColor(String color, String mode) {
        ImmersionBar.with(ActivityUtils.getTopActivity())
                .statusBarColor(color)
                .statusBarDarkFont("dark-content".equals(mode))
                .init();
    }
}
