// Stand-in for RollingText (com.yy.mobile.rollingtextview): only the members this app calls.
package com.yy.mobile.rollingtextview.strategy;

/**
 * 滚动方向：SCROLL_UP 字符向上移出、下一个从下方进入；SCROLL_DOWN 相反
 */
public enum Direction {
    SCROLL_UP,
    SCROLL_DOWN
}
