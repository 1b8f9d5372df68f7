/*
 * Hosts ConsultLogFragment for the personal code carried in the intent, placing it in the
 * fl_fragment container.
 */
package com.garlatro.worknamecard.activity.analysis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.fragment.ConsultLogFragment;
import com.garlatro.worknamecard.helper.fragment.SingletonFragmentShowHelper;

public class ConsultLogActivity extends BaseRxActivity {

    private String mPersonalCode;

    public static void actionStart(Context context, String code) {
        Intent intent = new Intent(context, ConsultLogActivity.class);
        // The literal key must match the one read in initData.
        intent.putExtra("personalCode", code);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_log);
        // initData must run first because initView builds the fragment from mPersonalCode.
        initData();
        initView();
    }

    private void initData() {
        mPersonalCode = getIntent().getStringExtra("personalCode");
    }

    private void initView() {
        SingletonFragmentShowHelper helper = new SingletonFragmentShowHelper(getSupportFragmentManager(), R.id.fl_fragment);
        ConsultLogFragment fragment = ConsultLogFragment.newInstance(mPersonalCode);
        // Shown through SingletonFragmentShowHelper under the tag "NO".
        helper.show(fragment, "NO");
    }
}
