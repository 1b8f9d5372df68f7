/*
 * Hosts the cloud disk browser. onCreate shows a root CloudDiskFragment with arguments (title, 0,
 * 0) through a back-stack helper. Static methods keep a process-wide cache of CloudDiskModel
 * entries keyed by parent ID and currentDis.
 */
package com.garlatro.worknamecard.activity.clouddisk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.garlatro.utils.ResUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.fragment.clouddisk.CloudDiskFragment;
import com.garlatro.worknamecard.helper.fragment.BackStackFragmentShowHelper;
import com.garlatro.worknamecard.model.gson.CloudDiskModel;

import java.util.HashMap;
import java.util.Map;

public class CloudDiskActivity extends BaseRxActivity {

    /**
     * Lives for as long as the class is loaded, and nothing here removes entries. The synchronized
     * accessors lock on the class, but direct use of this public field does not take that lock.
     */
    public static Map<String,CloudDiskModel> dirCache = new HashMap<>();

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, CloudDiskActivity.class));
    }

    /**
     * 添加缓存数据
     *
     * @param parentId   父ID
     * @param currentDis
     * @param model      当前文件MODEL
     */
    public static synchronized void addDirCache(int parentId, int currentDis, CloudDiskModel model) {
       // An existing entry under the same key is replaced.
       String key= buildCacheKey(parentId,currentDis);
       dirCache.put(key,model);
    }


    /**
     * 生成key
     */
    private static String buildCacheKey(int parentId, int currentDis){
        // For example, parentId 12 and currentDis 3 give the key "12-3".
        return parentId+"-"+currentDis;
    }

    /**
     * 获取缓存数据
     */
    public static synchronized CloudDiskModel getDirCache(int parentId, int currentDis) {
        String key= buildCacheKey(parentId,currentDis);
        // Returns null when nothing was cached for this pair.
        return dirCache.get(key);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cloud_disk);
        super.onCreate(savedInstanceState);
        BackStackFragmentShowHelper helper = new BackStackFragmentShowHelper(getSupportFragmentManager(), R.id.fl_fragment);
        helper.show(CloudDiskFragment.newInstance(ResUtils.getString(R.string.cloud_disk_text), 0, 0), null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false leaves every menu item to other handlers.
        return false;
    }

}
