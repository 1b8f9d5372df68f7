/*
 * Runs one launch from login to the main screen under Robolectric, using the inherited login to
 * reach MainActivity. The native graphics mode lets root.draw paint real pixels into the bitmap.
 * The qualifiers fix the screen at 1233 by 2193 pixels: 411 and 731 dp times the xxhdpi factor of
 * 3. After the login, the decor view is read twice, once as text by printTexts and once as an
 * image.
 */
package com.garlatro.worknamecard.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.State;
import com.garlatro.worknamecard.AppTest;
import com.garlatro.worknamecard.activity.MainActivity;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (Robolectric as the host): the API stand-in runs, the app boots from
 * LaunchScreenActivity, logs in through LoginActivity with -Dstart.mobile / -Dstart.password (the
 * stand-in's seeded account by default), and the screen it reaches is printed as text and written
 * as a PNG to -Dstart.screenshot (target/main-screen.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class AppStart extends AppTest {
  @Test
  public void start() throws Exception {
    MainActivity main = login(System.getProperty("start.mobile", State.MOBILE),
        System.getProperty("start.password", State.PASSWORD));
    waitUntil(() -> true);
    View root = main.getWindow().getDecorView();
    System.out.println("== " + main.getClass().getSimpleName());
    printTexts(root);
    // createBitmap throws IllegalArgumentException on a zero width or height, so the decor view
    // must already be laid out here.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    String path = System.getProperty("start.screenshot", "target/main-screen.png");
    // FileOutputStream does not create folders, so the parent of the path must exist. The try
    // block closes the stream even if compress throws.
    try (OutputStream out = new FileOutputStream(path)) {
      // PNG is lossless, so Android ignores the quality argument of 100.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("== screenshot: " + path);
  }

  /**
   * Walks the tree depth first, parents before children. An INVISIBLE or GONE view stops the walk
   * for its whole subtree. Buttons and EditTexts are TextViews, so their labels and typed text
   * print too.
   */
  private static void printTexts(View view) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println(((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        printTexts(group.getChildAt(i));
      }
    }
  }
}
