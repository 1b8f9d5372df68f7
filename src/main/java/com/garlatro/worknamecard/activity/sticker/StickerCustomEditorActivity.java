/*
 * Builds sticker images on a square canvas from parts fetched over the network: a body, a face and
 * materials, plus free text and a link qrcode. A first request for type 3 returns the tag lists
 * for all three first-level tabs, and only then is the UI built. Each first-level tab gets a
 * panel, created once, holding a second-level TabLayout and a four-column grid whose adapter is
 * kept under the tab label. Tapping a grid item places the part on the StickerLayout under a group
 * index (0 body, 1 face, 2 material), while text uses group 3 and the qrcode group 4. A face is
 * sized from the body's face box when exactly one body exists, and is refitted as that body moves
 * or zooms. Sharing renders the canvas to a bitmap and attaches an id list gathered from the part
 * groups.
 */
package com.garlatro.worknamecard.activity.sticker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.garlatro.sticker.StickerLayout;
import com.garlatro.sticker.StickerView;
import com.garlatro.utils.BitmapUtils;
import com.garlatro.utils.PermissionUtils;
import com.garlatro.utils.ResUtils;
import com.garlatro.utils.Toast;
import com.garlatro.utils.UriToFilePathUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.poster.LinkActivity;
import com.garlatro.worknamecard.adapter.StickerCustomAdapter;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.fragment.LinkFragment;
import com.garlatro.worknamecard.helper.IntentHelper;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.helper.ShareHelper;
import com.garlatro.worknamecard.https.api.StickerApi;
import com.garlatro.worknamecard.model.gson.App;
import com.garlatro.worknamecard.model.gson.StickerPartData;
import com.garlatro.worknamecard.model.gson.StickerPartModel;
import com.garlatro.worknamecard.share.ShareImageUtils;
import com.garlatro.worknamecard.share.ShareUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StickerCustomEditorActivity extends BaseStickerEditorActivity implements IStickerEditor {

    /**
     * Request codes for onActivityResult: 1 returns a link for the qrcode sticker, 2 returns a
     * picked image used as a custom face.
     */
    public static final int REQUEST_CODE_QRCODE = 1;
    public static final int REQUEST_CODE_FACE = 2;
    /**
     * Each tab label also serves as the tab tag, the key of both maps below and a switch case, so
     * a change to one label must be made in all of those places.
     */
    public static final String TAB_BODY = "身体";
    public static final String TAB_FACE = "表情";
    public static final String TAB_MATERIAL = "素材";

    /**
     * Read once from the system display metrics when the class loads; the height is half the
     * screen height, and initView turns these two values into a square canvas side.
     */
    public static final float CANVA_DEFAULT_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static final float CANVA_DEFAULT_HEIGHT = Resources.getSystem().getDisplayMetrics().heightPixels * 0.5f;//画布的默认高度，也就是全屏宽度相同，长度为屏幕0.5的正方形界面

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, StickerCustomEditorActivity.class);
        context.startActivity(intent);
    }

    /**
     * Set by the first qrcode added and never cleared, so the extra canvas height passed to
     * locateQrcodeType is applied only once per activity instance, even if the qrcode is removed
     * and added again.
     */
    private boolean hadAddQrcodeHeight = false;//是否添加过二维码

    private ViewGroup layout;
    private StickerLayout mStickerLayout;
    private TabLayout mFirstLevel;
    /**
     * Response of the first type-3 request; its tags3, tags4 and tags5 lists build every
     * second-level tab bar, and its tag and data seed the matching grid.
     */
    private StickerPartModel originalModel;//原始的请求下来的模型数据
    /**
     * Keyed by first-level tab label; filled in prepareFirstLevelHaveLayout and read when a tab is
     * selected or when a second-level page arrives.
     */
    private Map<String, StickerCustomAdapter> mSecondTabAdapters = new HashMap<>();//存储二级adapter
    /**
     * Panel per first-level tab label; the panel's view tag holds the currently selected
     * second-level tag.
     */
    private Map<String, ViewGroup> mFirstLevelHaveLayout = new HashMap<>();//存储已经初始化过的一级tab

    /**
     * Maps the API part type to its tab label; the inverse view turns a label back into the type
     * number for StickerApi.stickerParts, e.g. TAB_FACE gives 4.
     */
    public static final BiMap<Integer, String> tabInt = HashBiMap.create();

    static {
        tabInt.put(3, TAB_BODY);
        tabInt.put(4, TAB_FACE);
        tabInt.put(5, TAB_MATERIAL);
    }


    /**
     * requestWindowFeature must run before any content is set, so the window setup comes first;
     * the layout is set before super.onCreate, and the parts request starts right after.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sticker_custom_editor);
        super.onCreate(savedInstanceState);
        getInternetData();
        ShareHelper.prepareDecodeWechatQrcode(this);//初始化分析器
    }

    /**
     * Only the first request: type 3 with no tag. Status 1 keeps the model and builds the views;
     * any other status just shows the server message, and errors go to an empty consumer, so in
     * both cases no tabs are built.
     */
    @SuppressLint("CheckResult")
    public void getInternetData() {
        //请求一级tab : 身体
        LoadingHelper.makeSpinCircle(this, LoadingHelper.DEFAULT_DIM_AMOUNT).show();
        StickerApi.stickerParts(3, null)
                .subscribe(new Consumer<StickerPartModel>() {
                               @Override
                               public void accept(StickerPartModel stickerPartModel) throws Exception {
                                   if (stickerPartModel.getStatus() == 1) {
                                       originalModel = stickerPartModel;
                                       initView();
                                   } else {
                                       Toast.makeText(StickerCustomEditorActivity.this, stickerPartModel.getMsg(), Toast.LENGTH_SHORT).show();
                                   }
                               }
                           }, Functions.emptyConsumer(),
                        Functions.EMPTY_ACTION,
                        this::addDisposable
                );
    }

    /**
     * Must run only after originalModel is set, since addFirstLevelTab builds the second-level
     * tabs from it.
     */
    private void initView() {
        setToolbarTitle("表情制作");
        layout = findViewById(R.id.ll_layout);
        mStickerLayout = findViewById(R.id.sticker_layout);
        //以下逻辑是为了把画板调整成正方形
        ViewGroup.LayoutParams params = mStickerLayout.getLayoutParams();
        // Makes the canvas a square whose side is the smaller default dimension: on a 1080 x 1920
        // screen the default height is 960, the ratio 0.889 is below 1, so width and height both
        // become 960.
        float ratio = CANVA_DEFAULT_HEIGHT / CANVA_DEFAULT_WIDTH;
        if (ratio > 1) {
            params.width = (int) CANVA_DEFAULT_WIDTH;
            params.height = Math.round(1.0f * CANVA_DEFAULT_WIDTH);
        } else if (ratio < 1) {
            params.width = Math.round(CANVA_DEFAULT_HEIGHT / 1.0f);
            params.height = (int) CANVA_DEFAULT_HEIGHT;
        } else {
            params.width = (int) CANVA_DEFAULT_WIDTH;
            params.height = (int) CANVA_DEFAULT_HEIGHT;
        }
        mStickerLayout.setLayoutParams(params);
        // Toggles the qrcode: with nothing in group 4 it opens the link picker for
        // REQUEST_CODE_QRCODE, otherwise it calls removeSticker(4).
        findViewById(R.id.btn_qrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //先判断之前有没有二维码,没有则跳到链接界面获取链接,有则移除
                if (mStickerLayout.getSticker(4).size() == 0) {
                    LinkActivity.actionStartForResult(StickerCustomEditorActivity.this, REQUEST_CODE_QRCODE, LinkFragment.LinkType.article,
                            LinkFragment.ExtraLine.wechat | LinkFragment.ExtraLine.wechatMoment);
                } else {
                    mStickerLayout.removeSticker(4);
                }
            }
        });
        findViewById(R.id.btn_word).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addText(ResUtils.getString(R.string.sticker_editor_new_text_view_default));
            }
        });
        //添加自定义表情按钮
        findViewById(R.id.btn_custom_face).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.getPicture(StickerCustomEditorActivity.this, REQUEST_CODE_FACE);
            }
        });
        mFirstLevel = findViewById(R.id.tab_layout_sticker_first_level_tag);
        //这里开始给第一级tab和tab对应的RecyclerView赋值事件
        addFirstLevelTab(TAB_BODY, true);
        addFirstLevelTab(TAB_FACE, false);
        addFirstLevelTab(TAB_MATERIAL, false);
        // Added after the three tabs, so their initial selection fires no fetch. Switching tabs
        // flips panel visibility and loads data only when the new tab's adapter has no items,
        // using the second-level tag stored on its panel.
        mFirstLevel.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //同时显示对应的布局，并且赋予拿取数据的tag
                String type = (String) tab.getTag();
                // The panel must already be in mFirstLevelHaveLayout; all three are created above,
                // before this listener is attached.
                ViewGroup viewGroup = mFirstLevelHaveLayout.get(type);
                viewGroup.setVisibility(View.VISIBLE);
                //重新请求数据
                if (mSecondTabAdapters.get(type).getData().size() == 0) {
                    getInternetData(type, (String) viewGroup.getTag());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                String type = (String) tab.getTag();
                ViewGroup viewGroup = mFirstLevelHaveLayout.get(type);
                viewGroup.setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The text sticker spans the canvas width, with a height scaled from the default canvas
     * height, and goes into group 3 tagged "text".
     */
    private void addText(String text) {
        TextView textView = prepareTextIncludeView(this, text, Math.round(mStickerLayout.getWidth()), Math.round(calcScale(CANVA_DEFAULT_HEIGHT) * STANDARD_ADD_TEXT_HEIGHT));
        locateTextType(mStickerLayout.addSticker(3, textView, "text", getWindow(), true, true), mStickerLayout, 0);
    }

    /**
     * Adds the tab with its label as tag, then shows or hides the cached panel to match the
     * selected flag.
     */
    private void addFirstLevelTab(String type, boolean select) {
        mFirstLevel.addTab(mFirstLevel.newTab().setText(type).setTag(type), select);
        ViewGroup viewGroup = mFirstLevelHaveLayout.get(type);
        if (viewGroup == null) {
            viewGroup = prepareFirstLevelHaveLayout(type);
            layout.addView(viewGroup);
            // -1 is MATCH_PARENT; the layout params exist only after addView has attached the
            // panel to its parent.
            viewGroup.getLayoutParams().width = -1;
            viewGroup.getLayoutParams().height = -1;
            viewGroup.requestLayout();
            mFirstLevelHaveLayout.put(type, viewGroup);
        }
        viewGroup.setVisibility(select ? View.VISIBLE : View.GONE);
    }

    /**
     * Fetches one second-level page for a first-level tab; the tab must already have an adapter in
     * mSecondTabAdapters, and a null tag is passed to the API as in the first request.
     */
    @SuppressLint("CheckResult")
    public void getInternetData(String tab, @Nullable String tag) {//二级tab换标签，或者第一次拿数据的时候调用函数
        LoadingHelper.makeSpinCircle(this, LoadingHelper.DEFAULT_DIM_AMOUNT).show();
        StickerApi.stickerParts(tabInt.inverse().get(tab), tag)
                .subscribe(new Consumer<StickerPartModel>() {
                               @Override
                               public void accept(StickerPartModel stickerPartModel) throws Exception {
                                   if (stickerPartModel.getStatus() == 1) {
                                       // Replaces rather than appends, so each tag switch shows
                                       // only that tag's page.
                                       mSecondTabAdapters.get(tab).setNewData(stickerPartModel.getData());
                                   } else {
                                       Toast.makeText(StickerCustomEditorActivity.this, stickerPartModel.getMsg(), Toast.LENGTH_SHORT).show();
                                   }
                               }
                           }, Functions.emptyConsumer(),
                        Functions.EMPTY_ACTION,
                        this::addDisposable
                );
    }

    /**
     * Builds a vertical panel with a scrollable second-level TabLayout above a four-column grid.
     * The panel's tag tracks the selected second-level tag, and the grid adapter is registered
     * under the tab label before returning.
     */
    private ViewGroup prepareFirstLevelHaveLayout(String type) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(getResources().getColor(R.color.white_bg));
        TabLayout mSecondTab = new TabLayout(this);
        linearLayout.addView(mSecondTab);
        mSecondTab.getLayoutParams().width = -1;
        mSecondTab.getLayoutParams().height = -2;
        mSecondTab.setSelectedTabIndicatorColor(Color.TRANSPARENT);//去除滑条
        mSecondTab.setTabTextColors(getResources().getColor(R.color.shallow_text), getResources().getColor(R.color.colorPrimary));//设置选中和非选中颜色
        mSecondTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        //准备二级列表数据
        List<String> itemStrings = null;
        // Each first-level label takes its tag list from the type-3 response, so one request
        // supplies all three bars.
        switch (type) {
            case TAB_BODY:
                itemStrings = originalModel.getTags3();
                break;
            case TAB_FACE:
                itemStrings = originalModel.getTags4();
                break;
            case TAB_MATERIAL:
                itemStrings = originalModel.getTags5();
                break;
        }
        // Any other label, or a response without that list, aborts with a RuntimeException.
        if (itemStrings == null) {
            throw new RuntimeException("没有二级tab");
        }
        // Stays null unless one of this tab's tags equals originalModel's tag, so only that tab's
        // grid starts filled.
        List<StickerPartData> adapterData = null;//从原model中取出的第一页数据
        //赋值给二级TAB
        for (int i = 0; i < itemStrings.size(); i++) {
            String item = itemStrings.get(i);
            boolean select = false;
            // The first tag is selected by default; a later tag equal to the response tag is
            // selected as well and overwrites the panel tag. For example, tags [A, B] with
            // response tag B leave B selected, B on the panel and B's data in the grid.
            if (i == 0) {//第一个tab默认选中
                linearLayout.setTag(item);
                select = true;
            }
            if (item.equals(originalModel.getTag())) {//与原始数据的tag相同，则选中并使用原始数据
                linearLayout.setTag(item);
                select = true;
                adapterData = originalModel.getData();
            }
            mSecondTab.addTab(mSecondTab.newTab().setText(item).setTag(item), select);
        }
        // Registered after the tabs are added, so building them sends no request; each later
        // selection stores the tag on the panel and fetches that page.
        mSecondTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {//二级tab选中监听
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String tag = (String) tab.getTag();
                linearLayout.setTag(tag);
                getInternetData(type, tag);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        RecyclerView recyclerView = new RecyclerView(this);
        linearLayout.addView(recyclerView);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT; these params exist only after the addView
        // above.
        recyclerView.getLayoutParams().width = -1;
        recyclerView.getLayoutParams().height = -2;
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        StickerCustomAdapter adapter = new StickerCustomAdapter(adapterData);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (baseQuickAdapter instanceof StickerCustomAdapter) {
                    // Clicks are ignored until the item view carries "load finish" under
                    // glide_view_more_one_tag_id; after that, the tab label chooses which group
                    // the part goes into.
                    if (!"load finish".equals(view.getTag(R.id.glide_view_more_one_tag_id))) {
                        return;
                    }
                    switch (type) {
                        case TAB_BODY:
                            addBody(((StickerCustomAdapter) baseQuickAdapter).getItem(i));
                            break;
                        case TAB_FACE:
                            addFace(((StickerCustomAdapter) baseQuickAdapter).getItem(i));
                            break;
                        case TAB_MATERIAL:
                            addMaterial(((StickerCustomAdapter) baseQuickAdapter).getItem(i));
                            break;
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        mSecondTabAdapters.put(type, adapter);
        return linearLayout;
    }

    /**
     * Adds a body sized to the full canvas in group 0, tagged with its StickerPartData so faces
     * can read its face box from the tag.
     */
    @SuppressLint("CheckResult")
    public void addBody(StickerPartData data) {
        ImageView imageView = prepareBodyIncludeView(this, null, mStickerLayout.getLayoutParams().width, mStickerLayout.getLayoutParams().height);
        // The image loads asynchronously into a view that is already on the canvas; the URL is the
        // host looked up by data.getHost() followed by the file path.
        Glide.with(StickerCustomEditorActivity.this)
                .load(MyApplication.entity.getHost().get(data.getHost()) + data.getFile())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                    }
                });
        // The move and zoom listeners rerun locateFaceType, so the face in group 1 follows the
        // body's new position and scale.
        StickerView stickerView = mStickerLayout.addSticker(0, imageView, (Object) data, getWindow(), false, true);
        stickerView.addButton(4, 0, getWindow(), this, true);
        stickerView.addMoveActionListener(new StickerView.MoveActionListener() {
            @Override
            public void onMove(int x, int y) {
                locateFaceType(stickerView, data);
            }
        });
        stickerView.addZoomActionListener(new StickerView.ZoomActionListener() {
            @Override
            public void onZoom(int x, int y) {
                // Posting moves the refit to a later turn of the message loop, so getWidth() is
                // read outside the zoom callback.
                stickerView.post(new Runnable() {
                    @Override
                    public void run() {
                        locateFaceType(stickerView, data);
                    }
                });
            }
        });
    }

    /**
     * Adds a face to group 1 and sizes it either from the single body's face box or by centring it
     * inside the canvas.
     */
    public void addFace(StickerPartData data) {
        ImageView imageView = prepareFaceIncludeView(this, null);
        String url = MyApplication.entity.getHost().get(data.getHost());
        // A missing or empty host entry makes the file the whole URL; faces picked from the
        // gallery in onActivityResult store the full Uri string there.
        url = TextUtils.isEmpty(url) ? data.getFile() : url + data.getFile();
        Glide.with(StickerCustomEditorActivity.this)
                .load(url)
                .apply(RequestOptions.overrideOf(mStickerLayout.getWidth(), mStickerLayout.getHeight()))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                    }
                });
        // Group 0 holds bodies; the face is fitted to a body only when exactly one exists and its
        // tag is StickerPartData.
        StickerView stickerViewTemp = mStickerLayout.addSticker(1, imageView, (Object) data, getWindow(), false, true);
        //定位表情
        ArrayList<StickerView> faceList = mStickerLayout.getSticker(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) stickerViewTemp.getLayoutParams();
        FrameLayout.LayoutParams paramsIn = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        if (faceList.size() == 1 && faceList.get(0).getTag() instanceof StickerPartData) {
            StickerView bodyView = faceList.get(0);
            int[] result = calcFaceRelativeWithBody(bodyView, (StickerPartData) bodyView.getTag(), data);
            paramsIn.width = result[0];
            paramsIn.height = result[1];
            params.leftMargin = result[2];
            params.topMargin = result[3];
        } else {//没有唯一的身体，表情图居中放置,并且最大化
            // Without a single body, the face is fitted inside the whole canvas and centred, e.g.
            // a 600 px wide result in a 960 px canvas gives a left margin of (960 - 600) / 2 =
            // 180.
            int parentWidth = mStickerLayout.getLayoutParams().width;
            int parentHeight = mStickerLayout.getLayoutParams().height;
            float[] result = BitmapUtils.scaleTypeSize(data.getWidth(), data.getHeight(), parentWidth, parentHeight, ImageView.ScaleType.CENTER_INSIDE);
            int RoundWidth = Math.round(result[0]);
            int RoundHeight = Math.round(result[1]);
            paramsIn.width = RoundWidth;
            paramsIn.height = RoundHeight;
            params.leftMargin = (parentWidth - RoundWidth) / 2;
            params.topMargin = (parentHeight - RoundHeight) / 2;
        }
        imageView.requestLayout();
    }

    /**
     * Adds a material to group 2, tagged with just its id, which buildStickerId later reads back
     * as an Integer.
     */
    public void addMaterial(StickerPartData data) {
        ImageView imageView = prepareMaterialIncludeView(this, null);
        Glide.with(StickerCustomEditorActivity.this)
                .load(MyApplication.entity.getHost().get(data.getHost()) + data.getFile())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                    }
                });
        StickerView stickerView = mStickerLayout.addSticker(2, imageView, data.getId(), getWindow(), true, true);
        //赋给它一个宽高
        int parentWidth = mStickerLayout.getLayoutParams().width;
        int parentHeight = mStickerLayout.getLayoutParams().height;
        // The material is fitted inside half the canvas with CENTER_INSIDE, e.g. a 960 px canvas
        // gives a 480 x 480 bound; the sticker is then handed to locateMaterialType.
        float[] result = BitmapUtils.scaleTypeSize(data.getWidth(), data.getHeight(), Math.round(parentWidth / 2), Math.round(parentHeight / 2), ImageView.ScaleType.CENTER_INSIDE);
        int RoundWidth = Math.round(result[0]);
        int RoundHeight = Math.round(result[1]);
        imageView.getLayoutParams().width = RoundWidth;
        imageView.getLayoutParams().height = RoundHeight;
        imageView.requestLayout();
        locateMaterialType(stickerView, mStickerLayout);
    }

    /**
     * 根据身体的view和图片数据计算表情相关信息
     */
    public void locateFaceType(StickerView bodyView, StickerPartData dataBody) {
        //计算表情的信息
        ArrayList<StickerView> faceList = mStickerLayout.getSticker(1);
        //定位表情
        if (faceList.size() > 0 && faceList.get(0) != null) {//表明有表情文件,因为同时只能存在一个因此get(0)
            // Only the first face in group 1 is refitted, and with no face nothing changes. Width
            // and height go on the inner image's params, the offset on the outer box's margins.
            StickerView stickerViewTemp = faceList.get(0);
            int[] result = calcFaceRelativeWithBody(bodyView, dataBody, (StickerPartData) stickerViewTemp.getTag());
            FrameLayout.LayoutParams paramsFace = (FrameLayout.LayoutParams) stickerViewTemp.getIncludeView().getLayoutParams();//表情模型params，导致宽高大小改变
            RelativeLayout.LayoutParams paramsFaceBox = (RelativeLayout.LayoutParams) stickerViewTemp.getLayoutParams();//表情拖动框params，导致表情位置角度改变
            paramsFace.width = result[0];
            paramsFace.height = result[1];
            paramsFaceBox.leftMargin = result[2];
            paramsFaceBox.topMargin = result[3];
            stickerViewTemp.requestLayout();
        }
    }

    /**
     * 计算表情相对身体的位置与大小
     *
     * @param bodyView  身体view
     * @param dataBody  身体数据
     * @param dataFace  表情图片数据
     * @return int[0]:width int[1]:height int[2]:x int[3]:y
     */
    public int[] calcFaceRelativeWithBody(StickerView bodyView, StickerPartData dataBody, StickerPartData dataFace) {
        // Scales the body's face box from source pixels to the body's current width, then shrinks
        // it to the face image's aspect ratio and centres it. Example: a 500 px source body shown
        // 250 px wide gives ratio 0.5, so a 200 x 160 face box at (150, 100) becomes 100 x 80 at
        // the body's margins plus (75, 50).
        int values[] = new int[4];
        float ratio = 1.0f;//需要除以原始宽高定位缩放后的身体比例
        // Only the width is used, so the height and both offsets are scaled by the same factor;
        // the + 0.5 before each int cast rounds to the nearest pixel.
        ratio = bodyView.getWidth() / (float) dataBody.getWidth();
        values[0] = (int) (dataBody.getFaceWidth() * ratio + 0.5);
        values[1] = (int) (dataBody.getFaceHeight() * ratio + 0.5);
        values[2] = ((RelativeLayout.LayoutParams) bodyView.getLayoutParams()).leftMargin + (int) (dataBody.getFaceX() * ratio + 0.5);
        values[3] = ((RelativeLayout.LayoutParams) bodyView.getLayoutParams()).topMargin + (int) (dataBody.getFaceY() * ratio + 0.5);
        //矫正，因为表情资源长款比可能不是正方形，居中
        float[] result = BitmapUtils.scaleTypeSize(dataFace.getWidth(), dataFace.getHeight(), values[0], values[1], ImageView.ScaleType.FIT_CENTER);
        // Half of the space the fit freed is added to each offset, e.g. a 100 x 80 box fitted to
        // 80 x 80 moves x by 10 and y by 0.
        values[2] = values[2] + Math.round((values[0] - result[0]) / 2);
        values[3] = values[3] + Math.round((values[1] - result[1]) / 2);
        values[0] = Math.round(result[0]);
        values[1] = Math.round(result[1]);
        return values;
    }


    /**
     * Handles two results: a link that becomes a new qrcode sticker, and a picked image that
     * becomes a custom face.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_QRCODE && resultCode == RESULT_OK) {
            String link = data.getStringExtra("url");
            float appendHeight = 0;
            //计算是否为第一次添加二维码
            if (!hadAddQrcodeHeight) {
                // Only the first qrcode asks for the canvas to grow by the scaled qrcode height;
                // later ones pass 0.
                appendHeight = calcScale(CANVA_DEFAULT_HEIGHT) * STANDARD_ADD_QRCODE_HEIGHT;
                hadAddQrcodeHeight = true;
            }
            // The qrcode view is built from the link with a size scaled from the default canvas
            // height, and is added to group 4 with the link as its tag.
            ImageView qrcode = prepareQrcodeIncludeView(this, link, Math.round(calcScale(CANVA_DEFAULT_HEIGHT) * STANDARD_ADD_QRCODE_HEIGHT));
            locateQrcodeType(mStickerLayout.addSticker(4, qrcode, link, getWindow(), false, true), mStickerLayout, appendHeight);
        }
        if (requestCode == REQUEST_CODE_FACE && resultCode == RESULT_OK) {
            // Storage read permission is requested before the picked Uri is resolved to a file
            // path; a denial only shows a tip, and the subscription is tracked through
            // addDisposable.
            addDisposable(new RxPermissions(this)
                    .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Permission>() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if(permission.granted){
                                Uri uri = data.getData();
                                String path = UriToFilePathUtils.getFilePath(StickerCustomEditorActivity.this.getBaseContext(), uri);
                                if(path == null){
                                    Toast.makeText(StickerCustomEditorActivity.this, getString(R.string.chat_list_send_image_error), Toast.LENGTH_SHORT).show();
                                }else if(!new File(path).exists()){
                                    Toast.makeText(StickerCustomEditorActivity.this, "图片不存在", Toast.LENGTH_SHORT).show();
                                }else{
                                    // inJustDecodeBounds reads only the image size, which becomes
                                    // the face's width and height for fitting; the id is set to 0
                                    // and the file holds the Uri string.
                                    BitmapFactory.Options option = new BitmapFactory.Options();
                                    option.inJustDecodeBounds = true;
                                    BitmapFactory.decodeFile(path, option);
                                    StickerPartData stickerPartData = new StickerPartData();
                                    stickerPartData.setId(0);
                                    stickerPartData.setFile(uri.toString());
                                    stickerPartData.setWidth(option.outWidth);
                                    stickerPartData.setHeight(option.outHeight);
                                    addFace(stickerPartData);
                                }
                            }else{
                                Toast.makeText(StickerCustomEditorActivity.this, PermissionUtils.denyPermissionTips(Manifest.permission.READ_EXTERNAL_STORAGE), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sticker_editor_activities_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            // Scale that maps the canvas width to 400, e.g. a 960 px canvas gives about 0.417,
            // passed to createShareBitmap.
            float ratio = 400.0f /mStickerLayout.getWidth();
            Bitmap bitmap = createShareBitmap(mStickerLayout, ratio, getWindow());
            String stickerId = buildStickerId();
            App app = new App();
            // The stickerId query is added only when the joined id string is not empty.
            if(!TextUtils.isEmpty(stickerId)){
                app.setUrl("?stickerId=" + stickerId);
            }
            app.setType(ShareUtils.TYPE_STICKER);
            app.setIconBitmap(bitmap);
            ShareImageUtils.showShare(this, app, null, 0);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Collects ids in the order body, face, material: parts in groups 0 and 1 carry
     * StickerPartData tags, while materials carry the Integer id. Text and qrcode stickers are not
     * included.
     */
    private String buildStickerId(){
		List<Integer> stickerIdS = new ArrayList<>();
		//拿到所有的数据
		if(mStickerLayout.getSticker(0).size() != 0){
			for(StickerView stickerView : mStickerLayout.getSticker(0)){
				stickerIdS.add(((StickerPartData)stickerView.getTag()).getId());
			}
		}
		if(mStickerLayout.getSticker(1).size() != 0){
			for(StickerView stickerView : mStickerLayout.getSticker(1)){
				stickerIdS.add(((StickerPartData)stickerView.getTag()).getId());
			}
		}
		if(mStickerLayout.getSticker(2).size() != 0){
			for(StickerView stickerView : mStickerLayout.getSticker(2)){
				stickerIdS.add((Integer) stickerView.getTag());
			}
		}
		// joinStickerId turns the collected list into the id string used in the share URL.
		return joinStickerId(stickerIdS);
    }

}
