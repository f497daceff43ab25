// Stand-in for Mob SecVerify (com.mob.secverify): only the members this app calls.
package com.mob.secverify;

import android.view.View;

import java.util.List;

/**
 * 授权页上的自定义控件；本地没有运营商授权页，只保存下来
 */
public class CustomUIRegister {
    static List<View> views;
    static CustomViewClickListener listener;

    public static void addCustomizedUi(List<View> customViews, CustomViewClickListener clickListener) {
        views = customViews;
        listener = clickListener;
    }
}
