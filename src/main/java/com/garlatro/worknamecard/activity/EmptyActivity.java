/*
 * Starts a target activity by way of this blank activity. transitActivity redirects the caller's
 * intent here with the target class name attached as an extra. onCreate then points the same
 * intent at that class, starts it and finishes at once.
 */
package com.garlatro.worknamecard.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

///////////////////////////////////////////////////////////////////////////
// 作用：经由空activity中转启动目标页面
///////////////////////////////////////////////////////////////////////////


public class EmptyActivity extends AppCompatActivity {

  private static final String TARGET_ACTIVITY = "target_activity";

  public static void transitActivity(
      Context context,
      Intent intent,
      Class<MainActivity> targetActivity
  ) {
    // The caller's intent is reused, so its extras and flags carry through to the final target.
    intent.setClass(context, EmptyActivity.class);
    intent.putExtra(TARGET_ACTIVITY, targetActivity.getName());
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();

    // Re-addressing keeps all the extras, including the target name itself.
    intent.setClassName(this, intent.getStringExtra(TARGET_ACTIVITY));
    startActivity(intent);
    finish();
  }
}
