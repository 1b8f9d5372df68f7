package com.garlatro.worknamecard.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garlatro.worknamecard.R;

public class Gallery extends ViewPager {
    private static final String TAG = "Gallery";
    private LoadStrategy mLoadStrategy;
    private PagerAdapter mAdapter;

    public Gallery(Context context) {
        this(context, null);
    }

    public Gallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The adapter asks mLoadStrategy for the count and the page views, so it is attached only
        // once a strategy is set.
        mAdapter = new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ViewGroup viewGroup=(ViewGroup)LayoutInflater.from(container.getContext())
                        .inflate(R.layout.image_detail,container,false);
                // Every page is handed to the strategy with its position.
                mLoadStrategy.setThumbnailImage(position, (ImageView) viewGroup.findViewById(R.id.iv_thumbnail));
                mLoadStrategy.setSourceImage(position, (ImageView) viewGroup.findViewById(R.id.iv_source));
                container.addView(viewGroup);
                return viewGroup;
            }

            @Override
            public int getCount() {
                return mLoadStrategy.getSize();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its inflated view.
                return view == object;
            }
        };
        if (mLoadStrategy != null) {
            super.setAdapter(mAdapter);
            addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    Log.e(TAG, "onPageSelected: position=" + position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

            }
            });
        }
    }

    /**
     * 设置数据加载策略
     */
    public void setLoadStrategy(LoadStrategy loadStrategy) {
        // A null or repeated strategy is ignored. A new one re-attaches the adapter so the pager
        // asks for the count again.
        if (loadStrategy == null || loadStrategy == mLoadStrategy) {
            return;
        }
        this.mLoadStrategy = loadStrategy;
        super.setAdapter(mAdapter);
    }

    /**
     * 指定数据适配器是无效的
     */
    @Override
    public void setAdapter(PagerAdapter adapter) {
    }


    /**
     * 数据加载策略,由于显示图片框架的不同对应的加载方式也不同
     */
    //接口内字段默认是public static final而且只能有public
    interface LoadStrategy {
        //获取显示的数量
        int getSize();

        //设置预览的图
        void setThumbnailImage(int position, ImageView imageView);

        //设置源文件图
        void setSourceImage(int position, ImageView imageView);


    }
}
