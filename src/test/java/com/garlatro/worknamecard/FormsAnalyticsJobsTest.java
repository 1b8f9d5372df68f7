package com.garlatro.worknamecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garlatro.worknamecard.activity.MainActivity;
import com.garlatro.worknamecard.activity.form.FormActivity;
import com.garlatro.worknamecard.activity.ImageDetailActivity;
import com.garlatro.worknamecard.activity.customer.CustomerShowActivity;
import com.garlatro.worknamecard.activity.form.FormDetailActivity;
import com.garlatro.worknamecard.activity.form.FormImageActivity;
import com.garlatro.worknamecard.activity.form.FormProcessActivity;
import com.garlatro.worknamecard.activity.updatedata.UnbindActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.config.HelpConfig;
import com.garlatro.worknamecard.sp.LoginSPUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 32–40: forms, analytics and admin. */
public class FormsAnalyticsJobsTest extends AppTest {
  /**
   * Statics that outlive a test: LoginSPUtils' preferences (start with no stored login) and
   * FileProvider's path cache (it holds the previous test's cache directory).
   */
  @Before
  public void clearStatics() {
    LoginSPUtils.deleteLoginMsg();
    ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(android.support.v4.content.FileProvider.class, "sCache").clear();
  }

  @Test
  public void job32_browseForms() {
    MainActivity main = loginMain();
    view(main, R.id.form_layout).performClick();
    FormActivity forms = next(main, FormActivity.class);
    RecyclerView list = view(forms, R.id.recycler_view_form);
    waitUntil(() -> list.getAdapter().getItemCount() == 2);
    View row = row(list, 1);
    assertEquals("刘洋", ((TextView) row.findViewById(R.id.tv_label_1)).getText().toString());
    assertFalse(row.findViewById(R.id.tv_label_1).isActivated());
    assertEquals(View.GONE, view(forms, R.id.navigation_row).getVisibility());

    row.findViewById(R.id.item_form_layout).performClick();
    Intent detail = shadowOf(forms).getNextStartedActivity();
    assertEquals(FormDetailActivity.class.getName(), detail.getComponent().getClassName());
    assertNull(detail.getStringExtra(FormDetailActivity.PERSONAL_CODE));
    assertTrue(row(list, 1).findViewById(R.id.tv_label_1).isActivated());

    // A range of today only holds no form: the empty view offers the help page.
    shadowOf(forms).clickMenuItem(R.id.date_range);
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
    list.getChildAt(0).findViewById(R.id.btn_learn_more).performClick();
    Intent help = shadowOf(forms).getNextStartedActivity();
    assertEquals(HelpConfig.FORM_HELP.toString(), help.getStringExtra("url"));
  }

  @Test
  public void job33_formDetailLinks() {
    FormActivity forms = openForms();
    FormDetailActivity detail = openForm(forms, 1); // 刘洋, a customer
    RecyclerView items = view(detail, R.id.item_recyclerView);
    RecyclerView form = view(detail, R.id.form_recyclerView);
    RecyclerView visitor = view(detail, R.id.visitor_recyclerView);
    waitUntil(() -> form.getAdapter().getItemCount() == 4);
    assertEquals("页面", text(row(items, 2), R.id.item_form_detail_text));
    row(items, 2).performClick();
    Intent page = shadowOf(detail).getNextStartedActivity();
    assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
    assertTrue(page.getStringExtra("url").endsWith("/page/article-211"));

    assertEquals("客户笔记", text(row(visitor, 1), R.id.item_form_detail_text));
    row(visitor, 1).performClick();
    Intent notes = shadowOf(detail).getNextStartedActivity();
    assertEquals(CustomerShowActivity.class.getName(), notes.getComponent().getClassName());
    assertEquals(3, notes.getIntExtra(CustomerShowActivity.SELECT_TAB, 0));
    assertTrue(notes.getIntExtra(CustomerShowActivity.ID, 0) > 0);

    assertEquals("附件", text(row(form, 3), R.id.item_form_detail_text));
    row(form, 3).performClick();
    FormImageActivity images = next(detail, FormImageActivity.class);
    assertEquals(2, images.getIntent().getStringArrayListExtra(FormImageActivity.URLS).size());
    RecyclerView pictures = view(images, R.id.rv_form_image);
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
    assertTrue(unbind.getBooleanExtra("justShowMsg", false));
  }

