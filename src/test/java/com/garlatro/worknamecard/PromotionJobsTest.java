/*
 * Robolectric tests for the promotion tools reached from the spread menu (who-saw list and detail,
 * posters with QR codes, shared content and URL recommendation) and for customer tracks (list,
 * detail, remarks, deletion, live polling and broadcasts). Tests move through real activities with
 * next(), or with open() when the screen must be destroyed at the end; open() records each
 * controller in opened, and closeOpened() tears them down after every test. Rows are found by
 * title with rowOf and friendRow and reached as laid-out views through itemView. Menus are driven
 * with RoboMenuItem, action sheets with sheetItem and dialogs with positive(). Tests change the
 * fake server's state in SERVER before a screen loads.
 */
package com.garlatro.worknamecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import com.garlatro.iosdialog.IOSDialog;
import com.garlatro.worknamecard.activity.MainActivity;
import com.garlatro.worknamecard.activity.ad.AdActivity;
import com.garlatro.worknamecard.activity.customer.CustomerShowActivity;
import com.garlatro.worknamecard.activity.form.FormDetailActivity;
import com.garlatro.worknamecard.activity.poster.PosterActivity;
import com.garlatro.worknamecard.activity.poster.QRCodeActivity;
import com.garlatro.worknamecard.activity.spread.SpreadActivity;
import com.garlatro.worknamecard.activity.track.CustomerTrackDetailActivity;
import com.garlatro.worknamecard.activity.track.TrackActivity;
import com.garlatro.worknamecard.activity.track.WhoSawDetailActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.adapter.AdAdapter;
import com.garlatro.worknamecard.adapter.FriendTrackAdapter;
import com.garlatro.worknamecard.adapter.PosterAdapter;
import com.garlatro.worknamecard.adapter.WhoSawAdapter;
import com.garlatro.worknamecard.adapter.WhoSawDetailAdapter;
import com.garlatro.worknamecard.broadcast.CustomerBroadcast;
import com.garlatro.worknamecard.config.SdCardFileConfig;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.model.gson.AdData;
import com.garlatro.worknamecard.model.gson.CustomerShowRow;
import com.garlatro.worknamecard.model.gson.FriendTrackModel;
import com.garlatro.worknamecard.model.gson.WhoSawModel;
import com.google.gson.Gson;
import com.mob.tools.MobUIShell;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Promotion (who saw, posters, ads) and tracking. */
public class PromotionJobsTest extends AppTest {
  /**
   * Controllers started through open(), in start order; closeOpened() walks the list backwards.
   */
  private final List<ActivityController<?>> opened = new ArrayList<>();


  /** Stops and destroys what open() started (their pollers run on timer threads). */
  @After
  public void closeOpened() {
    // Newest first, so a detail is taken down before the list that opened it.
    for (int i = opened.size() - 1; i >= 0; i--) {
      // Pause, stop and destroy run in that order, so every teardown callback runs.
      opened.get(i).pause().stop().destroy();
    }
  }

  /** Like next(), keeping the controller so that the activity is destroyed after the test. */
  private <T extends Activity> T open(Activity from, Class<T> expected) {
    // Clicks may start a screen only after an asynchronous load, so this waits until an intent is
    // queued.
    waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
    Intent intent = shadowOf(from).getNextStartedActivity();
    // Fails at once when a different screen was started.
    assertEquals(expected.getName(), intent.getComponent().getClassName());
    // setup() runs create, start and resume before the controller is kept.
    ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
    opened.add(controller);
    return controller.get();
  }

  @Test
  public void spreadMenuOpensWhoSawPosterAndAd() {
    SpreadActivity spread = spread();
    Intent whoSaw = module(spread, 0);
    assertEquals(TrackActivity.class.getName(), whoSaw.getComponent().getClassName());
    // The who-saw module reuses TrackActivity and is told apart by the WHO_SAW type extra.
    assertEquals(TrackActivity.Type.WHO_SAW, whoSaw.getSerializableExtra("type"));
    Intent poster = module(spread, 1);
    assertEquals(PosterActivity.class.getName(), poster.getComponent().getClassName());
    assertEquals(PosterActivity.DEFAULT_TYPE, poster.getIntExtra("type", 0));
    assertEquals(AdActivity.class.getName(), module(spread, 2).getComponent().getClassName());
  }

