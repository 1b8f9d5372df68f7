/*
 * Drives a main screen that binds the user's personal data and an unprocessed-form counter into
 * its layout, sends taps to other screens, and runs the image flows for the background, avatar and
 * QR code. An image flow runs from a menu to dealWithPopupIOS for the permission, then to the
 * camera or gallery, back to onActivityResult, into a UCrop crop, back to onActivityResult, and
 * finally to uploadCrop, which checks, compresses and posts the file. ImagePopType ordinals act as
 * request codes on every hop, so onActivityResult can map a code back to its step. Upload progress
 * arrives through update, and each successful result is written to the shared personal record in
 * MyApplication.entity.
 */
package com.garlatro.worknamecard.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.zxing.NotFoundException;
import com.garlatro.utils.FileUtils;
import com.garlatro.utils.LogUtils;
import com.garlatro.utils.MediaTypeUtils;
import com.garlatro.utils.PermissionUtils;
import com.garlatro.utils.ResUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.MainActivity;
import com.garlatro.worknamecard.activity.admin.IndicatorActivity;
import com.garlatro.worknamecard.activity.analysis.AnalysisActivity;
import com.garlatro.worknamecard.activity.clouddisk.CloudDiskActivity;
import com.garlatro.worknamecard.activity.customer.CustomerListActivity;
import com.garlatro.worknamecard.activity.form.FormActivity;
import com.garlatro.worknamecard.activity.settings.SettingsActivity;
import com.garlatro.worknamecard.activity.spread.SpreadActivity;
import com.garlatro.worknamecard.activity.track.TrackActivity;
import com.garlatro.worknamecard.activity.updatedata.BackgroundListActivity;
import com.garlatro.worknamecard.activity.updatedata.UpdTemplateActivity;
import com.garlatro.worknamecard.activity.updatedata.UpdateProfileActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.Configs;
import com.garlatro.worknamecard.config.HelpConfig;
import com.garlatro.worknamecard.config.ImagePopType;
import com.garlatro.worknamecard.databinding.FragmentMainBinding;
import com.garlatro.worknamecard.helper.ActionSheetHelper;
import com.garlatro.worknamecard.helper.DialogHelper;
import com.garlatro.worknamecard.helper.IntentHelper;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.helper.QRCodeHelper;
import com.garlatro.worknamecard.helper.UCropOptions;
import com.garlatro.worknamecard.https.api.BaseApi;
import com.garlatro.worknamecard.https.api.UpdateMsgApi;
import com.garlatro.worknamecard.listener.ProgressListener;
import com.garlatro.worknamecard.model.gson.App;
import com.garlatro.worknamecard.model.gson.UpdImgModel;
import com.garlatro.worknamecard.share.ShareTrackUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.UCrop;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MultipartBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the click listener for every entry set up in initView and as the ProgressListener that
 * uploadCrop hands to BaseApi.postFile, so one instance handles both navigation and upload
 * progress.
 */
public class MainFragment extends BaseRxFragment implements View.OnClickListener, ProgressListener {

    private static final String TAG = "MainFragment";
    /**
     * Static alias of mUnprocessedFormCount, so code that holds the class can change the badge
     * bound in onActivityCreated without a fragment reference; it is assigned in onCreate and
     * reset to null in onDestroy, so it is null outside that window.
     */
    public static ObservableInt unprocessedFormCount; //当前未处理的表单数
    /**
     * The counter instance that the layout actually observes through setFormPushCount; it is
     * created with the fragment, so the badge shows 0 until something sets it.
     */
    private ObservableInt mUnprocessedFormCount = new ObservableInt(); //当前未处理的表单数
    private FragmentMainBinding mBinding;