  @Test
  public void job34_processForm() {
    FormActivity forms = openForms();
    FormDetailActivity detail = openForm(forms, 0);
    waitUntil(() -> shadowOf(detail).getOptionsMenu().findItem(R.id.process).isVisible());
    shadowOf(detail).clickMenuItem(R.id.process);
    FormProcessActivity process = next(detail, FormProcessActivity.class);
    view(process, R.id.appCompatCheckedTextView).performClick();
    ((EditText) view(process, R.id.editText)).setText("已电话联系客户");
    shadowOf(process).clickMenuItem(R.id.process);
    waitUntil(process::isFinishing);
    assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
    waitUntil(() -> !shadowOf(detail).getOptionsMenu().findItem(R.id.process).isVisible());
    RecyclerView list = view(forms, R.id.recycler_view_form);
    waitUntil(() -> list.getAdapter().getItemCount() == 1);
  }

  @Test
  public void job34_stateAndReasonChecksAndServerRefusal() {
    FormDetailActivity detail = openForm(openForms(), 0);
    waitUntil(() -> shadowOf(detail).getOptionsMenu().findItem(R.id.process).isVisible());
    shadowOf(detail).clickMenuItem(R.id.process);
    FormProcessActivity process = next(detail, FormProcessActivity.class);
    EditText reason = view(process, R.id.editText);
    reason.setText("已电话联系客户");
    shadowOf(process).clickMenuItem(R.id.process);
    assertEquals("请选择处理状态", ShadowToast.getTextOfLatestToast());
    view(process, R.id.appCompatCheckedTextView2).performClick();
    reason.setText("不感兴趣");
    shadowOf(process).clickMenuItem(R.id.process);
    assertEquals("处理说明不能少于5个字", ShadowToast.getTextOfLatestToast());
    // Five blanks pass the app's length check; the server's answer is shown and the screen stays.
    reason.setText("     ");
    shadowOf(process).clickMenuItem(R.id.process);
    waitUntil(() -> "请填写至少 5 个字的处理说明".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(process.isFinishing());
  }

  @Test
  public void faultFormActivity_pagingAfterTabSwitchAndProcessed() {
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
    waitUntil(() -> list.getAdapter().getItemCount() == 25);

    // A processed form reloads the first page, which pages on again.
    com.garlatro.worknamecard.broadcast.FormBroadcast.sendFormProcessedBroadcast(forms, 1);
    waitUntil(() -> list.getAdapter().getItemCount() == 20);
    pullUp(view(forms, R.id.srl_form), list);
    waitUntil(() -> list.getAdapter().getItemCount() == 25);
  }

  /** Drags the list's last row up past the refresh layout's footer, as a pull to load more. */
  private static void pullUp(View layout, RecyclerView list) {
    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    waitUntil(() -> !list.canScrollVertically(1));
    float x = layout.getWidth() / 2f;
    float y = layout.getHeight() - 10f;
    long t = android.os.SystemClock.uptimeMillis();
    int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
    float[] dy = {0, -50, -400, -400};
    for (int i = 0; i < actions.length; i++) {
      MotionEvent e = MotionEvent.obtain(t, t + 10 * i, actions[i], x, y + dy[i], 0);
      layout.dispatchTouchEvent(e);
      e.recycle();
    }
  }

  /** Logs in and opens the forms list with its two unprocessed forms (newest first: 陈先生, 刘洋). */
  private static FormActivity openForms() {
    MainActivity main = loginMain();
    view(main, R.id.form_layout).performClick();
    FormActivity forms = next(main, FormActivity.class);
    RecyclerView list = view(forms, R.id.recycler_view_form);
    waitUntil(() -> list.getAdapter().getItemCount() == 2);
    return forms;
  }

  private static FormDetailActivity openForm(FormActivity forms, int position) {
    row(view(forms, R.id.recycler_view_form), position).findViewById(R.id.item_form_layout).performClick();
    return next(forms, FormDetailActivity.class);
  }

  private static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  /** The row view at this adapter position, after laying the list out. */
  private static View row(RecyclerView list, int position) {
    list.scrollToPosition(position);
    waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }
}
