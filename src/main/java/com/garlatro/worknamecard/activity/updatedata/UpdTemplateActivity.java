/*
 * Shows the card templates as a two-column image grid, highlights the one saved on the user's
 * profile, and submits a newly tapped template. The template list is fetched once into the static
 * `mDataList`, so later instances reuse it without a request. The adapter is built by `initView`,
 * and the fetch callback then fills it with the list and the highlight. A tap goes from the
 * adapter's click listener to `setDetermineButtonClickable`, which enables the menu item only for
 * a template other than the saved one. Pressing that item sends the pending id, and on success
 * offers to preview the card in `WebActivity`.
 */
package com.garlatro.worknamecard.activity.updatedata;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.PageConfig;
import com.garlatro.worknamecard.helper.DialogHelper;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.https.api.UpdateMsgApi;
import com.garlatro.worknamecard.model.gson.Data;
import com.garlatro.worknamecard.model.gson.Template;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新模板
 */
public class UpdTemplateActivity extends BaseRxActivity {

    private int mTitle = R.string.template_text;
    private MenuItem determineMenu;

    public static List<Data> mDataList;
    private TemplateRecyclerAdapter mAdapter;
    private String selectedTemplate;
    private String pendingTemplate;

    public static void actionStart(Activity context) {
        Intent intent = new Intent(context, UpdTemplateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_upd_template);
        super.onCreate(savedInstanceState);
        // The template id saved on the profile is the baseline; taps on that same id leave the
        // determine item disabled.
        selectedTemplate = MyApplication.entity.getPersonal().getTemplate();

        getTemplates();
        initView();
    }

