/*
 * Backs the screen for adding or editing a note about a customer, exposing bindable title, cost,
 * content and cursor fields plus a photo adapter. setDataSource copies a saved note into these
 * fields, and its copy stays the baseline that checkIfNoteChanged compares against; later methods
 * read dataSource and mAdapter without null checks, so it has to run first. Picked images come
 * back through onActivityResult, are resized, compressed and uploaded one by one, and each
 * accepted upload is appended to tempPhotos. saveNote sends the page's photo ids and the removed
 * saved ids, then on success rewrites dataSource and broadcasts the change. The overflow menu
 * deletes the note and closes the activity.
 */
package com.garlatro.worknamecard.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableField;
import android.databinding.ObservableFloat;
import android.databinding.ObservableInt;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garlatro.imagepicker.ImagePicker;
import com.garlatro.imagepicker.bean.ImageItem;
import com.garlatro.imagepicker.ui.ImageGridActivity;
import com.garlatro.iosdialog.IOSDialog;
import com.garlatro.kprogresshud.KProgressHUD;
import com.garlatro.utils.DensityUtil;
import com.garlatro.utils.FileUtils;
import com.garlatro.utils.InputMethodUtils;
import com.garlatro.utils.MimeUtils;
import com.garlatro.utils.ResUtils;
import com.garlatro.utils.ScreenUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.analysis.AnalysisActivity;
import com.garlatro.worknamecard.activity.customer.CustomerAddNoteActivity;
import com.garlatro.worknamecard.adapter.CustomerNoteImageAdapter;
import com.garlatro.worknamecard.broadcast.NoteBroadcast;
import com.garlatro.worknamecard.helper.ActionSheetHelper;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.https.Network;
import com.garlatro.worknamecard.https.ObservableBuilder;
import com.garlatro.worknamecard.https.api.CustomerApi;
import com.garlatro.worknamecard.model.gson.CustomerAddNoteModel;
import com.garlatro.worknamecard.model.gson.CustomerNoteData;
import com.garlatro.worknamecard.model.gson.CustomerNotePhoto;
import com.garlatro.worknamecard.model.gson.InternetModel;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import top.zibin.luban.Luban;

/**
 * Each network subscription made here is passed to the activity through addDisposable as soon as
 * it starts.
 */
public class CustomerAddNoteViewModel {

    /**
     * mActivity and mContext hold the same object; the activity is needed for starting pickers,
     * dialogs, finishing and disposables, the context for strings.
     */
    private CustomerAddNoteActivity mActivity;
    private Context mContext;
    /**
     * 客户id
     */
    private final int mCustomerId;
    /**
     * Bound title text, chosen by setTitle from whether mNoteId is zero.
     */
    public ObservableField<String> title = new ObservableField<>();
    /**
     * Passed to canEditable and to the photo adapter.
     */
    private String mPersonalCode;
    /**
     * The last saved state of the note, never null once setDataSource has run; edits go into the
     * bindable fields and tempPhotos, and this object is updated only after a successful save.
     */
    private CustomerNoteData dataSource;
    /**
     * Zero means no cost: saveNote sends null for it and isShowCostLayout hides the cost row.
     */
    public ObservableFloat cost = new ObservableFloat();
    public ObservableField<String> content = new ObservableField<>();
    /**
     * Cursor position for the content editor, set to the end of the loaded text.
     */
    public ObservableInt selection = new ObservableInt();
    /**
     * Request code for the image picker; onActivityResult ignores results carrying any other code.
     */
    private final static int REQUEST_CODE_SELECT = 14;
    /**
     * Holds the items from the most recent picker result.
     */
    ArrayList<ImageItem> images = null;

    /**
     * Zero marks a note that has not been saved yet; a successful save stores the server's id
     * here.
     */
    private ObservableInt mNoteId = new ObservableInt();//笔记的Id

    /**
     * Upper bound on photos shown on the page, enforced by pickImage and passed to the adapter.
     */
    private int maxImgCount = 8;//允许选择图片最大数，
    /**
     * Created once, on the first setDataSource call.
     */
    public CustomerNoteImageAdapter mAdapter;

    /**
     * 被选中要删除的id
     */
    private ArrayList<Integer> imgIdToDelete = new ArrayList<>();
    /**
     * 页面上的图片
     */
    private ArrayList<CustomerNotePhoto> tempPhotos = new ArrayList<>();

