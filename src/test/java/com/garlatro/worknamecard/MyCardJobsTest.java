/*
 * Drives each "my card" entry of the home screen end to end under Robolectric. Every test logs in
 * with loginMain and taps an entry, then plays the screens the app starts (web page, share panel,
 * gallery, camera, crop, list screens) by answering their intents. It checks that SERVER.state()
 * and MyApplication.entity agree on the result. Uploads and network calls finish off the main
 * thread, so their results are awaited with waitUntil. pick and crop each consume the next
 * started-for-result intent, so they must be called in the order the app issues its requests, and
 * dialog helpers read ShadowDialog.getLatestDialog right after the step that opens one.
 */
package com.garlatro.worknamecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;

import com.garlatro.iosdialog.IOSDialog;
import com.garlatro.worknamecard.activity.MainActivity;
import com.garlatro.worknamecard.activity.track.CustomerTrackDetailActivity;
import com.garlatro.worknamecard.activity.updatedata.BackgroundListActivity;
import com.garlatro.worknamecard.activity.updatedata.UnbindActivity;
import com.garlatro.worknamecard.activity.updatedata.UpdTemplateActivity;
import com.garlatro.worknamecard.activity.updatedata.UpdateProfileActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.SocialConfigs;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.share.ShareUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mob.tools.MobUIShell;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My card (preview, share, avatar, background, chat QR code, profile, chat account, template). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCardJobsTest extends AppTest {
  /**
   * Staff id of the logged-in user; it appears in the card path "/p-1001", the bind path
   * "/bind-1001", the share "source" value and every staffField lookup below.
   */
  private static final String ME = "1001";



  /**
   * The card's home URL must pass unchanged from the entity into the WebActivity extras and then
   * into the WebView's last loaded URL.
   */
  @Test
  public void previewMyCard() {
    MainActivity main = loginMain();
    view(main, R.id.staff_layout).performClick();
    WebActivity web = next(main, WebActivity.class);
    String home = MyApplication.entity.getPersonal().getHome();
    assertEquals(SERVER.baseUrl() + "/p-" + ME, home);
    assertEquals(home, web.getIntent().getStringExtra("url"));
    assertEquals(main.getString(R.string.my_work_name_card_text), web.getIntent().getStringExtra("titleName"));
    // The false default makes the check prove the extra was really set to true, rather than just
    // missing.
    assertTrue(web.getIntent().getBooleanExtra("isShowShareButton", false));
    assertEquals(home, shadowOf((WebView) view(web, R.id.web_view_public)).getLastLoadedUrl());
  }

  @Test
  public void shareMyCardAsCustomerTrack() throws Exception {
    // The chat package is registered before any screen opens, so every later package lookup sees
    // it.
    installChatApp();
    MainActivity main = loginMain();
    // First tap on a tracked entry shows the help page instead of sharing.
    MobUIShell panel = sharePanel(main);
    // Position 2 of the custom list is the customer-track entry, as the text check further down
    // confirms.
    clickItem(view(panel, R.id.rv_custom_share), 2);
    assertEquals(View.VISIBLE, view(panel, R.id.fl_track_help).getVisibility());
    assertFalse(panel.isFinishing());
    // Closing this panel makes the next sharePanel call find a newly started MobUIShell instead of
    // this one.
    panel.finish();

    panel = sharePanel(main);
    RecyclerView custom = view(panel, R.id.rv_custom_share);
    assertEquals(main.getString(R.string.share_customer_text), itemText(custom, 2));
    clickItem(custom, 2);
    // ShareSDK.SHARED is filled asynchronously, so the test polls it before reading entry 0.
    waitUntil(() -> !ShareSDK.SHARED.isEmpty());
    ShareSDK.Shared shared = ShareSDK.SHARED.get(0);
    assertEquals(Wechat.NAME, shared.platform);
    assertEquals(MyApplication.entity.getPersonal().getName() + " " + MyApplication.entity.getCompany().getName(),
        shared.params.toMap().get("title"));
    String url = (String) shared.params.toMap().get("url");
    // The shared link has the form baseUrl + "/t/<id>", and trackId pulls the number out of it.
    int trackId = trackId(url);
    // The id taken from the shared link must not give 0 from visit, which ties the link to a track
    // SERVER.state() knows.
    assertNotEquals(0, SERVER.state().visit(trackId, "刘洋", 1, 10));
    // A completed share finishes the panel by itself; the test never calls finish here.
    assertTrue(panel.isFinishing());
    // the share-stats beacon reaches the stand-in
    waitUntil(() -> !SERVER.state().beacons().isEmpty());
    Map<String, String> beacon = SERVER.state().beacons().get(0);
    assertEquals(ME, beacon.get("source"));
    assertEquals(String.valueOf(SocialConfigs.Wechat.value), beacon.get("social"));
    assertEquals("url", beacon.get("f"));
    assertEquals(String.valueOf(ShareUtils.hostIncluded), beacon.get("r"));
    // The beacon's "d" is the link's path after the base URL, URL-decoded; for example a link of
    // baseUrl + "/t/42" must give "/t/42".
    assertEquals(URLDecoder.decode(url.substring(SERVER.baseUrl().length()), "utf-8"), beacon.get("d"));

    // The remark banner on the home screen opens the new track to name the visitor.
    waitUntil(() -> main.findViewById(R.id.ll_response_positive) != null
        && main.findViewById(R.id.ll_custom_remote_view).isShown());
    // The remark banner only appears after the share, which is why the wait above checks both that
    // it exists and that it is shown.
    view(main, R.id.ll_response_positive).performClick();
    Intent detail = shadowOf(main).getNextStartedActivity();
    assertEquals(CustomerTrackDetailActivity.class.getName(), detail.getComponent().getClassName());
    // The detail screen receives the same track id that was parsed from the shared link, with the
    // edit dialog requested.
    assertEquals(trackId, detail.getIntExtra("id", 0));
    assertTrue(detail.getBooleanExtra("show_edit_dialog", false));
  }

  @Test
  public void shareFromWebPage() throws Exception {
    installChatApp();
    MainActivity main = loginMain();
    view(main, R.id.staff_layout).performClick();
    WebActivity web = next(main, WebActivity.class);

    // A page's own share button (JS acceptShare) with a foreign link: plain panel, no tracking.
    Object js = shadowOf((WebView) view(web, R.id.web_view_public)).getJavascriptInterface(web.getString(R.string.JsInject_name));
    // Reflection is needed because the bridge's class is not visible to the test; setAccessible
    // also covers a non-public class.
    Method acceptShare = js.getClass().getMethod("acceptShare", String.class, String.class, String.class, String.class);
    acceptShare.setAccessible(true);
    // Arguments are title, an empty image, the foreign link and the body text, in the order of the
    // four String parameters.
    acceptShare.invoke(js, "外部文章", "", "https://news.example/a", "正文");
    MobUIShell panel = next(web, MobUIShell.class);
    assertEquals(View.GONE, view(panel, R.id.ll_share_help).getVisibility());
    RecyclerView normal = view(panel, R.id.rv_share);
    assertEquals(6, normal.getAdapter().getItemCount()); // no favourite; Line and WhatsApp are not installed
    assertEquals(panel.getString(R.string.ssdk_shortmessage), itemText(normal, 0));
    clickItem(normal, 0);
    waitUntil(() -> !ShareSDK.SHARED.isEmpty());
    assertEquals(ShortMessage.NAME, ShareSDK.SHARED.get(0).platform);
    // For the foreign link the text sent by short message is that link with "?source=1001"
    // appended, not a tracking URL.
    assertEquals("https://news.example/a?source=" + ME, ShareSDK.SHARED.get(0).params.toMap().get("text"));

    // The menu's share of my own card: the group entry asks to authorise (company.share_group 1).
    WebView webView = view(web, R.id.web_view_public);
    String page = webView.getUrl();
    // onPageFinished is called by hand because the shadow WebView never finishes a page load by
    // itself.
    shadowOf(webView).getWebViewClient().onPageFinished(webView, page);
    webView.loadUrl(page); // the shadow takes the page's javascript: calls as its URL; a WebView keeps the page's
    web.onOptionsItemSelected(menuItem(web, R.id.share));
    panel = next(web, MobUIShell.class);
    RecyclerView custom = view(panel, R.id.rv_custom_share);
    assertEquals(panel.getString(R.string.share_wechat_favorite_text), itemText(custom, 1));
    clickItem(custom, 0); // the first tracked tap shows the help page
    panel.finish();
    web.onOptionsItemSelected(menuItem(web, R.id.share));
    panel = next(web, MobUIShell.class);
    // This second tap on position 1 comes after the help page has been seen once, so it goes on to
    // the authorise dialog.
    clickItem(view(panel, R.id.rv_custom_share), 1);
    waitUntil(() -> ShadowDialog.getLatestDialog() instanceof IOSDialog);
    IOSDialog authorise = (IOSDialog) ShadowDialog.getLatestDialog();
    assertTrue(texts(authorise).contains(web.getString(R.string.share_who_saw_authorise_title)));
    authorise.getButton(Dialog.BUTTON_POSITIVE).performClick();
    // The count of 2 is expected because entry 0 is still the short-message share from the first
    // part of this test.
    waitUntil(() -> ShareSDK.SHARED.size() == 2);
    assertEquals(Wechat.NAME, ShareSDK.SHARED.get(1).platform);
    // The chat share after authorising must carry a tracking link that SERVER.state() accepts,
    // here visited with an empty name.
    assertNotEquals(0, SERVER.state().visit(trackId((String) ShareSDK.SHARED.get(1).params.toMap().get("url")), "", 1, 5));
  }

  @Test
  public void changeAvatarWithCamera() throws Exception {
    // The permission is granted before the tap so the photo entry starts the camera instead of
    // asking for the permission.
    grant(Manifest.permission.CAMERA);
    MainActivity main = loginMain();
    view(main, R.id.portrait_layout).performClick();
    sheetItem(1); // photo
    ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
    // The camera writes to the URI the app put in EXTRA_OUTPUT, so the test writes the photo there
    // and returns null data with RESULT_OK.
    Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    writeImage(main.getContentResolver().openOutputStream(output), photo(600), Bitmap.CompressFormat.PNG);
    shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);

    // crop keeps the file size of the cropped picture, which is needed below to compare it with
    // the uploaded size.
    File cropped = crop(main);
    assertTrue(LoadingHelper.mKProgressHUD.isShowing()); // the upload HUD
    // The server's starting avatar ends with "/s1001.png", so a change of that suffix marks the
    // end of the upload.
    waitUntil(() -> !SERVER.state().staffField(ME, "avatar").endsWith("/s" + ME + ".png"));
    String avatar = SERVER.state().staffField(ME, "avatar");
    assertTrue(avatar, avatar.startsWith(SERVER.baseUrl() + "/files/up/"));
    // What was uploaded is the compressed crop.
    int uploaded = 0;
    // The uploaded file is read back byte by byte from the URL the server stored, just to count
    // its length.
    try (InputStream in = new URL(avatar).openStream()) {
      while (in.read() >= 0) {
        uploaded++;
      }
    }
    // The upload must be non-empty and smaller than the crop; the noisy 600x600 photo keeps the
    // cropped PNG large enough for that to show compression.
    assertTrue(uploaded + " < " + cropped.length(), uploaded > 0 && uploaded < cropped.length());
    // The entity is refreshed after the server, so the test waits for it separately.
    waitUntil(() -> avatar.equals(MyApplication.entity.getPersonal().getAvatar()));
    assertPreviewOffered(main);
  }

  @Test
  public void pictureOfWrongTypeOrTooNarrowIsRefused() throws Exception {
    grant(Manifest.permission.READ_EXTERNAL_STORAGE);
    MainActivity main = loginMain();
    String avatar = SERVER.state().staffField(ME, "avatar");
    view(main, R.id.portrait_layout).performClick();
    sheetItem(0); // gallery
    // The file holds only the 6-byte GIF header. It is refused right after the pick, before any
    // crop request, which is why no crop call follows.
    File gif = new File(main.getCacheDir(), "a.gif");
    try (OutputStream out = new FileOutputStream(gif)) {
      out.write("GIF89a".getBytes("US-ASCII"));
    }
    pick(main, Uri.fromFile(gif));
    assertEquals("图片类型不正确", ShadowToast.getTextOfLatestToast());

    view(main, R.id.portrait_layout).performClick();
    sheetItem(0);
    // A 150x150 picture passes the pick but is refused after cropping, because its width is under
    // 200.
    pick(main, imageFile(main, "narrow.jpg", picture(150, 150), Bitmap.CompressFormat.JPEG));
    crop(main);
    assertEquals("图片宽度小于200，请重新选择", ShadowToast.getTextOfLatestToast());
    // A refused picture must leave no upload HUD showing and no change to the avatar on the
    // server.
    assertHudNotShowing();
    assertEquals(avatar, SERVER.state().staffField(ME, "avatar"));
  }

  @Test
  public void changeCardBackground() throws Exception {
    grant(Manifest.permission.READ_EXTERNAL_STORAGE);
    MainActivity main = loginMain();
    // On the default background the menu starts with the material list.
    view(main, R.id.background_layout).performClick();
    // The first row of the background sheet depends on the current state: on the default
    // background it is the material list.
    assertEquals(main.getString(R.string.get_from_material), sheetText(0));
    sheetItem(0);
    BackgroundListActivity list = next(main, BackgroundListActivity.class);
    RecyclerView grid = view(list, R.id.bg_list_recycler_view);
    // The material list loads asynchronously; 6 tiles are expected from the server here.
    waitUntil(() -> grid.getAdapter().getItemCount() == 6);
    // The third tile (index 2) is selected, and here it is saved as bg_id "3".
    clickChild(grid, 2, R.id.item_template_layout);
    list.onOptionsItemSelected(menuItem(list, R.id.determine));
    waitUntil(() -> "3".equals(SERVER.state().staffField(ME, "bg_id")));
    assertEquals(3, MyApplication.entity.getPersonal().getBg_id());
    assertPreviewOffered(list);

    // A picture from the gallery, cropped, becomes a custom background (0).
    view(main, R.id.background_layout).performClick();
    // Once a non-default background is set, row 0 changes to the default choice, and the gallery
    // moves to row 2.
    assertEquals(main.getString(R.string.the_default), sheetText(0));
    sheetItem(2);
    pick(main, imageFile(main, "bg.png", picture(750, 420), Bitmap.CompressFormat.PNG));
    crop(main);
    // A cropped gallery picture is stored as bg_id 0, the custom background, both on the server
    // and later in the entity.
    waitUntil(() -> "0".equals(SERVER.state().staffField(ME, "bg_id")));
    waitUntil(() -> MyApplication.entity.getPersonal().getBg_id() == 0);

    // Back to the default: the id is read back from the returned image URL.
    view(main, R.id.background_layout).performClick();
    sheetItem(0);
    // Picking the default sets bg_id to -1, and the entity follows once its refresh arrives.
    waitUntil(() -> "-1".equals(SERVER.state().staffField(ME, "bg_id")));
    waitUntil(() -> MyApplication.entity.getPersonal().getBg_id() == -1);
    assertPreviewOffered(main);
  }

  @Test
  public void uploadChatQrCode() throws Exception {
    grant(Manifest.permission.READ_EXTERNAL_STORAGE);
    MainActivity main = loginMain();
    view(main, R.id.qrcode_layout).performClick();
    sheetItem(0);
    // A real 300x300 QR code is generated so the picture passes the app's QR check before the
    // upload.
    pick(main, imageFile(main, "qr.png", qrCode("https://u.example/qr", 300), Bitmap.CompressFormat.PNG));
    crop(main);
    // The stored img_wechat value changes to an uploaded file path, which marks the end of the
    // upload.
    waitUntil(() -> SERVER.state().staffField(ME, "img_wechat").contains("/files/up/"));
    String qr = SERVER.state().staffField(ME, "img_wechat");
    waitUntil(() -> qr.equals(MyApplication.entity.getPersonal().getImgWechat()));
    assertPreviewOffered(main);
  }

  @Test
  public void plainPictureIsNotUploadedAsChatQrCode() throws Exception {
    grant(Manifest.permission.READ_EXTERNAL_STORAGE);
    MainActivity main = loginMain();
    String qr = SERVER.state().staffField(ME, "img_wechat");
    view(main, R.id.qrcode_layout).performClick();
    sheetItem(0);
    // A flat single-colour picture contains no QR code, so the app must refuse it after cropping.
    pick(main, imageFile(main, "plain.png", picture(300, 300), Bitmap.CompressFormat.PNG));
    crop(main);
    assertEquals(main.getString(R.string.update_img_is_not_qrcode), ShadowToast.getTextOfLatestToast());
    assertHudNotShowing();
    // The main looper is drained so that any queued upload would already have run before the
    // unchanged values are checked.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertEquals(qr, SERVER.state().staffField(ME, "img_wechat"));
    assertEquals(qr, MyApplication.entity.getPersonal().getImgWechat());
  }

  @Test
  public void editProfile() {
    MainActivity main = loginMain();
    view(main, R.id.profile_layout).performClick();
    UpdateProfileActivity profile = next(main, UpdateProfileActivity.class);
    ((EditText) view(profile, R.id.email_edit)).setText("zw@example.com");
    ((EditText) view(profile, R.id.qq_edit)).setText("12345678");
    ((EditText) view(profile, R.id.wechat_edit)).setText("zhangwei");
    ((EditText) view(profile, R.id.slogan_edit)).setText("新口号");
    ((EditText) view(profile, R.id.summary_edit)).setText("十年销售经验");
    // The Toolbar's save item is fed straight to onOptionsItemSelected instead of going through a
    // menu tap.
    profile.onOptionsItemSelected(menuItem(profile, R.id.save));
    // All five fields are saved together, so once the email arrives the rest can be read without
    // further waiting.
    waitUntil(() -> "zw@example.com".equals(SERVER.state().staffField(ME, "email")));
    assertEquals("12345678", SERVER.state().staffField(ME, "qq"));
    assertEquals("zhangwei", SERVER.state().staffField(ME, "wechat"));
    assertEquals("新口号", SERVER.state().staffField(ME, "slogan"));
    assertEquals("十年销售经验", SERVER.state().staffField(ME, "summary"));
    waitUntil(() -> ShadowDialog.getLatestDialog() instanceof IOSDialog);
    assertEquals("新口号", MyApplication.entity.getPersonal().getSlogan());
    IOSDialog preview = (IOSDialog) ShadowDialog.getLatestDialog();
    assertTrue(texts(preview).contains("是否要预览？"));
    // Accepting the preview opens the card's home URL in WebActivity and also finishes the profile
    // screen.
    preview.getButton(Dialog.BUTTON_POSITIVE).performClick();
    Intent web = shadowOf(profile).getNextStartedActivity();
    assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
    assertEquals(MyApplication.entity.getPersonal().getHome(), web.getStringExtra("url"));
    assertTrue(profile.isFinishing());
  }

  @Test
  public void wrongEmailOrQqIsRefused() {
    MainActivity main = loginMain();
    view(main, R.id.profile_layout).performClick();
    UpdateProfileActivity profile = next(main, UpdateProfileActivity.class);
    ((EditText) view(profile, R.id.slogan_edit)).setText("不应保存");
    ((EditText) view(profile, R.id.email_edit)).setText("zw@");
    profile.onOptionsItemSelected(menuItem(profile, R.id.save));
    assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
    ((EditText) view(profile, R.id.email_edit)).setText("");
    ((EditText) view(profile, R.id.qq_edit)).setText("12");
    profile.onOptionsItemSelected(menuItem(profile, R.id.save));
    assertEquals("qq长度有误", ShadowToast.getTextOfLatestToast());
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // The slogan on the server still holds its starting value after both refused saves.
    assertEquals("用心服务每一位客户", SERVER.state().staffField(ME, "slogan"));
  }

  @Test
  public void bindViewAndUnbindChatAccount() throws Exception {
    MainActivity main = loginMain();
    view(main, R.id.profile_layout).performClick();
    UpdateProfileActivity profile = next(main, UpdateProfileActivity.class);
    // Without the chat app nothing is copied.
    view(profile, R.id.btn_bind).performClick();
    sheetItem(1);
    assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());

    installChatApp();
    // The same sheet is still the latest dialog, so its row 1 is tapped again once the app is
    // installed.
    sheetItem(1); // copy the bind URL and open the chat app
    ClipboardManager clipboard = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
    String bindUrl = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    assertEquals(SERVER.baseUrl() + "/bind-" + ME, bindUrl);
    // Opening the chat app resolves to its launcher entry that installChatApp registered.
    assertEquals("com.tencent.mm", shadowOf(profile).getNextStartedActivity().getComponent().getPackageName());
    // The cast relies on ProcessLifecycleOwner's lifecycle being a LifecycleRegistry, so its
    // events can be fed by hand.
    LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
    // The app goes to the background and comes back (the process lifecycle is not driven under Robolectric).
    process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    // In the chat app the user opens the copied page, which binds the account.
    try (InputStream in = new URL(bindUrl).openStream()) {
      while (in.read() >= 0) {
        // read the page
      }
    }
    String openId = SERVER.state().staffField(ME, "wechat_openid");
    assertNotNull(openId);
    // The return to the foreground comes only after the bind, and the test then waits for the
    // entity to pick up the new openid.
    process.handleLifecycleEvent(Lifecycle.Event.ON_START);
    waitUntil(() -> openId.equals(MyApplication.entity.getPersonal().getWechatOpenid()));

    // Bound: the same entry shows the account and unbinds it.
    view(profile, R.id.btn_bind).performClick();
    UnbindActivity unbind = next(profile, UnbindActivity.class);
    assertEquals(4, unbind.getIntent().getIntExtra("type", 0));
    // Once bound, the bind entry opens UnbindActivity and passes the stored openid in its intent.
    assertEquals(openId, unbind.getIntent().getStringExtra("openId"));
    waitUntil(() -> texts(unbind.getWindow().getDecorView()).contains("张伟"));
    view(unbind, R.id.btn_unbind).performClick();
    waitUntil(unbind::isFinishing);
    assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
    // Unbinding clears the openid both on the server and in the entity, so both read as null.
    assertNull(SERVER.state().staffField(ME, "wechat_openid"));
    assertNull(MyApplication.entity.getPersonal().getWechatOpenid());
  }

  @Test
  public void chooseCardTemplate() {
    MainActivity main = loginMain();
    view(main, R.id.template_layout).performClick();
    UpdTemplateActivity templates = next(main, UpdTemplateActivity.class);
    RecyclerView grid = view(templates, R.id.bg_list_recycler_view);
    // Three templates load asynchronously; the second (index 1) is saved as "personal_left_menu2".
    waitUntil(() -> grid.getAdapter().getItemCount() == 3);
    clickChild(grid, 1, R.id.item_template_layout);
    templates.onOptionsItemSelected(menuItem(templates, R.id.determine));
    waitUntil(() -> "personal_left_menu2".equals(SERVER.state().staffField(ME, "template")));
    waitUntil(() -> "personal_left_menu2".equals(MyApplication.entity.getPersonal().getTemplate()));
    assertPreviewOffered(templates);
  }

  // ---- helpers ----


  /** Installs the chat app (with a launcher screen) so the share SDK and the bind entry find it. */
  private static void installChatApp() {
    // Registers the package, and a launcher ResolveInfo for the ACTION_MAIN/CATEGORY_LAUNCHER
    // intent of the package, so a launch intent for it resolves to a component.
    Context app = RuntimeEnvironment.getApplication();
    PackageInfo info = new PackageInfo();
    info.packageName = "com.tencent.mm";
    shadowOf(app.getPackageManager()).installPackage(info);
    ResolveInfo launcher = new ResolveInfo();
    launcher.activityInfo = new ActivityInfo();
    launcher.activityInfo.packageName = "com.tencent.mm";
    launcher.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm");
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, launcher);
  }

  private static MobUIShell sharePanel(MainActivity main) {
    // Taps the share entry of the home screen and returns the panel activity it starts.
    view(main, R.id.share_layout).performClick();
    return next(main, MobUIShell.class);
  }

  private static List<String> texts(Dialog dialog) {
    // Collects the texts of a dialog from its window's decor view.
    return texts(dialog.getWindow().getDecorView());
  }

  private static List<String> texts(View v) {
    // Walks the view tree depth-first in child order and returns every TextView's text. EditTexts
    // and Buttons count too, since they are TextViews; other leaves add nothing.
    List<String> out = new ArrayList<>();
    if (v instanceof TextView) {
      out.add(((TextView) v).getText().toString());
    } else if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        out.addAll(texts(((ViewGroup) v).getChildAt(i)));
      }
    }
    return out;
  }

  private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
    // The RecyclerView may not have bound the position yet, so the helper waits until a holder
    // exists and then looks it up again.
    waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
    return list.findViewHolderForAdapterPosition(position);
  }

  private static void clickItem(RecyclerView list, int position) {
    holder(list, position).itemView.performClick();
  }

  private static void clickChild(RecyclerView list, int position, int id) {
    holder(list, position).itemView.findViewById(id).performClick();
  }

  private static String itemText(RecyclerView list, int position) {
    // Uses the first text found in the row, so a row with no TextView would fail with an index
    // error.
    return texts(holder(list, position).itemView).get(0);
  }

  private static ListView sheet() {
    // An action sheet is found as the ListView with id list in the latest dialog; the assert makes
    // a missing sheet fail here.
    ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
    assertNotNull(list);
    return list;
  }

  private static String sheetText(int position) {
    // The cast requires the sheet's adapter items to be Strings.
    return (String) sheet().getAdapter().getItem(position);
  }

  /** Taps a row of the open action sheet (positions count a title row, as the app's listeners do). */
  private static void sheetItem(int position) {
    ListView list = sheet();
    // A row view is built from the adapter and clicked with id equal to position, and then the
    // main looper is drained so the click's posted work runs.
    list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    shadowOf(android.os.Looper.getMainLooper()).idle();
  }

  private static android.view.MenuItem menuItem(Activity activity, int id) {
    Toolbar toolbar = view(activity, R.id.toolbar);
    // Only the Toolbar's menu is searched; the assert fails the test if the item is not inflated
    // there.
    android.view.MenuItem item = toolbar.getMenu().findItem(id);
    assertNotNull(item);
    return item;
  }

  private static Bitmap picture(int width, int height) {
    // A flat colour fills the picture, so it compresses to very little and holds no QR code.
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.rgb(200, 120, 60));
    return bitmap;
  }

  /** A camera-like photo: noise, so that it does not compress to almost nothing. */
  private static Bitmap photo(int size) {
    // A size of 600 gives 360000 pixels; each one is fully opaque with random 24-bit RGB from a
    // fixed seed, so the photo is the same every run.
    int[] pixels = new int[size * size];
    java.util.Random random = new java.util.Random(14);
    for (int i = 0; i < pixels.length; i++) {
      pixels[i] = 0xff000000 | random.nextInt(0x1000000);
    }
    return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
  }

  private static Bitmap qrCode(String text, int size) throws Exception {
    // The QR matrix is drawn pixel by pixel, with set cells black and the rest white, at the
    // requested size.
    BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
    Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    for (int y = 0; y < size; y++) {
      for (int x = 0; x < size; x++) {
        bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
      }
    }
    return bitmap;
  }

  private static void writeImage(OutputStream out, Bitmap bitmap, Bitmap.CompressFormat format) throws Exception {
    // The stream is always closed, and compress must succeed; quality 90 matters only for JPEG,
    // since PNG is lossless.
    try (OutputStream o = out) {
      assertTrue(bitmap.compress(format, 90, o));
    }
  }

  /** A picture in the app's cache, as a gallery hands it back. */
  private static Uri imageFile(Context context, String name, Bitmap bitmap, Bitmap.CompressFormat format) throws Exception {
    // The picture is written under the app's cache dir and handed back as a file URI, as a gallery
    // result would be.
    File file = new File(context.getCacheDir(), name);
    writeImage(new FileOutputStream(file), bitmap, format);
    return Uri.fromFile(file);
  }

  /** Answers the gallery request the home screen started with the picked picture. */
  private static void pick(MainActivity main, Uri picture) {
    // The next started-for-result intent must be a chooser, and it is answered with RESULT_OK
    // carrying the picture as data.
    ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
    shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picture));
  }

  /** Plays the crop screen: writes the picture to UCrop's output, re-encoded by its extension, and returns it. */
  private static File crop(MainActivity main) throws Exception {
    // Decodes the crop input, writes it unchanged to the output path, and picks PNG for a ".png"
    // path and JPEG for anything else. It answers with the output URI and returns the file so its
    // size can be compared.
    ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
    assertEquals(UCropActivity.class.getName(), request.intent.getComponent().getClassName());
    Uri in = request.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
    Uri out = request.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
    Bitmap bitmap;
    try (InputStream s = main.getContentResolver().openInputStream(in)) {
      bitmap = BitmapFactory.decodeStream(s);
    }
    writeImage(new FileOutputStream(out.getPath()), bitmap,
        out.getPath().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
    shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
    return new File(out.getPath());
  }

  private static int trackId(String url) {
    // The pattern is anchored at the quoted base URL, so baseUrl + "/t/42?x" gives 42 and a
    // foreign link fails the assert.
    Matcher m = Pattern.compile("^" + Pattern.quote(SERVER.baseUrl()) + "/t/(\\d+)").matcher(url);
    assertTrue(url, m.find());
    return Integer.parseInt(m.group(1));
  }

  private static void assertHudNotShowing() {
    // The HUD field may still be null if no upload ever created it, and that also counts as not
    // showing.
    assertTrue(LoadingHelper.mKProgressHUD == null || !LoadingHelper.mKProgressHUD.isShowing());
  }

  /** The "saved, preview?" dialog; its positive button opens my card. */
  private static void assertPreviewOffered(Activity from) {
    // Waits for an IOSDialog that is actually showing, checks its saved text and accepts it. The
    // activity passed in must be the one that starts WebActivity with the card's home URL.
    waitUntil(() -> ShadowDialog.getLatestDialog() instanceof IOSDialog && ShadowDialog.getLatestDialog().isShowing());
    IOSDialog dialog = (IOSDialog) ShadowDialog.getLatestDialog();
    assertTrue(texts(dialog).contains("已保存"));
    dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
    Intent web = shadowOf(from).getNextStartedActivity();
    assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
    assertEquals(MyApplication.entity.getPersonal().getHome(), web.getStringExtra("url"));
  }
}
