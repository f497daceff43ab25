// Stand-in for AndroidUtilCode (com.blankj.utilcode) 1.x KeyboardUtils: only the members this app calls.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 软键盘的隐藏、切换和可见判断
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    private static InputMethodManager imm() {
        return (InputMethodManager) Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        imm().hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void toggleSoftInput() {
        imm().toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * 窗口可见区域比 DecorView 矮出四分之一以上即认为键盘弹出
     */
    public static boolean isSoftInputVisible(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect r = new Rect();
        decor.getWindowVisibleDisplayFrame(r);
        return decor.getHeight() - r.bottom > decor.getHeight() / 4;
    }

    /**
     * 当前最上层的 Activity：按下点在获得焦点的输入框之外时隐藏软键盘
     */
    public static void clickBlankArea2HideSoftInput() {
        // This stub wraps the top Activity's Window.Callback in a proxy that hides the keyboard
        // when a press lands outside the focused EditText, unlike the library, whose method of
        // this name only logs sample dispatchTouchEvent code for the caller to copy.
        final Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) return;
        final Window window = activity.getWindow();
        final Window.Callback callback = window.getCallback();
        window.setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class<?>[]{Window.Callback.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if ("dispatchTouchEvent".equals(method.getName())) {
                            MotionEvent ev = (MotionEvent) args[0];
                            View focus = activity.getCurrentFocus();
                            if (ev.getAction() == MotionEvent.ACTION_DOWN && focus instanceof EditText) {
                                int[] location = new int[2];
                                focus.getLocationInWindow(location);
                                Rect rect = new Rect(location[0], location[1], location[0] + focus.getWidth(), location[1] + focus.getHeight());
                                if (!rect.contains((int) ev.getX(), (int) ev.getY())) {
                                    imm().hideSoftInputFromWindow(focus.getWindowToken(), 0);
                                }
                            }
                        }
                        try {
                            return method.invoke(callback, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                }));
    }
}