  @Test
  public void whoSawListDetailRemarkAndDelete() {
    SpreadActivity spread = spread();
    // A customer of mine reads it too: the newest visitor row opens that customer.
    SERVER.state().visit(SERVER.state().trackId("双十二特惠"), "刘洋", 1, 40);
    TrackActivity list = whoSawList(spread);
    WhoSawAdapter adapter = whoSawAdapter(list);
    // Two who-saw rows are served at first.
    assertEquals(2, adapter.getData().size());
    int row = rowOf(adapter, "双十二特惠");
    // The exit ratio the list row shows; the detail's header has to show the same text.
    String exitRatio = rowText(list, row, R.id.tv_exit_ratio);
    itemView(list, R.id.recycler_view_fragment_who_saw, row).performClick();
    WhoSawDetailActivity detail = open(list, WhoSawDetailActivity.class);
    RecyclerView visitors = view(detail, R.id.recycler_view_who_saw_detail);
    WhoSawDetailAdapter visitorAdapter = (WhoSawDetailAdapter) visitors.getAdapter();
    // The detail loads five visitor rows.
    waitUntil(() -> visitorAdapter.getData().size() == 5);
    assertEquals(exitRatio, ((TextView) view(detail, R.id.tv_exit_ratio)).getText().toString()); // as the list showed it
    // Tapping the newest visitor's avatar opens CustomerShowActivity with that visitor's customer
    // id, which has to be above 0.
    itemView(detail, R.id.recycler_view_who_saw_detail, 0).findViewById(R.id.iv_avatar).performClick();
    Intent customer = shadowOf(detail).getNextStartedActivity();
    assertEquals(CustomerShowActivity.class.getName(), customer.getComponent().getClassName());
    assertEquals(visitorAdapter.getData().get(0).getCustomerId(), customer.getIntExtra(CustomerShowActivity.ID, 0));
    assertTrue(customer.getIntExtra(CustomerShowActivity.ID, 0) > 0);

    // more3 opens the action sheet; the remark entry renames the track, and the list still open
    // underneath has to show the new title at the same row.
    detail.onOptionsItemSelected(new RoboMenuItem(R.id.more3));
    sheetItem(detail.getString(R.string.remark_title));
    Dialog edit = ShadowDialog.getLatestDialog();
    ((EditText) edit.findViewById(R.id.et)).setText("年终特惠");
    positive(edit);
    waitUntil(() -> "年终特惠".equals(adapter.getData().get(row).getTitle()));

    // Deleting finishes the detail and removes the row from the open list, and a freshly opened
    // list no longer has it either.
    detail.onOptionsItemSelected(new RoboMenuItem(R.id.more3));
    sheetItem(detail.getString(R.string.delete));
    positive(ShadowDialog.getLatestDialog());
    waitUntil(detail::isFinishing);
    assertEquals(1, adapter.getData().size());
    assertEquals(-1, rowOf(whoSawAdapter(whoSawList(spread)), "年终特惠"));
  }

  @Test
  public void loadMoreAsksTheWhoSawList() {
    SERVER.state().addTracks(2, 20);
    TrackActivity list = whoSawList(spread());
    WhoSawAdapter adapter = whoSawAdapter(list);
    // The first page holds 20 rows; one pull-up loads the next page, for 22 in all.
    assertEquals(20, adapter.getData().size());
    pullUp(list, R.id.srl_fragment_who_saw);
    waitUntil(() -> adapter.getData().size() == 22);
  }

