package com.garlatro.worknamecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import com.garlatro.emojicon.EmojiConfig;
import com.garlatro.emojicon.emoji.Emoji;
import com.garlatro.sticker.StickerLayout;
import com.garlatro.worknamecard.activity.ImageDetailActivity;
import com.garlatro.worknamecard.activity.InputTextActivity;
import com.garlatro.worknamecard.activity.MainActivity;
import com.garlatro.worknamecard.activity.chat.ChatListActivity;
import com.garlatro.worknamecard.activity.chat.WechatGuideQrcodeActivity;
import com.garlatro.worknamecard.activity.clouddisk.CloudDiskActivity;
import com.garlatro.worknamecard.activity.poster.LinkActivity;
import com.garlatro.worknamecard.activity.poster.QRCodeActivity;
import com.garlatro.worknamecard.activity.spread.SpreadActivity;
import com.garlatro.worknamecard.activity.sticker.StickerCategoryActivity;
import com.garlatro.worknamecard.activity.sticker.StickerCustomEditorActivity;
import com.garlatro.worknamecard.activity.sticker.StickerSearchResultActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.adapter.FansListAdapter;
import com.garlatro.worknamecard.adapter.StickerCustomAdapter;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.SdCardFileConfig;
import com.garlatro.worknamecard.databinding.ActivityQrcodeBinding;
import com.garlatro.worknamecard.db.TalkMessageDao;
import com.garlatro.worknamecard.fragment.CloudDiskFileDetailFragment;
import com.garlatro.worknamecard.fragment.LinkFragment;
import com.garlatro.worknamecard.helper.BitmapHelper;
import com.garlatro.worknamecard.model.gson.ChatListData;
import com.garlatro.worknamecard.model.gson.FansListData;
import com.garlatro.worknamecard.model.gson.LinkData;
import com.garlatro.worknamecard.model.gson.WechatTextData;
import com.mob.tools.MobUIShell;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Cloud disk, fans and chat, stickers, image viewer, link picker, browser, text input. */
public class DiskChatStickerJobsTest extends AppTest {



  @Test
  public void browseDiskOpenAndShareFile() throws Exception {
    grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    MainActivity main = loginMain();
    view(main, R.id.cloud_disk_layout).performClick();
    CloudDiskActivity disk = next(main, CloudDiskActivity.class);
    clickItem(disk, R.id.rv_cloud_disk_file_folder, 0); // 产品资料
    waitUntil(() -> itemCount(disk, R.id.rv_cloud_disk_file_folder) == 3);
    clickItem(disk, R.id.rv_cloud_disk_file_folder, 1); // 报价单.xls (signed URL)
    waitUntil(() -> top(disk) instanceof CloudDiskFileDetailFragment);
    View open = top(disk).getView().findViewById(R.id.btn_open_with_other_app);
    open.performClick();
    // downloaded with progress; no app for the type yet
    waitUntil(() -> "没有能打开当前文件的应用".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(100, field(findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "AnnularView"), "mProgress"));
    installViewer("application/vnd.ms-excel");
    open.performClick();
    waitUntil(() -> shadowOf(disk).peekNextStartedActivity() != null);
    Intent viewed = shadowOf(disk).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, viewed.getAction());
    assertEquals("com.garlatro.worknamecard.fileProvider", viewed.getData().getAuthority());
    assertTrue(viewed.getData().getPath().endsWith(".xls"));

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
  public void fansTabListsFansAndPollsNewMessages() {
    MainActivity main = loginMain();
    clickTab(view(main, R.id.tl_main_activity), "粉丝");
    waitUntil(() -> itemCount(main, R.id.rv_fans_list) == 2);
    FansListAdapter adapter = (FansListAdapter) list(main, R.id.rv_fans_list).getAdapter();
    FansListData amy = adapter.getItem(adapter.getItem(0).getName().equals("Amy") ? 0 : 1);
    FansListData lin = adapter.getItem(adapter.getItem(0) == amy ? 1 : 0);
    int unread = amy.getUnreadCount();
    SERVER.state().fanSays(amy.getId(), "明天有空吗");
    // back in front: the poll runs at once
    InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
    InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
    waitUntil(() -> "明天有空吗".equals(amy.getContent()));
    assertEquals(unread + 1, (int) amy.getUnreadCount());
    // each fan's own time: Amy just now, 小林 an hour ago (yesterday just after midnight)
    waitUntil(() -> "刚刚".equals(fanTime(main, amy)));
    assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 1 ? "1小时之前" : "昨天", fanTime(main, lin));

