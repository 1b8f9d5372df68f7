/*
 * Shows a list of fans sorted by most recent activity first. A map from fan id to the list's own
 * objects lets incoming batches be split into updates of existing rows and new rows. setNewData
 * resets both the list and the map. addData sends known ids through updateData, which changes the
 * existing objects in place, resorts and redraws everything; the remaining items are added as one
 * sorted block at the top or bottom. Each row shows an avatar, a name, an unread/new bubble, a
 * status tag chosen from the adapter's type, a relative activity time and content text.
 */
package com.garlatro.worknamecard.adapter;

import android.content.res.ColorStateList;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.base.Optional;
import com.garlatro.utils.ResUtils;
import com.garlatro.utils.SortUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.model.gson.FansListData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class FansListAdapter extends BaseQuickAdapter<FansListData, BaseViewHolder> {
    public static final int TYPE_CAN_CONTACT = 1;
    public static final int TYPE_GUIDE = 2;
    public static final int TYPE_NEW_FANS = 3;
    public static final int TYPE_SILENT = 4;
    public static final int TYPE_UNSUBSCRIBE = 5;
    /**
     * Insertion order, not constant value, sets iteration order: can-contact, new fans, guide,
     * silent, unsubscribe.
     */
    public static final Map<Integer, String> typeMap = new LinkedHashMap<>();
    /**
     * Orders by activeDate descending, so an item active at 200 sorts before one active at 100.
     * Equal dates compare as 0 and keep their relative order under the stable Collections.sort.
     */
    private static final Comparator<FansListData> mComparator;
    /**
     * Maps a fan id to the very object held in the adapter's data, so an update through it changes
     * the displayed row.
     */
    private HashMap<Integer, FansListData> referenceMap = new HashMap<>();
    private int type;

    static {
        typeMap.put(TYPE_CAN_CONTACT, "可联系");
        typeMap.put(TYPE_NEW_FANS, "新粉丝");
        typeMap.put(TYPE_GUIDE, "我引导的");
        typeMap.put(TYPE_SILENT, "沉默");
        typeMap.put(TYPE_UNSUBSCRIBE, "取关");
        mComparator = (o1, o2) -> {
            if (o1.getActiveDate() > o2.getActiveDate()) {
                return -1;
            } else if (o1.getActiveDate() < o2.getActiveDate()) {
                return 1;
            }
            return 0;
        };
    }

    public FansListAdapter(@Nullable List<FansListData> data, @IntRange(from = 1, to = 5) int type) {
        // Passes null to the base class and then goes through the overridden setNewData, so the
        // initial list is sorted in place and indexed like any later one.
        super(R.layout.fragment_fans_list_item, null);
        setNewData(data);
        this.type = type;
    }

    @Override
    public void setNewData(@Nullable List<FansListData> data) {
        if (data != null) {
            Collections.sort(data, mComparator);
        }
        super.setNewData(data);
        // Clearing first drops ids from the previous list. Duplicate ids within data leave the
        // later object in the map.
        referenceMap.clear();
        maintainReferenceMap(data);
    }

    /**
     * 维护HashMap，以便快速找到某个FansList对象
     *
     * @param data
     */
    private void maintainReferenceMap(Collection<? extends FansListData> data) {
        if (data == null) return;
        for (FansListData fansListData : data) {
            referenceMap.put(fansListData.getId(), fansListData);
        }
    }

    /**
     * 不做任何处理，请使用 {@link #addData(List, boolean)}
     *
     * @param data
     */
    @Override
    @Deprecated
    public void addData(@NonNull Collection<? extends FansListData> data) {
    }

    /**
     * Only the new batch is sorted. It goes in as one block at index 0 when isTop is true, or at
     * the end otherwise, without being merged into the existing order.
     */
    public void addData(@NonNull List<FansListData> data,boolean isTop) {
        List<FansListData> toInsert = new LinkedList<>();
        List<FansListData> toUpdate = new ArrayList<>();
        for (FansListData fansListData : data) {
            // Ids already indexed count as updates. Everything else counts as an insert, including
            // unseen ids repeated within this batch.
            if (referenceMap.get(fansListData.getId()) != null) {
                toUpdate.add(fansListData);
            } else {
                toInsert.add(fansListData);
            }
        }
        updateData(toUpdate);
        if (toInsert.size() > 0) {
            Collections.sort(toInsert, mComparator);
            if (isTop) {
                super.addData(0, toInsert);
            } else {
                super.addData(toInsert);
            }
            maintainReferenceMap(toInsert);
        }
    }

    /**
     * 用新数据更新已存在的对象，并从传入列表中移除这些对象
     *
     * @param data
     */
    public void updateData(@NonNull List<? extends FansListData> data) {
        boolean isDataSetChanged = false;
        // Walking backwards lets matched entries be removed from data without shifting the indexes
        // still to be visited, so data must be a mutable list.
        for (int i = data.size() - 1; i >= 0; i--) {
            FansListData newData = data.get(i);
            FansListData oldData = referenceMap.get(newData.getId());
            if (oldData != null) {
                // The existing object is changed in place, so the row keeps its identity and
                // referenceMap stays valid.
                oldData.update(newData);
                // 重复的对象不需要入列
                data.remove(newData);
                isDataSetChanged = true;
            }
        }
        if (isDataSetChanged) {
            // An update can change activeDate, so the whole data set is resorted and fully redrawn
            // rather than one row.
            Collections.sort(getData(), mComparator);
            notifyDataSetChanged();
        }
        maintainReferenceMap(data);
    }

    /**
     * 按活跃时间插入排序
     * 目前未被使用，排序用的是 {@link Collections#sort(List, Comparator)}
     *
     * @param lists
     */
    private List<FansListData> insertSort(List<FansListData> lists) {
        FansListData[] sortedLists = lists.toArray(new FansListData[lists.size()]);
        SortUtils.insertSort(sortedLists, mComparator);
        return Arrays.asList(sortedLists);
    }

    /**
     * 如果需要修改列表内的元素对象，都应该调用 {@link #updateData(List)} 以更新内部的 {@link #referenceMap}
     * @param index
     * @param data
     */
    @Override
    @Deprecated
    public void setData(int index, @NonNull FansListData data) {
        super.setData(index, data);
        // Indexes the replacement by its id, overwriting any entry with the same id.
        maintainReferenceMap(Collections.singletonList(data));
    }

    /**
     * 根据fansId快速查找列表，判断当前客户是否存在
     *
     * @param fansId
     * @return 如果存在则返回客户，不然返回{@code null}
     */
    public FansListData containsFansId(int fansId) {
        return referenceMap.get(fansId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansListData item) {
        // 加载图片
        Glide.with(mContext)
                .load(item.getAvatar())
                .apply(RequestOptions.placeholderOf(R.drawable.icon_avatar))
                .into((ImageView) helper.getView(R.id.iv_avatar));
        // 填充姓名
        helper.setText(R.id.tv_name, item.getName());
        // 重绘 name 以正确显示文字间距
        helper.getView(R.id.tv_name).requestLayout();
        // 填充气泡颜色及信息
        AppCompatTextView tvPoint = helper.getView(R.id.tv_point);
        ViewCompat.setBackgroundTintList(tvPoint, ColorStateList.valueOf(ResUtils.getColor(R.color.type_point_bg)));
        // Unread count and the new flag may be null. Both default to 0, which gives an empty
        // bubble.
        String circlePoint = formatCirclePoint(
                Optional.fromNullable(item.getUnreadCount()).or(0),
                Optional.fromNullable(item.getIsNew()).or(0));
        tvPoint.setText(circlePoint);
        // INVISIBLE rather than GONE keeps the bubble's space, so the row layout does not shift.
        tvPoint.setVisibility(TextUtils.isEmpty(circlePoint) ? View.INVISIBLE : View.VISIBLE);
        // 填充类型标签
        AppCompatTextView tvType = helper.getView(R.id.tv_type);
        // The guide flag compares the fan's QR personal id with the logged-in user's id, parsed
        // from its string form.
        String[] typeAndColor = formatTextAndColor(type, item.getStatus(), item.getQrPersonalId().intValue() ==
                Integer.valueOf(MyApplication.entity.getPersonal().getId()).intValue());
        // 设置文字内容和背景颜色
        tvType.setText(typeAndColor[0]);
        // The color travels as the decimal string of a color int and is parsed back here.
        ViewCompat.setBackgroundTintList(tvType, ColorStateList.valueOf(Integer.valueOf(typeAndColor[1])));
        // 填充时间
        helper.setText(R.id.tv_time, formatDateTime(item.getActiveDate() * 1000));
        // 给Item添加点击事件
        helper.addOnClickListener(helper.itemView.getId());
        //填充内容
        helper.setText(R.id.tv_content_key, item.getContent());
    }

    /**
     * 气泡有无数字、“新”、或什么都没有
     *
     * @param value
     */
    private String formatCirclePoint(int value, int isNew) {
        // Unread count takes precedence. Value 3 with isNew 1 gives "3", value 0 with isNew 1
        // gives "新", and both 0 give an empty string.
        if (value > 0) {
            return String.valueOf(value);
        } else if (isNew == 1) {
            return "新";
        } else {
            return "";
        }
    }

    /**
     * 其余情况待定
     *
     * @param type
     * @param isGuide
     */
    private String[] formatTextAndColor(int type, int status, boolean isGuide) {
        // Returns the tag text and its color as a decimal string. Only TYPE_CAN_CONTACT yields a
        // visible tag: status 0 beats status 2, which beats the guide flag. Any other combination
        // gives empty text on transparent.
        String[] textAndColor = new String[2];
        String typeString;
        String colorString;
        if (type == TYPE_CAN_CONTACT) {
            if (status == 0) { // 取关人员
                typeString = "取关";
                colorString = String.valueOf(ResUtils.getColor(R.color.type_unsubscribe_bg));
            } else if (status == 2) {
                typeString = "沉默";
                colorString = String.valueOf(ResUtils.getColor(R.color.type_silent_bg));
            } else if (isGuide) { // 我引导的
                typeString = "我引导";
                colorString = String.valueOf(ResUtils.getColor(R.color.type_guide_bg));
            } else {
                typeString = "";
                colorString = String.valueOf(ResUtils.getColor(R.color.transparent));
            }
        } else { // 其余的暂时一律返回空
            typeString = "";
            colorString = String.valueOf(ResUtils.getColor(R.color.transparent));
        }
        textAndColor[0] = typeString;
        textAndColor[1] = colorString;
        return textAndColor;
    }

    /**
     * Takes milliseconds, since convert passes activeDate seconds times 1000. It compares them
     * against local midnight today and midnight yesterday, both taken from one Calendar moved back
     * a day.
     */
    private String formatDateTime(long date) {
        Date actionTime = new Date(date);
        Date currentTime = new Date();
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(currentTime);
        nowCalendar.set(Calendar.HOUR_OF_DAY, 0);
        nowCalendar.set(Calendar.MINUTE, 0);
        nowCalendar.set(Calendar.SECOND, 0);
        nowCalendar.set(Calendar.MILLISECOND, 0);
        Date todayTime = nowCalendar.getTime();
        nowCalendar.add(Calendar.DATE, -1);
        Date yesterdayTime = nowCalendar.getTime();
        SimpleDateFormat sdf;

        // A future timestamp also lands here with a negative diff, which is under five minutes and
        // so reads "刚刚".
        if (actionTime.getTime() >= todayTime.getTime()) { // 只有今天的记录才显示具体时间
            long diff = currentTime.getTime() - actionTime.getTime();
            // 减去时区偏移，使时间差按 UTC 格式化
            long offset = TimeZone.getDefault().getOffset(diff);
            // Non-ASCII characters are literal in SimpleDateFormat, so "刚刚" prints as is, while m
            // and H print the minute or hour field of the formatted value.
            if (diff < 300000) { // 5min
                sdf = new SimpleDateFormat("刚刚", Locale.getDefault());
            } else if (diff < 3600000) { // 1h
                sdf = new SimpleDateFormat("m分钟之前", Locale.getDefault());
            } else {
                sdf = new SimpleDateFormat("H小时之前", Locale.getDefault());
            }
            // Worked case in UTC+8: diff is 7,200,000 ms and offset is 28,800,000, so diff minus
            // offset is -21,600,000. That formats in local time as hour 2 and prints "2小时之前".
            // Diffs stay under a day because only today's records reach this branch.
            return sdf.format(diff - offset);
        } else if (actionTime.getTime() >= yesterdayTime.getTime()) { // 昨天
            // Anything from yesterday's midnight up to today's midnight prints only "昨天", with no
            // time.
            sdf = new SimpleDateFormat("昨天", Locale.getDefault());
        } else { // 其它日子返回“xxxx/xx/xx”
            sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        }
        return sdf.format(actionTime);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
