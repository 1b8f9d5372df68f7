/*
 * Robolectric UI tests, built on the shared AppTest base, that log in and walk through the forms
 * list, form detail, analysis modules, rankings and admin indicator screens. Each test checks what
 * the screen shows and which activity and extras each tap starts. Taps go through performClick or
 * the shadow's menu. Started intents are read back from the shadow's queue, and lists are awaited
 * with waitUntil because they fill in only after the screen opens. Expected counts come from the
 * test SERVER's data, and some tests seed extra forms with formFilled before logging in. The
 * private helpers at the bottom open each screen in a fixed order: log in, tap the main-screen
 * entry, wait for the list.
 */
package com.garlatro.worknamecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlatro.utils.DateUtils;
import com.garlatro.utils.DensityUtil;
import com.garlatro.worknamecard.activity.ImageDetailActivity;
import com.garlatro.worknamecard.activity.MainActivity;
import com.garlatro.worknamecard.activity.admin.IndicatorActivity;
import com.garlatro.worknamecard.activity.admin.IndicatorSecondaryActivity;
import com.garlatro.worknamecard.activity.analysis.AnalysisActivity;
import com.garlatro.worknamecard.activity.analysis.AnalysisCategoryActivity;
import com.garlatro.worknamecard.activity.analysis.ChartActivity;
import com.garlatro.worknamecard.activity.analysis.ConsultLogActivity;
import com.garlatro.worknamecard.activity.customer.CustomerListActivity;
import com.garlatro.worknamecard.activity.customer.CustomerShowActivity;
import com.garlatro.worknamecard.activity.form.FormActivity;
import com.garlatro.worknamecard.activity.form.FormDetailActivity;
import com.garlatro.worknamecard.activity.form.FormImageActivity;
import com.garlatro.worknamecard.activity.form.FormProcessActivity;
import com.garlatro.worknamecard.activity.rank.RankDetailActivity;
import com.garlatro.worknamecard.activity.rank.RankGroupActivity;
import com.garlatro.worknamecard.activity.updatedata.UnbindActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.broadcast.FormBroadcast;
import com.garlatro.worknamecard.config.AdminWebConfig;
import com.garlatro.worknamecard.config.HelpConfig;
import com.garlatro.worknamecard.helper.PopupHelper;
import com.garlatro.worknamecard.model.gson.ChartData;
import com.savvi.rangedatepicker.CalendarPickerView;
import java.util.Calendar;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Forms, analytics and admin. */
public class FormsAnalyticsJobsTest extends AppTest {

  /**
   * Checks a form row's label and icon, that opening a form marks its row, and that the date
   * filter, the empty view and reset all work on the same list.
   */
  @Test
  public void browseForms() {
    FormActivity forms = openForms();
    RecyclerView list = view(forms, R.id.recycler_view_form);
    // Position 1 is the older of the two unprocessed forms, because the list is ordered newest
    // first.
    View row = row(list, 1);
    assertEquals("刘洋", text(row, R.id.tv_label_1));
    waitUntil(() -> ((ImageView) row.findViewById(R.id.imageView)).getDrawable() != null); // the form's icon
    // The label starts not activated and is checked again after the click, so this pins the
    // unopened state.
    assertFalse(row.findViewById(R.id.tv_label_1).isActivated());
    // The admin-web row stays hidden on the user's own list; adminIndicators shows it VISIBLE when
    // the list is reached through a staff member.
    assertEquals(View.GONE, view(forms, R.id.navigation_row).getVisibility());

    row.findViewById(R.id.item_form_layout).performClick();
    // getNextStartedActivity removes the intent from the queue, so each later call sees only newer
    // starts.
    Intent detail = shadowOf(forms).getNextStartedActivity();
    assertEquals(FormDetailActivity.class.getName(), detail.getComponent().getClassName());
    // Opened from the user's own list, the detail gets no personal code, unlike the admin path.
    assertNull(detail.getStringExtra(FormDetailActivity.PERSONAL_CODE));
    // The row is looked up again rather than reusing the old view, so the check reads whatever
    // view is now bound at position 1.
    assertTrue(row(list, 1).findViewById(R.id.tv_label_1).isActivated());

    // A range of today only holds no form: the empty view offers the help page.
    shadowOf(forms).clickMenuItem(R.id.date_range);
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    // One adapter item together with one child is the empty view standing alone, since no form
    // falls within today.
    waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
    list.getChildAt(0).findViewById(R.id.btn_learn_more).performClick();
    Intent help = shadowOf(forms).getNextStartedActivity();
    assertEquals(HelpConfig.FORM_HELP.toString(), help.getStringExtra("url"));

    // Reset brings the forms back, spaced as before (the empty view is no footer of the list).
    assertTrue(shadowOf(forms).getOptionsMenu().findItem(R.id.reset).isVisible());
    shadowOf(forms).clickMenuItem(R.id.reset);
    // Back to the two unprocessed forms, with both rows laid out.
    waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
    // dip2px turns 12dp into pixels, so the spacing decoration above row 1 is compared at the test
    // density.
    assertEquals(DensityUtil.dip2px(12), list.getLayoutManager().getTopDecorationHeight(row(list, 1)));
  }

