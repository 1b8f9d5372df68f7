/*
 * Drives the account and settings screens end to end under Robolectric against the test server
 * SERVER, checking UI text, toasts, dialogs, started intents and what LoginSPUtils stores. Each
 * test starts from LaunchScreenActivity or the inherited loginMain and moves between activities
 * with next and waitUntil, since server replies arrive asynchronously. The helpers at the bottom
 * type into fields, read dialog texts, tap dialog buttons and sheet rows, and register a browser
 * so view intents resolve.
 */
package com.garlatro.worknamecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.State;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import com.garlatro.iosdialog.IOSDialog;
import com.garlatro.worknamecard.activity.ImageDetailActivity;
import com.garlatro.worknamecard.activity.MainActivity;
import com.garlatro.worknamecard.activity.admin.IndicatorActivity;
import com.garlatro.worknamecard.activity.login.ActivateActivity;
import com.garlatro.worknamecard.activity.login.LaunchScreenActivity;
import com.garlatro.worknamecard.activity.login.LoginActivity;
import com.garlatro.worknamecard.activity.settings.ChangePwdActivity;
import com.garlatro.worknamecard.activity.settings.ChangeTeamActivity;
import com.garlatro.worknamecard.activity.settings.FeedbackActivity;
import com.garlatro.worknamecard.activity.settings.SettingsActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.HelpConfig;
import com.garlatro.worknamecard.sp.LoginSPUtils;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Account and settings. */
public class AccountJobsTest extends AppTest {


  /**
   * Login must fill the shared entity and persist the mobile and token, and the stored token must
   * equal the entity's.
   */
  @Test
  public void logInWithMobileAndPassword() {
    MainActivity main = loginMain();
    assertEquals("张伟", MyApplication.entity.getPersonal().getName());
    assertEquals(State.MOBILE, LoginSPUtils.getMobile());
    assertEquals(MyApplication.entity.getToken(), LoginSPUtils.getToken());
  }

  @Test
  public void loginChecksAndServerError() {
    LoginActivity login = loginScreen();
    // An empty mobile with a valid password: the mobile check fails first, shown both in the error
    // view and as a toast.
    type(login, R.id.mobile_edit, "");
    type(login, R.id.password_edit, State.PASSWORD);
    assertLoginError(login, "手机号输入有误");
    type(login, R.id.mobile_edit, State.MOBILE);
    type(login, R.id.password_edit, "");
    assertLoginError(login, "密码输入有误");
    // A wrong password passes the local checks and reaches the server, so the error arrives later
    // and the test waits for it.
    type(login, R.id.password_edit, "wrong-pwd");
    view(login, R.id.login_button).performClick();
    waitUntil(() -> "手机号或密码错误".equals(text(login, R.id.error)));
    assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
    // A failed login leaves no token stored.
    assertTrue(LoginSPUtils.getToken().isEmpty());
  }

  @Test
  public void codeMinus7OpensUpgradeDialogToBrowser() {
    // The old version name is what leads to the upgrade dialog checked below.
    MyApplication.versionName = "0.9";
    LoginActivity login = loginScreen();
    type(login, R.id.mobile_edit, State.MOBILE);
    type(login, R.id.password_edit, State.PASSWORD);
    String url = SERVER.baseUrl() + "/page/download";
    // Registers a handler for this URL so the ACTION_VIEW intent resolves under Robolectric's
    // package manager.
    installBrowserFor(url);
    view(login, R.id.login_button).performClick();
    waitUntil(() -> dialogText().contains("请升级到最新版本"));
    // The positive button starts the browser intent for the download page.
    clickDialog(DialogInterface.BUTTON_POSITIVE);
    Intent browser = started(login);
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    assertEquals(url, browser.getDataString());
  }

  @Test
  public void activateWithSmsCode() {
    LoginActivity login = loginScreen();
    view(login, R.id.activate).performClick();
    ActivateActivity activate = next(login, ActivateActivity.class);
    // INACTIVE_MOBILE is the fixture account that can still be activated, unlike State.MOBILE in
    // activeAccountGetsHelpDialog.
    type(activate, R.id.mobile_edit, State.INACTIVE_MOBILE);
    view(activate, R.id.get_captcha).performClick();
    waitUntil(() -> "获取验证码成功,请留意短信".equals(ShadowToast.getTextOfLatestToast()));
    // Reads back the code the test server recorded for this number.
    type(activate, R.id.captcha_edit, SERVER.state().lastSmsCode(State.INACTIVE_MOBILE));
    type(activate, R.id.password_edit, "abcdef");
    type(activate, R.id.confirm_password_edit, "abcdef");
    view(activate, R.id.activate_or_forgot).performClick();
    next(activate, MainActivity.class);
    assertEquals("赵敏", MyApplication.entity.getPersonal().getName());
    assertEquals("abcdef", LoginSPUtils.getPassword());
    // A successful activation finishes both the activate and the login screens, leaving
    // MainActivity on top.
    assertTrue(activate.isFinishing() && login.isFinishing());
  }

