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
import android.widget.TextView;

import com.garlatro.worknamecard.activity.MainActivity;
import com.garlatro.worknamecard.activity.form.FormActivity;
import com.garlatro.worknamecard.activity.form.FormDetailActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.config.HelpConfig;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 32–40: forms, analytics and admin. */
public class FormsAnalyticsJobsTest extends AppTest {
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

  /** The row view at this adapter position, after laying the list out. */
  private static View row(RecyclerView list, int position) {
    list.scrollToPosition(position);
    waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }
}
