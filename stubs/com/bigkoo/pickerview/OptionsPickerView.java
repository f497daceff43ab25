// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): only the members this app calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.List;

/**
 * 条件选择器：一级或两级联动的滚轮（第一级变动时第二级换成对应的列表）。
 * 自定义布局须含滚轮 id options1、options2（可选 options3），按名字查找。
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final WheelView[] wheels = new WheelView[3];
    private List<List<T>> options2Items;

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        View content;
        if (builder.layoutRes != 0) {
            content = LayoutInflater.from(context).inflate(builder.layoutRes, null);
            for (int i = 0; i < 3; i++) {
                int id = context.getResources().getIdentifier("options" + (i + 1), "id", context.getPackageName());
                wheels[i] = id == 0 ? null : (WheelView) content.findViewById(id);
            }
            if (builder.customListener != null) builder.customListener.customLayout(content);
        } else {
            content = createFrame(builder.title, 18, Color.BLACK, 0xFFF5F5F5, builder.submitText, DEFAULT_BUTTON_COLOR,
                    builder.cancelText, DEFAULT_BUTTON_COLOR, Color.WHITE);
            for (int i = 0; i < 3; i++) wheels[i] = addWheel();
        }
        for (WheelView wheel : wheels) {
            if (wheel == null) continue;
            wheel.setCyclic(false);
            wheel.setTextSize(builder.contentTextSize);
            wheel.setTextColorCenter(builder.textColorCenter);
            wheel.setDividerColor(builder.dividerColor);
        }
        wheels[0].setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                showOptions2(index, wheels[1] == null ? 0 : wheels[1].getCurrentItem());
            }
        });
        initDialog(content, builder.isDialog, true);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options2Items = options2Items;
        wheels[0].setAdapter(new ArrayWheelAdapter<>(options1Items));
        wheels[0].setCurrentItem(0);
        for (int i = 1; i < 3; i++) {
            if (wheels[i] != null) wheels[i].setVisibility(i == 1 && options2Items != null ? View.VISIBLE : View.GONE);
        }
        showOptions2(0, 0);
    }

    private void showOptions2(int option1, int option2) {
        if (options2Items == null || wheels[1] == null || option1 >= options2Items.size()) return;
        wheels[1].setAdapter(new ArrayWheelAdapter<>(options2Items.get(option1)));
        wheels[1].setCurrentItem(Math.max(0, Math.min(option2, options2Items.get(option1).size() - 1)));
    }

    public void setSelectOptions(int option1, int option2) {
        wheels[0].setCurrentItem(option1);
        showOptions2(option1, option2);
    }

    @Override
    public void returnData() {
        if (listener == null) return;
        int option2 = options2Items != null && wheels[1] != null ? wheels[1].getCurrentItem() : 0;
        // The third option is always 0, because this stub fills only two levels and hides the
        // third wheel. The real picker supports a third linked list and reports that wheel's
        // position.
        listener.onOptionsSelect(wheels[0].getCurrentItem(), option2, 0, submitView);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title, submitText = "确定", cancelText = "取消";
        private int dividerColor = 0xFFD5D5D5, textColorCenter = 0xFF2A2A2A, contentTextSize = 18;
        private int layoutRes;
        private CustomListener customListener;
        private boolean isDialog;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        /** 用调用方的布局代替默认外观，布局建好后回调 customListener。 */
        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
