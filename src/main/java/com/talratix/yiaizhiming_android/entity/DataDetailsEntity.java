package com.talratix.yiaizhiming_android.entity;

/**
 * getUserInfo / modifyUserinfo reply: the full own profile, merged into the stored user.
 */
public class DataDetailsEntity extends DataEntity {
    /**
     * Null when the reply carries no data, so check getStatus first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The user object plus the counters and QQ-group fields only getUserInfo sends.
     */
    public static class DataBean extends UpdateUserEntity {
        private String msg;          //iscomplete为"3"时的提示
        private String key_android;  //所在城市QQ群key
        private String crowdnum;     //所在城市QQ群号
        /**
         * These counters and the balance are strings exactly as sent. Nothing here parses them.
         */
        private String favornum;     //喜欢数
        private String balance;      //钱包余额
        private String tracknum;     //访客数

        public String getMsg() {
            return msg;
        }

        public String getKey_android() {
            return key_android;
        }

        public String getCrowdnum() {
            return crowdnum;
        }

        public String getFavornum() {
            return favornum;
        }

        public String getBalance() {
            return balance;
        }

        public String getTracknum() {
            return tracknum;
        }
    }
}
