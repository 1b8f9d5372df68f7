/*
 * Shows four chat attachment buttons: gallery picture, camera photo, QR code and link. The
 * picture, photo and link buttons start their flows on the host activity with the public request
 * codes, so whoever receives the results can tell them apart. This fragment's own onActivityResult
 * only calls super. The QR button calls the OnCategoryClickListener directly, so
 * setOnCategoryClickListener must run before that button can be tapped.
 */
package com.garlatro.worknamecard.fragment.chat;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlatro.imagepicker.bean.ImageItem;
import com.garlatro.utils.PermissionUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.poster.LinkActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.Configs;
import com.garlatro.worknamecard.databinding.FragmentChatCategoryBinding;
import com.garlatro.worknamecard.fragment.LinkFragment;
import com.garlatro.worknamecard.helper.IntentHelper;
import com.garlatro.worknamecard.model.gson.LinkData;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;

public class ChatCategoryFragment extends Fragment {

    /**
     * The three request codes (14 here, 4 and 8 below) are distinct so the results can be routed
     * apart.
     */
    public static final int PICTURE_SELECT_CODE = 14;
    public static ChatCategoryFragment newInstance () {
        ChatCategoryFragment fragment = new ChatCategoryFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);

        return fragment;
    }

    private static final String TAG = "ChatCategoryFragment";

    private OnCategoryClickListener listener;

    /**
     * The path is resolved once, when the class is first loaded, from the application's external
     * cache directory; every camera request is given this same file path.
     */
    public static String sSavePath = MyApplication.getInstance().getExternalCacheDir().getPath() + "/chatImage.png";

    public ChatCategoryFragment () {
        // Required empty public constructor
    }

    ArrayList<ImageItem> images = null;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("flower", "onCreateView");
        FragmentChatCategoryBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_chat_category, container, false);

        binding.ivPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                IntentHelper.getPicture(getActivity(), PICTURE_SELECT_CODE);
            }
        });

        binding.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // Camera permission is requested on each tap. requestEach emits one Permission for
                // the single permission asked.
                RxPermissions rxPermissions = new RxPermissions(getActivity());
                rxPermissions
                        .requestEach(Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept (Permission permission) throws Exception {
                                // A denial with the rationale flag false means the user chose not
                                // to be asked again, so only then is a tip shown; a plain denial
                                // shows nothing.
                                if (!permission.granted) {
                                    if (!permission.shouldShowRequestPermissionRationale) {
                                        // Denied permission without ask never again
                                        Toast.makeText(getActivity(), PermissionUtils.denyPermissionTips(Manifest.permission.CAMERA), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // The target file is created if missing before the camera is
                                    // opened on it; openPhoto returning false shows a "cannot open
                                    // camera" toast.
                                    File file = new File(sSavePath);
                                    if (!file.exists()) {
                                        file.createNewFile();
                                    }
                                    if (!IntentHelper.openPhoto(getActivity(), PHOTO_REQUEST_CODE, sSavePath))
                                        Toast.makeText(getActivity(), "无法打开相机", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });

        binding.ivQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // The QR code choice passes the QR URL as the image path, with null for the link
                // and video.
                listener.select(Configs.SEND_MESSAGE_QRCODE.toUrl(), null, null);
            }
        });

        binding.ivLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // The link picker is limited to articles, with no extra line.
                LinkActivity.actionStartForResult(getActivity(), LINK_REQUEST_CODE, LinkFragment.LinkType.articles, LinkFragment.ExtraLine.none);
            }
        });

        return binding.getRoot();
    }


    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setOnCategoryClickListener (OnCategoryClickListener listener) {
        this.listener = listener;
    }

    public interface OnCategoryClickListener {
        /**
         * imagePath is always non-null; linkPath and videoPath may be null, as in the QR code
         * case.
         */
        void select (@NonNull String imagePath, @Nullable LinkData linkPath, @Nullable String videoPath);
    }

    public static final int LINK_REQUEST_CODE = 4;
    public static final int PHOTO_REQUEST_CODE = 8;
}
