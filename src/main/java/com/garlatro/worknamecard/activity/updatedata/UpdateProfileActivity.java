/*
 * Edits the user's contact and card details, validates email and QQ, and submits them, with an
 * optional music flag. It also manages WeChat binding. Views are data-bound to the shared
 * `MyApplication.entity` personal and company objects. A local broadcast receiver, registered in
 * `onCreate` and removed in `onDestroy`, tracks background and foreground moves. On each return
 * from the background it re-checks binding, so a bind done outside the app makes the bind control
 * open `UnbindActivity` instead of the bind sheet.
 */
package com.garlatro.worknamecard.activity.updatedata;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.garlatro.utils.ClipboardUtils;
import com.garlatro.utils.RegexUtils;
import com.garlatro.utils.ResUtils;
import com.garlatro.utils.ThirdPatryAppUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.ImageDetailActivity;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.PageConfig;
import com.garlatro.worknamecard.databinding.ActivityUpdProfileBinding;
import com.garlatro.worknamecard.helper.ActionSheetHelper;
import com.garlatro.worknamecard.helper.DialogHelper;
import com.garlatro.worknamecard.https.api.BindApi;
import com.garlatro.worknamecard.https.api.UpdateMsgApi;
import com.garlatro.worknamecard.model.gson.CheckBindModel;
import com.garlatro.worknamecard.model.gson.Personal;
import com.garlatro.worknamecard.model.gson.ProfileModel;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

/**
 * 更新资料
 */
public class UpdateProfileActivity extends BaseRxActivity implements View.OnClickListener {

    private ActivityUpdProfileBinding binding;
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mReceiver;
    /**
     * Set by the background broadcast and cleared once a check is started, so only a
     * background-to-foreground transition triggers a check, not every foreground broadcast.
     */
    private boolean lastTimeIsBackground = false;

