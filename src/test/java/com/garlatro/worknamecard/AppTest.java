package com.garlatro.worknamecard;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import apiserver.ApiServer;
import com.garlatro.worknamecard.activity.MainActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.activity.login.LaunchScreenActivity;
import com.garlatro.worknamecard.activity.login.LoginActivity;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the job tests: the API stand-in runs on this machine and the app is pointed at it before
 * any app class loads; helpers start the app from LaunchScreenActivity, follow the intents it
 * starts, and log in through LoginActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
  protected static final ApiServer SERVER;

  static {
    try {
      SERVER = new ApiServer(0);
    } catch (java.io.IOException e) {
      throw new ExceptionInInitializerError(e);
    }
    SERVER.start();
    System.setProperty("worknamecard.domain", SERVER.baseUrl());
  }

  @Before
  public void resetServer() {
    SERVER.reset();
  }

  @After
  public void tearDownApp() {
    for (Activity a : new java.util.ArrayList<>(com.garlatro.utils.ActivityController.activityList)) {
      a.finish();
    }
    com.garlatro.utils.ActivityController.activityList.clear();
    MyApplication.entity = null;
    MyApplication.sPushModel = null;
  }

  /** Idles the main looper until the condition holds (network replies arrive on other threads). */
  protected static void waitUntil(Callable<Boolean> condition) {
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
    waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
    Intent intent = shadowOf(from).getNextStartedActivity();
    if (!expected.getName().equals(intent.getComponent().getClassName())) {
      throw new AssertionError("started " + intent.getComponent().getClassName());
    }
    return Robolectric.buildActivity(expected, intent).setup().get();
  }

  /** Starts the app from its launcher screen and logs in as the given staff member. */
  protected static MainActivity login(String mobile, String password) {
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

  protected static <T extends View> T view(Activity activity, int id) {
    T v = activity.findViewById(id);
    assertNotNull(v);
    return v;
  }
}
