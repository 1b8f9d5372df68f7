/*
 * Maps numeric rank type codes from 1 to 11 to enum constants. Each constant carries its code and
 * a Chinese display label, and getOtherByNum turns a code back into its constant.
 */
package com.garlatro.worknamecard.config;

import android.support.annotation.Nullable;

public class RankConfig {
    public enum Type {
        pv(1, "点击量"),
        newUv(2, "新用户"),
        oldUv(3, "老用户"),
        wechat_moments(4, "朋友圈点击"),
        wechat_friend(5, "好友点击"),
        wechat_group(6, "微群点击"),
        wechat_moments_share(7, "朋友圈分享"),
        wechat_friend_share(8, "好友分享"),
        form_count(9, "表单数"),
        customer_count(10, "客户数"),
        consult_count(11, "咨询量");
        private int typeNum;
        private String typeStr;

        Type(int typeNum, String typeStr) {
            this.typeNum = typeNum;
            this.typeStr = typeStr;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose code matches.
         * For example, 9 gives form_count, and any code outside 1 to 11 gives null, so callers
         * must check for null.
         */
        @Nullable
        public static Type getOtherByNum(int num) {
            Type[] types = values();
            for (Type type : types) {
                if (type.getTypeNum() == num) {
                    return type;
                }
            }
            return null;
        }

        public int getTypeNum() {
            return typeNum;
        }

        public String getTypeStr() {
            return typeStr;
        }
    }
}
