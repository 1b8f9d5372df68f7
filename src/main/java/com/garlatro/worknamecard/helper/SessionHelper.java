/*
 * Resets static state shared across activities and fragments: clears the cached entity,
 * UpdTemplateActivity's data list, the unprocessed form count and the cloud-disk directory cache,
 * and sets the version-check and dialog flags back to true.
 */
package com.garlatro.worknamecard.helper;

import com.garlatro.worknamecard.activity.MainActivity;
import com.garlatro.worknamecard.activity.clouddisk.CloudDiskActivity;
import com.garlatro.worknamecard.activity.updatedata.UpdTemplateActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.fragment.MainFragment;

public class SessionHelper {
    public static void clearSession() {
        MyApplication.entity = null;
        MainActivity.needCheckVersion = true;
        MainActivity.canShowDialog = true;
        UpdTemplateActivity.mDataList = null;
        MainFragment.unprocessedFormCount = null;
        CloudDiskActivity.dirCache.clear();
    }
}
