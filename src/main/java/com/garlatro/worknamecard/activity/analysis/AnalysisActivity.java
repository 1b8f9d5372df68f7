/*
 * Shows the analysis menu for one employee (or the logged-in user) and, when a month is given, for
 * that month. actionStart puts the use type, personal code, name and optional month into the
 * intent, and onCreate copies them into fields. initDataList builds the menu entries from those
 * fields once. Each entry's click listener reads the fields and opens a ChartActivity view,
 * AnalysisCategoryActivity, ConsultLogActivity or RankGroupActivity. The rank entry is added only
 * when the data is the user's own and the user's company has ranking turned on.
 */
package com.garlatro.worknamecard.activity.analysis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.garlatro.utils.ResUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseSecondaryActivity;
import com.garlatro.worknamecard.activity.rank.RankGroupActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.model.SecondaryModuleModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class AnalysisActivity extends BaseSecondaryActivity {
    /**
     * Intent extra key for the use type; AnalysisCategoryActivity reads its use type with this
     * same key, so renaming it changes both screens.
     */
    public static final String USE_TYPE = "use_type";
    /**
     * Values allowed by the UseType annotation; SELF is also the fallback when the intent carries
     * no use type.
     */
    public final static int USE_TYPE_SELF = 0;
    public final static int USE_TYPE_RANK = 1;
    public final static int USE_TYPE_ADMIN = 2;
    private final static String PERSONAL_CODE = "personal_code";
    private final static String NAME = "name";
    private final static String MONTH = "month";
    /**
     * Set once from the intent in onCreate. A null or empty personalCode means the logged-in
     * user's own data. A null or empty month is never forwarded, so the category entry falls back
     * to the current month.
     */
    private String personalCode;
    private String name;
    private String month;
    private int useType;
    /**
     * Built on the first initDataList call and returned as the same instance on later calls.
     */
    private List<SecondaryModuleModel> dataList = new ArrayList<>();

    /**
     * Leaves MONTH unset, so month reads back as null and no entry passes a month on.
     */
    public static void actionStart(Context context, @UseType int useType, @Nullable String personalCode, @Nullable String name) {
        Intent intent = new Intent(context, AnalysisActivity.class);
        intent.putExtra(USE_TYPE, useType);
        intent.putExtra(PERSONAL_CODE, personalCode);
        intent.putExtra(NAME, name);
        context.startActivity(intent);
    }

    //拉取某员工某月
    public static void actionStart(Context context, @UseType int useType, @Nullable String personalCode, @NonNull String name, @NonNull String month) {
        Intent intent = new Intent(context, AnalysisActivity.class);
        intent.putExtra(USE_TYPE, useType);
        intent.putExtra(PERSONAL_CODE, personalCode);
        intent.putExtra(NAME, name);
        intent.putExtra(MONTH, month);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fields are filled before super.onCreate, so any base-class code run during it that calls
        // initTitle or initDataList sees the intent values rather than nulls.
        personalCode = getIntent().getStringExtra(PERSONAL_CODE);
        name = getIntent().getStringExtra(NAME);
        month = getIntent().getStringExtra(MONTH);
        useType = getIntent().getIntExtra(USE_TYPE, USE_TYPE_SELF);
        super.onCreate(savedInstanceState);
    }

    @Override
    public String initTitle() {
        // Prefixes the displayed person's name when one was passed.
        return decorateTitle(ResUtils.getString(R.string.analysis_text), name);
    }

    /**
     * Joins name and title with a colon: name "X" and title "Analysis" give "X:Analysis", and a
     * null or empty name returns the title alone. AnalysisCategoryActivity.formatTitle builds the
     * same shape.
     */
    public static String decorateTitle(String title, String name) {
        StringBuilder preTitle = new StringBuilder();
        if (!TextUtils.isEmpty(name)) {
            preTitle.append(name);
            preTitle.append(":");
        }
        preTitle.append(title);
        return preTitle.toString();
    }

    @Override
    public List<SecondaryModuleModel> initDataList() {
        // The empty check keeps repeated calls from appending a second copy of every entry.
        if (dataList.size() == 0) {
            SecondaryModuleModel appShareModel = new SecondaryModuleModel();
            appShareModel.setIcon(R.drawable.icon_menu_stats);
            appShareModel.setName(ResUtils.getString(R.string.chart_traffic_analysis_title));
            appShareModel.setDescription(ResUtils.getString(R.string.chart_traffic_analysis_description));
            appShareModel.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Listeners read the fields when clicked. The month is set only when
                    // non-empty, so the Starter otherwise keeps whatever month it has by default;
                    // the same pattern repeats in the other chart entries below.
                    ChartActivity.Starter starter = new ChartActivity.Starter();
                    if (!TextUtils.isEmpty(month))
                        starter.setMonth(month);
                    starter.setType(ChartActivity.TYPE_ANALYSIS_INDEX).setUseType(useType).setPersonalCode(personalCode).setContext(AnalysisActivity.this).setName(name).start();
                }
            });
            
            dataList.add(appShareModel);
            SecondaryModuleModel wechatShareModel = new SecondaryModuleModel();
            wechatShareModel.setIcon(R.drawable.icon_menu_wechat);
            wechatShareModel.setName(ResUtils.getString(R.string.chart_amount_of_wechat_share_title));
            wechatShareModel.setDescription(ResUtils.getString(R.string.chart_amount_of_wechat_share_description));
            wechatShareModel.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChartActivity.Starter starter = new ChartActivity.Starter();
                    if (!TextUtils.isEmpty(month))
                        starter.setMonth(month);
                    starter.setType(ChartActivity.TYPE_ANALYSIS_WECHAT_SHARE).setPersonalCode(personalCode).setUseType(useType).setContext(AnalysisActivity.this).setName(name).start();
                }
            });
            dataList.add(wechatShareModel);
            
            SecondaryModuleModel wechatModel = new SecondaryModuleModel();
            wechatModel.setIcon(R.drawable.icon_menu_click);
            wechatModel.setName(ResUtils.getString(R.string.chart_amount_of_wechat_title));
            wechatModel.setDescription(ResUtils.getString(R.string.chart_amount_of_wechat_description));
            wechatModel.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChartActivity.Starter starter = new ChartActivity.Starter();
                    if (!TextUtils.isEmpty(month))
                        starter.setMonth(month);
                    starter.setType(ChartActivity.TYPE_ANALYSIS_WECHAT).setPersonalCode(personalCode).setUseType(useType).setContext(AnalysisActivity.this).setName(name).start();
                }
            });
            dataList.add(wechatModel);
            
            SecondaryModuleModel templateModel = new SecondaryModuleModel();
            templateModel.setIcon(R.drawable.icon_menu_page);
            templateModel.setName(ResUtils.getString(R.string.chart_category_title));
            templateModel.setDescription(ResUtils.getString(R.string.chart_category_description));
            templateModel.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picks the overload with an explicit month when one exists; the other
                    // overload uses the current year and month.
                    if (!TextUtils.isEmpty(month))
                        AnalysisCategoryActivity.actionStart(AnalysisActivity.this, personalCode, month, name, useType);
                    else
                        AnalysisCategoryActivity.actionStart(AnalysisActivity.this, personalCode, name, useType);
                }
            });
            dataList.add(templateModel);

            SecondaryModuleModel consultModel = new SecondaryModuleModel();
            consultModel.setIcon(R.drawable.icon_menu_action);
            consultModel.setName(ResUtils.getString(R.string.chart_amount_of_consult_title));
            consultModel.setDescription(ResUtils.getString(R.string.chart_amount_of_consult_description));
            consultModel.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChartActivity.Starter starter = new ChartActivity.Starter();
                    if (!TextUtils.isEmpty(month))
                        starter.setMonth(month);
                    starter.setType(ChartActivity.TYPE_ANALYSIS_CONSULT).setPersonalCode(personalCode).setUseType(useType).setContext(AnalysisActivity.this).setName(name).start();
                }
            });
            dataList.add(consultModel);

            SecondaryModuleModel consultLogModel = new SecondaryModuleModel();
            consultLogModel.setIcon(R.drawable.icon_menu_action_log);
            consultLogModel.setName(ResUtils.getString(R.string.consult_log_title));
            consultLogModel.setDescription(ResUtils.getString(R.string.consult_log_description));
            consultLogModel.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the personal code is passed here; use type, name and month are not.
                    ConsultLogActivity.actionStart(AnalysisActivity.this, personalCode);
                }
            });
            dataList.add(consultLogModel);

            // Appended last, so when present the rank entry is always at the end of the list.
            if (hasRankAnalysis()) {
                SecondaryModuleModel rankModel = new SecondaryModuleModel();
                rankModel.setIcon(R.drawable.icon_menu_rank);
                rankModel.setName(ResUtils.getString(R.string.rank_title));
                rankModel.setDescription(ResUtils.getString(R.string.rank_description));
                rankModel.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the rank screen with a null second argument, independent of the
                        // personal code shown here.
                        RankGroupActivity.actionStart(AnalysisActivity.this, null);
                    }
                });
                dataList.add(rankModel);
            }
            
        }
        return dataList;
    }

    private boolean hasRankAnalysis() {
        // True only for the user's own data and a company whose haveRank flag equals exactly 1;
        // any other value hides the entry.
        return isEmployeeHimself(personalCode) && MyApplication.entity.getCompany().getHaveRank() == 1;
    }

    /**
     * Null or empty counts as "self". Otherwise the code must equal the logged-in personal id
     * exactly, using case-sensitive String.equals.
     */
    public static boolean isEmployeeHimself(String personalCode) {
        //为空或与本人id相同表示本人
        return TextUtils.isEmpty(personalCode) || personalCode.equals(MyApplication.entity.getPersonal().getId());
    }

    /**
     * Source-retention IntDef: lint flags ints other than the three constants at annotated call
     * sites, but nothing is checked at runtime.
     */
    @IntDef({USE_TYPE_SELF, USE_TYPE_RANK, USE_TYPE_ADMIN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UseType {
    }
}