    public static void actionStart(Activity context) {
        Intent intent = new Intent(context, UpdateProfileActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_upd_profile);
        super.onCreate(savedInstanceState);
        // The binding shows the shared entity objects, so updates saved into
        // `MyApplication.entity` are the values the layout displays.
        binding.setPersonal(MyApplication.entity.getPersonal());
        binding.setCompany(MyApplication.entity.getCompany());
        binding.setTitle(getString(R.string.profile_text));
        binding.ivBind.setOnClickListener(this);
        binding.btnBind.setOnClickListener(this);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "com.garlatro.worknamecard.broadcast.MOVE_TO_FOREGROUND":
                        if (lastTimeIsBackground) {
                            // Bind check for the wechat type, as passed to UnbindActivity. The
                            // open id is stored only on status 1 with a non-empty id, and errors
                            // are ignored by the empty consumer.
                            BindApi.checkIsBounded(UnbindActivity.BIND_TYPE_WECHAT).subscribe(new Consumer<CheckBindModel>() {
                                @Override
                                public void accept(CheckBindModel checkBindModel) throws Exception {
                                    if (checkBindModel.getStatus() == 1 && !TextUtils.isEmpty(checkBindModel.getWechatOpenId())) {
                                        MyApplication.entity.getPersonal().setWechatOpenid(checkBindModel.getWechatOpenId());
                                    }
                                }
                            }, Functions.emptyConsumer());
                            // The flag is cleared as soon as the request is subscribed, not when
                            // its result arrives.
                            lastTimeIsBackground = false;
                        }
                        break;
                    case "com.garlatro.worknamecard.broadcast.MOVE_TO_BACKGROUND":
                        lastTimeIsBackground = true;
                        break;

                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.garlatro.worknamecard.broadcast.MOVE_TO_FOREGROUND");
        intentFilter.addAction("com.garlatro.worknamecard.broadcast.MOVE_TO_BACKGROUND");
        // Registered for both actions on the local broadcast manager; the matching unregister is
        // in `onDestroy`.
        mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.upd_profile_activity_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.save:
                // Email and QQ are validated only when non-empty after trimming, so blank fields
                // pass. For example, "abc" in the email field shows the format toast, while ""
                // goes on to the next check. The values submitted below are the untrimmed texts.
                if (!TextUtils.isEmpty(binding.emailEdit.getText().toString().trim())
                        && !RegexUtils.isEmail(binding.emailEdit.getText().toString().trim())) {

                    Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(binding.qqEdit.getText().toString().trim())
                        && !RegexUtils.isQQ(binding.qqEdit.getText().toString().trim())) {

                    Toast.makeText(this, "qq长度有误", Toast.LENGTH_SHORT).show();
                } else {
                    // `i` stays null unless the company's audio setting is 1; in that case it is 1
                    // or 0 from the music switch.
                    Integer i = null;
                    if (MyApplication.entity.getCompany().getAudioEnabled() == 1) {
                        i = binding.switchMusic.isChecked() ? 1 : 0;
                    }
                    UpdateMsgApi.updProfile(
                            binding.wechatEdit.getText().toString(),
                            binding.emailEdit.getText().toString(),
                            binding.qqEdit.getText().toString(),
                            binding.wechatShareEdit.getText().toString(),
                            binding.summaryEdit.getText().toString(),
                            binding.sloganEdit.getText().toString(), i)
                            .subscribe(new Observer<ProfileModel>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                    addDisposable(d);
                                }

                                @Override
                                public void onNext(@NonNull ProfileModel entity) {
                                    // Status 1 merges the response into the shared entity and
                                    // offers a preview; any other status shows the server message
                                    // as a toast.
                                    if (entity.getStatus() == 1) {
                                        entity.saveToEntity(MyApplication.entity);
                                        DialogHelper.showConfirmDialog(UpdateProfileActivity.this, "是否要预览？", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The web page is opened with the user's home URL,
                                                // and then this screen is closed.
                                                WebActivity.actionStart(UpdateProfileActivity.this, MyApplication.entity.getPersonal().getHome(), "", true);
                                                UpdateProfileActivity.this.finish();
                                            }
                                        });
                                    } else {
                                        Toast.makeText(UpdateProfileActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                                    }

                                }

                                @Override
                                public void onError(@NonNull Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
                break;
        }
        // Both branches, including home after `finish`, fall through to the base handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PageConfig.Profile.name());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PageConfig.Profile.name());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bind:
            case R.id.btn_bind:
                final Personal personal = MyApplication.entity.getPersonal();
                // A null WeChat open id is treated as unbound and shows the bind action sheet;
                // otherwise the unbind screen opens with that open id.
                if (personal.getWechatOpenid() == null) {
                    String messageAll = getString(R.string.bind_tips_title);
                    ActionSheetHelper.show(v.getContext(), new String[]{"复制绑定网址", "怎么绑定？"}, Html.fromHtml(messageAll),
                            new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Only positions 1 and 2 are handled; any other position does
                                    // nothing and leaves the sheet open.
                                    switch (position) {
                                        case 1: {
                                            Context context = view.getContext();
                                            // Returns before copying if WeChat isn't valid, so the
                                            // sheet stays open and the clipboard is untouched.
                                            if (!ThirdPatryAppUtils.isWechatValid(context)) {
                                                Toast.makeText(context, "没有安装微信", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            // The clipboard gets the home URL with "/p-" replaced
                                            // by "/bind-", so …/p-abc becomes …/bind-abc, and then
                                            // WeChat is opened.
                                            ClipboardUtils.setPrimaryClip(context, personal.getHome().replace("/p-", "/bind-"));
                                            ThirdPatryAppUtils.gotoWechat(context);
                                            ActionSheetHelper.hide();
                                            break;
                                        }
                                        case 2: {
                                            // The drawable's resource id is turned into a string
                                            // URL and passed as both image arguments.
                                            String drawableUrl = ResUtils.resIdToString(R.drawable.bind_tips);
                                            ImageDetailActivity.actionStart(view.getContext(), drawableUrl, drawableUrl, false, false, null);
                                            ActionSheetHelper.hide();
                                            break;
                                        }
                                    }
                                }
                            });
                } else {
                    UnbindActivity.actionStart(this, UnbindActivity.BIND_TYPE_WECHAT, personal.getWechatOpenid(), false);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in `onCreate`, so no further broadcasts reach the
        // finished activity.
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
    }
}
