/*
 * Splits the Emoji list from the arguments into pages of a ViewPager. Each page is a 7-column
 * GridView holding up to 27 emoji, padded with nulls, plus a delete key in the last cell. Clicks
 * go to OnEmojiClickListener: the delete key calls delete(), a real emoji calls select(), and null
 * padding is ignored. All pages are built once in initWidget, and a CircleIndicator follows the
 * pager.
 */
package com.garlatro.worknamecard.fragment.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RadioButton;

import com.garlatro.emojicon.emoji.Emoji;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.adapter.EmojiAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * 表情页
 */
public class EmojiconFragment extends Fragment {
    /**
     * 28 cells make 4 rows of 7 columns; the last cell is the delete key, so each page shows 27
     * emoji.
     */
    private static final int ITEM_PAGE_COUNT = 28; // 每页格子数量（含删除键）
    // 删除按钮的名称
    public static final String BACK = "com.garlatro.worknamecard.back";
    private static final String EMOJI_LIST = "emoji_list";

    private Activity aty;
    private ViewPager mPagerFace;
    private CircleIndicator pagePointLayout;
    private RadioButton[] pointViews;
    private OnEmojiClickListener listener;
    private List<Emoji> datas; // 表情列表
    private GridView[] allPageViews; // 每一页的表情

    /**
     * The list is cast to ArrayList to be stored as parcelables, so callers must pass an
     * ArrayList; any other List type throws ClassCastException.
     */
    public static EmojiconFragment newInstance(List<Emoji> emojiList) {
        EmojiconFragment fragment = new EmojiconFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(EMOJI_LIST, (ArrayList<? extends Parcelable>) emojiList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments from newInstance are required, because initWidget calls datas.size().
        if (getArguments() != null) {
            datas = getArguments().getParcelableArrayList(EMOJI_LIST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("flower", "onCreateView: ");
        aty = getActivity();
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_emojicon, container, false);
        initWidget(root);
        return root;
    }

    /**
     * 初始化组件
     */
    protected void initWidget(View root) {
        mPagerFace = root.findViewById(R.id.vp_fragment_emoji);
        pagePointLayout = root.findViewById(R.id.radio_group_fragment_emoji);
        // pageCount holds the number of emoji, not the number of pages.
        int pageCount = datas.size();
        // 每页留一个位置给删除按钮
        int loop = pageCount / (ITEM_PAGE_COUNT - 1) + (pageCount % (ITEM_PAGE_COUNT - 1) == 0 ? 0 : 1);
        // loop is the ceiling of count / 27. For example, 60 emoji give 2 with remainder 6, so 3
        // pages, while 54 emoji give exactly 2. An empty list gives 0 pages and an empty pager.
        allPageViews = new GridView[loop];
        pointViews = new RadioButton[loop];
        // 单个 Gridview
        for (int i = 0; i < loop; i++) {
            // Page i covers indices [i*27, min(i*27+27, count)). For 60 emoji, page 2 covers
            // 54..60, which is 6 emoji.
            int start = i * (ITEM_PAGE_COUNT - 1);
            int end = start + (ITEM_PAGE_COUNT - 1);
            if (end > pageCount)
                end = pageCount;
            List<Emoji> itemDatas = new ArrayList<>(end - start + 1); // +1 to add delete button
            itemDatas.addAll(datas.subList(start, end));

            // 补满 GridVIew 的行
            int emptyCount = (ITEM_PAGE_COUNT - 1) - (end - start);
            // Null entries fill the unused slots so the delete key always lands in the last cell.
            // With 6 emoji this adds 21 nulls, then delete, for 28 cells.
            if (emptyCount != 0) {
                itemDatas.addAll(Arrays.asList(new Emoji[emptyCount]));
            }
            // Each page gets its own delete Emoji, appended last.
            Emoji delete = new Emoji();
            delete.setName(BACK);
            delete.setDrawableId(R.drawable.icon_delete_emoji);
            itemDatas.add(delete);
            GridView gridView = new GridView(aty);
            EmojiAdapter adapter = new EmojiAdapter(gridView, itemDatas);
            // Seven columns times four rows match ITEM_PAGE_COUNT.
            gridView.setNumColumns(7);
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(1);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(0);
            gridView.setPadding(2, 0, 2, 0);
            gridView.setBackgroundResource(android.R.color.transparent);
            gridView.setSelector(android.R.color.transparent);
            gridView.setVerticalScrollBarEnabled(false);
            gridView.setGravity(Gravity.CENTER);
            gridView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        // The position indexes this page's own itemDatas, captured per loop
                        // iteration. Clicks before a listener is set, and clicks on null padding,
                        // are ignored.
                        Emoji emoji = itemDatas.get(position);
                        if (emoji != null) {
                            if (BACK.equals(emoji.getName())) {
                                listener.delete();
                            } else {
                                listener.select(emoji);
                            }
                        }
                    }
                }
            });
            allPageViews[i] = gridView;
        }
        // The adapter receives the prebuilt GridViews and only adds or removes them as pages are
        // shown or discarded.
        PagerAdapter adapter = new FacePagerAdapter(allPageViews);
        mPagerFace.setAdapter(adapter);
        pagePointLayout.setViewPager(mPagerFace);
        // The indicator's observer is registered so its dots follow any change in the adapter's
        // page count.
        adapter.registerDataSetObserver(pagePointLayout.getDataSetObserver());
        mPagerFace.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    public interface OnEmojiClickListener {

        /**
         * 点击表情
         * @param emoji
         */
        void select(Emoji emoji);

        /**
         * 点击删除键
         */
        void delete();
    }


    /**
     * 表情页
     */
    public class FacePagerAdapter extends PagerAdapter {
        private final GridView[] gridViewList;

        // 构造方法，参数是每一页的 GridView
        public FacePagerAdapter(GridView[] gridViewList) {
            // The array is kept by reference; the page count and the page views come straight from
            // it.
            this.gridViewList = gridViewList;
        }


        // 返回数量
        @Override
        public int getCount() {
            // The page count is the array length, so zero emoji give a pager with no pages.
            return gridViewList.length;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        // 销毁 item
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(gridViewList[position]);
        }

        // 实例化一个 item
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(gridViewList[position]);
            // The GridView itself is returned as the page key, which is why isViewFromObject only
            // compares identity.
            return gridViewList[position];
        }

        // 判断是否是原来的那个
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // A view belongs to a page only when it is the same GridView object returned by
            // instantiateItem.
            return arg0 == arg1;
        }
    }
}
