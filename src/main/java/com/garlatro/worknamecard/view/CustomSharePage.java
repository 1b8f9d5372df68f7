/*
 * Builds a bottom share panel for the ShareSDK classic theme. The constructor inflates
 * layout_share into this view, gives two RecyclerViews horizontal layouts and hides the panel.
 * setPlatform then splits the platform objects into a track row and a normal row, gives each row
 * its own Adapter and shows the panel. Tapping the help icon or its overlay calls toggleHelpPage,
 * which shows or hides the help layer and recolours the status bar. The Adapter draws each item
 * from one of three kinds of object; on a click it shares, opens a custom logo action or opens
 * ShareSDK's edit page, then finishes the host Activity.
 */
package com.garlatro.worknamecard.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.CustomerLogo;
import cn.sharesdk.onekeyshare.MyCustomerLogo;
import cn.sharesdk.onekeyshare.themes.classic.PlatformPage;

import com.mob.tools.utils.ResHelper;
import com.garlatro.utils.ScreenUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseActivity;
import com.garlatro.worknamecard.share.IPlatform;
import com.garlatro.worknamecard.sp.ShareSPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义底部Theme
 */
public class CustomSharePage extends FrameLayout implements View.OnClickListener {
    private PlatformPage page;//页面对象
    /**
     * mNormalShare shows normal platforms and mCustomShare shows items whose MyCustomerLogo type
     * is TYPE_TRACK.
     */
    private RecyclerView mNormalShare, mCustomShare;
    private FrameLayout flHelp;
    private ImageView trackTips;
    /**
     * Filled by setPlatform and never cleared, so a second call appends to the earlier items; each
     * Adapter holds these same list objects.
     */
    private List<Object> normalPlatform = new ArrayList<>();
    private List<Object> trackPlatform = new ArrayList<>();

    public CustomSharePage(Context context) {
        this(context, null);
    }

