// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): only the members this app calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间选择器：年、月、日、时、分、秒六个滚轮，setType 决定显示哪几个；日随年月变化。
 * 确定时把选中的时间（限制在 setRangDate 的范围内）交给监听。
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar startDate, endDate;
    private final WheelView[] wheels = new WheelView[6];
    private final List<List<Integer>> values = new ArrayList<>();

    private TimePickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        startDate = builder.startDate;
        endDate = builder.endDate;
        View content = createFrame(builder.title, builder.titleSize, builder.titleColor, builder.titleBgColor,
                builder.submitText, builder.submitColor, builder.cancelText, builder.cancelColor, builder.bgColor);
        // Only the year wheel follows the range here. Months, days and times always run their full
        // span, and a pick outside the range is clamped on confirm. The real picker instead limits
        // those wheels in the first and last year of the range.
        int[] from = {startDate.get(Calendar.YEAR), 1, 1, 0, 0, 0};
        int[] to = {endDate.get(Calendar.YEAR), 12, 31, 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            WheelView wheel = addWheel();
            wheel.setCyclic(builder.cyclic);
            wheel.setTextSize(builder.contentSize);
            wheel.setLabel(builder.labels[i]);
            wheel.isCenterLabel(builder.centerLabel);
            wheel.setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            values.add(range(from[i], to[i]));
            wheel.setAdapter(new ArrayWheelAdapter<>(values.get(i)));
            wheels[i] = wheel;
        }
        OnItemSelectedListener updateDays = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        wheels[0].setOnItemSelectedListener(updateDays);
        wheels[1].setOnItemSelectedListener(updateDays);
        setDate(builder.date);
        initDialog(content, builder.isDialog, builder.outSideCancelable);
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int v = from; v <= to; v++) list.add(v);
        return list;
    }

    private int value(int field) {
        return values.get(field).get(wheels[field].getCurrentItem());
    }

    /** 日的滚轮只列出所选年月的天数。 */
    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(value(0), value(1) - 1, 1);
        values.set(2, range(1, month.getActualMaximum(Calendar.DAY_OF_MONTH)));
        wheels[2].setAdapter(new ArrayWheelAdapter<>(values.get(2)));
    }

    public void setDate(Calendar date) {
        Calendar c = clamp(date == null ? Calendar.getInstance() : date);
        for (int i = 0; i < 6; i++) {
            int v = c.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            if (i == 2) updateDays();
            wheels[i].setCurrentItem(Math.max(0, values.get(i).indexOf(v)));
        }
    }

    private Calendar clamp(Calendar date) {
        if (date.before(startDate)) return (Calendar) startDate.clone();
        if (date.after(endDate)) return (Calendar) endDate.clone();
        return date;
    }

    @Override
    public void returnData() {
        if (listener == null) return;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(value(0), value(1) - 1, value(2), value(3), value(4), value(5));
        listener.onTimeSelect(clamp(c).getTime(), submitView);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String title, submitText = "确定", cancelText = "取消";
        private String[] labels = new String[6];
        private int contentSize = 18, titleSize = 18;
        private int titleColor = Color.BLACK, submitColor = DEFAULT_BUTTON_COLOR, cancelColor = DEFAULT_BUTTON_COLOR;
        private int titleBgColor = 0xFFF5F5F5, bgColor = Color.WHITE;
        private boolean outSideCancelable = true, cyclic, centerLabel = true, isDialog;
        private Calendar date, startDate, endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
            startDate = Calendar.getInstance();
            startDate.clear();
            startDate.set(1900, 0, 1);
            endDate = Calendar.getInstance();
            endDate.clear();
            endDate.set(2100, 11, 31, 23, 59, 59);
        }

        /** 依次为 年、月、日、时、分、秒 是否显示。 */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            if (startDate != null) this.startDate = startDate;
            if (endDate != null) this.endDate = endDate;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
