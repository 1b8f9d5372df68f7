/*
 * Shows a single-column vertical list of form images whose URLs arrive as a string list extra,
 * with 1dp divider-coloured spacing between items. The toolbar's own navigation icon is removed,
 * and a view with the id navigation inside the toolbar closes the screen instead.
 */
package com.garlatro.worknamecard.activity.form;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.garlatro.utils.DensityUtil;
import com.garlatro.utils.ResUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.adapter.FormImageAdapter;
import com.garlatro.worknamecard.test.BrvahItemDecoration;
import com.garlatro.worknamecard.test.ItemDecorationAlbumColumns;

import java.util.ArrayList;

public class FormImageActivity extends BaseRxActivity {

    public static final String URLS = "urls";

    public static void actionStart(Context context, ArrayList<String> urls) {
        Intent intent = new Intent(context, FormImageActivity.class);
        // The list goes in as an ArrayList extra, which getStringArrayListExtra reads back in
        // initView.
        intent.putExtra(URLS, urls);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_image);
        initView();
    }
    private void initView() {
        initToolbar();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_form_image);
        // The adapter receives the list straight from the intent extra.
        FormImageAdapter formImageAdapter = new FormImageAdapter(getIntent().getStringArrayListExtra(URLS));
        recyclerView.setAdapter(formImageAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The decoration is built with 1dp converted to pixels as spacing, a column count of 1 and
        // the divider colour, then wrapped by BrvahItemDecoration.delegate.
        recyclerView.addItemDecoration(BrvahItemDecoration.delegate(new ItemDecorationAlbumColumns(DensityUtil.dip2px(1), 1,
                ResUtils.getColor(R.color.divider))));
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Without the icon, closing goes through the custom navigation view below.
        toolbar.setNavigationIcon(null);
        View navigationView = toolbar.findViewById(R.id.navigation);
        navigationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FormImageActivity.this.finish();
            }
        });
    }
}
