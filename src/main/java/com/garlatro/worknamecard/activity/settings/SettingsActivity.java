/*
 * Hosts SettingsFragment in the fl_fragment container. onCreate reads the title from the
 * "toolbarTitle" extra, and initView creates the fragment with that title and true.
 * SingletonFragmentShowHelper then shows it under the tag "NO". onResume and onPause report page
 * timing under PageConfig.More.
 */
package com.garlatro.worknamecard.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.config.PageConfig;
import com.garlatro.worknamecard.fragment.SettingsFragment;
import com.garlatro.worknamecard.helper.fragment.SingletonFragmentShowHelper;
import com.umeng.analytics.MobclickAgent;

public class SettingsActivity extends BaseRxActivity {

    private String mToolbarTitle;

    public static void actionStart(AppCompatActivity activity, String toolbarTitle) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        intent.putExtra("toolbarTitle", toolbarTitle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Unlike the sibling screens, the base onCreate runs before the layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Intent intent = getIntent();
        if (intent != null) {
            mToolbarTitle = intent.getStringExtra("toolbarTitle");
        }
        initView();

    }

    private void initView() {

        // The helper places fragments into fl_fragment through the support fragment manager.
        SingletonFragmentShowHelper helper = new SingletonFragmentShowHelper(getSupportFragmentManager(),R.id.fl_fragment);
        // The title read from the intent is passed to the fragment; it is null if no intent was
        // present.
        SettingsFragment fragment = SettingsFragment.newInstance(mToolbarTitle,true);
        // The fragment is shown under the tag "NO".
        helper.show(fragment,"NO");

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PageConfig.More.name());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PageConfig.More.name());
    }

}
