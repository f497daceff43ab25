// Stand-in for FlycoTabLayout (com.flyco.tablayout): only the members this app calls.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** 点击了另一个标签。 */
    void onTabSelect(int position);

    /** 再次点击当前标签。 */
    void onTabReselect(int position);
}