    /**
     * The change callback is registered after the initial set, so the constructor itself does not
     * set the title; setDataSource does. Later changes, such as saveNote storing the new id of a
     * first save, switch the title from add to change. ObservableInt only notifies when the value
     * differs, so re-saving with the same id does not re-run it.
     */
    public CustomerAddNoteViewModel(CustomerAddNoteActivity activity, int customerId, int noteId, String personalCode) {
        mActivity = activity;
        mContext = activity;
        this.mCustomerId = customerId;
        mPersonalCode = personalCode;
        mNoteId.set(noteId);
        mNoteId.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                setTitle();
            }
        });
    }

    /**
     * A non-zero note id selects the change title, zero selects the add title.
     */
    public void setTitle() {
        title.set(mContext.getString(mNoteId.get() != 0 ? R.string.customer_change_note_title : R.string.customer_add_note_title));
    }

    /**
     * Normalises the note so that later code can call size() on its photos and equals on its
     * content: a null note becomes an empty one, null photos an empty list and null content an
     * empty string. Saved photos are copied into tempPhotos only when getIsImage() is 1.
     */
    public void setDataSource(@Nullable CustomerNoteData dataSource) {
        setTitle();
        this.dataSource = dataSource;
        if (this.dataSource == null) {
            this.dataSource = new CustomerNoteData();
        }
        if (this.dataSource.getPhotos() == null) {
            this.dataSource.setPhotos(new ArrayList<CustomerNotePhoto>());
        }
        if (this.dataSource.getContent() == null) {
            this.dataSource.setContent("");
        }
        cost.set(this.dataSource.getCost());
        content.set(this.dataSource.getContent());
        // Puts the cursor after the last character, e.g. content "abc" gives 3.
        selection.set(content.get() != null ? content.get().length() : 0);
        if (this.dataSource.getIsImage() == 1) {
            tempPhotos.addAll(this.dataSource.getPhotos());
        }
        if (mAdapter == null) {
            mAdapter = new CustomerNoteImageAdapter(mActivity, maxImgCount, mPersonalCode);
            mAdapter.setNewData(tempPhotos);
            // The close icon removes a photo from the page; the image itself opens the picker.
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.iv_close://删除图片
                            CustomerNotePhoto remove = tempPhotos.remove(position);
                            // Only a photo that is in the saved list is queued for deletion on the
                            // server; one uploaded in this session and not yet saved is just
                            // dropped from the page.
                            if (CustomerAddNoteViewModel.this.dataSource.getPhotos().contains(remove)) {//之前有的才记录删除
                                imgIdToDelete.add(remove.getId());
                            }
                            mAdapter.remove(position);
                            break;
                        case R.id.iv_img://点击图片
                            pickImage();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Limits the picker to the free slots, e.g. 5 photos on the page give a limit of 8 - 5 = 3.
     * With 8 or more, it shows a tip and opens nothing. The picked items come back under
     * REQUEST_CODE_SELECT.
     */
    public void pickImage() {
        if (tempPhotos.size() >= maxImgCount) {
            Toast.makeText(mActivity, mContext.getString(R.string.customer_add_note_select_image_max_size_tips), Toast.LENGTH_SHORT).show();
            return;
        }
        ImagePicker.getInstance().setSelectLimit(maxImgCount - tempPhotos.size());
        Intent intent = new Intent(mActivity, ImageGridActivity.class);
        mActivity.startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    public ObservableInt getNoteId() {
        return mNoteId;
    }

    /**
     * Clearing sets cost to 0, which hides the cost row and makes saveNote send no cost.
     */
    public void closeCostLayout(View view) {
        if (!canEditable()) return;
        cost.set(0);
    }

    /**
     * Gates the cost editors; both return without doing anything when
     * AnalysisActivity.isEmployeeHimself is false for mPersonalCode.
     */
    public boolean canEditable() {
        return AnalysisActivity.isEmployeeHimself(mPersonalCode);
    }

    /**
     * Opens a dialog with a large number field for the cost, prefilled with the rounded current
     * value, e.g. 12.6 shows "13". A cost of 0 leaves the field empty so the hint "0" shows. The
     * number input type keeps the text to digits, which is what changeCostDone parses.
     */
    public void openCostLayout() {
        if (!canEditable()) return;
        ViewGroup viewGroup = (ViewGroup) (LayoutInflater.from(mContext)).inflate(R.layout.edit_ios_dialog, null);
        final EditText editText = (EditText) viewGroup.findViewById(R.id.et);
        editText.setText(cost.get() == 0 ? "" : String.valueOf(Math.round(cost.get())));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
        editText.setHint("0");
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setSelection(editText.getText().length());
        editText.setBackground(ResUtils.getDrawable(R.drawable.edit_background));
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setPadding(0, 0, 0, 0);
        viewGroup.findViewById(R.id.border_bottom).setVisibility(View.GONE);
        editText.setPadding(DensityUtil.dip2px(15), DensityUtil.dip2px(15), 0, DensityUtil.dip2px(15));
        TextView tip = new TextView(mContext, null, R.style.NormalText);
        tip.setText("可以记录和该客户相关的费用，方便每月报销汇总");
        tip.setTextColor(ResUtils.getColor(R.color.normal_edit_hint));
        tip.setPadding(0, DensityUtil.dip2px(15), 0, 0);
        viewGroup.addView(tip);
        // The dialog is not cancelable, so it ends only through its buttons or the keyboard's
        // action key. The positive button applies the typed value; the negative one only hides the
        // keyboard.
        final IOSDialog show = new IOSDialog.Builder(mActivity)
                .setTitle("费用")
                .setPositiveButton("确定", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                changeCostDone(editText.getText().toString(), dialog);
                            }
                        }
                )
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        InputMethodUtils.hideInputMethod(mContext, editText);
                    }
                })
                .setView(viewGroup)
                .setCancelable(false)
                .show();
        // The keyboard's action key applies the value the same way as the positive button;
        // returning false leaves the event to the default handling as well.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                changeCostDone(String.valueOf(v.getText()), show);
                return false;
            }
        });
        InputMethodUtils.showInputMethodOnCreate(mContext, editText);

    }

    /**
     * Empty text gives 0, anything else is parsed as a float, e.g. "250" gives 250.0; the dialog
     * is dismissed in both cases.
     */
    private void changeCostDone(String content, DialogInterface dialog) {
        cost.set(TextUtils.isEmpty(content) ? 0 : Float.valueOf(content));
        dialog.dismiss();
    }


    /**
     * Joins the ids of every photo on the page with commas, e.g. ids 3, 7 and 9 give "3,7,9", and
     * an empty page gives "". The pending deletions are joined the same way. The ids sent are
     * copied first, so a success removes only those from imgIdToDelete; ids added while the
     * request is running stay for the next save. A zero cost is sent as null.
     */
    @SuppressLint("CheckResult")
    public void saveNote() {
        StringBuilder sb = new StringBuilder();
        String split = "";
        for (CustomerNotePhoto tempPhoto : tempPhotos) {
            sb.append(split);
            split = ",";
            sb.append(tempPhoto.getId());
        }
        String imgIds = sb.toString();

        sb = new StringBuilder();
        split = "";
        for (Integer integer : imgIdToDelete) {
            sb.append(split);
            split = ",";
            sb.append(integer);
        }
        final ArrayList<Integer> imgIdToDeleteOfThisTime = new ArrayList<>(imgIdToDelete);
        String deleteImgIds = sb.toString();

        CustomerApi.noteAdd(mCustomerId, mNoteId.get(), content.get(), cost.get() == 0 ? null : cost.get(), imgIds, deleteImgIds)
                .subscribeOn(Schedulers.io())
                .doOnNext(Network.<CustomerAddNoteModel>doNext())
                .doOnError(Network.doError())
                .doFinally(Network.doFinally())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CustomerAddNoteModel>() {
                               @Override
                               public void accept(CustomerAddNoteModel model) throws Exception {
                                   // On status 1 the note id and dataSource are brought up to
                                   // date, so checkIfNoteChanged compares against what was just
                                   // saved. Month is stored as a six-digit year-and-month number
                                   // and day as a day-and-time string, both from the device clock.
                                   // The server's message is shown whatever the status.
                                   if (model.getStatus() == 1) {
                                       mNoteId.set(model.getId());
                                       dataSource.setId(model.getId());
                                       dataSource.setMonth(Integer.valueOf(
                                               new SimpleDateFormat("yyyyMM", Locale.getDefault()).format(new Date())));
                                       dataSource.setCost(cost.get());
                                       dataSource.setContent(content.get());
                                       dataSource.setDay(new SimpleDateFormat("dd号HH:mm", Locale.getDefault()).format(new Date()));
                                       // A copy: the saved photos stay apart from the page list,
                                       // so a saved photo removed later is recorded for deletion.
                                       dataSource.setPhotos(new ArrayList<>(tempPhotos));
                                       imgIdToDelete.removeAll(imgIdToDeleteOfThisTime);
                                       //发送通知更新界面
                                       NoteBroadcast.sendChangeNoteBroadcast(mActivity);
                                   }
                                   Toast.makeText(mActivity, model.getMsg(), Toast.LENGTH_SHORT).show();
                               }
                           }

                        , Functions.<Throwable>emptyConsumer(), Functions.EMPTY_ACTION
                        , new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                mActivity.addDisposable(disposable);
                            }
                        }
                );
    }

    /**
     * Shows an action sheet with a single delete entry, matched by comparing the tapped text with
     * the delete string.
     */
    public void showOthersMenu(View view) {
        String[] menu = new String[]{
                ResUtils.getString(R.string.delete)
        };
        ActionSheetHelper.show(
                view.getContext(), menu, null,
                new AdapterView.OnItemClickListener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String item = (String) parent.getAdapter().getItem(position);
                        if (ResUtils.getString(R.string.delete).equals(item)) {
                            // Deletes the note with the current id. On status 1 it broadcasts the
                            // change and closes the screen; the server's message is shown either
                            // way.
                            ObservableBuilder.create(CustomerApi.noteDelete(mNoteId.get()))
                                    .build()
                                    .subscribe(new Consumer<InternetModel>() {
                                                   @Override
                                                   public void accept(InternetModel model) throws Exception {
                                                       Toast.makeText(mContext, model.getMsg(), Toast.LENGTH_SHORT).show();
                                                       if (model.getStatus() == 1) {
                                                           //发送通知更新界面
                                                           NoteBroadcast.sendChangeNoteBroadcast(mActivity);
                                                           mActivity.finish();
                                                       }
                                                   }
                                               }
                                            , Functions.<Throwable>emptyConsumer(), Functions.EMPTY_ACTION,
                                            new Consumer<Disposable>() {
                                                @Override
                                                public void accept(Disposable disposable) throws Exception {
                                                    mActivity.addDisposable(disposable);
                                                }
                                            }
                                    );
                        }
                    }
                });
    }

    /**
     * Reports unsaved edits by comparing against dataSource: exact float equality for cost,
     * null-aware equality for content, only the number of photos, and any pending deletion. For
     * example, removing one saved photo from a page of two leaves the counts different and queues
     * an id, so either test returns true.
     */
    public boolean checkIfNoteChanged()
    {
        //费用
        if (cost.get() != dataSource.getCost()) return true;
        //内容
        if (!(content.get() == dataSource.getContent() || (content.get() != null && content.get().equals(dataSource.getContent())))) return true;
        //图片
        if (tempPhotos.size() != dataSource.getPhotos().size()) return true;
        //删除
        if (imgIdToDelete.size() != 0) return true;
        return false;
    }
    /**
     * Leaving finishes the activity without saving; the back button has no listener.
     */
    public void showExitPrompt() {
        new IOSDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("内容修改后还未保存，确定要离开吗？")
                .setPositiveButton("离开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.finish();
                    }
                })
                .setNegativeButton("返回",null)
                .show();

    }

    /**
     * Acts only on a picker result with items, a matching request code and non-null data. It shows
     * a progress overlay, logs a start event tagged with the note id, then uploads each picked
     * image.
     */
    @SuppressLint("CheckResult")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //添加图片返回
        if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImageGridActivity.EXTRA_RESULT_ITEMS);
                if (images == null) return;
                final KProgressHUD kProgressHUD = new KProgressHUD(mContext)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("正在上传中...")
                        .setCancellable(false)
                        .setDimAmount(LoadingHelper.DEFAULT_DIM_AMOUNT)
                        .setMaxProgress(100).show();
                LoadingHelper.showCustomProgress(kProgressHUD);

                final HashMap<String, String> map = new HashMap<>();
                map.put("noteId", String.valueOf(dataSource.getId()));
                MobclickAgent.onEvent(mContext, "笔记图片开始成功", map);
                //上传图片
                io.reactivex.Observable.fromIterable(images)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .filter(new Predicate<ImageItem>() {
                            @Override
                            public boolean test(@NonNull ImageItem imageItem) throws Exception {
                                // Items without a known width or height are skipped.
                                return imageItem.width != 0 && imageItem.height != 0;
                            }
                        })
                        .map(new Function<ImageItem, File>() {
                            @Override
                            public File apply(@NonNull ImageItem imageItem) throws Exception {
                                // Bounds the bitmap to a 1000-pixel-wide box with the screen's
                                // aspect ratio, e.g. a 1080x1920 screen gives maxHeight (int)(1000
                                // / 1080 * 1920) = 1777. An image smaller than the box on both
                                // sides keeps its size, e.g. 800x600; any larger one is loaded
                                // into the full box, e.g. 3000x2000 into 1000x1777, and fitCenter
                                // keeps its aspect ratio inside it.
                                int maxWidth = 1000;
                                int maxHeight = (int) ((float) maxWidth / ScreenUtils.getScreenWidth() * ScreenUtils.getScreenHeight());
                                int srcWidth = imageItem.width < maxWidth && imageItem.height < maxHeight ? imageItem.width : maxWidth;
                                int srcHeight = imageItem.width < maxWidth && imageItem.height < maxHeight ? imageItem.height : maxHeight;
                                //保证图片不超过屏幕
                                FutureTarget<Bitmap> submit = Glide.with(mActivity)
                                        .asBitmap()
                                        .load(imageItem.path)
                                        .apply(RequestOptions.fitCenterTransform())
                                        .into(srcWidth, srcHeight);
                                // Blocks until Glide has decoded the bitmap; this runs on an io
                                // thread.
                                Bitmap bitmap = submit.get();
                                //质量压缩
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // JPEG is used only when the extension is "jpg", PNG otherwise.
                                // Android ignores the quality of 60 for PNG, which is lossless.
                                // When compression succeeds, the compressed bytes are decoded back
                                // into the bitmap that is written to the cache.
                                String extension = MimeUtils.guessExtensionFromMimeType(imageItem.mimeType);
                                Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                                if (extension.equals("jpg")) format = Bitmap.CompressFormat.JPEG;
                                if (bitmap.compress(format, 60, baos)) {
                                    bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
                                }
                                return new File(FileUtils.saveBitmapToCache(mContext, bitmap, imageItem.name, extension));
                            }
                        })
                        .flatMap(new Function<File, ObservableSource<CustomerNotePhoto>>() {
                            @Override
                            public ObservableSource<CustomerNotePhoto> apply(@NonNull File file) throws Exception {
                                // Luban compresses the cached file again, skipping files under the
                                // configured size, and its first output is uploaded. A failed
                                // upload is retried once. flatMap lets uploads overlap, so photos
                                // can arrive in any order.
                                return ObservableBuilder.create(CustomerApi.updateImage(Luban.with(mContext)
                                        .load(file)
                                        .ignoreBy(ResUtils.getInteger(R.integer.upload_image_max_size))
                                        .get().get(0), null))
                                        .observeOn(Schedulers.io())
                                        .doOnError(Functions.<Throwable>emptyConsumer())
                                        .doOnFinally(Functions.EMPTY_ACTION)
                                        .build()
                                        .retry(1);

                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(Network.doFinally())
                        .subscribe(new Consumer<CustomerNotePhoto>() {
                                       @Override
                                       public void accept(CustomerNotePhoto model) throws Exception {
                                           // Only photos the server accepts with status 1 are
                                           // added to the page; for others its message is shown.
                                           if (model.getStatus() == 1) {
                                               tempPhotos.add(model);
                                           } else {
                                               Toast.makeText(mActivity, model.getMsg(), Toast.LENGTH_SHORT).show();
                                           }
                                       }
                                   }
                                , new Consumer<Throwable>() {
                                    // An error ends the whole stream: it is reported through
                                    // Network.doError, a failure event is logged, and the
                                    // completion handler below does not run.
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        Network.doError().accept(throwable);
                                        MobclickAgent.onEvent(mContext, "笔记图片上传失败", map);
                                    }
                                },
                                new Action() {
                                    // Runs only when every upload finishes without error; it
                                    // refreshes the adapter from tempPhotos and logs a success
                                    // event.
                                    @Override
                                    public void run() throws Exception {
                                        mAdapter.setNewData(tempPhotos);
                                        MobclickAgent.onEvent(mContext, "笔记图片上传成功", map);
                                    }
                                }
                                , new Consumer<Disposable>() {
                                    @Override
                                    public void accept(Disposable disposable) throws Exception {
                                        mActivity.addDisposable(disposable);
                                    }
                                }
                        );

            }
        }
    }

    /**
     * Maps a cost to the row's visibility: 0 gives GONE, any other value VISIBLE.
     */
    public int isShowCostLayout(float cost) {
        return cost == 0 ? View.GONE : View.VISIBLE;
    }
}
