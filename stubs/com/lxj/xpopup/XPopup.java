// Stand-in for XPopup (com.lxj.xpopup): only the members this app calls.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.enums.PopupType;

/**
 * 弹窗构建器。本替身只有底部弹窗（不支持拖拽），类型、位置和拖拽设置都由 BottomPopupView 决定
 */
public class XPopup {

    /**
     * Every option is ignored here, whereas XPopup applies them to the popup.
     */
    public static class Builder {

        public Builder(Context context) {
        }

        public Builder popupType(PopupType popupType) {
            return this;
        }

        public Builder enableDrag(boolean enableDrag) {
            return this;
        }

        public Builder popupPosition(PopupPosition popupPosition) {
            return this;
        }

        public BottomPopupView asCustom(BottomPopupView popupView) {
            return popupView;
        }
    }
}