  @Test
  public void liveFiguresRedrawTheRowAndANewVisitorFlagsIt() {
    SpreadActivity spread = spread();
    TrackActivity list = whoSawList(spread);
    int row = rowOf(whoSawAdapter(list), "双十二特惠");
    View item = itemView(list, R.id.recycler_view_fragment_who_saw, row);
    // The row starts flagged for new visitors, and opening it clears the flag.
    assertEquals(View.VISIBLE, item.findViewById(R.id.iv_new_msg).getVisibility());
    item.performClick();
    waitUntil(() -> item.findViewById(R.id.iv_new_msg).getVisibility() == View.GONE);

    // A fifth visitor: 5 visitors, 8 pages. The detail recounts and tells the list.
    SERVER.state().visit(whoSawAdapter(list).getData().get(row).getId(), "赵先生", 1, 30);
    open(list, WhoSawDetailActivity.class);
    // Once the detail recounts, the list row shows the new visitor count and total time.
    waitUntil(() -> "5".equals(rowText(list, row, R.id.tv_total_num)));
    assertEquals("1.6", rowText(list, row, R.id.tv_total_time));

    // A freshly opened list flags the row again for the visit added after it was last opened.
    TrackActivity again = whoSawList(spread);
    View flag = itemView(again, R.id.recycler_view_fragment_who_saw, row).findViewById(R.id.iv_new_msg);
    assertEquals(View.VISIBLE, flag.getVisibility());
  }

  /** "Save to album" also asks for the write permission it needs. */
  @Test
  public void posterWithQRCodeSavedToAlbumAndShared() {
    PosterActivity posters = posterList();
    PosterAdapter adapter = posterAdapter(posters);
    waitUntil(() -> adapter.getData().size() == 3);
    // The poster id; the QR screen receives its negative as code_type, so poster 12 would give
    // -12.
    int id = adapter.getData().get(0).getId();
    itemView(posters, R.id.recycler_poster, 0).findViewById(R.id.item_poster_image).performClick();
    waitUntil(() -> shadowOf(posters).peekNextStartedActivity() != null);
    Intent made = shadowOf(posters).peekNextStartedActivity();
    assertEquals(-id, made.getIntExtra("code_type", 0));
    // Tapping a poster writes an image file before QRCodeActivity starts.
    assertTrue(new File(made.getStringExtra("file_path")).isFile());
    QRCodeActivity qrcode = next(posters, QRCodeActivity.class);

    // With the permission already granted, saving goes straight through.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // Menu item 2 opens the share panel in MobUIShell.
    qrcode.onOptionsItemSelected(new RoboMenuItem(2));
    shareEntry(next(qrcode, MobUIShell.class), "相册").performClick();
    // Exactly one file has to land in the poster folder, and the toast names its path.
    File[] album = new File(SdCardFileConfig.getAbsolutePath(SdCardFileConfig.POSTER)).listFiles();
    assertEquals(1, album.length);
    assertEquals("已保存到 " + album[0].getPath(), ShadowToast.getTextOfLatestToast());

    // Clearing SHARED first makes index 0 the share made below.
    ShareSDK.SHARED.clear();
    qrcode.onOptionsItemSelected(new RoboMenuItem(2));
    shareEntry(next(qrcode, MobUIShell.class), qrcode.getString(R.string.ssdk_wechat)).performClick();
    assertEquals(Wechat.NAME, ShareSDK.SHARED.get(0).platform);
    // The shared image path has to point at an existing file.
    assertTrue(new File((String) ShareSDK.SHARED.get(0).params.toMap().get("imagePath")).isFile());
  }

  @Test
  @SuppressWarnings("unchecked")
  public void aPosterWhosePictureCannotBeReadOpensNothing() {
    // Rewrites the next poster/simple reply: it is round-tripped through Gson into a Map and the
    // first poster's img is pointed at a path that doesn't exist.
    SERVER.state().changeNextReply("poster/simple", reply -> {
      Map<String, Object> json = new Gson().fromJson(new Gson().toJson(reply), Map.class);
      ((Map<String, Object>) ((List<?>) json.get("data")).get(0)).put("img", "poster/gone");
      return json;
    });
    PosterActivity posters = posterList();
    PosterAdapter adapter = posterAdapter(posters);
    waitUntil(() -> adapter.getData().size() == 3);
    itemView(posters, R.id.recycler_poster, 0).findViewById(R.id.item_poster_image).performClick();
    // Waits for the loading indicator to be gone, whether it never appeared or was dismissed,
    // before checking that nothing started.
    waitUntil(() -> LoadingHelper.mKProgressHUD == null || !LoadingHelper.mKProgressHUD.isShowing());
    assertNull(shadowOf(posters).getNextStartedActivity());
  }

