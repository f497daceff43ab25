// Stand-in for XPopup (com.lxj.xpopup): only the members this app calls.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Bottom
}
