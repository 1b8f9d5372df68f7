/*
 * Records and reflects read state through ReadSPUtils, selecting the store by name before each
 * read or write, and sets the activated state of the given views to match.
 */
package com.garlatro.worknamecard.helper;

import android.support.annotation.StringRes;
import android.view.View;

import com.garlatro.utils.ResUtils;
import com.garlatro.worknamecard.sp.ReadSPUtils;

public class MarkAsReadHelper {
    public static boolean markAsRead(@StringRes int stringRes, int id, View... views) {
        return markAsRead(ResUtils.getString(stringRes), id, views);
    }

    public static boolean markAsRead(String stringRes, int id, View... views) {
        // setFileName must come first, because it selects the store that getReadMsg then reads;
        // the id is therefore looked up per name.
        ReadSPUtils.setFileName(stringRes);
        boolean isRead = ReadSPUtils.getReadMsg(id);
        markActivate(isRead, views);
        return isRead;
    }

    /**
     * Every given view gets activated equal to isRead; an empty array changes nothing.
     */
    public static void markActivate(boolean isRead, View... views) {
        for (View view : views) {
            view.setActivated(isRead);
        }
    }

    public static void isRead(@StringRes int stringRes, int flags) {
        isRead(ResUtils.getString(stringRes), flags);
    }

    /**
     * Saves flags under the named store; the int overloads resolve the resource string first.
     */
    public static void isRead(String stringRes, int flags) {
        ReadSPUtils.setFileName(stringRes);
        ReadSPUtils.saveReadMsg(flags);
    }

}
