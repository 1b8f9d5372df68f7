package com.garlatro.worknamecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import com.garlatro.worknamecard.test.TestActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The build's resources and manifest reach Robolectric, and an app activity starts on them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildSmokeTest {
  @Test
  public void activityStartsOnTheAppResources() {
    TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
    assertFalse(activity.isFinishing());
    assertEquals("工作名片", activity.getString(R.string.app_name));
  }
}
