// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): only the members this app calls.
package com.bigkoo.pickerview.model;

/** 滚轮条目显示的文字；不实现此接口的条目用 toString()。 */
public interface IPickerViewData {
    String getPickerViewText();
}
