/*
 * Shows the selected spinner item in a TextView while the Spinner itself stays hidden. A tap
 * anywhere on the frame opens the spinner's dropdown. Each selection is passed through a ShowRule
 * to build the displayed text, and is then forwarded to the caller's listener. Items must be
 * CharSequence; setAdapter checks this on the first item and rejects an empty adapter.
 */
package com.garlatro.worknamecard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.garlatro.worknamecard.R;

public class WrapContentSpinner extends FrameLayout {
    private SpinnerAdapter mAdapter;
    private Spinner mSpinner;
    private TextView mShow;
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener;
    /**
     * By default the selected item's text is shown unchanged.
     */
    private ShowRule mShowRule = new ShowRule(){
        @Override
        public CharSequence rule(int index, CharSequence selected) {
            return selected;
        }
    };

    public CharSequence getText(){
        return mShow.getText();
    }

    /**
     * The cast assumes CharSequence items, as setAdapter requires.
     */
    public CharSequence getItemAtPosition(int i){
        return (CharSequence) mSpinner.getItemAtPosition(i);
    }

    public void setShowRule(ShowRule showRule){
        mShowRule = showRule;
    }

    public void setAdapter(SpinnerAdapter adapter){
        // Only item 0 is type-checked, so an empty adapter is rejected too, and later items are
        // assumed to be strings.
        if(adapter.getCount() != 0 && adapter.getItem(0) instanceof CharSequence) {
            mAdapter = adapter;
            mSpinner.setAdapter(mAdapter);
        } else {
            throw new RuntimeException("暂时不接受非字符串类型");
        }
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener){
        mOnItemSelectedListener = listener;
    }

    public void setSelection(int position){
        mSpinner.setSelection(position);
    }

    public AdapterView<SpinnerAdapter> getAdapterView(){
        return mSpinner;
    }

    public WrapContentSpinner(@NonNull Context context){
        this(context, null);
    }

    public WrapContentSpinner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapContentSpinner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        View view = mLayoutInflater.inflate(R.layout.view_wrap_spinner, this, true);
        // Because inflate with attachToRoot returns this frame, these wrap_content params are set
        // on the frame itself.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is assigned later in the constructor; this click handler runs only
                // after construction.
                if (mSpinner != null) {
                    mSpinner.performClick();
                }
            }
        });
        mShow = view.findViewById(R.id.tv_show);
        mSpinner = view.findViewById(R.id.spinner_hide);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 传递监听器事件
                CharSequence cs = (CharSequence) parent.getItemAtPosition(position);
                // The display text is updated before the caller's listener runs, so getText
                // already returns the new value inside that callback.
                mShow.setText(mShowRule.rule(position, cs));
                if (mOnItemSelectedListener != null){
                    mOnItemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // 传递监听器事件
                if (mOnItemSelectedListener != null){
                    mOnItemSelectedListener.onNothingSelected(parent);
                }
            }
        });
    }

    /**
     * Maps the selected index and its item text to the text shown in the visible label.
     */
    public interface ShowRule{
        CharSequence rule(int index, CharSequence selected);
    }
}
