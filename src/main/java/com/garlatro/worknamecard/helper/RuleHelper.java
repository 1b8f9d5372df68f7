/*
 * Treats a version as outdated only when current is strictly below newest.
 */
package com.garlatro.worknamecard.helper;

public class RuleHelper {
    public static boolean haveNewVersion(float current, float newest) {
        if (current < newest)
            return true;
        return false;
    }

}
