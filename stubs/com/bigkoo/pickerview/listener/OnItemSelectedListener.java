// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): only the members this app calls.
package com.bigkoo.pickerview.listener;

/** 滚轮停在某一项时回调。 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