    /**
     * 使之能恢复到默认背景
     */
    private static final int DEFAULT_BG = -1;
    /**
     * Background id stored after a cropped image upload succeeds; DEFAULT_BG (-1) marks the
     * default background, and positive ids come from the file name returned by the server in
     * setDefaultOrSystemBg.
     */
    private static final int CUSTOM_BG = 0;
    /**
     * Content URI of a fixed cache file, photo.png, that the camera writes into; both photo
     * branches of onActivityResult crop from this URI and ignore the returned Intent, so each new
     * photo overwrites the last one.
     */
    private Uri mPhotoOutput;

    /**
     * Creates the fragment with an empty argument bundle, so getArguments() is non-null in later
     * callbacks.
     */
    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

        // Publishes this instance's counter through the static field; if a second fragment is
        // created, the field points to the newer one.
        unprocessedFormCount = mUnprocessedFormCount;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through data binding rather than a plain inflater because onActivityCreated
        // sets the formPushCount and personal variables on this binding.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.e(TAG, "onActivityCreated: ");

        // On tablets the settings button is hidden, so settings can't be reached from this screen
        // there.
        if (MainActivity.tabMode) { //如果是平板
            mBinding.settingsButton.setVisibility(View.GONE);
        } else {
            mBinding.settingsButton.setVisibility(View.VISIBLE);
        }

        mBinding.setFormPushCount(mUnprocessedFormCount);
        // Binds the personal object held in MyApplication.entity; the upload handlers below change
        // that same object (bg_id, avatar, QR image), so the binding and the preview page read the
        // updated values.
        mBinding.setPersonal(MyApplication.entity.getPersonal());