  @Test
  public void trackTabOfAFormThatDidNotLoad() {
    FormActivity forms = openForms();
    // failNext makes only the next form/detail request fail, so the list request made earlier by
    // openForms still succeeds.
    SERVER.state().failNext("form/detail");
    FormDetailActivity detail = openForm(forms, 1);
    // The network-error toast shows that the detail load failed before the track tab is tried.
    waitUntil(() -> detail.getString(R.string.net_error_tip).equals(ShadowToast.getTextOfLatestToast()));
    TabLayout tabs = view(detail, R.id.form_and_track_tab_layout);
    tabs.getTabAt(1).select();
    // With no detail loaded, switching to the track tab must start nothing.
    assertNull(shadowOf(detail).getNextStartedActivity());
  }

  @Test
  public void formDetailLinks() {
    FormActivity forms = openForms();
    FormDetailActivity detail = openForm(forms, 1); // 刘洋, a customer
    RecyclerView items = view(detail, R.id.item_recyclerView);
    RecyclerView form = view(detail, R.id.form_recyclerView);
    RecyclerView visitor = view(detail, R.id.visitor_recyclerView);
    // The form list reaching four items is the sign that the detail finished loading; the other
    // two lists are read after it.
    waitUntil(() -> form.getAdapter().getItemCount() == 4);
    assertEquals("页面", text(row(items, 2), R.id.item_form_detail_text));
    row(items, 2).performClick();
    Intent page = shadowOf(detail).getNextStartedActivity();
    assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
    // Only the path end is checked, because the host comes from the test server.
    assertTrue(page.getStringExtra("url").endsWith("/page/article-211"));

    assertEquals("客户笔记", text(row(visitor, 1), R.id.item_form_detail_text));
    row(visitor, 1).performClick();
    Intent notes = shadowOf(detail).getNextStartedActivity();
    assertEquals(CustomerShowActivity.class.getName(), notes.getComponent().getClassName());
    // Tab index 3 is requested, so the customer screen opens on that tab instead of its default.
    assertEquals(3, notes.getIntExtra(CustomerShowActivity.SELECT_TAB, 0));
    assertTrue(notes.getIntExtra(CustomerShowActivity.ID, 0) > 0);

    assertEquals("附件", text(row(form, 3), R.id.item_form_detail_text));
    row(form, 3).performClick();
    // next returns the activity that the tap just started, here the attachment screen.
    FormImageActivity images = next(detail, FormImageActivity.class);
    // Two attachment URLs are handed over in the intent, matching the two pictures in the list.
    assertEquals(2, images.getIntent().getStringArrayListExtra(FormImageActivity.URLS).size());
    RecyclerView pictures = view(images, R.id.rv_form_image);
    // The picture row is clicked only once it has a click listener, which happens when its holder
    // is bound.
    waitUntil(() -> row(pictures, 0).hasOnClickListeners());
    row(pictures, 0).performClick();
    Intent viewer = shadowOf(images).getNextStartedActivity();
    assertEquals(ImageDetailActivity.class.getName(), viewer.getComponent().getClassName());

    // A visitor known only by its chat account opens the account's notice.
    FormDetailActivity anonymous = openForm(forms, 0); // 陈先生, a fan
    RecyclerView fan = view(anonymous, R.id.visitor_recyclerView);
    waitUntil(() -> fan.getAdapter().getItemCount() == 1);
    row(fan, 0).performClick();
    Intent unbind = shadowOf(anonymous).getNextStartedActivity();
    assertEquals(UnbindActivity.class.getName(), unbind.getComponent().getClassName());
    // justShowMsg asks the screen to show its notice instead of running its usual flow.
    assertTrue(unbind.getBooleanExtra("justShowMsg", false));
  }

