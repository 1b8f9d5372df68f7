/*
 * Lets the user pick one string from a list and passes the choice to a caller-supplied
 * SelectListener. A listener object cannot travel inside an Intent, so actionStart stores it in a
 * static map under a generated key and passes only that key. onCreate looks the listener up again,
 * and onStop removes it once the activity is finishing. The adapter tracks the highlighted
 * position, which starts at the default item or else the first item. The select menu action hands
 * that item to the listener and closes the screen.
 */
package com.garlatro.worknamecard.fragment.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.garlatro.utils.DensityUtil;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.adapter.CustomColumnSingleSelectAdapter;
import com.garlatro.worknamecard.test.BrvahItemDecoration;
import com.garlatro.worknamecard.test.ItemDecorationAlbumColumns;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 自定义栏目单选Activity
 */
public class CustomColumnSingleSelectActivity extends BaseRxActivity {
    private static final String TITLE = "title";
    private static final String ITEMS = "items";
    private static final String DEFAULT_ITEM = "default_item";
    private static final String LISTENER_KEY = "listener_key";
    /**
     * Static, so it outlives each activity instance; an entry remains until onStop removes it, and
     * it is empty again after the process restarts.
     */
    private static Map<String, SelectListener> listenerMap = new HashMap<>();


    private String mTitle;
    private ArrayList<String> mItems;
    private String mDefaultItem;
    private SelectListener mListener;
    private String mListenerKey;

    private CustomColumnSingleSelectAdapter mAdapter;

    public static void actionStart(Context context, String title, ArrayList<String> items, String defaultItem, SelectListener listener) {
        Intent starter = new Intent(context, CustomColumnSingleSelectActivity.class);
        starter.putExtra(TITLE, title);
        starter.putExtra(ITEMS, items);
        starter.putExtra(DEFAULT_ITEM, defaultItem);
        // The current time in milliseconds joined with a random UUID gives each launch its own
        // key, even for launches in the same millisecond.
        String key = System.currentTimeMillis() + UUID.randomUUID().toString();
        starter.putExtra(LISTENER_KEY, key);
        listenerMap.put(key, listener);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        this.setContentView(R.layout.fragment_custom_column_single_select);
        super.onCreate(savedInstanceState);
        mTitle = getIntent().getStringExtra(TITLE);
        mItems = getIntent().getStringArrayListExtra(ITEMS);
        mDefaultItem = getIntent().getStringExtra(DEFAULT_ITEM);
        mListenerKey = getIntent().getStringExtra(LISTENER_KEY);
        // Null when the key is not in the map, for example after a process restart; the select
        // action then does nothing.
        mListener = listenerMap.get(mListenerKey);
        initView();
    }

    private void initView() {
        initToolbar();
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_custom_column_single_select);
        rv.addItemDecoration(BrvahItemDecoration.delegate(new ItemDecorationAlbumColumns(DensityUtil.dip2px(1), 1)));
        // indexOf returns -1 for a default that is absent or null, and Math.max turns that into 0.
        // For items [A, B, C] and default "D", the first item A starts selected.
        mAdapter = new CustomColumnSingleSelectAdapter(mItems, Math.max(mItems.indexOf(mDefaultItem), 0), rv);
        rv.setAdapter(mAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initToolbar() {
        setToolbarTitle(mTitle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.customer_custom_column_single_select, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Without a listener the select item neither reports a choice nor closes the screen.
        if (item.getItemId() == R.id.select && mListener != null) {
            mListener.select(mItems.get(mAdapter.getSelectPosition()));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop also runs when the activity only goes to the background; removing the entry only
        // when finishing keeps the listener available for a later return.
        if (isFinishing() && mListener != null) {
            listenerMap.remove(mListenerKey);
        }
    }

    /**
     * Extends Serializable, so implementations are serializable types, although only the map key
     * is put into the Intent.
     */
    public interface SelectListener extends Serializable {
        void select(String item);
    }
}