  @Test
  public void activationChecks() {
    LoginActivity login = loginScreen();
    view(login, R.id.activate).performClick();
    ActivateActivity activate = next(login, ActivateActivity.class);
    // A 7-digit mobile fails before any request, so the error is checked at once without waiting.
    type(activate, R.id.mobile_edit, "1380000");
    view(activate, R.id.get_captcha).performClick();
    assertEquals("手机号错误", text(activate, R.id.error));
    assertEquals("手机号错误", ShadowToast.getTextOfLatestToast());
    type(activate, R.id.mobile_edit, State.INACTIVE_MOBILE);
    // Each step fixes the previous field and breaks the next, so each assert sees exactly one
    // failing check, in the order captcha, password, confirmation.
    type(activate, R.id.captcha_edit, "12");
    assertActivateError(activate, "验证码输入有误");
    type(activate, R.id.captcha_edit, "1234");
    type(activate, R.id.password_edit, "abc");
    assertActivateError(activate, "密码输入有误");
    type(activate, R.id.password_edit, "abcdef");
    type(activate, R.id.confirm_password_edit, "abcdeg");
    assertActivateError(activate, "确认密码输入不一致");
    type(activate, R.id.confirm_password_edit, "abcdef");
    // All local checks pass, but no code was requested for this number, so the server rejects 1234
    // and the answer shows as a toast.
    view(activate, R.id.activate_or_forgot).performClick();
    waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void activeAccountGetsHelpDialog() {
    LoginActivity login = loginScreen();
    view(login, R.id.activate).performClick();
    ActivateActivity activate = next(login, ActivateActivity.class);
    // State.MOBILE is already active, so asking for a code leads to the help dialog instead.
    type(activate, R.id.mobile_edit, State.MOBILE);
    view(activate, R.id.get_captcha).performClick();
    waitUntil(() -> dialogText().contains("该账号不能激活，请联系管理员"));
    // The captcha button must be usable again after the refusal.
    assertTrue(view(activate, R.id.get_captcha).isEnabled());
    clickDialog(DialogInterface.BUTTON_POSITIVE);
    Intent web = started(activate);
    assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
    // The help page URL travels as the url extra and is compared as a string.
    assertEquals(HelpConfig.ACTIVATE_HELP.toString(), web.getStringExtra("url"));
  }

  @Test
  public void resetForgottenPassword() {
    LoginActivity login = loginScreen();
    // The forgot link reuses ActivateActivity with the same field ids as activation.
    view(login, R.id.forget_password).performClick();
    ActivateActivity forgot = next(login, ActivateActivity.class);
    type(forgot, R.id.mobile_edit, State.MOBILE);
    view(forgot, R.id.get_captcha).performClick();
    // No toast is checked here; the test waits until the server has issued a code, then reads it
    // back.
    waitUntil(() -> SERVER.state().lastSmsCode(State.MOBILE) != null);
    type(forgot, R.id.captcha_edit, SERVER.state().lastSmsCode(State.MOBILE));
    type(forgot, R.id.password_edit, "654321");
    type(forgot, R.id.confirm_password_edit, "654321");
    view(forgot, R.id.activate_or_forgot).performClick();
    next(forgot, MainActivity.class);
    assertEquals("张伟", MyApplication.entity.getPersonal().getName());
    assertEquals("654321", LoginSPUtils.getPassword());
  }

  @Test
  public void changePassword() {
    // fromSettings opens settings from the logged-in main screen, taps the row and returns the
    // screen it starts.
    ChangePwdActivity change = fromSettings(loginMain(), R.id.change_pwd, ChangePwdActivity.class);
    type(change, R.id.old_pwd_edit, State.PASSWORD);
    type(change, R.id.new_pwd_edit, "7654321");
    type(change, R.id.confirm_pwd_edit, "7654321");
    // Menu actions are triggered by calling onOptionsItemSelected with the item from the shadow's
    // options menu.
    change.onOptionsItemSelected(menuItem(change, R.id.determine));
    waitUntil(() -> dialogText().contains("密码修改成功"));
    assertEquals("7654321", LoginSPUtils.getPassword());
    // After a successful change the confirm item is disabled.
    assertFalse(menuItem(change, R.id.determine).isEnabled());
  }

  @Test
  public void changePasswordChecksAndServerError() {
    ChangePwdActivity change = fromSettings(loginMain(), R.id.change_pwd, ChangePwdActivity.class);
    // Old password 123 fails the length check before anything else; the later steps check the new
    // length and the confirmation in that order.
    type(change, R.id.old_pwd_edit, "123");
    assertChangePwdToast(change, "旧密码长度有误");
    // 1234567 has a valid length but is not the real password, so the server rejects it and the
    // stored password stays State.PASSWORD.
    type(change, R.id.old_pwd_edit, "1234567");
    type(change, R.id.new_pwd_edit, "123");
    assertChangePwdToast(change, "新密码长度有误");
    type(change, R.id.new_pwd_edit, "7654321");
    type(change, R.id.confirm_pwd_edit, "7654320");
    assertChangePwdToast(change, "两次输入的新密码不相同");
    type(change, R.id.confirm_pwd_edit, "7654321");
    change.onOptionsItemSelected(menuItem(change, R.id.determine));
    waitUntil(() -> dialogText().contains("原密码错误"));
    assertEquals(State.PASSWORD, LoginSPUtils.getPassword());
  }

  @Test
  public void switchTeam() {
    ChangeTeamActivity teams = fromSettings(loginMain(), R.id.change_team, ChangeTeamActivity.class);
    RecyclerView list = view(teams, R.id.recycler_view);
    // Waits until both fixture teams are bound before reading row 1.
    waitUntil(() -> list.getChildCount() == 2);
    View other = list.getChildAt(1);
    assertEquals("蓝海贸易有限公司", ((TextView) other.findViewById(R.id.item_text)).getText().toString());
    other.findViewById(R.id.item_layout).performClick();
    // Confirming relaunches through LaunchScreenActivity into MainActivity; afterwards the company
    // and personal ids belong to the second team.
    clickDialog(DialogInterface.BUTTON_POSITIVE);
    LaunchScreenActivity launch = next(teams, LaunchScreenActivity.class);
    next(launch, MainActivity.class);
    assertEquals(2, MyApplication.entity.getCompany().getId());
    assertEquals("2001", MyApplication.entity.getPersonal().getId());
  }

  @Test
  public void logOut() {
    MainActivity main = loginMain();
    // Kept so the test can later check that the server dropped this session.
    String token = MyApplication.entity.getToken();
    SettingsActivity settings = settings(main);
    view(settings, R.id.exit_button).performClick();
    clickDialog(DialogInterface.BUTTON_POSITIVE);
    LoginActivity login = next(settings, LoginActivity.class);
    // The server-side logout happens asynchronously, so the test waits for the session to
    // disappear.
    waitUntil(() -> !SERVER.state().hasSession(token));
    assertTrue(settings.isFinishing() && main.isFinishing());
    assertTrue(LoginSPUtils.getToken().isEmpty());
    // Logout clears the token and last login time but keeps mobile and password, which prefill the
    // login screen.
    assertEquals(0, LoginSPUtils.getLastTime());
    assertEquals(State.MOBILE, text(login, R.id.mobile_edit));
    assertEquals(State.PASSWORD, text(login, R.id.password_edit));
  }

  @Test
  public void sendFeedback() {
    FeedbackActivity feedback = fromSettings(loginMain(), R.id.feedback, FeedbackActivity.class);
    // Submitting empty content shows a dialog at once, without a request.
    feedback.onOptionsItemSelected(menuItem(feedback, R.id.submit));
    assertTrue(dialogText().contains("内容不能为空。"));
    type(feedback, R.id.feedback_edit, "希望增加导出功能");
    feedback.onOptionsItemSelected(menuItem(feedback, R.id.submit));
    // The positive button confirms sending; the thanks dialog follows the server reply.
    clickDialog(DialogInterface.BUTTON_POSITIVE);
    waitUntil(() -> dialogText().contains("感谢您的反馈"));
    // The field is emptied after a successful send.
    assertEquals("", text(feedback, R.id.feedback_edit));
    view(feedback, R.id.ll_feedback_email).performClick();
    Intent mail = started(feedback);
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    assertEquals("mailto:service@support.example", mail.getDataString());
  }

  @Test
  public void newVersionOpensDownloadPage() {
    // A version name older than the one the server reports triggers the new-version dialog at
    // main-screen start and the upgrade marker in settings.
    MyApplication.versionName = "1.8";
    MainActivity main = loginMain();
    assertTrue(dialogText().contains("发现新版本"));
    SettingsActivity settings = settings(main);
    assertEquals(View.VISIBLE, view(settings, R.id.text_upgrade_new).getVisibility());
    // getApp().getUrl() is the download URL from the login reply; the final assert checks that it
    // is the download page.
    installBrowserFor(MyApplication.entity.getApp().getUrl());
    view(settings, R.id.upgrade).performClick();
    Intent browser = started(settings);
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    assertEquals(SERVER.baseUrl() + "/page/download", browser.getDataString());
  }

  @Test
  public void pushSettings() {
    SettingsActivity settings = settings(loginMain());
    view(settings, R.id.push_settings).performClick();
    // Row 0 opens the system app-details page for this package; row 1 opens ImageDetailActivity.
    clickSheetItem(0);
    Intent details = started(settings);
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
    assertEquals("package:" + settings.getPackageName(), details.getDataString());
    view(settings, R.id.push_settings).performClick();
    clickSheetItem(1);
    assertEquals(ImageDetailActivity.class.getName(), started(settings).getComponent().getClassName());
  }

  @Test
  public void recommendTheApp() {
    // Cleared first so the size check counts only this test's share.
    ShareSDK.SHARED.clear();
    SettingsActivity settings = settings(loginMain());
    view(settings, R.id.share_app).performClick();
    assertEquals(1, ShareSDK.SHARED.size());
    ShareSDK.Shared shared = ShareSDK.SHARED.get(0);
    assertEquals(Wechat.NAME, shared.platform);
    assertEquals(Platform.SHARE_WEBPAGE, shared.params.getShareType());
    assertEquals("WorkNameCard", shared.params.toMap().get("title"));
    assertEquals(SERVER.baseUrl() + "/page/download?source=1001", shared.params.toMap().get("url"));
  }

  @Test
  public void userGuide() {
    SettingsActivity settings = settings(loginMain());
    view(settings, R.id.user_guide).performClick();
    Intent web = started(settings);
    assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
    assertEquals(HelpConfig.HELP_HELP.toString(), web.getStringExtra("url"));
  }

  @Test
  public void autoLoginFromStoredLogin() {
    loginMain();
    // Dropping the entity leaves only the stored login, which must be enough for the launch screen
    // to reach MainActivity.
    MyApplication.entity = null;
    LaunchScreenActivity launch = Robolectric.buildActivity(LaunchScreenActivity.class).setup().get();
    next(launch, MainActivity.class);
    assertEquals("张伟", MyApplication.entity.getPersonal().getName());
  }

  @Test
  public void loginOlderThanOneDayDoesNotAutoLogin() {
    loginMain();
    MyApplication.entity = null;
    // 30 * 3600 * 1000 ms is 30 hours, more than one day, so the launch screen falls back to the
    // login screen with the mobile prefilled.
    loginPrefs().edit().putLong("last_time", System.currentTimeMillis() - 30 * 3600 * 1000L).commit();
    LaunchScreenActivity launch = Robolectric.buildActivity(LaunchScreenActivity.class).setup().get();
    LoginActivity login = next(launch, LoginActivity.class);
    assertEquals(State.MOBILE, text(login, R.id.mobile_edit));
  }

  @Test
  public void codeMinus5ClearsLoginAndOpensLoginScreen() {
    MainActivity main = loginMain();
    FeedbackActivity feedback = fromSettings(main, R.id.feedback, FeedbackActivity.class);
    SERVER.reset(); // the server forgets every session
    type(feedback, R.id.feedback_edit, "反馈");
    feedback.onOptionsItemSelected(menuItem(feedback, R.id.submit));
    // Confirms sending; the request then fails because the server no longer knows the token.
    clickDialog(DialogInterface.BUTTON_POSITIVE);
    // Handling that reply finishes every open screen, clears the entity and token, and keeps
    // mobile and password for the login screen.
    LoginActivity login = next(feedback, LoginActivity.class);
    assertTrue(main.isFinishing() && feedback.isFinishing());
    assertTrue(LoginSPUtils.getToken().isEmpty());
    assertEquals(null, MyApplication.entity);
    assertEquals(State.MOBILE, text(login, R.id.mobile_edit));
    assertEquals(State.PASSWORD, text(login, R.id.password_edit));
  }

  @Test
  public void codeMinus6ShowsMessageInDialog() {
    // Logs in with a second fixture account that is not an admin.
    MainActivity main = login("13800000002", State.PASSWORD);
    IndicatorActivity.actionStart(main); // the entry is hidden for non-admins
    next(main, IndicatorActivity.class);
    // The server's refusal text appears in a dialog.
    waitUntil(() -> dialogText().contains("只有管理员可以查看"));
  }

  // ---- helpers ----

  private static LoginActivity loginScreen() {
    // setup runs the launch activity through its lifecycle; with no stored login it forwards to
    // LoginActivity.
    LaunchScreenActivity launch = Robolectric.buildActivity(LaunchScreenActivity.class).setup().get();
    return next(launch, LoginActivity.class);
  }

  private static SettingsActivity settings(MainActivity main) {
    view(main, R.id.settings_button).performClick();
    return next(main, SettingsActivity.class);
  }

  /**
   * Generic so each caller gets the settings sub-screen back with its own type.
   */
  private static <T extends Activity> T fromSettings(MainActivity main, int row, Class<T> expected) {
    SettingsActivity settings = settings(main);
    view(settings, row).performClick();
    return next(settings, expected);
  }

  /**
   * Setting the text fires the field's text watchers just as typing would.
   */
  private static void type(Activity activity, int id, String text) {
    ((EditText) view(activity, id)).setText(text);
  }

  private static String text(Activity activity, int id) {
    return ((TextView) view(activity, id)).getText().toString();
  }

  /**
   * Taps login and expects the same message in the error view and the latest toast; only for
   * checks that fail before any request.
   */
  private static void assertLoginError(LoginActivity login, String message) {
    view(login, R.id.login_button).performClick();
    assertEquals(message, text(login, R.id.error));
    assertEquals(message, ShadowToast.getTextOfLatestToast());
  }

  private static void assertActivateError(ActivateActivity activate, String message) {
    view(activate, R.id.activate_or_forgot).performClick();
    assertEquals(message, text(activate, R.id.error));
    assertEquals(message, ShadowToast.getTextOfLatestToast());
  }

  private static void assertChangePwdToast(ChangePwdActivity change, String message) {
    change.onOptionsItemSelected(menuItem(change, R.id.determine));
    assertEquals(message, ShadowToast.getTextOfLatestToast());
  }

  private static android.view.MenuItem menuItem(Activity activity, int id) {
    // Uses the options menu the shadow recorded, so onCreateOptionsMenu must have run.
    return shadowOf(activity).getOptionsMenu().findItem(id);
  }

  /** The intent the activity (or any) started last, waiting for it. */
  private static Intent started(Activity from) {
    // peek waits without consuming, and get then removes the intent, so successive calls return
    // successive starts in order.
    waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
    return shadowOf(from).getNextStartedActivity();
  }

  /** All texts of the latest dialog, joined by "|". */
  private static String dialogText() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    // Returns an empty string when no dialog is showing, so contains checks inside waitUntil
    // simply keep waiting.
    if (dialog == null || !dialog.isShowing()) {
      return "";
    }
    List<String> texts = new ArrayList<>();
    // Walks the whole decor view so the title, message and button texts all end up in the joined
    // string.
    collectTexts(dialog.getWindow().getDecorView(), texts);
    return String.join("|", texts);
  }