  /**
   * Submits a valid processing (a status and a reason of at least five characters) and checks the
   * form screen, the detail menu and the list all react.
   */
  @Test
  public void processForm() {
    FormActivity forms = openForms();
    FormDetailActivity detail = openForm(forms, 0);
    waitUntil(() -> shadowOf(detail).getOptionsMenu().findItem(R.id.process).isVisible());
    shadowOf(detail).clickMenuItem(R.id.process);
    FormProcessActivity process = next(detail, FormProcessActivity.class);
    // Picks the first status option, which is required before the reason is checked.
    view(process, R.id.appCompatCheckedTextView).performClick();
    ((EditText) view(process, R.id.editText)).setText("已电话联系客户");
    shadowOf(process).clickMenuItem(R.id.process);
    // Waiting for finish makes sure the toast read next comes from the finished request.
    waitUntil(process::isFinishing);
    assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
    // The process action is hidden once the form is processed, so it can't be processed twice.
    waitUntil(() -> !shadowOf(detail).getOptionsMenu().findItem(R.id.process).isVisible());
    RecyclerView list = view(forms, R.id.recycler_view_form);
    // The unprocessed list drops from two forms to one.
    waitUntil(() -> list.getAdapter().getItemCount() == 1);
  }

  /**
   * Runs the checks in the order the screen applies them: status first, then the reason's length,
   * then the server's own rule.
   */
  @Test
  public void stateAndReasonChecksAndServerRefusal() {
    FormDetailActivity detail = openForm(openForms(), 0);
    waitUntil(() -> shadowOf(detail).getOptionsMenu().findItem(R.id.process).isVisible());
    shadowOf(detail).clickMenuItem(R.id.process);
    FormProcessActivity process = next(detail, FormProcessActivity.class);
    EditText reason = view(process, R.id.editText);
    reason.setText("已电话联系客户");
    shadowOf(process).clickMenuItem(R.id.process);
    // A valid reason alone is refused because no status has been picked.
    assertEquals("请选择处理状态", ShadowToast.getTextOfLatestToast());
    view(process, R.id.appCompatCheckedTextView2).performClick();
    reason.setText("不感兴趣");
    shadowOf(process).clickMenuItem(R.id.process);
    // The four-character reason is one short of the five-character minimum.
    assertEquals("处理说明不能少于5个字", ShadowToast.getTextOfLatestToast());
    // Five blanks pass the app's length check; the server's answer is shown and the screen stays.
    reason.setText("     ");
    shadowOf(process).clickMenuItem(R.id.process);
    waitUntil(() -> "请填写至少 5 个字的处理说明".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(process.isFinishing());
  }

  /**
   * Maps each of the seven modules to the screen it opens and, for charts, the chart type sent in
   * the TYPE extra.
   */
  @Test
  public void analysisMenu() {
    AnalysisActivity analysis = openAnalysis();
    RecyclerView modules = view(analysis, R.id.rv_spread_tools);
    assertEquals(7, modules.getAdapter().getItemCount());
    Class<?>[] screens = {ChartActivity.class, ChartActivity.class, ChartActivity.class, AnalysisCategoryActivity.class,
        ChartActivity.class, ConsultLogActivity.class, RankGroupActivity.class};
    // -1 is the default given to getIntExtra, so it marks a module that sends no TYPE. For
    // example, row 1 opens a chart of type 2 and row 2 a chart of type 1.
    int[] chartTypes = {0, 2, 1, -1, 3, -1, -1};
    for (int i = 0; i < screens.length; i++) {
      row(modules, i).performClick();
      Intent started = shadowOf(analysis).getNextStartedActivity();
      assertEquals(screens[i].getName(), started.getComponent().getClassName());
      assertEquals(chartTypes[i], started.getIntExtra(ChartActivity.TYPE, -1));
    }
  }

  /**
   * Opens each chart type in turn and compares the tab totals and day rows with the loaded model,
   * then switches the month through the popup.
   */
  @Test
  public void monthlyCharts() {
    AnalysisActivity analysis = openAnalysis();
    RecyclerView modules = view(analysis, R.id.rv_spread_tools);
    // Indexed by chart type: type 1 sits at row 2 and type 2 at row 1, as in analysisMenu.
    int[] rows = {0, 2, 1, 4};
    String[] titles = {"流量分析", "微信访问", "微信转发", "咨询量"};
    String thisMonth = DateUtils.getYearAndMonth(System.currentTimeMillis());
    // Kept outside the loop so that the last chart opened (type 3) can be used for the month
    // popup.
    ChartActivity chart = null;
    for (int type = 0; type < 4; type++) {
      row(modules, rows[type]).performClick();
      chart = next(analysis, ChartActivity.class);
      // An effectively final copy, because the lambda can't capture the reassigned chart.
      ChartActivity shown = chart;
      // chartModel is set once the chart's data arrives, so the totals are read only after that.
      waitUntil(() -> shown.chartModel != null);
      ChartData total = chart.chartModel.getTotal();
      assertEquals(titles[type], text(chart.getWindow().getDecorView(), R.id.title_chart));
      assertEquals(thisMonth, text(chart.getWindow().getDecorView(), R.id.text_selected_month));
      // One row of three tab values per type. Type 2 has -1 in its first slot because the loop
      // below skips tab 0 for that type.
      int[][] values = {{total.getPv(), total.getNewUv(), total.getOldUv()}, {total.getFriend(), total.getGroup(), total.getMoments()},
          {-1, total.getFriend(), total.getMoments()}, {total.getDial(), total.getWechat(), total.getContact()}};
      TabLayout tabs = view(chart, R.id.tl_key_value);
      for (int line = type == 2 ? 1 : 0; line < 3; line++) {
        assertEquals(String.valueOf(values[type][line]), text(tabs.getTabAt(line).getCustomView(), R.id.line_value));
      }
      RecyclerView days = view(chart, R.id.recycler_view_chart);
      // A chart for the current month has one row per day so far, for example 15 rows on the 15th.
      assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), days.getAdapter().getItemCount());
    }

