/*
 * Shows one cloud disk file's name, type icon and size, and makes sure the file is on local
 * storage before sharing it or opening it in another app. A click first asks for write storage
 * permission; a file already at its local path is used at once. Otherwise the code tries to reuse
 * a lone leftover file in the folder, checks free space, then downloads on an io thread behind a
 * progress dialog and acts on the main thread. The download resolves a static or signed URL,
 * streams the body to the local path, and is registered with the base disposables so destroying
 * the fragment cancels it.
 */
package com.garlatro.worknamecard.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlatro.kprogresshud.KProgressHUD;
import com.garlatro.utils.FileUtils;
import com.garlatro.utils.PermissionUtils;
import com.garlatro.utils.ResUtils;
import com.garlatro.utils.SizeConverterUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.exception.CloudDiskDLException;
import com.garlatro.worknamecard.helper.CloudDiskModuleHelper;
import com.garlatro.worknamecard.helper.IntentHelper;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.https.api.BaseApi;
import com.garlatro.worknamecard.https.api.CloudDiskApi;
import com.garlatro.worknamecard.listener.ProgressListener;
import com.garlatro.worknamecard.model.gson.App;
import com.garlatro.worknamecard.model.gson.CloudDiskFile;
import com.garlatro.worknamecard.model.gson.FileSignUrlModel;
import com.garlatro.worknamecard.share.ShareCloudDiskUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class CloudDiskFileDetailFragment extends BaseRxFragment implements
        View.OnClickListener {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String FILE = "file";
    private static final String OPEN_TYPE = "open_type";

    /**
     * Read from arguments in onCreate and dereferenced without a null check, so the fragment must
     * be built through newInstance with a non-null file.
     */
    private CloudDiskFile mFile;
    /**
     * Defaults to "default" when absent; it picks the type icon and the opener in
     * openWithOtherApp, where "default" and any unknown value fall to the MIME type opener.
     */
    private String mOpenType;

    /**
     * Decoded once in onActivityCreated from the same resource as the type icon, then handed to
     * the share sheet as the shared item's image.
     */
    private Bitmap icon;

    public static CloudDiskFileDetailFragment
    newInstance(CloudDiskFile file, String openType) {
        CloudDiskFileDetailFragment fragment = new
                CloudDiskFileDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(FILE, file);
        args.putString(OPEN_TYPE, openType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mFile = getArguments().getParcelable(FILE);
            mOpenType = getArguments().getString(OPEN_TYPE, "default");
        }
        // Needed so onOptionsItemSelected receives the toolbar's up arrow, which BaseFragment
        // enables.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cloud_disk_file_detail,
                                container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // super installs the toolbar and may consume a push before the views below are filled.
        super.onActivityCreated(savedInstanceState);

        TextView tvTitle = (TextView) findViewById(R.id.toolbar_title);
        tvTitle.setText(mFile.getName());

        ImageView ivType = (ImageView) findViewById(R.id.iv_type);
        int iconId = CloudDiskModuleHelper.getIconByType(mOpenType);
        icon = BitmapFactory.decodeResource(getResources(), iconId);
        ivType.setImageResource(iconId);

        TextView tvSize = (TextView) findViewById(R.id.tv_size);
        tvSize.setText(formatSize(mFile.getSize()));

        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_open_with_other_app).setOnClickListener(this);
    }

    /**
     * The size string is shown as given after the prefix, with no unit conversion.
     */
    private String formatSize(String size) {
        return getString(R.string.cloud_disk_file_size_prefix) + size;
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.btn_open_with_other_app || id == R.id.btn_share) {
            // requestEach emits one Permission result per requested permission, so accept runs
            // once here.
            new RxPermissions(getActivity())
                    .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        @SuppressLint("CheckResult")
                        public void accept(Permission permission) throws
                                Exception {
                            if (permission.granted) {
                                // Only existence is checked, so a file already at the target path
                                // is used whatever its length.
                                boolean fileExist = checkFileIsExist(mFile);
                                final File file = new File
                                        (CloudDiskModuleHelper
                                                 .getActualFilePath(mFile));
                                if (fileExist) {
                                    doAfterGetFile(v, file, mOpenType);
                                } else {
                                    // True means a leftover file was renamed into place and the
                                    // action already ran; false means the folder has been emptied,
                                    // so the download writes into a clean directory.
                                    if (isChangeFileName(file, v)) {
                                        return;
                                    }
                                    // Returns true when free space is short; it has already shown
                                    // a toast, so the click stops before any download.
                                    if (isSizeEnough()) {
                                        return;
                                    }

                                    // Shown on the main thread before subscribing; the doFinally
                                    // action dismisses it however the download ends.
                                    final KProgressHUD hud =
                                            LoadingHelper.makeCircleProgress
                                                    (getContext(),
                                                     ResUtils.getString(R.string.downloading),
                                                     LoadingHelper.DEFAULT_DIM_AMOUNT)
                                                    .show();

                                    // The whole fetch runs on an io thread, so the blocking calls
                                    // inside getFileExecute are allowed; results come back on the
                                    // main thread.
                                    Observable.create(new ObservableOnSubscribe<File>() {
                                                          @Override
                                                          public void subscribe(ObservableEmitter<File> e)
                                                                  throws
                                                                  Exception {
                                                              File returnFile = getFileExecute
                                                                      (mFile,
                                                                       new ProgressListener() {
                                                                           @Override
                                                                           public void update(final long
                                                                                                          bytesRead,
                                                                                                  final long
                                                                                                          contentLength,
                                                                                                  final boolean
                                                                                                          done) {
                                                                               // Progress arrives on the download thread; once the
                                                                               // fragment's view is gone there is nothing to
                                                                               // update, and post moves the update onto the UI
                                                                               // thread.
                                                                               View view = getView();
                                                                               if (view == null) {
                                                                                   return;
                                                                               }
                                                                               view
                                                                                       .post(new Runnable() {
                                                                                           @Override
                                                                                           public void
                                                                                               run() {
                                                                                               // The float cast avoids integer division. Example:
                                                                                               // 512000 of 1024000 bytes gives 0.5 times 100, so
                                                                                               // the dialog shows 50; long division would give 0
                                                                                               // until the end.
                                                                                               hud.setProgress((int)
                                                                                                                       ((float)
                                                                                                                               bytesRead /
                                                                                                                               contentLength *
                                                                                                                               100));
                                                                                           }
                                                                                       });
                                                                           }
                                                                       });
                                                              // Null means the signed URL request did not return
                                                              // status 1; the stream then completes with no item,
                                                              // so no action runs and no message appears.
                                                              if
                                                                      (returnFile
                                                                               !=
                                                                               null) {
                                                                  e.onNext
                                                                          (returnFile);
                                                              }
                                                              e.onComplete();
                                                          }
                                                      }
                                    )
                                            .doFinally(new Action() {
                                                           @Override
                                                           public void run() throws Exception {
                                                               // Runs on completion, error or disposal, so the
                                                               // dialog never outlives the download.
                                                               hud.dismiss();
                                                           }
                                                       }
                                            )
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<File>() {
                                                           @Override
                                                           public void accept(File file) throws Exception {
                                                               doAfterGetFile
                                                                       (v,
                                                                        file,
                                                                        mOpenType);
                                                           }
                                                       }, new
                                                               Consumer<Throwable>() {
                                                           @Override
                                                           public void accept(Throwable throwable)
                                                                   throws
                                                                   Exception {
                                                               // blockingFirst rethrows a checked exception wrapped
                                                               // in a RuntimeException, so the CloudDiskDLException
                                                               // is found as the cause. Its message is shown; every
                                                               // other error only dismisses the dialog.
                                                               if
                                                                       (throwable.getCause
                                                                                        () instanceof CloudDiskDLException) {
                                                                   Toast.makeText(getContext(),
                                                                                  throwable.getCause().getMessage(), Toast.LENGTH_SHORT)
                                                                        .show();
                                                               }
                                                           }
                                                       }, Functions.EMPTY_ACTION,
                                                       new Consumer<Disposable>() {
                                                           @Override
                                                           public void accept(Disposable disposable) throws Exception {
                                                               // Registering the subscription lets BaseRxFragment
                                                               // cancel the download in onDestroy.
                                                               addDisposable
                                                                       (disposable);
                                                           }
                                                       }
                                            );
                                }
                            } else if (!permission
                                    .shouldShowRequestPermissionRationale) {
                                // Reached only when permission is denied and no rationale should
                                // be shown, such as a permanent denial; a denial that still allows
                                // a rationale shows nothing.
                                Toast.makeText(getActivity(),
                                               PermissionUtils
                                                       .denyPermissionTips
                                                               (Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                               Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    private boolean checkFileIsExist(CloudDiskFile file) {
        File f = new File(CloudDiskModuleHelper.getActualFilePath(file));
        return f.exists();
    }

    /**
     * Dispatches on the clicked button's id, so the same code serves an existing file, a renamed
     * leftover and a fresh download.
     */
    private void doAfterGetFile(View v, File file, String type) {
        int i = v.getId();
        if (i == R.id.btn_open_with_other_app) {
            openWithOtherApp(file, type);
        } else if (i == R.id.btn_share) {
            App app = new App();
            // Only a query string carrying the file id is set, for example id 42 gives
            // "?file_id=42".
            app.setUrl("?file_id=" + mFile.getId());
            app.setFilePath(file.getAbsolutePath());
            app.setTitle(mFile.getName());
            app.setIconBitmap(icon);
            ShareCloudDiskUtils.showShare(getActivity(), app, "");
        }
    }

    /**
     * Looks in the target path's parent folder. If it holds exactly one file whose length is
     * within 1 byte of the declared size, the rename is attempted; only a successful rename reuses
     * it and runs the action. Example: declared size converting to 2048 and a lone 2047-byte file
     * gives a gap of 1, under 2, so it is renamed. In every other case each file in the folder is
     * deleted, including a lone file whose rename failed. A missing folder leaves everything
     * untouched and returns false.
     */
    public boolean isChangeFileName(File file, View v) {
        File parentFile = file.getParentFile();
        if (parentFile.exists()) {
            File[] files = parentFile.listFiles();
            if (files != null) {
                long size = SizeConverterUtils.convert(mFile.getSize());
                if (files.length == 1 && Math.abs(files[0].length() - size) <
                    2 && files[0].renameTo(file)) {
                    doAfterGetFile(v, file, mOpenType);
                    return true;
                }
                for (File f : files) {
                    //noinspection ResultOfMethodCallIgnored
                    f.delete();
                }
            }
        }
        return false;
    }


    public boolean isSizeEnough() {
        // A size of 0 skips the check; otherwise any size at or above the external storage root's
        // free space blocks the download. Example: 500 MB needed and 400 MB free returns true.
        long size = SizeConverterUtils.convert(mFile.getSize());
        if (size != 0 && size >= Environment.getExternalStorageDirectory()
                                            .getFreeSpace()) {
            Toast.makeText(getContext(),
                           getString(R.string.cloud_disk_dl_exception_size_is_not_enough),
                           Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    @WorkerThread
    private File getFileExecute(CloudDiskFile file, final ProgressListener
            listener) {
        final String absolutePath = CloudDiskModuleHelper.getActualFilePath
                (file);
        // io threads are reused and Looper.prepare throws if the thread already has a Looper, so
        // it runs only when none exists yet.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        String downLoadUrl;
        // A static file downloads from its stored URL; any other file needs a signed URL fetched
        // synchronously, and a status other than 1 ends with null instead of an error.
        if (mFile.getIsStatic() == 1) {
            downLoadUrl = mFile.getUrl();
        } else {
            Observable<FileSignUrlModel> signUrl = CloudDiskApi.getSignUrl
                    (mFile.getId());
            FileSignUrlModel model = signUrl.blockingFirst();
            if (model.getStatus() == 1) {
                downLoadUrl = model.getSignUrl();
            } else {
                return null;
            }
        }
        // The listener passed here is what drives the progress dialog during the transfer.
        Observable<ResponseBody> observable = BaseApi.download(downLoadUrl,
                                                               listener);
        // blockingFirst makes this method wait on the io thread for the written file; an exception
        // thrown inside map is rethrown from here.
        return observable.map(new Function<ResponseBody, File>() {
            @Override
            public File apply(ResponseBody responseBody) throws Exception {
                int len = 0;
                // The body is copied in 2048-byte chunks; read returns -1 at end of stream and
                // each write uses only the len bytes just read.
                byte[] buf = new byte[2048];
                InputStream inputStream = responseBody.byteStream();
                File file = new File(absolutePath);
                // False means the target file could not be created; the body is then closed and a
                // CloudDiskDLException carries the message that onClick shows.
                if (FileUtils.createFileIsNotExist(file)) {
                    // Both streams are closed however the copy ends.
                    try (ResponseBody body = responseBody;
                         FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        while ((len = inputStream.read(buf)) != -1) {
                            fileOutputStream.write(buf, 0, len);
                        }
                        fileOutputStream.flush();
                    } catch (Exception ex) {
                        // A partial file must not stay at the target path.
                        //noinspection ResultOfMethodCallIgnored
                        file.delete();
                        // Rethrowing after the delete keeps the failure visible to the subscriber,
                        // which dismisses the dialog.
                        throw ex;
                    }
                    return file;
                } else {
                    responseBody.close();
                    throw new CloudDiskDLException
                            (getString(R.string.cloud_disk_dl_exception_can_not_create_file));
                }
            }
        }).blockingFirst();
    }

    /**
     * Matches the open type strings exactly; "default" and any other value go to the MIME type
     * opener.
     */
    private void openWithOtherApp(File file, String type) {
        switch (type) {
            case "pdf":
                IntentHelper.openPdfFile(getContext(), file);
                break;
            case "doc":
                IntentHelper.openDocFile(getContext(), file);
                break;
            case "xls":
                IntentHelper.openExcelFile(getContext(), file);
                break;
            case "ppt":
                IntentHelper.openPowerpointFile(getContext(), file);
                break;
            case "img":
                IntentHelper.openImageFile(getContext(), file);
                break;
            case "mp3":
                IntentHelper.openMp3File(getContext(), file);
                break;
            case "mp4":
                IntentHelper.openMp4File(getContext(), file);
                break;
            default:
                IntentHelper.openFileByMimeType(getContext(), file);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as a back press; the result of super is still returned, so the item is
        // not marked as consumed here.
        if (item.getItemId() == android.R.id.home)
            getActivity().onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
