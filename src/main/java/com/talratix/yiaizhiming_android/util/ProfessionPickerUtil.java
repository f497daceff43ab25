/*
 * Lets a screen pick one occupation from a list read from the JSON asset "w_profession.json", and
 * reports the chosen name and id to a listener. The list is loaded once and cached in static
 * fields that every caller shares. When a show method finds the cache empty, it posts
 * MSG_LOAD_DATA to mHandler with the listener attached. The handler shows a loading indicator and
 * parses the asset on a new thread, which posts MSG_LOAD_SUCCESS back. The handler then calls the
 * same show method again, now with data. mQuery records which of the two dialogs the pending load
 * should open, so a later show call overwrites it.
 */
package com.talratix.yiaizhiming_android.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.ProfressionEntity;

import java.util.ArrayList;

public class ProfessionPickerUtil {
    /**
     * Message codes that mHandler switches on; the listener, if any, travels in Message.obj.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Used both for reading the asset and for the loading indicator; each non-null activity passed
     * to a show method replaces it.
     */
    private static Context mContext;
    /**
     * Cached entities, kept in the same order as options1Strings, so picker index i always maps to
     * options1Items entry i.
     */
    private static ArrayList<ProfressionEntity> options1Items = new ArrayList<>();
    private static ArrayList<String> options1Strings = new ArrayList<>();
    //排队加载完成后要弹的框：true 为带“不限”的查询框
    private static boolean mQuery;
    /**
     * Preload with no listener attached: MSG_LOAD_SUCCESS then only hides the loading indicator,
     * because msg.obj is null and no dialog is opened.
     */
    public static void init(Context context) {
        mContext = context;
        //开启子线程初始化数据
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }
    public static void showPickerView(BaseActivity activity, final OnProfessionSelectListener onProfessionSelectListener) {
        if (activity != null) {
            mContext = activity;
            // An empty cache means the data must be loaded first; the dialog is then opened from
            // the MSG_LOAD_SUCCESS branch.
            if (options1Items != null && options1Items.size() > 0){
                //条件选择器
                OptionsPickerView pvOptions = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String s = options1Items.get(options1).getProfession_name();
                        // options1 indexes options1Items directly, which holds because
                        // options1Strings was built from it in the same order.
                        String id = options1Items.get(options1).getId();
                        if (onProfessionSelectListener != null) onProfessionSelectListener.onProfessionSelected(s, id);
                    }
                })
                        .setTitleText("职业选择")
                        .setSubmitText("确定")//确定按钮文字
                        .setCancelText("取消")//取消按钮文字
                        .setDividerColor(Color.BLACK)//设置分割线的颜色
                        .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                        .setContentTextSize(20)
                        .build();
                // Shows the names only; the id is looked up by index when the user confirms.
                pvOptions.setPicker(options1Strings);
                pvOptions.show();
            } else {
                //等数据加载完成后再弹框
                mQuery = false;
                // Passes the listener along so that the success branch can reopen this dialog once
                // the data is loaded.
                mHandler.obtainMessage(MSG_LOAD_DATA, onProfessionSelectListener).sendToTarget();
            }
        }
    }

    /**
     * Same flow as showPickerView, but with an extra "不限" entry whose id is "-1" placed first.
     */
    public static void showQueryPickerView(BaseActivity activity, final OnProfessionSelectListener onProfessionSelectListener) {
        if (activity != null) {
            mContext = activity;
            if (options1Items != null && options1Items.size() > 0){
                // Copies the cache so the extra entry never enters the shared list; with 10
                // professions this list has 11, index 0 is "不限" and index 3 maps to options1Items
                // entry 2.
                final ArrayList<ProfressionEntity> options1QueryItems = new ArrayList<>(options1Items);
                ProfressionEntity noLimit = new ProfressionEntity();
                noLimit.setId("-1");
                noLimit.setProfession_name("不限");
                options1QueryItems.add(0, noLimit);//带有不限选项
                //条件选择器
                OptionsPickerView pvOptions = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String s = options1QueryItems.get(options1).getProfession_name();
                        String id = options1QueryItems.get(options1).getId();
                        if (onProfessionSelectListener != null) onProfessionSelectListener.onProfessionSelected(s, id);
                    }
                })
                        .setTitleText("职业选择")
                        .setSubmitText("确定")//确定按钮文字
                        .setCancelText("取消")//取消按钮文字
                        .setDividerColor(Color.BLACK)//设置分割线的颜色
                        .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                        .setContentTextSize(20)
                        .build();
                // Here the entity list itself is handed to the picker instead of a list of names.
                pvOptions.setPicker(options1QueryItems);
                pvOptions.show();
            } else {
                //等数据加载完成后再弹框
                mQuery = true;
                mHandler.obtainMessage(MSG_LOAD_DATA, onProfessionSelectListener).sendToTarget();
            }
        }
    }

    /**
     * Runs on the worker thread started by mHandler: reads the asset, takes its "RECORDS" array,
     * and rebuilds both cached lists from it.
     */
    private static void initJsonData(OnProfessionSelectListener onProfessionSelectListener) {//解析数据

        String profession = new GetJsonDataUtil().getJson(mContext, "w_profession.json");
        //获取assets目录下的json文件数据

        JsonArray recordArray = new JsonParser().parse(profession).getAsJsonObject().getAsJsonArray("RECORDS");

        // Replaces the cached list reference outright rather than appending, so reloading does not
        // create duplicates.
        options1Items = (ArrayList<ProfressionEntity>) GsonUtil.getObjectList(recordArray, ProfressionEntity.class);
        ArrayList<String> strings = new ArrayList<>();
        for (ProfressionEntity profressionEntity:options1Items) {
            strings.add(profressionEntity.getProfession_name());
        }
        // Assigned only after the loop, so the name list is swapped in once it is fully built.
        options1Strings = strings;
        // Hands the listener back to the main-thread handler; it is null when the load came from
        // init.
        mHandler.obtainMessage(MSG_LOAD_SUCCESS, onProfessionSelectListener).sendToTarget();
    }
    /**
     * Dispatches load, success and failure steps; the picker and loading calls made here touch the
     * UI.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    //开始加载数据
                    if (mContext instanceof BaseActivity) ((BaseActivity)mContext).showLoading("加载中...");
                    OnProfessionSelectListener onProfessionSelectListener = (OnProfessionSelectListener) msg.obj;
                    // Parses off the handler's thread so that reading the asset does not block it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            initJsonData(onProfessionSelectListener);
                        }
                    }).start();
                    break;
                case MSG_LOAD_SUCCESS: {
                    //加载完成后推出弹框（init 的预加载没有监听器，不弹框）
                    if (mContext instanceof BaseActivity) {
                        ((BaseActivity) mContext).dismissLoading();
                        // A null listener means the load came from init, so no dialog is opened;
                        // otherwise mQuery picks between the query dialog and the plain one.
                        if (msg.obj != null && mQuery) {
                            showQueryPickerView((BaseActivity) mContext, (OnProfessionSelectListener) msg.obj);
                        } else if (msg.obj != null) {
                            showPickerView((BaseActivity) mContext, (OnProfessionSelectListener) msg.obj);
                        }
                    }
                }
                    break;
                // Hides the loading indicator and shows an error toast, again only for a
                // BaseActivity context.
                case MSG_LOAD_FAILED: {
                    if (mContext instanceof BaseActivity) {
                        ((BaseActivity)mContext).dismissLoading();
                        ToastUtil.show("地区数据加载失败，请稍后重试！");
                    }
                }
                    break;
            }
        }
    };

    /**
     * Receives the selected name and id; the query picker reports id "-1" for the "不限" entry.
     */
    public interface OnProfessionSelectListener {
        void onProfessionSelected(String professionName, String professionId);
    }
}
