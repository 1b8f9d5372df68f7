package com.garlatro.worknamecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.design.widget.TabLayout;
import android.view.View;
import androidx.test.platform.app.InstrumentationRegistry;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import com.mob.tools.MobUIShell;
import com.garlatro.worknamecard.activity.MainActivity;
import com.garlatro.worknamecard.activity.chat.WechatGuideQrcodeActivity;
import com.garlatro.worknamecard.activity.clouddisk.CloudDiskActivity;
import com.garlatro.worknamecard.adapter.FansListAdapter;
import com.garlatro.worknamecard.model.gson.FansListData;
import com.garlatro.worknamecard.fragment.CloudDiskFileDetailFragment;
import java.io.File;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 41–50: cloud disk, fans and chat, stickers, image viewer, link picker, browser, text input. */
public class DiskChatStickerJobsTest extends AppTest {

  @After
  public void clearStatics() {
    CloudDiskActivity.dirCache.clear();
    ShareSDK.SHARED.clear();
    MainActivity.tabMode = false;
  }

  @Test
  public void job41_browseDiskOpenAndShareFile() throws Exception {
    grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    ComponentName viewer = installViewer("application/vnd.ms-excel");
    MainActivity main = loginMain();
    view(main, R.id.cloud_disk_layout).performClick();
    CloudDiskActivity disk = next(main, CloudDiskActivity.class);
    clickItem(disk, R.id.rv_cloud_disk_file_folder, 0); // 产品资料
    waitUntil(() -> itemCount(disk, R.id.rv_cloud_disk_file_folder) == 3);
    clickItem(disk, R.id.rv_cloud_disk_file_folder, 1); // 报价单.xls (signed URL)
    waitUntil(() -> top(disk) instanceof CloudDiskFileDetailFragment);
    top(disk).getView().findViewById(R.id.btn_open_with_other_app).performClick();
    waitUntil(() -> shadowOf(disk).peekNextStartedActivity() != null);
    Intent open = shadowOf(disk).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, open.getAction());
    assertEquals("com.garlatro.worknamecard.fileProvider", open.getData().getAuthority());
    assertTrue(open.getData().getPath().endsWith(".xls"));
    assertEquals(100, field(findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "AnnularView"), "mProgress"));

    installApp("com.tencent.mm");
    top(disk).getView().findViewById(R.id.btn_share).performClick();
    clickText(next(disk, MobUIShell.class), disk.getString(R.string.ssdk_wechat));
    ShareSDK.Shared shared = ShareSDK.SHARED.get(0);
    assertEquals(Wechat.NAME, shared.platform);
    assertEquals("报价单.xls", shared.params.toMap().get("title"));
    assertTrue(new File((String) shared.params.toMap().get("filePath")).length() > 0);
  }

  @Test
  @Config(qualifiers = "sw600dp")
  public void job42_fansTabListsFansAndPollsNewMessages() {
    MainActivity main = loginMain();
    clickTab(view(main, R.id.tl_main_activity), "粉丝");
    waitUntil(() -> itemCount(main, R.id.rv_fans_list) == 2);
    FansListAdapter adapter = (FansListAdapter) list(main, R.id.rv_fans_list).getAdapter();
    FansListData amy = adapter.getData().get(0).getName().equals("Amy") ? adapter.getItem(0) : adapter.getItem(1);
    int unread = amy.getUnreadCount();
    SERVER.state().fanSays(amy.getId(), "明天有空吗");
    // back in front: the poll runs at once
    InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
    InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
    waitUntil(() -> "明天有空吗".equals(amy.getContent()));
    assertEquals(unread + 1, (int) amy.getUnreadCount());

    view(main, R.id.tv_guide_qrcode).performClick();
    WechatGuideQrcodeActivity guide = next(main, WechatGuideQrcodeActivity.class);
    assertEquals("名片小程序", ((TextView) view(guide, R.id.toolbar_title)).getText().toString());
    grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    waitUntil(() -> ShadowToast.getLatestToast() != null || ((android.widget.ImageView) view(guide, R.id.iv_qrcode)).getDrawable() != null);
    view(guide, R.id.btn_save).performClick();
    assertTrue(savedFile().length() > 0);
  }

  // ---- helpers ----

  /** The file named by the latest "saved to" toast. */
  private static File savedFile() {
    String toast = ShadowToast.getTextOfLatestToast();
    assertTrue(toast, toast.startsWith("已保存到 "));
    return new File(toast.substring("已保存到 ".length()));
  }

  private static void clickTab(TabLayout tabs, String text) {
    for (int i = 0; i < tabs.getTabCount(); i++) {
      if (text.contentEquals(tabs.getTabAt(i).getText())) {
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
        return;
      }
    }
    throw new AssertionError("no tab " + text);
  }

  private static void installApp(String packageName) {
    android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
    info.packageName = packageName;
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
  }

  /** Taps the view showing the text (or its nearest clickable parent). */
  private static void clickText(android.app.Activity activity, String text) {
    waitUntil(() -> findText(activity.getWindow().getDecorView(), text) != null);
    View v = findText(activity.getWindow().getDecorView(), text);
    while (!v.isClickable() && v.getParent() instanceof View) {
      v = (View) v.getParent();
    }
    v.performClick();
  }

  private static View findText(View v, String text) {
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
      return v;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = findText(((ViewGroup) v).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** The first view whose class name ends with the given simple name. */
  private static View findView(View v, String simpleName) {
    if (v.getClass().getName().endsWith(simpleName)) {
      return v;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = findView(((ViewGroup) v).getChildAt(i), simpleName);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static Object field(Object target, String name) throws Exception {
    java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(target);
  }

  private static void grant(String... permissions) {
    shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
  }

  /** Installs an app that views files of the MIME type, so open-with intents resolve. */
  private static ComponentName installViewer(String mimeType) throws Exception {
    ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.ViewActivity");
    org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    pm.addActivityIfNotPresent(viewer);
    IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    filter.addDataType(mimeType);
    pm.addIntentFilterForActivity(viewer, filter);
    return viewer;
  }

  private static Fragment top(AppCompatActivity activity) {
    return activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
  }

  private static RecyclerView list(android.app.Activity activity, int id) {
    return activity.findViewById(id);
  }

  private static int itemCount(android.app.Activity activity, int id) {
    RecyclerView rv = list(activity, id);
    return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
  }

  /** Taps the row at the adapter position once it is laid out. */
  private static void clickItem(android.app.Activity activity, int id, int position) {
    waitUntil(() -> {
      RecyclerView rv = list(activity, id);
      return rv != null && rv.findViewHolderForAdapterPosition(position) != null;
    });
    View row = list(activity, id).findViewHolderForAdapterPosition(position).itemView;
    row.performClick();
  }
}
