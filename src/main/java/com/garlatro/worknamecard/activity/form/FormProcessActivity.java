/*
 * Opens processing for one form: actionStart refuses a form id of 0, onCreate builds a
 * FormProcessViewModel from the id and binds it to the layout, and the menu's process item calls
 * the view model's process method. All processing work happens inside the view model.
 */
package com.garlatro.worknamecard.activity.form;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.databinding.ActivityFormProcessBinding;
import com.garlatro.worknamecard.viewmodel.FormProcessViewModel;

public class FormProcessActivity extends BaseRxActivity {

    public static final String FORM_ID = "FORM_ID";

    public static void actionStart(Context context, int formId) {

        if (formId == 0) {//若formId为0则直接返回
            return;
        }

        Intent intent = new Intent(context, FormProcessActivity.class);
        intent.putExtra(FORM_ID, formId);
        context.startActivity(intent);
    }

    private ActivityFormProcessBinding mBinding;
    private int mFormId;
    private FormProcessViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is created before super.onCreate, so the base class already sees the content
        // view.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_form_process);
        super.onCreate(savedInstanceState);
        // Reads 0 when the extra is absent; actionStart never sends 0, so that value only appears
        // when the screen is started some other way.
        mFormId = getIntent().getIntExtra(FORM_ID, 0);
        mViewModel = new FormProcessViewModel(this, mFormId);
        mBinding.setViewModel(mViewModel);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_form_process_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.process:
                // The activity only forwards the tap; FormProcessViewModel does the processing
                // with the form id it was built with.
                mViewModel.process();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
