/*
 * Shows a push notification as a non-cancelable iOS-style dialog hosted by an activity that
 * finishes once the dialog is answered. actionStart packs the PushModel into the intent under
 * "pushModel". onCreate reads it back, picks button labels from the push type and builds the
 * dialog. The positive button switches on the same type to open a browser, a form detail page, a
 * customer track detail page or a who-saw detail page, passing the push id.
 */
package com.garlatro.worknamecard.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.garlatro.iosdialog.IOSDialog;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.activity.form.FormDetailActivity;
import com.garlatro.worknamecard.activity.track.CustomerTrackDetailActivity;
import com.garlatro.worknamecard.activity.track.WhoSawDetailActivity;
import com.garlatro.worknamecard.helper.IntentHelper;
import com.garlatro.worknamecard.model.gson.PushModel;

///////////////////////////////////////////////////////////////////////////
// 作用：推送通知对话框
///////////////////////////////////////////////////////////////////////////


public class DialogActivity extends BaseRxActivity {

  private IOSDialog mDialog;

  /**
   * The caller chooses the flags, and the push model travels as a Parcelable extra under the key
   * that onCreate reads.
   */
  public static void actionStart(Context context, int flags, PushModel pushModel) {

    Intent intent = new Intent(context, DialogActivity.class);
    intent.putExtra("pushModel", pushModel);
    intent.addFlags(flags);

    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final PushModel pushModel = getIntent().getParcelableExtra("pushModel");

    // Without a push model there is nothing to show, so the activity closes before any dialog is
    // built.
    if (pushModel == null) {
      Log.e(TAG, "onCreate: 只处理推送的对话框activity");
      finish();
      return;
    }

    IOSDialog.Builder builder = new IOSDialog.Builder(this);

    builder.setTitle(pushModel.getTitle());

    builder.setMessage(pushModel.getText());

    String strBtnText = "";
    String strCancelBtnText = "";
    // Type 1 gets a single confirm button because its cancel label stays empty. Types 2 to 4 get a
    // "go look" button plus a close button.
    switch (pushModel.getType()) {

      case 1:// 网址
        strBtnText = "确定";
        strCancelBtnText = "";
        break;
      case 2:// 表单
      case 3:// 客户
      case 4:// 浏览
        strBtnText = "去看看";
        strCancelBtnText = "关闭";
        break;
      default:// 其它,暂不支持
        finish();
        break;
    }

    builder.setPositiveButton(strBtnText, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {

        // Types 2, 3 and 4 each pass the push id to their detail page. Type 1 opens the URL only
        // when it is non-empty.
        switch (pushModel.getType()) {
          case 1:// 网址
            if (!TextUtils.isEmpty(pushModel.getUrl())) {
              IntentHelper.openBrowser(DialogActivity.this, pushModel.getUrl());
            }
            break;
          case 2:// 表单
            FormDetailActivity.actionStart(DialogActivity.this, pushModel.getId(), null);
            break;
          case 3:// 客户
            CustomerTrackDetailActivity.Starter.getInstance().start(DialogActivity.this, pushModel.getId());
            break;
          case 4:// 浏览
            WhoSawDetailActivity.actionStart(DialogActivity.this, pushModel.getId());
            break;
          default:
            break;
        }
        // Finishing after the positive choice closes the host activity together with the dialog.
        finish();
      }
    });

    // An empty cancel label, as for type 1, leaves the dialog without a negative button.
    if (!TextUtils.isEmpty(strCancelBtnText)) {
      builder.setNegativeButton(strCancelBtnText, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          finish();
        }
      });
    }

    // With cancelable off, the back key and outside taps do not dismiss the dialog itself, so it
    // closes through its buttons.
    builder.setCancelable(false);

    mDialog = builder.show();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    mDialog.cancel();
    finish();
  }
}
