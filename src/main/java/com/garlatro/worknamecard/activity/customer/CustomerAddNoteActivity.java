/*
 * Screen for creating a customer note or opening an existing one. actionStart packs the customer
 * ID, an optional note and the employee's personal code into the intent. onCreate validates the
 * customer ID, configures the image picker and image grid, then builds and binds
 * CustomerAddNoteViewModel. Save and "more" menu visibility depends on whether the viewer is the
 * employee himself, and "more" is refreshed whenever the view model's observable note ID changes.
 * Back presses and activity results are routed through the view model.
 */
package com.garlatro.worknamecard.activity.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableInt;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.garlatro.imagepicker.ImagePicker;
import com.garlatro.imagepicker.loader.ImageLoader;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.analysis.AnalysisActivity;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.databinding.ActivityCustomerAddNoteBinding;
import com.garlatro.worknamecard.model.gson.CustomerNoteData;
import com.garlatro.worknamecard.test.ItemDecorationAlbumColumns;
import com.garlatro.worknamecard.viewmodel.CustomerAddNoteViewModel;

import java.io.File;

public class CustomerAddNoteActivity extends BaseRxActivity {
    public static final String CUSTOMER_ID = "customer_id";
    public static final String CUSTOMER_NOTE_DATA = "customer_note_data";
    public static final String PERSONAL_CODE = "personal_code";//员工个人码

    public static void actionStart(Context context, int customerId, CustomerNoteData customerNoteData, String personalCode) {
        // A null note means a new note. A note whose ID is 0 makes this return silently, so no
        // screen opens.
        if (customerNoteData != null && customerNoteData.getId() == 0) {
            // 传入的笔记没有ID时不打开
            return;
        }
        Intent intent = new Intent(context, CustomerAddNoteActivity.class);
        intent.putExtra(CUSTOMER_ID, customerId);
        intent.putExtra(CUSTOMER_NOTE_DATA, customerNoteData);
        intent.putExtra(PERSONAL_CODE, personalCode);
        context.startActivity(intent);
    }

    private ActivityCustomerAddNoteBinding mBinding;
    private CustomerAddNoteViewModel mViewModel;
    private int mCustomerId;
    private CustomerNoteData mCustomerNoteData;
    private ObservableInt mNoteId;
    private String mPersonalCode; //员工个人码

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_customer_add_note);
        super.onCreate(savedInstanceState);
        mCustomerId = getIntent().getIntExtra(CUSTOMER_ID, 0);
        // 0 is also the default when the extra is absent, so a launch without a customer closes at
        // once.
        if (mCustomerId == 0) {
            Log.e(TAG, "onCreate: customerId不能是0");
            finish();
            return;
        }
        mCustomerNoteData = getIntent().getParcelableExtra(CUSTOMER_NOTE_DATA);
        mPersonalCode = getIntent().getStringExtra(PERSONAL_CODE);
        // Stays 0 when no note was passed, the same value the "more" menu treats as unsaved.
        int noteId = 0;
        if (mCustomerNoteData != null) {
            noteId = mCustomerNoteData.getId();
        }
        initImagePicker();
        initView();
        // The view model is created after initView, and mNoteId is set here before
        // onCreateOptionsMenu reads it.
        mViewModel = new CustomerAddNoteViewModel(this, mCustomerId, noteId, mPersonalCode);
        mViewModel.setDataSource(mCustomerNoteData);
        mNoteId = mViewModel.getNoteId();
        mBinding.setViewModel(mViewModel);
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        // maxImgCount is an instance field initialiser, so it already holds 8 when onCreate runs,
        // even though it is declared below.
        imagePicker.setSelectLimit(maxImgCount);
    }

    private int maxImgCount = 8;

    private void initView() {
        // The note images are laid out as a fixed-size grid of 4 columns.
        mBinding.rvNoteImg.setLayoutManager(new GridLayoutManager(this, 4));
        mBinding.rvNoteImg.setHasFixedSize(true);
        mBinding.rvNoteImg.addItemDecoration(new ItemDecorationAlbumColumns(8, 4));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.customer_add_note_activity_menu, menu);
        // 保存按钮，员工自己查看的时候能看到
        MenuItem save = menu.findItem(R.id.save);
        save.setVisible(canShowSaveMenu());
        final MenuItem others = menu.findItem(R.id.others);
        // 更多按钮，员工自己查看已经保存了的笔记时可以看到
        others.setVisible(canShowOthersMenu());
        // Keeps the "more" item in step with the note ID. For example, when the ID changes from 0
        // to a non-zero value, canShowOthersMenu turns true and the item appears.
        mNoteId.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // 状态改变的时候重新设置是否可见
                others.setVisible(canShowOthersMenu());
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 是否要显示保存按钮，员工查看自己客户笔记的时候才会显示
     */
    private boolean canShowSaveMenu() {
        return AnalysisActivity.isEmployeeHimself(mPersonalCode);
    }

    /**
     * 是否要显示功能按钮，员工自己查看已保存的客户笔记时才会显示
     */
    private boolean canShowOthersMenu() {
        // Needs both a non-zero note ID and the viewer being the employee himself. The save item
        // checks only the latter.
        return mNoteId.get() != 0 && AnalysisActivity.isEmployeeHimself(mPersonalCode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.save:
                if (mViewModel != null) {
                    mViewModel.saveNote();
                }
                break;
            case R.id.others:
                if (mViewModel != null) {
                    mViewModel.showOthersMenu(getWindow().getDecorView());
                }
                break;
            default:
                break;
        }
        // Reports every item as handled, including ones that match no case.
        return true;
    }

    @Override
    public void onBackPressed() {
        // With unsaved changes the view model's prompt is shown instead of leaving; otherwise
        // normal back handling runs.
        if (mViewModel.checkIfNoteChanged()) {
            mViewModel.showExitPrompt();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results, such as images returned by the picker, are passed on to the view model after
        // the base handling.
        mViewModel.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adapts Glide to the picker's ImageLoader, ignoring the width and height passed in.
     * Thumbnails cache only the decoded resource, previews cache both source and resource, and
     * clearMemoryCache does nothing.
     */
    private static class GlideImageLoader implements ImageLoader {

        @Override
        public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
            Glide.with(activity) //配置上下文
                    .load(Uri.fromFile(new File(path))) //设置图片路径
                    .apply(RequestOptions.noAnimation()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .into(imageView);
        }

        @Override
        public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
            Glide.with(activity) //配置上下文
                    .load(Uri.fromFile(new File(path))) //设置图片路径
                    .apply(RequestOptions.noAnimation()
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(imageView);
        }

        @Override
        public void clearMemoryCache() {
        }
    }
}