  @Test
  public void albumPictureMustBeWideEnough() throws Exception {
    PosterActivity posters = posterList();
    // Read permission lets the album picker start without a prompt.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    // Widths 320 and 720 with heights 480 and 1080; the 320 picture is refused with a toast, the
    // 720 one passes.
    for (int width : new int[]{320, 720}) {
      posters.onOptionsItemSelected(new RoboMenuItem(R.id.from_album));
      Intent picker = shadowOf(posters).getNextStartedActivity();
      File picture = new File(posters.getCacheDir(), "album" + width + ".jpg");
      // A real JPEG is written so its width can be read from the file.
      try (FileOutputStream out = new FileOutputStream(picture)) {
        Bitmap.createBitmap(width, width * 3 / 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
      }
      // The file comes back as the picker result, which has to lead to UCropActivity with an
      // output uri.
      shadowOf(posters).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
      Intent crop = shadowOf(posters).getNextStartedActivity();
      assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
      Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
      // The crop screen never runs, so the picture is copied unchanged to its output uri and
      // returned as its result.
      Files.copy(picture.toPath(), new File(cropped.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
      shadowOf(posters).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
    }
    // The toast is left from the 320 picture; the 720 one opens QRCodeActivity with code_type 0
    // and a file ending in poster0.jpg.
    assertEquals("图片宽度小于640，请重新选择", ShadowToast.getTextOfLatestToast());
    QRCodeActivity made = next(posters, QRCodeActivity.class);
    assertEquals(0, made.getIntent().getIntExtra("code_type", -1));
    assertTrue(made.getIntent().getStringExtra("file_path").endsWith("poster0.jpg"));
  }

  @Test
  public void postersPageAgainAfterACategoryChange() {
    // After a tab is selected the list restarts at one page of PAGE_SIZE and one pull-up brings it
    // to 38, so paging has to restart for each tab rather than carry on from the previous one.
    SERVER.state().addContent(4, 1, 35);
    SERVER.state().addContent(4, 2, 35);
    PosterActivity posters = posterList();
    PosterAdapter adapter = posterAdapter(posters);
    waitUntil(() -> adapter.getData().size() == 3);
    TabLayout tabs = view(posters, R.id.tab_view_poster);
    for (int tab = 0; tab < 2; tab++) {
      tabs.getTabAt(tab).select();
      waitUntil(() -> adapter.getData().size() == PosterActivity.PAGE_SIZE);
      pullUp(posters, R.id.srl_poster);
      waitUntil(() -> adapter.getData().size() == 38);
    }
  }

  @Test
  public void sharedContentOpensAndAUrlIsRecommended() {
    SpreadActivity spread = spread();
    // Position 2 of the spread menu opens the ad screen.
    itemView(spread, R.id.rv_spread_tools, 2).performClick();
    AdActivity ads = next(spread, AdActivity.class);
    RecyclerView list = view(ads, R.id.recycler_view_ad);
    AdAdapter adapter = (AdAdapter) list.getAdapter();
    waitUntil(() -> adapter.getData().size() == 6);
    ((TabLayout) view(ads, R.id.tab_view_ad)).getTabAt(3).select();
    waitUntil(() -> adapter.getData().size() == 2);
    AdData first = adapter.getData().get(0);
    itemView(ads, R.id.recycler_view_ad, 0).findViewById(R.id.item_ad_layout).performClick();
    Intent web = shadowOf(ads).getNextStartedActivity();
    assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
    assertEquals(first.getUrl(), web.getStringExtra("url"));
    // The web screen is opened with its share button enabled.
    assertTrue(web.getBooleanExtra("isShowShareButton", false));

    // The recommend dialog refuses text that isn't a url with a toast; a url with surrounding
    // spaces is trimmed and stored by the server after a colon and a space.
    ads.onOptionsItemSelected(new RoboMenuItem(R.id.recommend));
    Dialog dialog = ShadowDialog.getLatestDialog();
    EditText url = dialog.findViewById(R.id.et_ad_add);
    url.setText("not a url");
    dialog.findViewById(R.id.button_ad_add).performClick();
    assertEquals("推荐网址格式有误", ShadowToast.getTextOfLatestToast());
    url.setText(" https://news.example/article/1 ");
    dialog.findViewById(R.id.button_ad_add).performClick();
    waitUntil(() -> !dialog.isShowing());
    assertEquals("推荐成功", ShadowToast.getTextOfLatestToast());
    assertTrue(SERVER.state().adSuggestions().get(0).endsWith(": https://news.example/article/1"));
  }

  @Test
  public void adsPageAgainAfterATabChange() {
    SERVER.state().addContent(4, 1, 25);
    SpreadActivity spread = spread();
    itemView(spread, R.id.rv_spread_tools, 2).performClick();
    AdActivity ads = next(spread, AdActivity.class);
    AdAdapter adapter = (AdAdapter) ((RecyclerView) view(ads, R.id.recycler_view_ad)).getAdapter();
    waitUntil(() -> adapter.getData().size() == 20);
    TabLayout tabs = view(ads, R.id.tab_view_ad);
    tabs.getTabAt(2).select();
    // Tab 2 holds a single item, so switching to it shrinks the list.
    waitUntil(() -> adapter.getData().size() == 1);
    // Each pair is a tab and its total after one pull-up: tab 3 ends at 27 and tab 1 at 31, each
    // starting again from a first page of 20.
    int[][] tabAndAll = {{3, 27}, {1, 31}};
    for (int[] t : tabAndAll) {
      tabs.getTabAt(t[0]).select();
      waitUntil(() -> adapter.getData().size() == 20);
      pullUp(ads, R.id.srl_ad);
      waitUntil(() -> adapter.getData().size() == t[1]);
    }
  }

  @Test
  public void customerTrackListOpensTrackAndCustomer() {
    TrackActivity list = customerTrackList();
    FriendTrackAdapter adapter = friendAdapter(list);
    // Three customer tracks are served.
    assertEquals(3, adapter.getData().size());
    int row = friendRow(adapter, "智能门锁");
    FriendTrackModel item = adapter.getData().get(row);
    View view = itemView(list, R.id.fragment_recycler_view_friend_track, row);
    // Tapping the row opens the track detail and tapping its avatar opens the customer, each with
    // that row's id.
    view.performClick();
    Intent detail = shadowOf(list).getNextStartedActivity();
    assertEquals(CustomerTrackDetailActivity.class.getName(), detail.getComponent().getClassName());
    assertEquals(item.getId(), detail.getIntExtra(CustomerTrackDetailActivity.ID, 0));
    view.findViewById(R.id.iv_avatar).performClick();
    Intent customer = shadowOf(list).getNextStartedActivity();
    assertEquals(CustomerShowActivity.class.getName(), customer.getComponent().getClassName());
    assertEquals(item.getCustomerId(), customer.getIntExtra(CustomerShowActivity.ID, 0));
  }

  @Test
  public void turningTheScreenKeepsTheTrackList() {
    MainActivity main = loginMain();
    view(main, R.id.track_layout).performClick();
    open(main, TrackActivity.class);
    // open() kept the controller, so index 0 is the track list; recreate() rebuilds the activity
    // as a screen rotation does, and the new instance has to show the three tracks again.
    ActivityController<?> controller = opened.get(0);
    controller.recreate();
    Activity turned = (Activity) controller.get();
    waitUntil(() -> friendAdapter(turned) != null && friendAdapter(turned).getData().size() == 3);
  }

  @Test
  public void trackDetailRemarkFormAndDelete() {
    TrackActivity list = customerTrackList();
    FriendTrackAdapter adapter = friendAdapter(list);
    int row = friendRow(adapter, "智能门锁");
    FriendTrackModel item = adapter.getData().get(row);
    itemView(list, R.id.fragment_recycler_view_friend_track, row).performClick();
    CustomerTrackDetailActivity detail = open(list, CustomerTrackDetailActivity.class);
    RecyclerView pages = view(detail, R.id.recycler_view_friend_track_detail);
    // The detail lists seven page rows for this track.
    waitUntil(() -> pages.getAdapter().getItemCount() == 7);

    Dialog edit = trackMenu(detail, R.string.remark_title_and_name_when_id_equals_zero);
    EditText title = edit.findViewById(R.id.et_title);
    // A blank title is refused with a toast; a new title then reaches the list row.
    title.setText("");
    positive(edit);
    assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
    title.setText("门锁方案");
    positive(edit);
    waitUntil(() -> "门锁方案".equals(adapter.getData().get(row).getName()));

    ((TabLayout) view(detail, R.id.form_and_track_tab_layout)).getTabAt(0).select();
    // Selecting tab 0 starts the form detail for the track's form gather id.
    Intent form = shadowOf(detail).getNextStartedActivity();
    assertEquals(FormDetailActivity.class.getName(), form.getComponent().getClassName());
    assertEquals(item.getFormGatherId(), form.getIntExtra("id", 0));

    // The delete entry opens a confirm dialog; confirming finishes the detail and leaves no row
    // under the new title.
    trackMenu(detail, R.string.delete);
    positive(ShadowDialog.getLatestDialog());
    waitUntil(detail::isFinishing);
    assertEquals(-1, friendRow(adapter, "门锁方案"));
  }

  @Test
  public void remarkWithoutACustomerNamesOne() {
    TrackActivity list = customerTrackList();
    // A track with no customer, so the remark dialog also asks for a customer name.
    int row = friendRow(friendAdapter(list), "公司成立十周年");
    itemView(list, R.id.fragment_recycler_view_friend_track, row).performClick();
    CustomerTrackDetailActivity detail = open(list, CustomerTrackDetailActivity.class);
    TextView name = view(detail, R.id.tv_name);
    waitUntil(() -> "陈先生".equals(name.getText().toString()));

    Dialog edit = trackMenu(detail, R.string.remark_title_and_name_when_id_equals_zero);
    positive(edit);
    // An empty name is refused with a toast; once a name is given the detail header shows it and a
    // success toast appears.
    assertEquals("客户称呼不能为空", ShadowToast.getTextOfLatestToast());
    ((EditText) edit.findViewById(R.id.et_name)).setText("陈志明");
    positive(edit);
    waitUntil(() -> "陈志明".equals(name.getText().toString()));
    assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
  }

  /** The detail polls track/live every 5 s while its track is being read. */
  @Test
  public void livePollerBringsNewPagesToDetailAndList() {
    TrackActivity list = customerTrackList();
    FriendTrackAdapter adapter = friendAdapter(list);
    int row = friendRow(adapter, "公司成立十周年");
    int id = adapter.getData().get(row).getId();
    // One visit before the detail opens, which then shows five pages.
    SERVER.state().visit(id, "", 1, 20);
    // The second of that visit; the next visit has to fall in a later second.
    long firstVisit = System.currentTimeMillis() / 1000;
    itemView(list, R.id.fragment_recycler_view_friend_track, row).performClick();
    CustomerTrackDetailActivity detail = open(list, CustomerTrackDetailActivity.class);
    TextView pages = view(detail, R.id.tv_total_page);
    waitUntil(() -> "5".equals(pages.getText().toString()));

    // Waits for the clock to pass that second, so the two visits never share a timestamp.
    waitUntil(() -> System.currentTimeMillis() / 1000 > firstVisit);
    SERVER.state().visit(id, "", 2, 15);
    // The detail's poller picks up the sixth page, and the row in the open list follows.
    waitUntil(() -> "6".equals(pages.getText().toString()));
    waitUntil(() -> "6".equals(((TextView) itemView(list, R.id.fragment_recycler_view_friend_track, row)
        .findViewById(R.id.tv_total_page)).getText().toString()));
  }

  /** Also the track detail's Starter, SAVE_NOTE and DELETE_CUSTOMER handling. */
  @Test
  public void otherCustomersAndUnloadedDetailsLeaveTheTrackAlone() {
    TrackActivity list = customerTrackList();
    FriendTrackAdapter adapter = friendAdapter(list);
    int row = friendRow(adapter, "智能门锁");
    FriendTrackModel item = adapter.getData().get(row);
    // A detail that never loads (its track is gone) stays in the stack.
    CustomerTrackDetailActivity.Starter.getInstance().start(list, 999999);
    CustomerTrackDetailActivity gone = open(list, CustomerTrackDetailActivity.class);
    waitUntil(() -> ShadowDialog.getLatestDialog() instanceof IOSDialog);
    itemView(list, R.id.fragment_recycler_view_friend_track, row).performClick();
    CustomerTrackDetailActivity detail = open(list, CustomerTrackDetailActivity.class);
    TextView name = view(detail, R.id.tv_name);
    waitUntil(() -> "刘洋".equals(name.getText().toString()));

    // One above the track's own customer id, so the broadcasts below concern another customer.
    CustomerShowRow other = new Gson().fromJson(
        "{\"id\":" + (item.getCustomerId() + 1) + ",\"name\":\"杨帆\"}", CustomerShowRow.class);
    // Update and delete for another customer, sent from the detail that never loaded, must leave
    // the loaded detail's name unchanged.
    CustomerBroadcast.sendUpdateCustomerBroadcast(gone, other);
    CustomerBroadcast.sendDeleteCustomerBroadcast(gone, other.getId());
    waitUntil(() -> true);
    assertEquals("刘洋", name.getText().toString());

    ((TabLayout) view(detail, R.id.form_and_track_tab_layout)).getTabAt(0).select();
    // Tab 0 opens the form detail; once it shows two tabs, tab 1 goes back to the track with
    // FLAG_ACTIVITY_CLEAR_TOP.
    FormDetailActivity form = open(detail, FormDetailActivity.class);
    TabLayout formTabs = view(form, R.id.form_and_track_tab_layout);
    // Also requires nothing queued from the form detail, so the next started intent comes from the
    // tab click.
    waitUntil(() -> shadowOf(form).peekNextStartedActivity() == null && formTabs.getTabCount() == 2);
    formTabs.getTabAt(1).select();
    Intent back = shadowOf(form).getNextStartedActivity();
    assertEquals(item.getId(), back.getIntExtra(CustomerTrackDetailActivity.ID, 0));
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
  }

  // ---- helpers ----

  private static TrackActivity customerTrackList() {
    // Logs in, opens the track list and returns once at least one row has loaded.
    MainActivity main = loginMain();
    view(main, R.id.track_layout).performClick();
    TrackActivity list = next(main, TrackActivity.class);
    waitUntil(() -> friendAdapter(list).getData().size() > 0);
    return list;
  }

  /**
   * Takes any Activity so that a recreated instance can be read too.
   */
  private static FriendTrackAdapter friendAdapter(Activity list) {
    RecyclerView rv = view(list, R.id.fragment_recycler_view_friend_track);
    return (FriendTrackAdapter) rv.getAdapter();
  }

  /**
   * Linear search by name; returns -1 when no row matches, which the deletion tests rely on.
   */
  private static int friendRow(FriendTrackAdapter adapter, String title) {
    List<FriendTrackModel> data = adapter.getData();
    for (int i = 0; i < data.size(); i++) {
      if (title.equals(data.get(i).getName())) {
        return i;
      }
    }
    return -1;
  }

  /** Picks an item of the track detail's menu; returns the dialog it opens. */
  private static Dialog trackMenu(Activity detail, int item) {
    // The latest dialog before the menu opens, so the wait below only accepts a dialog that
    // appears afterwards.
    Dialog sheet = ShadowDialog.getLatestDialog();
    detail.onOptionsItemSelected(new RoboMenuItem(R.id.more3));
    sheetItem(detail.getString(item));
    // Has to be an IOSDialog newer than the old latest one, which excludes the action sheet.
    waitUntil(() -> ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog() instanceof IOSDialog);
    return ShadowDialog.getLatestDialog();
  }

  /** The entry of the share panel with this label. */
  private static View shareEntry(Activity panel, String label) {
    RecyclerView row = view(panel, R.id.rv_share);
    // Entries are bound asynchronously; only laid-out children are searched, so an entry outside
    // the view isn't found.
    waitUntil(() -> row.getChildCount() > 0);
    for (int i = 0; i < row.getChildCount(); i++) {
      View entry = row.getChildAt(i);
      if (label.equals(((TextView) entry.findViewById(R.id.tv_share_page_item)).getText().toString())) {
        return entry;
      }
    }
    throw new AssertionError("no share entry " + label);
  }

  private static String rowText(Activity activity, int position, int textId) {
    return ((TextView) itemView(activity, R.id.recycler_view_fragment_who_saw, position)
        .findViewById(textId)).getText().toString();
  }

  /** Scrolls the list under the refresh layout to its end and pulls up as a finger would. */
  private static void pullUp(Activity activity, int refreshId) {
    View srl = view(activity, refreshId);
    // Assumes the RecyclerView is the refresh layout's first child.
    pullUp(srl, (RecyclerView) ((ViewGroup) srl).getChildAt(0));
  }

  /** Taps the spread menu's module at the position; returns the intent it started. */
  private static Intent module(SpreadActivity spread, int position) {
    itemView(spread, R.id.rv_spread_tools, position).performClick();
    // Pops the started intent, which is null when the click started nothing.
    return shadowOf(spread).getNextStartedActivity();
  }

  private static PosterActivity posterList() {
    SpreadActivity spread = spread();
    // Position 1 of the spread menu opens the posters.
    itemView(spread, R.id.rv_spread_tools, 1).performClick();
    return next(spread, PosterActivity.class);
  }

  private static PosterAdapter posterAdapter(Activity posters) {
    RecyclerView rv = view(posters, R.id.recycler_poster);
    return (PosterAdapter) rv.getAdapter();
  }

  private static TrackActivity whoSawList(SpreadActivity spread) {
    // Position 0 opens the who-saw list; returns once rows have loaded.
    itemView(spread, R.id.rv_spread_tools, 0).performClick();
    TrackActivity list = next(spread, TrackActivity.class);
    waitUntil(() -> whoSawAdapter(list).getData().size() > 0);
    return list;
  }

  private static WhoSawAdapter whoSawAdapter(Activity list) {
    RecyclerView rv = view(list, R.id.recycler_view_fragment_who_saw);
    return (WhoSawAdapter) rv.getAdapter();
  }

  /**
   * Returns -1 when no row has the title.
   */
  private static int rowOf(WhoSawAdapter adapter, String title) {
    List<WhoSawModel> data = adapter.getData();
    for (int i = 0; i < data.size(); i++) {
      if (title.equals(data.get(i).getTitle())) {
        return i;
      }
    }
    return -1;
  }

  /** The laid-out row view of a RecyclerView item (adapter position). */
  private static View itemView(Activity activity, int recyclerId, int position) {
    RecyclerView rv = view(activity, recyclerId);
    // Scrolls first so that an off-screen row gets bound; its holder exists only after layout,
    // hence the wait.
    rv.scrollToPosition(position);
    waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
    return rv.findViewHolderForAdapterPosition(position).itemView;
  }

  private static void positive(Dialog dialog) {
    ((IOSDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
  }

  /** Picks an item of the open action sheet by its text. */
  private static void sheetItem(String text) {
    // The open action sheet is the latest dialog; items are matched by exact text, and
    // performItemClick calls the listener with a null view.
    ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      if (text.equals(list.getAdapter().getItem(i))) {
        list.performItemClick(null, i, i);
        return;
      }
    }
    throw new AssertionError("no sheet item " + text);
  }
}
