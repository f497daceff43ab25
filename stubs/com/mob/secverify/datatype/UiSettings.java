// Stand-in for Mob SecVerify (com.mob.secverify): only the members this app calls.
package com.mob.secverify.datatype;

import java.util.HashMap;
import java.util.Map;

/**
 * 授权页的样式设置（按名称保存各项值）
 */
public class UiSettings {
    private final Map<String, Object> values;

    private UiSettings(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        /**
         * Each setter only stores its value in this map under the setter's name, and build copies
         * the map. Nothing in this stub reads the values back, whereas SecVerify applies these
         * settings to the look of its one-click login page.
         */
        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setNavColorId(int value) { return put("navColorId", value); }
        public Builder setBackgroundImgId(int value) { return put("backgroundImgId", value); }
        public Builder setLogoImgId(int value) { return put("logoImgId", value); }
        public Builder setLogoWidth(int value) { return put("logoWidth", value); }
        public Builder setLogoHeight(int value) { return put("logoHeight", value); }
        public Builder setLogoOffsetY(int value) { return put("logoOffsetY", value); }
        public Builder setNumberColorId(int value) { return put("numberColorId", value); }
        public Builder setNumberOffsetY(int value) { return put("numberOffsetY", value); }
        public Builder setSwitchAccColorId(int value) { return put("switchAccColorId", value); }
        public Builder setSwitchAccTextSize(int value) { return put("switchAccTextSize", value); }
        public Builder setSwitchAccOffsetX(int value) { return put("switchAccOffsetX", value); }
        public Builder setSwitchAccOffsetBottomY(int value) { return put("switchAccOffsetBottomY", value); }
        public Builder setLoginBtnImgId(int value) { return put("loginBtnImgId", value); }
        public Builder setLoginBtnTextId(int value) { return put("loginBtnTextId", value); }
        public Builder setLoginBtnTextColorId(int value) { return put("loginBtnTextColorId", value); }
        public Builder setLoginBtnWidth(int value) { return put("loginBtnWidth", value); }
        public Builder setLoginBtnHeight(int value) { return put("loginBtnHeight", value); }
        public Builder setLoginBtnOffsetY(int value) { return put("loginBtnOffsetY", value); }
        public Builder setAgreementColorId(int value) { return put("agreementColorId", value); }
        public Builder setAgreementBaseTextColorId(int value) { return put("agreementBaseTextColorId", value); }
        public Builder setAgreementOffsetBottomY(int value) { return put("agreementOffsetBottomY", value); }
        public Builder setSloganTextColor(int value) { return put("sloganTextColor", value); }
        public Builder setSloganOffsetY(int value) { return put("sloganOffsetY", value); }
        public Builder setNavTransparent(boolean value) { return put("navTransparent", value); }
        public Builder setNavHidden(boolean value) { return put("navHidden", value); }
        public Builder setBackgroundClickClose(boolean value) { return put("backgroundClickClose", value); }
        public Builder setLogoHidden(boolean value) { return put("logoHidden", value); }
        public Builder setSwitchAccHidden(boolean value) { return put("switchAccHidden", value); }
        public Builder setCheckboxHidden(boolean value) { return put("checkboxHidden", value); }
        public Builder setCheckboxDefaultState(boolean value) { return put("checkboxDefaultState", value); }
        public Builder setImmersiveTheme(boolean value) { return put("immersiveTheme", value); }
        public Builder setImmersiveStatusTextColorBlack(boolean value) { return put("immersiveStatusTextColorBlack", value); }
        public Builder setSwitchAccText(String value) { return put("switchAccText", value); }
        public Builder setAgreementTextEnd(String value) { return put("agreementTextEnd", value); }
        public UiSettings build() {
            return new UiSettings(new HashMap<>(values));
        }
    }
}