    view(main, R.id.tv_guide_qrcode).performClick();
    WechatGuideQrcodeActivity guide = next(main, WechatGuideQrcodeActivity.class);
    assertEquals("名片小程序", ((TextView) view(guide, R.id.toolbar_title)).getText().toString());
    grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    waitUntil(() -> ShadowToast.getLatestToast() != null || ((ImageView) view(guide, R.id.iv_qrcode)).getDrawable() != null);
    view(guide, R.id.btn_save).performClick();
    assertTrue(savedFile().length() > 0);
  }

  @Test
  @Config(qualifiers = "sw600dp")
  public void chatWithFanTextEmojiQrcodeImageLink() throws Exception {
    MainActivity main = loginMain();
    FansListData amy = fansRow(main, "Amy");
    ChatListActivity chat = next(main, ChatListActivity.class);
    waitUntil(() -> stored(amy.getId()).contains("想咨询一下报价"));
    // the chat marks the fan read and tells the list (FansBroadcast)
    waitUntil(() -> amy.getUnreadCount() == 0);

    type(view(chat, R.id.et_emoji_chat), "您好");
    view(chat, R.id.btn_show_emoji).performClick();
    waitUntil(() -> findView(view(chat, R.id.fl_chat), "GridView") != null);
    ((GridView) findView(view(chat, R.id.fl_chat), "GridView")).performItemClick(null, 0, 0);
    Emoji first = EmojiConfig.sEmojiconList.get(0);
    String text = "您好" + (first.getName() != null ? first.getName() : first.getCharString());
    view(chat, R.id.btn_send_message).performClick();
    waitUntil(() -> stored(amy.getId()).contains(text));

    view(chat, R.id.btn_show_category).performClick();
    waitUntil(() -> chat.findViewById(R.id.iv_qrcode) != null);
    view(chat, R.id.iv_qrcode).performClick();
    waitUntil(() -> stored(amy.getId()).contains("type2"));

    File picture = picture(chat);
    view(chat, R.id.btn_show_category).performClick();
    view(chat, R.id.iv_picture).performClick();
    Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
    shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    waitUntil(() -> Collections.frequency(stored(amy.getId()), "type2") == 2);

    view(chat, R.id.btn_show_category).performClick();
    view(chat, R.id.iv_link).performClick();
    Intent link = shadowOf(chat).getNextStartedActivityForResult().intent;
    assertEquals(LinkActivity.class.getName(), link.getComponent().getClassName());
    LinkData article = new LinkData();
    article.setName("智能门锁");
    article.setUrl(SERVER.baseUrl() + "/page/article-211");
    shadowOf(chat).receiveResult(link, Activity.RESULT_OK, new Intent().putExtra(LinkFragment.RESULT_DATA, article));
    waitUntil(() -> stored(amy.getId()).contains("type5"));

    // the fan answers; the 5 s poll brings it
    SERVER.state().fanSays(amy.getId(), "好的，谢谢");
    waitUntil(() -> stored(amy.getId()).contains("好的，谢谢"));
  }

  @Test
  @Config(qualifiers = "sw600dp")
  public void fansListShowsTheLastStoredMessage() {
    MainActivity main = loginMain();
    FansListData amy = fansRow(main, "Amy");
    ChatListActivity chat = next(main, ChatListActivity.class);
    waitUntil(() -> stored(amy.getId()).contains("想咨询一下报价"));
    type(view(chat, R.id.et_emoji_chat), "您好");
    view(chat, R.id.btn_send_message).performClick();
    waitUntil(() -> stored(amy.getId()).contains("您好"));
    FansListAdapter fans = (FansListAdapter) list(main, R.id.rv_fans_list).getAdapter();
    View srl = view(main, R.id.srl_fans_list); // the user pulls the list down
    long t = SystemClock.uptimeMillis();
    srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
    for (int i = 1; i <= 10; i++) {
      srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 10, 10 + i * 40, 0));
    }
    srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, 410, 0));
    waitUntil(() -> fans.getData().get(0) != amy && fans.getData().get(1) != amy);
    FansListData again = fans.getItem(fans.getItem(0).getName().equals("Amy") ? 0 : 1);
    assertEquals("您好", again.getContent());
  }

  @Test
  @Config(qualifiers = "sw600dp")
  public void blankTextAndMissingQrcodeNotSent() {
    MainActivity main = loginMain();
    FansListData amy = fansRow(main, "Amy");
    ChatListActivity chat = next(main, ChatListActivity.class);
    waitUntil(() -> stored(amy.getId()).size() == 1);
    type(view(chat, R.id.et_emoji_chat), " \n ");
    view(chat, R.id.btn_send_message).performClick();
    assertEquals(chat.getString(R.string.chat_send_message_forbid), ShadowToast.getTextOfLatestToast());
    MyApplication.entity.getPersonal().setImgWechat(null); // never uploaded
    view(chat, R.id.btn_show_category).performClick();
    view(chat, R.id.iv_qrcode).performClick();
    assertEquals(chat.getString(R.string.never_update_qrcode), ShadowToast.getTextOfLatestToast());
    assertEquals(1, stored(amy.getId()).size());
  }

  @Test
  public void stickerCategoryTagResultsShared() {
    StickerCategoryActivity categories = fromSpread(3, StickerCategoryActivity.class);
    clickText(categories, "装饰");
    StickerSearchResultActivity results = next(categories, StickerSearchResultActivity.class);
    assertEquals(StickerSearchResultActivity.TYPE_TAG, results.getIntent().getIntExtra("type", 0));
    assertEquals("装饰", results.getIntent().getStringExtra("keyword"));
    waitUntil(() -> itemCount(results, R.id.rv_sticker_search_result) == 2);
    clickItem(results, R.id.rv_sticker_search_result, 0);
    grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    clickText(next(results, MobUIShell.class), results.getString(R.string.ssdk_wechat));
    waitUntil(() -> !ShareSDK.SHARED.isEmpty());
    assertEquals(Wechat.NAME, ShareSDK.SHARED.get(0).platform);
    assertTrue(new File((String) ShareSDK.SHARED.get(0).params.toMap().get("imagePath")).exists());
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void customStickerPartsTextQrcodeFaceShared() throws Exception {
    StickerCustomEditorActivity editor = fromSpread(4, StickerCustomEditorActivity.class);
    StickerLayout canvas = view(editor, R.id.sticker_layout);
    clickPart(editor, 0);
    // the body image loads from the host the part names
    waitUntil(() -> ((ImageView) canvas.getSticker(StickerLayout.Type.BODY).get(0).getIncludeView()).getDrawable() != null);

    clickTab(view(editor, R.id.tab_layout_sticker_first_level_tag), StickerCustomEditorActivity.TAB_MATERIAL);
    clickPart(editor, 0);
    waitUntil(() -> ((ImageView) canvas.getSticker(StickerLayout.Type.MATERIAL).get(0).getIncludeView()).getDrawable() != null);

    view(editor, R.id.btn_word).performClick();
    assertEquals(1, canvas.getSticker(StickerLayout.Type.TEXT).size());
    // the text takes a size whose laid-out height fits its box
    TextView word = (TextView) canvas.getSticker(StickerLayout.Type.TEXT).get(0).getIncludeView();
    word.setText("周一元气满满");
    waitFrames(() -> !word.isLayoutRequested());
    assertTrue(word.getLayout().getHeight() <= word.getHeight() - word.getCompoundPaddingTop() - word.getCompoundPaddingBottom());

    view(editor, R.id.btn_qrcode).performClick();
    Intent link = shadowOf(editor).getNextStartedActivityForResult().intent;
    assertEquals(LinkActivity.class.getName(), link.getComponent().getClassName());
    assertEquals(1, link.getIntExtra("link_category_type", 0));
    assertEquals(12, link.getIntExtra("extra_line", 0));
    shadowOf(editor).receiveResult(link, Activity.RESULT_OK, new Intent().putExtra(LinkFragment.RESULT_URL, "https://example.org/a"));
    assertEquals("https://example.org/a", canvas.getSticker(StickerLayout.Type.QRCODE).get(0).getTag());

    grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    File face = picture(editor);
    view(editor, R.id.btn_custom_face).performClick();
    Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
    shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(face)));
    waitUntil(() -> canvas.getSticker(StickerLayout.Type.FACE).size() == 1);

    editor.onOptionsItemSelected(new RoboMenuItem(R.id.share));
    clickText(next(editor, MobUIShell.class), editor.getString(R.string.ssdk_wechat));
    waitUntil(() -> !ShareSDK.SHARED.isEmpty());
    // the shared picture, 400 px wide, shows the whole text: ink across its middle, none on its box's last row
    Bitmap shared = BitmapFactory.decodeFile((String) ShareSDK.SHARED.get(0).params.toMap().get("imagePath"));
    float scale = 400f / canvas.getWidth();
    int[] origin = new int[2], box = new int[2];
    canvas.getLocationInWindow(origin);
    word.getLocationInWindow(box);
    int left = Math.round((box[0] - origin[0]) * scale), right = left + Math.round(word.getWidth() * scale);
    int top = Math.round((box[1] - origin[1]) * scale), bottom = top + Math.round(word.getHeight() * scale);
    assertTrue(inkOnRow(shared, left, right, (top + bottom) / 2));
    assertFalse(inkOnRow(shared, left, right, bottom - 1));
  }

  private static boolean inkOnRow(Bitmap picture, int left, int right, int y) {
    for (int x = left; x < right; x++) {
      if (Color.red(picture.getPixel(x, y)) < 0x60) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void missingGalleryPictureNotAdded() {
    StickerCustomEditorActivity editor = fromSpread(4, StickerCustomEditorActivity.class);
    waitUntil(() -> shownParts(editor) != null);
    grant(Manifest.permission.READ_EXTERNAL_STORAGE);
    view(editor, R.id.btn_custom_face).performClick();
    Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
    shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(editor.getCacheDir(), "gone.jpg"))));
    assertEquals("图片不存在", ShadowToast.getTextOfLatestToast());
    assertEquals(0, ((StickerLayout) view(editor, R.id.sticker_layout)).getSticker(StickerLayout.Type.FACE).size());
  }

  /**
   * No screen offers template words: nothing calls syncTextCallback, StickerWordAdapter or
   * StickerApi.stickerWords. What the code offers: the editor's once-only sync of a shared text.
   */
  @Test
  public void editorSyncsSharedTextOnce() {
    StickerCustomEditorActivity editor = fromSpread(4, StickerCustomEditorActivity.class);
    assertNull(editor.syncTextCallback("", 1));
    editor.syncTextCallback("新年快乐", 1).afterShare();
    assertNull(editor.syncTextCallback("新年快乐", 1));
  }

  @Test
  public void photoViewerPagesAndSavesToAlbum() {
    MainActivity main = loginMain();
    // as a note's photo grid (ImageAdapter) opens it: second photo, banner, save button
    ArrayList<String> photos = new ArrayList<>(Arrays.asList(SERVER.baseUrl() + "/files/note/p1.jpg", SERVER.baseUrl() + "/files/note/p2.jpg"));
    ImageDetailActivity.actionStart(main, 1, photos, photos, true, true, SdCardFileConfig.getAbsolutePath("默认"));
    ImageDetailActivity viewer = next(main, ImageDetailActivity.class);
    assertEquals("2/2", ((TextView) view(viewer, R.id.banner)).getText().toString());
    ViewPager pager = view(viewer, R.id.vp_image_detail);
    pager.setCurrentItem(0);
    assertEquals("1/2", ((TextView) view(viewer, R.id.banner)).getText().toString());
    waitUntil(() -> ((ImageView) findView(pager, "PinchImageView")).getDrawable() != null);
    grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    view(viewer, R.id.tv_save).performClick();
    waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    String toast = ShadowToast.getTextOfLatestToast();
    assertTrue(toast, toast.startsWith("已保存至"));
    assertTrue(new File(toast.substring("已保存至".length())).length() > 0);
    // a tap on the picture closes the viewer
    findView(pager, "PinchImageView").performClick();
    assertTrue(viewer.isFinishing());
  }

  @Test
  public void linkPickerDrillsDownBackStackAndReturnsUrl() throws Exception {
    QRCodeActivity qr = openQrcode(loginMain());
    clickTab(view(qr, R.id.tab_second_qrcode), "其他内容");
    LinkActivity link = next(qr, LinkActivity.class);
    waitUntil(() -> findText(link.getWindow().getDecorView(), "添加微信公众号") != null); // extra row
    // tags → show, item, activity, then back up each time through the back stack
    drill(link, "热门标签", "促销", "双十二特惠");
    link.onBackPressed();
    link.onBackPressed();
    drill(link, "精选单品", "旗舰款门锁");
    link.onBackPressed();
    drill(link, "展会活动", "2026 智能家居展");
    link.onBackPressed();
    // page group → article list of a group
    drill(link, "产品手册", "智能硬件", "智能门锁");
    Menu menu = ((Toolbar) view(link, R.id.toolbar)).getMenu();
    assertTrue(menu.findItem(R.id.determine).isEnabled());
    menu.performIdentifierAction(R.id.determine, 0);
    assertEquals(Activity.RESULT_OK, shadowOf(link).getResultCode());
    Intent result = shadowOf(link).getResultIntent();
    assertEquals(SERVER.baseUrl() + "/page/article-211", result.getStringExtra(LinkFragment.RESULT_URL));
    assertEquals("智能门锁", ((LinkData) result.getParcelableExtra(LinkFragment.RESULT_DATA)).getName());
    assertTrue(link.isFinishing());

    shadowOf(qr).receiveResult(link.getIntent(), Activity.RESULT_OK, result);
    ActivityQrcodeBinding binding = DataBindingUtil.findBinding(view(qr, R.id.tab_second_qrcode));
    assertEquals("其他内容", binding.getQRCodeModel().getContentType());

    // the link tab again, to pick another link, then back out of the picker: it stays closed
    clickTab(view(qr, R.id.tab_second_qrcode), "其他内容");
    LinkActivity again = next(qr, LinkActivity.class);
    shadowOf(qr).receiveResult(again.getIntent(), Activity.RESULT_CANCELED, null);
    assertNull(shadowOf(qr).getNextStartedActivity());
    assertEquals("其他内容", binding.getQRCodeModel().getContentType());
  }

  @Test
  public void browserTelMailGeolocationAndShareMenu() {
    MainActivity main = loginMain();
    view(main, R.id.staff_layout).performClick();
    WebActivity web = next(main, WebActivity.class);
    WebView page = view(web, R.id.web_view_public);
    String home = MyApplication.entity.getPersonal().getHome();
    assertEquals(home, shadowOf(page).getLastLoadedUrl());
    WebViewClient client = shadowOf(page).getWebViewClient();
    client.shouldOverrideUrlLoading(page, "tel:13800000001");
    Intent tel = shadowOf(web).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, tel.getAction());
    assertEquals("tel:13800000001", tel.getDataString());
    client.shouldOverrideUrlLoading(page, "mailto:zhang@example.org");
    Intent mail = shadowOf(web).getNextStartedActivity();
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    assertEquals("mailto:zhang@example.org", mail.getDataString());

    WebChromeClient chrome = shadowOf(page).getWebChromeClient();
    boolean[] allowed = new boolean[2];
    chrome.onGeolocationPermissionsShowPrompt(SERVER.baseUrl(), (origin, allow, retain) -> allowed[0] = allow);
    chrome.onGeolocationPermissionsShowPrompt("https://example.org", (origin, allow, retain) -> allowed[1] = allow);
    assertTrue(allowed[0]);
    assertFalse(allowed[1]);

    Menu menu = ((Toolbar) view(web, R.id.toolbar)).getMenu();
    assertFalse(menu.findItem(R.id.share).isEnabled()); // until the page has loaded
    client.onPageFinished(page, home);
    // its javascript: loads count as navigation here, not on a device: back to the page
    shadowOf(page).pushEntryToHistory(home);
    assertTrue(menu.findItem(R.id.share).isEnabled());
    menu.performIdentifierAction(R.id.share, 0);
    // an own page offers the tracked shares
    MobUIShell panel = next(web, MobUIShell.class);
    waitUntil(() -> findText(panel.getWindow().getDecorView(), web.getString(R.string.share_who_saw_text)) != null);
  }

  @Test
  public void textInputFromQrcodeTextMenu() throws Exception {
    QRCodeActivity qr = openQrcode(loginMain());
    clickMenu(qr, "文字");
    InputTextActivity input = next(qr, InputTextActivity.class);
    assertEquals("二维码下方文字", ((TextView) view(input, R.id.toolbar_title)).getText().toString());
    EditText edit = view(input, R.id.et_input);
    type(edit, "扫码加我");
    // single line: the enter key is swallowed
    edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    assertEquals("扫码加我", edit.getText().toString());
    clickMenu(input, "完成");
    assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
    shadowOf(qr).receiveResult(input.getIntent(), Activity.RESULT_OK, shadowOf(input).getResultIntent());
    ActivityQrcodeBinding binding = DataBindingUtil.findBinding(view(qr, R.id.tab_second_qrcode));
    assertEquals("扫码加我", binding.getQRCodeModel().getText());
  }

  // ---- helpers ----

  /** On a tablet: the fans tab, then a tap on the fan's row (opens the chat). */
  private static FansListData fansRow(MainActivity main, String name) {
    clickTab(view(main, R.id.tl_main_activity), "粉丝");
    waitUntil(() -> itemCount(main, R.id.rv_fans_list) == 2);
    FansListAdapter fans = (FansListAdapter) list(main, R.id.rv_fans_list).getAdapter();
    int pos = fans.getItem(0).getName().equals(name) ? 0 : 1;
    clickItem(main, R.id.rv_fans_list, pos);
    return fans.getItem(pos);
  }

  /** Taps the toolbar menu item with the title. */
  private static void clickMenu(Activity activity, String title) {
    Menu menu = ((Toolbar) view(activity, R.id.toolbar)).getMenu();
    for (int i = 0; i < menu.size(); i++) {
      if (title.contentEquals(menu.getItem(i).getTitle())) {
        menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
        return;
      }
    }
    throw new AssertionError("no menu item " + title);
  }

  /** Opens the QR code screen on a downloaded poster, as the poster list does. */
  private static QRCodeActivity openQrcode(MainActivity main) throws Exception {
    // no GPU here: GL_MAX_TEXTURE_SIZE reads 0 and BitmapHelper's scaling never ends; use what a
    // 4096-texture GPU gives
    java.lang.reflect.Field max = BitmapHelper.class.getDeclaredField("bitmapMaxSize");
    max.setAccessible(true);
    max.set(null, 2048);
    File poster = new File(main.getCacheDir(), "poster.jpg");
    try (java.io.FileOutputStream out = new java.io.FileOutputStream(poster)) {
      Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    QRCodeActivity.actionStart(main, poster.getPath(), 1, -1);
    return next(main, QRCodeActivity.class);
  }

  /** Taps the rows in turn, each on the list the previous one opened. */
  private static void drill(Activity activity, String... rows) {
    for (String row : rows) {
      clickText(activity, row);
      waitUntil(() -> true);
    }
  }

  /** A picture in the app's cache, as a gallery pick hands it back. */
  private static File picture(android.content.Context context) throws Exception {
    File picture = new File(context.getCacheDir(), "pick.jpg");
    try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
      Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    return picture;
  }

  /** Taps a part of the shown sticker tab once its preview has loaded. */
  private static void clickPart(StickerCustomEditorActivity editor, int position) {
    waitUntil(() -> {
      RecyclerView rv = shownParts(editor);
      RecyclerView.ViewHolder holder = rv == null ? null : rv.findViewHolderForAdapterPosition(position);
      return holder != null && StickerCustomAdapter.LOAD_FINISH.equals(holder.itemView.getTag(R.id.glide_view_more_one_tag_id));
    });
    shownParts(editor).findViewHolderForAdapterPosition(position).itemView.performClick();
  }

  private static RecyclerView shownParts(StickerCustomEditorActivity editor) {
    ViewGroup tabs = editor.findViewById(R.id.ll_layout);
    for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
      View tab = tabs.getChildAt(i);
      if (tab.getVisibility() == View.VISIBLE && tab instanceof ViewGroup) {
        View rv = findView(tab, "RecyclerView");
        if (rv != null) {
          return (RecyclerView) rv;
        }
      }
    }
    return null;
  }

  /** Types the text as a user would: the cursor ends after it. */
  private static void type(EditText edit, String text) {
    edit.setText(text);
    edit.setSelection(text.length());
  }

  /** The fan's messages kept in the local database: texts, or "type" + message type. */
  private static List<String> stored(int fansId) {
    List<String> out = new ArrayList<>();
    List<ChatListData> rows = TalkMessageDao.getInstance(RuntimeEnvironment.getApplication()).findAll(
        TalkMessageDao.Column.FANS_ID.name + " = ?", new String[] {String.valueOf(fansId)}, null);
    for (ChatListData m : rows == null ? new ArrayList<ChatListData>() : rows) {
      out.add(m.getWechatBaseData() instanceof WechatTextData ? ((WechatTextData) m.getWechatBaseData()).getText() : "type" + m.getMsgType());
    }
    return out;
  }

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
  private static void clickText(Activity activity, String text) {
    waitUntil(() -> findText(activity.getWindow().getDecorView(), text) != null);
    View v = findText(activity.getWindow().getDecorView(), text);
    while (!v.isClickable() && v.getParent() instanceof View) {
      v = (View) v.getParent();
    }
    v.performClick();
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


  /** Installs an app that views files of the MIME type, so open-with intents resolve. */
  private static void installViewer(String mimeType) throws Exception {
    ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.ViewActivity");
    org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    pm.addActivityIfNotPresent(viewer);
    IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    filter.addDataType(mimeType);
    pm.addIntentFilterForActivity(viewer, filter);
  }

  private static Fragment top(AppCompatActivity activity) {
    return activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
  }

  private static RecyclerView list(Activity activity, int id) {
    return activity.findViewById(id);
  }

  private static int itemCount(Activity activity, int id) {
    RecyclerView rv = list(activity, id);
    return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
  }

  /** Logs in, taps 推广 and then the promotion menu's module at the position. */
  private static <T extends Activity> T fromSpread(int module, Class<T> screen) {
    SpreadActivity spread = spread();
    ((RecyclerView) view(spread, R.id.rv_spread_tools)).scrollToPosition(module);
    clickItem(spread, R.id.rv_spread_tools, module);
    return next(spread, screen);
  }

  /** The time a fan's row shows (null while the row is not laid out). */
  private static String fanTime(Activity main, FansListData fan) {
    RecyclerView rv = list(main, R.id.rv_fans_list);
    RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(((FansListAdapter) rv.getAdapter()).getData().indexOf(fan));
    return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.tv_time)).getText().toString();
  }

  /** Taps the row at the adapter position once it is laid out. */
  private static void clickItem(Activity activity, int id, int position) {
    waitUntil(() -> {
      RecyclerView rv = list(activity, id);
      return rv != null && rv.findViewHolderForAdapterPosition(position) != null;
    });
    View row = list(activity, id).findViewHolderForAdapterPosition(position).itemView;
    row.performClick();
  }
}
