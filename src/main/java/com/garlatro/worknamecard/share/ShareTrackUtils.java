/*
 * Builds a share sheet for an App link and tailors what each built-in platform receives. When
 * Hosts recognises the link's host, it hides the plain chat and moments entries and adds three
 * tracking entries; each asks TrackApi for a tracked URL before sharing it directly through the
 * platform. showShare is the entry point and must run first, because it stores the App in the
 * static mApp that hidePlatform and orderPlatform read. After a customer-track share, a hidden tip
 * view is attached to the activity. The tip appears when the share listener completes or cancels,
 * or after five seconds, and isShowingTipsDialog limits each tip to one showing.
 */
package com.garlatro.worknamecard.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.view.ContextThemeWrapper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.line.Line;
import cn.sharesdk.onekeyshare.MyCustomerLogo;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.onekeyshare.ShareParamsBuilder;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.whatsapp.WhatsApp;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garlatro.iosdialog.IOSDialog;
import com.garlatro.utils.LogUtils;
import com.garlatro.utils.ResUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.activity.track.CustomerTrackDetailActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.Hosts;
import com.garlatro.worknamecard.config.SocialConfigs;
import com.garlatro.worknamecard.helper.ActionSheetHelper;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.https.api.TrackApi;
import com.garlatro.worknamecard.model.gson.App;
import com.garlatro.worknamecard.model.gson.TrackShareModel;
import com.garlatro.worknamecard.sp.ShareSPUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * All members are static, so mApp, tipsView, isShowingTipsDialog and the listener are shared by
 * every sheet opened in the process, and a later showShare call replaces what an earlier one set.
 */