        initView();
        // Built through a FileProvider because the camera app runs in another process and needs a
        // content URI to write to; the authority string has to match the provider declared for the
        // app, or getUriForFile fails.
        mPhotoOutput = FileUtils.getUriForFile(getContext(), new File(getContext().getExternalCacheDir(), "photo.png"),
                "com.garlatro.worknamecard.fileProvider");
    }


    /**
     * Wires every tappable entry to onClick and sets which entries are visible; it runs from
     * onActivityCreated after the binding exists.
     */
    private void initView() {

        mBinding.portraitImage.setOnClickListener(this);
        mBinding.backgroundLayout.setOnClickListener(this);
        mBinding.portraitLayout.setOnClickListener(this);
        mBinding.qrcodeLayout.setOnClickListener(this);
        mBinding.indicatorLayout.setOnClickListener(this);

        mBinding.staffLayout.setOnClickListener(this);
        mBinding.profileLayout.setOnClickListener(this);
        mBinding.templateLayout.setOnClickListener(this);
        mBinding.spreadLayout.setOnClickListener(this); //推广
        mBinding.formLayout.setOnClickListener(this);
        mBinding.chartLayout.setOnClickListener(this);
        mBinding.customerLayout.setOnClickListener(this);
        mBinding.trackLayout.setOnClickListener(this);
        mBinding.helpLayout.setOnClickListener(this);

        mBinding.shareLayout.setOnClickListener(this);
        mBinding.settingsButton.setOnClickListener(this);

        mBinding.cloudDiskLayout.setOnClickListener(this);

        // The customer and help entries swap by device type: phones show the customer list,
        // tablets show the help page.
        if (MainActivity.tabMode) {
            mBinding.customerLayout.setVisibility(View.GONE);  //平板上隐藏客户入口
            mBinding.helpLayout.setVisibility(View.VISIBLE);
        } else {
            mBinding.customerLayout.setVisibility(View.VISIBLE);
            mBinding.helpLayout.setVisibility(View.GONE);
        }
        //只有管理员可用看到
        mBinding.adminLayout.setVisibility(MyApplication.isAdmin() ? View.VISIBLE : View.GONE);

    }




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * 设置背景图为默认图或者系统图
     *
     * @param bgId id = -1 表示默认图
     */
    @SuppressLint("CheckResult")
    private void setDefaultOrSystemBg(final int bgId) {

        LoadingHelper.makeSpinCircle(getContext()).show();
        UpdateMsgApi.updBg(bgId)
                .subscribe(new Consumer<UpdImgModel>() {
                               @Override
                               public void accept(UpdImgModel updImgModel) throws Exception {//更新bgId
                                   LoadingHelper.hideLoadingProgress();
                                   // Status 1 means success; any other status shows the server's
                                   // msg as a toast and leaves bg_id unchanged.
                                   if (updImgModel.getStatus() == 1) {
                                       String imgUrl = updImgModel.getImg();

                                       // Starts at the default id, so a null URL or a URL without
                                       // a numbered .jpg name stores -1.
                                       int bgid = -1;
                                       if (imgUrl != null) {
                                           // Finds the first run of digits without a leading zero
                                           // followed by .jpg, anywhere in the URL; for example
                                           // ".../bg/12.jpg" matches "12.jpg", the split on the
                                           // dot keeps "12", and bg_id becomes 12, while
                                           // ".../bg/07.jpg" matches "7.jpg" and gives 7.
                                           Pattern p = Pattern.compile("[1-9][0-9]*\\.jpg");
                                           Matcher m = p.matcher(imgUrl);
                                           if (m.find()) {
                                               String s = m.group();
                                               bgid = Integer.parseInt(s.split("\\.")[0]);
                                           }


                                       }
                                       // Updates the in-memory personal record so showBGMenu
                                       // reflects the new state on the next tap; with -1 the
                                       // "default" option is dropped from that menu.
                                       MyApplication.entity.getPersonal().setBg_id(bgid);
                                       Log.e(TAG, "onUIResponse: bg_id=" + MyApplication.entity.getPersonal().getBg_id());
                                       // Confirms the save and offers to open the user's home page
                                       // in WebActivity to preview the result; choosing "否" just
                                       // closes the dialog.
                                       DialogHelper.showConfirmDialog(getActivity(), "已保存", "去预览", "否", new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(DialogInterface dialog, int which) {
                                               WebActivity.actionStart(getActivity(), MyApplication.entity.getPersonal().getHome(), "我的名片", true);
                                           }
                                       });
                                   } else {
                                       Toast.makeText(getActivity(), updImgModel.getMsg(), Toast.LENGTH_SHORT).show();
                                   }
                               }
                           }
                        , Functions.emptyConsumer()
                        , Functions.EMPTY_ACTION
                        , new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                // Hands the subscription to the base fragment's addDisposable so
                                // it is tracked together with the other requests of this fragment.
                                addDisposable(disposable);
                            }
                        });
    }

    @Override
    public void onClick(View v) {
        Log.e(TAG, "onClick: ");
        // Dispatches on the view id; the ids match the views registered in initView, and the ones
        // that open image menus pass the view along so the action sheet can get a Context from it.
        switch (v.getId()) {
            case R.id.portrait_image:
            // The portrait image and the layout around it both open the same avatar menu.
            case R.id.portrait_layout:
                showAvatarMenu(v);
                break;
            case R.id.background_layout:
                showBGMenu(v);
                break;
            case R.id.qrcode_layout:
                showQRCodeMenu(v);
                break;
            case R.id.indicator_layout:
                IndicatorActivity.actionStart(getActivity());
                break;
            case R.id.settings_button:
                // The cast needs the host to be an AppCompatActivity.
                SettingsActivity.actionStart((AppCompatActivity) getActivity(), getString(R.string.settings_title));
                break;
            case R.id.staff_layout:
                WebActivity.actionStart(getActivity(), MyApplication.entity.getPersonal().getHome(), getResources().getString(R.string.my_work_name_card_text), true);
                break;
            case R.id.profile_layout:
                UpdateProfileActivity.actionStart(getActivity());
                break;

            case R.id.cloud_disk_layout:
                CloudDiskActivity.actionStart(getActivity());
                break;
            case R.id.template_layout:
                UpdTemplateActivity.actionStart(getActivity());
                break;
            case R.id.spread_layout:
                SpreadActivity.actionStart(getActivity());
                break;
            case R.id.form_layout:
                // Opening the form screen goes through a singleton Starter instead of a static
                // actionStart.
                FormActivity.Starter.getInstance().start(getActivity());
                break;
            case R.id.track_layout:
                TrackActivity.actionStart(getActivity(), TrackActivity.Type.CUSTOMER_TRACK);
                break;
            case R.id.chart_layout:
                AnalysisActivity.actionStart(getActivity(), AnalysisActivity.USE_TYPE_SELF, null, "");
                break;

            case R.id.customer_layout:
                CustomerListActivity.actionStart(getActivity(), null, null, null);
                break;
            case R.id.help_layout:
                WebActivity.actionStart(getActivity(), HelpConfig.HELP_HELP.toString(), null, false);
                break;
            case R.id.share_layout: {
                // Picks the share text in order: the personal WeChat share text if it is
                // non-empty, otherwise the company description, otherwise an empty string when
                // that is null too.
                String description = MyApplication.entity.getPersonal().getWechat_share();
                if (TextUtils.isEmpty(description)) {
                    description = MyApplication.entity.getCompany().getDescription();
                    if (description == null) description = "";
                }
                // The share title joins the person's name and the company name with a space; the
                // link is the personal home page and the image is the avatar URL.
                App app = new App(MyApplication.entity.getPersonal().getName() + " " + MyApplication.entity.getCompany().getName()
                        , MyApplication.entity.getApp().getVersion()
                        , description
                        , MyApplication.entity.getPersonal().getHome()
                        , MyApplication.entity.getPersonal().getAvatar());
                ShareTrackUtils.showShare(getActivity(), app, null);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: ");
        // Any cancelled or failed pick, photo or crop ends the flow here with no message.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        ImagePopType[] types = ImagePopType.values();
        Log.e(TAG, "onActivityResult: requestCode=" + requestCode);
        // Fresh base options are built for each result; the gallery branches then set the
        // compression format so the crop keeps the picked image's type.
        UCrop.Options options = initUCrop(types[requestCode]);

        switch (types[requestCode]) {

            case BG_PICTURE:
                // Gallery results carry the picked image URI in data; without data there is
                // nothing to crop.
                if (data == null) {
                    return;
                }
                //从相册选择的图片
                final String bgImageType = initImageType(data.getData());
                if (bgImageType == null) {
                    Toast.makeText(getActivity(), "图片类型不正确", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Writes the crop in the same format as the source, so a PNG stays PNG and the
                // cache file extension below matches its content.
                options.setCompressionFormat(bgImageType.equals("jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG);

                //裁剪输出到缓存目录
                UCrop.of(data.getData(), Uri.fromFile(new File(getActivity().getCacheDir()
                        , getResources().getString(R.string.crop_pic_file_name) + "." + bgImageType)))
                        .withAspectRatio(ResUtils.getInteger(R.integer.bg_width), ResUtils.getInteger(R.integer.bg_height))
                        .withOptions(options)
                        .start(getActivity(), this, ImagePopType.BG_CROP.ordinal());
                break;
            case BG_PHOTO:
                //相机拍摄的图片保存在固定位置 mPhotoOutput
                Log.e(TAG, "onActivityResult: data=" + data);

                // The camera returns no image URI, so the source is the fixed mPhotoOutput file;
                // the crop is always saved as .jpg, and no compression format is set, so UCrop's
                // base options decide the format.
                UCrop.of(mPhotoOutput, Uri.fromFile(new File(getActivity().getCacheDir()
                        , getResources().getString(R.string.crop_pic_file_name) + ".jpg")))
                        .withOptions(options)
                        .withAspectRatio(ResUtils.getInteger(R.integer.bg_width), ResUtils.getInteger(R.integer.bg_height))
                        .start(getActivity(), this, ImagePopType.BG_CROP.ordinal());

                break;

            case AVATAR_PICTURE:
                if (data == null) {
                    return;
                }
                //从相册选择的图片
                final String avatarImageType = initImageType(data.getData());
                if (avatarImageType == null) {
                    Toast.makeText(getActivity(), "图片类型不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                options.setCompressionFormat(avatarImageType.equals("jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG);

                // Same steps as the background gallery branch, but with the avatar aspect ratio
                // and AVATAR_CROP as the return code.
                UCrop.of(data.getData(), Uri.fromFile(new File(getActivity().getCacheDir()
                        , getResources().getString(R.string.crop_pic_file_name) + "." + avatarImageType)))
                        .withOptions(options)
                        .withAspectRatio(ResUtils.getInteger(R.integer.avatar_width), ResUtils.getInteger(R.integer.avatar_height))
                        .start(getActivity(), this, ImagePopType.AVATAR_CROP.ordinal());
                break;


            case AVATAR_PHOTO:

                // Crops the camera photo for the avatar; like the background photo branch it
                // always writes a .jpg.
                UCrop.of(mPhotoOutput, Uri.fromFile(new File(getActivity().getCacheDir()
                        , getResources().getString(R.string.crop_pic_file_name) + ".jpg")))
                        .withOptions(options)
                        .withAspectRatio(ResUtils.getInteger(R.integer.avatar_width), ResUtils.getInteger(R.integer.avatar_height))
                        .start(getActivity(), this, ImagePopType.AVATAR_CROP.ordinal());

                break;

            // QR codes can only be picked from the gallery; the QR menu offers no camera option.
            case QR_CODE_PICTURE:
                if (data == null) {
                    return;
                }
                //从相册选择的图片
                final String qrImageType = initImageType(data.getData());
                if (qrImageType == null) {
                    Toast.makeText(getActivity(), "图片类型不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                options.setCompressionFormat(qrImageType.equals("jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG);
                // Uses the qrcode_width and qrcode_height aspect ratio and returns under
                // QR_CODE_CROP.
                UCrop.of(data.getData(), Uri.
                        fromFile(new File(getActivity().getCacheDir()
                                , getResources().getString(R.string.crop_pic_file_name) + "." + qrImageType)))
                        .withOptions(options)
                        .withAspectRatio(ResUtils.getInteger(R.integer.qrcode_width), ResUtils.getInteger(R.integer.qrcode_height))
                        .start(getActivity(), this, ImagePopType.QR_CODE_CROP.ordinal());
                break;

            case BG_CROP:

                // UCrop puts the output URI in the result Intent; uploadCrop handles a null URI by
                // showing ucrop_error_tips.
                final Uri bgUri = UCrop.getOutput(data);
                // Uploads to the UPD_BG URL and requires at least bg_min_width pixels of width;
                // this fragment is passed as the progress listener so update moves the HUD.
                uploadCrop(bgUri, ResUtils.getInteger(R.integer.bg_min_width), this, Configs.UPD_BG.toUrl(), new Observer<UpdImgModel>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull UpdImgModel updImgModel) {
                        // Hides the progress HUD shown by uploadCrop before the confirm dialog or
                        // error toast appears.
                        LoadingHelper.hideLoadingProgress();
                        if (updImgModel.getStatus() == 1) {

                            // A custom upload is recorded as CUSTOM_BG (0) rather than an id
                            // parsed from the response, which sets it apart from both the default
                            // (-1) and the preset ids.
                            MyApplication.entity.getPersonal().setBg_id(CUSTOM_BG);
                            Log.e(TAG, "onUIResponse: bg_id=" + MyApplication.entity.getPersonal().getBg_id());
                            DialogHelper.showConfirmDialog(getActivity(), "已保存", "去预览", "否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    WebActivity.actionStart(getActivity(), MyApplication.entity.getPersonal().getHome(), "我的名片", true);
                                }
                            });
                        } else {
                            Log.e(TAG, "onUIResponse: ");
                            Toast.makeText(getActivity(), updImgModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });


                break;
            case AVATAR_CROP:  //上传头像

                // Same upload flow for the avatar, with avatar_min_width as the width limit and
                // the UPD_AVATAR URL.
                final Uri avatarUri = UCrop.getOutput(data);

                uploadCrop(avatarUri, ResUtils.getInteger(R.integer.avatar_min_width), this, Configs.UPD_AVATAR.toUrl(), new Observer<UpdImgModel>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull UpdImgModel updImgModel) {

                        if (updImgModel.getStatus() == 1) {
                            // Stores the image URL returned by the server as the new avatar, so
                            // the bound portrait and later shares use it.
                            MyApplication.entity.getPersonal().setAvatar(updImgModel.getImg());
                            DialogHelper.showConfirmDialog(getActivity(), "已保存", "去预览", "否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    WebActivity.actionStart(getActivity(), MyApplication.entity.getPersonal().getHome(), "我的名片", true);
                                }
                            });
                        } else {
                            Toast.makeText(getActivity(), updImgModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

                break;
            case QR_CODE_CROP:

                // QR code uploads target UPD_QR_CODE; uploadCrop recognises that URL and also
                // checks that the image actually decodes as a QR code.
                final Uri qrUri = UCrop.getOutput(data);
                uploadCrop(qrUri, ResUtils.getInteger(R.integer.qrcode_min_width), this, Configs.UPD_QR_CODE.toUrl(), new Observer<UpdImgModel>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull UpdImgModel updImgModel) {
                        Log.e(TAG, "onUIResponse: caonima");
                        if (updImgModel.getStatus() == 1) {
                            // The returned image URL becomes the personal WeChat image.
                            MyApplication.entity.getPersonal().setImgWechat(updImgModel.getImg());
                            DialogHelper.showConfirmDialog(getActivity(), "已保存", "去预览", "否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    WebActivity.actionStart(getActivity(), MyApplication.entity.getPersonal().getHome(), "我的名片", true);
                                }
                            });
                        } else {
                            Toast.makeText(getActivity(), updImgModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
                break;
            default:
                break;
        }
    }

    @NonNull
    private UCrop.Options initUCrop(ImagePopType type) {
        return UCropOptions.baseOptions();
    }


    /**
     * Maps an image URI to the extension used for crop file names and formats: PNG is checked
     * first, then JPG, and anything else gives null, which the callers treat as an unsupported
     * type.
     */
    private String initImageType(Uri uri) {

        return MediaTypeUtils.isPNG(uri) ? "png" : (MediaTypeUtils.isJPG(uri) ? "jpg" : null);
    }

    /**
     * Checks a cropped image, compresses it and posts it as a multipart form; every rejection
     * shows a toast and returns before the HUD is shown. uploadId is both the target URL and the
     * switch for the QR check, so it must equal one of the Configs URLs exactly. The response goes
     * to updCallback, which the callers use to hide the HUD and update the personal record.
     */
    private void uploadCrop(Uri uri, int minWidth, ProgressListener uploadCallback, final String uploadId, Observer<UpdImgModel> updCallback) {
        if (uri != null) {
            Log.e(TAG, "onActivityResult: resultUri" + uri.toString());
            // The type check is repeated on the cropped file because crop output from the camera
            // branches is always named .jpg no matter which format UCrop wrote.
            if (!MediaTypeUtils.isJPG(uri)) {
                if (!MediaTypeUtils.isPNG(uri)) {
                    Toast.makeText(getActivity(), "只支持png和jpg格式的图片", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            //只解码图片尺寸，检查宽度是否符合要求
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
            // loaded, so the width check costs no bitmap memory; if the file can't be decoded
            // outWidth stays at -1 and the width check rejects it.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(uri.getPath(), options);
            // For example, a 600-pixel-wide crop against a minimum of 640 shows the width toast
            // and nothing is uploaded.
            if (options.outWidth < minWidth) {
                Toast.makeText(getActivity(), "图片宽度小于" + minWidth + "，请重新选择", Toast.LENGTH_SHORT).show();
                return;
            } else if (uploadId.equals(Configs.UPD_QR_CODE.toUrl())) {//判断上传的图片是否是二维码
                try {
                    // A full decode is needed here because the QR check reads pixels; isQRCode
                    // signals failure by throwing NotFoundException, which turns into the "not a
                    // QR code" toast.
                    Bitmap bm = BitmapFactory.decodeFile(uri.getPath());
                    QRCodeHelper.isQRCode(bm);
                } catch (NotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), getString(R.string.update_img_is_not_qrcode), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // The circular progress HUD is shown before compression starts and is updated by
            // update as bytes are sent.
            LoadingHelper.makeCircleProgress(getActivity(), getString(R.string.upload_tips_text)).show();
            final File file = new File(uri.getPath());

            //构建要上传的表单
            final MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);


            // The token and app version go into every upload form before the file part is added in
            // postFile.
            builder.addFormDataPart("token", MyApplication.entity.getToken());
            builder.addFormDataPart("version", MyApplication.versionName);

            //压缩后再上传
            Luban.with(MyApplication.getInstance())
                    .load(file)
                    .ignoreBy(ResUtils.getInteger(R.integer.upload_image_max_size))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File f) {

                            // The upload is subscribed only after compression succeeds. If
                            // compression fails, the HUD is hidden and a toast is shown.
                            BaseApi.postFile(uploadId, builder, uploadCallback, f).subscribe(updCallback);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Hides the HUD shown before compression, since no upload will run to
                            // hide it.
                            LoadingHelper.hideLoadingProgress();
                            Toast.makeText(getContext(), "压缩图片失败", Toast.LENGTH_SHORT).show();
                        }

                    }).launch();


        } else {
            // Reached when UCrop returned no output URI.
            Toast.makeText(getActivity(), R.string.ucrop_error_tips, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Shows the background action sheet; the "default" entry only appears when the current bg_id
     * is not DEFAULT_BG, since choosing it would change nothing.
     */
    private void showBGMenu(View view) {
        String[] menus;

        if (DEFAULT_BG != MyApplication.entity.getPersonal().getBg_id()) {    //非默认背景时才显示“默认”选项
            menus = new String[]{
                    getResources().getString(R.string.the_default),
                    getResources().getString(R.string.get_from_material),
                    getResources().getString(R.string.get_picture),
                    getResources().getString(R.string.photo)
            };
        } else {
            menus = new String[]{
                    getResources().getString(R.string.get_from_material),
                    getResources().getString(R.string.get_picture),
                    getResources().getString(R.string.photo)
            };
        }

        ActionSheetHelper.show(view.getContext(), menus, null, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int newPosition;
                // Shifts the tapped index so it always lines up with the four-item list: with the
                // default background the list starts at "material", so a tap at position 0 becomes
                // 1 (BG_MATERIAL) and position 2 becomes 3 (BG_PHOTO).
                if (DEFAULT_BG == MyApplication.entity.getPersonal().getBg_id()) {    //默认背景列表中无“默认”选项
                    newPosition = position + 1;
                } else {
                    newPosition = position;
                }
                switch (newPosition) {
                    case 0:
                        dealWithPopupIOS(ImagePopType.DEFAULT);
                        break;
                    case 1:
                        dealWithPopupIOS(ImagePopType.BG_MATERIAL);
                        break;
                    case 2:
                        dealWithPopupIOS(ImagePopType.BG_PICTURE);
                        break;
                    case 3:
                        dealWithPopupIOS(ImagePopType.BG_PHOTO);
                        break;
                }
            }
        });
    }


    /**
     * Avatar menu with gallery at position 0 and camera at position 1; each choice goes through
     * dealWithPopupIOS for the permission check.
     */
    private void showAvatarMenu(View view) {
        ActionSheetHelper.show(view.getContext(), new String[]{
                getResources().getString(R.string.get_picture),
                getResources().getString(R.string.photo)
        }, null, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        dealWithPopupIOS(ImagePopType.AVATAR_PICTURE);
                        break;
                    case 1:
                        dealWithPopupIOS(ImagePopType.AVATAR_PHOTO);
                        break;
                }
            }
        });
    }

    /**
     * QR menu offers a gallery pick and a help page on how to save a QR code.
     */
    private void showQRCodeMenu(View view) {
        ActionSheetHelper.show(view.getContext(), new String[]{
                getResources().getString(R.string.get_picture),
                ResUtils.getString(R.string.how_to_save_qrcode_tips)
        }, null, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        dealWithPopupIOS(ImagePopType.QR_CODE_PICTURE);
                        break;
                    case 1:
                        WebActivity.actionStart(getActivity(), HelpConfig.SAVE_QRCODE_HELP.toString(), null, false);
                        // The help entry doesn't pass through dealWithPopupIOS, so it has to hide
                        // the action sheet itself.
                        ActionSheetHelper.hide();
                        break;
                }
            }
        });
    }


    /**
     * Hides the action sheet and then starts the chosen step: the material list, the default
     * background reset, or a camera or gallery launch after its runtime permission is granted.
     */
    private void dealWithPopupIOS(final ImagePopType tag) {
        ActionSheetHelper.hide();
        //检测权限
        switch (tag) {
            case BG_MATERIAL:

                BackgroundListActivity.actionStart(getActivity());
                break;
            case BG_PHOTO:
            case AVATAR_PHOTO:

                // Camera access is requested first; only a grant launches getPhoto with the same
                // tag, so the result comes back under the PHOTO ordinal.
                RxPermissions rxPermissions = new RxPermissions(getActivity());
                rxPermissions.requestEach(Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    getPhoto(tag);
                                } else if (!permission.shouldShowRequestPermissionRationale) {
                                    Toast.makeText(getActivity(),
                                            PermissionUtils.denyPermissionTips(Manifest.permission.CAMERA),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                break;
            case DEFAULT:
                // Sends -1 to the server; the stored bg_id then comes from the returned URL in
                // setDefaultOrSystemBg.
                setDefaultOrSystemBg(DEFAULT_BG);
                break;
            case BG_PICTURE:
            case AVATAR_PICTURE:
            case QR_CODE_PICTURE:

                // Gallery picks need storage read access; the tag is kept final so the callback
                // starts the right picture flow.
                RxPermissions rxPermissions1 = new RxPermissions(getActivity());
                rxPermissions1.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    getPicture(tag);
                                } else if (!permission.shouldShowRequestPermissionRationale) {
                                    Toast.makeText(getActivity(),
                                            PermissionUtils.denyPermissionTips(Manifest.permission.READ_EXTERNAL_STORAGE),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                break;

            default:
                break;
        }

    }

    /**
     * Starts the camera with mPhotoOutput as EXTRA_OUTPUT, so the photo is written to that file
     * and the result Intent doesn't need to carry it; the request code is the ordinal of BG_PHOTO
     * or AVATAR_PHOTO.
     */
    private void getPhoto(ImagePopType type) {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoOutput);
        startActivityForResult(intent, type.ordinal());
    }

    private void getPicture(ImagePopType type) {
        // Opens the gallery through IntentHelper with this fragment as the caller, so the pick
        // comes back to this fragment's onActivityResult under the type's ordinal.
        IntentHelper.getPicture(this, type.ordinal());
    }


    // 实现接口方法 上传回调
    @Override
    public void update(long bytesRead, final long contentLength, boolean done) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The float division keeps the fraction; a long division would give 0 until the
                // upload finished.
                LoadingHelper.mKProgressHUD.setProgress((int) (((float) bytesRead / contentLength) * 100));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause so Umeng records the time spent on this page, using TAG
        // as the page name.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static alias so it no longer points at this fragment's counter once the
        // fragment is destroyed.
        unprocessedFormCount = null;
    }
}
