/*
 * A SearchView that is always expanded. Its constructor styles the inner query text field, the
 * search icon and the edit frame from MySearchView attributes, with MySearchViewStyle filling in
 * values not set in XML or the theme. All attributes are read once, then the TypedArray is
 * recycled.
 */
package com.garlatro.worknamecard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garlatro.worknamecard.R;

public class MySearchView extends SearchView {
    //编辑文本以及Icon
    private SearchAutoComplete mSearchTextView;
    private ImageView mSearchIcon;

    public MySearchView(Context context) {
        this(context, null);
    }

    public MySearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values not set in XML or the theme fall back to MySearchViewStyle.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.MySearchView, defStyleAttr, R.style.MySearchViewStyle);
        setIconifiedByDefault(false);//使用该属性StyleAble也不会生效
        //值得注意的是这边只能获取到像素,否则会被转换两次!
        int textSize = t.getDimensionPixelSize(R.styleable.MySearchView_queryTextSize, context.getResources().getDimensionPixelSize(R.dimen.normal));
        // If the attribute is missing, the hint colour defaults to the thin_text colour and the
        // text size to the normal dimension.
        final int textColor = t.getColor(R.styleable.MySearchView_queryHintColor, context.getResources().getColor(R.color.thin_text));
        // Missing padding attributes give 0, which replaces any padding the inner layout had.
        final int paddingLeft = t.getDimensionPixelSize(R.styleable.MySearchView_textPaddingLeft, 0);
        final int paddingRight = t.getDimensionPixelSize(R.styleable.MySearchView_textPaddingRight, 0);
        final int paddingTop = t.getDimensionPixelSize(R.styleable.MySearchView_textPaddingTop, 0);
        final int paddingBottom = t.getDimensionPixelSize(R.styleable.MySearchView_textPaddingBottom, 0);
        // search_src_text, search_mag_icon and search_edit_frame come from the SearchView layout
        // that the superclass constructor has already inflated.
        mSearchTextView = findViewById(R.id.search_src_text);
        //使用setTextAppearance方法在这个地方不起作用
        mSearchTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mSearchTextView.setHintTextColor(textColor);
        mSearchTextView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        int iconMarginLeft = t.getDimensionPixelSize(R.styleable.MySearchView_iconMarginLeft, 0);
        int iconMarginRight = t.getDimensionPixelSize(R.styleable.MySearchView_iconMarginRight, 0);
        int iconMarginTop = t.getDimensionPixelSize(R.styleable.MySearchView_iconMarginTop, 0);
        int iconMarginBottom = t.getDimensionPixelSize(R.styleable.MySearchView_iconMarginBottom, 0);
        mSearchIcon = findViewById(R.id.search_mag_icon);
        ((ViewGroup.MarginLayoutParams) mSearchIcon.getLayoutParams()).setMargins(iconMarginLeft, iconMarginTop, iconMarginRight, iconMarginBottom);
        // On API 17 and above, start and end margins copy left and right; once set, they take
        // precedence in layout direction-aware resolution.
        if (Build.VERSION.SDK_INT >= 17) {//start和end属性
            ((ViewGroup.MarginLayoutParams) mSearchIcon.getLayoutParams()).setMarginStart(iconMarginLeft);
            ((ViewGroup.MarginLayoutParams) mSearchIcon.getLayoutParams()).setMarginEnd(iconMarginRight);
        }
        //解决和CollapseBtn间距的问题
        ViewGroup frame = findViewById(R.id.search_edit_frame);
        ((ViewGroup.MarginLayoutParams) frame.getLayoutParams()).leftMargin = 0;
        ((ViewGroup.MarginLayoutParams) frame.getLayoutParams()).rightMargin = 0;
        //使用RTL来解决左右位置
        if (Build.VERSION.SDK_INT >= 17) {
            ((ViewGroup.MarginLayoutParams) frame.getLayoutParams()).setMarginStart(iconMarginLeft);
            ((ViewGroup.MarginLayoutParams) frame.getLayoutParams()).setMarginEnd(iconMarginRight);
        }
        // Recycled only after the last attribute read.
        t.recycle();
    }
}
