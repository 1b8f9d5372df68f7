package com.garlatro.worknamecard.activity.spread;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garlatro.utils.ResUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseSecondaryActivity;
import com.garlatro.worknamecard.activity.sticker.StickerCategoryActivity;
import com.garlatro.worknamecard.activity.sticker.StickerCustomEditorActivity;
import com.garlatro.worknamecard.model.SecondaryModuleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广: 谁看了我、海报、推广内容 (BaseSecondaryActivity 的默认模块), 表情分类、自定义表情
 */
public class SpreadActivity extends BaseSecondaryActivity {

    public static void actionStart(Activity activity) {
        Intent intent = new Intent(activity, SpreadActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public List<SecondaryModuleModel> initDataList() {
        List<SecondaryModuleModel> modules = new ArrayList<>(DEFAULT_MODULES);
        SecondaryModuleModel model = new SecondaryModuleModel();
        model.setIcon(R.drawable.icon_menu_wechat);
        model.setName(ResUtils.getString(R.string.sticker_category_title));
        model.setDescription(ResUtils.getString(R.string.sticker_category_module_description));
        model.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StickerCategoryActivity.actionStart(view.getContext());
            }
        });
        modules.add(model);

        model = new SecondaryModuleModel();
        model.setIcon(R.drawable.icon_menu_click);
        model.setName(ResUtils.getString(R.string.sticker_custom_title));
        model.setDescription(ResUtils.getString(R.string.sticker_custom_module_description));
        model.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StickerCustomEditorActivity.actionStart(view.getContext());
            }
        });
        modules.add(model);
        return modules;
    }

    @Override
    public String initTitle() {
        return "推广";
    }
}
