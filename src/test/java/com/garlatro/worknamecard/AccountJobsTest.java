package com.garlatro.worknamecard;

import static org.junit.Assert.assertEquals;

import com.garlatro.worknamecard.activity.MainActivity;
import com.garlatro.worknamecard.application.MyApplication;
import org.junit.Test;

/** Jobs 1–11 and P2, P6: account and settings. */
public class AccountJobsTest extends AppTest {
  @Test
  public void job1_logInWithMobileAndPassword() {
    MainActivity main = loginMain();
    assertEquals("张伟", MyApplication.entity.getPersonal().getName());
  }
}