  /**
   * Depth-first: each TextView's text is added before its children, if any, are visited.
   */
  private static void collectTexts(View v, List<String> out) {
    if (v instanceof TextView) {
      out.add(((TextView) v).getText().toString());
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        collectTexts(((ViewGroup) v).getChildAt(i), out);
      }
    }
  }

  /**
   * Casts the latest dialog to IOSDialog; any other dialog type throws ClassCastException here.
   */
  private static void clickDialog(int which) {
    ((IOSDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
  }

  /** Taps a row of the action sheet (ActionSheetHelper) shown last. */
  private static void clickSheetItem(int position) {
    ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
    // Runs pending main-thread tasks first so the sheet is fully set up before the click.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // The row view is built from the adapter rather than taken from the list's children, and the
    // position doubles as the item id.
    list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
  }

  /** A browser app that opens this URL. */
  private static void installBrowserFor(String url) {
    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new ActivityInfo();
    info.activityInfo.packageName = "com.example.browser";
    info.activityInfo.name = "com.example.browser.Browser";
    Context app = MyApplication.getInstance();
    // Registers a resolve result for an ACTION_VIEW intent on exactly this URI, so resolving that
    // intent finds an activity.
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
  }

  /** The preferences LoginSPUtils holds (bound when the class first loaded). */
  private static android.content.SharedPreferences loginPrefs() {
    // Reads the private static loginSpf field by reflection so the test can rewrite last_time
    // directly.
    return ReflectionHelpers.getStaticField(LoginSPUtils.class, "loginSpf");
  }
}
