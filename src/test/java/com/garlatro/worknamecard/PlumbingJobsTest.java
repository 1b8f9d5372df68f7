/*
 * Robolectric tests for app-wide behaviour: the activity stack and analytics hooks, screen on/off
 * tracking, push token registration, custom pushes arriving in the foreground, in the background
 * or before login, tapped notifications, the version prompt, clipboard link recommendation, and
 * local broadcasts that update open lists. Each test drives real activities and checks what the
 * fake server in SERVER records (device tokens, receipts, suggestions), or the intents, dialogs,
 * notifications and toasts the app produces. Pushes enter through push(), which builds a UMessage
 * and hands it to the registered message handler. started() drains the shadow application's queue
 * of started activities, so tests clear that queue first to skip intents left over from login.
 */
package com.garlatro.worknamecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import com.garlatro.iosdialog.IOSDialog;
import com.garlatro.utils.ActivityController;
import com.garlatro.worknamecard.activity.DialogActivity;
import com.garlatro.worknamecard.activity.MainActivity;
import com.garlatro.worknamecard.activity.chat.ChatListActivity;
import com.garlatro.worknamecard.activity.form.FormActivity;
import com.garlatro.worknamecard.activity.form.FormDetailActivity;
import com.garlatro.worknamecard.activity.form.FormProcessActivity;
import com.garlatro.worknamecard.activity.login.LaunchScreenActivity;
import com.garlatro.worknamecard.activity.login.LoginActivity;
import com.garlatro.worknamecard.activity.track.CustomerTrackDetailActivity;
import com.garlatro.worknamecard.activity.track.TrackActivity;
import com.garlatro.worknamecard.activity.track.WhoSawDetailActivity;
import com.garlatro.worknamecard.adapter.FormAdapter;
import com.garlatro.worknamecard.adapter.FriendTrackAdapter;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.broadcast.CustomerBroadcast;
import com.garlatro.worknamecard.broadcast.TrackBroadcast;
import com.garlatro.worknamecard.broadcast.receiver.UmengPushBroadcastReceiver;
import com.garlatro.worknamecard.model.gson.CustomerShowRow;
import com.garlatro.worknamecard.model.gson.FriendTrackModel;
import com.garlatro.worknamecard.model.gson.PushModel;
import com.garlatro.worknamecard.service.ScreenObserverService;
import com.garlatro.worknamecard.sp.LoginSPUtils;
import com.garlatro.worknamecard.sp.PushSPUtils;
import com.garlatro.worknamecard.view.MyClassicsHeader;
import com.google.gson.Gson;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import java.util.Collections;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** App-wide plumbing (start, push, version prompt, clipboard, broadcasts, analytics). */
public class PlumbingJobsTest extends AppTest {
  /**
   * The logged-in account's mobile number; SERVER keys device tokens by it, and the login form is
   * filled with it.
   */
  private static final String OWN = apiserver.State.MOBILE;


  /**
   * Robolectric's application instance; every system service and shadow in this class is taken
   * from it.
   */
  private static Application app() {
    return RuntimeEnvironment.getApplication();
  }

  private static NotificationManager notifications() {
    // Tests read notifications back by the push msg_id, which the handler uses as the notification
    // id (push 503 is looked up as notification 503).
    return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
  }

  /** Hands a custom push to the app's message handler as the push SDK does. */
  private static void push(int type, int id, int msgId) {
    try {
      // The custom payload carries type, id and msg_id plus a url to the server's help page, which
      // a type 1 push opens in a browser; for example push(2, 77, 501) is a type 2 push for id 77
      // with msg_id 501.
      JSONObject custom = new JSONObject().put("type", type).put("id", id).put("msg_id", msgId)
          .put("title", "推送" + type).put("text", "内容" + type).put("url", SERVER.baseUrl() + "/page/help");
      // The body holds the custom payload as a JSON string rather than a nested object, next to
      // the title, text and ticker a notification shows.
      JSONObject body = new JSONObject().put("custom", custom.toString()).put("title", "推送" + type)
          .put("text", "内容" + type).put("ticker", "推送");
      // display_type custom is what routes the message to dealWithCustomMessage; the cast needs
      // the handler the app registered to be a UmengMessageHandler.
      UMessage msg = new UMessage(new JSONObject().put("msg_id", "uu" + msgId).put("display_type", "custom").put("body", body));
      ((UmengMessageHandler) PushAgent.getInstance(app()).getMessageHandler()).dealWithCustomMessage(app(), msg);
    } catch (org.json.JSONException e) {
      // JSONException is checked; rethrowing it as an AssertionError fails the test without every
      // caller having to declare it.
      throw new AssertionError(e);
    }
  }

