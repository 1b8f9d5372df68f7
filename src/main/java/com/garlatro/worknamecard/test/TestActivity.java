/*
 * Minimal activity whose onCreate only calls super. It sets no content view, so the image field is
 * never assigned.
 */
package com.garlatro.worknamecard.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class TestActivity extends AppCompatActivity {
    private View image;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
