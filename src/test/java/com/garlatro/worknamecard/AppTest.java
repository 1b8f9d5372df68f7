/*
 * Starts one local ApiServer for the whole test run and, before any test runs, records its base
 * URL in the system properties the app reads. Every test starts in freshProcess, which resets the
 * server and rebinds or clears the static state that the app and its libraries keep. Every test
 * ends in endProcess, which takes all activities to destroyed and drops static dialogs, lists and
 * flags. In between, tests use next to turn each started intent into a running activity. They use
 * waitUntil or waitFrames to pump the main looper while replies arrive on other threads.
 */
package com.garlatro.worknamecard;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import cn.sharesdk.framework.ShareSDK;
import com.garlatro.utils.ActivityController;
import com.garlatro.worknamecard.activity.base.BaseActivity;
import com.garlatro.worknamecard.activity.clouddisk.CloudDiskActivity;
import com.garlatro.worknamecard.db.TalkMessageDao;
import com.garlatro.worknamecard.helper.ActionSheetHelper;
import com.garlatro.worknamecard.helper.BitmapHelper;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.sp.AdUrlSPUtils;
import com.garlatro.worknamecard.sp.LoginSPUtils;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;
import com.garlatro.worknamecard.activity.MainActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.activity.login.LaunchScreenActivity;
import com.garlatro.worknamecard.activity.login.LoginActivity;
import com.garlatro.worknamecard.activity.spread.SpreadActivity;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: the API stand-in runs on this machine and the app is pointed at it before
 * any app class loads; helpers start the app from LaunchScreenActivity, follow the intents it
 * starts, and log in through LoginActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
  /**
   * Shared by every test of every subclass. It is started once and never stopped here; only its
   * state is reset before each test.
   */
  protected static final ApiServer SERVER;

  static {
    // A static initializer cannot declare the constructor's IOException, so it is wrapped in
    // ExceptionInInitializerError. Class loading then fails, and every subclass's tests error out
    // instead of running with no server.
    try {
      SERVER = new ApiServer(0);
    } catch (java.io.IOException e) {
      throw new ExceptionInInitializerError(e);
    }
    SERVER.start();
    // Both values point at this server; the stats address is the base URL plus "/s.gif". They are
    // set here so they exist before the first test builds any activity.
    System.setProperty("worknamecard.domain", SERVER.baseUrl());
    System.setProperty("worknamecard.stats", SERVER.baseUrl() + "/s.gif");
  }

  /**
   * Each test is a new process: the server's state and the statics that the app and its libraries
   * keep for a process's life start anew.
   */
  @Before
  public void freshProcess() {
    SERVER.reset();
    Context app = RuntimeEnvironment.getApplication();
    // Robolectric gives each test a new Application. A static still holding the previous test's
    // SharedPreferences would read and write that test's store, so these two are rebound to the
    // current application's "login" and "adUrl" preferences.
    ReflectionHelpers.setStaticField(LoginSPUtils.class, "loginSpf", app.getSharedPreferences("login", Context.MODE_PRIVATE));
    ReflectionHelpers.setStaticField(AdUrlSPUtils.class, "adUrlSpf", app.getSharedPreferences("adUrl", Context.MODE_PRIVATE));
    // FileProvider keeps one path strategy per authority in sCache. Clearing it makes the next
    // lookup build paths from this test's directories.
    ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    // With the singleton nulled, the next getInstance creates a manager for the current
    // application, so receivers that earlier tests' activities registered get no more broadcasts.
    // BaseActivity's static copy and the TalkMessageDao instance are dropped the same way.
    ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    ReflectionHelpers.setStaticField(BaseActivity.class, "mLocalBroadcastManager", null);
    ReflectionHelpers.setStaticField(TalkMessageDao.class, "instance", null);
    // A static cache of CloudDiskActivity; cleared so that entries from a previous test are not
    // reused.
    CloudDiskActivity.dirCache.clear();
    // Robolectric has no GL: the texture size the app queries would be 0.
    ReflectionHelpers.setStaticField(BitmapHelper.class, "bitmapMaxSize", 2048);
  }

  /** Ends every activity's life (their pollers stop) and clears what tests and the app left. */
  @After
  public void endProcess() {
    ActivityLifecycleMonitor monitor = ActivityLifecycleMonitorRegistry.getInstance();
    Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
    // Each pause or destroy moves the activity to another stage and changes the monitor's lists,
    // so every loop walks a copy. Resumed activities are paused first, which puts them in PAUSED.
    // The stage loop below then destroys them along with everything in CREATED, STARTED and
    // STOPPED.
    for (Activity a : new ArrayList<>(monitor.getActivitiesInStage(Stage.RESUMED))) {
      instrumentation.callActivityOnPause(a);
    }
    for (Stage stage : new Stage[] {Stage.CREATED, Stage.STARTED, Stage.PAUSED, Stage.STOPPED}) {
      for (Activity a : new ArrayList<>(monitor.getActivitiesInStage(stage))) {
        instrumentation.callActivityOnDestroy(a);
      }
    }
    // The action sheet and the HUD are held statically, so they would outlive the activities just
    // destroyed. The null check lets tests that never showed a HUD pass.
    ActionSheetHelper.hide();
    if (LoadingHelper.mKProgressHUD != null) {
      LoadingHelper.mKProgressHUD.dismiss();
      LoadingHelper.mKProgressHUD = null;
    }
    // The remaining statics go back to empty, null or false, so the next test's login starts with
    // no remembered activities, entity or push model, tab mode off and an empty ShareSDK.SHARED.
    ActivityController.activityList.clear();
    MyApplication.entity = null;
    MyApplication.sPushModel = null;
    MainActivity.tabMode = false;
    ShareSDK.SHARED.clear();
  }

  /** Idles the main looper until the condition holds (network replies arrive on other threads). */
  protected static void waitUntil(Callable<Boolean> condition) {
    // The deadline is 15000 ms of wall time; with the 20 ms sleep, the condition is checked about
    // 750 times at most. The sleep gives network threads time to post their replies, and idle runs
    // what they posted before each check.
    long end = System.currentTimeMillis() + 15000;
    try {
      while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle();
        if (condition.call()) {
          return;
        }
        Thread.sleep(20);
      }
    } catch (Exception e) {
      throw new AssertionError(e);
    }
    fail("condition not met in time");
  }

  /** Builds and resumes the activity that the given one started last. */
  @SuppressWarnings("unchecked")
  protected static <T extends Activity> T next(Activity from, Class<T> expected) {
    // The start may come only after a reply, so it is awaited first. getNextStartedActivity
    // removes the intent it returns, so a later next on the same activity sees the following
    // start. Building from that intent hands its extras to the new activity, and setup takes it
    // through to resumed.
    waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
    Intent intent = shadowOf(from).getNextStartedActivity();
    if (!expected.getName().equals(intent.getComponent().getClassName())) {
      throw new AssertionError("started " + intent.getComponent().getClassName());
    }
    return Robolectric.buildActivity(expected, intent).setup().get();
  }

  /** Starts the app from its launcher screen and logs in as the given staff member. */
  protected static MainActivity login(String mobile, String password) {
    // Each step depends on the previous screen's start. The launch screen must reach LoginActivity
    // with no input, and the login tap must lead to MainActivity. Otherwise next fails, naming the
    // class that was started, or times out.
    LaunchScreenActivity launch = Robolectric.buildActivity(LaunchScreenActivity.class).setup().get();
    LoginActivity loginActivity = next(launch, LoginActivity.class);
    ((EditText) loginActivity.findViewById(R.id.mobile_edit)).setText(mobile);
    ((EditText) loginActivity.findViewById(R.id.password_edit)).setText(password);
    loginActivity.findViewById(R.id.login_button).performClick();
    return next(loginActivity, MainActivity.class);
  }

  protected static MainActivity loginMain() {
    return login(apiserver.State.MOBILE, apiserver.State.PASSWORD);
  }

  /** Logs in and taps 推广: the promotion menu. */
  protected static SpreadActivity spread() {
    MainActivity main = loginMain();
    view(main, R.id.spread_layout).performClick();
    return next(main, SpreadActivity.class);
  }

  /**
   * assertNotNull makes a missing id fail at lookup rather than as a NullPointerException later.
   * The generic return lets callers assign to any View type without a cast; a wrong type still
   * fails with ClassCastException at the assignment.
   */
  protected static <T extends View> T view(Activity activity, int id) {
    T v = activity.findViewById(id);
    assertNotNull(v);
    return v;
  }

  protected static void grant(String... permissions) {
    // Grants apply to the current application's shadow, and each test has a new application, so
    // grants do not carry into the next test.
    shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
  }

  /** The first TextView under root showing exactly this text, or null. */
  protected static View findText(View root, String text) {
    // contentEquals compares characters, so styled text matches a plain string. The walk is
    // depth-first in child order, so the first match in layout order is returned.
    if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
      return root;
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        View found = findText(((ViewGroup) root).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Like waitUntil, but lets frames pass (layout after a change runs on the next frame). */
  protected static void waitFrames(Callable<Boolean> condition) {
    waitUntil(() -> {
      // idleFor moves the looper clock 20 ms forward and runs what became due, such as frame
      // callbacks posted with a delay. A plain idle only runs work that is already due.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      return condition.call();
    });
  }

  /** The user scrolls the list to its end and pulls the refresh layout up (load more). */
  protected static void pullUp(View refreshLayout, RecyclerView list) {
    // The list is scrolled to its last item and the code waits until it cannot scroll further
    // down, so the drag starts with the list at its end.
    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    waitFrames(() -> !list.canScrollVertically(1));
    // With a height of 1000 px, the drag goes down at y 900 and moves up 80 px per step to y 100
    // over 100 ms. It lifts there at 120 ms. The pull always spans 80% of the layout's height,
    // whatever its size.
    float x = refreshLayout.getWidth() / 2f;
    float from = refreshLayout.getHeight() * 0.9f;
    long t = SystemClock.uptimeMillis();
    refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
    for (int i = 1; i <= 10; i++) {
      refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x,
          from - i * refreshLayout.getHeight() * 0.08f, 0));
    }
    refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x,
        from - refreshLayout.getHeight() * 0.8f, 0));
  }
}
