/*
 * Lets the user pick images from the device. onCreate restores the pending photo path and the
 * selection, builds a 3-column grid, and loads MediaStore images once the storage read permission
 * is held or granted. GridAdapter shows an optional camera cell at position 0, then mImages. A tap
 * on an image calls toggle, which edits mSelected and refreshes that cell and the OK button.
 * finishWithResult fills in missing sizes and returns mSelected; it runs from the OK button and
 * after a successful camera capture.
 */
package com.garlatro.imagepicker.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlatro.imagepicker.ImagePicker;
import com.garlatro.imagepicker.bean.ImageItem;
import com.garlatro.imagepicker.loader.ImageLoader;
import com.garlatro.utils.FileUtils;
import com.garlatro.utils.PermissionUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择: 3列网格列出本机图片(按添加时间倒序), 可选拍照格. 点按切换选中(不超过 ImagePicker 的上限),
 * "完成"或拍照成功后以结果码 1004 返回, extra "extra_result_items" 为 ArrayList&lt;ImageItem&gt;.
 */
public class ImageGridActivity extends AppCompatActivity {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    private static final int REQUEST_PERMISSION_STORAGE = 1;
    private static final int REQUEST_PERMISSION_CAMERA = 2;
    private static final int REQUEST_CODE_TAKE = 3;
    /**
     * Bundle keys for the pending camera file path and the selection. Both are saved so they
     * survive the activity being recreated while the camera app runs.
     */
    private static final String STATE_PHOTO = "photo_path";
    private static final String STATE_SELECTED = "selected";
    private static final String AUTHORITY = "com.garlatro.worknamecard.fileProvider";
    private static final int COLUMNS = 3;