  /** The process as the system reports it when no screen of it is in front. */
  private static void toBackground() {
    // Only this process is listed, and at IMPORTANCE_CACHED, so a foreground check made through
    // ActivityManager sees it as not in front; the shadow keeps this list for the rest of the
    // test.
    ActivityManager.RunningAppProcessInfo info =
        new ActivityManager.RunningAppProcessInfo(app().getPackageName(), Process.myPid(), null);
    info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
    shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
  }

  /** The intent that started this screen, dropping the others started since the last call. */
  private static Intent started(Class<?> screen) {
    // Matches on the component's class name, so intents without a component, such as ACTION_VIEW,
    // never match here.
    return started(i -> i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName()));
  }

  private static Intent started(java.util.function.Predicate<Intent> wanted) {
    // One-element array so the polling lambda can hand its result back.
    Intent[] found = new Intent[1];
    waitUntil(() -> {
      // Each poll pops intents until one matches or the queue is empty; intents that don't match
      // are consumed, so a later started() cannot see them. Example: with the queue
      // [LoginActivity, DialogActivity] and screen DialogActivity, the login intent is dropped and
      // the dialog intent returned.
      for (Intent i; found[0] == null && (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
        found[0] = wanted.test(i) ? i : null;
      }
      // False while nothing has matched, so polling continues while activities are still being
      // started asynchronously.
      return found[0] != null;
    });
    return found[0];
  }

  private static void assertReceipt(int msgId, int status) {
    // Receipts end in :msgId:status, and the leading colon keeps msg 1 from matching 501. In these
    // tests status 2 follows arrival and 3 follows handling; assertReceipt(502, 3) looks for a
    // receipt ending in :502:3.
    String suffix = ":" + msgId + ":" + status;
    waitUntil(() -> SERVER.state().receipts().stream().anyMatch(r -> r.endsWith(suffix)));
  }

  // ---- start ----

  /**
   * Screens join and leave the stack, refresh layouts take the app's header; the
   * analytics page calls and PushAgent.onAppStart run in each screen's life (the served SDKs keep
   * nothing a test can read, so only their running without error is checked).
   */
  @Test
  public void p11_screenLifeKeepsStackAndRunsAnalytics() {
    MainActivity main = loginMain();
    // The main screen after login has to be the last activity the app's ActivityController
    // registered.
    assertSame(main, ActivityController.getLastActivity());
    // Robolectric's controller is fully qualified because the app's own ActivityController is
    // imported; setup() runs create through resume.
    org.robolectric.android.controller.ActivityController<FormActivity> forms =
        Robolectric.buildActivity(FormActivity.class).setup();
    assertSame(forms.get(), ActivityController.topActivity());
    // The app's header has to be a direct child of the refresh layout.
    ViewGroup refresh = view(forms.get(), R.id.srl_form);
    assertTrue(java.util.stream.IntStream.range(0, refresh.getChildCount())
        .anyMatch(i -> refresh.getChildAt(i) instanceof MyClassicsHeader));
    // Destroying the form screen has to take it off the app's stack, which puts main on top again.
    forms.pause().stop().destroy();
    assertSame(main, ActivityController.topActivity());
  }

  @Test
  public void screenStateFollowedWithoutStartedService() {
    // a service started from Application.onCreate throws when the process starts in the background
    assertNull(shadowOf(app()).getNextStartedService());
    // The receiver has to be registered without any started service; idling the main looper
    // delivers each broadcast before the static flag is read.
    app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertFalse(ScreenObserverService.isScreenOn());
    app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertTrue(ScreenObserverService.isScreenOn());
  }

  // ---- push registration ----

  @Test
  public void deviceTokenReachesTheServer() {
    // The callback the app registered with the push SDK; calling onSuccess is how the SDK reports
    // a token.
    IUmengRegisterCallback registered = PushAgent.getInstance(app()).getRegisterCallback();
    // before login: kept, then sent with the login
    registered.onSuccess("token-early");
    // Without a login the token is only stored in LoginSPUtils; the login request then carries it
    // to the server.
    assertEquals("token-early", LoginSPUtils.getDevice());
    loginMain();
    assertEquals("token-early", SERVER.state().device(OWN));
    // changed while logged in: account/updDevice
    registered.onSuccess("token-p3");
    // The update is sent asynchronously, so the server's record is polled.
    waitUntil(() -> "token-p3".equals(SERVER.state().device(OWN)));
    // with a vendor push channel (Xiaomi push service 105+) the token is marked V2:
    PackageInfo xmsf = new PackageInfo();
    xmsf.packageName = "com.xiaomi.xmsf";
    xmsf.versionCode = 105;
    xmsf.applicationInfo = new ApplicationInfo();
    xmsf.applicationInfo.packageName = xmsf.packageName;
    // Installed before onSuccess, since the prefix is chosen when the token is sent.
    shadowOf(app().getPackageManager()).installPackage(xmsf);
    registered.onSuccess("token-v");
    waitUntil(() -> "V2:token-v".equals(SERVER.state().device(OWN)));
  }

  @Test
  public void failedTokenUpdateDoesNotCrash() {
    loginMain();
    // Makes the next account/updDevice call on the fake server fail.
    SERVER.state().failNext("account/updDevice");
    Throwable[] crash = new Throwable[1];
    Thread main = Thread.currentThread();
    Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
    // the request runs on this thread, so an error nobody handles lands in its handler
    io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> io.reactivex.schedulers.Schedulers.trampoline());
    // Any throwable that reaches the main thread's handler is captured instead of ending the run.
    main.setUncaughtExceptionHandler((t, e) -> crash[0] = e);
    try {
      PushAgent.getInstance(app()).getRegisterCallback().onSuccess("token-failing");
    } finally {
      // Restores the handler and the io scheduler even if onSuccess throws, so later tests are
      // unaffected.
      main.setUncaughtExceptionHandler(before);
      io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
    }
    // A failed update must neither crash nor drop the locally stored token.
    assertNull(crash[0]);
    assertEquals("token-failing", LoginSPUtils.getDevice());
  }

  // ---- push receipt ----

  @Test
  public void pushInForegroundOpensDialogOrNotification() {
    loginMain();
    // Drops the intents left by login so that started() only sees what the push opens.
    shadowOf(app()).clearNextStartedActivities();
    // In the foreground a type 2 push for id 77 starts DialogActivity with the PushModel, and msg
    // 501 is marked handled.
    push(2, 77, 501);
    Intent dialog = started(DialogActivity.class);
    assertEquals(77, ((PushModel) dialog.getParcelableExtra("pushModel")).getId());
    assertTrue(PushSPUtils.haveHandledMsgId(501));
    // the same form already on top: no dialog, reported as handled
    Robolectric.buildActivity(FormDetailActivity.class, new Intent().putExtra(FormDetailActivity.ID, 77)).setup();
    shadowOf(app()).clearNextStartedActivities();
    push(2, 77, 502);
    assertReceipt(502, 3);
    assertNull(shadowOf(app()).getNextStartedActivity());
    // A type 5 push in the foreground becomes notification 503 instead of a dialog.
    push(5, 9, 503);
    assertNotNull(shadowOf(notifications()).getNotification(503));
    assertReceipt(501, 2);
    assertReceipt(503, 2);
  }

  @Test
  public void pushInBackgroundPostsNotificationToReceiver() {
    loginMain();
    toBackground();
    shadowOf(app()).clearNextStartedActivities();
    // Types 1 to 6 use ids 11 to 16 and msg ids 601 to 606; each has to become a notification
    // whose tap goes to UmengPushBroadcastReceiver rather than to an activity.
    for (int type = 1; type <= 6; type++) {
      push(type, 10 + type, 600 + type);
      Notification n = shadowOf(notifications()).getNotification(600 + type);
      assertEquals(UmengPushBroadcastReceiver.class.getName(),
          shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
      // Android 8+ drops a notification whose channel does not exist
      assertNotNull(n.getChannelId());
      assertNotNull(notifications().getNotificationChannel(n.getChannelId()));
      // targeting Android 12+, creating a PendingIntent without a mutability flag throws
      assertTrue((shadowOf(n.contentIntent).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
      assertTrue((shadowOf(n.deleteIntent).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
    }
    // A push received in the background must start no activity.
    assertNull(shadowOf(app()).getNextStartedActivity());
  }

  @Test
  public void pushBeforeLoginIsKeptAndHandledWhenItsScreenOpens() {
    // The server's id for the track with this title; the push below targets it.
    int track = SERVER.state().trackId("智能门锁");
    // With no account logged in, the launch screen moves on to login.
    LoginActivity login = next(Robolectric.buildActivity(LaunchScreenActivity.class).setup().get(), LoginActivity.class);
    shadowOf(app()).clearNextStartedActivities();
    // Before login the push is kept in MyApplication.sPushModel and in PushSPUtils for type 3,
    // receipted with status 2, and opens nothing.
    push(3, track, 801);
    assertEquals(track, MyApplication.sPushModel.getId());
    assertFalse(PushSPUtils.getInstance(3).getPushJson(track).isEmpty());
    assertReceipt(801, 2);
    assertNull(shadowOf(app()).getNextStartedActivity());
    ((EditText) login.findViewById(R.id.mobile_edit)).setText(OWN);
    ((EditText) login.findViewById(R.id.password_edit)).setText(apiserver.State.PASSWORD);
    // Logging in leads to main, which opens the kept track detail, clears sPushModel, sends
    // receipt 3 and empties the stored JSON.
    login.findViewById(R.id.login_button).performClick();
    MainActivity main = next(login, MainActivity.class);
    assertEquals(track, next(main, CustomerTrackDetailActivity.class).getId());
    assertNull(MyApplication.sPushModel);
    assertReceipt(801, 3);
    assertTrue(PushSPUtils.getInstance(3).getPushJson(track).isEmpty());
  }

  // ---- push click ----

  /** Taps the notification of this push id: its PendingIntent fires. */
  private static void tap(int msgId) throws Exception {
    // The notification is found by msg id; send() fires its PendingIntent and idle() runs the
    // receiver on the main looper.
    shadowOf(notifications()).getNotification(msgId).contentIntent.send();
    shadowOf(android.os.Looper.getMainLooper()).idle();
  }

  @Test
  public void tappedNotificationOpensItsScreen() throws Exception {
    loginMain();
    toBackground();
    shadowOf(app()).clearNextStartedActivities();
    // Index type - 2 maps types 2, 3 and 4 to the form detail, the customer track detail and the
    // who-saw detail.
    Class<?>[] screens = {FormDetailActivity.class, CustomerTrackDetailActivity.class, WhoSawDetailActivity.class};
    for (int type = 2; type <= 4; type++) {
      // Example: type 3 uses id 43 and msg 703 and has to open CustomerTrackDetailActivity with
      // the extra id set to 43.
      push(type, 40 + type, 700 + type);
      tap(700 + type);
      Intent opened = started(screens[type - 2]);
      assertEquals(40 + type, opened.getIntExtra("id", 0));
      assertTrue(PushSPUtils.haveHandledMsgId(700 + type));
    }
    // Type 5 opens the chat list, passing the push id as fans_id.
    push(5, 1234, 705);
    tap(705);
    Intent chat = started(ChatListActivity.class);
    assertEquals(1234, chat.getIntExtra("fans_id", 0));
    // Type 6 opens main and shows the push text as a toast.
    push(6, 0, 706);
    tap(706);
    started(MainActivity.class);
    assertEquals("内容6", ShadowToast.getTextOfLatestToast());
    String url = SERVER.baseUrl() + "/page/help";
    // Installs a browser so that the ACTION_VIEW for the help url resolves.
    installBrowser();
    push(1, 0, 701);
    tap(701);
    // The tapped type 1 push starts DialogActivity; built from that intent it shows an IOSDialog
    // whose positive button opens the url and finishes the screen.
    DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, started(DialogActivity.class)).setup().get();
    ((IOSDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    started(i -> Intent.ACTION_VIEW.equals(i.getAction()) && url.equals(i.getDataString()));
    assertTrue(dialog.isFinishing());
  }

  @Test
  public void tappedBeforeLoginShowsDialogOnFirstScreen() throws Exception {
    // No login here, so the tap has to wait for the first screen.
    toBackground();
    push(1, 0, 901);
    tap(901);
    // The tapped push is kept in sPushModel until a screen can show it.
    assertEquals(1, MyApplication.sPushModel.getType());
    Intent launch = started(LaunchScreenActivity.class);
    // Running the launch screen reaches login, which then shows the kept push as a DialogActivity
    // carrying msg 901 and clears sPushModel.
    next(Robolectric.buildActivity(LaunchScreenActivity.class, launch).setup().get(), LoginActivity.class);
    Intent dialog = started(DialogActivity.class);
    assertEquals(901, ((PushModel) dialog.getParcelableExtra("pushModel")).getMsgId());
    assertNull(MyApplication.sPushModel);
  }

  // ---- version check ----

  @Test
  public void newerVersionIsOfferedAtStart() throws Exception {
    // The server reports version 2.5, which the test expects to be newer than the app, so a prompt
    // is shown on login.
    SERVER.state().setAppVersion(2.5f);
    installBrowser();
    loginMain();
    IOSDialog prompt = (IOSDialog) ShadowDialog.getLatestDialog();
    assertTrue(prompt.isShowing());
    // Confirming opens the server's download page in the installed browser.
    prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    String download = SERVER.baseUrl() + "/page/download";
    started(i -> Intent.ACTION_VIEW.equals(i.getAction()) && download.equals(i.getDataString()));
  }

  // ---- clipboard recommendation ----

  /** The process goes to the background and back, as ProcessLifecycleOwner reports it. */
  private static void leaveAndReturn() {
    // The cast to LifecycleRegistry lets the test post process events directly; ON_STOP followed
    // by ON_START is a trip to the background and back, and idle() runs whatever the observers
    // queued.
    LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
    process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    process.handleLifecycleEvent(Lifecycle.Event.ON_START);
    shadowOf(android.os.Looper.getMainLooper()).idle();
  }

  private static void copy(String text) {
    ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", text));
  }

  @Test
  public void foreignLinkOnClipboardIsRecommendedOnReturn() {
    loginMain();
    // A link that isn't on the app's server is offered for recommendation when the app returns.
    String foreign = "https://news.example.org/a/1.html";
    copy(foreign);
    leaveAndReturn();
    Dialog sheet = ShadowDialog.getLatestDialog();
    assertTrue(sheet.isShowing());
    // Picks the sheet entry containing the share label; the server then records a suggestion
    // ending in a space and the link.
    shadowOf((ListView) sheet.findViewById(R.id.list)).clickFirstItemContainingText("分享");
    waitUntil(() -> SERVER.state().adSuggestions().stream().anyMatch(a -> a.endsWith(" " + foreign)));
    waitUntil(() -> "推荐成功".equals(ShadowToast.getTextOfLatestToast()));
    // offered once; own pages never
    leaveAndReturn();
    // A page of the app's own server is never offered, so the latest dialog is still the first
    // sheet.
    copy(SERVER.baseUrl() + "/p-1.html");
    leaveAndReturn();
    assertSame(sheet, ShadowDialog.getLatestDialog());
  }

  // ---- local broadcasts ----

  @Test
  public void trackAndCustomerBroadcastsReachTheTrackList() {
    MainActivity main = loginMain();
    // The track list is opened so the broadcasts have a live receiver.
    main.findViewById(R.id.track_layout).performClick();
    TrackActivity tracks = next(main, TrackActivity.class);
    RecyclerView list = view(tracks, R.id.fragment_recycler_view_friend_track);
    FriendTrackAdapter adapter = (FriendTrackAdapter) list.getAdapter();
    // The server serves three tracks, and the adapter fills asynchronously.
    waitUntil(() -> adapter.getData().size() == 3);
    FriendTrackModel first = adapter.getData().get(0), second = adapter.getData().get(1);
    // The first track tied to a customer, so the customer broadcasts have a row to change.
    FriendTrackModel owned = adapter.getData().stream().filter(t -> t.getCustomerId() != 0).findFirst().get();
    // Remark, figure refresh (pages 9, opens 8, time 7), delete and customer update are all sent
    // before the looper runs, so each has to apply on its own in a single pass.
    TrackBroadcast.sendRemarkTitleBroadcast(tracks, first.getId(), "新标题");
    TrackBroadcast.sendRefreshCustomerTrackListBroadcast(tracks, first.getId(), 9, 8, 7);
    TrackBroadcast.sendDeleteTrackBroadcast(tracks, second.getId());
    CustomerBroadcast.sendUpdateCustomerBroadcast(tracks, new Gson().fromJson(
        "{\"id\":" + owned.getCustomerId() + ",\"name\":\"新名字\",\"avatar\":\"a.png\"}", CustomerShowRow.class));
    // Local broadcasts are only delivered when the main looper runs.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertEquals("新标题", first.getName());
    assertEquals(9, first.getTotalPage());
    assertEquals(8, first.getTotalOpen());
    assertEquals(7, first.getTotalTime());
    assertFalse(adapter.getData().contains(second));
    assertEquals("新名字", owned.getUserName());
    // Deleting the customer clears the user name on the row tied to it.
    CustomerBroadcast.sendDeleteCustomerBroadcast(tracks, owned.getCustomerId());
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertNull(owned.getUserName());
  }

  @Test
  public void formProcessedReachesTheFormList() {
    MainActivity main = loginMain();
    // From main to the form list, which the server fills with two forms.
    main.findViewById(R.id.form_layout).performClick();
    FormActivity forms = next(main, FormActivity.class);
    RecyclerView list = view(forms, R.id.recycler_view_form);
    FormAdapter adapter = (FormAdapter) list.getAdapter();
    waitUntil(() -> adapter.getData().size() == 2);
    // Processes the first form: starts the process screen, checks the option, writes a note and
    // picks the process menu item.
    FormProcessActivity.actionStart(forms, adapter.getData().get(0).getId());
    FormProcessActivity process = next(forms, FormProcessActivity.class);
    process.findViewById(R.id.appCompatCheckedTextView).performClick();
    ((EditText) process.findViewById(R.id.editText)).setText("已电话联系客户");
    process.onOptionsItemSelected(new RoboMenuItem(R.id.process));
    // The processed form has to leave the open list.
    waitUntil(() -> adapter.getData().size() == 1);
  }

  // ---- MainFragment badges ----

  @Test
  public void unprocessedFormBadgeShows() {
    MainActivity main = loginMain();
    // The badge for unprocessed forms appears once main's data has loaded.
    waitUntil(() -> main.findViewById(R.id.iv_new_form).getVisibility() == android.view.View.VISIBLE);
  }

  /** A browser that answers ACTION_VIEW of web addresses. */
  private static void installBrowser() throws Exception {
    // A made-up browser component; with a filter for http and https VIEW intents, intents for web
    // addresses resolve to it.
    ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
    IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    filter.addDataScheme("http");
    filter.addDataScheme("https");
    // The activity has to be registered before an intent filter can be added to it.
    shadowOf(app().getPackageManager()).addActivityIfNotPresent(browser);
    shadowOf(app().getPackageManager()).addIntentFilterForActivity(browser, filter);
  }
}
