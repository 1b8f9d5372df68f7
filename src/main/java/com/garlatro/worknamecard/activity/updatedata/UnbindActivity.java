/*
 * Shows the binding details for one account type and identifier, handed in as intent extras,
 * through an UnbindViewModel bound to the layout. The justShowMsg flag picks between two title
 * strings. The view model is asked to load details only when both a type and a non-empty openId
 * arrived.
 */
package com.garlatro.worknamecard.activity.updatedata;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;

import com.garlatro.utils.ResUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.config.PageConfig;
import com.garlatro.worknamecard.databinding.ActivityUnbindBinding;
import com.garlatro.worknamecard.viewmodel.UnbindViewModel;
import com.umeng.analytics.MobclickAgent;

public class UnbindActivity extends BaseRxActivity {
    private static final String TYPE = "type";
    private static final String OPEN_ID = "openId";
    private static final String JUST_SHOW_MSG = "justShowMsg";
    public static final int BIND_TYPE_WECHAT = 4;

    private ActivityUnbindBinding binding;
    private UnbindViewModel mViewModel;
    private int mType;

    /**
     * Packs the three values as extras under the keys above; onCreate reads them back with the
     * same keys.
     */
    public static void actionStart(Context context, int type, String openId, boolean justShowMsg) {
        Intent intent = new Intent(context, UnbindActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(OPEN_ID, openId);
        intent.putExtra(JUST_SHOW_MSG, justShowMsg);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_unbind);
        super.onCreate(savedInstanceState);
        mViewModel = new UnbindViewModel(this);
        binding.setViewModel(mViewModel);

        // -1 is the default when no type extra was passed, and it blocks the load below.
        mType = getIntent().getIntExtra(TYPE, -1);
        mViewModel.type.set(mType);
        String openId = getIntent().getStringExtra(OPEN_ID);
        // Defaults to false, so without the extra the regular binding title is used.
        mViewModel.justShowMsg.set(getIntent().getBooleanExtra(JUST_SHOW_MSG, false));
        if (mViewModel.justShowMsg.get()) {
            mViewModel.title.set(ResUtils.getString(R.string.bind_wechat_just_show_msg_title));
        } else {
            mViewModel.title.set(ResUtils.getString(R.string.bind_wechat_title));
        }
        if (mType != -1 && !TextUtils.isEmpty(openId)) {
            mViewModel.getBindMsgByType(mType, openId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause are paired under the same PageConfig name.
        MobclickAgent.onPageStart(PageConfig.Analytics.name());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PageConfig.Analytics.name());
    }
}