    /**
     * Every MediaStore image row whose file exists, newest first; refilled by loadImages.
     */
    private final List<ImageItem> mImages = new ArrayList<>();
    /**
     * Not final: onCreate may replace it with the list restored from saved state. Items match by
     * path through ImageItem.equals, so restored copies still match freshly loaded items.
     */
    private ArrayList<ImageItem> mSelected = new ArrayList<>();
    private ImagePicker mPicker;
    private GridAdapter mAdapter;
    private Button mBtnOk;
    /**
     * Absolute path of the file the camera was asked to write. It is set just before the capture
     * intent starts and read in onActivityResult.
     */
    private String mPhotoPath;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_activity_image_grid);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        mPicker = ImagePicker.getInstance();
        if (savedInstanceState != null) {
            mPhotoPath = savedInstanceState.getString(STATE_PHOTO);
            ArrayList<ImageItem> selected = (ArrayList<ImageItem>) savedInstanceState.getSerializable(STATE_SELECTED);
            if (selected != null) mSelected = selected;
        }
        findViewById(R.id.imagepicker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtnOk = findViewById(R.id.imagepicker_btn_ok);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.imagepicker_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        mAdapter = new GridAdapter();
        recyclerView.setAdapter(mAdapter);
        // Called once here so the button starts disabled, or shows a restored count, before any
        // toggle.
        updateOkButton();

        String permission = storagePermission();
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION_STORAGE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PHOTO, mPhotoPath);
        outState.putSerializable(STATE_SELECTED, mSelected);
    }

    /**
     * From API 33, reading images needs READ_MEDIA_IMAGES; below that, READ_EXTERNAL_STORAGE.
     */
    private static String storagePermission() {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            if (granted) {
                loadImages();
            } else {
                Toast.makeText(this, PermissionUtils.denyPermissionTips(Manifest.permission.READ_EXTERNAL_STORAGE), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_PERMISSION_CAMERA) {
            if (granted) {
                takePhoto();
            } else {
                Toast.makeText(this, PermissionUtils.denyPermissionTips(Manifest.permission.CAMERA), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void loadImages() {
        // This column order fixes the cursor indexes 0 to 4 used below.
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // Cleared first so a repeated load replaces the list instead of appending duplicates.
        mImages.clear();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ImageItem item = new ImageItem();
                    item.path = cursor.getString(0);
                    item.name = cursor.getString(1);
                    item.mimeType = cursor.getString(2);
                    // Width and height can be 0 when MediaStore has no value; finishWithResult
                    // measures those later.
                    item.width = cursor.getInt(3);
                    item.height = cursor.getInt(4);
                    // Rows with no path, or whose file no longer exists, are skipped.
                    if (item.path != null && new File(item.path).exists()) mImages.add(item);
                }
            } finally {
                // Runs in finally so the cursor closes even if reading a row throws.
                cursor.close();
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Asks for CAMERA first if needed; on a grant, onRequestPermissionsResult calls takePhoto.
     */
    private void onCameraClick() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
        }
    }

    private void takePhoto() {
        // Prefers the external cache and falls back to the internal one when external storage is
        // unavailable. The timestamp gives each capture a new file name.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, "imagepicker_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Checked before mPhotoPath is set, so with no camera app the previous path stays
        // unchanged.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        mPhotoPath = file.getAbsolutePath();
        // The camera app writes to a content URI built by FileUtils for AUTHORITY, and the grant
        // flags let it read and write there.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUriForFile(this, file, AUTHORITY));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_TAKE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, cancelled captures and a missing path. mPhotoPath comes from
        // saved state if the activity was recreated meanwhile.
        if (requestCode != REQUEST_CODE_TAKE || resultCode != RESULT_OK || mPhotoPath == null) return;
        File file = new File(mPhotoPath);
        // A missing or empty file means the camera wrote nothing.
        if (!file.exists() || file.length() == 0) return;
        // 拍到的照片直接加入选择并返回
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        item.name = file.getName();
        item.mimeType = "image/jpeg";
        // At the limit the photo is not added, but the current selection is still returned.
        if (mSelected.size() < mPicker.getSelectLimit()) mSelected.add(item);
        finishWithResult();
    }

    private void finishWithResult() {
        // An empty selection returns nothing and keeps the activity open.
        if (mSelected.isEmpty()) return;
        for (ImageItem item : mSelected) {
            // Sizes of 0, from MediaStore or a camera photo, are read by decoding only the header
            // with inJustDecodeBounds. A file that cannot be decoded reports -1, which max turns
            // into 0.
            if (item.width == 0 || item.height == 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(item.path, options);
                item.width = Math.max(0, options.outWidth);
                item.height = Math.max(0, options.outHeight);
            }
        }
        Intent intent = new Intent();
        // mSelected is an ArrayList of Serializable items, so it goes into the Intent as one
        // Serializable extra.
        intent.putExtra(EXTRA_RESULT_ITEMS, mSelected);
        setResult(RESULT_CODE_ITEMS, intent);
        finish();
    }

    private void toggle(ImageItem item, int position) {
        // contains and remove use ImageItem.equals, so the lookup is by path.
        if (mSelected.contains(item)) {
            mSelected.remove(item);
        } else if (mSelected.size() >= mPicker.getSelectLimit()) {
            // Only adding is blocked at the limit, and the return skips the refresh since nothing
            // changed.
            Toast.makeText(this, "最多选择" + mPicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(item);
        }
        // Only the tapped cell is rebound. Its position is the adapter position, which counts the
        // camera cell.
        mAdapter.notifyItemChanged(position);
        updateOkButton();
    }

    private void updateOkButton() {
        boolean any = !mSelected.isEmpty();
        mBtnOk.setEnabled(any);
        mBtnOk.setAlpha(any ? 1f : 0.5f);
        mBtnOk.setText(any ? "完成(" + mSelected.size() + "/" + mPicker.getSelectLimit() + ")" : "完成");
    }

    /**
     * Grid of square cells: position 0 is the camera cell when shown, and mImages index i sits at
     * position i + cameraCount().
     */
    private class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_CAMERA = 0;
        private static final int TYPE_IMAGE = 1;
        /**
         * Cell side is a third of the screen width, e.g. 1080 px gives 360. It sets each item's
         * height and the thumbnail load size.
         */
        private final int mCellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;

        private int cameraCount() {
            return mPicker.isShowCamera() ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return mImages.size() + cameraCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position < cameraCount() ? TYPE_CAMERA : TYPE_IMAGE;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int layout = viewType == TYPE_CAMERA ? R.layout.imagepicker_item_camera : R.layout.imagepicker_item_image;
            View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            // Width comes from the grid span; setting height to the cell size makes cells square.
            view.getLayoutParams().height = mCellSize;
            // An empty anonymous ViewHolder is enough because child views are found by id on each
            // bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_CAMERA) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCameraClick();
                    }
                });
                return;
            }
            // Subtract the camera cell to map the position into mImages.
            final ImageItem item = mImages.get(position - cameraCount());
            ImageView thumb = holder.itemView.findViewById(R.id.imagepicker_thumb);
            TextView check = holder.itemView.findViewById(R.id.imagepicker_check);
            // Selection state is redrawn on every bind because recycled views keep the previous
            // item's mask and badge.
            boolean selected = mSelected.contains(item);
            holder.itemView.findViewById(R.id.imagepicker_mask).setVisibility(selected ? View.VISIBLE : View.GONE);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(selected ? 0xFF1AAD19 : 0x66000000);
            // Stroke width is one dp converted to pixels and rounded.
            circle.setStroke(Math.round(getResources().getDisplayMetrics().density), 0xFFFFFFFF);
            check.setBackground(circle);
            check.setText(selected ? "✓" : "");
            ImageLoader loader = mPicker.getImageLoader();
            // Without an ImageLoader set on ImagePicker, the thumbnail is left as it is.
            if (loader != null) loader.displayImage(ImageGridActivity.this, item.path, thumb, mCellSize, mCellSize);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time rather than captured at bind, so it
                    // reflects later changes to the list.
                    toggle(item, holder.getAdapterPosition());
                }
            });
        }
    }
}