    // The month popup reloads the chart for the month picked.
    ChartActivity consult = chart;
    view(chart, R.id.text_selected_month).performClick();
    // The popup's content holds a group of month labels, and the label at index 1 is clicked.
    ViewGroup months = (ViewGroup) ((ViewGroup) PopupHelper.getPopupWindow().getContentView()).getChildAt(0);
    TextView lastMonth = (TextView) months.getChildAt(1);
    lastMonth.performClick();
    // The label text is read as it was clicked, then compared with the title once the chart
    // reloads.
    String picked = lastMonth.getText().toString();
    waitUntil(() -> picked.equals(text(consult.getWindow().getDecorView(), R.id.text_selected_month)));
    // The label is six digits, year then month, and the model's date puts a dash after the year:
    // YYYYMM becomes YYYY-MM.
    assertEquals(picked.substring(0, 4) + "-" + picked.substring(4), consult.chartModel.getTotal().getDayDate());
  }

  /**
   * Checks which type and id each content category sends, that a link row opens nothing, and
   * drills from tags to one tag's pages.
   */
  @Test
  public void contentDrillDown() {
    AnalysisActivity analysis = openAnalysis();
    row(view(analysis, R.id.rv_spread_tools), 3).performClick();
    AnalysisCategoryActivity category = next(analysis, AnalysisCategoryActivity.class);
    RecyclerView rows = view(category, R.id.recycler_view_category);
    waitUntil(() -> rows.getAdapter().getItemCount() == 6);
    // Each entry holds the row position, the label, the type extra and the id extra.
    String[][] drills = {{"0", "公司动态", "API_TYPE_ARTICLES", "1"}, {"3", "精选单品", "API_TYPE_ITEM", "4"},
        {"2", "热门标签", "API_TYPE_TAGS", "3"}};
    for (String[] drill : drills) {
      View item = row(rows, Integer.parseInt(drill[0]));
      assertEquals(drill[1], text(item, R.id.item_text_name_category));
      item.performClick();
      // peek leaves the intents in the queue, so they pile up across the loop.
      Intent started = shadowOf(category).peekNextStartedActivity();
      assertEquals(drill[2], String.valueOf(started.getSerializableExtra("type")));
      assertEquals(drill[3], started.getStringExtra("id"));
    }
    // A link has nothing below it.
    shadowOf(category).clearNextStartedActivities();
    // The queue was just cleared, so a null peek proves that the link row started nothing.
    row(rows, 5).performClick();
    assertNull(shadowOf(category).peekNextStartedActivity());

    // Row 2 holds the tags, which open another category screen listing the tags.
    row(rows, 2).performClick();
    AnalysisCategoryActivity tags = next(category, AnalysisCategoryActivity.class);
    RecyclerView tagRows = view(tags, R.id.recycler_view_category);
    waitUntil(() -> tagRows.getAdapter().getItemCount() == 2);
    assertEquals("促销", text(row(tagRows, 0), R.id.item_text_name_category));
    row(tagRows, 0).performClick();
    AnalysisCategoryActivity show = next(tags, AnalysisCategoryActivity.class);
    // Choosing a tag opens a third category screen of the SHOW type, listing that tag's pages.
    assertEquals("API_TYPE_SHOW", String.valueOf(show.getIntent().getSerializableExtra("type")));
    RecyclerView shown = view(show, R.id.recycler_view_category);
    waitUntil(() -> shown.getAdapter().getItemCount() == 1);
    assertEquals("双十二特惠", text(row(shown, 0), R.id.item_text_name_category));
  }

  /**
   * Checks the order of the consult log and that only rows tied to a customer show the arrow and
   * open the customer.
   */
  @Test
  public void consultLog() {
    AnalysisActivity analysis = openAnalysis();
    row(view(analysis, R.id.rv_spread_tools), 5).performClick();
    ConsultLogActivity log = next(analysis, ConsultLogActivity.class);
    RecyclerView rows = view(log, R.id.rv_consult_log);
    // Five log entries make up the fixture's consult history.
    waitUntil(() -> rows.getAdapter().getItemCount() == 5);
    // Newest first: 刘洋 (a customer) called, then a visitor wrote on the chat.
    View customer = row(rows, 0);
    assertEquals("刘洋", text(customer, R.id.tv_name));
    assertEquals("拨打了您的电话", text(customer, R.id.tv_type_name));
    assertEquals(View.VISIBLE, customer.findViewById(R.id.iv_more).getVisibility());
    // INVISIBLE rather than GONE, so the visitor row keeps the same layout as the customer row.
    assertEquals(View.INVISIBLE, row(rows, 1).findViewById(R.id.iv_more).getVisibility());
    row(rows, 1).performClick();
    // Tapping a visitor-only row opens nothing, matching its hidden arrow.
    assertNull(shadowOf(log).getNextStartedActivity());
    row(rows, 0).performClick();
    Intent opened = shadowOf(log).getNextStartedActivity();
    assertEquals(CustomerShowActivity.class.getName(), opened.getComponent().getClassName());
    assertTrue(opened.getIntExtra(CustomerShowActivity.ID, 0) > 0);
  }

  /**
   * Follows the ranking from the user's own groups to one group's detail, then to another
   * employee's groups and their analysis.
   */
  @Test
  public void salesRanking() {
    AnalysisActivity analysis = openAnalysis();
    row(view(analysis, R.id.rv_spread_tools), 6).performClick();
    RankGroupActivity mine = next(analysis, RankGroupActivity.class);
    RecyclerView groups = view(mine, R.id.rv_rank_group);
    waitUntil(() -> groups.getAdapter().getItemCount() == 11);
    // The link to analysis is hidden on the user's own groups.
    assertEquals(View.GONE, view(mine, R.id.tv_goto_analysis).getVisibility());
    assertEquals("点击量", text(row(groups, 0), R.id.tv_type));
    row(groups, 0).performClick();
    RankDetailActivity detail = next(mine, RankDetailActivity.class);
    // The tapped group's branch id is passed on to the detail.
    assertEquals(11, detail.getIntent().getIntExtra(RankDetailActivity.BRANCH_ID, 0));
    RecyclerView ranks = view(detail, R.id.rv_after_fourth);
    // This list holds only ranks from fourth down; the first row is a header, so row 1 has rank 4.
    waitUntil(() -> ranks.getAdapter().getItemCount() == 2); // the first three above, then 赵敏
    assertEquals("4", text(row(ranks, 1), R.id.tv_rank));
    row(ranks, 1).performClick();
    RankGroupActivity hers = next(detail, RankGroupActivity.class);
    RecyclerView herGroups = view(hers, R.id.rv_rank_group);
    waitUntil(() -> herGroups.getAdapter().getItemCount() == 11);
    View gotoAnalysis = view(hers, R.id.tv_goto_analysis);
    // On another employee's groups the link appears once their data has loaded.
    waitUntil(() -> gotoAnalysis.getVisibility() == View.VISIBLE);
    gotoAnalysis.performClick();
    AnalysisActivity herAnalysis = next(hers, AnalysisActivity.class);
    assertEquals(AnalysisActivity.USE_TYPE_RANK, herAnalysis.getIntent().getIntExtra(AnalysisActivity.USE_TYPE, -1));
    assertEquals("1004", herAnalysis.getIntent().getStringExtra("personal_code"));
    // Another employee's analysis has no rank module.
    assertEquals(6, ((RecyclerView) view(herAnalysis, R.id.rv_spread_tools)).getAdapter().getItemCount());
  }

  /**
   * Shows that the company's rank flag decides whether the rank module appears.
   */
  @Test
  public void noRankModuleWithoutRank() {
    MainActivity main = loginMain();
    // The flag is cleared after login but before the analysis opens, because the module list is
    // built when the screen is created.
    MyApplication.entity.getCompany().setHaveRank(0);
    view(main, R.id.chart_layout).performClick();
    AnalysisActivity analysis = next(main, AnalysisActivity.class);
    assertEquals(6, ((RecyclerView) view(analysis, R.id.rv_spread_tools)).getAdapter().getItemCount());
  }

  /**
   * Checks the admin indicators for the current month, then for a picked 21-day range, and that
   * the staff drill-down passes that range on.
   */
  @Test
  public void adminIndicators() {
    // Seeds one extra form for staff code 1002 before login, so that staff member's form count in
    // the range is 1.
    SERVER.state().formFilled("1002", "云端管理平台", "访客8", "13900000008", "需要报价");
    IndicatorActivity indicator = openIndicator();
    View screen = indicator.getWindow().getDecorView();
    assertEquals("当月指标", text(screen, R.id.tv_header_title));
    view(indicator, R.id.navigation_row).performClick();
    String web = shadowOf(indicator).getNextStartedActivity().getStringExtra("url");
    // The admin web link carries the login token and a start date on the first of the current
    // month, shown by the appended 01.
    assertTrue(web, web.startsWith(SERVER.baseUrl() + "/android/v1/AdminWeb/customer?token=" + MyApplication.entity.getToken()
        + "&start_date=" + DateUtils.getYearAndMonth(System.currentTimeMillis()) + "01"));

    // The last 21 days: 李娜 added two customers and got one form.
    Calendar today = Calendar.getInstance();
    Calendar from = (Calendar) today.clone();
    // Going back 20 days and counting both ends makes 21 days.
    from.add(Calendar.DATE, -20);
    shadowOf(indicator).clickMenuItem(R.id.date_range);
    pickRange(from, today);
    String start = DateUtils.formatDate("yyyyMMdd", from.getTimeInMillis());
    String end = DateUtils.formatDate("yyyyMMdd", today.getTimeInMillis());
    // The title changes to the yyyyMMdd range only once the new indicators are loaded.
    waitUntil(() -> (start + "-" + end + "的指标").equals(text(screen, R.id.tv_header_title)));
    View lina = row(view(indicator, R.id.rv_indicator), 2);
    assertEquals("李娜", text(lina, R.id.tv_name));
    assertEquals("2", text(lina, R.id.tv_customer_count_value));
    assertEquals("1", text(lina, R.id.tv_form_count_value));
    lina.performClick();
    IndicatorSecondaryActivity staff = next(indicator, IndicatorSecondaryActivity.class);
    RecyclerView modules = view(staff, R.id.rv_spread_tools);
    // A staff member has three modules: customers, forms and analysis.
    assertEquals(3, modules.getAdapter().getItemCount());

    row(modules, 0).performClick();
    Intent customers = shadowOf(staff).getNextStartedActivity();
    assertEquals(CustomerListActivity.class.getName(), customers.getComponent().getClassName());
    assertEquals("1002", customers.getStringExtra("personal_code"));
    // The customer list gets the same yyyyMMdd bounds that were picked.
    assertEquals(start, customers.getStringExtra("start_date"));
    assertEquals(end, customers.getStringExtra("end_date"));

    row(modules, 2).performClick();
    Intent analysis = shadowOf(staff).getNextStartedActivity();
    assertEquals(AnalysisActivity.class.getName(), analysis.getComponent().getClassName());
    assertEquals(AnalysisActivity.USE_TYPE_ADMIN, analysis.getIntExtra(AnalysisActivity.USE_TYPE, -1));
    assertEquals("1002", analysis.getStringExtra("personal_code"));
    // The analysis gets only the month of the range start, the first six characters of yyyyMMdd.
    assertEquals(start.substring(0, 6), analysis.getStringExtra("month"));

    // Her forms in the range, with the link to the admin web's form list.
    row(modules, 1).performClick();
    FormActivity forms = next(staff, FormActivity.class);
    RecyclerView list = view(forms, R.id.recycler_view_form);
    waitUntil(() -> list.getAdapter().getItemCount() == 1);
    assertEquals("访客8", text(row(list, 0), R.id.tv_label_1));
    View adminWeb = view(forms, R.id.navigation_row);
    assertEquals(View.VISIBLE, adminWeb.getVisibility());
    adminWeb.performClick();
    String formsWeb = shadowOf(forms).getNextStartedActivity().getStringExtra("url");
    // The link is built from the picked range and the staff code, and points at the admin web's
    // form list.
    assertEquals(AdminWebConfig.buildFormListUrl(start, end, "1002"), formsWeb);
    assertTrue(formsWeb, formsWeb.startsWith(SERVER.baseUrl() + "/android/v1/AdminWeb/form?"));
  }

  /**
   * Seeds a form on another employee's page under a tag, then checks that the picked staff
   * member's tag figures leave it out.
   */
  @Test
  public void tagsOfAnotherEmployee() {
    SERVER.state().formFilled("1001", "双十二特惠", "访客9", "13900000009", "想参加活动"); // a view of 张伟's page under 促销
    IndicatorActivity indicator = openIndicator();
    row(view(indicator, R.id.rv_indicator), 2).performClick(); // 李娜
    IndicatorSecondaryActivity staff = next(indicator, IndicatorSecondaryActivity.class);
    RecyclerView modules = view(staff, R.id.rv_spread_tools);
    // The last module is the staff member's analysis.
    row(modules, modules.getAdapter().getItemCount() - 1).performClick();
    AnalysisActivity analysis = next(staff, AnalysisActivity.class);
    row(view(analysis, R.id.rv_spread_tools), 3).performClick();
    AnalysisCategoryActivity category = next(analysis, AnalysisCategoryActivity.class);
    RecyclerView rows = view(category, R.id.recycler_view_category);
    waitUntil(() -> rows.getAdapter().getItemCount() == 6);
    row(rows, 2).performClick();
    AnalysisCategoryActivity tags = next(category, AnalysisCategoryActivity.class);
    RecyclerView tagRows = view(tags, R.id.recycler_view_category);
    waitUntil(() -> tagRows.getAdapter().getItemCount() == 2);
    // 李娜's pages were not viewed under any tag.
    assertEquals("0", text(row(tagRows, 0), R.id.item_text_pv_category));
  }

  /**
   * Checks that paging still works after switching tabs and after a processed form reloads the
   * list.
   */
  @Test
  public void pagingAfterTabSwitchAndProcessed() {
    // 23 seeded forms plus the fixture's two unprocessed forms make 25, so one page of 20 leaves 5
    // for the second page.
    for (int i = 0; i < 23; i++) {
      SERVER.state().formFilled("1001", "官网首页", "访客" + i, "1390000" + i, "请联系我");
    }
    MainActivity main = loginMain();
    view(main, R.id.form_layout).performClick();
    FormActivity forms = next(main, FormActivity.class);
    RecyclerView list = view(forms, R.id.recycler_view_form);
    android.support.design.widget.TabLayout tabs = view(forms, R.id.top_tab_form);
    waitUntil(() -> list.getAdapter().getItemCount() == 20);
    // The processed tab has one form; back on the unprocessed tab the list pages again.
    tabs.getTabAt(1).select();
    waitUntil(() -> list.getAdapter().getItemCount() == 1);
    tabs.getTabAt(0).select();
    waitUntil(() -> list.getAdapter().getItemCount() == 20);
    pullUp(view(forms, R.id.srl_form), list);
    // The pull-up loads the remaining 5 forms: 20 + 5 = 25.
    waitUntil(() -> list.getAdapter().getItemCount() == 25);

    // A processed form reloads the first page, which pages on again.
    FormBroadcast.sendFormProcessedBroadcast(forms, 1);
    // The broadcast causes a reload of page one, which leaves 20 again before paging on.
    waitUntil(() -> list.getAdapter().getItemCount() == 20);
    pullUp(view(forms, R.id.srl_form), list);
    waitUntil(() -> list.getAdapter().getItemCount() == 25);
  }


  /** In the open calendar dialog, taps the last day then the first (a range either way) and OK. */
  private static void pickRange(Calendar first, Calendar last) {
    // Works on the dialog opened by the date_range menu item just before this call.
    Dialog dialog = ShadowDialog.getLatestDialog();
    CalendarPickerView picker = dialog.findViewById(R.id.calendar_view);
    // Taps the last day first, then the first day.
    for (Calendar day : new Calendar[] {last, first}) {
      for (int i = 0; i < picker.getAdapter().getCount(); i++) {
        // Each adapter item is a month, matched on year and month alone.
        Calendar month = (Calendar) picker.getAdapter().getItem(i);
        if (month.get(Calendar.YEAR) == day.get(Calendar.YEAR) && month.get(Calendar.MONTH) == day.get(Calendar.MONTH)) {
          // Child 1 of a month view is taken as its grid of day cells.
          ViewGroup grid = (ViewGroup) ((ViewGroup) picker.getAdapter().getView(i, null, picker)).getChildAt(1);
          for (int c = 0; c < grid.getChildCount(); c++) {
            View cell = grid.getChildAt(c);
            // A cell is picked by its day-of-month text, so a match depends on the cell showing
            // only the number.
            if (cell instanceof TextView && ((TextView) cell).getText().toString().equals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)))) {
              cell.performClick();
            }
          }
        }
      }
    }
    // OK applies the selection and closes the dialog.
    dialog.findViewById(R.id.btn_ok).performClick();
  }

  private static IndicatorActivity openIndicator() {
    // Logs in fresh and taps the main-screen indicator entry.
    MainActivity main = loginMain();
    view(main, R.id.indicator_layout).performClick();
    IndicatorActivity indicator = next(main, IndicatorActivity.class);
    RecyclerView rows = view(indicator, R.id.rv_indicator);
    // Returns only after all five rows have loaded, since callers click rows right away.
    waitUntil(() -> rows.getAdapter().getItemCount() == 5);
    return indicator;
  }

  /**
   * Unlike the other openers it doesn't wait, because callers only click rows, which row lays out
   * and waits for.
   */
  private static AnalysisActivity openAnalysis() {
    MainActivity main = loginMain();
    view(main, R.id.chart_layout).performClick();
    return next(main, AnalysisActivity.class);
  }

  /** Logs in and opens the forms list with its two unprocessed forms (newest first: 陈先生, 刘洋). */
  private static FormActivity openForms() {
    // Logs in, opens the forms list and waits for the two unprocessed forms so that positions are
    // stable.
    MainActivity main = loginMain();
    view(main, R.id.form_layout).performClick();
    FormActivity forms = next(main, FormActivity.class);
    RecyclerView list = view(forms, R.id.recycler_view_form);
    waitUntil(() -> list.getAdapter().getItemCount() == 2);
    return forms;
  }

  private static FormDetailActivity openForm(FormActivity forms, int position) {
    // The click goes to the row's inner layout, which carries the click listener.
    row(view(forms, R.id.recycler_view_form), position).findViewById(R.id.item_form_layout).performClick();
    return next(forms, FormDetailActivity.class);
  }

  /**
   * Casts to TextView, so the id must name a text view inside the given parent.
   */
  private static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  /** The row view at this adapter position, after laying the list out. */
  private static View row(RecyclerView list, int position) {
    // Scrolling first lets a position outside the laid-out rows get a view holder.
    list.scrollToPosition(position);
    waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
    // The holder is looked up again instead of being kept from the lambda; it is not null because
    // waitUntil returned.
    return list.findViewHolderForAdapterPosition(position).itemView;
  }
}