@SuppressWarnings("Convert2Lambda")
public class ShareTrackUtils extends ShareUtils {
    private static final String TAG = "ShareTrackUtils";
    /**
     * Assigned in showShare before hidePlatform and orderPlatform run; both call mApp.getUrl()
     * without a null check, so they require showShare to have set it.
     */
    private static App mApp;
    /**
     * Only delayShowRemarkTips resets this to false. It is set true by whichever of showRemarkTips
     * or the delayed runnable shows the view first, and the other then does nothing.
     */
    private static boolean isShowingTipsDialog;// 分享后是否显示完成备注等提示的dialog
    /**
     * The same instance is passed to the sheet in setCallBack and to each platform in shareTrack.
     * Completion and cancellation show a pending remark tip, while errors are only logged.
     */
    private static PlatformActionListener sPlatformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Log.e(TAG, "onComplete: platform.getName()=" + platform.getName());
            // tipsView is set by doAfterShareCustomerTrack and cleared only by the tip's positive
            // action; while it is null, no tip is shown.
            if (tipsView != null) {
                showRemarkTips(tipsView);
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Log.e(TAG, "onError: platform.getName()=" + platform.getName());
            Log.e(TAG, "onError: throwable=" + throwable.getMessage());
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Log.e(TAG, "onCancel: platform.getName()=" + platform.getName());
            // Cancelling is handled the same as completing, so the remark prompt also appears when
            // the user backs out of the target app.
            if (tipsView != null) {
                showRemarkTips(tipsView);
            }
        }
    };
    /**
     * Remark tip attached to the activity's content root; it is added as GONE and made visible by
     * showRemarkTips or delayShowRemarkTips.
     */
    private static View tipsView;

    /**
     * Order matters: mApp is assigned before hidePlatform and orderPlatform because both read it.
     * For a recognised host the tracking entries are added and no platform order is set; for other
     * hosts the built-in entries are ordered and no tracking entries appear.
     */
    public static void showShare(Activity activity, App app, String platform) {
        OnekeyShare oks = sharePrepare(activity, app, platform);
        mApp = app;

        hidePlatform(oks);
        orderPlatform(oks);
        if (Hosts.isIncluded(mApp.getUrl())) {// 使用自定义扩展
            addCustomPlatform(oks, activity, app);
        }
        setShareContentCustomizeCallback(oks, app);
        setCallBack(oks, app);
        oks.show(activity);
    }

    /**
     * Uses the one static listener rather than a new one per call, so every sheet shares the same
     * completion handling.
     */
    private static void setCallBack(OnekeyShare oks, final App app) {
        oks.setCallback(sPlatformActionListener);
    }

    /**
     * Runs per platform when a share is made from the sheet and overwrites the prepared params
     * with the App's fields. Platforms that match no branch keep what sharePrepare set. Every
     * share that reaches this callback, matched or not, is reported with the App URL through
     * tellServerHaveShared.
     */
    private static void setShareContentCustomizeCallback(OnekeyShare oks, final App app) {
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (Wechat.NAME.equals(platform.getName())
                        || WechatMoments.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(4);
                    paramsToShare.setTitle(app.getTitle());
                    paramsToShare.setImageUrl(app.getIcon());
                    paramsToShare.setUrl(app.getUrl());
                    paramsToShare.setText(app.getText());
                }
                // Unlike the Wechat branch, QQ gets the link through setTitleUrl rather than
                // setUrl.
                if (QQ.NAME.equals(platform.getName())) {
                    paramsToShare.setTitle(app.getTitle());
                    paramsToShare.setImageUrl(app.getIcon());
                    paramsToShare.setTitleUrl(app.getUrl());
                    paramsToShare.setText(app.getText());
                }
                // Email 和 短信 只分享一行url文本
                if (cn.sharesdk.system.email.Email.NAME.equals(platform.getName())) {
                    paramsToShare.setText(app.getUrl());
                }
                if (cn.sharesdk.system.text.ShortMessage.NAME.equals(platform.getName())) {
                    paramsToShare.setText(app.getUrl());
                }
                // Line and WhatsApp receive text only: the title, a newline, then the URL, so a
                // title "My card" becomes "My card" on the first line and the link on the second.
                if (cn.sharesdk.line.Line.NAME.equals(platform.getName())) {
                    paramsToShare.setText(app.getTitle() + "\n" + app.getUrl());
                }
                if (cn.sharesdk.whatsapp.WhatsApp.NAME.equals(platform.getName())) {
                    paramsToShare.setText(app.getTitle() + "\n" + app.getUrl());
                }
                tellServerHaveShared(platform.getName(), app.getUrl(), "url");// 统计已分享
            }
        });
    }

    /**
     * Registers the three tracking entries with MyCustomerLogo.TYPE_TRACK in this call order:
     * moments who-saw, chat who-saw, then customer tracking.
     */
    private static void addCustomPlatform(OnekeyShare oks, final Activity activity, final App app) {
        whoSawPlatform(oks, activity, app);
        whoSawWechatFavoritePlatform(oks, activity, app);
        customerTrackPlatform(oks, activity, app);
    }

    /**
     * The label and icon come from the favourite resources, but the share goes to Wechat.NAME. It
     * requests a WHO_SAW track using the company's share-group setting and SocialConfigs.Wechat,
     * then passes the result to shareWhoSawTrack.
     */
    private static void whoSawWechatFavoritePlatform(OnekeyShare oks, final Activity activity, final App app) {
        IPlatform iPlatform = new IPlatform() {
            @Override
            public String getName() {
                return activity.getString(R.string.share_wechat_favorite_text);
            }

            @Override
            public Drawable getIcon() {
                return ResUtils.getDrawable(R.drawable.wechat_favorite);
            }

            @Override
            public void share(View view) {
                IPlatform.super.share(view);
            }

            @Override
            public ShareCallBack getCallBack() {
                return new ShareCallBack() {
                    @Override
                    public boolean beforeShare(View view) {
                        // Returns the negation of isWechatValid(activity), so the result is true
                        // exactly when that check fails.
                        return !isWechatValid(activity);
                    }

                    @Override
                    @SuppressLint("CheckResult")
                    public void onShare(View view) {
                        // The error consumer is empty, so a failed request shows the user nothing;
                        // the spinner is still handled by doFinally inside applyTrackUrlProcess.
                        applyTrackUrlProcess(activity, app,
                                MyApplication.entity.getCompany().getShareGroup(), TrackApi.WHO_SAW, SocialConfigs.Wechat)
                                .subscribe(new Consumer<TrackShareModel>() {
                                    @Override
                                    public void accept(TrackShareModel trackShareModel) throws Exception {
                                        shareWhoSawTrack(Wechat.NAME,trackShareModel,activity, view, app);
                                    }
                                }, Functions.emptyConsumer(), Functions.EMPTY_ACTION
                                        , new Consumer<Disposable>() {
                                            @Override
                                            public void accept(Disposable disposable) throws Exception {
                                                // The disposable is passed to addDisposable only
                                                // when the activity is a BaseRxActivity; for other
                                                // activities nothing keeps it.
                                                if (activity instanceof BaseRxActivity) {
                                                    ((BaseRxActivity) activity).addDisposable(disposable);
                                                }
                                            }
                                        });
                    }
                };
            }
        };
        oks.setMyCustomerLogo(iPlatform, MyCustomerLogo.TYPE_TRACK);
    }

    /**
     * Shares to WechatMoments.NAME using the company's share-timeline setting, the WHO_SAW type
     * and SocialConfigs.WechatMoments; the icon is the moments drawable.
     */
    private static void whoSawPlatform(OnekeyShare oks, final Activity activity, final App app) {
        IPlatform customerLogo = new IPlatform() {
            @Override
            public String getName() {
                return activity.getString(R.string.share_who_saw_text);
            }

            @Override
            public Drawable getIcon() {
                return ResUtils.getDrawable(R.drawable.ssdk_oks_classic_wechatmoments);
            }

            @Override
            public void share(View view) {
                IPlatform.super.share(view);
            }

            @Override
            public ShareCallBack getCallBack() {
                return new ShareCallBack() {
                    @Override
                    public boolean beforeShare(View view) {
                        return !isWechatValid(activity);
                    }

                    @Override
                    @SuppressLint("CheckResult")
                    public void onShare(View view) {
                        // Moments variant: share-timeline setting, who-saw track type.
                        Observable<TrackShareModel> trackShareModelObservable = applyTrackUrlProcess(activity, app,
                                MyApplication.entity.getCompany().getShareTimeline(),
                                TrackApi.WHO_SAW, SocialConfigs.WechatMoments);
                        // A successful response goes to shareWhoSawTrack, which also covers the
                        // moments fallback when the status is not 1.
                        trackShareModelObservable.subscribe(new Consumer<TrackShareModel>() {
                            @Override
                            public void accept(TrackShareModel trackShareModel) throws Exception {
                                shareWhoSawTrack(WechatMoments.NAME,trackShareModel, activity, view, app);
                            }
                        }, Functions.emptyConsumer(), Functions.EMPTY_ACTION, disposable -> {
                            if (activity instanceof BaseRxActivity) {
                                ((BaseRxActivity) activity).addDisposable(disposable);
                            }
                        });
                    }
                };
            }
        };
        oks.setMyCustomerLogo(customerLogo, MyCustomerLogo.TYPE_TRACK);
    }

    /**
     * Requests a FRIEND_TRACK URL for chat using the share-single setting. Unlike the who-saw
     * entries, it checks the status itself, and on success it also prepares the remark tip through
     * doAfterShareCustomerTrack.
     */
    private static void customerTrackPlatform(OnekeyShare oks, final Activity activity, final App app) {
        IPlatform customerLogo = new IPlatform() {
            @Override
            public String getName() {
                return activity.getString(R.string.share_customer_text);
            }

            @Override
            public Drawable getIcon() {
                return ResUtils.getDrawable(R.drawable.track_page);
            }

            @Override
            public void share(View view) {
                IPlatform.super.share(view);
            }

            @Override
            public ShareCallBack getCallBack() {
                return new ShareCallBack() {
                    @Override
                    public boolean beforeShare(View view) {
                        return !isWechatValid(activity);
                    }

                    @Override
                    @SuppressLint("CheckResult")
                    public void onShare(View view) {
                        // Single-customer tracking uses the friend track type and the share-single setting.
                        applyTrackUrlProcess(activity, app,
                                MyApplication.entity.getCompany().getShareSingle(), TrackApi.FRIEND_TRACK, SocialConfigs.Wechat)
                                .subscribe(model -> {
                                    // Status 1 is the same success check used in shareWhoSawTrack;
                                    // any other status shows the server's message as a toast.
                                    if (model.getStatus() == 1) {
                                        shareTrack(Wechat.NAME, model.getUrl(), app, view);
                                        // Runs after shareTrack has replaced app's URL with the
                                        // tracked one and started the share; the model id decides
                                        // whether a tip is created.
                                        doAfterShareCustomerTrack(model.getId(), activity, app);
                                    } else {
                                        Toast.makeText(activity, model.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }, Functions.emptyConsumer(), Functions.EMPTY_ACTION
                                        , disposable -> {
                                            if (activity instanceof BaseRxActivity) {
                                                ((BaseRxActivity) activity).addDisposable(disposable);
                                            }
                                        });
                    }
                };
            }
        };
        oks.setMyCustomerLogo(customerLogo, MyCustomerLogo.TYPE_TRACK);
    }

    /**
     * @param context
     * @param app
     * @param shouldAuthorise 是否需要授权，若需要用户确认，则弹窗询问
     * @param trackType       单人跟踪还是群体跟踪
     * @return
     */
    private static Observable<TrackShareModel> applyTrackUrlProcess(Context context, App app, int shouldAuthorise,
                                                                    int trackType, SocialConfigs social) {
        // The spinner appears before subscribing and is hidden only in doFinally. shouldAuthorise
        // 2 applies the authorised mode at once, 0 the anonymous mode, and 1 asks the user first.
        LoadingHelper.makeSpinCircle(context, LoadingHelper.DEFAULT_DIM_AMOUNT).setLabel(null).show();
        // Each answer becomes one emitted value: BUTTON_POSITIVE or BUTTON_NEGATIVE chosen
        // directly from shouldAuthorise or from the dialog click, or null for any other setting.
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> observableEmitter) throws Exception {
                switch (shouldAuthorise) {
                    case 2:
                        // The no-prompt case follows the same path as the user agreeing.
                        observableEmitter.onNext(DialogInterface.BUTTON_POSITIVE);
                        break;
                    case 1://弹窗询问用户是否授权
                        // Building the dialog inside subscribe is kept on the main thread by
                        // subscribeOn(mainThread) below. Wrapping the context in the AppCompat
                        // light alert theme gives IOSDialog a themed context.
                        IOSDialog.Builder builder = new IOSDialog.Builder(new ContextThemeWrapper(context,
                                R.style.Theme_AppCompat_Light_Dialog_Alert));
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // i is BUTTON_POSITIVE or BUTTON_NEGATIVE, which flatMap maps to
                                // the authorised or the anonymous mode.
                                observableEmitter.onNext(i);
                            }
                        };
                        // setCancelable(false) leaves the two buttons as the only way to close the
                        // dialog, so the chain waits until one of them is tapped.
                        builder.setTitle(R.string.share_who_saw_authorise_title)
                                .setMessage(R.string.share_who_saw_authorise_msg)
                                .setPositiveButton(R.string.share_who_saw_authorise_pos_btn, listener)
                                .setNegativeButton(R.string.share_who_saw_authorise_neg_btn, listener)
                                .setCancelable(false).show();
                        break;
                    case 0:
                        // The same value as the user declining.
                        observableEmitter.onNext(DialogInterface.BUTTON_NEGATIVE);
                        break;
                    default:
                        observableEmitter.onNext(null);
                }
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<TrackShareModel>>() {
                    @Override
                    public ObservableSource<TrackShareModel> apply(Integer integer) throws Exception {
                        // Positive maps to TrackApi.AUTHORISE and negative to TrackApi.ANONYMOUS;
                        // trackType, the App URL and social.value pass through unchanged. For
                        // example, shouldAuthorise 0 emits BUTTON_NEGATIVE, which leads to
                        // trackApply(trackType, ANONYMOUS, url, social.value).
                        if (integer == DialogInterface.BUTTON_POSITIVE) {
                            return TrackApi.trackApply(trackType, TrackApi.AUTHORISE, app.getUrl(), social.value);
                        } else if (integer == DialogInterface.BUTTON_NEGATIVE) {
                            return TrackApi.trackApply(trackType, TrackApi.ANONYMOUS, app.getUrl(), social.value);
                        } else {
                            LogUtils.e(TAG, "判断分享跟踪是否授权时获取到的值无法确认。");
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    LoadingHelper.hideLoadingProgress();
                });
    }

    /**
     * 谁看过跟踪链接分享
     *
     * @param platformName
     * @param trackShareModel
     */
    private static void shareWhoSawTrack(String platformName, TrackShareModel trackShareModel, Activity activity, View v, App app) {
        if (trackShareModel.getStatus() == 1) {// 分享成功
            shareTrack(platformName, trackShareModel.getUrl(), app, v);
            doAfterShareWhoSaw(platformName, trackShareModel.getId(), app, activity);
        } else {
            // A fallback is offered only when the failed response is for moments and has type 2.
            // The last moments who-saw App saved by doAfterShareWhoSaw is reloaded from
            // ShareSPUtils under the current user's id.
            if (trackShareModel.getSocial() == SocialConfigs.WechatMoments.value
                    && trackShareModel.getType() == 2) {// 微信朋友圈跟踪未成功时，提示可再分享上次的内容
                // Excludes fields without @Expose, matching the Gson used when saving in
                // doAfterShareWhoSaw, so the stored JSON and the parsed App cover the same fields.
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                String msg = ShareSPUtils.getLastWhoSawMsg(MyApplication.entity.getPersonal().getId());
                // An empty value means nothing was saved for this user, so only the limit tip is
                // shown.
                if (TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, ResUtils.getString(R.string.who_saw_limit_tips), Toast.LENGTH_SHORT).show();
                } else {
                    App lastWhoSawMsg = gson.fromJson(msg, App.class);
                    // A one-item action sheet, titled with the limit tip, offers to share the
                    // saved App again by its title.
                    ActionSheetHelper.show(v.getContext(), new String[]{"再分享\"" + lastWhoSawMsg.getTitle() + "\""},
                            ResUtils.getString(R.string.who_saw_limit_tips),new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // Reshares the saved App's stored URL directly, without
                                    // requesting a new track URL. When platformName is
                                    // WechatMoments.NAME, doAfterShareWhoSaw stores the App again
                                    // as the last entry.
                                    shareTrack(platformName, lastWhoSawMsg.getUrl(), lastWhoSawMsg, v);
                                    doAfterShareWhoSaw(platformName, trackShareModel.getId(), lastWhoSawMsg, activity);
                                    ActionSheetHelper.hide();
                                }
                            });
                }
            } else {
                Toast.makeText(activity, trackShareModel.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Overwrites the App's URL with the tracked URL before building the params, so later uses of
     * the same App object see the tracked URL. These include the JSON saved by doAfterShareWhoSaw
     * and the reporting call below.
     */
    private static void shareTrack(String platformName, String trackUrl, App app, View v) {
        app.setUrl(trackUrl);
        Platform platform = ShareSDK.getPlatform(platformName);
        Platform.ShareParams shareParams = new ShareParamsBuilder()
                .setShareType(4)
                .setTitle(app.getTitle())
                .setImageUrl(app.getIcon())
                .setUrl(app.getUrl())
                .setText(app.getText())
                .build();
        // Attaching the shared listener lets completion or cancellation of this direct share show
        // a pending remark tip.
        platform.setPlatformActionListener(sPlatformActionListener);
        platform.share(shareParams);
        // v's context must be an Activity, or the cast throws. The activity is finished as soon as
        // platform.share returns, before any listener callback, and only then is the share
        // reported with the tracked URL.
        Activity activity = (Activity) v.getContext();
        activity.finish();
        tellServerHaveShared(platform.getName(), app.getUrl(), "url");// 统计已分享
    }

    /**
     * An id of 0 creates no tip. Otherwise the tip is attached to the activity now and shown after
     * five seconds or when the share listener fires, whichever comes first. Its positive action
     * opens the customer's track detail with the edit dialog enabled.
     */
    private static void doAfterShareCustomerTrack(int id, Activity activity, App app) {
        if (id != 0) {
            tipsView = initRemoteViewDialog(activity, app.getIcon(),
                    app.getTitle(),"立即备注称呼",new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CustomerTrackDetailActivity.Starter.getInstance().setShowEditDialog(true).start(activity, id);
                            // The click handler has already removed the view from its parent, and
                            // clearing tipsView stops later share callbacks from targeting the
                            // removed view.
                            tipsView = null;
                        }
                    });
            delayShowRemarkTips(tipsView);
        }
    }

    private static void doAfterShareWhoSaw(String platformName, int id, App app, Activity activity) {
        if (platformName.equals(WechatMoments.NAME)) {
            ShareSPUtils.saveLastWhoSawMsg(Integer.parseInt(MyApplication.entity.getPersonal().getId())
                    , new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(app));
        }
    }

    /**
     * For a recognised host, the built-in chat and moments entries are hidden, so chat and moments
     * sharing goes only through the tracking entries. Line and WhatsApp are hidden when
     * isClientValid is false, and the favourite platform is hidden in every case.
     */
    private static void hidePlatform(OnekeyShare oks) {
        if (Hosts.isIncluded(mApp.getUrl())) {// 屏蔽微信链接发布
            oks.addHiddenPlatform(WechatMoments.NAME);
            oks.addHiddenPlatform(Wechat.NAME);
        }

        if (!ShareSDK.getPlatform(cn.sharesdk.line.Line.NAME).isClientValid()) {//不存在line应用，则移除line分享
            oks.addHiddenPlatform(cn.sharesdk.line.Line.NAME);
        }

        if (!ShareSDK.getPlatform(WhatsApp.NAME).isClientValid()) {//不存在whatsApp应用，则移除whatsApp分享
            oks.addHiddenPlatform(WhatsApp.NAME);
        }

        oks.addHiddenPlatform(WechatFavorite.NAME);//屏蔽收藏
    }

    /**
     * Only for hosts that Hosts does not recognise are short message, email, chat and moments
     * passed to addPlatformOrder, in that order.
     */
    private static void orderPlatform(OnekeyShare oks) {
        if (!Hosts.isIncluded(mApp.getUrl())) {
            String sort[] = {ShortMessage.NAME,
                    Email.NAME,
                    Wechat.NAME,
                    WechatMoments.NAME};
            oks.addPlatformOrder(sort);
        }
    }

    /**
     * The flag shared with the delayed runnable means the first of the two paths to run shows the
     * view, and the other then leaves it alone.
     */
    private static void showRemarkTips(View view) {
        //留备注称呼的提示框
        if (!isShowingTipsDialog) {
            view.setVisibility(View.VISIBLE);
            isShowingTipsDialog = true;
        }
    }

    /**
     * Resetting the flag first re-arms both paths for the new tip. The 5000 ms runnable runs on
     * the main looper and captures this parameter, not the field, so it still targets this tip
     * even if tipsView changes.
     */
    private static void delayShowRemarkTips(View view) {
        isShowingTipsDialog = false;
        //延迟5秒显示一个
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isShowingTipsDialog) {
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                    isShowingTipsDialog = true;
                }
            }
        }, 5000);
    }

    /**
     * 生成自定义提醒框，并添加自定义点击点击按钮后的操作（关闭按钮只移除提醒框）
     *
     * @param activity
     * @param iconUrl
     * @param title
     * @param msg
     * @param listener
     * @return
     */
    private static View initRemoteViewDialog(Activity activity, String iconUrl, String title, String msg, View.OnClickListener listener) {
        // Inflated with the content root as the layout parent but attachToRoot false, so the
        // layout params come from that root. It is then added explicitly while GONE, so it stays
        // hidden until a show call.
        final View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.remote_view_custom
                        , (ViewGroup) (activity.findViewById(android.R.id.content))
                        , false);
        contentView.setVisibility(View.GONE);
        ((ViewGroup) (activity.findViewById(android.R.id.content))).addView(contentView);
        contentView.findViewById(R.id.ll_custom_remote_view).setBackgroundColor(activity.getResources().getColor(R.color.toolbar_bg));
        // The whole ll_response_positive area triggers the action, since btn_positive has no
        // listener of its own. The view is removed before listener runs, so the callback starts
        // after the tip is gone.
        contentView.findViewById(R.id.ll_response_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
                listener.onClick(view);
            }
        });
        ImageView iconView = (ImageView) contentView.findViewById(R.id.iv_icon);
        // Glide loads the icon URL asynchronously into iv_icon, bound to the activity's lifecycle.
        Glide.with(activity).load(iconUrl).into(iconView);
        TextView titleView = (TextView) contentView.findViewById(R.id.tv_title);
        titleView.setText(title);
        TextView msgView = (TextView) contentView.findViewById(R.id.tv_msg);
        msgView.setText(msg);
        ImageView positiveButton = (ImageView) contentView.findViewById(R.id.btn_positive);
        positiveButton.setImageResource(R.drawable.icon_more);
        ImageView negativeButton = (ImageView) contentView.findViewById(R.id.btn_negative);
        negativeButton.setImageResource(R.drawable.gray_icon_close);
        // The close button only removes the view and does not call listener, so tipsView still
        // holds the detached view.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
        });
        return contentView;
    }

}
