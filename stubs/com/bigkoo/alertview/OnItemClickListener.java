// Stand-in for Android-AlertView (com.bigkoo.alertview): only the members this app calls.
package com.bigkoo.alertview;

/**
 * position 为按钮序号（先破坏性按钮再其它按钮），取消为 -1
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
