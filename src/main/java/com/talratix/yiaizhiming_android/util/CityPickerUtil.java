/*
 * Reads a region list from the asset file w_region.json on a background thread and shows a
 * two-level picker of top-level regions and their children, reporting the chosen child's name and
 * code to a listener. All steps pass through mHandler: MSG_LOAD_DATA shows a loading indicator and
 * starts the parse thread, and MSG_LOAD_SUCCESS dismisses it and, when a listener came with the
 * load, calls showPickerView again. The parsed lists live in static fields shared by every caller.
 * init preloads them; showPickerView shows the picker at once when they are filled and otherwise
 * queues a load that reopens it.
 */
package com.talratix.yiaizhiming_android.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.JsonParser;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.JsonBean;

import java.util.ArrayList;
import java.util.List;

public class CityPickerUtil {

    private final static int MSG_LOAD_DATA = 0x0001;
    private final static int MSG_LOAD_SUCCESS = 0x0002;
    private final static int MSG_LOAD_FAILED = 0x0003;

    /**
     * Set by init and showPickerView; used for the loading indicator and for reading the asset,
     * and the indicator is shown only when it is a BaseActivity.
     */
    private static Context mContext;
    /**
     * Top-level regions, in the order the picker's first column shows them.
     */
    private static ArrayList<JsonBean> options1Items = new ArrayList<>();
    /**
     * Children of each top-level region, at the same index as their parent in options1Items.
     */
    private static ArrayList<ArrayList<JsonBean.Region>> options2Items = new ArrayList<>();
    /**
     * Child names matching options2Items one for one; these are the strings the second column
     * shows.
     */
    private static ArrayList<ArrayList<String>> options2String = new ArrayList<>();

    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if(mContext instanceof BaseActivity) ((BaseActivity)mContext).showLoading("加载中...");
                    // msg.obj holds the listener from showPickerView, or null for the preload
                    // started by init.
                    final OnCitySelectListener onCitySelectListener = (OnCitySelectListener)msg.obj;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on a background thread; it fills lists of its own and only
                            // then swaps them in, so two loads at once cannot mix their rows.
                            initJsonData(onCitySelectListener);
                        }
                    }).start();
                    break;

                case MSG_LOAD_SUCCESS:
                    if (mContext instanceof BaseActivity) {
                        ((BaseActivity)mContext).dismissLoading();
                        // After a successful load, showPickerView finds the lists filled and shows
                        // the picker instead of starting another load. init's preload carries no
                        // listener and opens nothing.
                        if (msg.obj != null) showPickerView(((BaseActivity)mContext), (OnCitySelectListener)msg.obj);
                    }
                    break;

                case MSG_LOAD_FAILED:
                    // Only hides the indicator and shows a toast; the lists keep whatever they
                    // held before.
                    if(mContext instanceof BaseActivity) {
                        ((BaseActivity)mContext).dismissLoading();
                        ToastUtil.show("地区数据加载失败，请稍后重试！");
                    }
                    break;
            }
        }
    };

    public static void init(Context context) {
        mContext = context;
        // Starts a load with a null listener: it only fills the lists, and opens no picker.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    /**
     * 地区回调接口
     */
    public interface OnCitySelectListener {
        /**
         * 选中地区后回调
         *
         * @param cityCode 地区代号
         */
        void onCitySelected(String cityName,String cityCode);
    }

    public static void showPickerView(BaseActivity context, final OnCitySelectListener onCitySelectListener) {
        if(context == null) return;
        mContext = context;
        // The picker is shown only when both lists hold data; otherwise the else branch starts a
        // load.
        if (options1Items != null && options1Items.size() > 0 && options2String != null && options2String.size() > 0) {
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(
                    context, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String tx = options2Items.get(options1).get(options2).getCityName();
                    String codeid = options2Items.get(options1).get(options2).getCodeid();
                    if(onCitySelectListener != null) onCitySelectListener.onCitySelected(tx,codeid);
                }
            })
                    .setTitleText("城市选择")
                    .setSubmitText("确定")
                    .setCancelText("取消")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();
            // Passing two lists makes the second column follow the first one selected.
            pvOptions.setPicker(options1Items, options2String);
            pvOptions.show();
        } else {
            // Each call made before loading finishes queues another load; each load replaces the
            // lists as a whole.
            mHandler.obtainMessage(MSG_LOAD_DATA, onCitySelectListener).sendToTarget();
        }
    }
    private static void initJsonData(final OnCitySelectListener onCitySelectListener) {//解析数据
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String JsonData = getJsonDataUtil.getJson(mContext, "w_region.json");//获取assets目录下的json文件数据
        // The "RECORDS" array holds every region as a flat list linked by parentid.
        List<JsonBean.Region> jsonBean = GsonUtil.getObjectList(new JsonParser().parse(JsonData).getAsJsonObject().getAsJsonArray("RECORDS"), JsonBean.Region.class);
        ArrayList<JsonBean> cityItems = new ArrayList<>();
        ArrayList<ArrayList<JsonBean.Region>> areaItems = new ArrayList<>();
        ArrayList<ArrayList<String>> areaStrings = new ArrayList<>();
        for (int i = 0; i < jsonBean.size(); i++){
            JsonBean cityBean = new JsonBean();
            // Records whose parentid is "0" are top-level regions.
            if (jsonBean.get(i).getParentid().equals("0")){
                cityBean.setName(jsonBean.get(i).getCityName());
                cityBean.setCodeid(jsonBean.get(i).getCodeid());
                cityItems.add(cityBean);
            }
        }
        for (int i = 0; i < cityItems.size(); i++) {
            ArrayList<JsonBean.Region> areaBeanList = new ArrayList<>();
            ArrayList<String> strings = new ArrayList<>();
            for (int j = 0;j < jsonBean.size();j++){
                JsonBean.Region areaBean = new JsonBean.Region();
                // A record is a child when its parentid equals the parent's codeid: with a parent
                // of code "11", each record with parentid "11" joins that parent's list. All
                // records are scanned once per parent.
                if (jsonBean.get(j).getParentid().equals(cityItems.get(i).getCodeid())){
                    areaBean.setCityName(jsonBean.get(j).getCityName());
                    areaBean.setCodeid(jsonBean.get(j).getCodeid());
                    strings.add(jsonBean.get(j).getCityName());
                    areaBeanList.add(areaBean);
                }
            }
            areaStrings.add(strings);
            areaItems.add(areaBeanList);
        }
        // The new lists are assigned only after they are complete, so showPickerView never sees a
        // partly filled set.
        options2String = areaStrings;
        options2Items = areaItems;
        options1Items = cityItems;
        // The success message carries the same listener, so a load started by showPickerView ends
        // by showing the picker.
        mHandler.obtainMessage(MSG_LOAD_SUCCESS, onCitySelectListener).sendToTarget();
    }
}
