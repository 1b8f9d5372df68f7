/*
 * Base for screens that list feature modules in a vertical RecyclerView under a toolbar title.
 * Subclasses supply the title and the module list. A static default list of three modules, for
 * visitor tracking, posters and ads, is built once when the class loads. It is exposed as
 * DEFAULT_MODULES so subclasses can return it.
 */
package com.garlatro.worknamecard.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlatro.utils.DensityUtil;
import com.garlatro.utils.ResUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.ad.AdActivity;
import com.garlatro.worknamecard.activity.poster.PosterActivity;
import com.garlatro.worknamecard.activity.track.TrackActivity;
import com.garlatro.worknamecard.adapter.SecondaryModuleAdapter;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.model.SecondaryModuleModel;
import com.garlatro.worknamecard.sp.PosterSPUtils;
import com.garlatro.worknamecard.test.BrvahItemDecoration;
import com.garlatro.worknamecard.test.ItemDecorationAlbumColumns;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSecondaryActivity extends BaseRxActivity {

    /**
     * Holds the defaults at class load, but initRecyclerView replaces it with the list from the
     * latest subclass created; DEFAULT_MODULES keeps pointing at the original three entries.
     */
    private static List<SecondaryModuleModel> dataList = new ArrayList<>();
    protected static final List<SecondaryModuleModel> DEFAULT_MODULES = dataList;

    static {
        SecondaryModuleModel model = new SecondaryModuleModel();
        model.setIcon(R.drawable.icon_menu_track_user);
        model.setName(ResUtils.getString(R.string.who_saw));
        model.setDescription(ResUtils.getString(R.string.who_saw_module_description));
        model.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackActivity.actionStart(view.getContext(), TrackActivity.Type.WHO_SAW);
            }
        });
        dataList.add(model);

        model = new SecondaryModuleModel();
        model.setIcon(R.drawable.icon_menu_design);
        model.setName(ResUtils.getString(R.string.poster_text));
        model.setDescription(ResUtils.getString(R.string.poster_module_description));
        model.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs a logged-in entity and reads the poster type saved for that user's id,
                // falling back to PosterActivity.DEFAULT_TYPE; the view's context must be an
                // Activity for the cast.
                PosterActivity.actionStart((Activity) view.getContext(), PosterSPUtils.getType(MyApplication.entity.getPersonal().getId(), PosterActivity.DEFAULT_TYPE), "");
            }
        });
        dataList.add(model);

        model = new SecondaryModuleModel();
        model.setIcon(R.drawable.icon_menu_show);
        model.setName(ResUtils.getString(R.string.ad_text));
        model.setDescription(ResUtils.getString(R.string.ad_module_description));
        model.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdActivity.actionStart((Activity) view.getContext());
            }
        });
        dataList.add(model);
    }

    public abstract List<SecondaryModuleModel> initDataList();

    public abstract String initTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so BaseActivity's toolbar setup can find the
        // toolbar and title view.
        setContentView(R.layout.activity_spread);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // Runs after super.onCreate, once toolbarTitle has been looked up.
        setToolbarTitle(initTitle());
        initRecyclerView();
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_spread_tools);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dataList = initDataList();
        SecondaryModuleAdapter adapter = new SecondaryModuleAdapter(dataList);
        recyclerView.setAdapter(adapter);
        //设置 recyclerView 的间距
        RecyclerView.ItemDecoration delegate = new ItemDecorationAlbumColumns(
                DensityUtil.dip2px(8.0F), 1);
        // Spacing of 8dp is converted to pixels, and the decoration is wrapped by
        // BrvahItemDecoration.delegate before being attached.
        recyclerView.addItemDecoration(BrvahItemDecoration.delegate(delegate));
    }

}