    /**
     * Only the single-argument constructor is public, so code outside this class always builds the
     * view with null attributes and no default style.
     */
    private CustomSharePage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private CustomSharePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true, inflate returns this view itself, so root.findViewById and
        // findViewById search the same tree.
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_share, this, true);
        mCustomShare = root.findViewById(R.id.rv_custom_share);
        ImageView ivHelp=root.findViewById(R.id.iv_track_help);
        ivHelp.setOnClickListener(this);
        mNormalShare = root.findViewById(R.id.rv_share);
        mCustomShare.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mNormalShare.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Starts hidden; setPlatform makes it visible once the rows have adapters.
        setVisibility(GONE);
        findViewById(R.id.iv_track_help).setOnClickListener(this);
        flHelp = findViewById(R.id.fl_track_help);
        flHelp.setOnClickListener(this);
        trackTips = findViewById(R.id.iv_track_tips);
        // Runs once, after the first layout pass, when the help row has a real position and
        // height; the listener is removed first so the padding change below does not trigger it
        // again.
        trackTips.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                trackTips.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                View view = findViewById(R.id.ll_share_help);
                int top = ScreenUtils.getViewTopInActivity(view);
                int bottom = top + view.getHeight();
                int height = trackTips.getDrawable().getIntrinsicHeight();
                // Puts the tip image's top padding where a point 74% down the drawable's intrinsic
                // height meets the help row's vertical centre. Example: top 1000 and row height
                // 200 give bottom 1200 and centre (2200)/2 = 1100; a 300 px drawable gives
                // 0.74*300 = 222, so the padding is 1100 - 222 = 878. The centre is halved in
                // integer arithmetic before the subtraction.
                int offSet = (int) Math.round((bottom + top) / 2 - 0.74 * height);
                trackTips.setPadding(trackTips.getPaddingLeft(), offSet,
                        trackTips.getPaddingRight(), 0);
            }
        });
    }


    /**
     * 初始化数据
     */
    public void setPlatform(PlatformPage page, List<Object> platform) {
        this.page = page;
        //显示平台列表
        for (Object object : platform) {
            // Only MyCustomerLogo items of the track type go to the track row; every other item,
            // including other types, goes to the normal row.
            if (object instanceof MyCustomerLogo && ((MyCustomerLogo) object).type == MyCustomerLogo.TYPE_TRACK) {
                trackPlatform.add(object);
            } else {
                normalPlatform.add(object);
            }
        }
        mNormalShare.setAdapter(new Adapter(this, page, normalPlatform));
        // The track row, its help row and the divider line are made visible only when at least one
        // track item exists; otherwise they keep the visibility set in the layout.
        if (trackPlatform.size() > 0) {
            mCustomShare.setAdapter(new Adapter(this, page, trackPlatform));
            findViewById(R.id.ll_share_help).setVisibility(View.VISIBLE);
            findViewById(R.id.v_line).setVisibility(VISIBLE);
        }
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The help icon and the help overlay share one toggle, so a tap on either opens or closes
        // the same layer.
        switch (v.getId()) {
            case R.id.fl_track_help:
            case R.id.iv_track_help:
                toggleHelpPage();
                break;
            default:
                break;
        }

    }

    private void toggleHelpPage() {
        // The overlay and the tip image are always shown or hidden together. The status bar is
        // recoloured only when this view's context is an Activity.
        if (flHelp.getVisibility() == VISIBLE) {
            flHelp.setVisibility(GONE);
            trackTips.setVisibility(GONE);
            if (flHelp.getContext() instanceof Activity) {
                BaseActivity.baseImmersionBar((Activity) flHelp.getContext())
                        .statusBarColor(R.color.gray_transparent_bg).init();
            }
        } else {
            flHelp.setVisibility(VISIBLE);
            trackTips.setVisibility(View.VISIBLE);
            if (flHelp.getContext() instanceof Activity) {
                // Composites the translucent grey over itself so the bar matches the denser
                // overlay-on-panel tint. For example, two layers at alpha 0.5 give 0.5 + 0.5*0.5 =
                // 0.75 alpha.
                String color = "#" + Integer.toHexString(ColorUtils
                        .compositeColors(flHelp.getContext().getResources().getColor(R.color.gray_transparent_bg),
                                flHelp.getContext().getResources().getColor(R.color.gray_transparent_bg)));
                BaseActivity.baseImmersionBar((Activity) flHelp.getContext())
                        .statusBarColor(color).init();
            }
        }
    }

    /**
     * 分享适配器
     */
    static class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        private PlatformPage page;
        /**
         * Keeps the list passed in by reference rather than a copy; a null list leaves an empty
         * list, so getItemCount returns 0.
         */
        List<Object> dataList = new ArrayList<>();
        private CustomSharePage outerClass;
        /**
         * One timer per adapter, so the two rows debounce separately.
         */
        private long lastClickTime;

        Adapter(CustomSharePage root, PlatformPage page, List<Object> list) {
            this.outerClass = root;
            this.page = page;
            if (list != null) {
                dataList = list;
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.share_page_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Object obj = dataList.get(position);
            // The click handler reads the item back from this tag rather than from the position.
            holder.itemView.setTag(obj);
            showLogoAndLabel(holder, obj);
            holder.itemView.setOnClickListener(v -> {
                // Ignores taps within 2000 ms of the last accepted tap. Ignored taps do not reset
                // the timer: with an accepted tap at 10000 ms, a tap at 11500 is dropped and one
                // at 12000 is accepted.
                if (System.currentTimeMillis() - lastClickTime < 2 * 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                Object tag = v.getTag();
                if (tag instanceof CustomerLogo) {
                    CustomerLogo cl = ResHelper.forceCast(v.getTag());
                    if (cl instanceof MyCustomerLogo) {
                        MyCustomerLogo mc = (MyCustomerLogo) cl;
                        // While ShareSPUtils.getIsFirstTime() returns true, a track item opens the
                        // help layer instead of sharing and returns before finish, so the Activity
                        // stays open.
                        if (mc.type == MyCustomerLogo.TYPE_TRACK && ShareSPUtils.getIsFirstTime()) {
                            outerClass.toggleHelpPage();
                            return;
                        }
                        mc.platform.share(holder.itemView);
                    } else {
                        page.performCustomLogoClick(v, cl);
                    }
                } else {
                    // Any tag that is not a CustomerLogo is treated as a ShareSDK Platform.
                    Platform plat = ResHelper.forceCast(v.getTag());
                    page.showEditPage(plat);
                }
                ((Activity) outerClass.getContext()).finish();
            });
        }

        /**
         * 显示Logo和文字
         */
        private void showLogoAndLabel(ViewHolder holder, Object object) {
            String shareName;
            // MyCustomerLogo is tested before CustomerLogo, so its icon and name come from its
            // IPlatform and not from the logo bitmap or label.
            if (object instanceof MyCustomerLogo) {
                MyCustomerLogo ol = (MyCustomerLogo) object;
                IPlatform platform = ol.platform;
                holder.imageView.setImageDrawable(platform.getIcon());
                shareName = platform.getName();
                holder.textView.setText(shareName);
            } else if (object instanceof CustomerLogo) {
                CustomerLogo cl = ResHelper.forceCast(object);
                holder.imageView.setImageBitmap(cl.logo);
                holder.textView.setText(cl.label == null ? "" : cl.label);
            } else {
                Platform pl = ResHelper.forceCast(object);
                shareName = pl.getName();
                // Resource names are built from the lowercased platform name. For example, "Email"
                // looks up drawable "ssdk_oks_classic_email" and string "ssdk_email"; a result of
                // 0 or less means not found, which clears the image or the label.
                shareName = shareName.toLowerCase();
                Context context = holder.imageView.getContext();
                int bitmapRes = ResHelper.getBitmapRes(context, "ssdk_oks_classic_" + shareName);
                if (bitmapRes > 0) {
                    holder.imageView.setImageResource(bitmapRes);
                } else {
                    holder.imageView.setImageBitmap(null);
                }

                context = holder.textView.getContext();
                bitmapRes = ResHelper.getStringRes(context, "ssdk_" + shareName);
                if (bitmapRes > 0) {
                    holder.textView.setText(bitmapRes);
                } else {
                    holder.textView.setText("");
                }
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView textView;
            ImageView imageView;

            public ViewHolder(View v) {
                super(v);
                textView = v.findViewById(R.id.tv_share_page_item);
                imageView = v.findViewById(R.id.iv_share_page_item);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // Makes the icon square, sized so five items fit across the screen. For example, a
                // 1080 px screen with 16 px item padding on each side gives 1080/5 - 32 = 184 px.
                params.width = params.height = ScreenUtils.getScreenWidth() / 5 - v.getPaddingLeft() - v.getPaddingRight();
                imageView.setLayoutParams(params);
            }
        }
    }


}
