/*
 * Drives the unbind screen for a WeChat link. getBindMsgByType queries the bound account by code
 * type and code and, on status 1, copies its avatar and name into bound fields. unbind sends type
 * to the server; on status 1 it removes any valid local WeChat authorization through ShareSDK,
 * clears the stored openid on the app's user entity and finishes the activity. type must hold
 * something other than -1 before unbind sends anything.
 */
package com.garlatro.worknamecard.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.activity.updatedata.UnbindActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.https.ObservableBuilder;
import com.garlatro.worknamecard.https.api.BindApi;
import com.garlatro.worknamecard.model.gson.BindQueryData;
import com.garlatro.worknamecard.model.gson.BindQueryModel;
import com.garlatro.worknamecard.model.gson.InternetModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

public class UnbindViewModel {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableBoolean justShowMsg = new ObservableBoolean(false);
    /**
     * -1 means no type has been chosen; unbind returns at once while it holds.
     */
    public ObservableInt type = new ObservableInt(-1);

    public ObservableField<String> avatar = new ObservableField<>();
    public ObservableField<String> name = new ObservableField<>();
    private UnbindActivity mActivity;

    public UnbindViewModel(UnbindActivity activity) {
        this.mActivity = activity;
    }

    public void getBindMsgByType(int codeType, String code) {
        // Failures go to an empty consumer, so a network error leaves avatar and name unchanged
        // and shows no message.
        BindApi.queryWechatAnonymousAccount(codeType, code).subscribe(new Consumer<BindQueryModel>() {
            @Override
            public void accept(BindQueryModel bindQueryModel) throws Exception {
                if (bindQueryModel.getStatus() == 1) {
                    setDataSource(bindQueryModel.getData());
                } else {
                    Toast.makeText(mActivity, bindQueryModel.getMsg(),
                            Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }, Functions.emptyConsumer(), Functions.EMPTY_ACTION, new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                mActivity.addDisposable(disposable);
            }
        });
    }

    /**
     * Holds the last query result after its avatar and name are copied out.
     */
    private BindQueryData dataSource;

    /**
     * Public, so a caller can supply data directly without running the query.
     */
    public void setDataSource(@NonNull BindQueryData dataSource) {
        this.dataSource = dataSource;
        avatar.set(this.dataSource.getAvatar());
        name.set(this.dataSource.getName());
    }

    public void unbind(View view) {
        if (type.get() == -1)
            return;

        ObservableBuilder.create(BindApi.unbindWechat(type.get()))
                .build()
                .subscribe(new Consumer<InternetModel>() {
                    @Override
                    public void accept(InternetModel model) throws Exception {
                        if (model.getStatus() == 1) {
                            // The local WeChat authorization is removed only after the server
                            // confirms the unbind, and only if it is still valid.
                            Wechat wechat = (Wechat) ShareSDK.getPlatform(Wechat.NAME);
                            if (wechat.isAuthValid()){
                                wechat.removeAccount(true);
                            }

                            Toast.makeText(mActivity, "解绑成功",
                                    Toast.LENGTH_SHORT)
                                    .show();
                            // Clears the cached openid so the in-memory user entity matches the
                            // unbound state.
                            MyApplication.entity.getPersonal().setWechatOpenid(null);
                            mActivity.finish();
                        } else {
                            Toast.makeText(mActivity, model.getMsg(),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }
                }, Functions.emptyConsumer(), Functions.EMPTY_ACTION, new Consumer<Disposable>() {
                    // The disposable goes to the activity, as with the query above.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mActivity.addDisposable(disposable);
                    }
                });
    }
}
