// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** 自定义布局建好后回调，由调用方给自己的按钮设置点击。 */
public interface CustomListener {
    void customLayout(View v);
}
