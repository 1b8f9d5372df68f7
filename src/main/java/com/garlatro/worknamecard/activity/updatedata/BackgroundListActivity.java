/*
 * Lets the user pick a card background from a three-column grid of thumbnails and save it to the
 * server. The list is fetched through UpdateMsgApi and kept in a static field sorted by id, so
 * later openings reuse it without a request. The adapter mirrors that list in a SparseArray keyed
 * by id. A tap highlights a cell and reports its position, which the activity maps back to an id
 * to enable or disable the confirm menu item. Confirming sends pendingBackground; on success the
 * id is written to both selectedBackground and the global personal entity, and a dialog offers a
 * preview of the card.
 */
package com.garlatro.worknamecard.activity.updatedata;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.MainActivity;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.PageConfig;
import com.garlatro.worknamecard.helper.DialogHelper;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.https.api.UpdateMsgApi;
import com.garlatro.worknamecard.model.gson.BgData;
import com.garlatro.worknamecard.model.gson.BgListModel;
import com.garlatro.worknamecard.model.gson.UpdImgModel;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BackgroundListActivity extends BaseRxActivity {
    private RecyclerView mRecyclerView;
    private MenuItem determineMenu;
    /**
     * Static, so it outlives this activity instance: once filled it is shared by every later
     * instance, and getBgList skips the request whenever it is non-null.
     */
    private static List<BgData> mDataList;
    private int pendingBackground;//保存用户选定的背景number
    private int selectedBackground = MyApplication.entity.getPersonal().getBg_id();//定义原先用户使用的背景number

    /**
     * Starts the screen for a result only when the caller is a MainActivity; from any other
     * activity the call does nothing.
     */
    public static void actionStartForResult(Activity activity,int requestCode) {
        Intent intent = new Intent(activity, BackgroundListActivity.class);
        if (activity instanceof MainActivity)
            activity.startActivityForResult(intent, requestCode);
    }

    public static void actionStart(Activity activity) {
        activity.startActivity(new Intent(activity, BackgroundListActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_bg_list);
        super.onCreate(savedInstanceState);
        getBgList();
        initView();
    }


    /**
     * Shows a spinner and subscribes myCallBack only while no list is cached; with a cached list
     * the adapter is built directly from it in initRecyclerView.
     */
    private void getBgList() {
        if (mDataList == null) {
            LoadingHelper.makeSpinCircle(this).show();
            UpdateMsgApi.getBgList().subscribe(myCallBack);
        }
    }

    private Observer<BgListModel> myCallBack = new Observer<BgListModel>() {
        @Override
        public void onSubscribe(@NonNull Disposable disposable) {
            addDisposable(disposable);
        }

        @Override
        public void onNext(@NonNull BgListModel bgListModel) {
            // A status of 1 means success; any other status shows the server's message and leaves
            // the current list as it was.
            if (bgListModel.getStatus() == 1) {
                mDataList = bgListModel.getData();
                // Sorts ascending by id so that list positions match the adapter's SparseArray
                // order, which also runs by ascending key; for ids 7, 2, 5 both give 2, 5, 7, and
                // position 1 is id 5 in each.
                Collections.sort(mDataList, new Comparator<BgData>() {
                    @Override
                    public int compare(BgData bgData, BgData t1) {
                        if (bgData.getId()>t1.getId()){
                            return  1;
                        }else {
                            return -1;
                        }

                    }
                });
                Log.e(TAG, "onUIResponse: " + bgListModel.getData());
                // Rebuilds the adapter's map from the sorted list and recomputes the highlighted
                // cell from the saved bg_id.
                mAdapter.changeDataList(mDataList);
            } else {
                Toast.makeText(BackgroundListActivity.this, bgListModel.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(@NonNull Throwable throwable) {

        }

        @Override
        public void onComplete() {

        }
    };

    private BgListAdapter mAdapter;

    private void initView() {
        setToolbarTitle(R.string.bg_list_title);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.bg_list_recycler_view);
        // Three thumbnails per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);
        // mDataList is still null here while the first request is in flight; the adapter then
        // starts empty and is filled later by changeDataList.
        mAdapter = new BgListAdapter(BackgroundListActivity.this, mDataList);
        mAdapter.setOnSingleItemListener(new BgListAdapter.OnSingleItemListener() {
            @Override
            public void onClick(View v, int position) {
                // Maps the tapped adapter position back to a background id through the sorted
                // list, which relies on both orders matching.
                int newSelectedBackground = mDataList.get(position).getId();
                setDetermineButtonClickable(newSelectedBackground);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Selecting the background already saved disables confirm and leaves pendingBackground
     * unchanged. Any other id is stored in pendingBackground as the value to submit.
     */
    private void setDetermineButtonClickable(int newSelectedBackground) {
        Log.e(TAG, "onClick: newSelectedBackground=" + newSelectedBackground + "  ;pendingBackground=" + pendingBackground + "  ;selectedBackground=" + selectedBackground);
        if (newSelectedBackground == selectedBackground) {
            determineMenu.setEnabled(false);
        } else {
            pendingBackground = newSelectedBackground;
            determineMenu.setEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.bg_list_activity_menu, menu);
        // Kept so setDetermineButtonClickable can toggle it; it starts disabled until a background
        // other than the saved one is picked.
        determineMenu = menu.findItem(R.id.determine);
        determineMenu.setEnabled(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //确定更换背景的按钮点击监听
        if (item.getItemId() == R.id.determine) {
            Intent intent = new Intent();
            LoadingHelper.makeSpinCircle(this).show();
            // Submits the last differing pick held in pendingBackground, not necessarily the item
            // highlighted now.
            UpdateMsgApi.updBg(pendingBackground).subscribe(mCallback);
        }
        // Items other than the confirm button fall through to the superclass handling.
        return super.onOptionsItemSelected(item);
    }

    private Observer<UpdImgModel> mCallback = new Observer<UpdImgModel>() {

        @Override
        public void onSubscribe(@NonNull Disposable disposable) {
            addDisposable(disposable);
        }

        @Override
        public void onNext(@NonNull UpdImgModel updImgModel) {
            // Status 1 means the server saved the new background.
            if (updImgModel.getStatus() == 1) {
                selectedBackground = pendingBackground;//将已保存的背景的id设为初始数值
                // Also updates the app-wide personal entity, so the adapter's initial highlight
                // and the selectedBackground initializer on a later opening both see the new id.
                MyApplication.entity.getPersonal().setBg_id(selectedBackground);
                Log.e(TAG, "onUIResponse: bg_id=" + MyApplication.entity.getPersonal().getBg_id());
                // Passing the now-saved id makes the comparison equal, which disables the confirm
                // item until another background is chosen.
                setDetermineButtonClickable(selectedBackground);

                // The positive button opens the personal home page in WebActivity as a preview of
                // the card.
                DialogHelper.showConfirmDialog(BackgroundListActivity.this, "已保存", "去预览", "否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //预览名片
                        WebActivity.actionStart(BackgroundListActivity.this, MyApplication.entity.getPersonal().getHome(), "我的名片", true);
                    }
                });
            } else {
                Toast.makeText(BackgroundListActivity.this, updImgModel.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(@NonNull Throwable throwable) {

        }

        @Override
        public void onComplete() {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause are paired under the same PageConfig name, so
        // analytics time the visible period of this screen.
        MobclickAgent.onPageStart(PageConfig.SystemBg.name());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PageConfig.SystemBg.name());
    }

    //适配器实现类
    static class BgListAdapter extends RecyclerView.Adapter<BgListAdapter.ViewHolder> {
        private Context mContext;
        /**
         * Keyed by background id; SparseArray keeps keys in ascending order, so valueAt(position)
         * yields items sorted by id, and a repeated id keeps only the last item put.
         */
        private SparseArray<BgData> mDataMap = new SparseArray<>();
        private OnSingleItemListener mOnSingleItemListener;
        /**
         * Adapter position of the highlighted cell, or a negative number when there is none;
         * indexOfKey returns a negative value when the saved bg_id is not in the map.
         */
        private int selectedPosition = -1;

        public BgListAdapter(Context context, List<BgData> dataList) {
            this.mContext = context;
            if (dataList != null) {
                for (BgData data : dataList) {
                    mDataMap.put(data.getId(), data);
                }
                // Highlights the cell of the background currently saved in the personal entity.
                selectedPosition = mDataMap.indexOfKey(MyApplication.entity.getPersonal().getBg_id());
            }
        }

        public void setOnSingleItemListener(OnSingleItemListener onSingleItemListener) {
            this.mOnSingleItemListener = onSingleItemListener;
        }

        /**
         * Replaces all entries rather than merging, then redraws every cell so thumbnails, numbers
         * and highlight follow the new data.
         */
        public void changeDataList(List<BgData> dataList) {
            mDataMap.clear();
            for (BgData data : dataList) {
                mDataMap.put(data.getId(), data);
            }
            selectedPosition = mDataMap.indexOfKey(MyApplication.entity.getPersonal().getBg_id());
            notifyDataSetChanged();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            ImageView bg;
            RelativeLayout layout;
            TextView id;

            public ViewHolder(View itemView) {
                super(itemView);
                bg = itemView.findViewById(R.id.item_bg_list_image);
                layout = itemView.findViewById(R.id.item_template_layout);
                id = itemView.findViewById(R.id.item_text_bg_number);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View childView = LayoutInflater.from(mContext).inflate(R.layout.activity_bg_list_item, parent, false);
            BgListAdapter.ViewHolder holder = new BgListAdapter.ViewHolder(childView);
            childView.setTag(holder);

            return holder;
        }

        /**
         *
         * @param holder 对应的ViewHolder，用于获取控件
         * @param payloads 局部刷新时不为空，只更新选中状态
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (payloads.isEmpty()) { // payloads为空 代表是更新整个item实现加载图片和数字
                onBindViewHolder(holder, position);//payloads无 刷新整个item
            } else { // payloads有的话，更新item的状态
                itemSelected(holder, position);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // The position indexes the map's ascending key order, not the order of the list that
            // was passed in.
            BgData data = mDataMap.valueAt(position);
            Glide.with(mContext).load(data.getImg()).apply(RequestOptions.noAnimation().
                    placeholder(R.drawable.icon_default_s634).
                    diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.bg);
            holder.id.setText(String.valueOf(data.getId()));
            itemSelected(holder, position);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebinds the old and the new highlighted cell with the "part" payload, so
                    // only their selected state is redrawn and images are not reloaded; the tapped
                    // position is read from the holder at click time rather than captured when
                    // binding.
                    notifyItemChanged(selectedPosition, "part");
                    selectedPosition = holder.getLayoutPosition();
                    notifyItemChanged(selectedPosition, "part");

                    if (mOnSingleItemListener != null)
                        mOnSingleItemListener.onClick(v, selectedPosition);

                }
            });
        }


        private void itemSelected(BgListAdapter.ViewHolder holder, int position) {
            Log.e("ViewHolder", "onBindViewHolder: position=" + position + "   ;selectedPosition=" + selectedPosition);
            // Exactly the cell whose position equals selectedPosition is drawn as selected, so a
            // negative value selects none.
            holder.itemView.setSelected(position == selectedPosition);
        }


        @Override
        public int getItemCount() {
            // Counts distinct ids, since repeated ids collapse into one map entry.
            return mDataMap.size();
        }

        /**
         *  接口
         */
        interface OnSingleItemListener {
            void onClick(View v, int position);
        }
    }

}
