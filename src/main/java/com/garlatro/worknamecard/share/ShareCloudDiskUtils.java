/*
 * Opens the ShareSDK one-key share panel for a file described by an App, hiding the SDK's built-in
 * entries for the listed services and adding four custom IPlatform entries in their place. Tapping
 * an entry runs its callback, which hands the file to the target app through an explicit or
 * filtered intent, or through the SDK's Wechat platform, and then finishes the activity hosting
 * the panel. showShare stores the App in the static mApp, and each share method reads mApp's URL
 * when it reports a started share through tellServerHaveShared, so showShare must run before any
 * entry is tapped.
 */
package com.garlatro.worknamecard.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.line.Line;
import cn.sharesdk.onekeyshare.MyCustomerLogo;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.whatsapp.WhatsApp;

import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.net.MediaType;
import com.garlatro.utils.FileUtils;
import com.garlatro.utils.MimeUtils;
import com.garlatro.utils.ResUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.config.SocialConfigs;
import com.garlatro.worknamecard.model.gson.App;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareCloudDiskUtils extends ShareUtils {
    
    /**
     * Package names of target apps; they serve as keys into Mapper, whose values are the activity
     * class names the intent-based share methods look for.
     */
    private static final String Wechat_2 = "com.tencent.mm";
    private static final String QQLite = "com.tencent.qqlite";
    private static final String QQPhone = "com.tencent.mobileqq";
    private static final String QQInternational = "com.tencent.mobileqqi";
    private static final String WhatsApp_2 = "com.whatsapp";
    private static final String Line_2 = "jp.naver.line.android";
    
    private static final String TAG = "ShareCloudDiskUtils";
    
    /**
     * Holds the last App given to showShare; a second call replaces it, so any panel still open
     * afterwards reports the newer App's URL.
     */
    private static App mApp;
    
    /**
     * Package-to-activity table: shareWhatsApp and shareQQ compare resolved activity class names
     * with its values, and the QQ fallback looks up the activity by package key.
     */
    private static final HashMap<String, String> Mapper = new HashMap<String, String>() {
        {
            put(QQLite, "com.tencent.mobileqq.activity.JumpActivity");
            put(Wechat_2, "com.tencent.mm.ui.tools.ShareImgUI");
            put(QQPhone, "com.tencent.mobileqq.activity.JumpActivity");
            put(WhatsApp_2, "com.whatsapp.ContactPicker");
            put(Line_2, "jp.naver.line.android.activity.selectchat.SelectChatActivity");
        }
    };
    
    /**
     * mApp is set before the panel is built so the callbacks can read it; hiding and adding
     * entries must happen before show for the panel to reflect them.
     */
    public static void showShare(Activity context, App app, String platform) {
        mApp = app;
        
        OnekeyShare oks = sharePrepare(context, app, platform);
        
        hidePlatform(oks);
        addCustomPlatform(oks, context, app);
        
        oks.show(context);
    }
    
    /**
     * Removes nine built-in SDK entries; WhatsApp, QQ, Wechat and Email come back as custom
     * entries, while the moments, favorite, Line, short message and QZone entries are simply
     * dropped.
     */
    private static void hidePlatform(OnekeyShare oks) {
        oks.addHiddenPlatform(WechatMoments.NAME);
        oks.addHiddenPlatform(WechatFavorite.NAME);
        oks.addHiddenPlatform(Wechat.NAME);
        oks.addHiddenPlatform(Line.NAME);
        oks.addHiddenPlatform(WhatsApp.NAME);
        oks.addHiddenPlatform(ShortMessage.NAME);
        oks.addHiddenPlatform(Email.NAME);
        oks.addHiddenPlatform(QQ.NAME);
        oks.addHiddenPlatform(QZone.NAME);
    }
    
    /**
     * Each helper wraps one target in an IPlatform registered as MyCustomerLogo.TYPE_NORMAL; the
     * App is captured, so its file path is read only when the entry is tapped.
     */
    private static void addCustomPlatform(OnekeyShare oks, Activity activity, App app) {
        shareFileToWhatsApp(oks, activity, app);
        shareFileToQQ(oks, activity, app);
        shareFileToWechat(oks, activity, app);
        shareFileToEmail(oks, activity, app);
    }
    
    /**
     * WhatsApp entry: beforeShare returns false, so IPlatform.share goes straight to onShare,
     * which sends the file and then finishes the hosting activity; the cast requires the tapped
     * view's context to be an Activity.
     */
    private static void shareFileToWhatsApp(OnekeyShare oks, Activity activity, App app) {
        IPlatform iPlatform = new IPlatform() {
            
            
            @Override
            public String getName() {
                return activity.getString(R.string.ssdk_whatsapp);
            }
            
            @Override
            public Drawable getIcon() {
                return ResUtils.getDrawable(R.drawable.ssdk_oks_classic_whatsapp);
            }
            
            @Override
            public ShareCallBack getCallBack() {
                return new ShareCallBack() {
                    @Override
                    public boolean beforeShare(View v) {
                        return false;
                    }
                    
                    @Override
                    public void onShare(View v) {
                        Context context = v.getContext();
                        // The activity is finished even when no target app was found and only a
                        // toast was shown.
                        shareWhatsApp(context, app.getFilePath());
                        ((Activity) context).finish();
                    }
                };
            }
        };
        oks.setMyCustomerLogo(iPlatform, MyCustomerLogo.TYPE_NORMAL);
    }
    
    /**
     * QQ entry, following the same flow as the WhatsApp one but routed through shareQQ.
     */
    private static void shareFileToQQ(OnekeyShare oks, Activity activity, App app) {
        IPlatform iPlatform = new IPlatform() {
            
            
            @Override
            public String getName() {
                return activity.getString(R.string.ssdk_qq);
            }
            
            @Override
            public Drawable getIcon() {
                return ResUtils.getDrawable(R.drawable.ssdk_oks_classic_qq);
            }
            
            @Override
            public ShareCallBack getCallBack() {
                return new ShareCallBack() {
                    @Override
                    public boolean beforeShare(View v) {
                        return false;
                    }
                    
                    @Override
                    public void onShare(View v) {
                        Context context = v.getContext();
                        shareQQ(context, app.getFilePath());
                        ((Activity) context).finish();
                    }
                };
            }
        };
        oks.setMyCustomerLogo(iPlatform, MyCustomerLogo.TYPE_NORMAL);
    }
    
    /**
     * Wechat entry uses the track_page drawable as its icon and passes the whole App, because
     * shareWechat needs the title and icon bitmap as well as the file path.
     */
    private static void shareFileToWechat(OnekeyShare oks, Activity activity, App app) {
        IPlatform iPlatform = new IPlatform() {
            
            @Override
            public String getName() {
                return activity.getString(R.string.ssdk_wechat);
            }
            
            @Override
            public Drawable getIcon() {
                return ResUtils.getDrawable(R.drawable.track_page);
            }
            
            @Override
            public ShareCallBack getCallBack() {
                return new ShareCallBack() {
                    @Override
                    public boolean beforeShare(View v) {
                        return false;
                    }
                    
                    @Override
                    public void onShare(View v) {
                        Context context = v.getContext();
                        shareWechat(context, app);
                        ((Activity) context).finish();
                    }
                };
            }
        };
        oks.setMyCustomerLogo(iPlatform, MyCustomerLogo.TYPE_NORMAL);
    }
    
    /**
     * Email entry, following the same callback pattern with shareEmail.
     */
    private static void shareFileToEmail(OnekeyShare oks, Activity activity, App app) {
        IPlatform iPlatform = new IPlatform() {
            
            
            @Override
            public String getName() {
                return activity.getString(R.string.ssdk_email);
            }
            
            @Override
            public Drawable getIcon() {
                return ResUtils.getDrawable(R.drawable.ssdk_oks_classic_email);
            }
            
            @Override
            public ShareCallBack getCallBack() {
                return new ShareCallBack() {
                    @Override
                    public boolean beforeShare(View v) {
                        return false;
                    }
                    
                    @Override
                    public void onShare(View v) {
                        Context context = v.getContext();
                        shareEmail(context, app.getFilePath());
                        ((Activity) context).finish();
                    }
                };
            }
        };
        oks.setMyCustomerLogo(iPlatform, MyCustomerLogo.TYPE_NORMAL);
    }
    
    
    /**
     * Builds an ACTION_SEND intent carrying a URI from FileUtils.getUriForFile with the app's
     * fileProvider authority, then pins it to the first resolved activity whose class name equals
     * Mapper's WhatsApp value and grants that package read access to the URI.
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an Activity.
     */
    private static void shareWhatsApp(Context context, String file) {
        
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        Uri uri = FileUtils.getUriForFile(context, new File(file),
                "com.garlatro.worknamecard.fileProvider");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // A generic binary type keeps the activity query broad, so the match rests on the activity
        // class name rather than on the file's MIME type.
        intent.setType("application/octet-stream");
        
        List<ResolveInfo> infos = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        
        for (ResolveInfo info : infos) {
            String packageName = info.activityInfo.packageName;
            String activityName = info.activityInfo.name;
            if (Objects.equal(Mapper.get(WhatsApp_2), activityName)) {
                intent.setPackage(packageName);
                intent.setClassName(packageName, activityName);
                context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                break;
            }
        }
        
        
        // setPackage is called only on a match, so an empty package means no target was found: the
        // user gets a toast and nothing is reported to the server.
        if (!TextUtils.isEmpty(intent.getPackage())) {
            context.startActivity(intent);
            
            // 上传触发动作Log
            tellServerHaveShared(SocialConfigs.WHATSAPP.name(), mApp.getUrl(), "file");
        } else {
            Toast.makeText(context, "没有安装WhatsApp", Toast.LENGTH_SHORT).show();
        }
        return;
    }
    
    /**
     * Runs the same query as shareWhatsApp, but the loop breaks on the first activity whose class
     * name equals Mapper's QQPhone value, while the other listed QQ activities only collect their
     * package names into qqLite for a fallback.
     */
    private static void shareQQ(Context context, String file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        Uri uri = FileUtils.getUriForFile(context, new File(file),
                "com.garlatro.worknamecard.fileProvider");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("application/octet-stream");
        
        List<ResolveInfo> infos = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        
        List<String> qqLite = null;
        for (ResolveInfo info : infos) {
            String packageName = info.activityInfo.packageName;
            String activityName = info.activityInfo.name;
            if (Objects.equal(Mapper.get(QQPhone), activityName)) {
                intent.setPackage(packageName);
                intent.setClassName(packageName, activityName);
                context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                break;
            } else if (Objects.equal(Mapper.get(QQLite), activityName) ||
                    Objects.equal(Mapper.get(QQInternational), activityName)) {
                // Optional.or keeps an existing list and creates one only on the first addition,
                // so qqLite stays null when nothing was collected.
                qqLite = Optional.fromNullable(qqLite).or(new ArrayList<String>());
                qqLite.add(packageName);
            }
        }
        
        if (!TextUtils.isEmpty(intent.getPackage())) {
            context.startActivity(intent);
            
            // 上传触发动作Log
            tellServerHaveShared(SocialConfigs.QQ.name(), mApp.getUrl(), "file");
            
        } else if (qqLite != null && qqLite.size() > 0) {
            // The fallback takes the first collected package and launches the activity Mapper
            // lists for that package key, granting it read access first.
            String packageName = qqLite.get(0);
            String activityName = Mapper.get(packageName);
            intent.setPackage(packageName);
            intent.setClassName(packageName, activityName);
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            
            // 上传触发动作Log
            tellServerHaveShared(SocialConfigs.QQ.name(), mApp.getUrl(), "file");
            
        } else {
            Toast.makeText(context, "没有安装QQ", Toast.LENGTH_SHORT).show();
        }
        
        return;
    }
    
    private static void shareWechat(Context context, App app) {
        if (!isWechatValid(context))
            return;
        
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        
        File r = new File(app.getFilePath());
        
        // Files over 10 * 1024 * 1024 = 10485760 bytes are refused; a 12 MB file has 12582912
        // bytes, so it gets the toast and is not shared.
        if (r.length() > 10 * 1024 * 1024) {
            Toast.makeText(context, "分享文件不能超过10M", Toast.LENGTH_SHORT).show();
            return;
        }
        
        
        Platform.ShareParams sp = new Platform.ShareParams();
        
        // The MIME type is guessed from the file's extension: for card.png, if MimeUtils maps png
        // to image/png, the part before the slash is image, which equals
        // MediaType.ANY_IMAGE_TYPE.type(), so the share type switches from SHARE_FILE to
        // SHARE_IMAGE.
        String url = Uri.fromFile(r).toString();
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        String mime_type = MimeUtils.guessMimeTypeFromExtension(ext);
        
        sp.setShareType(Platform.SHARE_FILE);
        if (mime_type != null) {
            String type = mime_type.split("/")[0];
            if (MediaType.ANY_IMAGE_TYPE.type().equals(type))
                sp.setShareType(Platform.SHARE_IMAGE);
        }
        
        // Image shares pass only the path as the image; file shares send the App's icon bitmap as
        // image data next to the file path.
        if (sp.getShareType() == Platform.SHARE_IMAGE) {
            sp.setTitle(app.getTitle());
            sp.setText(app.getTitle());
            sp.setImagePath(app.getFilePath());
        } else {
            sp.setTitle(app.getTitle());
            sp.setText(app.getTitle());
            sp.setImageData(app.getIconBitmap());
            sp.setFilePath(app.getFilePath());
        }
        
        // The share is reported right after share() is called; no callback here checks whether it
        // succeeded.
        wechat.share(sp);
        
        // 上传触发动作Log
        tellServerHaveShared(SocialConfigs.Wechat.name(), mApp.getUrl(), "file");
    }
    
    /**
     * A mailto ACTION_SENDTO intent is used first to list installed mail handlers. If the package
     * checked in the loop is among them, the send intent is typed message/rfc822; otherwise the
     * mailto intent becomes its selector so that only mail handlers are offered.
     */
    private static void shareEmail(Context context, String file) {
        
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:")); //无地址填写
        
        // 先查找是否安装了网易邮箱
        List<ResolveInfo> infos = context.getPackageManager()
                .queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean hasNetEase = false;
        for (ResolveInfo info : infos) {
            if (info.activityInfo.packageName.equals("com.netease.mail")) {
                hasNetEase = true;
                break;
            }
        }
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // The read-grant flag lets the receiving mail app open the attached file URI.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        
        if (hasNetEase) {
            sendIntent.setType("message/rfc822"); //附件选择文件类型
        } else {
            sendIntent.setSelector(emailIntent); //只选择邮箱
        }
        
        sendIntent.putExtra(Intent.EXTRA_STREAM,
                FileUtils.getUriForFile(context, new File(file),
                        "com.garlatro.worknamecard.fileProvider"));
        
        // resolveActivity returns null when no activity can handle the intent; in that case a
        // toast is shown and the share is not reported.
        if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(sendIntent);
            
            // 上传触发动作Log
            tellServerHaveShared(SocialConfigs.Email.name(), mApp.getUrl(), "file");
            
        } else {
            Toast.makeText(context, "没有安装邮件app", Toast.LENGTH_SHORT).show();
        }
    }
    
}
