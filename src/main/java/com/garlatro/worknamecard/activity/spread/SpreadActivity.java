package com.garlatro.worknamecard.activity.spread;

import android.app.Activity;
import android.content.Intent;

import com.garlatro.worknamecard.activity.base.BaseSecondaryActivity;
import com.garlatro.worknamecard.model.SecondaryModuleModel;

import java.util.List;

/**
 * 推广: 谁看了我、海报、推广内容 (BaseSecondaryActivity 的默认模块)
 */
public class SpreadActivity extends BaseSecondaryActivity {

    public static void actionStart(Activity activity) {
        Intent intent = new Intent(activity, SpreadActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public List<SecondaryModuleModel> initDataList() {
        return DEFAULT_MODULES;
    }

    @Override
    public String initTitle() {
        return "推广";
    }
}
