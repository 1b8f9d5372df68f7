/*
 * A horizontal tab strip made of a RecyclerView of equal-width text items, with an UnderlineView
 * below that slides under the selected tab. Styled attributes read at construction set the item
 * text colour and the underline's colour and height. setTitles replaces the adapter's titles and
 * tells the underline how many equal parts to split the screen width into. A click travels from an
 * item's TextView through the adapter's private listener to this view, which marks the item
 * selected, moves the underline and then calls the public listener. After each data change the
 * adapter clicks the first item itself, so tab 0 starts selected and reported.
 */
package com.garlatro.worknamecard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlatro.worknamecard.R;

import java.util.ArrayList;
import java.util.List;

public class TabView extends LinearLayout {

    private RecyclerView recyclerView;
    private UnderlineView underline;
    private TopTabAdapter mAdapter;
    /**
     * Null means no text colour was given, so items keep the colour from their own layout.
     */
    private Integer itemTextColor = null;
    private int underlineColor = getResources().getColor(R.color.colorPrimary);
    ;
    private float underlineHeight = getResources().getDimension(R.dimen.underline_height);
    ;
    private onTabClickListener mOnTabClickListener;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getIndexCount covers only the attributes actually present, so any attribute left out
        // keeps the field default set above.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TabView);
        int n = array.getIndexCount();
        for (int i = 0; i < n; i++) {
            int index = array.getIndex(i);
            switch (index) {
                case R.styleable.TabView_tabItemTextColor:
                    // Color.RED is used only when the attribute is present but cannot be resolved
                    // to a colour.
                    itemTextColor = array.getColor(index, Color.RED);
                    break;
                case R.styleable.TabView_tabUnderlineColor:
                    underlineColor = array.getColor(index, underlineColor);
                    break;
                case R.styleable.TabView_tabUnderlineHeight:
                    underlineHeight = array.getDimension(index, underlineHeight);
                    break;
            }
        }
        array.recycle();
        // With attachToRoot true, inflate returns this TabView itself, which is why the cast to
        // LinearLayout holds.
        LinearLayout root = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.top_tab_view, this, true);
        recyclerView = root.findViewById(R.id.recycler_top_tab);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new TopTabAdapter(context, null);
        if (itemTextColor != null) {
            mAdapter.setTextColor(itemTextColor);
        }
        // The underline field is assigned further down, but this callback only runs on a click,
        // which comes after construction.
        mAdapter.setOnTabClickListener(new TopTabAdapter.onTabClickListener() {
            @Override
            public void onTabClick(View v, int position) {
                // Clicking the tab that is already selected does nothing, so the outer listener is
                // not called twice for the same tab.
                if (!v.isSelected()) {
                    // Clears the selected state on the item views currently attached to the
                    // RecyclerView, so that only the clicked tab stays selected.
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        recyclerView.getChildAt(i).setSelected(false);
                    }
                    v.setSelected(true);
                    // Passes the tab index, and UnderlineView turns it into pixels; for example,
                    // index 2 of 4 on a 1080-pixel screen gives a margin of 540.
                    underline.setMarginStart(position);
                    if(mOnTabClickListener != null) {
                        mOnTabClickListener.onTabClick(v, position);
                    }
                }
            }
        });
        recyclerView.setAdapter(mAdapter);

        underline = root.findViewById(R.id.underline_top_tab);
        underline.setBackgroundColor(underlineColor);
        underline.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                TabView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams params = underline.getLayoutParams();
                // The height is a float dimension, so casting it truncates any fractional pixels.
                params.height = (int) underlineHeight;
                underline.setLayoutParams(params);
            }
        });
    }

    public void setOnTabClickListener(onTabClickListener onTabClickListener) {
        mOnTabClickListener = onTabClickListener;
    }

    /**
     * list.size() is read after the adapter has ignored a null list, so callers must pass a
     * non-null list.
     */
    public void setTitles(List<String> list) {
        mAdapter.changeDataList(list);
        underline.setDivide(list.size());
    }

    public interface onTabClickListener {
        void onTabClick(View v, int position);
    }

    /**
     * Binds each title to a TextView that is one screen-width share wide and reports clicks by
     * adapter position.
     */
    static class TopTabAdapter extends RecyclerView.Adapter<TopTabAdapter.ViewHolder> {
        private Context context;
        private Integer textColor;
        List<String> dataList;
        /**
         * Set on every data change and cleared once item 0 has been bound, so the automatic
         * first-tab click happens once per change.
         */
        private boolean afterDataChanged;

        TopTabAdapter(Context context, @Nullable List<String> list) {
            this.context = context;
            changeDataList(list);
        }

        /**
         * Copies the titles into the adapter's own list, so later changes to the caller's list are
         * not shown; a null list leaves the current titles unchanged.
         */
        void changeDataList(List<String> list) {
            if (list == null) {
                return;
            }
            if (dataList != null) {
                dataList.clear();
            } else {
                dataList = new ArrayList<>();
            }
            for (String str : list) {
                dataList.add(str);
            }
            afterDataChanged = true;
            notifyDataSetChanged();
        }

        public void setTextColor(Integer textColor) {
            this.textColor = textColor;
        }

        private onTabClickListener mOnTabClickListener;

        void setOnTabClickListener(onTabClickListener onTabClickListener) {
            mOnTabClickListener = onTabClickListener;
        }

        @NonNull
        @Override
        public TopTabAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(context).inflate(R.layout.item_top_tab, parent, false);
            TopTabAdapter.ViewHolder holder = new TopTabAdapter.ViewHolder(root);
            root.setTag(holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull final TopTabAdapter.ViewHolder holder, final int position) {
            if (textColor != null) {
                holder.textView.setTextColor(textColor);
            }
            // Every item gets an equal share of the display width; for example, 1080 / 3 = 360
            // pixels, which matches the underline width of screenWidth / divide.
            holder.textView.getLayoutParams().width = context.getResources()
                    .getDisplayMetrics().widthPixels / getItemCount();
            holder.textView.setLayoutParams(holder.textView.getLayoutParams());
            holder.textView.setText(dataList.get(position));
            holder.textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTabClickListener != null) {
                        // The position is read when the click happens, not captured at bind time,
                        // so a recycled holder reports its current slot.
                        mOnTabClickListener.onTabClick(v, holder.getLayoutPosition());
                    }
                }
            });
            // Clearing the selected flag first makes TabView's !isSelected check pass, so
            // performClick selects tab 0, moves the underline and calls the outer listener.
            if (afterDataChanged && position == 0) {
                holder.textView.setSelected(false);
                holder.textView.performClick();
                afterDataChanged = false;
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 until titles are first set, so nothing binds and the item width never
            // divides by zero.
            return dataList != null ? dataList.size() : 0;
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            ViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.item_top_tab);
            }
        }


        private interface onTabClickListener {
            void onTabClick(View v, int position);
        }
    }
}