    private void getTemplates() {
        // `mDataList` is static, so once one instance has loaded it, later instances skip the
        // request and the spinner.
        if (mDataList == null) {
            LoadingHelper.makeSpinCircle(this).show();
            UpdateMsgApi.getTemplates().subscribe(new Observer<Template>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onNext(@NonNull Template entity) {
                    Log.e(TAG, "getTemplates: " + entity);
                    mDataList = entity.getData();
                    // `onNext` writes into `mAdapter`, which `initRecyclerView` creates, so the
                    // response must arrive after `initView` has run. The adapter was built with a
                    // null list and kept its own empty one, so the loaded list has to be handed
                    // over here.
                    mAdapter.mDataList = mDataList;
                    // The highlight can only be found once the ids are known, so it is recomputed
                    // before the full refresh.
                    initSelectedTemplate();
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    private void initView() {
        setToolbarTitle(mTitle);
        initRecyclerView();
    }

    /**
     * Finds the index of the first item whose id equals the saved template and marks it selected.
     * For example, with ids "2", "5", "7" and saved "5", `selectedPosition` becomes 1. If no id
     * matches, `selectedPosition` keeps its earlier value, which is initially nothing highlighted.
     */
    private void initSelectedTemplate() {
        Log.e(TAG, "initSelectedTemplate: ");
        if (mDataList != null) {
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).getId().equals(selectedTemplate)) {
                    mAdapter.selectedPosition = i;
                    break;
                }
            }
        }
    }

    private void initRecyclerView() {
        RecyclerView recycler = (RecyclerView) findViewById(R.id.bg_list_recycler_view);
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        // On a first load `mDataList` is still null here, so the adapter starts with zero items
        // until the fetch fills it.
        mAdapter = new TemplateRecyclerAdapter(this, mDataList);

        mAdapter.setOnSingleItemListener(new TemplateRecyclerAdapter.OnSingleItemListener() {
            @Override
            public void onClick(View v, int position) {
                // The position reported by the adapter indexes the activity's static list, which
                // is the same list the adapter shows.
                String newSelectedTemplate = mDataList.get(position).getId();
                setDetermineButtonClickable(newSelectedTemplate);
            }
        });

        initSelectedTemplate();
        recycler.setAdapter(mAdapter);
    }

    /**
     * The determine item is enabled only when the tapped template differs from the saved one.
     * Otherwise it is disabled and pendingTemplate keeps its previous value.
     */
    private void setDetermineButtonClickable(String newSelectedTemplate) {
        Log.e(TAG, "onClick: newSelectedTemplate=" + newSelectedTemplate + "  ;pendingTemplate=" + pendingTemplate + "  ;selectedTemplate=" + selectedTemplate);
        // For example, with "5" saved, tapping "5" disables the item while tapping "7" sets
        // `pendingTemplate` to "7" and enables it.
        if (newSelectedTemplate.equals(selectedTemplate)) {
            determineMenu.setEnabled(false);
        } else {
            pendingTemplate = newSelectedTemplate;
            determineMenu.setEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.upd_template_activity_menu, menu);
        determineMenu = menu.findItem(R.id.determine);
        // Starts disabled so nothing can be submitted until a different template has been tapped.
        determineMenu.setEnabled(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.determine) {
            // The pending id becomes the baseline before the request is made, and the success path
            // below reads `selectedTemplate` for it.
            selectedTemplate = pendingTemplate;
            UpdateMsgApi.updTemplate(selectedTemplate).subscribe(new Observer<Template>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onNext(final @NonNull Template entity) {
                    // The submitted id is passed to `saveToEntity` before the response status is
                    // checked.
                    entity.saveToEntity(selectedTemplate);
                    // Dialog and menu changes are posted with `runOnUiThread` so they run on the
                    // main thread whichever thread delivers `onNext`.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (entity.getStatus() == 1) {
                                DialogHelper.showConfirmDialog(UpdTemplateActivity.this, "已保存", "去预览", "否"
                                        , new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                UpdTemplateActivity.this.finish();
                                                WebActivity.actionStart(UpdTemplateActivity.this, MyApplication.entity.getPersonal().getHome(), "我的名片", true);
                                            }
                                        });
                                // `selectedTemplate` now equals the submitted id, so this call
                                // disables the determine item until yet another template is
                                // tapped.
                                setDetermineButtonClickable(selectedTemplate);
                            } else {
                                DialogHelper.showDialog(UpdTemplateActivity.this, entity.getMsg());
                            }
                        }
                    });
                }

                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-view tracking opens here and is closed in `onPause` under the same page name.
        MobclickAgent.onPageStart(PageConfig.Template.name());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PageConfig.Template.name());
    }

    /**
     * Grid adapter that binds each template's image, name and type label. It keeps one selected
     * position and repaints only the selected state on partial updates.
     */
    static class TemplateRecyclerAdapter extends RecyclerView.Adapter<TemplateRecyclerAdapter.ViewHolder> {
        private Context mContext;
        /**
         * Starts as an empty list so `getItemCount` returns 0 before any data is supplied.
         */
        private List<Data> mDataList = new ArrayList<>();
        private OnSingleItemListener mOnSingleItemListener;
        /**
         * `NO_POSITION` means no cell is highlighted.
         */
        private int selectedPosition = RecyclerView.NO_POSITION;
        private boolean isFirstTime = true;

        public TemplateRecyclerAdapter(Context context, @Nullable List<Data> dataList) {
            mContext = context;
            if (dataList != null) {
                mDataList = dataList;
            }
        }

        public void setOnSingleItemListener(OnSingleItemListener listener) {
            mOnSingleItemListener = listener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.e("ViewHolder", "onCreateViewHolder: ");
            View v = LayoutInflater.from(mContext).inflate(R.layout.activity_upd_template_item, parent, false);
            ViewHolder holder = new ViewHolder(v);
            v.setTag(holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position, List<Object> payloads) {
            // A bind with no payload does a full bind. Any payload, such as the "part" sent on
            // taps, only refreshes the selected state, so the image isn't loaded again.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                itemSelected(holder, position);
            }
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            Log.e("ViewHolder", "onBindViewHolder: ");

            // The cell stays invisible until the image is delivered to the target below. No
            // failure callback is overridden, so a cell whose image does not load stays invisible.
            holder.itemView.setVisibility(View.INVISIBLE);
            Glide.with(mContext)
                    .load(mDataList.get(position).getImg())
                    .apply(RequestOptions.noAnimation()
                            .placeholder(R.drawable.icon_default_s634)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@android.support.annotation.NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            holder.imageView.setImageDrawable(resource);
                            holder.itemView.setVisibility(View.VISIBLE);
                        }
                    });
            holder.textView.setText(mDataList.get(position).getName());
            itemSelected(holder, position);
            // Items of type "3" show the extra label; others hide it with `INVISIBLE`, so the
            // label's space is kept.
            holder.itemTemplateGoneText.setVisibility(
                    mDataList.get(position).getType().equals("3") ? View.VISIBLE : View.INVISIBLE);

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old cell is repainted first to clear its highlight, then the new one.
                    // For example, with 2 selected, tapping 5 rebinds items 2 and 5 with the
                    // "part" payload. `getLayoutPosition` reads the holder's current position
                    // rather than the one captured at bind time.
                    notifyItemChanged(selectedPosition, "part");
                    selectedPosition = holder.getLayoutPosition();
                    notifyItemChanged(selectedPosition, "part");
                    // The listener is optional; without one, a tap only moves the highlight.
                    if (mOnSingleItemListener != null) {
                        mOnSingleItemListener.onClick(v, selectedPosition);
                    }
                }
            });
        }

        /**
         * Sets the item view's selected state by comparing this position with the adapter's single
         * `selectedPosition`.
         */
        private void itemSelected(final ViewHolder holder,int position) {
            Log.e("ViewHolder", "onBindViewHolder: position=" + position + "   ;selectedPosition=" + selectedPosition);
            if (position == selectedPosition) {
                holder.itemView.setSelected(true);
            } else {
                holder.itemView.setSelected(false);
            }
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        /**
         * Looks up the cell's four child views once so binds don't repeat `findViewById`.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout layout;
            private ImageView imageView;
            private TextView textView;
            private TextView itemTemplateGoneText;

            public ViewHolder(View itemView) {
                super(itemView);
                layout = (RelativeLayout) itemView.findViewById(R.id.item_template_layout);
                imageView = (ImageView) itemView.findViewById(R.id.item_template_image);
                textView = (TextView) itemView.findViewById(R.id.item_template_text);
                itemTemplateGoneText = (TextView) itemView.findViewById(R.id.item_template_gone_text);

            }
        }

        /**
         * Callback through which the adapter reports the newly selected position to the activity.
         */
        interface OnSingleItemListener {
            void onClick(View v, int position);
        }
    }
}
